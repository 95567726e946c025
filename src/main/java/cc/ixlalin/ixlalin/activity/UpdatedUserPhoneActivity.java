/*
 * Lets a signed-in user replace the bound phone number by entering the new number and an SMS code.
 * onCreate binds views and calls getData, which fills the phone field from the server. The SMS
 * button checks the number, posts a code request and disables itself; after a successful send, a
 * Timer ticks every second and posts messages to a Handler, which updates the button label and
 * enables it again when the count reaches zero. The confirm button checks the number and code and
 * posts them. Any response with errorCode "-1" clears the three stored login flags and opens
 * LoginActivity.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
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
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class UpdatedUserPhoneActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.btn_get_sms)
    Button mBtnGetSms;
    /**
     * Filled by setTopLayout and used only as the height of the spacer.
     */
    private int mStatusBarHeight = 0;
    /**
     * Set by checkFrom or checkFromCode just before toCode and toUpdate read it, so requests use
     * the number typed at that moment.
     */
    private String mPhone;
    private String mSmsCode;
    private String mOldPhone;

    /**
     * The status bar is made translucent in onCreate, so on KitKat and later this sizes viewTop to
     * the status bar height to push content below it; on older versions the spacer is removed from
     * the layout.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(layoutParams);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind must come before setTopLayout
        // and getData, since both use the bound views.
        setContentView(R.layout.activity_update_user_phone);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("修改");
        getData();
    }

    @OnClick({R.id.img_back, R.id.btn_sure, R.id.btn_get_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_get_sms:
                if (checkNet()) {
                    if (checkFromCode()) {
                        toCode(mPhone);
                        // Runs right after the request starts; toCode's callback makes the button
                        // clickable again on a network error or a non-zero errorCode, and
                        // otherwise the countdown does so when it ends.
                        mBtnGetSms.setClickable(false);
                    }
                }
                break;
            case R.id.btn_sure:
                if (checkNet()) {
                    if (checkFrom()) {
                        toUpdate();
                    }
                }
                break;
        }
    }

    /**
     * Reports only the first failed check (empty number, invalid number, then empty code) as a
     * toast and returns true only when all three pass.
     */
    private boolean checkFrom() {

        boolean valid = false;
        mPhone = mEditPhone.getText().toString().trim();
        mSmsCode = mEditCode.getText().toString().trim();

        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.show(this, "手机号码不能为空");
        } else if (!StringUtils.isPhone(mPhone)) {
            ToastUtils.show(this, "请输入合法的手机号");
        } else if (StringUtils.isEmpty(mSmsCode)) {
            ToastUtils.show(this, "验证码不能为空");
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * 更新电话
     */
    private void toUpdate() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhone);
        map.put("sms_salt", mSmsCode);
        // The token is appended to the URL, and the body carries the number and code as form
        // parameters.
        OkHttpUtils.post().url(Url.BIND_PHONE_OPT + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                // errorCode "0" closes the screen, "-1" signs the user out, and any other value
                // only shows the server message.
                if (errorCode.equals("0")) {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    finish();
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    // All three login flags are written false before LoginActivity opens, with
                    // "from" set to "-1".
                    PreferenceHelper.write(UpdatedUserPhoneActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    private TimerTask timerTask;
    private Timer timer;
    /**
     * Counts down from 60; each tick decrements it before sending, so the first label shown is
     * 59s.
     */
    private int mSecondsLeft = 60;

    /**
     * 开始计时
     */
    private void startTimer() {
        // The null check keeps a second successful send from starting a second timer while one is
        // running.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 16384;
                    message.arg1 = --mSecondsLeft;
                    handler.sendMessage(message);
                }
            };
            timer = new Timer();
            // First tick after 100 ms, then once every 1000 ms, so 0 is reached about 59.1 seconds
            // after the start.
            timer.schedule(timerTask, 100, 1 * 1000);
        }
    }

    /**
     * Like checkFrom but checks only the number, since the code field is not needed to request a
     * code.
     */
    private boolean checkFromCode() {

        boolean valid = false;
        mPhone = mEditPhone.getText().toString().trim();
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.show(this, "手机号码不能为空");
        } else if (!StringUtils.isPhone(mPhone)) {
            ToastUtils.show(this, "请输入合法的手机号");
        } else {
            valid = true;
        }

        return valid;
    }


    // 16384: countdown tick, 69632: countdown finished
    private Handler handler = new Handler() {
        // Built with the default constructor, the Handler uses the looper of the thread that
        // creates the activity, so label and clickable changes happen there rather than on the
        // Timer thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16384:
                    mBtnGetSms.setText(msg.arg1 + "s");
                    // At 0, closeTimer stops further ticks and queues 69632, which then replaces
                    // the "0s" label.
                    if (msg.arg1 == 0) {
                        closeTimer();
                        mBtnGetSms.setClickable(true);
                    }
                    break;
                case 69632:
                    mBtnGetSms.setText("重新获取");
                    mBtnGetSms.setClickable(true);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Cancels and drops the Timer and task so startTimer can build fresh ones, and resets the
     * count to 60 for the next send.
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        mSecondsLeft = 60;
        handler.sendEmptyMessage(69632);
    }

    /**
     * 获取验证码
     */
    private void toCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The request sends the fixed type "9" with the number.
        map.put("type", "9");
        OkHttpUtils.post().url(Url.GET_CODE + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mBtnGetSms.setClickable(true);
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                JsonData message = jsonData.optJson("message");

                if (errorCode.equals("0")) {
                    Toast toast = Toast.makeText(
                            UpdatedUserPhoneActivity.this,
                            "手机验证码已成功发送至您的手机",
                            Toast.LENGTH_SHORT);
                    // Centred with a 90-pixel vertical offset; the server's text is not used on
                    // success.
                    toast.setGravity(Gravity.CENTER, 0, 90);
                    toast.show();
                    // The countdown starts only after the server confirms the send.
                    startTimer();
                } else {
                    ToastUtils.show(UpdatedUserPhoneActivity.this, message.optString("message"));
                    mBtnGetSms.setClickable(true);
                }
            }
        });
    }

    /**
     * 获取原手机号
     */
    private void getData() {
        // GET with only the token, which returns the currently bound number.
        OkHttpUtils.get().url(Url.BIND_PHONE + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                // Read before the errorCode branch, so the same message serves both the "-1" and
                // other failure toasts.
                String message = jsonData.optJson("message").optString("message");

                if ("0".equals(errorCode)) {
                    String phone = jsonData.optJson("data").optString("phone");
                    mOldPhone = phone;
                    mEditPhone.setText(phone);
                    // Puts the cursor at the end of the trimmed text so the user can edit the
                    // loaded number straight away.
                    mEditPhone.setSelection(mEditPhone.getText().toString().trim().length());

                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, message);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, message);
                }
            }
        });

    }


}
