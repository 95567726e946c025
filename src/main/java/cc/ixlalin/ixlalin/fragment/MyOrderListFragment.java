/*
 * Shows a paged list of orders for one status passed as an argument. It reloads from page 1 on
 * pull-to-refresh, when the page becomes visible, and on return from a details screen, and it asks
 * for the next page when the list stops on its last row. getData posts to the orders endpoint and
 * appends parsed rows to mOrderList, which the adapter displays. mCurrentPage, mItemCount and
 * mReachLastPositionCount together arm and disarm the load-more trigger. The list's touch is
 * turned off while a reset load is pending and turned on again when a reply or error arrives.
 */
package cc.ixlalin.ixlalin.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.BindView;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.activity.LoginActivity;
import cc.ixlalin.ixlalin.activity.MyOrderDetailsActivity;
import cc.ixlalin.ixlalin.adapter.MyOrderAdapter;
import cc.ixlalin.ixlalin.base.BaseFragment;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.MyOrderBean;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.ToastUtils;
import cc.ixlalin.ixlalin.view.TouchListView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as the list's scroll listener and as the adapter's callback, which flags a trip to
 * another screen so the list reloads on return.
 */
public class MyOrderListFragment extends BaseFragment implements AbsListView.OnScrollListener, MyOrderAdapter.GoOtherActivityListener {

    @BindView(R.id.mLvIncome)
    TouchListView mMLvIncome;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mFreshLayout;
    @BindView(R.id.layout_no_data)
    View mLayoutNoData;


    /**
     * Next page to request, starting at 1; it advances only after a full page arrives.
     */
    private int mCurrentPage = 1;
    /**
     * Page size sent to the server; a reply with fewer rows than this is taken as the last page.
     */
    private int rows = 10;
    private List<MyOrderBean> mOrderList = new ArrayList<>();
    private MyOrderAdapter mAdapter;
    /**
     * Adapter index of the last visible row, updated on every scroll callback.
     */
    private int mLastItem;
    /**
     * Set to 1 while another page may exist and cleared when a load-more is sent, so one idle stop
     * at the end sends one request.
     */
    private int mReachLastPositionCount = 0;
    /**
     * Row count after the last reply; compared with mLastItem to detect that the end of the list
     * is shown.
     */
    private int mItemCount = 0;
    private String mStatus;
    /**
     * Set when a details screen is opened, by row click or adapter callback, so onResume reloads
     * from page 1.
     */
    private boolean isGoDetails;
    /**
     * Set when setUserVisibleHint has just started a load, so the onResume that follows does not
     * load a second time.
     */
    private boolean isAlreadyGet;
    /**
     * Write state from the last parsed row, copied into the bean; it is only set for status 1 or
     * 2.
     */
    private String isWrite;


    public MyOrderListFragment() {

    }


    /**
     * The status travels in the arguments, so it is still there after recreation and is read back
     * in onCreate.
     */
    public static MyOrderListFragment newInstance(String status) {
        MyOrderListFragment fragment = new MyOrderListFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        mFreshLayout.setOnRefreshListener(onRefreshListener);
        mFreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mFreshLayout.setDistanceToTriggerSync(100);
        mFreshLayout.setProgressBackgroundColor(R.color.white);
        mFreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));

        mMLvIncome.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position is used as an index into mOrderList, so this relies on the adapter
                // rows matching that list in order.
                bundle.putString("id", mOrderList.get(position).getId());
                openActivity(MyOrderDetailsActivity.class, bundle);
                isGoDetails = true;
            }
        });

    }

    /**
     * Set once onCreate has run; setUserVisibleHint only starts a load after that point.
     */
    private boolean isCreate = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStatus = bundle.getString("status");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from details resets paging and reloads, so changes made on that screen show
        // up.
        if (isGoDetails) {
            mCurrentPage = 1;
            mOrderList.clear();
            mMLvIncome.setCanMove(false);
            mReachLastPositionCount = 0;
            mItemCount = 0;
            getData();
            isGoDetails = false;
        } else {
            // isVisible comes from the base class; a visible page reloads only if the visibility
            // hint has not just done so, and the flag is cleared either way so a later resume
            // reloads.
            if (isVisible) {
                if (!isAlreadyGet) {
                    mCurrentPage = 1;
                    mOrderList.clear();
                    mMLvIncome.setCanMove(false);
                    mReachLastPositionCount = 0;
                    mItemCount = 0;
                    getData();
                }
                isAlreadyGet = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("KLKL", mStatus + "---isvisible");
        // Each time the page becomes visible after creation, it reloads from page 1 and marks the
        // load as done for the onResume that may follow.
        if (isVisibleToUser && isCreate) {
            isAlreadyGet = true;
            mCurrentPage = 1;
            mOrderList.clear();
            mMLvIncome.setCanMove(false);
            mReachLastPositionCount = 0;
            mItemCount = 0;
            getData();
        } else {
            isAlreadyGet = false;
        }
    }

    @Override
    protected void initData() {
        // The adapter is given the list that getData fills, so clearing or appending to mOrderList
        // and then calling notifyDataSetChanged is how rows are refreshed.
        mAdapter = new MyOrderAdapter(getActivity(), mOrderList);
        mAdapter.setGoOtherActivityListener(this);
        mMLvIncome.setAdapter(mAdapter);
        mMLvIncome.setOnScrollListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_order_all;
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Touch is turned off at once; the reset and load wait 700 ms, and the spinner is
            // hidden before the request is sent.
            mMLvIncome.setCanMove(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFreshLayout.setRefreshing(false);
                    mCurrentPage = 1;
                    mOrderList.clear();
                    mReachLastPositionCount = 0;
                    mItemCount = 0;
                    getData();
                }
            }, 700);
        }
    };


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Example: 10 rows loaded gives mItemCount 10; when row 9 is last visible and the list
        // stops, page 2 is asked for.
        if (mLastItem + 1 == mItemCount && mReachLastPositionCount == 1) {
            switch (scrollState) {
                // 当不滚动时
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // The load is posted through myHandler. Disarming right after keeps further
                    // idle events at the end from asking again until a reply re-arms it.
                    myHandler.sendEmptyMessage(1);
                    mReachLastPositionCount = 0;
                    break;
            }
        }
    }


    /**
     * Handler bound to the thread that creates the fragment; message 1 loads the next page.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getData();//加载更多数据
                    break;
                default:

                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 5 with 6 rows visible gives mLastItem 10.
        mLastItem = firstVisibleItem + visibleItemCount - 1;

        // Pull-to-refresh is allowed only when the first row's top sits at the list top; with no
        // child views yet, it stays enabled.
        boolean enable = true;
        if (mMLvIncome != null && mMLvIncome.getChildCount() > 0) {
            // check if the first item of the list is visible
            boolean firstItemVisible = mMLvIncome.getFirstVisiblePosition() == 0;
            // check if the top of the first item is visible
            boolean topOfFirstItemVisible = mMLvIncome.getChildAt(0).getTop() == 0;
            // enabling or disabling the refresh layout
            enable = firstItemVisible && topOfFirstItemVisible;
        }

        mFreshLayout.setEnabled(enable);

    }

    /**
     * Posts status, page and rows with the token in the URL; rows are appended to mOrderList,
     * which the caller clears first for a fresh load. The answer to a page asked for before such a
     * reset (a load-more still pending at a refresh) is dropped.
     */
    private void getData() {
        // The page is captured at send time so both callbacks can tell whether a reset has
        // happened since.
        final int page = mCurrentPage;
        Map<String, String> map = new HashMap<>();
        map.put("status", mStatus);
        map.put("page", "" + mCurrentPage);
        map.put("rows", "" + rows);
        OkHttpUtils.post().url(Url.MY_ORDERS + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On network error the list is redrawn and touch is enabled again, but the page
                // number stays, so the same page is asked for next time: a failed load-more
                // arms the end of the list again.
                mAdapter.notifyDataSetChanged();
                mMLvIncome.setCanMove(true);
                ToastUtils.show(getContext(), "网络异常");
                if (page > 1 && page == mCurrentPage) {
                    mReachLastPositionCount = 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (page != mCurrentPage) {
                    return;
                }
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {
                    JsonData data = jsonData.optJson("data");
                    JsonData info = data.optJson("info");
                    for (int i = 0; i < info.length(); i++) {
                        JsonData item_info = info.optJson(i);
                        String order_id = item_info.optString("id");//订单id
                        String status = item_info.optString("status");//状态
                        String order_no = item_info.optString("order_no");//合同号
                        String house_type = item_info.optString("room_type_str");//户型
                        String user_name = item_info.optString("name");//业主姓名
                        String user_phone = item_info.optString("phone");//业主电话
                        String brush_area = item_info.optString("area");//刷漆面积
                        String work_content = item_info.optString("project_type_str");//工作内容
                        String sale_man = item_info.optString("salesman_name");//销售
                        String saleman_phone = item_info.optString("salesman_phone");//销售电话
                        String supervisor_name = item_info.optString("supervisor_name");//监理名字

                        String out_line_pay_first = item_info.optString("out_line_pay_first");//线下第一次付款查看
                        String out_line_pay_last = item_info.optString("out_line_pay_last");//线下第二次付款查看

                        // The flag depends on the tab: status 1 checks the first offline payment
                        // field, status 2 the last one; "0" gives "0", and any other value gives
                        // "1".
                        if (mStatus.equals("1")) {
                            if (out_line_pay_first.equals("0")) {
                                isWrite = "0";
                            } else {
                                isWrite = "1";
                            }
                        } else if (mStatus.equals("2")) {
                            if (out_line_pay_last.equals("0")) {
                                isWrite = "0";
                            } else {
                                isWrite = "1";
                            }
                        }

                        String supervisor_phone = item_info.optString("supervisor_phone");//监理电话
                        String project_manager = item_info.optString("pm_name");//项目经理
                        String renovation_package = item_info.optString("combo_name");//装修套餐
                        String renovation_price = item_info.optString("total_price");//装修总价
                        String is_acceptance = item_info.optString("is_acceptance");//是否通过验收
                        String renovation_type = item_info.optString("type");//装修类型， 2：半包
                        String created_at = item_info.optString("created_at");//订单创建时间

                        // Area and price get unit suffixes, type "2" maps to the half-package
                        // label and every other type to full, and the creation time keeps its
                        // first 10 characters; values shorter than 10 or null become empty.
                        MyOrderBean bean = new MyOrderBean(order_id, status, order_no, user_name, user_phone, house_type, brush_area + "m²", work_content, sale_man, saleman_phone, supervisor_name, supervisor_phone, project_manager, renovation_package, renovation_price + "元", is_acceptance, "2".equals(renovation_type) ? "半包" : "全包", created_at != null && created_at.length() >= 10 ? created_at.substring(0, 10) : "");
                        // For other statuses the bean's write flag is left unset.
                        if (mStatus.equals("1") || mStatus.equals("2")) {
                            bean.setIsWrite(isWrite);
                        }
                        mOrderList.add(bean);

                    }

                    // A full page suggests more remain. For example, 10 rows on page 1 moves to
                    // page 2 and arms load-more, while 7 rows leave paging off.
                    if (info.length() >= rows) {
                        mCurrentPage++;
                        mReachLastPositionCount = 1;
                    }
                } else if (errorCode.equals("-1")) {

                    // -1 is handled as a lost session: the message is shown, the three login flags
                    // are cleared, and the login screen opens with from set to -1.
                    ToastUtils.show(getContext(), jsonData.optJson("message").optString("message"));

                    PreferenceHelper.write(getContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(getContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(getContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);


                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);

                } else {
                    ToastUtils.show(getContext(), jsonData.optJson("message").optString("message"));
                }
                Log.e("olo", "status---" + mStatus);
                // These steps run for every reply code, so the list is redrawn and touch is turned
                // on again even after an error message.
                mAdapter.notifyDataSetChanged();
                // mItemCount feeds the end-of-list check in onScrollStateChanged.
                mItemCount = mAdapter.getCount();
                mMLvIncome.setCanMove(true);

                // When there are no rows, the empty layout takes the list's place.
                if (mOrderList.size() > 0) {
                    mLayoutNoData.setVisibility(View.GONE);
                    mMLvIncome.setVisibility(View.VISIBLE);
                } else {
                    mLayoutNoData.setVisibility(View.VISIBLE);
                    mMLvIncome.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setIsGoDetails() {
        isGoDetails = true;
    }
}
