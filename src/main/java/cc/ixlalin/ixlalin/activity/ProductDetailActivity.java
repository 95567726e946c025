/*
 * Shows one product: reads the id and mode extras, asks the goods-detail endpoint for the product,
 * then fills the banner, name and price and shows specification or detail pages in a WebView.
 * onCreate binds views, reads extras, runs initView (which needs mIsIntegral and creates the
 * banner wrapper), then getData, whose response callback sets mLimit, goods_integral, detail and
 * specification for the tab and buy handlers to read later. The price line shows a ¥ amount when
 * mIsIntegral is "0" and a points cost when it is "1". The buy button opens RedeemGoodActivity,
 * and in points mode it first compares the total extra with the cost.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.banner.MainSliderBanner;
import cc.ixlalin.ixlalin.banner.SliderBanner;
import cc.ixlalin.ixlalin.contants.Constant;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;
import cc.ixlalin.ixlalin.view.MyScrollView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情页面
 */

public class ProductDetailActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_content)
    WebView mWebContent;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.ll_filter)
    LinearLayout mLlFilter;
    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    @BindView(R.id.scroll)
    MyScrollView mScrollView;
    @BindView(R.id.slider_banner)
    SliderBanner sliderBanner;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.rl_size)
    RelativeLayout rlSize;
    @BindView(R.id.view_size_line)
    View viewSizeLine;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.view_detail_line)
    View viewDetailLine;
    @BindView(R.id.tv_buy)
    TextView tvBuy;

    /**
     * Created in initView and fed the carousel images once the response arrives.
     */
    private MainSliderBanner mMainSliderBanner;
    private int mStatusBarHeight;
    /**
     * Product id from the extras; sent to the endpoint and passed on to RedeemGoodActivity.
     */
    private String mId;
    private String detail;
    private String specification;
    /**
     * Either "0" for money mode or "1" for points mode; it picks the buy label, the price format
     * and the buy check.
     */
    private String mIsIntegral;
    /**
     * Only read from the extras when isShoppingmall is "0"; otherwise it stays null.
     */
    private String mTotal;
    /**
     * Stays null until a successful response, which is what the buy handler checks before acting.
     */
    private String mLimit;
    private String isShoppingmall;
    private String goods_integral;

    /**
     * On KitKat and later, viewTop is given the status bar height so the content below it starts
     * under the status bar; on older versions the strip is removed from layout.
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
        setContentView(R.layout.activity_product_detail);
        // Binding has to come before setTopLayout and initView, which both use the bound views.
        ButterKnife.bind(this);
        //顶部布局
        setTopLayout();
        //修改状态栏
        StatusBarUtil.setStatusBarTranslucent(this, true);
        tvTitle.setText("商品详情");
        //获取参数
        mId = getTextFromBundle("id");
        isShoppingmall = getTextFromBundle("isShoppingmall");
        // Only an isShoppingmall value of "0" reads isIntegral and total; any other value forces
        // money mode and leaves mTotal unset.
        if (isShoppingmall.equals("0")){
            mIsIntegral = getTextFromBundle("isIntegral");
            mTotal = getTextFromBundle("total");
        }else {
            mIsIntegral = "0";
        }
        // initView must run before getData because the response callback plays images through the
        // banner wrapper that initView creates.
        initView();
        getData();
    }

    /**
     * Posts the id with the token appended to the URL. errorCode "0" fills the page; "-1" clears
     * three login flags, shows the message and opens LoginActivity with from set to "-1"; any
     * other code only shows the message. A failed request leaves the page unfilled.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        OkHttpUtils.post()
                .params(map)
                .url(Url.GOODS_DETAIL + getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);

                        String errerCode = jsonData.optString("errorCode");
                        if (errerCode.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            JsonData info = data.optJson("info");

                            String name = info.optString("goods_name");
                            String price = info.optString("price");

                            // Setting mLimit here is what lets the buy button proceed.
                            mLimit = info.optString("min");
                            goods_integral = info.optString("goods_integral");

                            // Each path string is wrapped in an object under image_path, so
                            // ["a.jpg","b.jpg"] becomes
                            // [{"image_path":"a.jpg"},{"image_path":"b.jpg"}] before it is played.
                            JsonData show_img_paths = info.optJson("carousel_image_path");
                            try {
                                JSONArray banner = new JSONArray();
                                for (int i = 0; i < show_img_paths.length(); i++) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("image_path", show_img_paths.optString(i));
                                    banner.put(jsonObject);
                                }
                                JsonData bannerData = JsonData.create(banner);
                                mMainSliderBanner.play(bannerData, true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Both page URLs come from data, not info, and are kept for the tab
                            // handlers.
                            detail = data.optString("detail_url");
                            specification = data.optString("specifications_url");

                            if (mIsIntegral.equals("0")){
                                String money = "¥" + price;
                                SpannableString spStr = new SpannableString(money);
                                // The span starts at index 1, so the ¥ sign keeps its size and
                                // only the amount grows 1.5 times; price 99.00 gives "¥99.00" with
                                // "99.00" enlarged.
                                spStr.setSpan(new RelativeSizeSpan(1.5F), 1, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTvMoney.setText(spStr);
                            }else if (mIsIntegral.equals("1")){
                                String money = "积分:" + goods_integral;
                                SpannableString spStr = new SpannableString(money);
                                // The prefix is three characters, so index 2 starts the span at
                                // the colon; goods_integral 500 gives "积分:500" with ":500"
                                // enlarged.
                                spStr.setSpan(new RelativeSizeSpan(1.5F), 2, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTvMoney.setText(spStr);
                            }
                            mTvName.setText(name);
                            // The specification page is shown first, matching the specification
                            // tab. Version, platform and token are appended with & rather than ?,
                            // so they join whatever query the URL already carries.
                            mWebContent.loadUrl(specification+"&version="+Constant.VERSION_NAME + "&platform=Android&token="+getToken());
                        }else if (errerCode.equals("-1")){
                            // These three flags are cleared before the login screen opens.
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                            // message is read as an object that holds its own message field.
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                            Bundle bundle = new Bundle();
                            bundle.putString("from","-1");
                            openActivity(LoginActivity.class, bundle);
                        }else {
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                        }
                    }
                });
    }

    /**
     * Sets the buy label from the mode, wraps sliderBanner for playback, and configures the
     * WebView for the product pages.
     */
    private void initView() {
        if (mIsIntegral.equals("0")){
            tvBuy.setText("立即购买");
        }else if (mIsIntegral.equals("1")){
            tvBuy.setText("兑换商品");
        }
        mMainSliderBanner = new MainSliderBanner(sliderBanner, this);
        mMainSliderBanner.setOnItemClickListener(new MainSliderBanner.OnItemClickListener() {

            @Override
            public void onItemClick(int position, Object itemData) {

            }
        });

        WebSettings settings = mWebContent.getSettings();
        settings.setUseWideViewPort(true);// 设置webview推荐使用的窗口。设置为true
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);//不支持缩放
        settings.setLoadWithOverviewMode(true);//设置 页面自适应（默认可显示完整）
        // Every page load skips the cache and fetches again from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebContent.getSettings().setSavePassword(false);

        // 移除远程代码执行漏洞
        mWebContent.removeJavascriptInterface("accessibility");
        mWebContent.removeJavascriptInterface("accessibilityTraversal");
        mWebContent.removeJavascriptInterface("searchBoxJavaBridge_");

        mWebContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        mWebContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same view and returning true keeps link taps inside this
                // WebView instead of passing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Single handler for all four bound clicks, dispatched by view id.
     */
    @OnClick({R.id.img_back, R.id.tv_buy, R.id.rl_size, R.id.rl_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_size:
                selectSize();
                break;
            case R.id.rl_detail:
                selectDetail();
                break;
            case R.id.tv_buy:
                // Both modes open RedeemGoodActivity with the same extras; only points mode checks
                // the balance first. Until the detail has arrived there is no minimum and no points
                // cost, so the tap does nothing.
                if (mLimit == null) {
                    break;
                }
                if (mIsIntegral.equals("0")){
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mId);
                    bundle.putString("limit", mLimit);
                    bundle.putString("isIntegral", mIsIntegral);
                    openActivity(RedeemGoodActivity.class, bundle);
                }else if (mIsIntegral.equals("1")){
                    // Both strings are parsed as decimals; a total of "120" against a cost of
                    // "100" opens the exchange, while a total of "80" shows the not-enough toast.
                    double integral = Double.parseDouble(mTotal);
                    double price = Double.parseDouble(goods_integral);
                    if(integral>=price){
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mId);
                        bundle.putString("limit", mLimit);
                        bundle.putString("isIntegral", mIsIntegral);
                        openActivity(RedeemGoodActivity.class, bundle);
                    }else {
                        ToastUtils.show(this, "您的积分不足兑换");
                    }
                }
                break;
        }
    }

    /**
     * 商品详情
     */
    private void selectDetail() {
        // Moves the underline to the detail tab, then loads the detail URL with the same appended
        // parameters as the specification page.
        viewSizeLine.setVisibility(View.INVISIBLE);
        viewDetailLine.setVisibility(View.VISIBLE);
        mWebContent.loadUrl(detail+"&version="+Constant.VERSION_NAME + "&platform=Android&token="+getToken());
    }

    /**
     * 商品规格
     */
    private void selectSize() {
        // Moves the underline to the specification tab and reloads the specification page that
        // getData first showed.
        viewSizeLine.setVisibility(View.VISIBLE);
        viewDetailLine.setVisibility(View.INVISIBLE);
        mWebContent.loadUrl(specification+"&version="+Constant.VERSION_NAME + "&platform=Android&token="+getToken());
    }
}
