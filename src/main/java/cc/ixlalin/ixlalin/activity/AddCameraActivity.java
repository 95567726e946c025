/*
 * Screen for adding a camera by serial and validation code: onCreate binds views, sizes a
 * status-bar spacer and prefills both fields from bundle entries. A commit validates the form,
 * then runs a chain of asynchronous requests: toAdd registers the device, and on success
 * addPermission grants viewing rights before returning to the camera list. An expired token sends
 * toAdd through getAsscessToken, which stores a new token and retries. The static
 * Constant.IS_SUCCESS flag and sAddedSerial carry progress between commits, so a partly finished
 * add resumes at the permission step.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.contants.Constant;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * @description: 添加摄像头
 */

public class AddCameraActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.et_serial)
    EditText mEtSerial;
    @BindView(R.id.et_validate)
    EditText mEtValidate;
    private int mStatusBarHeight;
    private String mSerial, mValidate;
    /** The serial that Constant.IS_SUCCESS stands for: added, its viewing permission not yet granted. */
    private static String sAddedSerial = "";


    /**
     * On API 19 and up the status bar is made translucent, so the spacer view is given the status
     * bar's height to keep the layout beneath it; on older versions the spacer is hidden.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 透明状态栏
            mViewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            mViewTop.setLayoutParams(lp);
        } else {
            mViewTop.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera);
        // Must come before setTopLayout and the title text, since the bound fields stay null until
        // bind runs.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("添加设备");
        String serial = getTextFromBundle("serial");
        String veryCode = getTextFromBundle("veryCode");
        mEtSerial.setText(serial);
        // Puts the cursor after the prefilled serial, for example at position 9 for a
        // nine-character serial.
        mEtSerial.setSelection(serial.length());
        mEtValidate.setText(veryCode);
    }

    @OnClick({R.id.img_back, R.id.rl_code, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            // Opens the scanner and finishes this screen; onCreate fills both fields from the
            // serial and veryCode bundle entries whenever the screen is started again.
            case R.id.rl_code:
                openActivity(CaptureActivity.class);
                finish();
                break;
            case R.id.tv_commit:
                // checkForm also stores the trimmed inputs into mSerial and mValidate, which the
                // serial comparison below relies on.
                if (!checkForm()) {
                    return;
                }
                if (!checkNet()) {
                    return;
                }
                // IS_SUCCESS stays true once the device has been added but the permission call has
                // not yet reported success, so a retry of that serial skips adding the device again
                // and only grants viewing permission; any other serial is added first.
                if (Constant.IS_SUCCESS && mSerial.equals(sAddedSerial)) {
                    addPermission();
                } else {
                    toAdd();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Besides the default back handling, opens the camera list and finishes, so leaving by
        // back always leads to that list.
        super.onBackPressed();
        openActivity(CameraListActivity.class);
        finish();
    }

    /**
     * 检查表单
     */
    private boolean checkForm() {
        boolean flag = false;
        mSerial = mEtSerial.getText().toString().trim();
        mValidate = mEtValidate.getText().toString().trim();
        // Only minimum lengths are checked, on the trimmed text: " 12345678 " trims to 8
        // characters and is rejected, while a 10-character serial passes. The serial is checked
        // first, so only one message shows at a time.
        if (mSerial.length() < 9) {
            ToastUtils.show(context, "请输入设备9位序列号");
        } else if (mValidate.length() < 6) {
            ToastUtils.show(context, "请输入设备6位大写验证码");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 添加设备
     */
    private void toAdd() {
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", Constant.ACCESSTOKEN);
        // Reads the fields again rather than mSerial and mValidate; the trimmed text matches what
        // checkForm stored unless the fields changed since.
        params.put("deviceSerial", mEtSerial.getText().toString().trim());
        params.put("validateCode", mEtValidate.getText().toString().trim());
        // The callback runs after the request completes; each outcome either ends here or starts
        // the next request in the chain, guarded by checkNet.
        OkHttpUtils.post().url(Url.ADD_CAMERA).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData data = JsonData.create(response);
                String code = data.optString("code");
                if ("200".equals(code)) {//添加设备成功
                    // Set before the permission request, so a failed permission step leaves the
                    // flag true, with this serial, for the next commit.
                    Constant.IS_SUCCESS = true;
                    sAddedSerial = params.get("deviceSerial");
                    if (checkNet()) {
                        addPermission();
                    }
                } else if ("10002".equals(code)) {//token过期
                    if (checkNet()) {
                        // getAsscessToken calls toAdd again once it has a new token, so this
                        // branch retries the whole add.
                        getAsscessToken();
                    }
                } else if ("20017".equals(code)) {
                    ToastUtils.show(context, "添加设备失败");
                } else {
                    // Any other code shows the server's msg text as the message.
                    ToastUtils.show(context, data.optString("msg"));
                }
            }
        });
    }

    /**
     * 给添加序列号的用户设置观看权限
     */
    private void addPermission() {
        Map<String, String> params = new HashMap<>();
        // The device is identified by the serial field's current trimmed text, with getToken's
        // value appended to the URL.
        params.put("dev", mEtSerial.getText().toString().trim());
        OkHttpUtils.post().url(Url.ADD_PERMISSION + getToken()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData data = JsonData.create(response);
                String errorCode = data.optString("errorCode");
                if ("0".equals(errorCode)) {
                    ToastUtils.show(context, data.optJson("message").optString("message"));
                    openActivity(CameraListActivity.class);
                    // Cleared only on errorCode 0, which ends the resume state, so the next commit
                    // of any serial adds the device first.
                    Constant.IS_SUCCESS = false;
                    finish();
                } else if ("-1".equals(errorCode)) {
                    // Clears the three login flags in shared preferences and opens the login
                    // screen with from set to -1.
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    ToastUtils.show(context, data.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 刷新token，并重新添加设备
     */
    private void getAsscessToken() {
        OkHttpUtils.get().url(Url.GET_ACCESSTOKEN + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData data = JsonData.create(response);
                String errorCode = data.optString("errorCode");
                if ("0".equals(errorCode)) {
                    // Stored in the shared Constant.ACCESSTOKEN before calling toAdd, which reads
                    // it into its request parameters.
                    Constant.ACCESSTOKEN = data.optJson("data").optString("accessToken");
                    toAdd();
                } else if ("-1".equals(errorCode)) {
                    // Handled as in addPermission: clear the login state and go to the login
                    // screen.
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    ToastUtils.show(context, data.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                }
            }
        });
    }


}
