/*
 * Shows one case's detail page in a WebView. The id from the launch bundle is sent to the
 * case-detail endpoint, and a successful reply's detail_url is loaded. onCreate binds the views,
 * sizes the top spacer to the status bar, and calls initView. initView sets up the WebView and
 * exposes a bridge object as AndroidFunction. It then wires the progress bar and link routing, and
 * only after that sends the request. With no network, the no-network panel is shown and no request
 * is made. The page's script can close the screen by calling backView with an empty string.
 */
package cc.ixlalin.ixlalin.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 案例详情
 */
public class CaseDetailActivity extends BaseActivity {


    @BindView(R.id.llayout_titlebar_root)
    LinearLayout mLayoutTitleBar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_content)
    WebView mWebContent;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.rl_no_net)
    RelativeLayout mRlNoNet;
    @BindView(R.id.ll_data)
    LinearLayout mLlData;

    /**
     * Case id read from the launch bundle under "id" in onCreate, and sent as the request's id
     * parameter.
     */
    private String mId;

    /**
     * Spacer height in pixels; it stays 0 below KitKat, where the spacer is hidden.
     */
    private int mStatusBarHeight = 0;

    /**
     * On KitKat and later, the spacer above the content is shown at the status bar's height,
     * because onCreate makes the status bar translucent and content would otherwise sit under it.
     */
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
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must come before setTopLayout and initView, which use the bound fields and would
        // see null without it.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(CaseDetailActivity.this, true);
        // Must be read before initView, which puts it into the request parameters.
        mId = getTextFromBundle("id");
        initView();
    }

    private void initView() {
        mLayoutTitleBar.setVisibility(View.GONE);
        WebSettings webSettings = mWebContent.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // Every load goes to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 和js交互, 在当前WebView中添加了一个JavaScriptInterface类， 并将这个类映射为AndroidFunction
        JavaScriptInterface myJavaScriptInterface = new JavaScriptInterface(CaseDetailActivity.this);
        // Scripts reach the bridge as window.AndroidFunction; only methods marked
        // @JavascriptInterface, here backView, can be called from the page.
        mWebContent.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");

        // 关闭密码保存提醒
        mWebContent.getSettings().setSavePassword(false);

        // 移除部分系统view的接口
        mWebContent.removeJavascriptInterface("accessibility");
        mWebContent.removeJavascriptInterface("accessibilityTraversal");
        // 移除搜索框的接口
        mWebContent.removeJavascriptInterface("searchBoxJavaBridge_");

        //显示进度
        mWebContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. At 40 the bar is shown at 40; at 100 it is hidden
                // until the next load reports less.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });

        mWebContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the case page's own site load in this WebView; links to any other site
                // go to the browser, so outside pages never get the AndroidFunction bridge.
                // Returning true stops the default handling.
                String host = Uri.parse(url).getHost();
                // A link with no host, such as a mailto: link, has a null host and is handed to
                // another app through ACTION_VIEW.
                if (host != null && host.equals(Uri.parse(view.getUrl()).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        // Network state is checked once, at creation; the no-network panel and the data area are
        // shown one at a time.
        if (checkNet()) {
            mRlNoNet.setVisibility(View.GONE);
            mLlData.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("id", mId);
            OkHttpUtils
                    .get()
                    .url(Url.CASE_DETAIL + getToken())
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        // A failed request leaves a blank WebView and says so.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.show(context, "网络异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            // Only errorCode "0" loads a page; any other code leaves the WebView
                            // empty and shows no message.
                            if ("0".equals(errorCode)){
                                String url = jsonData.optJson("data").optString("detail_url");
                                mWebContent.loadUrl(url);
                            }
                        }
                    });
        } else {
            mRlNoNet.setVisibility(View.VISIBLE);
            mLlData.setVisibility(View.GONE);
        }
    }

    /**
     * 和js交互类
     */
    private class JavaScriptInterface {

        Context mContxt;

        JavaScriptInterface(Context c) {
            mContxt = c;
        }

        @JavascriptInterface
        public void backView(String type) {
            if (type.equals("")) {
                finish();
            }
        }
    }


}
