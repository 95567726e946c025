/*
 * Shows the payment screen for an order's deposit or balance and hands the payment to Alipay,
 * WeChat or UnionPay, or records an offline transfer. onCreate reads id, sign_name and type from
 * the launch bundle; initData then fetches the order, address and usable coupons, preselects the
 * first coupon and starts getServiceData for the offline account labels. Taps in onViewClicked set
 * pay_type and isOnline, and the pay button calls payFirst for type "1" or payLast for type "2",
 * either at once or after a confirmation dialog. Results come back through mHandler for Alipay,
 * onActivityResult for UnionPay and an EventBus event for WeChat, while shared Constant fields
 * carry the coupon choice and which payment kind is in progress.
 */
package cc.ixlalin.ixlalin.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.alipay.PayResult;
import cc.ixlalin.ixlalin.contants.Constant;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.CouponEntity;
import cc.ixlalin.ixlalin.eventbus.Event;
import cc.ixlalin.ixlalin.eventbus.EventFactory;
import cc.ixlalin.ixlalin.eventbus.EventType;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

    /**
     * Used both to create mWXApi and as the appId of every WeChat PayReq, so the two places share
     * one value.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * These ButterKnife fields are filled by PayActivity$$ViewBinder during ButterKnife.bind in
     * onCreate and are null before that call.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_order_sn)
    TextView mTvOrderSn;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_principal)
    TextView mTvPrincipal;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.llayout_select)
    RelativeLayout llayoutSelect;
    /**
     * Apart from the online codes listed, the offline rows set "3" for the alipay row, "4" for the
     * wechat row and "5" for the union row. payFirst and payLast send this value as payment_method
     * and use it to choose which SDK, if any, to launch.
     */
    private String pay_type = "1";   //  1支付宝 ;2 微信  ; 6 银联
    private String mId;
    /**
     * Taken from the sign_name extra; only payFirst sends it to the server.
     */
    private String mPath;
    private final String mMode = "00";
    /**
     * Filled from order_no in a successful pay response and posted back by changeOrderStatus.
     */
    private String mOrderNo = "";
    /**
     * Set from txn_time in the UnionPay pay object and posted back as txn_time by
     * changeOrderStatus.
     */
    private String mPayTn = "";
    private IWXAPI mWXApi;
    private int mStatusBarHeight =0;
    /**
     * Coupons parsed in initData, cleared before each refill and handed to SelectCouponActivity.
     * Whether it is empty also decides whether use_dis carries Constant.DISCOUNT_ID or "".
     */
    private ArrayList<CouponEntity> mList = new ArrayList<>();
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_type)
    TextView mTvType;
    /**
     * Read in onCreate; initData, onResume, initView and the pay button all compare it with "1" or
     * "2", so any other value leaves their branches untaken.
     */
    private String type; //   1 定金  2 尾款
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;

    /**
     * first_moeny and last_money hold the amounts due as text from the order response; differ
     * holds the last price shown after a coupon, as Double text such as "450.0".
     */
    private String first_moeny,last_money,differ;
    /**
     * True only when the last order response listed at least one coupon; it gates opening the
     * coupon picker.
     */
    private boolean isCanSelect = false;
    /**
     * Chooses between launching a payment SDK right away and first confirming an offline transfer
     * in a dialog.
     */
    private boolean isOnline= true;
    /**
     * Set true only on the offline path, so a successful pay response closes the screen, since no
     * SDK result will arrive to do it.
     */
    private boolean isDialog = false;
    @BindView(R.id.img_online)
    ImageView mImgOnline;
    @BindView(R.id.img_online_select)
    ImageView mImgOnlineSelect;
    @BindView(R.id.img_online_alipay)
    ImageView mImgOnlineAlipay;
    @BindView(R.id.img_online_wechat)
    ImageView mImgOnlineWechat;
    @BindView(R.id.rl_online_wechat)
    RelativeLayout mRlOnlineWechat;
    @BindView(R.id.img_online_union)
    ImageView mImgOnlineUnion;
    @BindView(R.id.layout_online_pay)
    LinearLayout mLayoutOnlinePay;
    @BindView(R.id.img_offline)
    ImageView mImgOffline;
    @BindView(R.id.img_offline_select)
    ImageView mImgOfflineSelect;
    @BindView(R.id.img_offline_alipay)
    ImageView mImgOfflineAlipay;
    @BindView(R.id.txt_alipay_account)
    TextView mTxtAlipayAccount;
    @BindView(R.id.txt_alipay_name)
    TextView mTxtAlipayName;
    @BindView(R.id.img_offline_wechat)
    ImageView mImgOfflineWechat;
    @BindView(R.id.txt_wechat_account)
    TextView mTxtWechatAccount;
    @BindView(R.id.txt_wechat_name)
    TextView mTxtWechatName;
    @BindView(R.id.img_offline_union)
    ImageView mImgOfflineUnion;
    @BindView(R.id.layout_offline_pay)
    LinearLayout mLayoutOfflinePay;
    @BindView(R.id.layout_wechat_msg)
    LinearLayout mLayoutWechatMsg;
    @BindView(R.id.layout_alipay_msg)
    LinearLayout mLayoutAlipayMsg;

    /**
     * On KitKat and later, sizes viewTop to the status bar height as a spacer, pairing with the
     * translucent status bar set in onCreate; on older versions the spacer is hidden. It reads
     * viewTop, so it must run after ButterKnife.bind.
     */
    private void setTopLayout() {
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mStatusBarHeight);
            viewTop.setLayoutParams(params);
        }else{
            viewTop.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a result carrying a pay_result extra, which is how UnionPay returns after the
     * startPay call in payFirst or payLast. "success" with result_data passes the JSON's data and
     * sign to verify and reports the order through changeOrderStatus only when that returns true;
     * "success" without result_data reports the order directly. "fail" and "cancel" leave the
     * screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without an intent there is no pay_result to read, so nothing is reported.
        if(data==null){
            return;
        }
        String str = data.getExtras().getString("pay_result");

        if(str.equalsIgnoreCase("success")) {
            if(data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                // Malformed result_data is swallowed by the catch, so the order status is not
                // reported in that case.
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    boolean ret = verify(dataOrg, sign,"00");
                    if(ret) {
                        changeOrderStatus();
                    }
                } catch (JSONException e) {
                }
            }else {

                changeOrderStatus();

            }
        } else if(str.equalsIgnoreCase("fail")) {

        } else if(str.equalsIgnoreCase("cancel")) {

        }
    }

    /**
     * Reports the finished UnionPay payment to the server with mOrderNo and mPayTn, both set by
     * the earlier pay response. errorCode "0" shows a success toast and closes the screen, "1"
     * shows the server's message and "2" a failure toast; any other code, or a network error,
     * changes nothing on screen.
     */
    private void changeOrderStatus(){
        Map<String, String> map = new HashMap<>();
        map.put("order_no",mOrderNo);
        map.put("txn_time",mPayTn);
        OkHttpUtils.post().url(Url.CHANGE_ORDER_STATUS+getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if("0".equals(errorCode)){
                    ToastUtils.show(PayActivity.this,"支付成功");
                    finish();
                }else if("1".equals(errorCode)){
                    ToastUtils.show(PayActivity.this,jsonData.optJson("message").optString("message"));
                }else if("2".equals(errorCode)){
                    ToastUtils.show(PayActivity.this,"支付失败");
                }
            }
        });
    }

    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Binding must follow setContentView, and must come before setTopLayout and the text
        // updates below, which all touch bound views.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        // Set true so onResume does not recompute the price before initData's response has filled
        // first_moeny or last_money.
        Constant.IS_FIRST = true;
        // Undone in onDestroy; while registered, onEventMainThread can close this screen after a
        // WeChat payment.
        EventBus.getDefault().register(this);
        // Created here because payFirst and payLast check isWXAppInstalled and send their requests
        // through this instance.
        mWXApi = WXAPIFactory.createWXAPI(this,WX_APP_ID);
        mTvTitle.setText("付款");
        mId = getTextFromBundle("id");
        mPath = getTextFromBundle("sign_name");
        // The extras are read before initView and initData because both switch on type.
        type = getTextFromBundle("type");

        initView();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the price from the coupon amount in Constant.DISCOUNT_MONEY only once
        // IS_FIRST is false; onCreate sets it true, so the resume right after creation skips this
        // block. With first_moeny "500" and DISCOUNT_MONEY "50", type "1" shows "-50" and a price
        // of "450.0".
        if (!Constant.IS_FIRST){
            if (Constant.DISCOUNT_MONEY.length() >0){
                mTvDiscount.setText("-"+Constant.DISCOUNT_MONEY);
                if (type.equals("1")){
                    differ = (Double.parseDouble(first_moeny) - Double.parseDouble(Constant.DISCOUNT_MONEY)) + "";
                    mTvPrice.setText(differ);
                }else if (type.equals("2")){
                    differ = (Double.parseDouble(last_money) - Double.parseDouble(Constant.DISCOUNT_MONEY)) + "";
                    mTvPrice.setText(differ);
                }
            }else {
                // An empty DISCOUNT_MONEY clears the discount label and shows the full amount, for
                // example "500" becomes "500.0".
                mTvDiscount.setText("");
                if (type.equals("1")){
                    // Multiplying by 1 only forces the Double conversion, so the text has the same
                    // "500.0" form as the discounted case.
                    differ = 1 *  Double.parseDouble(first_moeny) + "";
                    mTvPrice.setText(differ);
                }else if (type.equals("2")){
                    differ = (Double.parseDouble(last_money)) + "";
                    mTvPrice.setText(differ);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Loads the order for type "1" from FIRST_PAY or type "2" from LAST_PAY by posting the order
     * id, then fills the order number, name, phone and address. The first coupon in
     * usable_discount is preselected: its amount is shown as the discount, its id becomes
     * Constant.DISCOUNT_ID, and it is subtracted from the amount due. With no coupons, the full
     * amount is shown and the picker row is made unclickable. getServiceData starts after either
     * request, so the two responses can arrive in either order.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        if (type.equals("1")){
            OkHttpUtils.post().url(Url.FIRST_PAY+getToken()).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {

                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    if ("0".equals(errorCode)) {
                        JsonData data = jsonData.optJson("data");
                        JsonData info = data.optJson("oder_info");
                        String order_no = info.optString("order_no");
                        mTvOrderSn.setText(order_no);
                        String name = info.optString("name");
                        mTvName.setText(name);
                        String phone = info.optString("phone");
                        mTvPhone.setText(phone);
                        String address = info.optString("address");
                        String province_name = info.optString("province_name");
                        String city_name = info.optString("city_name");
                        String district_name = info.optString("district_name");
                        // The address is plain concatenation of province, city, district and
                        // street, with no separators.
                        mTvPrincipal.setText(province_name + city_name + district_name + address);
                        first_moeny = data.optString("first_money");

                        JsonData discount = data.optJson("usable_discount");
                        // A null or empty usable_discount takes the else branch: the amount due is
                        // shown as is, and a tap on the coupon row only shows a toast that there
                        // is no coupon.
                        if(discount!=null&&discount.length()>0){
                            isCanSelect = true;
                            llayoutSelect.setClickable(true);
                            // Cleared first so a repeated load does not append duplicates to the
                            // list passed to the picker.
                            mList.clear();
                            for (int i = 0; i < discount.length(); i++) {
                                JsonData discount_info = discount.optJson(i);
                                String start_date = discount_info.optString("start_date");
                                String end_date = discount_info.optString("end_date");
                                String value = discount_info.optString("value");
                                String discount_id = discount_info.optString("id");
                                String discount_name = discount_info.optString("name");
                                String dis_type = discount_info.optString("dis_type");
                                String dis_type_str = discount_info.optString("dis_type_str");
                                String goods_price = discount_info.optString("goods_price");
                                // For dis_type "3" the entity is built with goods_price in place
                                // of value as its amount argument; the validity text joins start
                                // and end dates with "-".
                                if(dis_type.equals("3")){
                                    CouponEntity entity = new CouponEntity(discount_id,goods_price,dis_type_str,start_date+"-"+end_date);
                                    mList.add(entity);
                                }else {
                                    CouponEntity entity = new CouponEntity(discount_id,value,dis_type_str,start_date+"-"+end_date);
                                    mList.add(entity);
                                }

                            }
                            // mList has one entry per array element and this branch needs a
                            // non-empty array, so index 0 exists.
                            mTvDiscount.setText("-"+mList.get(0).getMoney());
                            Constant.DISCOUNT_ID = mList.get(0).getId();
                            // The subtraction happens before the string concatenation: first_money
                            // "500" and a first coupon of "50" give differ "450.0".
                            differ = Double.parseDouble(first_moeny) - Double.parseDouble(mList.get(0).getMoney())+"";
                            mTvPrice.setText(differ);
                        }else {
                            mTvPrice.setText(first_moeny);
                            llayoutSelect.setClickable(false);
                            isCanSelect = false;
                        }
                    }
                }
            });
        } else if (type.equals("2")) {
            // Same parsing as the deposit branch, except the amount comes from last_money.
            OkHttpUtils.post().url(Url.LAST_PAY+getToken()).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {

                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    if ("0".equals(errorCode)) {
                        JsonData data = jsonData.optJson("data");
                        JsonData info = data.optJson("oder_info");
                        String order_no = info.optString("order_no");
                        mTvOrderSn.setText(order_no);
                        String name = info.optString("name");
                        mTvName.setText(name);
                        String phone = info.optString("phone");
                        mTvPhone.setText(phone);
                        String address = info.optString("address");
                        String province_name = info.optString("province_name");
                        String city_name = info.optString("city_name");
                        String district_name = info.optString("district_name");
                        mTvPrincipal.setText(province_name + city_name + district_name + address);
                        last_money = data.optString("last_money");
                        JsonData discount = data.optJson("usable_discount");
                        if(discount!=null&&discount.length()>0){
                            isCanSelect = true;
                            llayoutSelect.setClickable(true);
                            mList.clear();
                            for (int i = 0; i < discount.length(); i++) {
                                JsonData discount_info = discount.optJson(i);
                                String start_date = discount_info.optString("start_date");
                                String end_date = discount_info.optString("end_date");
                                String value = discount_info.optString("value");
                                String discount_id = discount_info.optString("id");
                                String discount_name = discount_info.optString("name");
                                String dis_type = discount_info.optString("dis_type");
                                String dis_type_str = discount_info.optString("dis_type_str");
                                String goods_price = discount_info.optString("goods_price");
                                if(dis_type.equals("3")){
                                    CouponEntity entity = new CouponEntity(discount_id,goods_price,dis_type_str,start_date+"-"+end_date);
                                    mList.add(entity);
                                }else {
                                    CouponEntity entity = new CouponEntity(discount_id,value,dis_type_str,start_date+"-"+end_date);
                                    mList.add(entity);
                                }

                            }
                            mTvDiscount.setText("-"+mList.get(0).getMoney());
                            Constant.DISCOUNT_ID = mList.get(0).getId();
                            differ = Double.parseDouble(last_money) - Double.parseDouble(mList.get(0).getMoney())+"";
                            mTvPrice.setText(differ);
                        }else {
                            mTvPrice.setText(last_money);
                            llayoutSelect.setClickable(false);
                            isCanSelect = false;
                        }
                    }
                }
            });
        }
        // Runs for any type, including values that start no order request.
        getServiceData();
    }

    /**
     * Fetches the WeChat and Alipay account names and numbers shown in the offline transfer
     * panels. If errorCode is not "0", or the request fails, the labels keep their layout text.
     */
    private void getServiceData(){
        OkHttpUtils.get().url(Url.SERVICE_DATA+getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {
                    JsonData data = jsonData.optJson("data");
                    JsonData wx_account = data.optJson("wx_account");
                    String wx_name = wx_account.optString("name");
                    String wx_ac = wx_account.optString("account");
                    JsonData ali_account = data.optJson("ali_account");
                    String ali_name = ali_account.optString("name");
                    String ali_ac = ali_account.optString("account");
                    mTxtAlipayAccount.setText("官方账号:"+ ali_ac);
                    mTxtAlipayName.setText("官方名称:"+ ali_name);
                    mTxtWechatAccount.setText("官方账号:"+wx_ac);
                    mTxtWechatName.setText("官方名称:"+wx_name);
                }
            }
        });
    }

    /**
     * Sets the label and button text for the type. The online click cases call it again because
     * choosing offline overwrites the button text with "已付款". Any type other than "1" or "2"
     * leaves both texts unchanged.
     */
    private void initView(){
        switch (type){
            case "1":
                mTvType.setText("定金/元:");
                mBtnPay.setText("付定金");
                break;
            case "2":
                mTvType.setText("尾款:");
                mBtnPay.setText("付尾款");
                break;
        }
    }

    @OnClick({R.id.img_back, R.id.btn_pay,  R.id.layout_online, R.id.rl_online_alipay, R.id.rl_online_wechat, R.id.rl_online_union, R.id.layout_offline, R.id.rl_offline_alipay, R.id.rl_offline_wechat, R.id.rl_offline_union, R.id.llayout_select})
    public void onViewClicked(View view) {
        // All eleven bound views land here. The section and row cases only update pay_type,
        // isOnline, the selection icons and which panel is visible; only btn_pay starts a payment.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.llayout_select:
                // mList and the current DISCOUNT_ID go to SelectCouponActivity; onResume later
                // reads the Constant coupon fields to update the price.
                if (isCanSelect) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", Constant.DISCOUNT_ID);
                    bundle.putParcelableArrayList("discountList", mList);
                    openActivity(SelectCouponActivity.class, bundle);
                }else {
                    ToastUtils.show(context,"当前没有优惠券");
                }
                break;
            // Choosing the online section resets the method to the Alipay row, matching pay_type
            // "1", and collapses the offline panel.
            case R.id.layout_online:
                pay_type = "1";
                initView();
                isOnline = true;
                mImgOnline.setBackgroundResource(R.mipmap.pay_icon_selected);
                mImgOnlineSelect.setBackgroundResource(R.mipmap.icon_order_arrows_unfold);
                mImgOffline.setBackgroundResource(R.mipmap.pay_icon_unselected);
                mImgOfflineSelect.setBackgroundResource(R.mipmap.icon_order_arrows_pack_up);
                mImgOnlineAlipay.setBackgroundResource(R.mipmap.address_icon_selected);
                mImgOnlineWechat.setBackgroundResource(R.mipmap.address_icon_unselected);
                mImgOnlineUnion.setBackgroundResource(R.mipmap.address_icon_unselected);
                mLayoutOnlinePay.setVisibility(View.VISIBLE);
                mLayoutOfflinePay.setVisibility(View.GONE);
                break;
            case R.id.rl_online_alipay:
                pay_type = "1";
                initView();
                isOnline = true;
                mImgOnlineAlipay.setBackgroundResource(R.mipmap.address_icon_selected);
                mImgOnlineWechat.setBackgroundResource(R.mipmap.address_icon_unselected);
                mImgOnlineUnion.setBackgroundResource(R.mipmap.address_icon_unselected);
                break;
            case R.id.rl_online_wechat:
                pay_type = "2";
                initView();
                isOnline = true;
                mImgOnlineAlipay.setBackgroundResource(R.mipmap.address_icon_unselected);
                mImgOnlineWechat.setBackgroundResource(R.mipmap.address_icon_selected);
                mImgOnlineUnion.setBackgroundResource(R.mipmap.address_icon_unselected);
                break;
            case R.id.rl_online_union:
                pay_type = "6";
                initView();
                isOnline = true;
                mImgOnlineAlipay.setBackgroundResource(R.mipmap.address_icon_unselected);
                mImgOnlineWechat.setBackgroundResource(R.mipmap.address_icon_unselected);
                mImgOnlineUnion.setBackgroundResource(R.mipmap.address_icon_selected);
                break;
            // Choosing the offline section defaults to the Alipay transfer row, pay_type "3", and
            // shows its account panel.
            case R.id.layout_offline:
                pay_type = "3";
                isOnline = false;
                mBtnPay.setText("已付款");
                mImgOnline.setBackgroundResource(R.mipmap.pay_icon_unselected);
                mImgOnlineSelect.setBackgroundResource(R.mipmap.icon_order_arrows_pack_up);
                mImgOffline.setBackgroundResource(R.mipmap.pay_icon_selected);
                mImgOfflineSelect.setBackgroundResource(R.mipmap.icon_order_arrows_unfold);
                mImgOfflineAlipay.setBackgroundResource(R.mipmap.address_icon_selected);
                mImgOfflineWechat.setBackgroundResource(R.mipmap.address_icon_unselected);
                mImgOfflineUnion.setBackgroundResource(R.mipmap.address_icon_unselected);
                mLayoutOnlinePay.setVisibility(View.GONE);
                mLayoutOfflinePay.setVisibility(View.VISIBLE);
                mLayoutWechatMsg.setVisibility(View.GONE);
                mLayoutAlipayMsg.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_offline_alipay:
                pay_type = "3";
                isOnline = false;
                mBtnPay.setText("已付款");
                mImgOfflineAlipay.setBackgroundResource(R.mipmap.address_icon_selected);
                mImgOfflineWechat.setBackgroundResource(R.mipmap.address_icon_unselected);
                mImgOfflineUnion.setBackgroundResource(R.mipmap.address_icon_unselected);
                mLayoutWechatMsg.setVisibility(View.GONE);
                mLayoutAlipayMsg.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_offline_wechat:
                pay_type = "4";
                isOnline = false;
                mBtnPay.setText("已付款");
                mImgOfflineAlipay.setBackgroundResource(R.mipmap.address_icon_unselected);
                mImgOfflineWechat.setBackgroundResource(R.mipmap.address_icon_selected);
                mImgOfflineUnion.setBackgroundResource(R.mipmap.address_icon_unselected);
                mLayoutWechatMsg.setVisibility(View.VISIBLE);
                mLayoutAlipayMsg.setVisibility(View.GONE);
                break;
            // The union transfer row hides both account panels, since no account is shown for it.
            case R.id.rl_offline_union:
                pay_type = "5";
                isOnline = false;
                mBtnPay.setText("已付款");
                mImgOfflineAlipay.setBackgroundResource(R.mipmap.address_icon_unselected);
                mImgOfflineWechat.setBackgroundResource(R.mipmap.address_icon_unselected);
                mImgOfflineUnion.setBackgroundResource(R.mipmap.address_icon_selected);
                mLayoutWechatMsg.setVisibility(View.GONE);
                mLayoutAlipayMsg.setVisibility(View.GONE);
                break;
            // Online pays at once; offline first asks whether the transfer was made and sets
            // isDialog so the pay call closes the screen on success. Any other type does nothing.
            case R.id.btn_pay:
                if (type.equals("1")) {
                    if (isOnline){
                        isDialog = false;
                        payFirst();
                    }else {
                        isDialog = true;
                        showDialog();
                    }
                }else if (type.equals("2")){
                    if (isOnline){
                        isDialog = false;
                        payLast();
                    }else {
                        isDialog = true;
                        showDialog();
                    }
                }
                break;
        }
    }
    /**
     * Builds a centered confirmation dialog. Yes dismisses it and calls payFirst or payLast
     * according to type; No only dismisses. The content text is made invisible, leaving only the
     * question.
     */
    private void showDialog(){
        View view = View.inflate(PayActivity.this, R.layout.dialog_redeem_commit, null);
        final Dialog dialog = new Dialog(PayActivity.this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvYes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);//取消
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
        txtTitle.setText("是否已转账成功？");
        tvYes.setText("是");
        tvNo.setText("否");
        txtContent.setVisibility(View.INVISIBLE);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭dialog
                if (dialog != null && dialog.isShowing()) {
                    if (type.equals("1")) {
                        dialog.dismiss();
                        payFirst();
                    }else if (type.equals("2")){
                        dialog.dismiss();
                        payLast();
                    }
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is 80% of the display width, truncated by the int cast: a 1081 px display
        // gives 864.
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Closes the screen when an event of type PAY_WEIXIN_FINISH is posted, which is how a WeChat
     * payment sent from payFirst or payLast ends here. Other event types are ignored.
     */
    @Subscribe

    public void onEventMainThread(Event<Integer> event){
        if(event.getEventType() == EventType.PAY_WEIXIN_FINISH){
            finish();
        }
    }

    /**
     * Posts the deposit order to SIGN with payment_method, sign_name and use_dis, which is the
     * selected coupon id, or "" when no coupons were loaded. On errorCode "0" it stores order_no
     * and launches the SDK for pay_type "1", "2" or "6"; offline codes launch nothing. errorCode
     * "-1" clears the three login flags and opens LoginActivity with from "-1"; any other code
     * shows the server message.
     */
    private void payFirst(){
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        map.put("payment_method", pay_type);
        map.put("sign_name",mPath);
        if (mList.size() >0){
            map.put("use_dis",Constant.DISCOUNT_ID);
        }else {
            map.put("use_dis","");
        }
        OkHttpUtils.post().url(Url.SIGN+getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {
                    JsonData data = jsonData.optJson("data");
                    String order_no = data.optString("order_no");
                    mOrderNo = order_no;
                    if (pay_type.equals("1")) {
                        String pay = data.optString("pay");
                        // Marked before the Alipay call so mHandler can send the deposit event, 1,
                        // when the result comes back.
                        Constant.IS_FIRST_OR_LAST = "first";
                        aliPay(pay);
                    } else if (pay_type.equals("2")) {
                        String pay = data.optString("pay");
                        // For WeChat, pay is itself a JSON string holding the request fields, so
                        // it is parsed a second time here.
                        JsonData pay_info = JsonData.create(pay);
                        if (mWXApi.isWXAppInstalled()) {
                            PayReq req = new PayReq();
                            req.appId = WX_APP_ID;
                            req.partnerId = pay_info.optString("partnerid");
                            req.prepayId = pay_info.optString("prepayid");
                            req.packageValue = pay_info.optString("package");
                            req.nonceStr = pay_info.optString("noncestr");
                            req.timeStamp = pay_info.optString("timestamp");
                            req.sign = pay_info.optString("sign");
                            req.extData = "app data"; // optional
                            Constant.IS_FIRST_OR_LAST = "first";
                            mWXApi.sendReq(req);
                        } else {
                            // Without the WeChat app the request is not sent; only a prompt to
                            // install it is shown.
                            ToastUtils.show(context, "请先安装微信");
                        }

                    } else if (pay_type.equals("6")) {
                        // For UnionPay, pay is a JSON object; txn_time is kept for
                        // changeOrderStatus, which runs after the result comes back in
                        // onActivityResult.
                        JsonData pay = data.optJson("pay");
                        mPayTn = pay.optString("txn_time");
                        String tn = pay.optString("tn");
                        UPPayAssistEx.startPay(PayActivity.this, null, null, tn, "00");
                    }
                    // Only the offline confirmation sets isDialog, so this closes the screen after
                    // a transfer is recorded; online payments wait for their SDK result.
                    if (isDialog){
                        finish();
                    }

                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                }else {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
            }
        });
    }
    /**
     * Same flow as payFirst but for the balance: it posts to CONFIRM_MY_ORDER without sign_name
     * and marks IS_FIRST_OR_LAST as "last", so a finished Alipay payment sends event 2.
     */
    private void payLast(){
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        map.put("payment_method", pay_type);
        if (mList.size() >0){
            map.put("use_dis",Constant.DISCOUNT_ID);
        }else {
            map.put("use_dis","");
        }
        OkHttpUtils.post().url(Url.CONFIRM_MY_ORDER+getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {
                    JsonData data = jsonData.optJson("data");
                    String order_no = data.optString("order_no");
                    mOrderNo = order_no;
                    if (pay_type.equals("1")) {
                        String pay = data.optString("pay");
                        Constant.IS_FIRST_OR_LAST = "last";
                        aliPay(pay);
                    } else if (pay_type.equals("2")) {
                        String pay = data.optString("pay");
                        JsonData pay_info = JsonData.create(pay);
                        if (mWXApi.isWXAppInstalled()) {
                            PayReq req = new PayReq();
                            req.appId = WX_APP_ID;
                            req.partnerId = pay_info.optString("partnerid");
                            req.prepayId = pay_info.optString("prepayid");
                            req.packageValue = pay_info.optString("package");
                            req.nonceStr = pay_info.optString("noncestr");
                            req.timeStamp = pay_info.optString("timestamp");
                            req.sign = pay_info.optString("sign");
                            req.extData = "app data"; // optional
                            Constant.IS_FIRST_OR_LAST = "last";
                            mWXApi.sendReq(req);
                        } else {
                            ToastUtils.show(context, "请先安装微信");
                        }

                    } else if (pay_type.equals("6")) {
                        JsonData pay = data.optJson("pay");
                        mPayTn = pay.optString("txn_time");
                        String tn = pay.optString("tn");
                        UPPayAssistEx.startPay(PayActivity.this, null, null, tn, "00");
                    }
                    if (isDialog){
                        finish();
                    }
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                }else {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
            }
        });
    }
    /**
     * The message code that links aliPay's message to the handler's only non-default case.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Receives Alipay results on the main thread from the worker thread started in aliPay, so
     * toasts and finish run on the UI thread. On "9000" it sends pay-money event 1 or 2, chosen by
     * IS_FIRST_OR_LAST, and closes the screen; "8000" only shows a toast that the result is being
     * confirmed; any other status shows a failure toast and keeps the screen open.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this.context, "支付成功", Toast.LENGTH_SHORT).show();
                        if ("first".equals(Constant.IS_FIRST_OR_LAST)){
                            EventFactory.sendPayMoney(1);
                        }else if ("last".equals(Constant.IS_FIRST_OR_LAST)){
                            EventFactory.sendPayMoney(2);
                        }
                        // Cleared so a later Alipay result without a fresh payFirst or payLast
                        // call sends no event.
                        Constant.IS_FIRST_OR_LAST = "";
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayActivity.this.context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(PayActivity.this.context, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Runs PayTask.payV2 on a new thread because it blocks until the Alipay flow ends, then posts
     * the result map to mHandler with SDK_PAY_FLAG. The true argument asks the SDK to show its
     * loading indicator.
     */
    public void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
