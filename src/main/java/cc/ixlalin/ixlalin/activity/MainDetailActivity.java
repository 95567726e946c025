/*
 * Shows a detail page in a WebView. onCreate binds the views, sizes the status-bar spacer, reads
 * an id and a source flag from the launch bundle, configures the WebView and then calls getData.
 * getData posts the id to an endpoint chosen by the source flag: "1" picks the article detail and
 * "2" the material detail. When the JSON reply succeeds, the URL it carries is loaded with
 * version, platform and token parameters added. The back image finishes the activity.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *@Description: 详情
 */
public class MainDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.web)
    WebView mWeb;

    /**
     * Spacer height in pixels. It stays 0 below KitKat, where the spacer is removed from the
     * layout.
     */
    private int mStatusBarHeight = 0;
    private String mId;
    /**
     * Starts empty but is replaced in onCreate by the bundle value before getData compares it.
     */
    private String mFrom = "";

    //是否适配Android4.4以上的状态栏
    private void setTopLayout(){
        // From KitKat on, the spacer takes the status-bar height so the title bar starts below the
        // status bar. On older versions it is set to GONE and takes no space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            // This params type requires the spacer's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mian_detail);
        // Binding must come first, because setTopLayout, the title text and initView all read the
        // bound fields.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(MainDetailActivity.this,true);
        mTvTitle.setText("详情介绍");
        // Both values must be read before getData, which picks the endpoint from mFrom and sends
        // mId.
        mId = getTextFromBundle("id");
        mFrom = getTextFromBundle("from");
        initView();
        getData();
    }

    private void initView() {
        WebSettings webSettings = mWeb.getSettings();
        //设置WebView是否完全支持宽viewport。
        webSettings.setUseWideViewPort(true);
        //设置WebView是否支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //以概览模式加载页面，缩放至屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
//         	设置WebView缓存模式： 不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
//      设置WebView时候支持JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
//        设置WebView是否支持DOM存储API, 默认false
        webSettings.setDomStorageEnabled(true);
//      布局算法：窄列
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
         //允许访问文件
        webSettings.setAllowFileAccess(true);
        //● 支持缩放，设置缩放更能按钮显示
        webSettings.setBuiltInZoomControls(true);
        // Password saving is turned off, and three named JavaScript interfaces are removed from
        // the page's reach.
        mWeb.getSettings().setSavePassword(false);
        mWeb.removeJavascriptInterface("accessibility");
        mWeb.removeJavascriptInterface("accessibilityTraversal");
        mWeb.removeJavascriptInterface("searchBoxJavaBridge_");
        // Every link is loaded in this same WebView. Returning true tells the WebView the URL has
        // already been handled here.
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void getData() {
        Map<String,String> map = new HashMap<>();
        String url="";
        // Only "1" and "2" set an endpoint and put the id parameter into the map.
        if(mFrom.equals("1")){
            map.put("id",mId);
            url = Url.ARTICLE_DETAIL + getToken();
        }else{
            if(mFrom.equals("2")){
                map.put("id",mId);
                url = Url.MATERIAL_DETAIL + getToken();
            }
        }
        OkHttpUtils
                .post()
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData json = JsonData.create(response);
                        String errorCode = json.optString("errorCode");
                        // Only an errorCode of "0" loads a page. Any other code, or a request
                        // error, leaves the WebView as it is.
                        if ("0".equals(errorCode)) {
                            json = json.optJson("data");
                            String url = json.optString("url");
                            // The extra parameters are joined with "&", so the returned url must
                            // already contain a "?". For example, "/detail?id=5" becomes
                            // "/detail?id=5&version=…&platform=Android&token=…".
                            mWeb.loadUrl(url + "&version=" + Constant.VERSION_NAME + "&platform=Android" + "&" + "token=" + getToken());
                        }
                    }
                });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
