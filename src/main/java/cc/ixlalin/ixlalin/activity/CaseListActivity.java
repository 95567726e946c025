/*
 * Pages through the case list. Each getData call requests page mCurrentPage, parses the reply into
 * CaseBean objects and appends them to mCaseList, which the adapter displays. A page of 10 or more
 * items arms the next load. When scrolling then stops with the last row visible, a handler message
 * calls getData again for the following page. Pull to refresh hides the spinner, waits 700 ms,
 * resets page, list and counters, and reloads from page 1. An errorCode of "-1" clears the stored
 * login flags and opens the login screen.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.CaseListAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.CaseBean;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.ScreenUtils;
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
 * 案例列表界面
 *
 */
public class CaseListActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.list_case)
    ListView mListCase;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mFreshLayout;

    /**
     * The adapter displays this same list. It is cleared on refresh and added to for each page, so
     * the adapter is notified after every change.
     */
    private List<CaseBean> mCaseList = new ArrayList<>();
    private CaseListAdapter mCaseAdapter;
    /**
     * Index of the last visible row, updated in onScroll and compared with mItemCount when
     * scrolling stops.
     */
    private int mLastItem;
    /**
     * Next page to request. It starts at 1 and grows only after a page of at least 10 items.
     */
    private int mCurrentPage = 1;

    /**
     * Set to 1 only after a full page arrives, and back to 0 once a load is triggered, so one
     * scroll stop causes at most one request.
     */
    private int mReachLastPositionCount = 0;// 为1时滑到ListView底部会加载下一页
    private int mItemCount = 0;// 列表当前的条目数

    private int mWindowWidth;
    private int mProcess;

    /*
*
* 刷新监听
*/
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // 设置是否在刷新
            mFreshLayout.setRefreshing(false);
            // The spinner is already hidden above. The reset and reload run 700 ms later on the
            // main thread, so a pull shows no spinner during the wait.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mCurrentPage = 1;
                    mCaseList.clear();
                    mCaseAdapter.notifyDataSetChanged();
                    mReachLastPositionCount = 0;
                    // mItemCount must return to 0 with the list, or a stale count could match the
                    // new last row and trigger a load.
                    mItemCount = 0;
                    getData();
                }
            }, 700);
        }
    };

    private int mStatusBarHeight = 0;

    private void setTopLayout(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        }else{
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(CaseListActivity.this, true);
        mTvTitle.setText("案例");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWindowWidth = dm.widthPixels;
        mProcess = mWindowWidth - ScreenUtils.dip2px(context,15) - 1;
        initView();
        // Runs after initView because onResponse notifies mCaseAdapter, which must already exist.
        getData();
    }

    private void initView() {
        // 下拉刷新的监听
        mFreshLayout.setOnRefreshListener(onRefreshListener);
        // 设置下拉样式
        // setSize()圆圈的大小   LARGE：相对大一点的下拉样式   DEFAULT：默认样式
        mFreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // 设置下拉刷新的距离
        mFreshLayout.setDistanceToTriggerSync(100);
        // 显示颜色
        mFreshLayout.setProgressBackgroundColor(R.color.white);
        mFreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));

        mCaseAdapter = new CaseListAdapter(this, mCaseList,mWindowWidth);
        mListCase.setAdapter(mCaseAdapter);
        mListCase.setOnScrollListener(this);
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // Sent as text, for example "2" for the second page.
        params.put("page", "" + mCurrentPage);
        OkHttpUtils
                .get()
                .url(Url.CASE_LIST + getToken())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // A failed request shows nothing, and the trigger flag was cleared when the
                    // load started, so paging stops until a refresh.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if ("0".equals(errorCode)) {
                            JsonData info = jsonData.optJson("data").optJson("info");
                            // An empty or missing info array on page 1 clears the list and shows
                            // the no-data toast; on later pages it changes nothing.
                            if (info != null && info.length() > 0) {
                                for (int i = 0; i < info.length(); i++) {
                                    JsonData item_info = info.optJson(i);
                                    CaseBean caseBean = new CaseBean();
                                    caseBean.setId(item_info.optString("id"));
                                    caseBean.setTitle(item_info.optString("title"));
                                    // Only the first path of each before and after image array is
                                    // kept.
                                    caseBean.setImgBg(item_info.optJson("before_image_paths").optString(0));
                                    caseBean.setImgFor(item_info.optJson("after_image_paths").optString(0));
                                    mCaseList.add(caseBean);
                                    mCaseAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (mCurrentPage ==1) {
                                    mCaseList.clear();
                                    mCaseAdapter.notifyDataSetChanged();
                                    ToastUtils.show(context,"暂无数据");
                                }
                            }
                            // Recorded so onScrollStateChanged can tell when the last row is on
                            // screen.
                            mItemCount = mCaseAdapter.getCount();
                            // A page of 10 or more counts as full. For example, page 1 with 10
                            // items sets the flag and moves to page 2, while a page of 7 leaves
                            // the flag at 0 and no further pages load.
                            if (info != null && info.length() >= 10) {
                                mCaseAdapter.notifyDataSetChanged();
                                mReachLastPositionCount = 1;
                                mCurrentPage += 1;
                            }
                        }else if (errorCode.equals("-1")){
                            ToastUtils.show(context,jsonData.optJson("message").optString("message"));
                            // 退出登录重置
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                            Bundle bundle = new Bundle();
                            bundle.putString("from","-1");
                            openActivity(LoginActivity.class,bundle);
                        }else {
                            ToastUtils.show(context,jsonData.optJson("message").optString("message"));
                        }
                    }
                });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, with 20 rows and the last visible index at 19, 19 + 1 equals 20. If the
        // flag is 1, reaching idle sends message 1 and clears the flag so later idle events do not
        // repeat the request.
        if (mLastItem + 1 == mItemCount && mReachLastPositionCount == 1) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    myHandler.sendEmptyMessage(1);
                    mReachLastPositionCount = 0;
                    break;
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible 14 with 6 visible gives 19.
        mLastItem = firstVisibleItem + visibleItemCount - 1;   // 最后一个可见条目的位置
    }

    /**
     * Created while the activity is constructed on the main thread, so getData runs there. Message
     * 1 is the only one handled and loads the next page.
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

}
