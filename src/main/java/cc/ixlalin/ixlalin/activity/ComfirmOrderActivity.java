/*
 * Shows an order confirmation screen that takes the goods string, order id, total and type from
 * the launching bundle. On each resume it loads coupons, goods, the default address and the user's
 * balance from the server. The amount still to pay is total minus the sum of ticked coupons minus
 * the balance. It is recomputed after each load and on each coupon tap, and the visibility of
 * mLlDiffer records whether anything remains. On submit, that visibility decides whether a payment
 * method is sent. It also decides whether the response starts an Alipay or WeChat payment or is
 * treated as done at once. Address picks and a PAY_WEIXIN_FINISH event arrive through EventBus,
 * registered in onCreate and unregistered in onDestroy; the finish event opens the mall order list
 * and closes this screen.
 */
package cc.ixlalin.ixlalin.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.CouponAdapter;
import cc.ixlalin.ixlalin.adapter.MailOrderGoodAdapter;
import cc.ixlalin.ixlalin.alipay.PayResult;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.AddressEneity;
import cc.ixlalin.ixlalin.eneity.CouponEntity;
import cc.ixlalin.ixlalin.eneity.MailOrderGoodBean;
import cc.ixlalin.ixlalin.eventbus.Event;
import cc.ixlalin.ixlalin.eventbus.EventFactory;
import cc.ixlalin.ixlalin.eventbus.EventType;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;
import cc.ixlalin.ixlalin.view.MyListView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 确认订单
 */
public class ComfirmOrderActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.llayout_titlebar_root)
    LinearLayout llayoutTitlebarRoot;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.lv_discount)
    MyListView mLvDiscount;
    @BindView(R.id.et_message)
    EditText mEtMessage;
    @BindView(R.id.tv_comfirm_order)
    TextView mTvComfirmOrder;
    @BindView(R.id.ll_select)
    LinearLayout mLlSelect;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_no_address)
    TextView mTvNoAddress;
    @BindView(R.id.llayout_address)
    LinearLayout mLlayoutAddress;
    @BindView(R.id.tv_difference)
    TextView mTvDifference;
    @BindView(R.id.img_alipay)
    ImageView mImgAlipay;
    @BindView(R.id.img_wechat)
    ImageView mImgWechat;
    @BindView(R.id.ll_discount)
    LinearLayout mLlDiscount;
    @BindView(R.id.ll_differ)
    LinearLayout mLlDiffer;
    @BindView(R.id.txt_avail)
    TextView mTxtAvail;
    @BindView(R.id.layout_avail)
    LinearLayout mLayoutAvail;
    @BindView(R.id.txt_avail_num)
    TextView mTxtAvailNum;
    @BindView(R.id.list_commodity)
    MyListView mListCommodity;
    @BindView(R.id.txt_price)
    TextView mTxtPrice;

    /**
     * Shows mList and owns the per-position selection array that the coupon item click reads and
     * toggles.
     */
    private CouponAdapter mAdapter;
    /**
     * Rebuilt from user_discounts on each load. Entries with dis_type "3" take goods_price as
     * their amount; the others take value.
     */
    private ArrayList<CouponEntity> mList = new ArrayList<>();
    private List<MailOrderGoodBean> mOrderList = new ArrayList<>();
    /**
     * Ids of the ticked coupons, in tick order. toSubmit joins them with commas.
     */
    private List<String> mListId = new ArrayList<>();

    /**
     * Message what-code that tells mHandler a result came from the Alipay thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private int mStatusBarHeight;
    /**
     * "1" selects Alipay and "2" selects WeChat; the same codes go to changePayType and into
     * payment_method.
     */
    private String pay_type = "1";
    private IWXAPI mWXApi;

    /**
     * 属性值
     */
    private String mRemark;//备注
    private String mProvinceId;//省
    private String mCityId;//市
    private String mDistrictId;//区
    private String mAddress;//地址
    private String mPhone;//手机
    private String mName;//名字
    private String mGoodsStr;//商品集合
    private String mOrderId;//修改id
    private String type;
    private String thumb_path;
    /**
     * Sum of the ticked coupons' amounts, kept as a string. It is "" until the first tick. Later
     * updates go through Double, so it reads "0.0" once every coupon is unticked.
     */
    private String mTotal = "";
    private String mDiscountsReceiveId;
    /**
     * Read from the bundle and later parsed with Double.parseDouble, so it must hold a number.
     */
    private String totalPrice = "";//总价
    /**
     * "" means no address is known yet. It is filled by the server's default address or by a
     * SELECT_ADDRESS event.
     */
    private String userAddressId = "";//默认地址ID
    private ArrayList<String> mData = new ArrayList<>();
    private MailOrderGoodAdapter mMallAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comfirm_order);
        // Binding must come first, because setTopLayout and everything after it use the bound
        // views.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        // Registering here and unregistering in onDestroy keeps address and finish events flowing
        // while the screen exists.
        EventBus.getDefault().register(this);
        mTvTitle.setText("去付款");
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mGoodsStr = getTextFromBundle("goods_str");
        mOrderId = getTextFromBundle("id");
        totalPrice = getTextFromBundle("total");
        // initView calls type.equals and toSubmit calls mOrderId.length, so these extras must come
        // back non-null.
        type = getTextFromBundle("type");
        // initView creates both adapters. It must run before onResume triggers initData, which
        // calls mMallAdapter.notifyDataSetChanged.
        initView();

    }

    /**
     * On KitKat and later, sizes viewTop to the status-bar height from StringUtils so the layout
     * starts below the status bar. On older versions, viewTop is removed.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    /**
     * Only swaps the two selection icons; the caller sets pay_type. Any value other than "1" or
     * "2" leaves the icons as they were.
     */
    public void changePayType(String type) {
        if ("1".equals(type)) {
            mImgAlipay.setBackgroundResource(R.mipmap.pay_icon_selected);
            mImgWechat.setBackgroundResource(R.mipmap.pay_icon_unselected);
        } else if ("2".equals(type)) {
            mImgAlipay.setBackgroundResource(R.mipmap.pay_icon_unselected);
            mImgWechat.setBackgroundResource(R.mipmap.pay_icon_selected);
        }
    }

    /*
     * 确认商品*/
    private void initData() {
        // The goods list is emptied before each request, so reloading on every resume does not
        // append duplicates. mList is cleared only inside the response, and only when coupons came
        // back.
        mOrderList.clear();
        mMallAdapter.notifyDataSetChanged();
        Map<String, String> map = new HashMap<>();
        map.put("goods_str", mGoodsStr);
        // The login token is appended to the URL, and goods_str is sent as a form parameter.
        OkHttpUtils.post()
                .url(Url.BUY_GOODS + getToken())
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");
                // errorCode "0" fills the screen. "-1" signs the user out. Any other code only
                // shows the server's message.
                if (errerCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    JsonData user_discounts = data.optJson("user_discounts");
                    JsonData address = data.optJson("address");
                    JsonData goods_info = data.optJson("goods_info");
                    // With no coupons, the whole coupon section is hidden, and mListId and mTotal
                    // keep their current values.
                    if (user_discounts.length() > 0) {
                        mList.clear();
                        for (int i = 0; i < user_discounts.length(); i++) {
                            JsonData item = user_discounts.optJson(i);
                            String couponId = item.optString("id");
                            String value = item.optString("value");
                            String dis_type_str = item.optString("dis_type_str");
                            String dis_type = item.optString("dis_type");
                            String start_date = item.optString("start_date");
                            String end_date = item.optString("end_date");
                            String goods_price = item.optString("goods_price");
                            // Example: a dis_type "3" coupon with goods_price "20" and value "5"
                            // is listed, and later summed, as 20.
                            if (dis_type.equals("3")) {
                                CouponEntity entity = new CouponEntity(couponId, goods_price, dis_type_str, start_date + "-" + end_date);
                                mList.add(entity);
                            } else {
                                CouponEntity entity = new CouponEntity(couponId, value, dis_type_str, start_date + "-" + end_date);
                                mList.add(entity);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mLlDiscount.setVisibility(View.GONE);
                    }
                    if (goods_info != null && goods_info.length() > 0) {
                        for (int i = 0; i < goods_info.length(); i++) {
                            JsonData good = goods_info.optJson(i);
                            // thumb_path is a field overwritten for each good, so after the loop
                            // it holds the last good's image path.
                            thumb_path = good.optString("thumb_path");
                            String goods_name = good.optString("goods_name");
                            String min = good.optString("min");
                            String goods_num = good.optString("goods_num");
                            String price = good.optString("price");
                            MailOrderGoodBean bean = new MailOrderGoodBean();
                            bean.setImgPath(thumb_path);
                            bean.setMinNum(min);
                            bean.setName(goods_name);
                            bean.setNum(goods_num);
                            bean.setPrice(price);
                            mOrderList.add(bean);
                        }
                    }
                    mMallAdapter.notifyDataSetChanged();

                    // A picked other address (userAddressId set by SELECT_ADDRESS) stays; the default,
                    // as last edited, fills an empty one or its own.
                    if ((userAddressId.isEmpty() || userAddressId.equals(address.optString("id"))) && address.length() > 0) {
                        // Shows the default address block, and copies its ids, name and phone into
                        // the fields that toSubmit sends.
                        mLlayoutAddress.setVisibility(View.VISIBLE);
                        mTvNoAddress.setVisibility(View.GONE);
                        mName = address.optString("name");
                        userAddressId = address.optString("id");
                        mPhone = address.optString("phone");
                        String city_name = address.optString("province_name") + address.optString("city_name") + address.optString("district_name");
                        mAddress = address.optString("address");
                        mProvinceId = address.optString("province_id");
                        mCityId = address.optString("city_id");
                        mDistrictId = address.optString("district_id");
                        mTvName.setText(mName);
                        mTvPhone.setText(mPhone);
                        mTvAddress.setText(city_name + mAddress);
                    } else if (userAddressId.isEmpty()) {
                        mLlayoutAddress.setVisibility(View.GONE);
                        mTvNoAddress.setVisibility(View.VISIBLE);
                    }
                    String user_money = data.optString("user_money");
                    // an empty balance counts as none, here and when a coupon is ticked
                    if (user_money.length() == 0) {
                        user_money = "0";
                    }
                    mTxtAvail.setText("可用奖金：");
                    // The amount is written with a trailing "元"; the coupon click strips it off to
                    // parse the balance back.
                    mTxtAvailNum.setText(user_money+"元");
                    // This throws NumberFormatException if totalPrice or user_money is not a
                    // number. Example: 100 - 8 (coupons still selected) - 30 = 62, shown as "¥62.00".
                    double differ = Double.parseDouble(totalPrice) - (mTotal.equals("") ? 0 : Double.parseDouble(mTotal)) - Double.parseDouble(user_money);
                    // Anything left over is shown with two decimals. A result of zero or less
                    // means the coupons and balance cover the total.
                    if (differ>0){
                        String difference = new DecimalFormat("0.00").format(differ);
                        mTvDifference.setText("¥"+difference);
                        mLlDiffer.setVisibility(View.VISIBLE);
                    }else {
                        mTvDifference.setText("¥0");
                        // Hiding mLlDiffer tells toSubmit and its callback that nothing is left to
                        // pay.
                        mLlDiffer.setVisibility(View.GONE);
                    }
                } else if (errerCode.equals("-1")) {
                    // A "-1" code clears the three login flags and opens LoginActivity with from
                    // "-1".
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
            }
        });
    }


    private void initView() {
        // Type "0" makes the address row open the address list, and "1" disables it. This must run
        // after bind, because setting the click listener there made the row clickable.
        if (type.equals("0")) {
            mLlSelect.setClickable(true);
        } else if (type.equals("1")) {
            mLlSelect.setClickable(false);
        }
        // The total is shown exactly as it came in the bundle, without formatting.
        mTxtPrice.setText("¥" + totalPrice);
        mAdapter = new CouponAdapter(this, mList);
        mLvDiscount.setAdapter(mAdapter);
        mMallAdapter = new MailOrderGoodAdapter(this, mOrderList);
        mListCommodity.setAdapter(mMallAdapter);
        mLvDiscount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A bare "¥" is shown until the new remaining amount is computed below.
                mTvDifference.setText("¥");
                // Each tap flips the coupon's flag and keeps mListId and mTotal in step. Example
                // with coupons of 8 and 5: tick 8 gives "8", tick 5 gives "13.0", untick 8 gives
                // "5.0", untick 5 gives "0.0".
                if (mAdapter.getmSelectArray().get(position)) {
                    mAdapter.getmSelectArray().put(position, false);
                    mListId.remove(mList.get(position).getId());
                    // An untick always follows a tick on the same position, so mTotal is non-empty
                    // when it is parsed here.
                    mTotal = "" + (Double.parseDouble(mTotal) - Double.parseDouble(mList.get(position).getMoney()));
                } else {
                    mAdapter.getmSelectArray().put(position, true);
                    mListId.add(mList.get(position).getId());
                    if (mTotal.equals("")) {
                        mTotal = mList.get(position).getMoney();
                    } else {
                        mTotal = "" + (Double.parseDouble(mTotal) + Double.parseDouble(mList.get(position).getMoney()));
                    }
                }
                // the available amount is shown with a trailing "元"
                String availMoney = mTxtAvailNum.getText().toString().replace("元", "").trim();
                // "0.0" means every coupon is unticked again, so only the balance is subtracted.
                // Example: total 100 and balance 30 leave "¥70.00".
                if (mTotal.equals("0.0")) {
                    double differ = Double.parseDouble(totalPrice) - Double.parseDouble(availMoney);
                    if (differ > 0) {
                        String difference = new DecimalFormat("0.00").format(differ);
                        mTvDifference.setText("¥" + difference);
                        mLlDiffer.setVisibility(View.VISIBLE);
                    } else {
                        mTvDifference.setText("¥0");
                        mLlDiffer.setVisibility(View.GONE);
                    }
                } else {
                    // Example: total 100, ticked coupons 13.0 and balance 30 give 57, shown as
                    // "¥57.00" with mLlDiffer visible.
                    double differ = Double.parseDouble(totalPrice) - Double.parseDouble(mTotal) - Double.parseDouble(availMoney);
                    if (differ > 0) {
                        String difference = new DecimalFormat("0.00").format(differ);
                        mTvDifference.setText("¥" + difference);
                        mLlDiffer.setVisibility(View.VISIBLE);
                    } else {
                        mTvDifference.setText("¥0");
                        mLlDiffer.setVisibility(View.GONE);
                    }
                }
                // Redraws the list so the changed selection flags are shown.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The binder installs the listeners for these ids. This handler picks the action by view id.
     */
    @OnClick({R.id.img_back, R.id.ll_select, R.id.rl_alipay, R.id.rl_wechat, R.id.tv_comfirm_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_select:
                Bundle bundle = new Bundle();
                bundle.putString("from", "1");
                // from "1" asks the address list for a pick. The chosen address comes back as a
                // SELECT_ADDRESS event.
                openActivity(AddressListActivity.class, bundle);
                break;
            case R.id.rl_alipay:
                pay_type = "1";
                changePayType(pay_type);
                break;
            case R.id.rl_wechat:
                pay_type = "2";
                changePayType(pay_type);
                break;
            case R.id.tv_comfirm_order:
                // checkFrom also reads the remark into mRemark, so it must run before toSubmit.
                if (checkNet() && checkFrom()) {
                    toSubmit();
                }
                break;
        }
    }


    private void toSubmit() {
        // Reset on every submit, so repeated submits do not keep appending ids.
        mDiscountsReceiveId = "";
        final Map<String, String> map = new HashMap<>();
        // A non-empty order id is sent as "id" together with the new order data.
        if (mOrderId.length() > 0) {
            map.put("id", mOrderId);
        }
        map.put("goods_str", mGoodsStr);
        map.put("remark", mRemark);
        map.put("province_id", mProvinceId);
        map.put("city_id", mCityId);
        map.put("district_id", mDistrictId);
        map.put("address", mAddress);
        map.put("phone", mPhone);
        map.put("name", mName);
        map.put("user_address_id", userAddressId);
        map.put("is_ckeck_money_pay", "1");
        // A payment method is sent only while an amount remains; otherwise payment_method goes
        // empty.
        if (mLlDiffer.getVisibility()==View.VISIBLE) {
            if ("1".equals(pay_type)) {
                map.put("payment_method", "1");
            } else if ("2".equals(pay_type)){
                map.put("payment_method", "2");
            }
        }else {
            map.put("payment_method", "");
        }
        if (mListId.size() > 0) {
            for (int i = 0; i < mListId.size(); i++) {
                // Each id is followed by a comma, and the substring below drops the last one.
                // Example: ids 12 and 7 give "12,7".
                mDiscountsReceiveId = mDiscountsReceiveId + mListId.get(i) + ",";
            }
            map.put("discounts_receive_id", mDiscountsReceiveId.substring(0, mDiscountsReceiveId.length() - 1));
        } else {
            map.put("discounts_receive_id", "");
        }
        OkHttpUtils.post()
                .url(Url.CREATE_ORDER + getToken())
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");
                if (errerCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    // The branch is chosen again from mLlDiffer's visibility at the time the
                    // response arrives.
                    if (mLlDiffer.getVisibility()==View.VISIBLE){
                        if ("1".equals(pay_type)) {
                            String pay = data.optString("pay");
                            aliPay(pay);
                        } else if ("2".equals(pay_type)) {
                            String pay = data.optString("pay");
                            // For WeChat, the "pay" field is itself a JSON string that carries the
                            // fields of the pay request.
                            JsonData pay_info = JsonData.create(pay);
                            // The request is sent only if the WeChat app is installed; otherwise a
                            // toast asks the user to install it.
                            if (mWXApi.isWXAppInstalled()) {
                                final PayReq req = new PayReq();
                                req.appId = "YOUR_WX_APP_ID";
                                req.partnerId = pay_info.optString("partnerid");
                                req.prepayId = pay_info.optString("prepayid");
                                req.packageValue = pay_info.optString("package");
                                req.nonceStr = pay_info.optString("noncestr");
                                req.timeStamp = pay_info.optString("timestamp");
                                req.sign = pay_info.optString("sign");
                                req.extData = "app data";
                                mWXApi.sendReq(req);
                            } else {
                                ToastUtils.show(context, "请先安装微信");
                            }
                        }
                    }else {
                        // With nothing left to pay, the order is done. The event sent next reaches
                        // this activity's own subscriber, which opens the order list.
                        ToastUtils.show(context,"兑换商品成功");
                        EventFactory.sendPayWeixinFinish();
                    }

                } else if (errerCode.equals("-1")) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    // Any other error code only shows the server's message and leaves the screen
                    // as it is.
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns, for example from the address list. userAddressId
        // keeps a picked address through the reload.
        initData();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // The status string from PayResult alone decides which of the three toasts is
                    // shown.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventFactory.sendPayWeixinFinish();
                        // The finish event makes this activity's subscriber open the order list.
                        // The finish call below then closes this screen.
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the payment ends, so it runs on a new thread. Its result map is handed to
     * mHandler under SDK_PAY_FLAG.
     */
    public void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ComfirmOrderActivity.this);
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


    /*
   * 检验输入框*/
    private boolean checkFrom() {
        // Only the address is validated: an empty province id, meaning no address has been set,
        // stops the submit with a toast.
        boolean isSuccess = true;
        mRemark = mEtMessage.getText().toString().trim();
        if (StringUtils.isEmpty(mProvinceId)) {
            ToastUtils.show(context, "请先选择地址");
            isSuccess = false;
        }
        return isSuccess;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate and stops events reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Event<Object> event) {
        // Handles only address picks and the finish signal; all other event types are ignored.
        if (event.getEventType() == EventType.SELECT_ADDRESS) {
            AddressEneity address = (AddressEneity) event.getExtraData();
            mLlayoutAddress.setVisibility(View.VISIBLE);
            mTvNoAddress.setVisibility(View.GONE);
            mName = address.getName();
            mPhone = address.getPhone();
            // Only the province name is shown here, while initData joins the province, city and
            // district names.
            String city_name = address.getProvince_name();
            mAddress = address.getAddress();
            mProvinceId = address.getProvince_id();
            mCityId = address.getCity_id();
            mDistrictId = address.getDistrict_id();
            // Setting the id makes the next initData keep this address, unless its id equals the
            // default's.
            userAddressId = address.getId();
            mTvName.setText(mName);
            mTvPhone.setText(mPhone);
            mTvAddress.setText(city_name + mAddress);
        } else if (event.getEventType() == EventType.PAY_WEIXIN_FINISH) {
            // The finish signal opens the mall order list and closes this screen.
            openActivity(MallOrderActivity.class);
            finish();
        }
    }


}
