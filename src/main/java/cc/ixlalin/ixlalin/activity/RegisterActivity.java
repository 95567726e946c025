/*
 * Runs a phone-number registration screen that talks to a server over HTTP. On creation it binds
 * the views, pads the top bar for the status bar, starts a one-shot location request and loads an
 * image captcha. onViewClicked then routes taps either to requesting an SMS code, after
 * checkFromCode passes, or to registering, after checkFrom passes. The check methods copy the
 * trimmed inputs into the string fields that toCode and toRegister later send. A successful SMS
 * request starts a Timer whose ticks reach the UI through handler, counting the get-SMS button
 * down from 60 and re-enabling it at zero.
 */
package cc.ixlalin.ixlalin.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.edit_password_again)
    EditText mEditPasswordAgain;
    @BindView(R.id.edit_referee)
    EditText mEditReferee;
    @BindView(R.id.edit_sms_code)
    EditText mEditSmsCode;
    @BindView(R.id.btn_get_sms)
    Button mBtnGetSms;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.llayout_login)
    LinearLayout mLlayoutLogin;
    @BindView(R.id.ll_top)
    LinearLayout mLltop;
    @BindView(R.id.img_code)
    ImageView mImgCode;
    @BindView(R.id.edit_img_code)
    EditText mEditImgCode;

    /**
     * Stays 0 below KitKat, where no padding is added.
     */
    private int mStatusBarHeight = 0;
    private String mPhone;
    private String mPassword;
    private String mPasswordAgain;
    private String mVerificationCode;
    private String mReferee;
    /**
     * Created on the main thread as the activity is built, so its messages are handled there even
     * when the timer thread sends them. Message code 16384 carries the seconds left in arg1, and
     * code 69632 restores the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 69632:
                    mBtnGetSms.setText("重新获取");
                    mBtnGetSms.setClickable(true);
                    break;
                case 16384:
                    // Each tick shows the remaining seconds. At 0 the timer is stopped, and the
                    // 69632 message that closeTimer sends then replaces the "0s" label with the
                    // retry text.
                    mBtnGetSms.setText(msg.arg1 + "s");
                    if (msg.arg1 == 0) {
                        closeTimer();
                        mBtnGetSms.setClickable(true);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Decremented on the timer thread; closeTimer resets it so the next countdown starts from 60
     * again.
     */
    private int mSecondsLeft = 60;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Both remain 0 until a successful fix arrives; toRegister treats 0,0 as no location.
     */
    private double lat, lon;
    /**
     * Filled by checkFromCode and sent as the captcha by toCode.
     */
    private String mImgCodeStr;

    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            mLltop.setPadding(0, mStatusBarHeight, 0, 0);
        }
    }

    private void startTimer() {
        mBtnGetSms.setMinWidth(mBtnGetSms.getWidth()); // the countdown keeps the label's width
        // A countdown that is already running is left alone, so another successful request does
        // not add a second timer.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 16384;
                    mSecondsLeft--;
                    msg.arg1 = mSecondsLeft;
                    handler.sendMessage(msg);
                }
            };
            timer = new Timer();
            // The first tick comes after 100 ms, then one each second. Starting from 60, the 60th
            // tick sends arg1 = 0, about a minute later.
            timer.schedule(timerTask, 100, 1000);
        }
    }

    private void closeTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so both fields are cleared and
            // startTimer builds a fresh timer and task next time.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        mSecondsLeft = 60;
        handler.sendEmptyMessage(69632);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersion(this);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView so the ids resolve, and must come before setTopLayout
        // and getCode, which use the bound views.
        ButterKnife.bind(this);
        setTopLayout();
        initLocation();
        getCode();
    }

    /**
     * All five clickable ids share this handler, and the view's id picks the branch.
     */
    @OnClick({R.id.img_back, R.id.btn_get_sms, R.id.llayout_login, R.id.btn_register, R.id.img_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_get_sms:
                // The button is disabled as soon as the request is sent. toCode re-enables it on a
                // network error or a non-zero errorCode; otherwise the handler re-enables it when
                // the countdown ends.
                if (checkNet() && checkFromCode()) {
                    toCode();
                    mBtnGetSms.setClickable(false);
                }
                break;
            case R.id.llayout_login:
                 openActivity(LoginActivity.class);
                finish();
                break;
            case R.id.btn_register:
                // checkFrom also stores the inputs that toRegister sends, so it must run first.
                if (checkNet() && checkFrom()) {
                    toRegister();
                }
                break;
            case R.id.img_code://图形验证码
                // The new captcha is requested after one second, on a Handler created here on the
                // main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCode();
                    }
                },1000);
                break;
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds a one-shot, high-accuracy request that may use the network before GPS, with a 30
        // s network timeout, addresses, Wi-Fi scanning and cached results enabled. The 2 s
        // interval matters only for continuous updates, which setOnceLocation(true) turns off.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(false);
        // This protocol setter is static, so it applies to every location client in the process,
        // not only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        return option;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Applies the option again before starting, so each start uses the settings held in
        // locationOption.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // A second call finds the client already null and does nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Failed fixes are ignored, leaving the previous coordinates, or 0,0, in place.
            if (null != location) {
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    lon = location.getLongitude();
                    lat = location.getLatitude();
                }
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Only stops the request; the client stays allocated until onDestroy releases it.
        stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
        // A countdown still running stops with the screen.
        if (timer != null) {
            timer.cancel();
        }
        // Drops queued countdown messages so none of them reach the button after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 注册
     */
    private void toRegister() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhone);
        map.put("password", mPassword);
        map.put("ensure_password", mPasswordAgain);
        // The SMS code typed by the user is sent under the sms_salt key.
        map.put("sms_salt", mVerificationCode);
        // The referee may be empty, because checkFrom does not check it.
        map.put("recommend_phone", mReferee);
        // Both being zero means no fix has arrived yet, so empty strings are sent instead of
        // "0.0".
        if(lat==0&&lon==0) {
            map.put("lat", "");
            map.put("lon", "");
        }else {
            map.put("lat", "" + lat);
            map.put("lon", "" + lon);
        }
        OkHttpUtils
                .post()
                .url(Url.REGISTER)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        // An errorCode of "0" means success. The text to show is nested as
                        // message.message, so jsonData is replaced by the inner object before it
                        // is read.
                        String status = jsonData.optString("errorCode");
                        jsonData = jsonData.optJson("message");
                        String message = jsonData.optString("message");
                        if (status.equals("0")) {
                            ToastUtils.show(RegisterActivity.this, message);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,"phone",mEditPhone.getText().toString().trim());
                            // The password is not stored: the login screen gets it in its extras only.
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,"password","");
                            Bundle bundle = new Bundle();
                            bundle.putString("password", mPassword);
                            openActivity(LoginActivity.class, bundle);
                            finish();
                        } else {
                            ToastUtils.show(RegisterActivity.this, message, 2);
                        }
                    }
                });
    }

    /**
     * 检查输入
     */
    private boolean checkFrom() {
        // Checks run in a fixed order, and only the first failure is shown: with an empty phone,
        // only that is reported even if every other field is empty. The password needs at least 6
        // characters, so length 5 fails and 6 passes. All five fields are stored even when a check
        // fails.
        boolean isPass = false;
        mPhone = mEditPhone.getText().toString().trim();
        mPassword = mEditPassword.getText().toString().trim();
        mPasswordAgain = mEditPasswordAgain.getText().toString().trim();
        mReferee = mEditReferee.getText().toString().trim();
        mVerificationCode = mEditSmsCode.getText().toString().trim();
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.show(RegisterActivity.this, "手机号码不能为空");
        } else if (!(StringUtils.isPhone(mPhone))) {
            ToastUtils.show(RegisterActivity.this, "请输入合法的手机号");
        } else if (StringUtils.isEmpty(mPassword)) {
            ToastUtils.show(RegisterActivity.this, "密码不能为空");
        } else if (StringUtils.isEmpty(mPasswordAgain)) {
            ToastUtils.show(RegisterActivity.this, "确认密码不能为空");
        } else if(mPassword.length()<6) {
            ToastUtils.show(RegisterActivity.this, "密码需大于6位");
        }else if (!mPassword.equals(mPasswordAgain)) {
            ToastUtils.show(RegisterActivity.this, "两个密码不一致");
        }  else if (StringUtils.isEmpty(mVerificationCode)) {
            ToastUtils.show(RegisterActivity.this, "验证码不能为空");
        } else {
            isPass = true;
        }
        return isPass;
    }
    private boolean checkFromCode() {
        // Needs only the phone and the image captcha text; the SMS code and the passwords are not
        // checked here.
        boolean isPass = false;
        mPhone = mEditPhone.getText().toString().trim();
        mImgCodeStr = mEditImgCode.getText().toString().trim();
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.show(RegisterActivity.this, "手机号码不能为空");
        } else if (!(StringUtils.isPhone(mPhone))) {
            ToastUtils.show(RegisterActivity.this, "请输入合法的手机号");
        } else if (StringUtils.isEmpty(mImgCodeStr)) {
            ToastUtils.show(RegisterActivity.this, "图形验证码不能为空");
        }  else {
            isPass = true;
        }
        return isPass;
    }

    /**
     * 获得验证码
     */
    private void toCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhone);
        map.put("type", "1");
        map.put("captcha",mImgCodeStr);
        OkHttpUtils
                .post()
                .url(Url.GET_CODE)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only re-enables the button and shows no message.
                        mBtnGetSms.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String status = jsonData.optString("errorCode");
                        JsonData jsonDataMessage = jsonData.optJson("message");

                        // Only success starts the countdown, so the button stays disabled until
                        // the countdown ends.
                        if (status.equals("0")) {
                            Toast toast = Toast.makeText(RegisterActivity.this, "手机验证码已成功发送至您的手机", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 90);
                            toast.show();
                            startTimer();
                        } else {
                            ToastUtils.show(RegisterActivity.this, jsonDataMessage.optString("message"));
                            mBtnGetSms.setClickable(true);
                            // A rejected request also loads a new captcha image for the next try.
                            getCode();
                        }
                    }
                });
    }

    /**
     * 获取图形验证码
     */

    private void getCode() {

        // Failures are ignored in onError, so the current captcha image stays on screen.
        OkHttpUtils
                .get()
                .url(Url.GET_IMG_CODE)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response",response);
                        // Only the part between the first and second commas is decoded. The reply
                        // is therefore expected as a prefix, a comma, then Base64 image data, as
                        // in a data URI.
                        byte[] bytes = Base64.decode(response.split(",")[1], Base64.DEFAULT);
                        // decodeByteArray returns null for bytes that are not an image, and
                        // setting a null bitmap clears the ImageView.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        mImgCode.setImageBitmap(bitmap);
                    }
                });
    }
}
