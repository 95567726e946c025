/*
 * Shows the signed-in user's personal page. On creation it inflates and binds the layout, pads the
 * top bar for the status bar and shows the app version. On every resume it fetches the user
 * profile and the share content with the stored token. A response with errorCode "-1" clears the
 * saved login flags and opens LoginActivity, while other non-"0" codes only show the server's
 * message. Taps are routed through onViewClicked to other screens, the share dialog or an update
 * check, and the fields filled by getShare feed both the dialog and shareToWeibo.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.base.AppManager;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eventbus.EventFactory;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.ShareUtils;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.SystemUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MySpaceActivity extends BaseActivity implements ShareUtils.OnClickListener {

    private MySpaceActivity mActivity;
    @BindView(R.id.img_head)
    CircleImageView mImgHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    private int mStatusBarHeight;

    /**
     * The top layout is pushed down by the status bar height only on KitKat and later. This must
     * run after ButterKnife.bind, because mLlTop is null until then.
     */
    private void setTitleLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            mLlTop.setPadding(0, mStatusBarHeight, 0, 0);

        }
    }

    private IWXAPI mWxAapi;
    public Tencent mTencent;
    /**
     * These four fields are null until a getShare response with errorCode "0" arrives, and each
     * later successful response replaces them.
     */
    private String mUrl;
    private String mTitle;
    private String mContent;
    private String mLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mWxAapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mWxAapi.registerApp("YOUR_WX_APP_ID");
        setImmersion(this);
        // setContentView must come before ButterKnife.bind, which finds the annotated views in the
        // inflated layout. setTitleLayout and the version text both use those bound fields.
        setContentView(R.layout.activity_myspace);
        ButterKnife.bind(this);
        setTitleLayout();

        String version = SystemUtils.getVersion(context);
        Log.e("aaa", version);
        String[] split = version.split("\\.");
        version = split[0] + "." + split[1] + "." + split[2];
        mTvVersion.setText("当前版本:V" + version);
    }

    @OnClick({R.id.img_head, R.id.llayout_user_info, R.id.llayout_my_distribution, R.id.rlayout_order, R.id.llayout_my_bouns, R.id.llayout_my_rebate, R.id.rlayout_update_password, R.id.rlayout_address, R.id.rlayout_check_version, R.id.rlayout_invite_friend, R.id.rlayout_feedback, R.id.rlayout_about_us, R.id.rlayout_mall_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_head:
                openActivity(UserInfoActivity.class);
                break;
            case R.id.llayout_user_info:
                openActivity(UserInfoActivity.class);
                break;
            case R.id.llayout_my_rebate:
                openActivity(MyIntegrationActivity.class);
                break;
            case R.id.llayout_my_distribution:
                openActivity(MyRebateActivity.class);
                break;
            case R.id.llayout_my_bouns:
                openActivity(MyTeamActivity.class);
                break;
            case R.id.rlayout_order:
                openActivity(MyOrderActivity.class);
                break;
            case R.id.rlayout_mall_order:
                openActivity(MallOrderActivity.class);
                break;
            case R.id.rlayout_update_password:
                // Only this entry passes an extra, "from" = "update". The other screens in this
                // switch open without a Bundle.
                Bundle bundle = new Bundle();
                bundle.putString("from", "update");
                openActivity(ForgetPasswordOneActivity.class, bundle);
                break;
            case R.id.rlayout_address:
                openActivity(AddressListActivity.class);
                break;
            case R.id.rlayout_invite_friend:
                // A new dialog is built on each tap from the current share fields. This activity
                // is passed as its OnClickListener, and its shareToWeibo below reads the same
                // fields.
                new ShareUtils(this, context, mTencent, mWxAapi, mUrl, mTitle, mContent, mLogo).setOnClickListener(mActivity).showDialog();
                break;
            case R.id.rlayout_feedback:
                openActivity(FeedBackActivity.class);
                break;
            case R.id.rlayout_about_us:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.rlayout_check_version:
                checkUpdate(this,true);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from another screen reloads the name,
        // avatar and share data. Their callbacks may arrive in either order.
        getData();
        getShare();
    }

    @BindView(R.id.txt_version_tips)
    TextView mTxtVersionTips;

    private void getShare() {
        OkHttpUtils.get().url(Url.SHARE_DATA + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {

                    JsonData info = jsonData.optJson("data").optJson("info");
                    String img = info.optString("img");
                    String content = info.optString("content");
                    String url = info.optString("url");
                    String title = info.optString("title");

                    mUrl = url;
                    mTitle = title;
                    mContent = content;
                    mLogo = img;
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    PreferenceHelper.write(MySpaceActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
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

    private void getData() {
        OkHttpUtils.get().url(Url.USER_INFO + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData data = JsonData.create(response);
                String errorCode = data.optString("errorCode");
                if (errorCode.equals("0")) {
                    JsonData data_info = data.optJson("data");
                    JsonData info = data_info.optJson("info");
                    JsonData server = data_info.optJson("server");
                    String version_is_new = server.optString("version_is_new");
                    // A version_is_new of "1" hides the update tip. Any other value shows it.
                    mTxtVersionTips.setVisibility("1".equals(version_is_new) ? View.GONE : View.VISIBLE);
                    String phone = info.optString("phone");
                    String name = info.optString("name");
                    String avatar_path = info.optString("avatar_path");
                    mTvPhone.setText(phone);
                    mTvName.setText(checkNull(name));
                    // An empty avatar_path sets the default portrait directly. Otherwise Picasso
                    // loads the path and falls back to the same portrait if loading fails.
                    if (avatar_path.length() > 0) {
                        Picasso.with(context).load(avatar_path).error(R.mipmap.diary_head_portrait_man_one).into(mImgHead);
                    } else {
                        mImgHead.setImageResource(R.mipmap.diary_head_portrait_man_one);
                    }
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, data.optJson("message").optString("message"));
                    PreferenceHelper.write(MySpaceActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, data.optJson("message").optString("message"));
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The last press time is kept in the static SPConstants.mBackPressed. For example, a press
        // at 10000 ms followed by one at 11500 ms gives 12000 > 11500, so AppExit is called. A
        // second press at 12500 ms instead shows the toast again.
        if (SPConstants.mBackPressed + 2000L > System.currentTimeMillis()) {
            AppManager.getInstance().AppExit(getApplicationContext());
        } else {
            ToastUtils.show(MySpaceActivity.this, "再按一次退出应用！");
        }
        // The time is recorded after either branch, so each press opens a new 2000 ms window.
        SPConstants.mBackPressed = System.currentTimeMillis();
    }

    @Override
    public void shareToWeibo() {
        // The list is built in the fixed order content, url, title. Its values are null if
        // getShare has not yet succeeded.
        List<String> list = new ArrayList<>();
        list.add(mContent);
        list.add(mUrl);
        list.add(mTitle);
        EventFactory.shareToWeibo(list);
    }
}
