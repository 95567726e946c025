/*
 * Screen for sending and checking an SMS code, used to change the password when the bundle's
 * "from" value is "update" and to recover a forgotten one otherwise. onCreate picks the title from
 * that value and decides whether the login link area shows, and onViewClicked routes taps. Getting
 * a code validates the phone, posts to Url.GET_CODE and, on success, starts a one-second countdown
 * whose ticks reach the UI thread through handler. The button stays unclickable until the count
 * ends or the request fails. Next validates phone and code, posts them to Url.CHECK_SMS and, on
 * errorCode "0", opens ForgetPasswordActivity with from and phone.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 *
 * 验证码发送页面
 */
public class ForgetPasswordOneActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_sms_code)
    EditText mEditSmsCode;
    @BindView(R.id.btn_get_sms)
    Button mBtnGetSms;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.rlayout_root)
    RelativeLayout mRlayoutRoot;
    @BindView(R.id.view_top)
    View viewTop;
    /**
     * "update" selects change-password; any other value selects recovery. It decides the title,
     * the layout and whether requests send type "3" or "2".
     */
    private String mFrom="";

    /**
     * Height in pixels given to viewTop on KitKat and later.
     */
    private int mStatusBarHeight=0;

    /**
     * 获取验证码定时器
     */
    private Timer timer;
    /**
     * Both timer and timerTask are non-null only while a countdown runs; startTimer checks
     * timerTask so a second countdown is not started.
     */
    private TimerTask timerTask;

    /**
     * 用户输入电话号码
     */
    private String mPhone;
    /**
     *用户输入的短信验证码
     */
    private String mCode;

    /**
     * The handler is created while the activity is built, so messages sent from the Timer thread
     * are handled on that thread, where the button may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Tick message: arg1 holds the seconds left. At 0, closeTimer resets the count and
                // posts the stop message, so "0s" shows only until that message replaces it.
                case 16384: //计时器
                    mBtnGetSms.setText(msg.arg1 + "s");
                    if (msg.arg1 == 0) {
                        closeTimer();
                        mBtnGetSms.setClickable(true);
                    }
                    break;
                case 69632: //计时器停止
                    mBtnGetSms.setText("重新获取");
                    mBtnGetSms.setClickable(true);

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Decremented only by the timer task and reset to 60 by closeTimer; starting from 60, the
     * ticks show 59s down to 0s.
     */
    private int mSecondsLeft = 60;

    private void startTimer() {
        mBtnGetSms.setMinWidth(mBtnGetSms.getWidth()); // the countdown keeps the label's width
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 16384;
                    // Pre-decrement, so the first tick, 100 ms after scheduling, shows 59s and the
                    // sixtieth shows 0s about 59.1 seconds after the start.
                    msg.arg1 = --mSecondsLeft;
                    handler.sendMessage(msg);
                }
            };
            // A cancelled Timer cannot be scheduled again, so a fresh one is made with each new
            // task.
            timer = new Timer();
            timer.schedule(timerTask, 100, 1000);
        }
    }

    /**
     * Cancels and drops the timer and task so startTimer can begin again, resets the count, and
     * posts the stop message that relabels and re-enables the button.
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        mSecondsLeft = 60;
        handler.sendEmptyMessage(69632);
    }

    private void setTopLayout() {
        // On KitKat and later viewTop is sized to the status bar height, filling the space under
        // the translucent status bar set in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置状态栏高度
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight=StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_froget_password_one);
        ButterKnife.bind(this);
        setTopLayout();
        //设置状态栏透明
        StatusBarUtil.setStatusBarTranslucent(this,true);
        mFrom=getTextFromBundle("from");

        if(mFrom.equals("update")){ //修改密码
            mTvTitle.setText("修改密码");
            mRlayoutRoot.setVisibility(View.GONE);
        }else{//找回密码
            mTvTitle.setText("找回密码");
            mRlayoutRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        if (timer != null) {
            timer.cancel();
        }
        // Drops pending tick and stop messages so none reach the button after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }


    @OnClick({R.id.img_back, R.id.btn_get_sms, R.id.btn_next, R.id.llayout_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back: //返回
                finish();
                break;
            case R.id.btn_get_sms: //获取短信验证码
                if (checkNet()) { //如果有网
                    if(checkFromCode()){ //验证表单
                        toCode();
                        // The button is disabled right after the request is sent. toCode's
                        // callbacks re-enable it on failure; otherwise the end of the countdown
                        // does.
                        mBtnGetSms.setClickable(false);  //点击获取验证码后，失效
                    }

                }
                break;
            case R.id.btn_next:
                if (checkNet()) { //如果有网
                    if(checkFrom()){
                        toNext();
                    }

                }
                break;
            case R.id.llayout_login:
                openActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    private void toNext() {
        Map<String,String> map=new HashMap<>();
        map.put("phone", mPhone);
        // Uses the same type rule as toCode, so the check carries the type the code was sent for.
        if(mFrom.equals("update")){ //修改密码，type为3
            map.put("type","3");
        }else{
            map.put("type","2");
        }
        map.put("sms_salt",mCode);
        OkHttpUtils.post().url(Url.CHECK_SMS).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "服务器异常");
            }
            @Override
            public void onResponse(String response, int id) {
                JsonData json=JsonData.create(response);
                String errorCode=json.optString("errorCode");
                JsonData message= json.optJson("message");
                if(errorCode.equals("0")){ //验证成功
                    Bundle bundle=new Bundle();
                    bundle.putString("from",mFrom);
                    // The phone passed on is reread from the field, not taken from mPhone, so it
                    // reflects the field as it is when the response arrives.
                    bundle.putString("phone",mEditPhone.getText().toString().trim()); //把手机号带过去
                    openActivity(ForgetPasswordActivity.class,bundle);
                }else{ //验证失败
                    ToastUtils.show(ForgetPasswordOneActivity.this,message.optString("message"));

                }
            }
        });
    }

    /**
     * 验证用户输入的所有信息
     * @return true 通过验证
     */
    private boolean checkFrom() {
        // Also stores the trimmed phone and code in mPhone and mCode, which toNext sends. The
        // checks stop at the first failure and show its toast.
        boolean flag=false;
        //不为空且正确
        mPhone=mEditPhone.getText().toString().trim();
        mCode=mEditSmsCode.getText().toString().trim();
        if(StringUtils.isEmpty(mPhone)){
            ToastUtils.show(this,"手机号码不能为空");
        }
        else if(!StringUtils.isPhone(mPhone)){
            ToastUtils.show(this,"请输入合法的手机号");
        }
        else if(StringUtils.isEmpty(mCode)){
            ToastUtils.show(this,"验证码不能为空");
        }
        else {
            flag=true;
        }
        return flag;
    }

    /**
     * 获取短信验证码时，只需验证手机号
     * @return true 通过验证
     */
    private boolean checkFromCode() {
        // Stores only mPhone, which toCode reads.
        boolean flag=false;
        //不为空且正确
        mPhone=mEditPhone.getText().toString().trim();
        if(StringUtils.isEmpty(mPhone)){
            ToastUtils.show(this,"手机号码不能为空");
        }
        else if(!StringUtils.isPhone(mPhone)){
            ToastUtils.show(this,"请输入合法的手机号");
        }
        else {
            flag=true;
        }
        return flag;
    }

    private void toCode() {
        Map<String,String> map=new HashMap<>();
        map.put("phone", mPhone);
        if(mFrom.equals("update")){ //修改密码，type为3
            map.put("type","3");
        }else{
            map.put("type","2");
        }

        OkHttpUtils.post().url(Url.GET_CODE).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request re-enables the button at once, with no countdown.
                mBtnGetSms.setClickable(true);
            }
            @Override
            public void onResponse(String response, int id) {
                JsonData json=JsonData.create(response);
                String errorCode=json.optString("errorCode");
                JsonData message= json.optJson("message");
                if(errorCode.equals("0")){
                    //发送成功
                    Toast toast=Toast.makeText(ForgetPasswordOneActivity.this,"手机验证码已成功发送至您的手机",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,90);
                    toast.show();
                    // The countdown starts only after the server confirms the send.
                    startTimer();
                }else{
                    //发送失败
                    ToastUtils.show(ForgetPasswordOneActivity.this,message.optString("message"));
                    mBtnGetSms.setClickable(true);
                }
            }
        });
    }

}
