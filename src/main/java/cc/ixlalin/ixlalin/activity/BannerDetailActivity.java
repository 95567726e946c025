/*
 * Shows a web page for a banner. onCreate binds the views, sizes the status-bar spacer, sets the
 * title and reads the "url" extra, and then initView configures the WebView and loads that
 * address. Load progress from the chrome client drives the progress bar, and followed links open
 * inside the same WebView.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;

public class BannerDetailActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.web_protocol)
    WebView webProtocol;
    private String url;
    private int mStatusBarHeight = 0;

    /**
     * On KitKat and above the spacer is given the status bar's height so content sits below the
     * translucent status bar; on older versions it is hidden.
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
        setContentView(R.layout.activity_banner_detail);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("详情");
        // The url must be read before initView, which loads it as its last step.
        url = getTextFromBundle("url");
        initView();
    }

    private void initView() {
        WebSettings settings = webProtocol.getSettings();
        // A wide viewport with overview mode starts the page zoomed out to the screen's width.
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webProtocol.getSettings().setSavePassword(false);
        // These calls remove the named JavaScript interfaces from the WebView so page scripts
        // cannot reach objects under those names.
        webProtocol.removeJavascriptInterface("accessibility");
        webProtocol.removeJavascriptInterface("accessibilityTraversal");
        webProtocol.removeJavascriptInterface("searchBoxJavaBridge_");
        webProtocol.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows the current value otherwise; for example, 40
                // leaves it visible at 40 out of ProgressBar's default maximum of 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webProtocol.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webProtocol.loadUrl(url);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
        // After finish, every child of the window's decor view is removed, which detaches the
        // WebView from the window as the screen closes.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
    }
}
