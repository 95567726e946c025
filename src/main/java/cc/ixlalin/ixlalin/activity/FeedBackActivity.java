/*
 * A customer-service and feedback screen with two tabs: a help tab showing contact details loaded
 * from the server, and a feedback tab with a text box whose trimmed content is posted. onCreate
 * binds the views, sets the title and starts the contact request, while onViewClicked switches
 * tabs through the isFeedbackChecked flag or submits. Both server calls append getToken() to the
 * URL and branch on the reply's errorCode: "0" is success, "-1" clears three login flags and opens
 * LoginActivity with from="-1", and any other code toasts the server's message.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * <p> 功能描述： 客服与反馈
 */
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_help)
    View mViewHelp;
    @BindView(R.id.view_feedback)
    View mViewFeedback;
    @BindView(R.id.txt_tel)
    TextView mTxtTel;
    @BindView(R.id.txt_phone)
    TextView mTxtPhone;
    @BindView(R.id.txt_wechat)
    TextView mTxtWechat;
    @BindView(R.id.txt_qq)
    TextView mTxtQq;
    @BindView(R.id.layout_help_content)
    LinearLayout mLayoutHelpContent;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.layout_feedback_content)
    LinearLayout mLayoutFeedbackContent;
    /**
     * False means the help tab is showing, and it starts false, so the layout is expected to open
     * on help. Each tab handler acts only when the flag says the other tab is the one showing.
     */
    private boolean isFeedbackChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; initView and getData then use the bound fields.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        mTvTitle.setText("客服与反馈");
    }

    @OnClick({R.id.img_back, R.id.layout_help, R.id.layout_feedback, R.id.txt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_help:
                // Tapping help while help is already showing does nothing. Otherwise the feedback
                // indicator and content are hidden, help's are shown, and the flag is cleared.
                if (isFeedbackChecked){
                    mViewFeedback.setVisibility(View.GONE);
                    mViewHelp.setVisibility(View.VISIBLE);

                    mLayoutFeedbackContent.setVisibility(View.GONE);
                    mLayoutHelpContent.setVisibility(View.VISIBLE);
                    isFeedbackChecked=false;
                }

                break;
            case R.id.layout_feedback:
                // Mirror of the help case: switching to feedback hides help's indicator and
                // content and sets the flag to true.
                if (!isFeedbackChecked) {
                    mViewFeedback.setVisibility(View.VISIBLE);
                    mViewHelp.setVisibility(View.GONE);

                    mLayoutFeedbackContent.setVisibility(View.VISIBLE);
                    mLayoutHelpContent.setVisibility(View.GONE);
                    isFeedbackChecked = true;
                }
                break;
            case R.id.txt_submit:
                // Trimming means input of only spaces, such as "   ", has length 0 and gets the
                // empty-content toast instead of being sent.
                String content = mEditContent.getText().toString().trim();
                if (content.length()>0){
                    postData(content);
                }else {
                    ToastUtils.show(context, "反馈内容不能为空");
                }
                break;
        }
    }

    /**
     * Fetches the four contact strings. On a request failure only a toast is shown, and the text
     * views keep whatever the layout gave them.
     */
    private void getData() {
        OkHttpUtils.get()
                .url(Url.GET_SERVICE_MSG + getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData=JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if ("0".equals(errorCode)){
                            JsonData data = jsonData.optJson("data");
                            // Each value is read with optString from the "data" object and goes to
                            // its own text view: hot line, phone, WeChat public number and QQ.
                            String service_hot_line = data.optString("service_hot_line");
                            String service_tel = data.optString("service_tel");
                            String we_chat_public_num = data.optString("we_chat_public_num");
                            String qq_num = data.optString("qq_num");
                            mTxtTel.setText(service_hot_line);
                            mTxtPhone.setText(service_tel);
                            mTxtWechat.setText(we_chat_public_num);
                            mTxtQq.setText(qq_num);
                        }else if (errorCode.equals("-1")){
                            // The readable text sits one level down, in the "message" field of the
                            // "message" object.
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                            // Writing false to HAS_LOGGED, IS_PHONE_LOGIN and IS_WX_LOGIN marks
                            // the user as logged out before the login screen opens.
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);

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
     * Sends the feedback as a single form field named "content".
     */
    private void postData(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);

        OkHttpUtils.post()
                .url(Url.FEED_BACK + getToken())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if ("0".equals(errorCode)) {
                           ToastUtils.show(context,"反馈成功");
                            // The screen closes only on errorCode "0"; on any failure the activity
                            // stays open and the typed text remains in the box.
                            finish();
                        } else if (errorCode.equals("-1")){
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);

                            Bundle bundle = new Bundle();
                            bundle.putString("from", "-1");
                            openActivity(LoginActivity.class, bundle);
                        }  else {
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                        }
                    }
                });
    }
}
