/*
 * Shows a team summary and a paged list of members, with pull-to-refresh and load-more on scroll.
 * onCreate binds views, sets up the refresh layout and list, and fetches page 1 through getData.
 * getData posts the page and a fixed size of 10 rows; the response overwrites the totals and
 * appends the members to the adapter. A full page advances mCurrentPage and arms
 * mReachLastPositionCount. onScroll records the last visible row, and onScrollStateChanged sends a
 * message through myHandler that fetches the next page. A refresh resets all paging state and
 * reloads page 1.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.MyTeamAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.MyTeamEneity;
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
 * 我的团队界面
 */

public class MyTeamActivity extends BaseActivity implements AbsListView.OnScrollListener {
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.llayout_titlebar_root)
    LinearLayout mLlayoutTitlebarRoot;
    @BindView(R.id.txt_total)
    TextView mTxtTotal;
    @BindView(R.id.tv_total_people)
    TextView mTvTotalPeople;
    @BindView(R.id.tv_lower_number)
    TextView mTvLowerNumber;
    @BindView(R.id.tv_lower_lower_number)
    TextView mTvLowerLowerNumber;
    @BindView(R.id.lv_data)
    ListView mLvData;
    @BindView(R.id.freshLayout)
    SwipeRefreshLayout mFreshLayout;

    private MyTeamAdapter mAdapter;
    /**
     * The 1-based page requested by the next getData call. It advances only after a full page
     * arrives and goes back to 1 on refresh.
     */
    private int mCurrentPage = 1;
    /**
     * Works as a flag: 1 allows one more page load from the scroll listener, and 0 blocks it.
     */
    private int mReachLastPositionCount = 0;
    /**
     * Index of the last visible list row, updated on every onScroll.
     */
    private int mLastItem;
    private int mItemCount = 0;
    private int mStatusBarHeight = 0;

    /**
     * Holds only the members of the latest response. It is cleared before each parse, and the
     * adapter keeps the accumulated list.
     */
    private List<MyTeamEneity> mData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        // Fields are null until this bind runs, and setTopLayout and every later step use them.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("我的奖金");
        mFreshLayout.setOnRefreshListener(onRefreshListener);
        mFreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mFreshLayout.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mFreshLayout.setProgressBackgroundColor(R.color.white); // 设定下拉圆圈的背景
        mFreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));// 设置圆圈的颜色
        mAdapter = new MyTeamAdapter(this);
        mLvData.setAdapter(mAdapter);
        mLvData.setOnScrollListener(this);
        getData();

    }

    /**
     * On KitKat and later, sizes the spacer view to the status bar height, so the content sits
     * below the translucent bar set in onCreate. Older versions hide the spacer.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mViewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            mViewTop.setLayoutParams(params);

        } else {
            mViewTop.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.img_back, R.id.layout_total})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_total:
                openActivity(MyDistributionActivity.class);
                break;
        }
    }
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // The reload runs 700 ms later. The spinner is stopped first, so if the network or
            // login check fails the list simply keeps its old contents.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // 更新数据
                    // 更新完后调用该方法结束刷新
                    mFreshLayout.setRefreshing(false);
                    if (!checkNet()) {
                        return;
                    }
                    if (!checkLogged()) {
                        return;
                    }
                    // Every paging field is reset before page 1 is requested. With mItemCount at 0
                    // the scroll condition cannot match until new rows arrive.
                    mCurrentPage = 1;
                    mAdapter.removeAll();
                    mData.clear();
                    mReachLastPositionCount = 0;
                    mItemCount = 0;
                    getData();
                }
            }, 700);
        }
    };
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", mCurrentPage + "");
        // The fixed page size of 10 is the same threshold used at the full-page check below.
        map.put("rows", "10");
        OkHttpUtils.post().url(Url.MY_TEAM + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request for a later page re-arms the flag without advancing
                // mCurrentPage, so the next idle scroll at the bottom retries that same page.
                if (mCurrentPage > 1) {
                    mReachLastPositionCount = 1;
                }
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                // An errorCode of "0" is success and "-1" is handled as a lost login. Any other
                // code shows the server's message.
                String errerCode = jsonData.optString("errorCode");

                if (errerCode.equals("0")){
                    JsonData data = jsonData.optJson("data");
                    String sum_all_people = data.optString("sum_all_people");
                    String sum_first_people = data.optString("sum_first_people");
                    String sum_second_people = data.optString("sum_second_people");
                    String sum_money = data.optString("sum_money");

                    // The totals come with every page, so later pages overwrite them with the
                    // latest values.
                    mTxtTotal.setText(sum_money);
                    mTvTotalPeople.setText("总人数: " + sum_all_people + "人");
                    mTvLowerNumber.setText("小队长: " + sum_first_people + "人");
                    mTvLowerLowerNumber.setText("小分队: " + sum_second_people + "人");

                    mData.clear();
                    JsonData info = data.optJson("info");
                    // An empty info array stops paging because the flag stays 0. Only page 1 shows
                    // the no-data toast.
                    if (info.length() > 0) {

                        for (int i = 0;i<info.length();i++){
                            JsonData itemdata = info.optJson(i);
                            String memberId = itemdata.optString("id");
                            String phone = itemdata.optString("phone");
                            String name = itemdata.optString("name");
                            String level = itemdata.optString("level");
                            String sum_order = itemdata.optString("sum_order");
                            String sum_finish_order = itemdata.optString("sum_finish_order");
                            String created_at = itemdata.optString("created_at");

                            MyTeamEneity member = new MyTeamEneity(memberId,phone,name,level,sum_order,sum_finish_order,created_at);
                            mData.add(member);
                        }
                        Log.e("LLPP",mData.get(0).getName());
                        mAdapter.append(mData);
                        // mItemCount is compared against mLastItem + 1 in onScrollStateChanged.
                        // It must follow the adapter's total, not this page's size.
                        mItemCount = mAdapter.getCount();
                        // Only a page of 10 or more rows is taken to mean more may follow. For
                        // example, page 1 with 10 rows sets mCurrentPage to 2 and the flag to 1,
                        // while 7 rows leave the flag at 0 and loading ends.
                        if (info.length() >= 10) {
                            mAdapter.notifyDataSetChanged();
                            mReachLastPositionCount = 1;
                            mCurrentPage++;
                        }
                    } else {
                        if (mCurrentPage == 1) {
                            ToastUtils.show(context,"无数据");
                        }
                    }
                }else if (errerCode.equals("-1")) {
                    // Clears all three login flags before opening LoginActivity with "from" set to
                    // "-1".
                    PreferenceHelper.write(context,
                            SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context,
                            SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context,
                            SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.IS_WX_LOGIN, false);
                    ToastUtils.show(context,
                            jsonData.optJson("message").optString(
                                    "message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class,
                            bundle);
                } else {
                    ToastUtils.show(context,
                            jsonData.optJson("message").optString(
                                    "message"));
                }
            }
        });
    }
    /**
     * A message whose what is 1 runs getData for the current mCurrentPage; any other value is
     * ignored.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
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
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loads the next page only when the last visible row is the last adapter row (mItemCount
        // holds the adapter count) and the previous response was a full page. For example, with 10
        // rows loaded, the last row is visible when mLastItem is 9.
        if ((mLastItem + 1) == mItemCount && mReachLastPositionCount == 1) {
            switch (scrollState) {
                case SCROLL_STATE_TOUCH_SCROLL:
                    break;
                case SCROLL_STATE_FLING:
                    break;
                //这个是当手离开屏幕后列表因为惯性继续滑动一段距离停下时候的状态，所以这里我们也假设停下来的时候就滑到底部了。
                case SCROLL_STATE_IDLE:
                    myHandler.sendEmptyMessage(1);
                    // Clearing the flag right after queueing the request stops repeated idle
                    // events from asking for the same page twice. Only a later full-page response
                    // or a failed request for that page sets it again.
                    mReachLastPositionCount = 0;
                    break;

            }
        }
    }



    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last visible row. For example, firstVisibleItem 3 with 7 visible rows gives
        // 9, the tenth row.
        mLastItem = firstVisibleItem + visibleItemCount - 1;

    }
}
