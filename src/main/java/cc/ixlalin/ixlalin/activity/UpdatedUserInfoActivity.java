/*
 * Edits the user's name on a screen prefilled from the "name" bundle value. Confirm posts the
 * trimmed name to the update endpoint, with the token appended to the URL; back just closes the
 * screen. The reply is branched on errorCode: "0" shows the message and closes, "-1" clears the
 * stored login flags and opens LoginActivity, and any other code only shows the message. The
 * annotated fields are filled by the generated binder during ButterKnife.bind, so every use of
 * them must come after that call.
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

public class UpdatedUserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.view_top)
    View viewTop;
    private int mStatusBarHeight = 0;

    /**
     * On KitKat and later the spacer is made visible and given the status bar's height; on older
     * versions it is hidden and takes no space.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            // The params type has to match the spacer's parent layout for the height to apply.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);
        // Must run after setContentView so the ids resolve, and before setTopLayout, which reads
        // viewTop.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("修改");
        mEditName.setText(getTextFromBundle("name"));
        // The cursor goes to the trimmed length: for "Ann " (four characters) it lands at 3,
        // before the trailing space.
        mEditName.setSelection(mEditName.getText().toString().trim().length());
    }

    @OnClick({R.id.img_back, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_sure:
                // The request is attempted only when checkNet returns true.
                if (checkNet()) {
                    // Input that is blank after trimming, such as "   ", shows a prompt instead of
                    // sending a request.
                    if (!StringUtils.isEmpty(mEditName.getText().toString().trim())) {
                        toUpdate(mEditName.getText().toString().trim());
                    } else {
                        ToastUtils.show(context, "请输入姓名");
                    }
                }
                break;
        }
    }

    private void toUpdate(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        // The token goes in the query string and the name as a form parameter.
        OkHttpUtils.post()
                .url(Url.UPDATE_USER_INFO + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        // errorCode is compared as a string, so a reply without it will not match
                        // "0" or "-1" and falls through to the last branch.
                        String errorCode = jsonData.optString("errorCode");
                        if (errorCode.equals("0")) {
                            // The text shown sits in a nested "message" object inside the reply's
                            // "message" field.
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                            finish();
                        } else if (errorCode.equals("-1")) { //登录凭证失效
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                            //去掉登录状态
                            PreferenceHelper.write(UpdatedUserInfoActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                            // The login screen gets "from" set to "-1"; unlike the success branch,
                            // this screen is not finished and stays on the back stack.
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "-1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            // Other codes leave the screen open with the entered name, so the user
                            // can retry.
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                        }


                    }
                });
    }

}
