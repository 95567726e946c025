/*
 * Lets the user set a new password. When the "from" extra is "update" it works as a password
 * update; otherwise it retrieves the password for the number passed in the "phone" extra. onCreate
 * binds the views, sizes a status-bar spacer and picks the title from "from". Pressing confirm
 * checks the network and then the two password fields, storing them in mPassword and
 * mPasswordAgain. Only after both checks pass does toSubmit post them to the endpoint chosen by
 * the same "from" value.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.base.AppManager;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.edit_password)
    EditText mEditPassword;

    @BindView(R.id.edit_password_again)
    EditText mEditPasswordAgain;

    @BindView(R.id.btn_sure)
    Button mBtnSure;

    private String mFrom = "";
    /**
     * Filled only by checkFrom and read by toSubmit, so toSubmit must run only after checkFrom has
     * returned true.
     */
    private String mPassword;
    private String mPasswordAgain;
    private String mPhone = "";
    private int mStatusBarHeight = 0;


    /**
     * 设置顶部高度
     */
    private void setTopLayout() {
        // On KITKAT and later the status bar is made translucent in onCreate, so viewTop is given
        // the status bar's exact height to push the content below it. On older versions the spacer
        // is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(this.getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_froget_password_two);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind because it uses the bound viewTop.
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("找回密码");
        mFrom = getTextFromBundle("from");
        mPhone = getTextFromBundle("phone");
        // Any value other than "update", including an empty one, is treated as password retrieval.
        if (mFrom.equals("update")) {
            mTvTitle.setText("设置密码");
        } else {
            mTvTitle.setText("找回密码");
        }
    }

    @OnClick({R.id.img_back, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_sure:
                // Because && short-circuits, checkFrom runs, and reads the fields, only when
                // checkNet passes.
                if (checkNet() && checkFrom()) {
                    toSubmit();
                }
                break;
        }
    }

    /**
     * 提交信息
     */
    private void toSubmit() {
        String url;
        Map<String, String> params = new HashMap<>();
        // Update sends new_password, while retrieval sends password plus phone; both send
        // ensure_password.
        if (mFrom.equals("update")) {
            url = Url.REST_PASSWORD;
            params.put("new_password", mPassword);
            params.put("ensure_password", mPasswordAgain);
        } else {
            url = Url.RETRIEVE_PASSWORD;
            params.put("password", mPassword);
            params.put("ensure_password", mPasswordAgain);
            params.put("phone", mPhone);
        }
        OkHttpUtils.post()
                .url(url + getToken())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData datas = JsonData.create(response);
                        String errorCode = datas.optString("errorCode");
                        JsonData message = datas.optJson("message");
                        // On success the server's message is shown, the login screen is opened and
                        // AppManager's killTopActivity is called. On any other code only the
                        // message is toasted and the screen stays open.
                        if (errorCode.equals("0")) {
                            ToastUtils.show(ForgetPasswordActivity.this, message.optString("message"));
                            openActivity(LoginActivity.class);
                            AppManager.getInstance().killTopActivity();
                        } else {
                            ToastUtils.show(ForgetPasswordActivity.this, message.optString("message"));
                        }
                    }
                });
    }

    /**
     * 检测输入内容
     */
    private boolean checkFrom() {
        // The checks run in order and stop at the first failure, so only one toast appears; with
        // both fields empty, only "密码不能为空" is shown.
        boolean isValid = false;
        // Trimming means surrounding spaces are ignored, so " abc" and "abc" count as matching and
        // the trimmed values are what gets sent.
        mPassword = mEditPassword.getText().toString().trim();
        mPasswordAgain = mEditPasswordAgain.getText().toString().trim();
        if (StringUtils.isEmpty(mPassword)) {
            ToastUtils.show(this, "密码不能为空");
        } else if (StringUtils.isEmpty(mPasswordAgain)) {
            ToastUtils.show(this, "确认密码不能为空");
        } else if (!mPassword.equals(mPasswordAgain)) {
            ToastUtils.show(this, "两次密码输入不一致");
        } else {
            isValid = true;
        }
        return isValid;
    }
}
