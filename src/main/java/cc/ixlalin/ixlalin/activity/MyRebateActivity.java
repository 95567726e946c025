/*
 * Shows the signed-in user's coupons page by page in a list, with pull-to-refresh and load-more on
 * scroll. onCreate binds the views, then calls getData for page 1 when checkNet passes and shows
 * the no-network panel when it fails. getData fetches one page, rebuilds mData from it and appends
 * it to the adapter. onScroll records the last visible position and enables pull-to-refresh only
 * at the very top. When the last loaded row is visible and mReachLastPositionCount is armed,
 * onScrollStateChanged posts message 1 to myHandler, which loads the next page; pull-to-refresh
 * resets the paging state and reloads page 1.
 */
package cc.ixlalin.ixlalin.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.MyRebateAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.RebateBean;
import cc.ixlalin.ixlalin.eventbus.EventFactory;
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

public class MyRebateActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_rebate_total)
    TextView mTvRebateTotal;
    @BindView(R.id.list_rebate)
    ListView mListRebate;
    @BindView(R.id.freshLayout)
    SwipeRefreshLayout mFreshLayout;
    @BindView(R.id.rl_no_net)
    RelativeLayout mRlNoNet;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.llayout_data)
    LinearLayout mLlayoutData;
    @BindView(R.id.rlayout_no_data)
    RelativeLayout mRlayoutNoData;
    private MyRebateAdapter mAdapter;
    /**
     * Holds only the page from the latest successful response: it is cleared before each parse and
     * then appended to the adapter, which keeps the full list.
     */
    private List<RebateBean> mData = new ArrayList<>();
    /**
     * Status bar height in pixels, used to size the spacer view on API 19 and later; it stays 0
     * below that.
     */
    private int mStatusBarHeight = 0;
    private int mCurrentPage = 1;//当前页码
    /**
     * Set to 1 when a full page (10 or more items) arrived, so another page may exist, or when a
     * load-more failed; it is cleared once a load-more is sent, so one idle scroll asks for just
     * one page.
     */
    private int mReachLastPositionCount = 0;
    private int mLastItem;  //最后一个条目的位置
    private int mItemCount = 0;//已加载的条目总数
    /**
     * Waits 700 ms on a new Handler and hides the spinner, then, after the network and login
     * checks, resets paging to page 1 and reloads.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The spinner is stopped before the checks, so it never stays on when they
                    // return early.
                    mFreshLayout.setRefreshing(false);
                    // 如果没网，则直接return
                    if (!checkNet()) {
                        return;
                    }
                    // 未登录则直接return
                    if (!checkLogged()) {
                        return;
                    }

                    // Page, adapter rows, page buffer, load-more flag and loaded count all go back
                    // to their start values, so onScrollStateChanged cannot request a stale page
                    // and the first response is shown alone.
                    mCurrentPage = 1;
                    mAdapter.removeAll();
                    mData.clear();
                    mReachLastPositionCount = 0;
                    mItemCount = 0;
                    if (checkNet()) {
                        mFreshLayout.setVisibility(View.VISIBLE);
                        mRlNoNet.setVisibility(View.GONE);
                        getData();
                    } else {
                        mFreshLayout.setVisibility(View.GONE);
                        mRlNoNet.setVisibility(View.VISIBLE);
                    }
                }
            }, 700);
        }
    };
    /**
     * Receives message 1 from onScrollStateChanged and loads the page held in mCurrentPage; other
     * message codes are ignored.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (checkNet()) {
                        mFreshLayout.setVisibility(View.VISIBLE);
                        mRlNoNet.setVisibility(View.GONE);
                        getData();
                    } else {
                        mFreshLayout.setVisibility(View.GONE);
                        mRlNoNet.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * On API 19 and later onCreate makes the status bar translucent, so viewTop is sized to the
     * status bar height to keep the content below it; older versions hide the spacer.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rebate);
        // Binding must come before setTopLayout and initView, since both use the bound fields.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(MyRebateActivity.this, true);
        mTvTitle.setText("我的优惠券");
        mTvType.setText("我的积分总额");
        initView();
        if (checkNet()) {
            mFreshLayout.setVisibility(View.VISIBLE);
            mRlNoNet.setVisibility(View.GONE);
            getData();
        } else {
            mFreshLayout.setVisibility(View.GONE);
            mRlNoNet.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mFreshLayout.setOnRefreshListener(onRefreshListener);
        mFreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mFreshLayout.setDistanceToTriggerSync(100);
        mFreshLayout.setProgressBackgroundColor(R.color.white);
        mFreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        mAdapter = new MyRebateAdapter(this);
        mListRebate.setAdapter(mAdapter);
        // The activity itself is the scroll listener; onScroll and onScrollStateChanged drive
        // load-more.
        mListRebate.setOnScrollListener(this);
        mListRebate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only items whose status is "1" can be tapped. The status comes from the item's
                // "error_code" field; the row is the adapter's, which holds every loaded page.
                RebateBean bean = (RebateBean) mAdapter.getItem(position);
                if (bean.getStatus().equals("1")) {
                    String type = bean.getDisType();
                    // dis_type "1" and "2" send an event to switch the home screen to tab 3 or 2,
                    // open HomeActivity and close this screen. "3" opens the product detail for
                    // the item's goods id and keeps this screen open; any other value does
                    // nothing.
                    switch (type) {
                        case "1":
                            EventFactory.sendTransitionHomeTab(3);
                            openActivity(HomeActivity.class);
                            finish();
                            break;
                        case "2":
                            EventFactory.sendTransitionHomeTab(2);
                            openActivity(HomeActivity.class);
                            finish();
                            break;
                        case "3"://3:商品
                            String goodsId = bean.getGoodsId();
                            Intent intent = new Intent(MyRebateActivity.this, ProductDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", goodsId);
                            bundle.putString("isShoppingmall", "1");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Requests page mCurrentPage with 10 rows. A failed request is told to the user and, for a next
     * page, arms the scroll listener again; the list stays as it was.
     */
    private void getData() {
        // page is 1-based and starts at 1; it only advances after a response with at least 10
        // rows.
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + mCurrentPage);
        map.put("rows", "10");
        OkHttpUtils.get()
                .url(Url.REBATE + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // mCurrentPage was not advanced, so re-arming the flag makes the next idle
                        // scroll at the bottom retry the same page; a failed first page leaves the
                        // flag at 0.
                        if (mCurrentPage > 1) {
                            mReachLastPositionCount = 1;
                        }
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errerCode = jsonData.optString("errorCode");
                        // "0" is success, and "-1" clears the login state and sends the user to
                        // LoginActivity; any other code shows the server's message.
                        if (errerCode.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            String sum_rebate = data.optString("sum_rebate");
                            //设置优惠券所有金额
                            mTvRebateTotal.setText(sum_rebate);
                            mLlayoutData.setVisibility(View.VISIBLE);
                            mRlayoutNoData.setVisibility(View.GONE);
                            // Clearing here means append receives only this page's rows, so
                            // earlier pages are not added twice.
                            mData.clear();
                            JsonData info = data.optJson("info");
                            // If info is missing or empty, page 1 swaps the list for the no-data
                            // panel; on later pages nothing changes and load-more stays off.
                            if (info != null && info.length() > 0) {
                                for (int i = 0; i < info.length(); i++) {
                                    JsonData itemdata = info.optJson(i);
                                    RebateBean bean = new RebateBean();
                                    bean.setId(itemdata.optString("id"));
                                    bean.setTypeName(itemdata.optString("type_str"));
                                    bean.setDate("使用期限:" + itemdata.optString("start_date") + "～" + itemdata.optString("end_date"));
                                    String disType = itemdata.optString("dis_type");
                                    bean.setDisType(disType);
                                    // For goods coupons (dis_type "3") the amount shown is
                                    // goods_price, otherwise it is value. value is also stored as
                                    // the goods id, which the item click uses only for dis_type
                                    // "3".
                                    if ("3".equals(disType)) {
                                        bean.setDiscountName(itemdata.optString("dis_type_str"));
                                        bean.setMoney(itemdata.optString("goods_price"));
                                    } else {
                                        bean.setDiscountName(itemdata.optString("dis_type_str"));
                                        bean.setMoney(itemdata.optString("value"));
                                    }
                                    //记录优惠券商品的id
                                    bean.setGoodsId(itemdata.optString("value"));
                                    String type = itemdata.optString("type");
                                    bean.setType(type);
                                    // The icon is chosen by coupon type 1 to 4; any other type
                                    // leaves the image unset.
                                    if ("4".equals(type)) {
                                        bean.setImgRes(R.mipmap.icon_indent_in_my_rebate);
                                    } else if ("3".equals(type)) {
                                        bean.setImgRes(R.mipmap.icon_friends_in_my_rebate);
                                    } else if ("2".equals(type)) {
                                        bean.setImgRes(R.mipmap.icon_distribution_in_my_rebate);
                                    } else if ("1".equals(type)) {
                                        bean.setImgRes(R.mipmap.icon_user_in_my_rebate);
                                    }
                                    bean.setGoodsName(itemdata.optString("goods_name"));
                                    bean.setStatus(itemdata.optString("error_code"));
                                    mData.add(bean);
                                }
                                mAdapter.append(mData);
                                // 加载更多时，能运行到这，说明至少有第一页数据
                                mItemCount = mAdapter.getCount();
                                // 说明当前页数据加载完并且可能存在下一页   Note: 最后一页 size 可能==> 0
                                if (info.length() >= 10) {
                                    // Example: page 1 returns 10 rows, so mItemCount becomes 10,
                                    // the page becomes 2 and the flag arms load-more. A page with
                                    // 7 rows leaves the flag at 0, so no further page is requested
                                    // until a refresh.
                                    mAdapter.notifyDataSetChanged();
                                    mReachLastPositionCount = 1;
                                    mCurrentPage++;
                                }
                            } else if (mCurrentPage == 1) {
                                //第一页没有数据
                                mLlayoutData.setVisibility(View.GONE);
                                mRlayoutNoData.setVisibility(View.VISIBLE);
                            }
                        } else if (errerCode.equals("-1")) {
                            // All three login flags in preferences are cleared before
                            // LoginActivity is opened with from set to "-1".
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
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
     * The generated binder also wires this method: the retry panel repeats the network check and
     * the load, and back closes the screen.
     */
    @OnClick({R.id.img_back, R.id.rl_no_net})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry loads whatever page mCurrentPage currently holds.
            case R.id.rl_no_net:
                if (checkNet()) {
                    mFreshLayout.setVisibility(View.VISIBLE);
                    mRlNoNet.setVisibility(View.GONE);
                    getData();
                } else {
                    mFreshLayout.setVisibility(View.GONE);
                    mRlNoNet.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Example: with 10 rows loaded and positions 3 to 9 visible, mLastItem is 9, so 9 + 1 ==
        // 10; with the flag armed, stopping the scroll asks for page 2.
        if ((mLastItem + 1) == mItemCount && mReachLastPositionCount == 1) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    //如果等于最后数量，就发送消息到handler中
                    myHandler.sendEmptyMessage(1);
                    //进行重置操作
                    mReachLastPositionCount = 0;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last visible row: first 3 with 7 visible gives 9. This runs on every
        // scroll, so the value is current when the scroll state changes.
        mLastItem = firstVisibleItem + visibleItemCount - 1;

        // With no rows on screen, refresh stays enabled. Otherwise it is enabled only when row 0
        // is shown with its top at the list's top edge, so pulling down mid-list scrolls instead
        // of refreshing.
        boolean enable = true;
        if (mListRebate != null && mListRebate.getChildCount() > 0) {
            // check if the first item of the list is visible
            boolean firstItemVisible = mListRebate.getFirstVisiblePosition() == 0;

            // check if the top of the first item is visible
            // FirstView 由上而下的偏移
            boolean topOfFirstItemVisible = mListRebate.getChildAt(0).getTop() == 0;

            // enabling or disabling the refresh layout
            enable = firstItemVisible && topOfFirstItemVisible;
        }
        mFreshLayout.setEnabled(enable);
    }

}
