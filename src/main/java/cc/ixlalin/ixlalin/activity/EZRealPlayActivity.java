/*
 * Plays live video from one camera through an EZPlayer built in onCreate from the serial and
 * channel of the EZCameraInfo in the intent. Playback follows the activity: onResume starts it,
 * onPause stops it and onDestroy releases the player, while the handler turns player messages into
 * the state text. Tapping the level text sets the next level on the cloud in a background task and
 * restarts playback; back returns serial, channel and level as the result.
 */
package cc.ixlalin.ixlalin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.BaseApplication;
import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;

/**
 * 摄像头直播：播放列表传来的摄像头，可切换清晰度；返回时把清晰度交回列表
 */
public class EZRealPlayActivity extends BaseActivity {

    /**
     * Indexed by video level 0 to 2; the wrap-around in onViewClicked uses this length.
     */
    private static final String[] VIDEO_LEVELS = {"流畅", "均衡", "高清"};

    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sv_real_play)
    SurfaceView mSvRealPlay;
    @BindView(R.id.tv_play_state)
    TextView mTvPlayState;
    @BindView(R.id.tv_video_level)
    TextView mTvVideoLevel;

    private EZCameraInfo mCameraInfo;
    private EZPlayer mPlayer;
    private int mVideoLevel;

    /**
     * The player posts to this handler on the main thread; other message codes leave the state
     * text unchanged but are still reported handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == EZPlayer.MSG_REALPLAY_PLAY_SUCCESS) {
                mTvPlayState.setText("直播中");
            } else if (msg.what == EZPlayer.MSG_REALPLAY_STOP_SUCCESS) {
                mTvPlayState.setText("已停止");
            }
            return true;
        }
    });

    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mViewTop.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    StringUtils.getStatusBarHeight(getBaseContext()));
            mViewTop.setLayoutParams(params);
        } else {
            mViewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ez_real_play);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        // The camera info must be in the intent under this key; level, name, serial and channel
        // all come from it.
        mCameraInfo = (EZCameraInfo) getIntent().getSerializableExtra("com.videogo.EXTRA_CAMERA_INFO");
        mVideoLevel = mCameraInfo.getVideoLevel();
        mTvTitle.setText(mCameraInfo.getCameraName());
        // The stored level indexes VIDEO_LEVELS directly, so it has to be 0, 1 or 2.
        mTvVideoLevel.setText("清晰度：" + VIDEO_LEVELS[mVideoLevel]);
        mPlayer = BaseApplication.getOpenSDK().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
        mPlayer.setHandler(mHandler);
        mPlayer.setSurfaceHold(mSvRealPlay.getHolder());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTvPlayState.setText("正在连接...");
        mPlayer.startRealPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.stopRealPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.release();
    }

    @OnClick({R.id.img_back, R.id.tv_video_level})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_video_level:// 切换清晰度
                // Cycles with wrap-around over 3 labels: 0 becomes 1, 1 becomes 2, 2 becomes 0.
                new SetVideoLevelTask().execute((mVideoLevel + 1) % VIDEO_LEVELS.length);
                break;
        }
    }

    /**
     * 在摄像头云设置清晰度（网络请求，不在主线程），成功后重新播放
     */
    private class SetVideoLevelTask extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected Integer doInBackground(Integer... level) {
            // Returns the requested level on success and null when the SDK throws BaseException,
            // which onPostExecute reads as failure.
            try {
                BaseApplication.getOpenSDK().setVideoLevel(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), level[0]);
                return level[0];
            } catch (BaseException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer level) {
            if (level == null) {
                ToastUtils.show(EZRealPlayActivity.this, "清晰度切换失败");
                return;
            }
            // mVideoLevel changes only after the cloud call succeeded, so a failed switch leaves
            // both the label and the stream as they were.
            mVideoLevel = level;
            mTvVideoLevel.setText("清晰度：" + VIDEO_LEVELS[mVideoLevel]);
            // Playback restarts after the new level is stored; the handler sets the state text
            // again once it plays.
            mPlayer.stopRealPlay();
            mPlayer.startRealPlay();
        }
    }

    /**
     * 把设备序列号、通道号和清晰度交回摄像头列表
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("com.videogo.EXTRA_DEVICE_ID", mCameraInfo.getDeviceSerial());
        data.putExtra("com.videogo.EXTRA_CAMERA_NO", mCameraInfo.getCameraNo());
        data.putExtra("video_level", mVideoLevel);
        // The result is set before super.onBackPressed finishes the activity, and
        // CameraListActivity.RESULT_CODE lets the list tell this result apart.
        setResult(CameraListActivity.RESULT_CODE, data);
        super.onBackPressed();
    }
}
