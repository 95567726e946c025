/*
 * Lists the user's distribution earnings page by page, with their total at the top. getData posts
 * the page number, a page size of 10 and the search text, then shows the total and appends that
 * page's rows to the adapter. Paging runs on shared counters: a full page of 10 rows arms
 * mReachLastPositionCount and advances mCurrentPage. Once the list comes to rest on its last row,
 * onScrollStateChanged requests the next page through myHandler. Pull-to-refresh and a search tap
 * both reset the counters, empty the adapter and request page 1. An errorCode of "-1" clears the
 * stored login flags and opens the login screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.MyDistributionAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.RebateEneity;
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
 *@Description: 我的分销
 */
public class MyDistributionActivity extends BaseActivity implements AbsListView.OnScrollListener{

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_rebate_total)
    TextView mTvRebateTotal;
    @BindView(R.id.list_rebate)
    ListView mListRebate;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.freshLayout)
    SwipeRefreshLayout mFreshLayout;

    /**
     * Spacer height in pixels; it stays 0 below KitKat.
     */
    private int mStatusBarHeight=0;
    //是否适配Android4.4以上的状态栏
    private void setTopLayout(){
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
     * Scratch list for a single response. It is cleared before each page is parsed and then handed
     * to the adapter.
     */
    private List<RebateEneity> mData = new ArrayList<>();
    private MyDistributionAdapter mAdapter;
    /**
     * Zero-based position of the last visible row, updated on every scroll callback.
     */
    private int mLastItem;
    /**
     * Page that the next getData asks for. It starts at 1 and advances only after a full page.
     */
    private int mCurrentPage=1;//页数
    /**
     * Used as a flag: 1 lets the next page load when the list reaches its end, and 0 blocks
     * loading until a full page, a failed later page or a reset.
     */
    private int mReachLastPositionCount = 0;
    /**
     * Adapter row count after the last append, compared against mLastItem to detect the end of the
     * list.
     */
    private int mItemCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_distribution);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(MyDistributionActivity.this,true);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("我的分销");
        mTvType.setText("我获得的分销总额");
        //下拉刷新
        mFreshLayout.setOnRefreshListener(onRefreshListener);
        mFreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // Pull distance in pixels needed before a refresh starts.
        mFreshLayout.setDistanceToTriggerSync(100);
        mFreshLayout.setProgressBackgroundColor(R.color.white);
        mFreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));

        mAdapter = new MyDistributionAdapter(MyDistributionActivity.this);
        mListRebate.setAdapter(mAdapter);
        mListRebate.setOnScrollListener(this);

        getData( mEditSearch.getText().toString().trim());

    }

    private void getData( String search) {
        Map<String,String> map = new HashMap<>();
        map.put("page",""+mCurrentPage);
        // rows is fixed at 10, which matches the full-page test in onResponse.
        map.put("rows",10+"");
        map.put("search",search);

        OkHttpUtils.post().url(Url.MY_MONEY + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // After a failed later page the flag is set to 1 again, and mCurrentPage was not
                // advanced, so the next stop at the bottom retries the same page.
                if (mCurrentPage > 1) {
                    mReachLastPositionCount = 1;
                }
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");
                if (errerCode.equals("0")) {
                    jsonData = jsonData.optJson("data");
                    String sum_distribution = jsonData.optString("sum_money");
                    // An empty sum_money is shown as "0".
                    if(sum_distribution.length()>0){
                        mTvRebateTotal.setText(sum_distribution);
                    }else{
                        mTvRebateTotal.setText("0");
                    }

                    // Clearing here leaves only this response's rows in mData when it reaches
                    // append.
                    mData.clear();

                    jsonData = jsonData.optJson("info");
                    // A missing or empty info array adds no rows. Only on page 1 does it tell the
                    // user there is no data.
                    if (jsonData != null && jsonData.length() > 0) {
                        for (int i = 0; i < jsonData.length(); i++) {
                            JsonData itemdata = jsonData.optJson(i);
                            String itemId =  itemdata.optString("id");
                            String user_name = itemdata.optString("user_name");
                            String user_phone = itemdata.optString("user_phone");
                            String value = itemdata.optString("price");
                            String level = itemdata.optString("level");
                            // Price gets a label and a yen sign, and level gets a label. For
                            // example, price "12.5" is shown as "总优惠券：¥12.5".
                            RebateEneity rebate = new RebateEneity(itemId,user_name,"总优惠券："+"\u00a5"+value, user_phone, "级数："+level);
                            mData.add(rebate);
                        }
                        mAdapter.append(mData);
                        mItemCount = mAdapter.getCount();
                        // 10 or more rows means another page may follow, so the flag is set and
                        // the page advances. For example, 10 rows on page 1 move mCurrentPage to
                        // 2, while 7 rows leave the flag at 0 and paging stops until a reset.
                        if(jsonData.length()>=10){
                            mAdapter.notifyDataSetChanged();
                            mReachLastPositionCount = 1;
                            mCurrentPage++;
                        }
                    }else{
                        if(mCurrentPage == 1){
                            ToastUtils.show(context, "无数据");
                        }
                    }
                }else if(errerCode.equals("-1")){
                    // All three login flags are cleared before the login screen opens with from
                    // set to "-1".
                    PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED,false);
                    PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN,false);
                    PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN,false);
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from","-1");
                    openActivity(LoginActivity.class,bundle);
                }else{
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    //下拉刷新，重新请求数据
    SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is hidden and the reload runs 700 ms after the pull, and only when the
            // network and login checks pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFreshLayout.setRefreshing(false);
                    if(checkNet()&&checkLogged()){
                        // The page, adapter, scratch list, flag and count are reset together so
                        // the end-of-list test cannot match values from the previous listing.
                        mCurrentPage=1;
                        mAdapter.removeAll();
                        mData.clear();
                        mReachLastPositionCount = 0;
                        mItemCount = 0;
                        getData( mEditSearch.getText().toString().trim());
                    }
                }
            }, 700);

        }
    };

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The next page loads only when the last visible row is the last adapter row and paging is
        // armed, and only once scrolling stops. mLastItem is zero-based, hence +1: with 10 rows,
        // mLastItem 9 gives 10 == mItemCount. Clearing the flag stops repeat requests for the same
        // page before its reply arrives.
        if (mLastItem+1 == mItemCount && mReachLastPositionCount == 1) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    myHandler.sendEmptyMessage(1);
                    mReachLastPositionCount = 0;
                    break;
            }
        }
    }
    /**
     * Message 1 runs getData with the current search text, so each next page keeps the active
     * filter.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getData( mEditSearch.getText().toString().trim());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mLastItem = firstVisibleItem + visibleItemCount - 1;
        // With no child rows the refresh gesture stays enabled.
        boolean enable = true;
        //当第一个条目可见的时候可以刷新
        if(mListRebate != null && mListRebate.getChildCount() > 0){
            //判断listview是否滑动到最顶部 满足条件 判断item第一个条目是不是可见并且item的子view距离最顶部高度为0
            boolean firstItemVisible = mListRebate.getFirstVisiblePosition() == 0;
            // Refresh is allowed only when row 0 is visible and its top edge sits exactly at the
            // top of the list, so a pull mid-list scrolls instead of refreshing.
            boolean topOfFirstItemVisible = mListRebate.getChildAt(0).getTop() == 0;
            enable = firstItemVisible && topOfFirstItemVisible;
        }
        mFreshLayout.setEnabled(enable);
    }

    @OnClick({R.id.img_back, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_search:
                int visibility=mEditSearch.getVisibility();
                // The first tap swaps the title for the search box. Once the box is visible, each
                // tap restarts the listing from page 1 using its text.
                if(visibility==View.GONE){
                    mTvTitle.setVisibility(View.GONE);
                    mEditSearch.setVisibility(View.VISIBLE);
                }else{
                    if(visibility==View.VISIBLE){
                        mCurrentPage=1;
                        mAdapter.removeAll();
                        mData.clear();
                        mReachLastPositionCount = 0;
                        mItemCount = 0;
                        getData( mEditSearch.getText().toString().trim());
                    }
                }
                break;
        }
    }
}
