/*
 * Shows the user's devices in a pull-to-refresh grid and opens live playback when a single-camera
 * device is tapped. Each onResume asks the server whether the login token is still valid. On
 * success, refreshButtonClicked empties the adapter and, if the network is up, starts
 * GetCamersInfoListTask, which fetches the first page of 20 devices on a worker thread and fills
 * the adapter in onPostExecute. The same reload is also started by the swipe gesture, by tapping
 * the no-device panel and by the add-device broadcast. The grid, the fetch-failure panel and the
 * no-device panel are switched between as results and errors arrive.
 */
package cc.ixlalin.ixlalin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.BaseApplication;
import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.CameraListAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.EZUtils;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.SystemUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

/** 
 * 设备列表页面
 */
public class CameraListActivity extends BaseActivity {
	protected static final String TAG = "CameraListActivity"; 
	private CameraListAdapter mAdapter; // 列表适配器
    private int mClickType; // 点击类型
    public static final int TAG_CLICK_PLAY = 1; // 点击播放事件标记
    /**
     * Request code for the playback screen; onActivityResult acts only when that screen answers
     * this request with RESULT_CODE.
     */
    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 101;

    /**
     * Created and registered in initData, and unregistered in onDestroy only if it was set.
     */
    private BroadcastReceiver mReceiver = null;

    @BindView(R.id.gv_camera)
    GridView mGvCamera;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_fail)
    TextView mTvFail;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.rl_get_camera_fail)
    RelativeLayout mRlGetCameraFail;
    @BindView(R.id.rl_no_camera)
    RelativeLayout mRlNoCamera;

    /**
     * Height given to the top spacer view; it stays 0 below Android 4.4, where the spacer is
     * hidden.
     */
    private int mStatusBarHeight = 0;

    private List<EZDeviceInfo> mList = null;


    /**
     * The gesture shows the spinner at once, but this listener waits 1000 ms, hides the spinner
     * and then runs the same network check and reload as refreshButtonClicked.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A Handler built with no arguments uses the calling thread's looper; the refresh
            // callback comes from a touch on the main thread, so the delayed view updates also run
            // there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                    if (SystemUtils.checkNet(CameraListActivity.this)){//有网络
                        mAdapter.clearItem();
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mRlGetCameraFail.setVisibility(View.GONE);
                        mRlNoCamera.setVisibility(View.GONE);
                        getCameraInfoList();
                    }else {//无网络
                        mRefreshLayout.setVisibility(View.GONE);
                        mRlGetCameraFail.setVisibility(View.VISIBLE);
                        mRlNoCamera.setVisibility(View.GONE);
                        mTvFail.setText("网络连接失败，请检查您的网络！");
                    }

                }
            },1000);
        }
    };


    /**
     * On Android 4.4 and later the spacer is sized to the status bar height so that content starts
     * below the bar; on older versions it is hidden.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4及以上版本开启
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());//获取状态栏高度
            // The params type has to match viewTop's parent layout, which is a LinearLayout here.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            //版本小于4.4
            viewTop.setVisibility(View.GONE);
        }
    }




	/**
	 * ButterKnife.bind must follow setContentView because it looks up views in the inflated
	 * layout; setTopLayout, initView and initData all use the bound fields, so they come after it.
	 */
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_list);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this,true);
	    
	    initView();
	    initData();
	}


	/**
	 * Listens for the add-device broadcast so that a newly added device triggers a full reload of
	 * the list.
	 */
	private void initData() {
		// 添加设备成功后刷新列表
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION")) {
					refreshButtonClicked();
				}
			}
		};
        // The receiver is registered for this single action, so onReceive only sees intents that
        // carry it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        registerReceiver(mReceiver, intentFilter);
	}


    /**
     * Sets up the pull-to-refresh widget and the grid; the adapter made here is the one every
     * reload clears and refills.
     */
    private void initView() {
    	mRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mRefreshLayout.setDistanceToTriggerSync(100);//设置手指在屏幕下拉多少距离会触发下拉刷新
        mRefreshLayout.setProgressBackgroundColor(R.color.white); //设定下拉圆圈的背景
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.black));
        mRefreshLayout.setOnRefreshListener(onRefreshListener);

        mAdapter = new CameraListAdapter(this);
        mGvCamera.setAdapter(mAdapter);
        mGvCamera.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mClickType = TAG_CLICK_PLAY;
                EZDeviceInfo deviceInfo = mAdapter.getItem(position);
                // A tap is ignored unless the device reports at least one camera and has a
                // non-empty camera list. Only a device with exactly one camera opens playback, so
                // multi-camera devices also do nothing.
                if (deviceInfo.getCameraNum() <= 0 || deviceInfo.getCameraInfoList() == null
                        || deviceInfo.getCameraInfoList().size() <= 0) {
                    return;
                }
                // 只处理单通道设备
                if (deviceInfo.getCameraNum() == 1 && deviceInfo.getCameraInfoList() != null
                        && deviceInfo.getCameraInfoList().size() == 1) {
                    // Index 0 is the device's only camera here; a null lookup result ends the tap
                    // quietly.
                    EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, 0);
                    if (cameraInfo == null) {
                        return;
                    }
                    toReal(cameraInfo, deviceInfo);

                }
            }
        });
        
    }

    /**
     * Login status is checked on the server before playback opens; errorCode "0" opens the player,
     * "1" clears the stored login flags and opens the login page, a network error is shown, and any
     * other code does nothing.
     */
    public   void toReal(EZCameraInfo cameraInfo, EZDeviceInfo deviceInfo) {
    
    	// The token from getToken is appended to the check URL. cameraInfo and deviceInfo are
    	// captured by the callback and passed to the player as extras. The player is started for a
    	// result so that onActivityResult can apply a returned video level.
    	OkHttpUtils.get().
                url(Url.CHECK_LOGIN_STATUS+getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    	
                        JsonData jsonData=JsonData.create(response);
                        String errorCode=jsonData.optString("errorCode");
                        if("0".equals(errorCode)){
                        	Intent intent = new Intent(CameraListActivity.this, EZRealPlayActivity.class);
                            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                            startActivityForResult(intent, REQUEST_CODE);
                        }else if("1".equals(errorCode)){
                        	// The shown text is read from a nested object: the "message" field
                        	// inside the "message" object.
                        	ToastUtils.show(context,jsonData.optJson("message").optString("message"));
                        	// All three login flags are cleared before the login screen opens, and
                        	// the string "-1" is passed to it under the key "from".
                        	PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        	PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);

                            Bundle bundle = new Bundle();
                            bundle.putString("from", "-1");
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });

        
    }

    /**
     * The three clickable ids all route here, and the switch on the view id picks the action.
     */
    @OnClick({R.id.img_back, R.id.tv_add_device,R.id.rl_no_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_add_device:
                openActivity(CaptureActivity.class);
                break;
            case R.id.rl_no_camera:
            	refreshButtonClicked();
                break;
        }
    }
    /**
     * Unregisters the add-device receiver so that it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Runs the login check on every resume, so coming back from the login screen or the player
     * also reloads the list when the token is valid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkStatus();
        
    }

    /**
     * Same server check as toReal, but a valid login ("0") reloads the list instead of opening
     * playback. An HTTP error only shows a toast, and any other code leaves the screen unchanged.
     */
    public void checkStatus() {
    	OkHttpUtils.get().
                url(Url.CHECK_LOGIN_STATUS+getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData=JsonData.create(response);
                        String errorCode=jsonData.optString("errorCode");
                        if("0".equals(errorCode)){
                        	refreshButtonClicked();
                        }else if("1".equals(errorCode)){
                        	ToastUtils.show(context,jsonData.optJson("message").optString("message"));
                        	PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        	PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);

                            Bundle bundle = new Bundle();
                            bundle.putString("from", "-1");
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Appends in order after whatever the adapter already holds; callers clear the adapter first
     * when they want a fresh list. An empty list adds nothing.
     */
    private void addCameraList(List<EZDeviceInfo> result) {
        int count = result.size();
        for (int i = 0; i < count; ++i) {
            EZDeviceInfo item = result.get(i);
            mAdapter.addItem(item);
        }
    }
    
	/**
	 * Shared reload entry point. With network, the adapter is emptied and the grid is shown before
	 * fetching. Without network, the failure panel shows a connection message and no request is
	 * made.
	 */
	private void refreshButtonClicked() {
		if (SystemUtils.checkNet(CameraListActivity.this)){//有网络
            mAdapter.clearItem();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRlGetCameraFail.setVisibility(View.GONE);
            mRlNoCamera.setVisibility(View.GONE);
			getCameraInfoList();
		}else {//无网络
            mRefreshLayout.setVisibility(View.GONE);
            mRlGetCameraFail.setVisibility(View.VISIBLE);
            mRlNoCamera.setVisibility(View.GONE);
            mTvFail.setText("网络连接失败，请检查您的网络！");
		}
	}
	
    /**
     * Only a RESULT_CODE reply to REQUEST_CODE is handled. The serial, camera number and video
     * level must all be present, with -1 or an empty string meaning absent. The matching camera in
     * the adapter's own list then takes the new level.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_CODE == resultCode && REQUEST_CODE == requestCode) {
            String deviceSerial = data.getStringExtra("com.videogo.EXTRA_DEVICE_ID");
            int cameraNo = data.getIntExtra("com.videogo.EXTRA_CAMERA_NO", -1);
            int videoLevel = data.getIntExtra("video_level", -1);
            if (!TextUtils.isEmpty(deviceSerial) && videoLevel != -1 && cameraNo != -1 && mAdapter.getDeviceInfoList() != null) {
                List<EZDeviceInfo> infos = mAdapter.getDeviceInfoList();
                for (EZDeviceInfo item : infos) {
                    if (item.getDeviceSerial().equals(deviceSerial) && item.getCameraInfoList() != null) {
                        for (EZCameraInfo info : item.getCameraInfoList()) {
                            // Each camera whose number matches is updated, and the grid is redrawn
                            // once per match.
                            if (info.getCameraNo() == cameraNo) {
                                info.setVideoLevel(videoLevel);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            }
        }
    }

	/**
	 * 获取设备列表
	 */
	private void getCameraInfoList() {
		// A fetch is not started while the activity is closing. The only call site passes true, so
		// this always runs in refresh mode.
		if (!isFinishing())
			new GetCamersInfoListTask(true).execute();
	}

    /** 
     * 获取设备信息集合 
     */
    private class GetCamersInfoListTask extends AsyncTask<Void, Void, List<EZDeviceInfo>> {
    	/** 加载更多或刷新 */
		private boolean mHeaderOrFooter;
		/**
		 * Set in doInBackground when the fetch fails and read in onPostExecute; 0 means no error.
		 */
		private int mErrorCode = 0;

		public GetCamersInfoListTask(boolean headerOrFooter) {
            this.mHeaderOrFooter = headerOrFooter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
			// In refresh mode the grid is shown and both status panels are hidden before loading
			// starts.
			if (mHeaderOrFooter) {
				mRefreshLayout.setVisibility(View.VISIBLE);
                mRlNoCamera.setVisibility(View.GONE);
                mRlGetCameraFail.setVisibility(View.GONE);
			}
        }

        /**
		 * 获取列表
		 */
		@Override
		protected List<EZDeviceInfo> doInBackground(Void... params) {
			// Runs on a worker thread, so isFinishing is checked again in case the activity began
			// closing after execute was called.
			if (isFinishing())
				return null;
			if (!ConnectionDetector.isNetworkAvailable(CameraListActivity.this)) {
				// With no network, code 120006 is recorded and null is returned, so onPostExecute
				// leaves the list alone and passes the code to onError.
				mErrorCode = 120006;
				return null;
			}
			try {
				if (mHeaderOrFooter) {
					// Refresh asks for page 0 with 20 devices per page.
					return BaseApplication.getOpenSDK().getDeviceList(0, 20);
				} else {
					return BaseApplication.getOpenSDK().getDeviceList(
							mAdapter.getCount() / 20
									+ (mAdapter.getCount() % 20 > 0 ? 1 : 0),
							20);
				}
			} catch (BaseException e) {
				// The SDK exception carries an ErrorInfo, and its errorCode is kept for onError.
				ErrorInfo errorInfo = (ErrorInfo) e.getObject();
				mErrorCode = errorInfo.errorCode;
				return null;
			}
		}
         
        @Override
        protected void onPostExecute(List<EZDeviceInfo> result) {
			super.onPostExecute(result);
			// Nothing is updated once the activity is finishing. A null result marks a failure, so
			// the adapter keeps its current items and only the error path runs.
			if (!isFinishing()) {
				if (result != null) {
					if (mHeaderOrFooter) {
						DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
						// In refresh mode the adapter is cleared just before the new page is
						// added, so the page replaces the old list instead of extending it.
						mAdapter.clearItem();
					}
					// The no-device panel replaces the grid only when both the adapter and the
					// fetched page are empty.
					if (mAdapter.getCount() == 0 && result.size() == 0) {
						mRefreshLayout.setVisibility(View.GONE);
						mRlNoCamera.setVisibility(View.VISIBLE);
                        mRlGetCameraFail.setVisibility(View.GONE);
					} else if (result.size() < 10) {
						
					} else {
						if (mHeaderOrFooter) {
						}
					}
					addCameraList(result);
					mAdapter.notifyDataSetChanged();
				}
				// Each path in doInBackground that sets a code also returns null, so an error is
				// never reported alongside a newly filled list.
				if (mErrorCode != 0) {
					onError(mErrorCode);
				}
			}
		}
        
        /** 
         * 处理错误
         * @param errorCode
         */
        protected void onError(int errorCode) {
            // Codes 110002 and 110003 end here without any message or panel change.
            switch (errorCode) {
                case 110002:
                case 110003:
                    break;
                default:
                    // With an empty grid, the failure text goes into mTvFail in place of the list.
                    // If items are already shown, only a toast appears and the existing list stays
                    // visible.
                    if (mAdapter.getCount() == 0) {
                        mRefreshLayout.setVisibility(View.GONE);
                        mRlNoCamera.setVisibility(View.GONE);
                        mTvFail.setText(Utils.getErrorTip(
                                CameraListActivity.this,
                                R.string.get_camera_list_fail, errorCode));
                        mTvFail.setVisibility(View.VISIBLE);
                    } else {
                        Utils.showToast(CameraListActivity.this,
                                R.string.get_camera_list_fail, errorCode);
                    }
                    break;
            }
        }
    }
}
