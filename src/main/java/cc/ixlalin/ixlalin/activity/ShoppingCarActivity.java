/*
 * Shows the user's shopping cart as a paged list, where rows can be selected to see a total price,
 * have their quantity changed, be deleted in edit mode, or be passed on to order confirmation.
 * getData fetches one page and appends it. The scroll listener asks myHandler for the next page
 * once the bottom is reached and the last page was full. onResume, pull-to-refresh and a
 * successful delete each reset selection and paging state and reload page 1. Selection lives in
 * the adapter's select array by position, and totals are recomputed by scanning mList against it.
 * A server error code of -1 clears login flags and opens LoginActivity.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.ShoppingCarAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.ShoppingCarEntity;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;
import cc.ixlalin.ixlalin.view.MyCheckBox;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShoppingCarActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.lv_car)
    ListView mLvCar;
    @BindView(R.id.check)
    CheckBox mCheck;
    @BindView(R.id.txt_total)
    TextView mTxtTotal;
    @BindView(R.id.layout_total)
    RelativeLayout mLayoutTotal;
    @BindView(R.id.txt_commit)
    TextView mTxtCommit;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mFreshLayout;
    /**
     * The same list is handed to the adapter in initView, so edits here appear after
     * notifyDataSetChanged.
     */
    private List<ShoppingCarEntity> mList = new ArrayList<>();
    private ShoppingCarAdapter mAdapter;
    /**
     * 是否为编辑状态
     */
    private boolean mIsOnEdit;

    /**
     * 状态栏高度
     */
    private int mStatusBarHeight;
    /**
     * 选中数量
     */
    private int mSelectedCount;

    /**
     * Built on each delete tap as a comma-joined id string, for example "12,15".
     */
    private String mDeleteIds = "";
    /**
     * Page number sent on the next request; it starts at 1 and grows only after a full page
     * arrives.
     */
    private int mCurrentPage = 1;

    /**
     * 1 means the last load returned at least 15 rows, so another page may exist; 0 blocks further
     * loading.
     */
    private int mReachLastPositionCount = 0;
    /**
     * Index of the last visible row, kept up to date by onScroll.
     */
    private int mLastItem;
    /**
     * Adapter row count recorded after the latest successful load.
     */
    private int mItemCount = 0;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page only when the last visible row is the last loaded row (mItemCount
        // holds the adapter count after a load) and the previous page came back full.
        // mReachLastPositionCount is reset before the request returns, so repeated idle events
        // cannot queue a second load for the same page.
        if (mLastItem + 1 == mItemCount && mReachLastPositionCount == 1) {
            // Only the idle state triggers the load, so a fling to the bottom loads once the list
            // stops.
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // The load is routed through myHandler with what 1, whose handler calls
                    // getData.
                    myHandler.sendEmptyMessage(1);
                    mReachLastPositionCount = 0;
                    break;
            }
        }
    }

    /**
     * Example: first visible 10 and 6 visible give mLastItem 15; with 16 loaded rows mItemCount is
     * 16, so 15 + 1 == 16 passes the check in onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 判断是否滚动到底部
        mLastItem = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * Pull-to-refresh waits 700 ms, then hides the spinner and reloads only if the network and
     * login checks pass; otherwise the list stays as it was.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The spinner is hidden before the checks, so it also goes away when they
                    // fail.
                    mFreshLayout.setRefreshing(false);

                    if (checkNet() && checkLogged()) {
                        // The list must be emptied before page 1 is fetched, because getData
                        // always appends. This also leaves edit mode, clears the paging flags and,
                        // as rows may move, the selections, select-all and the total.
                        mCurrentPage = 1;
                        mList.clear();
                        mSelectedCount = 0;
                        mAdapter.getmSelectArray().clear();
                        mCheck.setChecked(false);
                        mTxtTotal.setText("¥0");
                        mAdapter.notifyDataSetChanged();
                        mIsOnEdit = false;
                        mTvEdit.setText(mIsOnEdit ? "完成" : "编辑");
                        mLayoutTotal.setVisibility(mIsOnEdit ? View.INVISIBLE : View.VISIBLE);
                        mReachLastPositionCount = 0;
                        mItemCount = 0;
                        getData();
                    }
                }
            }, 700);

        }
    };

    /**
     * Requests mCurrentPage and appends the returned rows to mList; onError is empty, so a failed
     * request changes nothing on screen.
     */
    private void getData() {

        Map<String, String> map = new HashMap<>();
        map.put("page", mCurrentPage + "");

        // The token is appended to the URL and the page is sent as a parameter.
        OkHttpUtils.get().url(Url.SHOPPING_CAR + getToken())
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");

                int num = 0;

                if ("0".equals(errorCode)) {

                    JsonData data = jsonData.optJson("data");
                    JsonData info = data.optJson("info");
                    // An empty info array on page 1 means an empty cart and clears the list; on
                    // later pages it just means there are no more rows.
                    if (info != null && info.length() > 0) {

                        for (int i = 0; i < info.length(); i++) {

                            // Every field is kept as a string; quantities, limits and prices are
                            // parsed later with Integer.parseInt and Double.parseDouble.
                            JsonData item = info.optJson(i);
                            String info_id = item.optString("id");
                            String goods_id = item.optString("goods_id");
                            String thumb_path = item.optString("thumb_path");
                            String goods_num = item.optString("goods_num");
                            String goods_min = item.optString("goods_min");
                            String goods_price = item.optString("goods_price");
                            String goods_name = item.optString("goods_name");

                            ShoppingCarEntity entity = new ShoppingCarEntity();
                            entity.setId(info_id);
                            entity.setGoodsId(goods_id);
                            entity.setImg(thumb_path);
                            entity.setLimit(goods_min);
                            entity.setMoney(goods_price);
                            entity.setNum(goods_num);
                            entity.setName(goods_name);

                            mList.add(entity);
                        }

                        mAdapter.notifyDataSetChanged();

                    } else {
                        if (mCurrentPage == 1) {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                            ToastUtils.show(context, "暂无数据");
                        }
                    }

                    // Updated after every successful response, including an empty one, so the
                    // bottom check in onScrollStateChanged matches the adapter.
                    mItemCount = mAdapter.getCount();

                    // 15 rows counts as a full page. Example: page 2 returns 15 rows, so the flag
                    // becomes 1 and the next request is page 3; if it returns 7, paging stays off.
                    if (info != null && info.length() >= 15) {
                        mAdapter.notifyDataSetChanged();
                        mReachLastPositionCount = 1;
                        mCurrentPage += 1;//成功一次之后+1
                    }
                    // Sums the quantities of selected rows for the commit label, for example
                    // selected rows with quantities 2 and 3 give a count of 5.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mAdapter.getmSelectArray().get(i)) {
                            num += Integer.parseInt(mList.get(i).getNum());
                        }
                    }

                    mTxtCommit.setText(mIsOnEdit ? "删除" : "结算(" + num + ")");

                } else if (errorCode.equals("-1")) {
                    // Error code -1 clears the three login flags, shows the server message and
                    // opens LoginActivity with from set to "-1".
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);

                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));

                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);

                } else {
                    // Any other code only shows the server's message.
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }

            }
        });
    }

    /**
     * 设置状态栏
     */
    private void setTopLayout() {
        // From KitKat on, viewTop is shown and sized to the status bar height so content sits
        // below the translucent bar; on older versions it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    /**
     * Created with no looper argument, so it uses the looper of the thread constructing the
     * activity; what 1 triggers getData, and other codes are ignored.
     */
    private Handler myHandler = new Handler() {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the views exist, and setTopLayout needs viewTop
        // bound.
        setContentView(R.layout.activity_shopping_car);
        ButterKnife.bind(this);

        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("购物车");
        // This label is replaced in onResume, which runs after onCreate and sets the edit-mode
        // text.
        mTvEdit.setText("批量管理");
        mLayoutTotal.setVisibility(View.VISIBLE);
        mTxtCommit.setText("结算(0)");
        // initView creates mAdapter, which onResume uses right after onCreate.
        initView();
    }

    @OnClick({R.id.img_back, R.id.tv_edit, R.id.layout_select, R.id.txt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:

                finish();
                break;

            case R.id.layout_select:

                // Tapping the row toggles the select-all box itself and rewrites every selection
                // entry. mSelectedCount is kept equal to the number of selected rows.
                if (mCheck.isChecked()) {

                    mCheck.setChecked(false);
                    mSelectedCount = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        mAdapter.getmSelectArray().put(i, false);
                    }
                    mAdapter.notifyDataSetChanged();

                    mTxtTotal.setText("¥0");
                    mTxtCommit.setText(mIsOnEdit ? "删除" : "结算(0)");

                } else {

                    mCheck.setChecked(true);
                    // Selecting all makes the selected count equal the number of rows.
                    mSelectedCount = mList.size();

                    double total = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        mAdapter.getmSelectArray().put(i, true);
                        double price = Double.parseDouble(mList.get(i).getMoney());
                        // Total is the sum of quantity × price, for example 2 × 9.90 + 1 × 5 =
                        // 24.80, formatted with two decimals.
                        total += Integer.parseInt(mList.get(i).getNum()) * price;
                    }

                    mTxtTotal.setText("¥" + new DecimalFormat("0.00").format(total));
                    mAdapter.notifyDataSetChanged();

                    // After select-all the commit count shown is the number of rows.
                    mTxtCommit.setText(mIsOnEdit ? "删除" : "结算(" + mList.size() + ")");

                }

                break;

            case R.id.txt_commit:

                // In edit mode the commit button deletes the selected rows; otherwise it starts
                // checkout.
                if (mIsOnEdit) {

                    int num = 0;
                    mDeleteIds = "";
                    if (mList.size() > 0) {

                        for (int i = 0; i < mList.size(); i++) {
                            if (mAdapter.getmSelectArray().get(i)) {

                                num = num + 1;
                                // Ids are joined with a leading comma that replaceFirst removes:
                                // rows 12 and 15 give ",12,15", then "12,15".
                                mDeleteIds = mDeleteIds + "," + mList.get(i).getId();

                            }
                        }

                        mDeleteIds = mDeleteIds.replaceFirst(",", "");

                        // An empty id string means no row was selected, so no request is sent.
                        if (mDeleteIds.length() > 0) {
                            toDelete(mDeleteIds, num);
                        } else {
                            ToastUtils.show(context, "请选择商品");
                        }

                    } else {
                        ToastUtils.show(context, "请选择商品");
                    }

                } else {

                    // Checkout collects goods_id and goods_num of each selected row into a JSON
                    // array and adds up their total.
                    JSONArray array = new JSONArray();
                    double total = 0;

                    for (int i = 0; i < mList.size(); i++) {
                        if (mAdapter.getmSelectArray().get(i)) {
                            double price = Double.parseDouble(mList.get(i).getMoney());
                            total += Integer.parseInt(mList.get(i).getNum()) * price;

                            try {
                                JSONObject object = new JSONObject();
                                object.put("goods_id", mList.get(i).getGoodsId());
                                object.put("goods_num", mList.get(i).getNum());
                                array.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // If every row is unselected nothing is sent; otherwise the array and a
                    // two-decimal total go to ComfirmOrderActivity.
                    if (mList.size() > 0) {
                        int unselectedCount = 0;
                        for (int i = 0; i < mList.size(); i++) {

                            if (!mAdapter.getmSelectArray().get(i)) {

                                unselectedCount++;

                            }
                        }
                        if (unselectedCount == mList.size()) {
                            ToastUtils.show(ShoppingCarActivity.this, "请选择商品");

                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("goods_str", array.toString());
                            bundle.putString("total", new DecimalFormat("0.00").format(total));
                            bundle.putString("type", "0");
                            // type "0" and an empty id are sent along with the cart goods and
                            // total.
                            bundle.putString("id", "");
                            openActivity(ComfirmOrderActivity.class, bundle);
                        }

                    } else {
                        ToastUtils.show(ShoppingCarActivity.this, "请选择商品");
                    }

                }

                break;

            case R.id.tv_edit:

                // Toggles edit mode; the total bar is made INVISIBLE, not GONE, so the layout
                // keeps its space.
                mIsOnEdit = !mIsOnEdit;
                mTvEdit.setText(mIsOnEdit ? "完成" : "编辑");
                mLayoutTotal.setVisibility(mIsOnEdit ? View.INVISIBLE : View.VISIBLE);

                // The quantity count is recomputed so the label shows the current selection when
                // leaving edit mode.
                int num = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mAdapter.getmSelectArray().get(i)) {
                        num += Integer.parseInt(mList.get(i).getNum());
                    }
                }

                mTxtCommit.setText(mIsOnEdit ? "删除" : "结算(" + num + ")");

                break;
        }
    }

    /**
     * 删除
     */
    private void toDelete(String ids, final int num) {
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);

        OkHttpUtils.post().url(Url.CAR_DELETE + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");

                if ("0".equals(errorCode)) {

                    // mSelectedCount is reduced by the number of rows deleted before the list is reloaded
                    // from page 1. The selection map is cleared because positions will shift after
                    // the reload.
                    mSelectedCount = mSelectedCount - num;

                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));

                    mCurrentPage = 1;
                    mList.clear();
                    mAdapter.getmSelectArray().clear();
                    mCheck.setChecked(false);
                    mTxtTotal.setText("¥0");
                    mAdapter.notifyDataSetChanged();
                    mIsOnEdit = false;
                    mTvEdit.setText(mIsOnEdit ? "完成" : "编辑");
                    mLayoutTotal.setVisibility(mIsOnEdit ? View.INVISIBLE : View.VISIBLE);
                    mReachLastPositionCount = 0;
                    mItemCount = 0;
                    getData();

                } else if (errorCode.equals("-1")) {
                    // Error code -1 clears the logged-in flag, shows the message and opens
                    // LoginActivity.
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);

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

    private void initView() {

        //刷新
        mFreshLayout.setOnRefreshListener(onRefreshListener);
        // Pull distance is 100 and the spinner uses the red color resource.
        mFreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mFreshLayout.setDistanceToTriggerSync(100);
        mFreshLayout.setProgressBackgroundColor(R.color.white);
        mFreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));

        // The adapter is given mList itself, so later changes reach it through
        // notifyDataSetChanged.
        mAdapter = new ShoppingCarAdapter(this, mList);
        mLvCar.setAdapter(mAdapter);
        //滑动监听
        mLvCar.setOnScrollListener(this);

        // Both quantity callbacks send the new value to the server through toChangeNum; the row
        // changes only when the server accepts it.
        mAdapter.setOnChangeNumClick(new ShoppingCarAdapter.OnChangeNumClickListener() {
            @Override
            public void add(int position) {

                int num = Integer.parseInt(mList.get(position).getNum());
                num++;
                toChangeNum(num, position);

            }

            @Override
            public void subtract(int position) {
                int num = Integer.parseInt(mList.get(position).getNum());
                int limit = Integer.parseInt(mList.get(position).getLimit());
                num--;
                // Decrements never go below goods_min. Example: quantity 3 with limit 2 gives 2,
                // which counts as reaching the minimum, so 2 is sent along with the toast.
                if (num <= limit) {
                    num = limit;
                    ToastUtils.show(context, "已达到最低数量");
                    toChangeNum(num, position);
                } else {
                    toChangeNum(num, position);
                }


            }
        });

        mAdapter.setOnSelectClick(new ShoppingCarAdapter.OnSelectClickListener() {
            @Override
            public void onSelect(int position, MyCheckBox checkBoc) {

                if (checkBoc.isChecked()) {
                    mAdapter.getmSelectArray().put(position, false);
                    mSelectedCount--;
                } else {
                    mAdapter.getmSelectArray().put(position, true);
                    mSelectedCount++;
                }

                checkBoc.setChecked(mAdapter.getmSelectArray().get(position, false));
                // Total and quantity count are recomputed from every selected row, not adjusted
                // from the one that changed.
                double total = 0;
                int num = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mAdapter.getmSelectArray().get(i)) {
                        double price = Double.parseDouble(mList.get(i).getMoney());
                        total += Integer.parseInt(mList.get(i).getNum()) * price;

                        num += Integer.parseInt(mList.get(i).getNum());
                    }
                }
                mTxtCommit.setText(mIsOnEdit ? "删除" : "结算(" + num + ")");
                // Select-all is checked only when mSelectedCount reaches the row count.
                if (mSelectedCount == mList.size()) {
                    mCheck.setChecked(true);
                } else {
                    mCheck.setChecked(false);
                }
                mTxtTotal.setText("¥" + new DecimalFormat("0.00").format(total));
            }
        });
    }

    /**
     * Posts the row id and new quantity; on success writes the quantity into the row at the
     * captured position and recomputes the count and total from the selection.
     */
    private void toChangeNum(final int num, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("id", mList.get(position).getId());
        map.put("goods_num", num + "");

        OkHttpUtils.post().url(Url.CHANGE_GOODS_NUM + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");

                if ("0".equals(errorCode)) {

                    mList.get(position).setNum(num + "");

                    double total = 0;
                    int count = 0;
                    for (int i = 0; i < mList.size(); i++) {

                        if (mAdapter.getmSelectArray().get(i)) {
                            count = count + Integer.parseInt(mList.get(i).getNum());
                            total = total + Double.parseDouble(mList.get(i).getMoney())
                                    * Integer.parseInt(mList.get(i).getNum());
                        }
                    }
                    mTxtCommit.setText(mIsOnEdit ? "删除" : "结算(" + count + ")");

                    // A zero total is shown as "¥0", the same text used when selections are reset.
                    if (total == 0) {
                        mTxtTotal.setText("¥0");
                    } else {
                        mTxtTotal.setText("¥" + new DecimalFormat("0.00").format(total));
                    }

                    // Redraws the rows so the new quantity appears in the list.
                    mAdapter.notifyDataSetChanged();

                } else if (errorCode.equals("-1")) {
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

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1 and leaves edit mode. The rows may have
        // moved meanwhile, so the selections, select-all and the total start again.
        mCurrentPage = 1;
        mList.clear();
        mSelectedCount = 0;
        mAdapter.getmSelectArray().clear();
        mCheck.setChecked(false);
        mTxtTotal.setText("¥0");
        mAdapter.notifyDataSetChanged();
        mIsOnEdit = false;
        mTvEdit.setText(mIsOnEdit ? "完成" : "编辑");
        mLayoutTotal.setVisibility(mIsOnEdit ? View.INVISIBLE : View.VISIBLE);
        mReachLastPositionCount = 0;
        mItemCount = 0;
        // onCreate has already created mAdapter by the time this first runs.
        getData();
    }
}
