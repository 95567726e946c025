/*
 * Lists intent orders fetched page by page from Url.INTENT_ORDER with the login token, with
 * pull-to-refresh and loading of the next page when scrolling stops at the list's end. Rows are
 * parsed into IntentOrderEntity objects and added to mData, the list handed to IntentOrderAdapter,
 * and the adapter is then notified. A page of 10 or more items arms paging through
 * mReachLastPositionCount and advances mCurrentPage. onScroll and onScrollStateChanged then send
 * message 1, which myHandler turns into another getData. onResume and the refresh both reset the
 * page, rows and counters and reload page 1. An empty first page swaps the list for the no-data
 * layout.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.IntentOrderAdapter;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.IntentOrderEntity;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 意向单
 */
public class IntentOrderActivity extends BaseActivity implements AbsListView.OnScrollListener{

    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lv_intent_order)
    ListView mLvIntentOrder;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rlayout_no_data)
    RelativeLayout mRlNoData;
    /**
     * Set by setTopLayout on KitKat and later; it stays 0 on older versions.
     */
    private int mStatusBarHeight;
    private int mCurrentPage = 1;
    /**
     * Accumulates every loaded page. It is the same list passed to the adapter, so it is cleared
     * only on refresh or resume.
     */
    private List<IntentOrderEntity> mData = new ArrayList<>();
    private IntentOrderAdapter mAdapter;
    /**
     * 1 when a full page was loaded and the next may be requested from the list's end; 0 while
     * none is due or a load is pending.
     */
    private int mReachLastPositionCount = 0;
    private int mItemCount = 0;
    private int mLastItem;

    /**
     * Only what 1 triggers a load; every message is also passed on to the base handleMessage.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getData();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mViewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            mViewTop.setLayoutParams(params);
        } else {
            mViewTop.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intent_order);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("意向单");
        // No load starts here; onResume, which Android calls after onCreate, issues the first
        // request.
        initView();
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);//设置刷新圈大小
        mRefreshLayout.setDistanceToTriggerSync(100);// 拉动多少距离后实现刷新，可以自定义距离
        mRefreshLayout.setProgressBackgroundColor(R.color.white);// 设置刷新圈背景
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        // The adapter gets mData itself, so getData adds rows to that list and then only has to
        // notify the adapter.
        mAdapter = new IntentOrderAdapter(context, mData);
        mLvIntentOrder.setAdapter(mAdapter);
        mLvIntentOrder.setOnScrollListener(this);
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + mCurrentPage);
        OkHttpUtils.get().url(Url.INTENT_ORDER + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed next page may be asked for again from the list's end.
                        if (mCurrentPage > 1) {
                            mReachLastPositionCount = 1;
                        }
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        // Only errorCode 0 is handled; for any other code the callback changes
                        // nothing.
                        if ("0".equals(errorCode)) {
                            // A successful answer restores the list and hides the no-data layout
                            // before the rows are even checked.
                            mRlNoData.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            JsonData data = jsonData.optJson("data");
                            JsonData info = data.optJson("info");

                            if (info != null && info.length() > 0) {
                                for (int i = 0; i < info.length(); i++) {
                                    JsonData info_data = info.optJson(i);
                                    String order_id = info_data.optString("id");
                                    String name = info_data.optString("name");
                                    String phone = info_data.optString("phone");
                                    String room_type_str = info_data.optString("room_type_str");
                                    String area = info_data.optString("area");
                                    String project_type_str = info_data.optString("project_type_str");
                                    String combo_name = info_data.optString("combo_name");
                                    String created_at = info_data.optString("created_at");
                                    // created_at is parsed with yyyy-MM-dd and formatted back, so
                                    // only its leading date part survives, because
                                    // SimpleDateFormat.parse ignores trailing text such as a time
                                    // of day. If parsing fails, the stack trace is printed and the
                                    // booking time stays an empty string.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    String time = "";
                                    Date date = null;
                                    try {
                                        date = sdf.parse(created_at);
                                        time = sdf.format(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    String start_time = info_data.optString("start_time");
                                    String end_time = info_data.optString("end_time");
                                    String province_name = info_data.optString("province_name");
                                    String city_name = info_data.optString("city_name");
                                    String district_name = info_data.optString("district_name");
                                    String address = info_data.optString("address");
                                    String price = info_data.optString("price");

                                    IntentOrderEntity entity = new IntentOrderEntity();
                                    entity.setId(order_id);
                                    entity.setName(name);
                                    entity.setPhone(phone);
                                    entity.setHouseType(room_type_str);
                                    entity.setArea(area);
                                    entity.setContent(project_type_str);
                                    entity.setProblemType(combo_name);
                                    entity.setBookTime(time);
                                    // The free period is shown as start and end joined by a tilde;
                                    // for example, start A and end B give A~B.
                                    entity.setEmptyTime(start_time+"~"+end_time);
                                    // Address parts are joined with no separator, province first.
                                    entity.setAddress(province_name + city_name + district_name + address);
                                    entity.setValuation(price);
                                    mData.add(entity);
                                }
                                mAdapter.notifyDataSetChanged();
                                // mItemCount now counts all loaded rows, for example 20 after two
                                // full pages, for the end-of-list check.
                                mItemCount = mAdapter.getCount();
                                // At least 10 items counts as a full page, so paging is armed and
                                // the page number advances, for example from 1 to 2. A shorter
                                // page leaves paging off, so the list ends there.
                                if (info.length() >= 10) {
                                    mAdapter.notifyDataSetChanged();
                                    mReachLastPositionCount = 1;
                                    mCurrentPage += 1;
                                }
                            } else {
                                // An empty later page keeps the rows already shown; only an empty
                                // first page switches to the no-data layout and shows a toast.
                                if (mCurrentPage == 1) {
                                    mRlNoData.setVisibility(View.VISIBLE);
                                    mRefreshLayout.setVisibility(View.GONE);
                                    ToastUtils.show(context, "无数据");
                                }
                            }
                        }
                    }


                });
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // After 700 ms the spinner is stopped; the reset and reload happen only if checkNet
            // passes, and otherwise the current rows stay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                    if (checkNet()) {
                        // The same reset as in onResume: page 1, no rows, paging off and a zero
                        // count, so the reload does not append to old data.
                        mCurrentPage = 1;
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        mReachLastPositionCount = 0;
                        mItemCount = 0;
                        getData();
                    }
                }
            }, 700);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, which also covers the first display after
        // onCreate.
        mCurrentPage = 1;
        mData.clear();
        // Told at once, so a layout pass before the answer finds no rows gone unnoticed.
        mAdapter.notifyDataSetChanged();
        mReachLastPositionCount = 0;
        mItemCount = 0;
        getData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both must hold: the last visible row is the final adapter row, and paging is armed. For
        // example, with 20 rows, mLastItem 19 meets the first condition, and the load starts once
        // scrolling goes idle.
        if (mLastItem + 1 == mItemCount && mReachLastPositionCount == 1) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    myHandler.sendEmptyMessage(1);
                    // Disarming at once stops repeated idle events at the bottom from queueing
                    // more loads before the answer arrives.
                    mReachLastPositionCount = 0;
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first row 5 with 5 visible gives 9; with mItemCount 10 that meets the
        // end-of-list check.
        mLastItem = firstVisibleItem + visibleItemCount - 1;
    }
}
