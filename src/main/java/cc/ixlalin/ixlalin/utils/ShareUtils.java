/*
 * Bottom-sheet dialog for sharing a link to WeChat chat, WeChat Moments or QQ, or through a
 * caller-supplied Weibo callback. showDialog builds the dialog and wires its five buttons to this
 * object. onClick sends the share for the chosen target and then always dismisses the dialog. The
 * URL, title and description are set once in the constructor and used by every target. The logo is
 * used only by the QQ share.
 */
package cc.ixlalin.ixlalin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cc.ixlalin.ixlalin.R;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 分享对话框：把邀请链接（标题、内容、图标）分享到微信好友、朋友圈、QQ；微博交给调用方
 */
public class ShareUtils implements View.OnClickListener {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * 分享到微博由调用方处理
     */
    public interface OnClickListener {
        void shareToWeibo();
    }

    /**
     * QQ sharing needs an Activity, while the dialog and toasts use mContext; both are kept
     * separately.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * May be passed as null; shareToQQ creates it on first use.
     */
    private Tencent mTencent;
    private IWXAPI mWxApi;
    private String mUrl;
    private String mTitle;
    private String mContent;
    private String mLogo;
    /**
     * Optional; with no listener the Weibo button only closes the dialog.
     */
    private OnClickListener mListener;
    private Dialog mDialog;

    public ShareUtils(Activity activity, Context context, Tencent tencent, IWXAPI wxApi, String url, String title,
                      String content, String logo) {
        mActivity = activity;
        mContext = context;
        mTencent = tencent;
        mWxApi = wxApi;
        mUrl = url;
        mTitle = title;
        mContent = content;
        mLogo = logo;
    }

    /**
     * Returns this, so the setter can be chained before showDialog.
     */
    public ShareUtils setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Must run before any click reaches onClick, because onClick dismisses mDialog
     * unconditionally.
     */
    public void showDialog() {
        mDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        mDialog.setContentView(R.layout.dialog_share);
        mDialog.findViewById(R.id.txt_wechat).setOnClickListener(this);
        mDialog.findViewById(R.id.txt_moments).setOnClickListener(this);
        mDialog.findViewById(R.id.txt_qq).setOnClickListener(this);
        mDialog.findViewById(R.id.txt_weibo).setOnClickListener(this);
        mDialog.findViewById(R.id.txt_cancel).setOnClickListener(this);
        // Stretches the window to full width and anchors it to the bottom of the screen, so it
        // slides in as a sheet.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(params);
        mDialog.show();
    }

    @Override
    public void onClick(View view) {
        // The cancel button matches no case and simply falls through to the dismiss below.
        switch (view.getId()) {
            case R.id.txt_wechat:
                shareToWeixin(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.txt_moments:
                shareToWeixin(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.txt_qq:
                shareToQQ();
                break;
            case R.id.txt_weibo:
                if (mListener != null) {
                    mListener.shareToWeibo();
                }
                break;
        }
        // Runs after every button, including the ones that return early with a "not installed"
        // toast.
        mDialog.dismiss();
    }

    private void shareToWeixin(int scene) {
        // Without WeChat installed the request is not sent; a toast explains why.
        if (!mWxApi.isWXAppInstalled()) {
            ToastUtils.show(mContext, "您没有安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = mTitle;
        message.description = mContent;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp suffix gives each request its own transaction id, so responses can be told
        // apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends to a chat and WXSceneTimeline posts to Moments; the rest of the
        // message is the same.
        req.scene = scene;
        mWxApi.sendReq(req);
    }

    private void shareToQQ() {
        if (mTencent == null) {
            // Created lazily from the app id when the caller supplied no instance.
            mTencent = Tencent.createInstance(QQ_APP_ID, mContext);
        }
        if (!mTencent.isQQInstalled(mContext)) {
            ToastUtils.show(mContext, "您没有安装QQ");
            return;
        }
        Bundle params = new Bundle();
        params.putString("title", mTitle);
        params.putString("summary", mContent);
        params.putString("targetUrl", mUrl);
        params.putString("imageUrl", mLogo);
        // Only a completed share shows a toast; cancelling does nothing.
        mTencent.shareToQQ(mActivity, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                ToastUtils.show(mContext, "分享成功");
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
