/*
 * Shows a user's points total and a paged list of point records, reloading from page one on resume
 * and on pull-to-refresh. It fetches further pages when the list scrolls to its end. getData sends
 * the current page number with the token to the server, appends each returned record to mList,
 * which the adapter reads, and updates the total. A page of 15 or more records advances
 * mCurrentPage and arms mReachLastPositionCount. The scroll listener then posts message 1 to
 * myHandler when scrolling stops at the last row, which calls getData again. An errorCode of -1
 * clears the stored login flags and opens the login screen.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.MyIntegrationAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.MyIntegrationBean;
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

public class MyIntegrationActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.tv_integration_total)
    TextView mTvIntegrationTotal;
    @BindView(R.id.list_item)
    ListView mListItem;
    @BindView(R.id.freshLayout)
    SwipeRefreshLayout mFreshLayout;

    private MyIntegrationAdapter mAdapter;

    /**
     * Index of the last visible row, kept current by onScroll and compared with mItemCount when
     * scrolling stops.
     */
    private int mLastItem;
    private int mStatusBarHeight = 0;
    private int mCurrentPage = 1;
    private List<MyIntegrationBean> mList = new ArrayList<MyIntegrationBean>();

    /**
     * Used as a flag: 1 lets the next idle stop at the list end request another page, and 0 blocks
     * it.
     */
    private int mReachLastPositionCount = 0;
    /**
     * Row count after the last response, reset to 0 together with the list so a count from old
     * data is never compared.
     */
    private int mItemCount = 0;


    /**
     * On KitKat and above the top view is sized to the status-bar height so it takes that space,
     * and on older versions it is hidden.
     */
    private void setTopLayout() {
        //判断当前android的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mViewTop.setVisibility(View.VISIBLE);
            //计算状态栏的高度并且动态设置view高度
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            mViewTop.setLayoutParams(params);
        } else {
            mViewTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // This is the position just past the last visible row. With 15 rows loaded, say first 5
        // and 10 visible, it is 14 + 1 = 15, which matches mItemCount and so marks the end of
        // the list.
        if ((mLastItem + 1) == mItemCount) {
            // The next page is only requested when the previous response armed the flag with a
            // full page, or a failed next page armed it again.
            if (mReachLastPositionCount == 1) {
                // Only an idle stop triggers a load, so fling and touch scrolling at the end wait
                // until the list settles.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 滑动停止，合适的位置
                        myHandler.sendEmptyMessage(1);
                        // Disarming here means one idle stop fires one request. The flag stays off
                        // until that page comes back full or fails.
                        mReachLastPositionCount = 0;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 拖着滚动
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with first visible row 5 and 10 rows visible this is 14.
        mLastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paging state is reset and the list emptied before fetching, so returning to the screen
        // reloads page one instead of appending to old rows.
        mCurrentPage = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mReachLastPositionCount = 0;
        mItemCount = 0;
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integration);
        // Binding must come before setTopLayout and initView, which both use the bound fields.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        initView();
    }

    private void initView() {
        // The adapter is given mList itself, so adds and clears made here show after
        // notifyDataSetChanged.
        mAdapter = new MyIntegrationAdapter(this, mList);
        mListItem.setAdapter(mAdapter);
        mListItem.setOnScrollListener(this);
        mFreshLayout.setOnRefreshListener(onRefreshListener);
        //设置进度动画的大小
        mFreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        //设置触发刷新的下拉距离
        mFreshLayout.setDistanceToTriggerSync(100);
        //设置背景
        mFreshLayout.setProgressBackgroundColor(R.color.white);
        //设置圆圈进度的颜色
        mFreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
    }


    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The reset and reload run 700 ms later on the main thread, and the spinner is hidden
            // as the reload starts, not when its data arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFreshLayout.setRefreshing(false);
                    mCurrentPage = 1;
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    mReachLastPositionCount = 0;
                    mItemCount = 0;
                    //重新加载第一页的数据
                    getData();
                }
            }, 700);
        }
    };

    /**
     * Message 1 is the only handled code, and it loads mCurrentPage, which the last full response
     * has already advanced.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 1:
                    getData();
                    break;

            }
            super.handleMessage(msg);
        }
    };


    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The page number goes as a string parameter, while the token is appended directly to the
        // URL.
        map.put("page", "" + mCurrentPage);
        OkHttpUtils.get().url(Url.MY_INTEGRAL + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed next page arms the scroll listener again, so the next stop asks for it anew.
                if (mCurrentPage > 1) {
                    mReachLastPositionCount = 1;
                }
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String error_code = jsonData.optString("errorCode");
                // errorCode "0" means success and "-1" a lost login, and any other code just shows
                // the server's message.
                if ("0".equals(error_code)) {
                    JsonData data = jsonData.optJson("data");
                    JsonData info = data.optJson("info");
                    String sum = data.optString("sum_integral");
                    // The total is overwritten by every page, so the latest response's value is
                    // shown.
                    mTvIntegrationTotal.setText(sum);
                    // Each record becomes a bean with id, subject name and creation time, appended
                    // after rows from earlier pages.
                    if (null != info && info.length() > 0) {
                        for (int i = 0; i < info.length(); i++) {
                            JsonData item_info = info.optJson(i);
                            String item_id = item_info.optString("id");
                            String subject = item_info.optString("subject_name");
                            String date = item_info.optString("created_at");
                            MyIntegrationBean bean = new MyIntegrationBean();
                            bean.setId(item_id);
                            bean.setSubject(subject);
                            bean.setDate(date);
                            mList.add(bean);
                        }
                    } else {
                        // An empty first page clears the list and shows a no-data toast, while an
                        // empty later page adds nothing and leaves the flag off, so further
                        // scrolling fetches nothing.
                        if (mCurrentPage == 1) {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                            ToastUtils.show(context, "暂无数据");
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // Saved for the end-of-list check in onScrollStateChanged.
                    mItemCount = mAdapter.getCount();
                    // A page of 15 or more counts as full, meaning another may follow. For
                    // example, 15 rows on page 1 sets mCurrentPage to 2 and arms the flag, while
                    // 14 rows leaves paging stopped.
                    if (null != info && info.length() >= 15) {
                        mCurrentPage++;
                        mReachLastPositionCount = 1;
                    }
                } else if (error_code.equals("-1")) {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    // All three login flags are cleared before the login screen opens with "from"
                    // set to "-1".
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


    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // Reached through the debounced listener that the view binder puts on the back image.
        this.finish();
    }

}
