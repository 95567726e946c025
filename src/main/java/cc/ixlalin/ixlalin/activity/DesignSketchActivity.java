/*
 * Shows a paged list of image entries fetched from the server, with pull-to-refresh and loading of
 * the next page when scrolling stops on the last row. onCreate binds the views, sizes the
 * status-bar spacer and requests page 1. getData posts page and rows=10 and appends each
 * response's items to the adapter. Paging state is shared by getData's callbacks, the scroll
 * listener and the refresh listener. An errorCode of "-1" clears the stored login flags and opens
 * the login screen.
 */
package cc.ixlalin.ixlalin.activity;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.DesignSketchAdapter;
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

/**
 * 精品效果图
 */
public class DesignSketchActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.freshLayout)
    SwipeRefreshLayout mFreshLayout;

    private DesignSketchAdapter mAdapter;
    /**
     * A buffer for one response only: it is cleared before each parse, while the adapter keeps all
     * pages appended so far.
     */
    private List<MainEneity> mData = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    /**
     * Set by onScroll to the index of the last visible row.
     */
    private int mLastItem;
    private int mStatusBarHeight = 0;
    /**
     * The next page to request; it starts at 1 and advances only after a full page arrives.
     */
    private int mCurrentPage = 1;
    /**
     * Acts as a flag: 1 only while another page may be requested, 0 while a request is pending or
     * after a short page.
     */
    private int mReachLastPositionCount = 0;
    private int mItemCount = 0;

    /**
     * On KitKat and later, viewTop is shown at the status bar's height so content sits below the
     * status bar that onCreate makes translucent; on older versions it is hidden.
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
        this.setContentView(R.layout.activity_home_decoration);
        // Must come before setTopLayout and any use of the bound fields, which stay null until
        // this call.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("精品效果图");
        mFreshLayout.setOnRefreshListener(onRefreshListener);
        mFreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mFreshLayout.setDistanceToTriggerSync(100);
        // This setter takes a color resource id, while setColorSchemeColors below needs a resolved
        // color, hence getColor there.
        mFreshLayout.setProgressBackgroundColor(R.color.white);
        mFreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        mAdapter = new DesignSketchAdapter(this);
        mList.setAdapter(mAdapter);
        mList.setOnScrollListener(this);
        getData();
    }

    /**
     * After a 700 ms delay the spinner is stopped. Only if the network and login checks pass is
     * paging reset to page 1, the adapter emptied and the data fetched again; otherwise the
     * current list stays.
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
                        // Clearing the flag and row count keeps a scroll stop during the reload
                        // from requesting a next page.
                        mReachLastPositionCount = 0;
                        mItemCount = 0;
                        getData();
                    }
                }
            }, 700);
        }
    };

    /**
     * Requests page mCurrentPage with 10 rows, with the token and type=1 in the URL, and applies
     * the result in the callbacks below.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", mCurrentPage + "");
        map.put("rows", "10");
        OkHttpUtils.post().url(Url.IMAGE + getToken() + "&type=1").params(map).build().execute(new StringCallback() {

            // A network failure is shown; the page number stays, and a failed later page re-arms
            // paging, so scrolling to the end asks for that page again.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "网络异常");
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
                    mData.clear();
                    JsonData info = data.optJson("info");
                    if (info != null && info.length() > 0) {
                        for (int i=0;i<info.length();i++){
                            JsonData itemdata = info.optJson(i);
                            String mid = itemdata.optString("id");
                            String image_path = itemdata.optString("image_path");
                            MainEneity mainEneity = new MainEneity(mid,image_path,-1);
                            mData.add(mainEneity);
                        }
                        mAdapter.append(mData);
                        // mItemCount holds the total row count, which onScrollStateChanged
                        // compares with the last visible index to detect the end of the list.
                        mItemCount = mAdapter.getCount();
                        // Only a full page of 10 arms paging and advances the page. With 23 items,
                        // pages 1 and 2 return 10 each and page 3 returns 3; the flag then stays 0
                        // and no further request is made.
                        if (info.length() >= 10) {
                            mAdapter.notifyDataSetChanged();
                            mReachLastPositionCount = 1;
                            mCurrentPage++;
                        }
                    } else {
                        // An empty later page gives no toast and leaves the flag at 0, so paging
                        // simply stops.
                        if (mCurrentPage == 1) {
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

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Message 1 runs getData through the main thread's queue; the scroll listener posts it instead
     * of calling it directly.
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
     * Loads the next page when scrolling goes idle with the last row visible and paging armed.
     * With 20 rows and last visible index 19, 19 + 1 == 20, so message 1 is sent. The flag is then
     * cleared, so further idle events at the bottom send nothing until a full page re-arms it.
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
        // For example, with first visible index 12 and 8 rows visible, this gives 19.
        mLastItem = firstVisibleItem + visibleItemCount - 1;// 最后一行的item的索引值
    }
}
