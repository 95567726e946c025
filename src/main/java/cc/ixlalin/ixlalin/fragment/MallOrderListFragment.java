/*
 * Shows mall orders for one status as a paged list; the status is passed to newInstance. Each full
 * reload resets the page counter, clears mOrderList and the paging flags, then calls getData.
 * getData posts status, page and rows to the order endpoint and appends the parsed orders to the
 * same list object the adapter was given. Reloads come from pull-to-refresh, from the fragment
 * becoming visible to the user, or from resuming. The next page is requested through myHandler
 * when scrolling stops at the bottom row. Confirm and cancel taps from the adapter open a dialog,
 * call an order API, and ask the host through GotoFinishedListener to switch position.
 */
package cc.ixlalin.ixlalin.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.activity.LoginActivity;
import cc.ixlalin.ixlalin.adapter.MallOrderAdapter;
import cc.ixlalin.ixlalin.base.BaseFragment;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.MailOrderGoodBean;
import cc.ixlalin.ixlalin.eneity.MallOrderBean;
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

public class MallOrderListFragment extends BaseFragment implements AbsListView.OnScrollListener, MallOrderAdapter.OnConfirmOrderClickListener {

    @BindView(R.id.mLvIncome)
    TouchListView mMLvIncome;
    /**
     * 1-based page sent to the server. It advances only after a response holding at least 10
     * orders, and every reload sets it back to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Page size sent as rows. The end-of-data test in getData compares with the literal 10, not
     * this field, so the two agree only while this stays 10.
     */
    private int rows = 10;
    private MallOrderAdapter mAdapter;
    /**
     * This same list object is passed to the adapter in initData. Reloads clear it in place and
     * getData appends to it, each time followed by notifyDataSetChanged.
     */
    private List<MallOrderBean> mOrderList = new ArrayList<>();
    /**
     * Adapter position of the bottom visible row, updated on every onScroll.
     */
    private int mLastItem;
    /**
     * Used as a flag. 1 means the last response was a full page, so one more page may be loaded.
     * It drops to 0 when that load is triggered and on every reload, so one idle scroll fires at
     * most one request.
     */
    private int mReachLastPositionCount = 0;
    /**
     * Adapter row count taken after each successful or error response. onScrollStateChanged
     * compares it with mLastItem + 1 to detect that the list bottom is in view.
     */
    private int mItemCount = 0;
    /**
     * Status filter read from the arguments in onCreate and sent unchanged as the status
     * parameter.
     */
    private String mStatus;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mFreshLayout;
    @BindView(R.id.layout_no_data)
    View mLayoutNoData;
    private GotoFinishedListener mGotoListener;
    /**
     * Set in onCreate. setUserVisibleHint loads only once this is true, because it can be called
     * before onCreate has read mStatus.
     */
    private boolean isCreate = false;

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            mMLvIncome.setCanMove(false);
            // The reset and reload run 700 ms later on a new Handler bound to the calling thread's
            // looper. setCanMove(false) applies at once, and getData's callbacks set it back to
            // true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The spinner is hidden before the request starts, so no indicator shows while
                    // getData is in flight.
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

    /**
     * The status is passed through the arguments bundle, and onCreate reads it back into mStatus.
     */
    public static MallOrderListFragment newInstance(String status) {
        MallOrderListFragment fragment = new MallOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        mFreshLayout.setOnRefreshListener(onRefreshListener);
        mFreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mFreshLayout.setDistanceToTriggerSync(100);
        mFreshLayout.setProgressBackgroundColor(R.color.white);
        mFreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStatus = bundle.getString("status");
        }
    }

    private boolean isGoDetails;

    /**
     * Decides whether resuming needs a reload. isGoDetails forces one. Otherwise, when isVisible
     * is true, a reload happens only if setUserVisibleHint has not just loaded, which isAlreadyGet
     * records.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isGoDetails) {
            mCurrentPage = 1;
            mOrderList.clear();
            mMLvIncome.setCanMove(false);
            mReachLastPositionCount = 0;
            mItemCount = 0;
            getData();
            isGoDetails = false;
        } else {
            if (isVisible) {
                if (!isAlreadyGet) {
                    mCurrentPage = 1;
                    mOrderList.clear();
                    mMLvIncome.setCanMove(false);
                    mReachLastPositionCount = 0;
                    mItemCount = 0;
                    getData();
                }
                // Cleared whether or not a reload ran, so the skip applies to one resume only.
                isAlreadyGet = false;
            }
        }
    }

    /**
     * True right after setUserVisibleHint(true) has loaded, so the next onResume does not request
     * the same first page again.
     */
    private boolean isAlreadyGet;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the same full reset as onRefresh and onResume, but only after onCreate has run. Any
        // other call clears isAlreadyGet so the next resume can load.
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
        // The adapter gets mOrderList itself, the list that getData fills. This fragment receives
        // the adapter's confirm and cancel callbacks.
        mAdapter = new MallOrderAdapter(getActivity(), mOrderList);
        mAdapter.setConfirmOrderListener(this);
        mMLvIncome.setAdapter(mAdapter);
        // Scroll callbacks drive both the load-more check and the enabling of pull-to-refresh.
        mMLvIncome.setOnScrollListener(this);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_order_all;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loads the next page only when the last visible row is the last adapter row (mItemCount
        // holds the adapter count after each load) and the previous response marked more data as
        // available. The load fires only once scrolling settles.
        if (mLastItem + 1 == mItemCount && mReachLastPositionCount == 1) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // Message 1 reaches myHandler, which calls getData on that handler's thread
                    // instead of inside the scroll callback.
                    myHandler.sendEmptyMessage(1);
                    // Cleared at once so later idle events cannot queue a second load before the
                    // response sets the flag again.
                    mReachLastPositionCount = 0;
                    break;
                case SCROLL_STATE_FLING:
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is the adapter position of the bottom visible row. For example, first=5 and
        // visible=6 give 10, which matches mItemCount 11 in the load-more check.
        mLastItem = firstVisibleItem + visibleItemCount - 1;
        //复杂判断，表明当前的View为第一个显示的view，并且为0（也就是初始位置）
        boolean enable = true;
        // With no children, such as an empty or hidden list, enable stays true. For example, first
        // position 0 with a top edge of -12 px counts as partly scrolled and disables refresh.
        if (mMLvIncome != null && mMLvIncome.getChildCount() > 0) {
            boolean firstItemVisible = mMLvIncome.getFirstVisiblePosition() == 0;
            boolean topOfFirstItemVisible = mMLvIncome.getChildAt(0).getTop() == 0;
            enable = firstItemVisible && topOfFirstItemVisible;
        }
        mFreshLayout.setEnabled(enable);
    }

    /**
     * Created on the thread that constructs the fragment. Only what == 1 triggers a load; other
     * codes do nothing but reach super.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getData();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Requests page mCurrentPage for mStatus and appends the results. It never clears mOrderList
     * itself, so callers must reset the state first for a reload. The value from getToken is
     * appended directly to the endpoint URL.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("status", mStatus);
        map.put("page", mCurrentPage + "");
        map.put("rows", rows + "");
        OkHttpUtils.post().url(Url.MALL_ORDERS + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the list and paging state stay as they were and touch is re-enabled.
                // mReachLastPositionCount keeps whatever value it had, so after a failed load-more
                // the bottom check stays off until a reload.
                mAdapter.notifyDataSetChanged();
                mMLvIncome.setCanMove(true);
                ToastUtils.show(getContext(), "网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                // Only errorCode "0" is parsed. Each element of data.info becomes a MallOrderBean,
                // and its goods_info array becomes MailOrderGoodBean entries.
                if ("0".equals(errorCode)) {
                    JsonData data = jsonData.optJson("data");
                    JsonData info = data.optJson("info");
                    for (int i = 0; i < info.length(); i++) {
                        MallOrderBean bean = new MallOrderBean();
                        JsonData item_info = info.optJson(i);
                        String status = item_info.optString("status");
                        String order_id = item_info.optString("id");
                        String order_no = item_info.optString("order_no");
                        String order_price = item_info.optString("order_price");
                        String discount_price = item_info.optString("total_price");
                        String diff_price = item_info.optString("differential_price");
                        String bound = item_info.optString("total_money");
                        String buy_type = item_info.optString("buy_type");
                        bean.setId(order_id);
                        bean.setOrder_no(order_no);
                        // Server total_price is stored as the discount price, order_price as the
                        // total price and total_money as bound. Keep this mapping when changing
                        // either side.
                        bean.setDiscount_price(discount_price);
                        bean.setStatus(status);
                        bean.setDiff_price(diff_price);
                        bean.setTotal_price(order_price);
                        bean.setBuy_type(buy_type);
                        bean.setBound(bound);

                        JsonData goods_info = item_info.optJson("goods_info");
                        List<MailOrderGoodBean> list = new ArrayList<>();
                        for (int j = 0; j < goods_info.length(); j++) {
                            JsonData good = goods_info.optJson(j);
                            String good_id = good.optString("id");
                            String img = good.optString("thumb_path");
                            String name = good.optString("goods_name");
                            String price = good.optString("price");
                            String min = good.optString("min");
                            String goods_num = good.optString("goods_num");

                            MailOrderGoodBean goodBean = new MailOrderGoodBean();
                            goodBean.setId(good_id);
                            goodBean.setImgPath(img);
                            goodBean.setName(name);
                            goodBean.setPrice(price);
                            goodBean.setMinNum(min);
                            goodBean.setNum(goods_num);
                            list.add(goodBean);

                        }
                        bean.setGoods(list);
                        mOrderList.add(bean);

                    }

                    /**
                     * 每次从服务器取到10条数据，不足10条视为加载结束
                     */
                    if (info.length() >= 10) {
                        mCurrentPage++;
                        mReachLastPositionCount = 1;
                    }

                } else if (errorCode.equals("-1")) {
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
                // Runs for every errorCode, so the item count, touch state and empty view also
                // update after an error response.
                mAdapter.notifyDataSetChanged();
                // Refreshing mItemCount here lets the bottom check in onScrollStateChanged match
                // the new, longer list.
                mItemCount = mAdapter.getCount();
                mMLvIncome.setCanMove(true);
                // An empty list shows layout_no_data and hides the list, for example when the
                // first page returns 0 orders.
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

    /**
     * The adapter callbacks only open a confirmation dialog. No request is sent until the user
     * taps the yes button.
     */
    @Override
    public void confirmOrder(String id) {
        showDialog(id);
    }

    @Override
    public void cancelOrder(String id) {
        showCancelDialog(id);
    }

    /**
     * Reuses dialog_redeem_commit with the title and button texts rewritten and the content text
     * hidden. Yes calls cancelOrderApi, whose response handler dismisses the dialog for every
     * errorCode.
     */
    private void showCancelDialog(String id) {
        View view = View.inflate(getContext(), R.layout.dialog_redeem_commit, null);
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvYes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
        txtTitle.setText("确定要取消订单？");
        tvYes.setText("确定");
        tvNo.setText("取消");
        txtContent.setVisibility(View.INVISIBLE);
        tvYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelOrderApi(dialog, id);
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the display, so a 1080 px display gives 864 px. lp.y of 0 keeps the
        // centred window at its gravity position.
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.80);
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


    /**
     * Uses the same layout as the cancel dialog but keeps the title and content the layout
     * provides. The isShowing checks ignore taps that arrive after dismissal.
     */
    private void showDialog(String id) {
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogStyleBottom);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_redeem_commit, null);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
        tvYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    confirmOrderApi(dialog, id);
                }
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The content is MATCH_PARENT in both directions here, while the cancel dialog wraps its
        // height. The window width is then narrowed to 80% below.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.80);
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * On success the dialog closes and the host is asked to switch to tab position 3. A network
     * error shows 服务器异常, and the dialog stays open.
     */
    private void confirmOrderApi(final Dialog dialog, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        OkHttpUtils.post().url(Url.CONFIRM_MALL_ORDER + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(getContext(), "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {
                    // The switch to position 3 sits inside the dialog null check, so with no
                    // dialog the host is not asked to switch.
                    if (dialog != null) {
                        dialog.dismiss();
                        if (mGotoListener != null) {
                            mGotoListener.setItem(3);
                        }
                    }
                    ToastUtils.show(getContext(), jsonData.optJson("message").optString("message"));
                } else if (errorCode.equals("-1")) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Unlike the -1 branch in getData, only HAS_LOGGED is cleared here.
                    // IS_PHONE_LOGIN and IS_WX_LOGIN keep their values.
                    PreferenceHelper.write(getContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    ToastUtils.show(getContext(), jsonData.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtils.show(getContext(), jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    /**
     * Same flow as confirmOrderApi, but on success it asks the host for position 4, and it does so
     * even when dialog is null. A network error shows the toast and leaves the dialog open.
     */
    private void cancelOrderApi(final Dialog dialog, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        OkHttpUtils.post().url(Url.CANCEL_MAIL_ORDER + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(getContext(), "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (mGotoListener != null) {
                        mGotoListener.setItem(4);
                    }
                    ToastUtils.show(getContext(), jsonData.optJson("message").optString("message"));
                } else if (errorCode.equals("-1")) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    PreferenceHelper.write(getContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    ToastUtils.show(getContext(), jsonData.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtils.show(getContext(), jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    /**
     * The host registers here to receive position 3 after a confirm succeeds or 4 after a cancel
     * succeeds. With no listener set, those switches are skipped.
     */
    public void setGotoListener(GotoFinishedListener listener) {
        mGotoListener = listener;
    }

    /**
     * Callback to the host. This class passes only 3 or 4 as position.
     */
    public interface GotoFinishedListener {
        void setItem(int position);
    }
}
