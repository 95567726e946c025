/*
 * Shared base for the app's plain activities: it opens other screens with optional extras, reads
 * the stored token and login flag from one preferences file, and checks the network. Two server
 * calls use the stored token: checkLoginStatus routes to the camera list or back to login, and
 * checkUpdate reads a version flag from the user info response. A single progress dialog is
 * created on first use and reused by showProgress and closeProgress.
 */
package cc.ixlalin.ixlalin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.SystemUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 界面基类：打开界面、读取参数、登录状态、网络检查、进度框
 */
public class BaseActivity extends Activity {

    /**
     * Set in onCreate, so subclasses must call super.onCreate before using it.
     */
    protected Context context;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 界面参数，没有时为 ""
     */
    public String getTextFromBundle(String key) {
        // getExtras is null when the intent carried no extras, so a missing bundle and a missing
        // key both end as "".
        Bundle bundle = getIntent().getExtras();
        String text = bundle == null ? null : bundle.getString(key);
        return text == null ? "" : text;
    }

    public String getToken() {
        // Empty when never stored; the token is appended straight onto request URLs, so an empty
        // token sends the bare endpoint.
        return PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
    }

    public boolean checkNet() {
        boolean hasNet = SystemUtils.checkNet(this);
        if (!hasNet) {
            ToastUtils.show(this, "网络连接失败，请检查您的网络！");
        }
        return hasNet;
    }

    /**
     * 本地登录标记；checkLoginStatus 再向服务器确认 token 是否有效
     */
    public boolean checkLogged() {
        return PreferenceHelper.readBoolean(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
    }

    /**
     * token 有效则打开摄像头列表，无效则清除登录状态并去登录
     */
    public void checkLoginStatus() {
        // Runs asynchronously; the empty onError means a failed request leaves the user on the
        // current screen with no message.
        OkHttpUtils.get()
                .url(Url.CHECK_LOGIN_STATUS + getToken())
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {// 在线
                    startActivity(new Intent(BaseActivity.this, CameraListActivity.class));
                } else if ("1".equals(errorCode)) {// 不是有效token
                    ToastUtils.show(BaseActivity.this, jsonData.optJson("message").optString("message"));
                    // All three login flags are cleared, so checkLogged returns false afterwards
                    // whichever way the user had logged in.
                    PreferenceHelper.write(BaseActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(BaseActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(BaseActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.IS_WX_LOGIN, false);
                    Bundle bundle = new Bundle();
                    // Any errorCode other than "0" and "1" falls through both branches and does
                    // nothing.
                    bundle.putString("from", "-3");
                    openActivity(LoginActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 空值显示为 ""
     */
    public String checkNull(String text) {
        // Besides null, the four-letter text "null" also becomes "": checkNull("null") returns "".
        return text == null || "null".equals(text) ? "" : text;
    }

    public void showProgress() {
        showProgress("加载中...");
    }

    public void showProgress(String message) {
        // Built once and reused; later calls only change the message, and a touch outside does not
        // dismiss it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void closeProgress() {
        // Does nothing when the dialog was never created or is already hidden, so every response
        // path can call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 沉浸式状态栏：界面顶部自己留出状态栏高度
     */
    public void setImmersion(Activity activity) {
        StatusBarUtil.setStatusBarTranslucent(activity, true);
    }

    /**
     * 检查新版本：服务器在用户信息里给出当前版本是否最新（version_is_new 为 "1" 即最新）。
     * showLatest 为 true 时，已是最新版本也提示。
     */
    public void checkUpdate(final Context ctx, final boolean showLatest) {
        OkHttpUtils.get().url(Url.USER_INFO + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                // Checked in order: a non-"0" errorCode shows the server message; otherwise any
                // version_is_new other than "1", a missing field included, reports an update; only
                // "1" with showLatest true shows the up-to-date toast, so a quiet check says
                // nothing when current.
                if (!"0".equals(jsonData.optString("errorCode"))) {
                    ToastUtils.show(ctx, jsonData.optJson("message").optString("message"));
                } else if (!"1".equals(jsonData.optJson("data").optJson("server").optString("version_is_new"))) {
                    ToastUtils.show(ctx, "发现新版本，请到应用市场更新");
                } else if (showLatest) {
                    ToastUtils.show(ctx, "当前已是最新版本");
                }
            }
        });
    }
}
