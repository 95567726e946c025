/*
 * Shows an "about us" page. After binding views and sizing a spacer for the status bar, it checks
 * connectivity and either shows a no-network panel or asks a server for the page address, sending
 * the user's token. It then loads the returned address into a WebView whose load progress drives a
 * progress bar. The back button closes the screen.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.contants.Constant;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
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
     * Height in pixels of the spacer above the title; it stays 0 below KitKat, where the spacer is
     * hidden instead.
     */
    private int mStatusBarHeight = 0;

    private void setTopLayout() {
        // On KitKat and later the spacer is shown and given the status bar's height as a
        // full-width layout.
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
        setContentView(R.layout.activity_about_us);
        // Binding must come before setTopLayout and initView, which use the bound views; until
        // then those fields are null.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("关于我们");
        initView();
    }

    private void initView() {

        WebSettings webSettings = mWebContent.getSettings();
        webSettings.setUseWideViewPort(true);
        // 设置是否要支持JS
        webSettings.setJavaScriptEnabled(true);
        // 设置出现缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 不保存密码
        mWebContent.getSettings().setSavePassword(false);
        // 移除系统注入的JS接口
        mWebContent.removeJavascriptInterface("accessibility");
        mWebContent.removeJavascriptInterface("accessibilityTraversal");
        mWebContent.removeJavascriptInterface("searchBoxJavaBridge_");
        // 设置WebChromeClient，用于网页进度条的加载
        mWebContent.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again and sets its level, so
                // a later page load brings it back.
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
                // Every link opens inside this WebView rather than being handed to another app;
                // returning true marks the load as handled here.
                view.loadUrl(url);
                return true;
            }
        });
        //判断是否有网络
        if (checkNet()) {
            // The data layout is shown before the request returns, so it stays empty until a page
            // loads.
            mRlNoNet.setVisibility(View.GONE);
            mLlData.setVisibility(View.VISIBLE);

            OkHttpUtils.get().url(Url.ABOUT_US + getToken())
                    .build()
                    .execute(new StringCallback() {
                        // Request failures are ignored, leaving the data layout visible with a
                        // blank WebView.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            // Only errorCode "0" leads to a load; any other code leaves the
                            // WebView empty.
                            if ("0".equals(errorCode)) {
                                String url = jsonData.optJson("data").optString("url");
                                Log.e("lpl",url+"&version="+Constant.VERSION_NAME+"&platform=Android");
                                // The logged address carries version and platform parameters,
                                // while the loaded one instead gets Url.VP and the token appended
                                // to the returned url.
                                mWebContent.loadUrl(url+Url.VP+getToken());
                            }
                        }
                    });

        } else {
            mRlNoNet.setVisibility(View.VISIBLE);
            mLlData.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
