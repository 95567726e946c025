/*
 * Scans a device QR code with the camera. The camera opens only once the preview surface exists:
 * onResume opens it at once or waits for surfaceCreated, and onPause closes it. Each preview frame
 * goes to onPreviewFrame; the first decoded code closes the camera and toAddCamera turns its text
 * into serial and verification code for AddCameraActivity.
 */
package cc.ixlalin.ixlalin.activity;

import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 扫一扫：相机预览帧交给 zxing 解码，读出设备二维码上的序列号和验证码，打开添加设备
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sv_preview)
    SurfaceView mSvPreview;

    Camera mCamera;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether onResume can open the
     * camera now or must wait for the callback.
     */
    private boolean mHasSurface;
    private QRCodeReader mReader = new QRCodeReader();

    /**
     * On KitKat and later the status bar is translucent, so the top spacer takes its height; older
     * versions hide the spacer.
     */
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
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("扫一扫");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mHasSurface) {
            openCamera(mSvPreview.getHolder());
        } else {
            mSvPreview.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        // Without a surface the callback is removed here and added back in onResume; with one it
        // stays, so surfaceDestroyed can still clear mHasSurface.
        if (!mHasSurface) {
            mSvPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!mHasSurface) {
            mHasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // Returns early when already open, so onResume and surfaceCreated cannot open the camera
        // twice.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            // Rotates only what is shown; frame bytes passed to onPreviewFrame keep the camera's
            // own orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {// 没有相机或没有相机权限
            // Releases a camera that opened but failed later in setup and leaves mCamera null, so
            // the next resume can retry.
            closeCamera();
            ToastUtils.show(context, "无法打开相机，请检查相机权限");
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared first so no frame reaches onPreviewFrame after release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 每一帧预览图（NV21，前面是亮度）都试着解码，读到二维码就停止预览
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop is the whole frame and only the first width*height bytes are read, e.g.
        // 1280x720 reads 921600 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        String text;
        try {
            text = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {// 这一帧没有可读的二维码
            return;
        } finally {
            // Runs on success and failure alike so the reader starts fresh for the next frame.
            mReader.reset();
        }
        closeCamera();
        toAddCamera(text);
    }

    /**
     * 设备二维码逐行写着：域名（可无）、序列号、验证码、型号
     */
    private void toAddCamera(String text) {
        List<String> lines = new ArrayList<>(Arrays.asList(text.trim().split("[\r\n]+")));
        // A first line containing a dot is dropped; e.g. "example.com\nABC123\nXYZ" gives serial
        // "ABC123" and veryCode "XYZ". split always returns at least one element, and missing
        // lines become "".
        if (lines.get(0).contains(".")) {
            lines.remove(0);
        }
        Bundle bundle = new Bundle();
        bundle.putString("serial", lines.size() > 0 ? lines.get(0).trim() : "");
        bundle.putString("veryCode", lines.size() > 1 ? lines.get(1).trim() : "");
        openActivity(AddCameraActivity.class, bundle);
        finish();
    }
}
