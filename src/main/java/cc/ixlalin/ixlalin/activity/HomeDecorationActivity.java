/*
 * Shows a list of articles fetched page by page from Url.ARTICLE with type 1, with pull-to-refresh
 * and loading of the next page when scrolling stops at the list's end. getData posts the current
 * page number with the login token. Its callback appends the parsed rows to TechnologyAdapter and,
 * when 15 or more items arrived, arms paging through mReachLastPositionCount and advances
 * mCurrentPage. onScroll records the last visible row. When scrolling goes idle at the final row
 * while paging is armed, onScrollStateChanged disarms it and sends message 1, and myHandler turns
 * that into another getData. A refresh resets the page, counters and adapter before reloading page
 * 1.
 */
package cc.ixlalin.ixlalin.activity;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.TechnologyAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.MainEneity;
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

public class HomeDecorationActivity extends BaseActivity implements AbsListView.OnScrollListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.freshLayout)
    SwipeRefreshLayout mFreshLayout;
    /**
     * Holds only the rows of the latest response: onResponse clears it before parsing and then
     * appends it to the adapter, so the adapter, not this list, keeps the full set.
     */
    private List<MainEneity> mData=new ArrayList<MainEneity>();
    private TechnologyAdapter mAdapter;
    /**
     * Index of the last visible row, updated by onScroll and compared against mItemCount to
     * detect the list end.
     */
    private int mLastItem;
    private int mStatusBarHeight = 0;
    /**
     * Next page to request, starting at 1; it advances only after a page of at least 15 items.
     */
    private int mCurrentPage = 1;
    /**
     * Paging flag: 1 means a next page may be requested from the list's end, and 0 means none is
     * due or a request is in flight.
     */
    private int mReachLastPositionCount = 0;
    /**
     * Adapter row count after the last successful load; onScrollStateChanged compares the last
     * visible index plus one against it.
     */
    private int mItemCount = 0;

    SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The reload runs 700 ms later, and the spinner is stopped before any network or login
            // check, so a failed check leaves the list as it was.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFreshLayout.setRefreshing(false);
                    if (checkNet()) {
                        if (checkLogged()) {
                            mCurrentPage = 1;
                            // The adapter, buffer and paging counters are reset together, so page
                            // 1 replaces the list instead of being appended to old rows.
                            mAdapter.removeAll();
                            mData.clear();
                            mReachLastPositionCount = 0;
                            mItemCount = 0;
                            getData();
                        }
                    }
                }
            },700);
        }
    };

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

    /**
     * On KitKat and later the spacer viewTop is shown with the height that
     * StringUtils.getStatusBarHeight reports; on older versions it is hidden.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_decoration);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this,true);
        mTvTitle.setText("课堂");
        mFreshLayout.setOnRefreshListener(onRefreshListener);
        mFreshLayout.setSize(SwipeRefreshLayout.DEFAULT);//设置刷新圈大小
        mFreshLayout.setDistanceToTriggerSync(100);// 拉动多少距离后实现刷新，可以自定义距离
        mFreshLayout.setProgressBackgroundColor(R.color.white);// 设置刷新圈背景
        mFreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        mAdapter=new TechnologyAdapter(this);
        mList.setAdapter(mAdapter);
        mList.setOnScrollListener(this);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle bundle=new Bundle();
                // position indexes the adapter, so the clicked row's id is read from the adapter
                // rather than from mData, which holds only the latest page.
                bundle.putString("id",((MainEneity) mAdapter.getItem(position)).getId());
                bundle.putString("from","1");
                openActivity(MainDetailActivity.class,bundle);
            }
        });
        // The first page loads once here; refreshes and scrolling trigger every later load.
        getData();
    }

    private void getData(){
        Map<String,String> map=new HashMap<String, String>();
        map.put("page",""+mCurrentPage);
        OkHttpUtils.post()
                .url(Url.ARTICLE + getToken() + "&type=1")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "网络异常");
                        // A failed later page re-arms paging, so scrolling to the end asks again
                        if (mCurrentPage > 1) {
                            mReachLastPositionCount = 1;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errerCode = jsonData.optString("errorCode");
                        if (errerCode.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            mData.clear();
                            JsonData info = data.optJson("info");
                            if (info != null && info.length() > 0) {
                                for (int i = 0; i < info.length(); i++) {
                                    JsonData itemdata = info.optJson(i);
                                    String mid = itemdata.optString("id");
                                    String thumb_path = itemdata.optString("thumb_path");
                                    String title = itemdata.optString("title");
                                    MainEneity mainEneity = new MainEneity(mid,thumb_path,title,-1);
                                    mData.add(mainEneity);
                                }
                                mAdapter.append(mData);
                                mItemCount = mAdapter.getCount();
                                // A page of 15 or more items is taken as full, so another may
                                // follow. For example, 15 rows on page 1 arm paging and set the
                                // page to 2. A shorter page leaves paging disarmed and
                                // mCurrentPage unchanged, which ends the list.
                                if (info.length() >= 15) {
                                    mAdapter.notifyDataSetChanged();
                                    mReachLastPositionCount = 1;
                                    mCurrentPage += 1;
                                }
                            } else {
                                // An empty later page shows nothing, since the earlier rows
                                // remain; only an empty first page reports that there is no data.
                                if (mCurrentPage == 1) {
                                    ToastUtils.show(context, "无数据");
                                }
                            }
                        } else if (errerCode.equals("-1")) {
                            // errorCode -1 clears all three login flags in preferences, then opens
                            // LoginActivity with from set to -1.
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

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Both conditions must hold: the last visible row must be the final adapter row, and
        // paging must be armed. With 30 rows, mLastItem 29 meets the first.
        if (mLastItem + 1 == mItemCount && mReachLastPositionCount == 1) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // The flag is cleared as the message is sent, so further idle events at the
                    // bottom do not queue duplicate loads; a full page in onResponse, or onError
                    // on a later page, re-arms it.
                    myHandler.sendEmptyMessage(1);
                    mReachLastPositionCount = 0;
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mLastItem = firstVisibleItem + visibleItemCount - 1;
    }
}
