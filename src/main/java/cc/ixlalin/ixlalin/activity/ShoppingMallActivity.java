/*
 * Shows a shop screen as a grid of goods with a scrolling header, a second tab bar that appears
 * while scrolling, a banner and a cart badge. onCreate binds the views, builds the header and
 * grid, and onResume reloads page 1 each time the screen returns. getData requests one page of 10
 * for the current type and appends the result to the adapter. It also refreshes the type list
 * shared by both tab bars and the banner. Scrolling to the end loads the next page through
 * myHandler. Tab clicks, pull-to-refresh and onResume all reset mCurrentPage and the lists before
 * calling getData and getStatus. mLoadCount drops replies that belong to a list already reset.
 */
package cc.ixlalin.ixlalin.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.ShoppingMallAdapter;
import cc.ixlalin.ixlalin.adapter.ShoppingTypeAdapter;
import cc.ixlalin.ixlalin.banner.MainSliderBanner;
import cc.ixlalin.ixlalin.banner.SliderBanner;
import cc.ixlalin.ixlalin.base.AppManager;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.ShoppingEneity;
import cc.ixlalin.ixlalin.eneity.ShoppingTypeEntity;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.OnScrollYListener;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.ScreenUtils;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;
import cc.ixlalin.ixlalin.view.HeaderGridView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The tab row exists twice: in the inflated grid header (mRlTop*, mViewTop*, mTvTop*) and in the
 * bound mLlFilter bar. Every tab handler updates both copies the same way.
 */
public class ShoppingMallActivity extends BaseActivity {
    @BindView(R.id.grid_mall)
    HeaderGridView mGridMall;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.freshLayout)
    SwipeRefreshLayout mFreshLayout;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.view_one)
    View mViewOne;
    @BindView(R.id.view_two)
    View mViewTwo;
    @BindView(R.id.view_three)
    View mViewThree;
    @BindView(R.id.view_four)
    View mViewFour;
    @BindView(R.id.ll_filter)
    LinearLayout mLlFilter;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.view_show)
    View mViewShow;
    //头部的变量
    private SliderBanner mSliderBanner;
    /**
     * Header copies of the four tabs, found in initHeaderView. They are separate from the bound
     * fields that use the same ids.
     */
    private RelativeLayout mRlTopOne;
    private View mViewTopOne;
    private RelativeLayout mRlTopTwo;
    private View mViewTopTwo;
    private RelativeLayout mRlTopThree;
    private View mViewTopThree;
    private RelativeLayout mRlTopFour;
    private View mViewTopFour;
    private TextView mTvTopOne;
    private TextView mTvTopTwo;
    private TextView mTvTopThree;
    private TextView mTvTopFour;


    private ShoppingMallAdapter mAdapter;
    /**
     * Holds only the page being parsed; onResponse clears it before each page, and the adapter
     * keeps the pages added so far.
     */
    private List<ShoppingEneity> mData = new ArrayList<>();
    /**
     * Type ids and names from the last successful reply. Tab positions 0 to 3 and rv item
     * positions index into it.
     */
    private List<ShoppingTypeEntity> mAllType = new ArrayList<>();
    /**
     * Names taken from mAllType in the same order. It is the list given to mTypeAdapter, so it
     * must be kept in step with mAllType.
     */
    private List<String> mTypeList = new ArrayList<>();
    /**
     * Stays 0 below KitKat, where setTopLayout hides the spacer.
     */
    private int mStatusBarHeight = 0;
    /**
     * 1-based page number sent as "page". Tab changes, refresh and onResume reset it to 1, and the
     * scroll handler raises it.
     */
    private int mCurrentPage = 1;
    private ShoppingTypeAdapter mTypeAdapter;
    private RecyclerView mRvType;
    /**
     * The id sent as "type". It is empty until a tab or list item is chosen, or when the chosen
     * tab has no matching type.
     */
    private String type = "";
    private String typeName = "";
    @BindView(R.id.rv_filter)
    RecyclerView mRvFilter;
    /**
     * "1" or "0", set by getData from typeName and passed into each ShoppingEneity built from that
     * reply.
     */
    private String isIntegral;
    /**
     * Scroll offset at which mLlFilter is shown. It is set in onCreate once the status bar height
     * is known.
     */
    private int mHoverTop = 0;
    /**
     * True only when the last page came back full, with 10 items. It gates the next-page load in
     * the scroll listener.
     */
    private boolean mHasData = false;
    /**
     * Counts the lists asked for from page 1; only replies for the last one are taken, so a page
     * asked for before a tab, a refresh or a return reset the list is not added to the new one.
     */
    private int mLoadCount = 0;

    /**
     * 设置顶部状态栏的高度
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            // Recorded so onCreate can subtract it when computing mHoverTop.
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight
            );
            viewTop.setLayoutParams(lp);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_mall);
        ButterKnife.bind(this);
        setTopLayout();
        // Depends on setTopLayout having run first. For example, if dpToPxInt returns 595 and the
        // status bar is 72 px, mHoverTop is 523, and the filter bar shows once scrolledY reaches
        // 523.
        mHoverTop = ScreenUtils.dpToPxInt(this, 198.5f) - mStatusBarHeight;
        StatusBarUtil.setStatusBarTranslucent(this, true);
        // Runs after ButterKnife.bind because it uses the bound mRvFilter and mGridMall, and
        // before initBanner, which needs mSliderBanner from the header. The header is added here,
        // before initView sets the grid adapter.
        initHeaderView();
        initView();
        initBanner();
    }

    private MainSliderBanner mMainSliderBanner;


    private void initBanner() {
        // Wraps the header's SliderBanner. getData feeds it banners through play().
        mMainSliderBanner = new MainSliderBanner(mSliderBanner, this);
        mMainSliderBanner.setOnItemClickListener(new MainSliderBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object itemData) {
                // Banner items arrive as JsonData, and only their "id" is used to report the tap.
                String banner_id = ((JsonData) itemData).optString("id");
                hitBanner(banner_id);
            }
        });
    }

    /**
     * @param banner_id 轮播广告id
     *                  banner点击计数
     */
    private void hitBanner(String banner_id) {
        Map<String, String> map = new HashMap<>();
        map.put("banner_id", banner_id);
        OkHttpUtils
                .get()
                .url(Url.HIT_BANNER + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if ("0".equals(errorCode)) {
                            JsonData dataJsonData = jsonData.optJson("data");
                            String url = dataJsonData.optString("go_url");
                            if (url.length() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                Intent intent = new Intent(ShoppingMallActivity.this, BannerDetailActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * 获取购物车状态
     */
    public void getStatus() {
        OkHttpUtils
                .get()
                .url(Url.SHOPPING_CAR + getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if ("0".equals(errorCode)) {
                            JsonData dataJsonData = jsonData.optJson("data");
                            JsonData infoJsonData = dataJsonData.optJson("info");
                            // A missing or empty info hides the badge. A failed request or a
                            // non-zero errorCode leaves the badge as it was.
                            if (infoJsonData != null && infoJsonData.length() > 0) {
                                mViewShow.setVisibility(View.VISIBLE);
                            } else {
                                mViewShow.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void initHeaderView() {
        // Unlike the bound field viewTop (the status bar spacer), headerView and everything in this
        // method refers to the inflated header.
        View headerView = View.inflate(this, R.layout.view_hearder_shopping, null);
        // These lookups go through headerView, so they find the header's own rl_one through
        // tv_four, not the bound ones in mLlFilter.
        mSliderBanner = (SliderBanner) headerView.findViewById(R.id.slider_banner);
        mRlTopOne = (RelativeLayout) headerView.findViewById(R.id.rl_one);
        mViewTopOne = headerView.findViewById(R.id.view_one);
        mRlTopTwo = (RelativeLayout) headerView.findViewById(R.id.rl_two);
        mViewTopTwo = headerView.findViewById(R.id.view_two);
        mRlTopThree = (RelativeLayout) headerView.findViewById(R.id.rl_three);
        mViewTopThree = headerView.findViewById(R.id.view_three);
        mRlTopFour = (RelativeLayout) headerView.findViewById(R.id.rl_four);
        mViewTopFour = headerView.findViewById(R.id.view_four);
        mTvTopOne = (TextView) headerView.findViewById(R.id.tv_one);
        mTvTopTwo = (TextView) headerView.findViewById(R.id.tv_two);
        mTvTopThree = (TextView) headerView.findViewById(R.id.tv_three);
        mTvTopFour = (TextView) headerView.findViewById(R.id.tv_four);
        // One adapter instance serves both rv_type in the header and rv_filter in the floating
        // bar. A single notifyDataSetChanged in getData refreshes both lists.
        mTypeAdapter = new ShoppingTypeAdapter(this, mTypeList);
        mRvType = (RecyclerView) headerView.findViewById(R.id.rv_type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvType.setLayoutManager(linearLayoutManager);
        mRvType.setAdapter(mTypeAdapter);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvFilter.setLayoutManager(linearLayoutManager2);
        mRvFilter.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnItemClickLitener(new ShoppingTypeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mAllType because mTypeList was built from it in the same order.
                type = mAllType.get(position).getId();
                typeName = mAllType.get(position).getType();
                mCurrentPage = 1;
                mData.clear();
                mAdapter.removeAll();
                getData(type, typeName);
                getStatus();
            }
        });

        // Header tab one. It selects type index 0 and mirrors the rl_one case of onViewClicked,
        // including the highlight in both tab rows.
        mRlTopOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With fewer types than the tab's position, the tab requests with an empty type.
                // For example, with 3 types, tab four sends type "".
                if (mAllType.size() < 1) {
                    type = "";
                    typeName = "";
                } else {
                    type = mAllType.get(0).getId();
                    typeName = mAllType.get(0).getType();
                }
                mCurrentPage = 1;
                mData.clear();
                mAdapter.removeAll();
                getData(type, typeName);
                getStatus();
                // Underline and orange text mark tab one in both the header row and the floating
                // row, so they agree whichever one was tapped.
                mViewTopOne.setVisibility(View.VISIBLE);
                mViewTopTwo.setVisibility(View.INVISIBLE);
                mViewTopThree.setVisibility(View.INVISIBLE);
                mViewTopFour.setVisibility(View.INVISIBLE);
                mViewOne.setVisibility(View.VISIBLE);
                mViewTwo.setVisibility(View.INVISIBLE);
                mViewThree.setVisibility(View.INVISIBLE);
                mViewFour.setVisibility(View.INVISIBLE);
                mTvTopOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvTopTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
            }
        });
        // Header tab two. It selects index 1 when mAllType has at least 2 entries and highlights
        // position two in both rows.
        mRlTopTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAllType.size() < 2) {
                    type = "";
                    typeName = "";
                } else {
                    type = mAllType.get(1).getId();
                    typeName = mAllType.get(1).getType();
                }
                mCurrentPage = 1;
                mData.clear();
                mAdapter.removeAll();
                getData(type, typeName);
                getStatus();
                mViewTopOne.setVisibility(View.INVISIBLE);
                mViewTopTwo.setVisibility(View.VISIBLE);
                mViewTopThree.setVisibility(View.INVISIBLE);
                mViewTopFour.setVisibility(View.INVISIBLE);
                mViewOne.setVisibility(View.INVISIBLE);
                mViewTwo.setVisibility(View.VISIBLE);
                mViewThree.setVisibility(View.INVISIBLE);
                mViewFour.setVisibility(View.INVISIBLE);
                mTvTopOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvTopThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
            }
        });
        // Header tab three. It selects index 2 when at least 3 types exist.
        mRlTopThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAllType.size() < 3) {
                    type = "";
                    typeName = "";
                } else {
                    type = mAllType.get(2).getId();
                    typeName = mAllType.get(2).getType();
                }
                mCurrentPage = 1;
                mData.clear();
                mAdapter.removeAll();
                getData(type, typeName);
                getStatus();
                mViewTopOne.setVisibility(View.INVISIBLE);
                mViewTopTwo.setVisibility(View.INVISIBLE);
                mViewTopThree.setVisibility(View.VISIBLE);
                mViewTopFour.setVisibility(View.INVISIBLE);
                mViewOne.setVisibility(View.INVISIBLE);
                mViewTwo.setVisibility(View.INVISIBLE);
                mViewThree.setVisibility(View.VISIBLE);
                mViewFour.setVisibility(View.INVISIBLE);
                mTvTopOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvTopFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
            }
        });
        // Header tab four. It selects index 3 when at least 4 types exist.
        mRlTopFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAllType.size() < 4) {
                    type = "";
                    typeName = "";
                } else {
                    type = mAllType.get(3).getId();
                    typeName = mAllType.get(3).getType();
                }
                mCurrentPage = 1;
                mData.clear();
                mAdapter.removeAll();
                getData(type, typeName);
                getStatus();
                mViewTopOne.setVisibility(View.INVISIBLE);
                mViewTopTwo.setVisibility(View.INVISIBLE);
                mViewTopThree.setVisibility(View.INVISIBLE);
                mViewTopFour.setVisibility(View.VISIBLE);
                mViewOne.setVisibility(View.INVISIBLE);
                mViewTwo.setVisibility(View.INVISIBLE);
                mViewThree.setVisibility(View.INVISIBLE);
                mViewFour.setVisibility(View.VISIBLE);
                mTvTopOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
            }
        });
        // The header scrolls with the grid. This is why mLlFilter is needed as a fixed copy of the
        // tabs once the header has scrolled past mHoverTop.
        mGridMall.addHeaderView(headerView);
    }

    private void initView() {
        mFreshLayout.setOnRefreshListener(onRefreshListener);
        mFreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // The refresh starts after a pull of 100, a value given to SwipeRefreshLayout in pixels.
        mFreshLayout.setDistanceToTriggerSync(100);
        mFreshLayout.setProgressBackgroundColor(R.color.white);
        mFreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        // initView runs inside onCreate, so mAdapter exists before onResume calls removeAll on it.
        mAdapter = new ShoppingMallAdapter(context);
        mGridMall.setAdapter(mAdapter);
        mGridMall.setOnScrollListener(new OnScrollYListener(mGridMall) {
            @Override
            protected void onScrollY(int scrolledY, boolean lastVisible) {
                // The back-to-top button img_top appears only while scrolledY is above 1800.
                if (scrolledY > 1800) {
                    imgTop.setVisibility(View.VISIBLE);
                } else {
                    imgTop.setVisibility(View.GONE);
                }
                // Shows the fixed tab bar once the header tabs have scrolled up under the status
                // bar, and hides it again above that point.
                if (scrolledY >= mHoverTop) {
                    mLlFilter.setVisibility(View.VISIBLE);
                } else {
                    mLlFilter.setVisibility(View.GONE);
                }
                // lastVisible comes from OnScrollYListener; the next page loads only when the last page
                // was full. Going through the handler runs the load on the main thread.
                if (mHasData && lastVisible) {
                    myHandler.sendEmptyMessage(1);
                }
            }
        });
        // When a grid item changes the cart, the badge is reloaded.
        mAdapter.setOnChangeCarClickListener(new ShoppingMallAdapter.OnChangeCarClick() {
            @Override
            public void changeStatus() {
                getStatus();
            }
        });
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The reload waits 700 ms and then stops the spinner itself. Nothing is requested when
            // checkNet() is false, so the old list stays.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFreshLayout.setRefreshing(false);
                    if (checkNet()) {
                        mCurrentPage = 1;
                        mData.clear();
                        mHasData = false;
                        mAdapter.removeAll();
                        getData(type, typeName);
                        getStatus();
                    }
                }
            }, 700);
        }
    };

    /**
     * Message 1 comes from the scroll listener and loads the next page of the current type.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Cleared before the request so further scroll events do not queue more pages.
                    // onResponse sets it again from the page size, and onError sets it again on
                    // failure.
                    mHasData = false;
                    mCurrentPage += 1;
                    getData(type, typeName);
                    getStatus();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        mCurrentPage = 1;
        mData.clear();
        mHasData = false;
        mAdapter.removeAll();
        getData(type, typeName);
        getStatus();
    }

    private void getData(String type, String typeName) {
        // Integral mode is chosen by name: only the type named 积分换购 marks its goods with
        // isIntegral "1".
        if (typeName.equals("积分换购")) {
            isIntegral = "1";
        } else {
            isIntegral = "0";
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + mCurrentPage);
        map.put("rows", "10");
        map.put("type", type);
        // Page 1 starts a new list: replies to earlier requests are no longer taken, and paging
        // waits for this page.
        if (mCurrentPage == 1) {
            mHasData = false;
            mLoadCount += 1;
        }
        // Captures the list generation for this request. Later pages of the same list share it, so
        // only a reset on page 1 makes their replies stale.
        final int load = mLoadCount;
        OkHttpUtils
                .get()
                .url(Url.GOODS + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (load != mLoadCount) {
                            return;
                        }
                        ToastUtils.show(context, "网络异常");
                        // A later page is asked for again at the next scroll to the end.
                        if (mCurrentPage > 1) {
                            mCurrentPage -= 1;
                            mHasData = true;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (load != mLoadCount) {
                            return;
                        }
                        JsonData jsonData = JsonData.create(response);
                        String errerCode = jsonData.optString("errorCode");
                        // "0" is success. "-1" logs the user out, and any other code only shows
                        // the server message.
                        if (errerCode.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            String sum_integral = data.optString("sum_integral");
                            JsonData infoJsonData = data.optJson("info");
                            JsonData banners = data.optJson("banners");
                            JsonData all_type = data.optJson("all_type");
                            // The type list is rebuilt only when the reply carries types, so an
                            // empty all_type keeps the last ones. Each key becomes an id, and its
                            // string value becomes the name.
                            if (all_type != null && all_type.length() > 0) {
                                mAllType.clear();
                                Iterator it = all_type.keys();
                                while (it.hasNext()) {
                                    String key = (String) it.next();
                                    String value = all_type.optString(key);
                                    ShoppingTypeEntity shoppingTypeEntity = new ShoppingTypeEntity(key, value);
                                    mAllType.add(shoppingTypeEntity);
                                }
                                mTypeList.clear();
                                for (int i = 0; i < mAllType.size(); i++) {
                                    mTypeList.add(mAllType.get(i).getType());
                                }
                                mTypeAdapter.notifyDataSetChanged();
                            }
                            // The banner is replayed on every successful reply, including later
                            // pages.
                            mMainSliderBanner.play(banners,true);
                            // Clears the previous page from mData so that append adds only this
                            // page's items to the adapter.
                            mData.clear();
                            if (infoJsonData != null && infoJsonData.length() > 0) {
                                for (int index = 0; index < infoJsonData.length(); index++) {
                                    JsonData itemdata = infoJsonData.optJson(index);
                                    String goodsId = itemdata.optString("id");
                                    String thumb = itemdata.optString("thumb");
                                    String goods_name = itemdata.optString("goods_name");
                                    String price = itemdata.optString("price");
                                    String isInCar = itemdata.optString("is_in_car");
                                    String min = itemdata.optString("min");
                                    String integral = itemdata.optString("goods_integral");
                                    ShoppingEneity entity = new ShoppingEneity(goodsId, thumb, goods_name, price, isInCar, isIntegral, integral);
                                    // sum_integral is set on each item of this page, so all items
                                    // from one reply carry the same total.
                                    entity.setTotal(sum_integral);
                                    entity.setMin(min);
                                    mData.add(entity);
                                }
                                mAdapter.append(mData);
                                // A short page means the server has no more. For example, 10 items
                                // allow page 2, and 7 items stop paging.
                                if (infoJsonData.length() < 10) {
                                    mHasData = false;
                                } else {
                                    mHasData = true;
                                }

                            } else {
                                mHasData = false;
                                // The empty-list toast is shown only for page 1. An empty later
                                // page just stops paging.
                                if (mCurrentPage == 1) {
                                    ToastUtils.show(context, "无数据");
                                }
                            }
                        } else if (errerCode.equals("-1")) {
                            // A "-1" code clears the three login flags before sending the user to
                            // login with from "-1".
                            PreferenceHelper.write(context,
                                    SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context,
                                    SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context,
                                    SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.IS_WX_LOGIN, false);
                            // Error text is read from message.message in the reply.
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
     * Handles the bound views in the content layout, including the fixed bar's rl_one through
     * rl_four. The header copies use the listeners set in initHeaderView.
     */
    @OnClick({R.id.img_device, R.id.img_top, R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_four, R.id.layout_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_device:
                // Logged-in users go through checkLoginStatus. Others go to login with from "-3".
                if (checkLogged()) {
                    checkLoginStatus();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-3");
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.layout_car:
                // The badge state from getStatus decides whether there is a cart to open.
                // Otherwise a toast tells the user the cart is empty.
                if (mViewShow.getVisibility() == View.VISIBLE) {
                    openActivity(ShoppingCarActivity.class);
                } else {
                    ToastUtils.show(this, "当前购物车内没有商品，请购买");
                }
                break;
            // Fixed-bar tab one. It behaves the same as header tab one: type index 0, page 1,
            // cleared list, and the highlight in both rows.
            case R.id.rl_one:
                if (mAllType.size() < 1) {
                    type = "";
                    typeName = "";
                } else {
                    type = mAllType.get(0).getId();
                    typeName = mAllType.get(0).getType();
                }
                mCurrentPage = 1;
                mData.clear();
                mAdapter.removeAll();
                getData(type, typeName);
                getStatus();
                mViewTopOne.setVisibility(View.VISIBLE);
                mViewTopTwo.setVisibility(View.INVISIBLE);
                mViewTopThree.setVisibility(View.INVISIBLE);
                mViewTopFour.setVisibility(View.INVISIBLE);
                mViewOne.setVisibility(View.VISIBLE);
                mViewTwo.setVisibility(View.INVISIBLE);
                mViewThree.setVisibility(View.INVISIBLE);
                mViewFour.setVisibility(View.INVISIBLE);
                mTvTopOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvTopTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                break;
            // Fixed-bar tab two, using type index 1.
            case R.id.rl_two:
                if (mAllType.size() < 2) {
                    type = "";
                    typeName = "";
                } else {
                    type = mAllType.get(1).getId();
                    typeName = mAllType.get(1).getType();
                }
                mCurrentPage = 1;
                mData.clear();
                mAdapter.removeAll();
                getData(type, typeName);
                getStatus();
                mViewTopOne.setVisibility(View.INVISIBLE);
                mViewTopTwo.setVisibility(View.VISIBLE);
                mViewTopThree.setVisibility(View.INVISIBLE);
                mViewTopFour.setVisibility(View.INVISIBLE);
                mViewOne.setVisibility(View.INVISIBLE);
                mViewTwo.setVisibility(View.VISIBLE);
                mViewThree.setVisibility(View.INVISIBLE);
                mViewFour.setVisibility(View.INVISIBLE);
                mTvTopOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvTopThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                break;
            // Fixed-bar tab three, using type index 2.
            case R.id.rl_three:
                if (mAllType.size() < 3) {
                    type = "";
                    typeName = "";
                } else {
                    type = mAllType.get(2).getId();
                    typeName = mAllType.get(2).getType();
                }
                mCurrentPage = 1;
                mData.clear();
                mAdapter.removeAll();
                getData(type, typeName);
                getStatus();
                mViewTopOne.setVisibility(View.INVISIBLE);
                mViewTopTwo.setVisibility(View.INVISIBLE);
                mViewTopThree.setVisibility(View.VISIBLE);
                mViewTopFour.setVisibility(View.INVISIBLE);
                mViewOne.setVisibility(View.INVISIBLE);
                mViewTwo.setVisibility(View.INVISIBLE);
                mViewThree.setVisibility(View.VISIBLE);
                mViewFour.setVisibility(View.INVISIBLE);
                mTvTopOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvTopFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                break;
            // Fixed-bar tab four, using type index 3.
            case R.id.rl_four:
                if (mAllType.size() < 4) {
                    type = "";
                    typeName = "";
                } else {
                    type = mAllType.get(3).getId();
                    typeName = mAllType.get(3).getType();
                }
                mCurrentPage = 1;
                mData.clear();
                mAdapter.removeAll();
                getData(type, typeName);
                getStatus();
                mViewTopOne.setVisibility(View.INVISIBLE);
                mViewTopTwo.setVisibility(View.INVISIBLE);
                mViewTopThree.setVisibility(View.INVISIBLE);
                mViewTopFour.setVisibility(View.VISIBLE);
                mViewOne.setVisibility(View.INVISIBLE);
                mViewTwo.setVisibility(View.INVISIBLE);
                mViewThree.setVisibility(View.INVISIBLE);
                mViewFour.setVisibility(View.VISIBLE);
                mTvTopOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTopFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                mTvOne.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvTwo.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvThree.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.common_text));
                mTvFour.setTextColor(ContextCompat.getColor(ShoppingMallActivity.this, R.color.home_tab_orange));
                break;
            // Back to the top, where the header tabs are visible again.
            case R.id.img_top:
                mGridMall.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms of the last exits through AppManager. An earlier
        // press only shows the toast.
        if (SPConstants.mBackPressed + 2000 > System.currentTimeMillis()) {
            AppManager.getInstance().AppExit(getApplicationContext());
        } else ToastUtils.show(ShoppingMallActivity.this, "再按一次退出应用！");
        // Updated on every press, including the exiting one, so each press starts a new 2000 ms
        // window.
        SPConstants.mBackPressed = System.currentTimeMillis();
    }
}
