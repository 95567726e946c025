/*
 * Lets the user change their gender with a two-button radio group and post the choice to the
 * server. onCreate preselects a button from the "gender" bundle value and then keeps mSex in step
 * with the group's selection. The confirm button posts mSex. A response with errorCode "-1" clears
 * the stored login flags and opens LoginActivity.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class UpdatedUserSexActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rg_sex)
    RadioGroup mRgSex;
    @BindView(R.id.rb_man)
    RadioButton mRbMan;
    @BindView(R.id.rb_woman)
    RadioButton mRbWoman;
    private int mStatusBarHeight = 0;
    /**
     * Gender code sent to the server: "1" for the man button, "2" for the woman button.
     */
    private String mSex = "1";

    /**
     * On KitKat and later, sizes the spacer to the status bar height to match the translucent
     * status bar set in onCreate; on older versions it is hidden.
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
        setContentView(R.layout.activity_updated_user_sex);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("修改");
        // This replaces the "1" default. For a value other than "1" or "2", neither button is
        // checked and that value is posted unchanged unless the user picks a button.
        mSex = getTextFromBundle("gender");
        if ("1".equals(mSex)) {
            mRbMan.setChecked(true);
            mRbWoman.setChecked(false);
        } else if ("2".equals(mSex)) {
            mRbMan.setChecked(false);
            mRbWoman.setChecked(true);
        }

        // Registered after the initial setChecked calls, so preselecting from the bundle does not
        // run the listener; mSex then changes only when the user picks a button.
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == mRbMan.getId()) {
                    mSex = "1";
                } else if (checkedId == mRbWoman.getId()) {
                    mSex = "2";
                }
            }
        });
    }

    @OnClick({R.id.img_back, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_sure:
                if (checkNet()) {
                    updatedSex();
                }
                break;
        }
    }


    /**
     * 提交修改好的信息
     */
    private void updatedSex() {

        // Only the gender field is sent to the user-info endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("gender", mSex);
        OkHttpUtils.post().url(Url.UPDATE_USER_INFO + getToken()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                // "0" closes the screen, "-1" signs the user out, and any other value only shows
                // the server message.
                if (errorCode.equals("0")) {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    finish();
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    // All three login flags are written false before LoginActivity opens with
                    // "from" set to "-1".
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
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


}
