/*
 * Shows the signed-in user's profile and lets them open a screen to edit the name, sex or phone.
 * onResume calls getData each time the screen comes back, so changes made on an edit screen appear
 * on return. getData requests the user info with the stored token, fills the name, sex, phone and
 * avatar, and keeps the raw gender code in mGender for the sex editor. A "-1" error code clears
 * the three login flags and opens LoginActivity; any other non-zero code only shows the server's
 * message.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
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

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

/**
 * 个人信息：头像、姓名、性别、手机，点姓名、性别、手机去修改；回到本界面时重新读取
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_head)
    CircleImageView mImgHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    /** 服务器的性别："1" 男，"2" 女 */
    private String mGender = "";

    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    StringUtils.getStatusBarHeight(getBaseContext()));
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("个人信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @OnClick({R.id.img_back, R.id.llayout_name, R.id.llayout_sex, R.id.llayout_phone})
    public void onViewClicked(View view) {
        // One Bundle serves every branch; only the name and sex cases put values into it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.llayout_name:
                bundle.putString("name", mTvName.getText().toString());
                openActivity(UpdatedUserInfoActivity.class, bundle);
                break;
            case R.id.llayout_sex:
                bundle.putString("gender", mGender);
                openActivity(UpdatedUserSexActivity.class, bundle);
                break;
            case R.id.llayout_phone:
                openActivity(UpdatedUserPhoneActivity.class);
                break;
        }
    }

    private void getData() {
        // The token is appended directly to the USER_INFO URL, so USER_INFO must end where the
        // token value belongs.
        OkHttpUtils.get().url(Url.USER_INFO + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {
                    // The profile fields sit two levels down, under data and then info.
                    JsonData info = jsonData.optJson("data").optJson("info");
                    String avatar_path = info.optString("avatar_path");
                    mGender = info.optString("gender");
                    mTvName.setText(checkNull(info.optString("name")));
                    // "1" maps to 男 and "2" to 女; any other code, including "", leaves the sex
                    // blank.
                    mTvSex.setText("1".equals(mGender) ? "男" : "2".equals(mGender) ? "女" : "");
                    mTvPhone.setText(info.optString("phone"));
                    // An empty path shows the default head image at once; a failed download also
                    // falls back to it through error().
                    if (avatar_path.length() > 0) {
                        Picasso.with(context).load(avatar_path).error(R.mipmap.diary_head_portrait_man_one).into(mImgHead);
                    } else {
                        mImgHead.setImageResource(R.mipmap.diary_head_portrait_man_one);
                    }
                } else if ("-1".equals(errorCode)) {
                    // The text shown is nested inside a message object, under the key message.
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    // All three login flags are reset before LoginActivity opens, and from="-1"
                    // tells that screen why it was opened.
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
