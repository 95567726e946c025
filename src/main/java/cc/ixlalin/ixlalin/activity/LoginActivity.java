/*
 * Login screen: it fills the phone field from saved preferences, checks the form and the network,
 * posts phone and password to the login URL, and on success stores the token and login flags,
 * hands an access token to EzvizAPI and leaves. The from extra read in onCreate decides where a
 * successful login goes and what the back key does. The WeChat button only starts a WeChat
 * authorization request, while forgot-password and register open other screens. Every other method
 * uses the views bound in onCreate.
 */
package cc.ixlalin.ixlalin.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.contants.Constant;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eventbus.EventFactory;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.videogo.openapi.EzvizAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 项目名称：ixlalin
 * 类描述：登录
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.ll_top)
    LinearLayout mLltop;

    /**
     * Source marker from the opening bundle. It is empty by default and is compared against the
     * empty string after login and against -2 and -3 on back.
     */
    private String mFrom = "";
    private IWXAPI mWxAapi;
    private int mStatusBarHeight;

    private void setTitleLayout() {
        // On KitKat and later the top layout is padded down by the status bar height so its
        // content sits below the bar; older versions keep the padding set in the layout.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            //19表示4.4
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            mLltop.setPadding(0,mStatusBarHeight,0,0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersion(this);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView and come before setTitleLayout and the setText calls,
        // which all dereference the bound fields.
        ButterKnife.bind(this);
        setTitleLayout();
        mWxAapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWxAapi.registerApp("YOUR_WECHAT_APP_ID");
        // 获取来源参数
        mFrom = getTextFromBundle("from");
        mEditPhone.setText(PreferenceHelper.readString(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "phone", ""));
        // Only a screen that opens this one hands a password in (registration); none is stored.
        mEditPassword.setText(getTextFromBundle("password"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        String phone = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "phone", "");
        // The field is only overwritten when a phone is stored and is not the literal text null,
        // so an empty preference leaves whatever the user typed.
        if(phone == null || (phone.length() == 0 | phone.equals("null"))){

        }else{
            mEditPhone.setText(phone);
        }
    }

    @OnClick({R.id.tv_forget_password, R.id.btn_login, R.id.btn_register, R.id.img_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_wechat:
                // The installed check comes first, so without WeChat only the toast shows and
                // neither the network check nor the preference write happens.
                if (!mWxAapi.isWXAppInstalled()) {
                    ToastUtils.show(this, "您没有安装微信");
                } else if (checkNet()) {
                    // The weixin_login flag is written before sendReq, so it is already stored
                    // when the authorization request leaves the app.
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "weixin_login", "login");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_appname";
                    mWxAapi.sendReq(req);
                }
                break;
            case R.id.tv_forget_password:
                Bundle bundle = new Bundle();
                bundle.putString("from", "login");
                openActivity(ForgetPasswordOneActivity.class, bundle);
                break;
            case R.id.btn_login:
                // checkForm runs first and short-circuits, so the network check and the progress
                // dialog only happen for a valid form.
                if (checkForm() && checkNet()) {
                    showProgress("正在登录");
                    toLogin();
                }
                break;
            case R.id.btn_register:
                openActivity(RegisterActivity.class);
                break;
        }
    }

    private void toLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mEditPhone.getText().toString());
        map.put("password", mEditPassword.getText().toString());
        // Posts the raw, untrimmed field texts as form parameters; both callbacks close the
        // progress dialog opened in onViewClicked.
        OkHttpUtils.post().url(Url.LOGIN).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
                ToastUtils.show(LoginActivity.this, "服务器异常");
                PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                JsonData jsonData = JsonData.create(response);
                // errorCode is compared as the string 0, and the text to show is read from
                // message.message, nested one level down.
                String errorCode = jsonData.optString("errorCode");
                String message = jsonData.optJson("message").optString("message");
                if (errorCode.equals("0")) {
                    ToastUtils.show(LoginActivity.this, message);
                    JsonData data = jsonData.optJson("data");
                    String token = data.optString("token");
                    // Two tokens come back: access_token goes to EzvizAPI and is followed by the
                    // OAUTH_SUCCESS broadcast, while big_access_token is kept in the static
                    // Constant.ACCESSTOKEN.
                    String access_token = data.optString("access_token");
                    String big_access_token = data.optString("big_access_token");
                    Constant.ACCESSTOKEN = big_access_token;
                    //登录萤石云
                    Intent intent = new Intent();
                    //第1步：设置AccessToken
                    EzvizAPI.getInstance().setAccessToken(access_token);
                    intent.setAction("com.videogo.action.OAUTH_SUCCESS_ACTION");
                    sendBroadcast(intent);
                    //保存登录状态
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "phone", mEditPhone.getText().toString().trim());
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "token", token);
                    // The password is not kept; this clears one stored by an earlier version.
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "password", "");
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true);
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, true);
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    // With no from extra, a successful login opens HomeActivity; with any other
                    // value the screen only finishes, returning to whatever opened it.
                    if (mFrom.equals("")) {
                        openActivity(HomeActivity.class);
                    } else if (mFrom.equals("-1")) {
                    }
                    finish();
                } else {
                    // A rejected login clears all three login flags, while onError above clears
                    // only HAS_LOGGED.
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    ToastUtils.show(LoginActivity.this, message);
                }
            }
        });
    }

    private boolean checkForm() {
        String phone = mEditPhone.getText().toString();
        String password = mEditPassword.getText().toString();
        boolean isCheck = false;
        // Checks run in order and stop at the first failure, each with its own toast; for example,
        // an empty phone reports that and the password is never examined.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, "手机号码不能为空");
        } else if (!StringUtils.isPhone(phone)) {
            ToastUtils.show(this, "手机号码输入错误，请重新输入");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.show(this, "密码不能为空");
        } else {
            isCheck = true;
        }
        return isCheck;
    }

    @Override
    public void onBackPressed() {
        // Back from -2 sends a switch to home tab 2 and opens HomeActivity, and -3 just closes.
        // Any other from value, including empty, switches to tab 0 and opens HomeActivity.
        if ("-2".equals(mFrom)) {
            EventFactory.sendTransitionHomeTab(2);
            openActivity(HomeActivity.class);
            finish();
        } else if ("-3".equals(mFrom)) {
            finish();
        } else {
            EventFactory.sendTransitionHomeTab(0);
            openActivity(HomeActivity.class);
            finish();
        }
    }
}
