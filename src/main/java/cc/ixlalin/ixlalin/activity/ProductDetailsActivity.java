/*
 * Shows the details of one product. onCreate binds the views, sizes the status bar spacer, reads
 * the product id from the launch bundle and sets up the banner and WebView, then posts a detail
 * request. A successful reply fills in the name, price and carousel images and stores two page
 * URLs. The WebView first loads the specification page, and the two tabs switch between that page
 * and the detail page. An errorCode of -1 clears the stored login flags and opens the login
 * screen. The buy button passes the same id to the redeem screen.
 */
package cc.ixlalin.ixlalin.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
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

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.slider_banner)
    SliderBanner sliderBanner;
    private MainSliderBanner mMainSliderBanner;
    @BindView(R.id.view_size_line)
    View viewSizeLine;
    @BindView(R.id.view_detail_line)
    View viewDetailLine;
    @BindView(R.id.ll_filter)
    LinearLayout mLlFilter;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.view_top)
    View viewTop;
    private int mStatusBarHeight;
    /**
     * On KitKat and above, viewTop is shown and given the status bar's height in pixels, so the
     * content below starts under the bar area. On older versions it is removed from the layout.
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
        setContentView(R.layout.activity_product_details);
        // Binding must come before setTopLayout and initView, which read the bound fields.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        tvTitle.setText("商品详情");
        // mId has to be set before getData puts it into the request.
        mId = getTextFromBundle("id");
        // initView runs before getData because the response handler uses mMainSliderBanner and the
        // configured mWeb.
        initView();
        getData();

    }
    private String mId;
    private String detail;
    private String specification;
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        // The token goes onto the request URL and the product id goes in the posted form
        // parameters.
        OkHttpUtils.post().url(Url.GOODS_DETAIL + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");// 错误码
                // errorCode is compared as a string. "0" fills the screen, "-1" logs the user out,
                // and any other code only shows the server's message.
                if (errerCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    JsonData info = data.optJson("info");
                    String name = info.optString("goods_name");
                    String price = info.optString("price");
                    JsonData show_img_paths = info.optJson("carousel_image_path");
                    try {
                        // Each carousel path string is wrapped in an object under "image_path".
                        // For example, ["a.jpg","b.jpg"] becomes
                        // [{"image_path":"a.jpg"},{"image_path":"b.jpg"}], and that array is what
                        // play receives.
                        JSONArray banner = new JSONArray();
                        for(int i = 0; i < show_img_paths.length(); i++){
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("image_path", show_img_paths.optString(i));
                            banner.put(jsonObject);
                        }
                        JsonData bannerData = JsonData.create(banner);
                        mMainSliderBanner.play(bannerData, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both page URLs come from data rather than info and are kept in fields for
                    // the tab handlers to reuse.
                    detail = data.optString("detail_url");
                    specification = data.optString("specifications_url");
                    String money = "¥" + price;
                    SpannableString spStr = new SpannableString(money);
                    // The span starts at index 1, so the ¥ sign keeps its normal size and only the
                    // digits are enlarged 1.5 times. For "¥99", the "99" is enlarged.
                    spStr.setSpan(new RelativeSizeSpan(1.5f), 1, spStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvMoney.setText(spStr);
                    mTvName.setText(name);
                    // The added parameters begin with "&", so the stored URL is expected to
                    // already carry a query string.
                    mWeb.loadUrl(specification + "&version=" + Constant.VERSION_NAME + "&platform=Android&token=" + getToken());
                } else if (errerCode.equals("-1")) {
                    // token过期
                    PreferenceHelper.write(context,
                            SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED,
                            false); // 保存登录状态
                    // All three login flags are set to false, so every stored sign-in state is
                    // cleared together.
                    PreferenceHelper.write(context,
                            SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN,
                            false); // 保存登录状态
                    PreferenceHelper.write(context,
                            SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN,
                            false); // 保存登录状态
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    // 跳转到登录界面 不立即关闭当前界面，如果再登录时，只需返回
                    Bundle bundle = new Bundle();
                    // The "from" value of "-1" tells the login screen it was opened because of the
                    // -1 error code.
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
            }

        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        //商品轮播图
        mMainSliderBanner = new MainSliderBanner(sliderBanner, this);
        // Taps on carousel items are received but do nothing.
        mMainSliderBanner.setOnItemClickListener(new MainSliderBanner.OnItemClickListener() {

            @Override
            public void onItemClick(int position, Object itemData) {
            }
        });
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);//是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        webSettings.setBuiltInZoomControls(false);//设置是否支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load fetch the page afresh rather than use cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWeb.getSettings().setSavePassword(false);
        // 移除系统注入的js接口
        mWeb.removeJavascriptInterface("accessibility");
        mWeb.removeJavascriptInterface("accessibilityTraversal");
        mWeb.removeJavascriptInterface("searchBoxJavaBridge_");
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }


        });
        mWeb.setWebViewClient(new WebViewClient() {
            // Each link is loaded inside this same WebView. Returning true tells the WebView the
            // app has handled the navigation itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

    }

    @OnClick({R.id.img_back, R.id.tv_buy, R.id.rl_size, R.id.rl_detail})
    public void onViewClicked(View view) {
        // The ids match the four views given click listeners in bind.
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
                // The product id this screen was opened with is passed on unchanged to
                // RedeemGoodActivity.
                Bundle bundle = new Bundle();
                bundle.putString("id", mId);
                openActivity(RedeemGoodActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * The tab underlines are toggled with INVISIBLE rather than GONE, so both keep their space and
     * the tab row does not shift.
     */
    private void selectDetail() {
        viewSizeLine.setVisibility(View.INVISIBLE);
        viewDetailLine.setVisibility(View.VISIBLE);
        mWeb.loadUrl(detail + "&version=" + Constant.VERSION_NAME + "&platform=Android&token=" + getToken());
    }

    /**
     * Mirrors selectDetail, but shows the size underline and reloads the specification page with
     * the same query parameters.
     */
    private void selectSize() {
        viewSizeLine.setVisibility(View.VISIBLE);
        viewDetailLine.setVisibility(View.INVISIBLE);
        mWeb.loadUrl(specification + "&version=" + Constant.VERSION_NAME + "&platform=Android&token=" + getToken());
    }

    /**
     * Bound by ButterKnife like the fields above, through the R.id.web lookup in bind.
     */
    @BindView(R.id.web)
    WebView mWeb;

}
