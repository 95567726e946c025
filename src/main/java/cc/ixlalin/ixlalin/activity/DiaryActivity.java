/*
 * Shows the user's diary entries, fetched page by page, with pull-to-refresh, a no-data panel and
 * loading of the next page when scrolling stops on the last row. getData requests 10 rows per
 * page, turns each entry into a DiaryEntity-like row with name, avatar, text, time and image
 * paths, and appends it to the adapter. Paging state is shared by the request callbacks, the
 * scroll listener and the refresh listener. The img_device button either runs a login status check
 * or opens the login screen. Pressing back twice within two seconds exits the app.
 */
package cc.ixlalin.ixlalin.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.DiaryAdapter;
import cc.ixlalin.ixlalin.base.AppManager;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.DiaryEneity;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的日记
 */
public class DiaryActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.rlayout_no_data)
    RelativeLayout mRlayoutNoData;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.freshLayout)
    SwipeRefreshLayout mFreshLayout;

    private DiaryAdapter mAdapter;
    /**
     * A buffer for one response only: it is cleared before each parse, while the adapter keeps
     * every page appended so far.
     */
    private List<DiaryEneity> mData = new ArrayList<>();

    /**
     * Set by onScroll to the index of the last visible row.
     */
    private int mLastItem;
    private int mStatusBarHeight = 0;
    /**
     * The next page to request; it starts at 1 and grows only after a full page.
     */
    private int mCurrentPage = 1;
    /**
     * Acts as a flag: 1 only while another page may be requested, 0 while a request is pending or
     * after a short page.
     */
    private int mReachLastPositionCount = 0;
    private int mItemCount = 0;

    /**
     * On KitKat and later, viewTop takes the status bar's height so content clears the translucent
     * status bar set in onCreate; on older versions it is hidden.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_diary);
        // Must run before setTopLayout and any use of the bound fields, which are null until
        // bound.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mFreshLayout.setOnRefreshListener(onRefreshListener);
        mFreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mFreshLayout.setDistanceToTriggerSync(100);
        // This setter takes a color resource id, unlike setColorSchemeColors, which needs the
        // resolved color obtained through getColor.
        mFreshLayout.setProgressBackgroundColor(R.color.white);
        mFreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        mAdapter = new DiaryAdapter(this);
        mList.setAdapter(mAdapter);
        mList.setOnScrollListener(this);
        getData();
    }

    /**
     * After 700 ms the spinner is stopped. Only when the network and login checks pass is paging
     * reset to page 1 and the list emptied and refetched; otherwise the shown entries stay.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFreshLayout.setRefreshing(false);
                    if (checkNet() && checkLogged()) {
                        mCurrentPage = 1;
                        mAdapter.removeAll();
                        mData.clear();
                        // Zeroing the flag and row count keeps a scroll stop during the reload
                        // from asking for a next page.
                        mReachLastPositionCount = 0;
                        mItemCount = 0;
                        getData();
                    }
                }
            }, 700);
        }
    };


    /**
     * Fetches page mCurrentPage with 10 rows, the token appended to the URL, and builds rows from
     * the response in the callbacks below.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", mCurrentPage + "");
        map.put("rows", "10");
        OkHttpUtils.get().url(Url.DIARY + getToken()).params(map).build().execute(new StringCallback() {

            // A failure is shown, and a later page's load is armed again, so scrolling to the end
            // asks for it once more.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "服务器异常");
                if (mCurrentPage > 1) {
                    mReachLastPositionCount = 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");
                // errorCode is compared as a string: "0" means success, "-1" an ended login, and
                // anything else shows the server's message.
                if (errerCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    // Shared by every type 1 entry in this response as its avatar.
                    String supervisor_avatar = data.optString("supervisor_avatar"); //	string	监理头像
                    JsonData info = data.optJson("info");
                    mData.clear();
                    if (info != null && info.length() > 0) {
                        // Any entry found means the list is shown and the no-data panel hidden,
                        // even if page 1 had shown that panel.
                        mRlayoutNoData.setVisibility(View.GONE);
                        mList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < info.length(); i++) {
                            // Each entry gets its own list, so rows never share image paths.
                            List<String> data_image = new ArrayList<>();
                            JsonData itemdata = info.optJson(i);
                            String diaryId = itemdata.optString("id");
                            String diary_type = itemdata.optString("diary_type"); //	string	日志类型1为工程进度2为工匠记录
                            String name = "";
                            String avatar = "";
                            // Type 1 rows take the schedule title and the supervisor avatar. Type
                            // 2 rows take the craftsman's name, or the phone number if the name is
                            // empty, and a prefixed avatar. Any other type leaves both empty.
                            if (diary_type.equals("1")) {
                                name = itemdata.optString("schedule_type_title");
                                avatar = supervisor_avatar;
                            } else if (diary_type.equals("2")) {
                                String user_name = itemdata.optString("user_name");//	string	工匠名字
                                String user_phone = itemdata.optString("user_phone");//	string	工匠电话
                                if (StringUtils.isEmpty(user_name)) {   //判断有没有用户名，没有则显示手机号
                                    name = user_phone;
                                } else {
                                    name = user_name;
                                }
                                avatar = Url.URL_IMAGE + itemdata.optString("avatar");//	string	工匠头像
                            }
                            String content = itemdata.optString("content");
                            String format_created_at = itemdata.optString("format_created_at");
                            JsonData image_paths = itemdata.optJson("image_paths");
                            for (int j = 0; j < image_paths.length(); j++) {
                                data_image.add(image_paths.optString(j));
                            }
                            mData.add(new DiaryEneity(diaryId, avatar, name, content, format_created_at, data_image));
                        }
                        mAdapter.append(mData);
                        mItemCount = mAdapter.getCount();
                        // Only a full page of 10 arms paging and advances the page. If page 2
                        // returns 4 entries, the flag stays 0 and scrolling to the end requests
                        // nothing more.
                        if (info.length() >= 10) {
                            mAdapter.notifyDataSetChanged();
                            mReachLastPositionCount = 1;
                            mCurrentPage++;
                        }
                    } else {
                        // The no-data panel appears only for an empty first page; an empty later
                        // page keeps the list visible and stops paging, because the flag stays 0.
                        if (mCurrentPage == 1) {
                            mRlayoutNoData.setVisibility(View.VISIBLE);
                            mList.setVisibility(View.GONE);
                            ToastUtils.show(context, "无数据");
                        }
                    }
                } else if (errerCode.equals("-1")) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    // The message text sits in a nested "message" object.
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    /**
     * Message 1 runs getData through the main thread's queue; the scroll listener posts it instead
     * of calling directly.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getData();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Requests the next page when scrolling goes idle with the last row visible and paging armed.
     * With 10 rows and last visible index 9, 9 + 1 == 10, so message 1 is sent. The flag is then
     * cleared, so repeated idle events send nothing until the response re-arms it.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if ((mLastItem + 1) == mItemCount && mReachLastPositionCount == 1) {
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    myHandler.sendEmptyMessage(1);
                    mReachLastPositionCount = 0;
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with first visible index 3 and 7 rows visible, this gives 9.
        mLastItem = firstVisibleItem + visibleItemCount - 1;// 最后一行的item的索引值
    }

    /**
     * A logged-in user gets checkLoginStatus. Otherwise the login screen opens with "from" set to
     * "-3", so that screen can tell where it was opened from.
     */
    @OnClick(R.id.img_device)
    public void onViewClicked() {
        if (checkLogged()) {
            checkLoginStatus();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", "-3");
            Intent intent = new Intent(DiaryActivity.this, LoginActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * The timestamp lives in a static field on SPConstants, so any code writing it shares the
     * two-second window. A press at 0 ms shows the toast; a second press at 1500 ms passes 0 +
     * 2000 > 1500 and exits. A second press at 2500 ms shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (SPConstants.mBackPressed + 2000 > System.currentTimeMillis()) {
            AppManager.getInstance().AppExit(getApplicationContext());
        } else {
            ToastUtils.show(this, "再按一次退出应用！");
        }
        // Updated on every press, so each press starts a new two-second window.
        SPConstants.mBackPressed = System.currentTimeMillis();
    }
}
