/*
 * Shows the home screen: a banner slider, a before/after image comparison controlled by a seek
 * bar, and a list with four category tabs whose tab bar stays at the top while scrolling. getData
 * requests one page from Url.CASE_HOME with the token appended and adds that page's items to four
 * per-category lists. It then appends only the list for the current tab (position) to mAdapter,
 * and mHasData records whether a full page came back. onScroll moves the tab bar and, at the
 * bottom of the scroll view, sends a message that myHandler turns into the next page request.
 * onResume and pull-to-refresh reset to page 1 and clear the lists, while onViewClicked switches
 * tabs or opens other screens.
 */
package cc.ixlalin.ixlalin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.MainAdapter;
import cc.ixlalin.ixlalin.banner.DotView;
import cc.ixlalin.ixlalin.banner.MainSliderBanner;
import cc.ixlalin.ixlalin.banner.SliderBanner;
import cc.ixlalin.ixlalin.base.AppManager;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.MainEneity;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.ScreenUtils;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.SystemUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;
import cc.ixlalin.ixlalin.view.MyListView;
import cc.ixlalin.ixlalin.view.MyScrollView;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements MyScrollView.OnScrollListener so that myScrollView reports its scroll offset to
 * onScroll(int). The list and layout listeners in initView also call that method directly.
 */
public class MainActivity extends FragmentActivity implements MyScrollView.OnScrollListener {
    /**
     * The bound fields stay package-visible because the binder in this package assigns them
     * directly; making one private would break that assignment.
     */
    @BindView(R.id.slider_banner_pager)
    ViewPager mSliderBannerPager;
    @BindView(R.id.slider_banner_indicator)
    DotView mSliderBannerIndicator;
    @BindView(R.id.slider_banner)
    SliderBanner mSliderBanner;
    @BindView(R.id.view_01)
    View mView01;
    @BindView(R.id.view_02)
    View mView02;
    @BindView(R.id.view_03)
    View mView03;
    @BindView(R.id.view_04)
    View mView04;
    @BindView(R.id.view_top_one)
    View mViewTopOne;
    @BindView(R.id.view_top_two)
    View mViewTopTwo;
    @BindView(R.id.view_top_three)
    View mViewTopThree;
    @BindView(R.id.view_top_four)
    View mViewTopFour;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.ll_filter)
    LinearLayout mLlfilter;
    @BindView(R.id.ll_top)
    LinearLayout mLltop;
    @BindView(R.id.scroll)
    MyScrollView myScrollView;
    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    @BindView(R.id.img_before)
    ImageView imgBefore;
    @BindView(R.id.sb_1)
    SeekBar sb1;
    @BindView(R.id.img_after)
    ImageView imgAfter;
    @BindView(R.id.lv_content)
    MyListView mLvContent;
    @BindView(R.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R.id.layout_for)
    View mLayoutFor;
    @BindView(R.id.RefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.txt_one)
    TextView mTxtOne;
    @BindView(R.id.txt_two)
    TextView mTxtTwo;
    @BindView(R.id.txt_three)
    TextView mTxtThree;
    @BindView(R.id.txt_four)
    TextView mTxtFour;
    @BindView(R.id.txt_top_one)
    TextView mTxtTopOne;
    @BindView(R.id.txt_top_two)
    TextView mTxtTopTwo;
    @BindView(R.id.txt_top_three)
    TextView mTxtTopThree;
    @BindView(R.id.txt_top_four)
    TextView mTxtTopFour;

    /**
     * Wraps mSliderBanner. It is created in initView and given banner data by every successful
     * getData.
     */
    private MainSliderBanner mMainSliderBanner;
    /**
     * mIndex and position both hold the selected tab, 1 to 4. getData reads position to choose
     * which list to show and whose page length sets mHasData.
     */
    private int mIndex = 1;
    private int position = 1;
    /**
     * Set only on API 19 and up, by setTopLayout. It stays 0 otherwise, so setNOData then
     * subtracts nothing for the status bar.
     */
    private int mStatusBarHeight = 0;
    private int mScreenHeight;
    /**
     * Only handed to MainAdapter at construction; the tab lists reach the adapter later through
     * append.
     */
    private List<MainEneity> mList = new ArrayList<>();
    /**
     * Per-tab lists that grow by one page with each getData response, whichever tab is shown; only
     * onResume and pull-to-refresh clear them.
     */
    private List<MainEneity> mainList = new ArrayList<>();
    private List<MainEneity> auxiliaryList = new ArrayList<>();
    private List<MainEneity> technologyList = new ArrayList<>();
    private List<MainEneity> artWallList = new ArrayList<>();
    private MainAdapter mAdapter;
    /**
     * 1-based page number sent as the page parameter. It is reset to 1 on resume and refresh, and
     * only myHandler raises it.
     */
    private int mCurrentPage = 1;
    /**
     * True only after a response whose array for the current tab held at least 15 entries;
     * onScroll clears it before asking for the next page.
     */
    private boolean mHasData = false;
    private String mToken;
    private int mWindowWidth;
    private Bitmap mBitmapFor1;
    private boolean isFirstLoadFor = true;
    /**
     * Natural height of mLlHead, measured in initView. After a tab tap it is used as the scroll
     * offset that brings the list area to the top.
     */
    private int headHeight;
    /**
     * The last blank footer added by setNOData, kept so it can be removed before the list is
     * measured again.
     */
    LinearLayout layout;
    /**
     * Posts from onScroll (the list end reached) land here, so page loads run on the main thread one
     * message at a time rather than inside the scroll callback.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 加载下一页
                case 1:
                    // Cleared (as onScroll did when it sent this message) so no more "next page"
                    // messages are sent until this page's response sets the flag again.
                    mHasData = false;
                    // Next page number; getData sends it and appends the response to the lists
                    // that already hold the earlier pages.
                    mCurrentPage++;
                    getData();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * On API 19 and up, viewTop becomes a spacer exactly as tall as the status bar, and that
     * height is stored for setNOData. Below API 19 the spacer is removed from layout with GONE.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, since the lookups search the views it has just
        // inflated; every bound field is null before this call.
        ButterKnife.bind(this);

        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        // Token read here and again on each onResume (a login made meanwhile is picked up), and
        // appended to every request URL built from mToken; getToken() rereads it for the login
        // status check.
        mToken = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
        initView();
    }

    private void initView() {
        // UNSPECIFIED specs let mLlHead measure to its content height before the first layout
        // pass, which is all that headHeight needs.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mLlHead.measure(w, h);
        headHeight = mLlHead.getMeasuredHeight();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1000 ms and then hides the spinner. Without network nothing
                // else happens, and the existing list stays as it is.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 设置下拉刷新隐藏
                        mRefreshLayout.setRefreshing(false);
                        if (SystemUtils.checkNet(MainActivity.this)) {
                            mCurrentPage = 1;
                            mHasData = false;
                            // The lists are cleared before page 1 is requested again, since
                            // getData only appends and would otherwise add the first page's items
                            // a second time.
                            mainList.clear();
                            auxiliaryList.clear();
                            technologyList.clear();
                            artWallList.clear();
                            getData();
                        }
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // The pull must travel 100 px before onRefresh fires.
        mRefreshLayout.setDistanceToTriggerSync(100);
        mRefreshLayout.setProgressBackgroundColor(R.color.white);
        // setColorSchemeColors expects color values, so the resource is resolved first;
        // setProgressBackgroundColor above is given the resource id itself.
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.black));
        // Cached once and used in setNOData's available-height calculation.
        mScreenHeight = ScreenUtils.getScreenHeight(MainActivity.this);
        mAdapter = new MainAdapter(this, mList);
        mLvContent.setAdapter(mAdapter);
        // The list is laid out whole inside the scroll view, so its onScroll fires on every layout
        // with all rows "visible"; the next page is asked for in onScroll(int) below, once the
        // scroll view shows the list end and mHasData (a full page of 15 items arrived) is set.
        mLvContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 还有更多数据且已滚到列表底部时加载下一页
                MainActivity.this.onScroll(myScrollView.getScrollY());
            }
        });

        // Banner items arrive as JsonData. A tap sends that item's id to hitBanner, which decides
        // whether a detail screen opens.
        mMainSliderBanner = new MainSliderBanner(mSliderBanner, this);
        mMainSliderBanner.setOnItemClickListener(new MainSliderBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object itemData) {
                String banner_id = ((JsonData) itemData).optString("id");
                hitBanner(banner_id);
            }
        });

        myScrollView.setOnScrollListener(this);
        // A layout pass puts mLltop back where its layout params place it, which undoes the manual
        // layout() call in onScroll. Calling onScroll after every global layout restores the
        // position that follows the scroll.
        mLlParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                onScroll(myScrollView.getScrollY());// 初始化标题栏、标题位置
            }
        });

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWindowWidth = dm.widthPixels;
        // The image width is the screen width less 15 dp and 1 px; for example, 1080 px at density
        // 3 gives 1080 - 45 - 1 = 1034 px.
        int realWidth = mWindowWidth - ScreenUtils.dip2px(this, 15) - 1;
        // These casts require imgBefore to sit in a FrameLayout and mLayoutFor below to sit in a
        // RelativeLayout. Under another parent type, getLayoutParams returns a different class and
        // the cast throws.
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) imgBefore
                .getLayoutParams();
        params.width = realWidth;
        imgBefore.setLayoutParams(params);
        // The max equals the image width in pixels, so progress is directly the overlay width. The
        // start value is a quarter of it, 1034 / 4 = 258 px with integer division, which matches
        // mLayoutFor's initial width set just below.
        sb1.setMax(realWidth);
        sb1.setProgress(realWidth / 4);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mLayoutFor.getLayoutParams();
        params2.width = realWidth / 4;
        mLayoutFor.setLayoutParams(params2);
        sb1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {// 触摸结束
                mRefreshLayout.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {// 开始触摸
                // Pull-to-refresh is turned off while the thumb is held, so a drag on the slider
                // is not taken as a refresh gesture; it is turned back on when the touch ends.
                mRefreshLayout.setEnabled(false);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutFor.getLayoutParams();
                // Each change sets mLayoutFor's width to the progress in pixels, anywhere from 0
                // to the full image width.
                params.width = progress;
                mLayoutFor.setLayoutParams(params);
            }
        });
    }

    /**
     * Reports a banner tap to Url.HIT_BANNER with banner_id and the token. On errorCode "0" with a
     * non-empty data.go_url, it opens BannerDetailActivity with that url. Network errors and all
     * other codes are dropped silently.
     */
    private void hitBanner(String banner_id) {
        Map<String, String> map = new HashMap<>();
        map.put("banner_id", banner_id);
        OkHttpUtils.get()
                .url(Url.HIT_BANNER + mToken).params(map)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {
                    String url = jsonData.optJson("data").optString("go_url");
                    if (url.length() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        Intent intent = new Intent(MainActivity.this, BannerDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Reads the stored token on every call rather than using mToken, and returns the empty string
     * when no token was saved.
     */
    public String getToken() {
        return PreferenceHelper.readString(MainActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                "token", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login made while away (e.g. after errorCode -1) gives a new token
        mToken = getToken();
        // Without network, the earlier lists and the adapter contents are left untouched.
        if (SystemUtils.checkNet(MainActivity.this)) {
            mCurrentPage = 1;
            mHasData = false;
            mainList.clear();
            auxiliaryList.clear();
            technologyList.clear();
            artWallList.clear();
            getData();
        }
    }

    /**
     * setFragment runs first, so the tab highlight follows position even if the request fails. The
     * request carries page=mCurrentPage with the token in the URL, and each response adds items to
     * all four lists, not only to the one shown.
     */
    private void getData() {
        setFragment(position);
        Map<String, String> map = new HashMap<>();
        map.put("page", mCurrentPage + "");
        OkHttpUtils.get()
                .url(Url.CASE_HOME + mToken).params(map)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                // Only errorCode "0" carries data. "-1" clears the login state and sends the user
                // to log in, and any other code just shows the server's message.
                if ("0".equals(errorCode)) {
                    JsonData data = jsonData.optJson("data");
                    JsonData banners = data.optJson("banners");
                    // Banners are replayed on every successful page, later pages included.
                    mMainSliderBanner.play(banners, true);
                    JsonData case_Series = data.optJson("case_Series");
                    // Only the first path in each array is used.
                    String after_image = case_Series.optJson("after_image_paths").optString(0);// 效果图
                    String before_image = case_Series.optJson("before_image_paths").optString(0);// 原图
                    if (after_image != null && after_image.length() > 0) {
                        Picasso.with(MainActivity.this).load(after_image).into(imgBefore);
                    }
                    if (before_image != null && before_image.length() > 0) {
                        Picasso.with(MainActivity.this).load(before_image).into(imgAfter);
                    }
                    JsonData main_material = data.optJson("main_material");
                    if (main_material != null && main_material.length() > 0) {
                        for (int i = 0; i < main_material.length(); i++) {
                            JsonData item_mainMater = main_material.optJson(i);
                            String main_id = item_mainMater.optString("id");
                            String main_name = item_mainMater.optString("name");
                            String main_content = item_mainMater.optString("content");
                            String main_image = item_mainMater.optString("image");
                            // The trailing int differs by category: 0 for both material lists, 1
                            // for technology and 2 for art wall entries, which also take fewer
                            // fields.
                            MainEneity main = new MainEneity(main_id, main_image, main_name, main_content, 0);
                            mainList.add(main);
                        }
                    }
                    JsonData auxiliary_material = data.optJson("auxiliary_material");
                    if (auxiliary_material != null && auxiliary_material.length() > 0) {
                        for (int i = 0; i < auxiliary_material.length(); i++) {
                            JsonData item_auxiliary = auxiliary_material.optJson(i);
                            String auxiliary_id = item_auxiliary.optString("id");
                            String auxiliary_name = item_auxiliary.optString("name");
                            String auxiliary_content = item_auxiliary.optString("content");
                            String auxiliary_image = item_auxiliary.optString("image");
                            MainEneity auxiliary = new MainEneity(auxiliary_id, auxiliary_image, auxiliary_name,
                                    auxiliary_content, 0);
                            auxiliaryList.add(auxiliary);
                        }
                    }
                    JsonData technology = data.optJson("technology");
                    if (technology != null && technology.length() > 0) {
                        for (int i = 0; i < technology.length(); i++) {
                            JsonData item_technology = technology.optJson(i);
                            String technology_id = item_technology.optString("id");
                            String technology_title = item_technology.optString("title");
                            String technology_thumb = item_technology.optString("thumb");
                            MainEneity mainTechnology = new MainEneity(technology_id, technology_thumb,
                                    technology_title, 1);
                            technologyList.add(mainTechnology);
                        }
                    }
                    // Art wall items are nested one level deeper, under technology_image.info.
                    JsonData technology_image = data.optJson("technology_image");
                    JsonData info = technology_image.optJson("info");
                    if (info != null && info.length() > 0) {
                        for (int i = 0; i < info.length(); i++) {
                            JsonData item_technologyImage = info.optJson(i);
                            String technologyImage_id = item_technologyImage.optString("id");
                            String technologyImage_image = item_technologyImage.optString("image");
                            MainEneity artentity = new MainEneity(technologyImage_id, technologyImage_image, 2);
                            artWallList.add(artentity);
                        }
                    }
                    // Only the current tab's accumulated list goes to the adapter; the other three
                    // keep filling in the background and are shown when their tab is tapped.
                    switch (position) {
                        case 1:
                            mAdapter.append(mainList);
                            // The page-size test uses this response's count, not the accumulated
                            // list. For example, 15 items sets mHasData so one more page may be
                            // requested, while 9 items clears it and stops paging.
                            if (main_material.length() < 15) {
                                mHasData = false;
                            } else {
                                mHasData = true;
                            }
                            // The old footer is removed first because the adapter measured in
                            // setNOData includes footers, so its height would otherwise count as
                            // list content.
                            if (layout != null) {
                                mLvContent.removeFooterView(layout);
                            }
                            setNOData();
                            break;
                        case 2:
                            mAdapter.append(auxiliaryList);
                            if (auxiliary_material.length() < 15) {
                                mHasData = false;
                            } else {
                                mHasData = true;
                            }
                            if (layout != null) {
                                mLvContent.removeFooterView(layout);
                            }
                            setNOData();
                            break;
                        case 3:
                            mAdapter.append(technologyList);
                            if (technology.length() < 15) {
                                mHasData = false;
                            } else {
                                mHasData = true;
                            }
                            if (layout != null) {
                                mLvContent.removeFooterView(layout);
                            }
                            setNOData();
                            break;
                        case 4:
                            mAdapter.append(artWallList);
                            if (info.length() < 15) {
                                mHasData = false;
                            } else {
                                mHasData = true;
                            }
                            if (layout != null) {
                                mLvContent.removeFooterView(layout);
                            }
                            setNOData();
                            break;
                    }
                } else if ("-1".equals(errorCode)) {
                    // errorCode "-1": all three login flags are cleared, the server message is
                    // shown, and LoginActivity opens with from "-1".
                    PreferenceHelper.write(MainActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(MainActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(MainActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.IS_WX_LOGIN, false);
                    ToastUtils.show(MainActivity.this, jsonData.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.show(MainActivity.this, jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    /**
     * Pads the list with a blank footer when its rows are shorter than the available height, so
     * the list area is at least that tall.
     */
    public void setNOData() {
        int listHeight = getTotalHeightofListView(mLvContent);// 取list高度
        // The available height is the screen height less 146 dp and the status bar; for example,
        // 1920 - 438 - 72 = 1410 px at density 3.
        int availableHeight = mScreenHeight - ScreenUtils.dpToPxInt(this, 146) - mStatusBarHeight;
        if (listHeight < availableHeight) {
            // 列表不足一屏时用空白底部视图补足高度
            layout = new LinearLayout(this);
            TextView textView = new TextView(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Footer height is the shortfall availableHeight - listHeight; e.g. 1410 - 900 = 510 px.
            // Not added when the list already fills the space.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, availableHeight - listHeight);
            // 设置底部文字全部居中
            param.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(param);
            layout.addView(textView);
            mLvContent.addFooterView(layout);
        }
    }

    /**
     * Sums the measured height of every adapter row, footers included once added. Each row is
     * inflated fresh by getView with no convertView and measured unconstrained, and dividers and
     * padding are not added. Returns 0 when no adapter is set.
     */
    public static int getTotalHeightofListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        Log.e("aaa", adapter.getCount() + "");
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, listView);

            view.measure(
                    // 计算宽度的规则
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            Log.e("aaa", "第" + i + "个view高度为" + view.getMeasuredHeight());
            totalHeight += view.getMeasuredHeight();// 统计所有子项的总高度
        }
        return totalHeight;
    }

    /**
     * Joins the lines of an asset file read as UTF-8, dropping the line breaks, so "a" and "b" on
     * two lines give "ab". An IOException is printed, and whatever was read before it is returned,
     * possibly an empty string.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Returns only the locally stored flag, false when it was never written; checkLoginStatus
     * checks the token with the server separately.
     */
    public Boolean checkLogged() {
        return PreferenceHelper.readBoolean(MainActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.HAS_LOGGED, false);
    }

    @OnClick({R.id.img_device, R.id.img_home_decoration, R.id.img_design_sketch, R.id.llayout_case,
            R.id.llayout_the_principal, R.id.llayout_auxiliary, R.id.llayout_technology, R.id.llayout_art_wall,
            R.id.rl_top_principal, R.id.rl_top_auxiliary, R.id.rl_top_technology, R.id.rl_top_art_wall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_device:
                // The device entry needs both the local flag and a server check; without the flag,
                // LoginActivity opens with from "-3".
                if (checkLogged()) {
                    checkLoginStatus();
                } else {// 先去登录
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-3");
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.img_home_decoration:
                startActivity(new Intent(MainActivity.this, HomeDecorationActivity.class));
                break;
            case R.id.img_design_sketch:
                startActivity(new Intent(MainActivity.this, DesignSketchActivity.class));
                break;
            case R.id.llayout_case:
                startActivity(new Intent(MainActivity.this, CaseListActivity.class));
                break;
            case R.id.rl_top_principal:
                // Tab taps make no request. They set mIndex and position together, show the list
                // already loaded for that tab, redo the padding footer, and scroll so the list
                // starts at the top below the head.
                mIndex = 1;
                position = mIndex;
                setFragment(mIndex);
                mAdapter.append(mainList);
                if (layout != null) {
                    mLvContent.removeFooterView(layout);
                }
                setNOData();
                myScrollView.scrollTo(0, headHeight);// 滚动到头部下方的列表处
                break;
            case R.id.rl_top_auxiliary:
                mIndex = 2;
                position = mIndex;
                setFragment(mIndex);
                mAdapter.append(auxiliaryList);
                if (layout != null) {
                    mLvContent.removeFooterView(layout);
                }
                setNOData();
                myScrollView.scrollTo(0, headHeight);
                break;
            case R.id.rl_top_technology:
                mIndex = 3;
                position = mIndex;
                setFragment(mIndex);
                mAdapter.append(technologyList);
                if (layout != null) {
                    mLvContent.removeFooterView(layout);
                }
                setNOData();
                myScrollView.scrollTo(0, headHeight);
                break;
            case R.id.rl_top_art_wall:
                mIndex = 4;
                position = mIndex;
                setFragment(mIndex);
                mAdapter.append(artWallList);
                if (layout != null) {
                    mLvContent.removeFooterView(layout);
                }
                setNOData();
                myScrollView.scrollTo(0, headHeight);
                break;
        }
    }

    /**
     * Validates the currently stored token with Url.CHECK_LOGIN_STATUS. "0" opens
     * CameraListActivity, and "1" shows the message, clears the three login flags and opens
     * LoginActivity with from "-3". Other codes and network errors do nothing.
     */
    public void checkLoginStatus() {
        OkHttpUtils.get()
                .url(Url.CHECK_LOGIN_STATUS + getToken())
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {// 在线
                    startActivity(new Intent(MainActivity.this, CameraListActivity.class));
                } else if ("1".equals(errorCode)) {// 不是有效token
                    ToastUtils.show(MainActivity.this, jsonData.optJson("message").optString("message"));
                    PreferenceHelper.write(MainActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(MainActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(MainActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.IS_WX_LOGIN, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-3");
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Marks one tab as selected. All eight indicator views are hidden and all eight labels are set
     * to the common colour; then the two indicators and two labels for index are shown and
     * coloured orange. An index outside 1 to 4 leaves every tab unselected.
     */
    private void setFragment(int index) {
        mView01.setVisibility(View.INVISIBLE);
        mView02.setVisibility(View.INVISIBLE);
        mView03.setVisibility(View.INVISIBLE);
        mView04.setVisibility(View.INVISIBLE);
        mViewTopOne.setVisibility(View.INVISIBLE);
        mViewTopTwo.setVisibility(View.INVISIBLE);
        mViewTopThree.setVisibility(View.INVISIBLE);
        mViewTopFour.setVisibility(View.INVISIBLE);
        mTxtOne.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.common_text));
        mTxtTwo.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.common_text));
        mTxtThree.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.common_text));
        mTxtFour.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.common_text));
        mTxtTopOne.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.common_text));
        mTxtTopTwo.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.common_text));
        mTxtTopThree.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.common_text));
        mTxtTopFour.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.common_text));
        switch (index) {
            case 1:
                mView01.setVisibility(View.VISIBLE);
                mViewTopOne.setVisibility(View.VISIBLE);
                mTxtOne.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.home_tab_orange));
                mTxtTopOne.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.home_tab_orange));
                break;
            case 2:
                mView02.setVisibility(View.VISIBLE);
                mViewTopTwo.setVisibility(View.VISIBLE);
                mTxtTwo.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.home_tab_orange));
                mTxtTopTwo.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.home_tab_orange));
                break;
            case 3:
                mView03.setVisibility(View.VISIBLE);
                mViewTopThree.setVisibility(View.VISIBLE);
                mTxtThree.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.home_tab_orange));
                mTxtTopThree.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.home_tab_orange));
                break;
            case 4:
                mView04.setVisibility(View.VISIBLE);
                mViewTopFour.setVisibility(View.VISIBLE);
                mTxtFour.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.home_tab_orange));
                mTxtTopFour.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.home_tab_orange));
                break;
        }
    }

    /**
     * Places the tab bar at the larger of its row's own top and the current scroll offset. With
     * mLlfilter at 600, scrollY 200 gives 600 and scrollY 900 gives 900, so once the row has
     * scrolled past, the bar follows the scroll.
     */
    @Override
    public void onScroll(int scrollY) {
        int tabBarTop = Math.max(scrollY, mLlfilter.getTop());
        mLltop.layout(0, tabBarTop, mLltop.getWidth(), tabBarTop + mLltop.getHeight());// 设置top板块在父容器的位置
        // At the list end with more pages to come, one "next page" message: the flag is cleared
        // here so later scroll and layout callbacks send no more until this page's response.
        if (mHasData && scrollY + myScrollView.getHeight() >= myScrollView.getChildAt(0).getHeight()) {
            mHasData = false;
            myHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 两秒内连按两次返回键退出应用
     */
    @Override
    public void onBackPressed() {
        // SPConstants.mBackPressed is a static timestamp. A press within 2000 ms of the previous
        // one exits through AppManager, and any other press only shows the toast.
        if (SPConstants.mBackPressed + 2000 > System.currentTimeMillis()) {
            AppManager.getInstance().AppExit(getApplicationContext());
        } else {
            ToastUtils.show(MainActivity.this, "再按一次退出应用！");
        }
        // Updated on every press, so after a gap longer than 2 s the next press restarts the
        // window instead of exiting.
        SPConstants.mBackPressed = System.currentTimeMillis();
    }

}
