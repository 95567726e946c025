/*
 * Runs a page where a user buys one goods item with bonus money or redeems it with points, chosen
 * by the "isIntegral" extra where "0" means buy. Each onResume calls initData, which loads
 * coupons, goods info, the default address and balances, and works out what is still owed. Coupon
 * clicks and quantity changes through toChangeNum redo that sum. Confirm runs checkFrom and then
 * toPaySubmit or toExchange. The visibility of mLlDiffer is the shared flag for whether an Alipay
 * or WeChat payment follows. Address picks and payment completion come back through EventBus
 * events or the Alipay result handler.
 */
package cc.ixlalin.ixlalin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import cc.ixlalin.ixlalin.alipay.PayResult;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.AddressEneity;
import cc.ixlalin.ixlalin.eneity.CouponEntity;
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
import com.squareup.picasso.Picasso;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品兑换页面
 */

public class RedeemGoodActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null before it runs.
     * They must not be private, because the binder in the same package assigns them directly.
     */
    @BindView(R.id.img_back)
    ImageView           mImgBack;
    @BindView(R.id.tv_title)
    TextView            mTvTitle;
    @BindView(R.id.llayout_titlebar_root)
    LinearLayout        llayoutTitlebarRoot;
    @BindView(R.id.tv_phone)
    TextView            mTvPhone;
    @BindView(R.id.tv_name)
    TextView            mTvName;
    @BindView(R.id.tv_address)
    TextView            mTvAddress;
    @BindView(R.id.img_pic)
    ImageView           mImgPic;
    @BindView(R.id.tv_good_name)
    TextView            mTvGoodName;
    @BindView(R.id.tv_price)
    TextView            mTvPrice;
    /**
     * Coupon list whose item clicks toggle coupons; the handler is set in initView.
     */
    @BindView(R.id.lv_discount)
    MyListView          mLvDiscount;
    @BindView(R.id.et_message)
    EditText            mEtMessage;
    @BindView(R.id.tv_comfirm_order)
    TextView            mTvComfirmOrder;
    @BindView(R.id.ll_select)
    LinearLayout        mLlSelect;
    @BindView(R.id.view_top)
    View                viewTop;
    @BindView(R.id.tv_no_address)
    TextView            mTvNoAddress;
    @BindView(R.id.llayout_address)
    LinearLayout        mLlayoutAddress;
    /**
     * Shows the amount still owed, always prefixed with "¥". Its container mLlDiffer being visible
     * is what toPaySubmit treats as needing an external payment.
     */
    @BindView(R.id.tv_difference)
    TextView            mTvDifference;
    @BindView(R.id.img_alipay)
    ImageView           mImgAlipay;
    @BindView(R.id.img_wechat)
    ImageView           mImgWechat;
    @BindView(R.id.ll_discount)
    LinearLayout        mLlDiscount;
    @BindView(R.id.ll_differ)
    LinearLayout        mLlDiffer;
    @BindView(R.id.txt_avail)
    TextView            mTxtAvail;
    @BindView(R.id.layout_avail)
    LinearLayout        mLayoutAvail;
    /**
     * Holds the balance text. In purchase mode it ends with the single character "元", which the
     * coupon click handler strips off before parsing.
     */
    @BindView(R.id.txt_avail_num)
    TextView            mTxtAvailNum;
    @BindView(R.id.txt_limit)
    TextView            mTxtLimit;
    /**
     * The text here is the current quantity. The quantity and coupon handlers parse it back with
     * Integer.parseInt, so it must always hold a plain integer.
     */
    @BindView(R.id.txt_num)
    TextView            mTxtNum;
    @BindView(R.id.txt_buy_num)
    TextView            mTxtBuyNum;
    private int         mStatusBarHeight;
    private CouponAdapter mAdapter;
    /**
     * Coupons shown in mLvDiscount and shared with mAdapter. initData refills this same list, so
     * the adapter sees the new items without being replaced.
     */
    private ArrayList<CouponEntity> mList = new ArrayList<>();
    /**
     * Ids of the selected coupons in click order; toPaySubmit joins them with commas.
     */
    private List<String> mListId = new ArrayList<>();
    private String mId;
    /**
     * "1" means Alipay and "2" means WeChat, the same values sent as payment_method; Alipay is the
     * default.
     */
    private String pay_type = "1";
    /**
     * Sum of the selected coupon values, stored as text, where "" means nothing has been selected
     * yet. The sum is rebuilt by joining a double with "", so after every selection is undone it
     * reads "0.0".
     */
    private String mTotal = "";
    /**
     * Unit price as text. In redeem mode initData overwrites it with the goods' point cost, so
     * every later product of price and quantity is in points there.
     */
    private String price = "";
    private String mCityId;
    private String mAddress;
    private String mDistrictId;
    private String mProvinceId;
    private String mName;
    private String mPhone;
    private String mDiscountsReceiveId;
    private String mRemark;
    /**
     * "" means no address has been chosen. initData and the SELECT_ADDRESS event both set it, and
     * initData checks it so that it does not overwrite a picked address.
     */
    private String userAddressId = "";
    private String tn = "";
    private String mIsIntegral ;
    private String mLimit;
    private int     maxNum = 0;

    private ArrayList<String> mData = new ArrayList<>();


    /**
     * On KitKat and later the status bar is made translucent in onCreate. viewTop is stretched to
     * the status bar's height to keep the title bar below it, and older versions hide the spacer.
     */
    private void setTopLayout() {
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
        setContentView(R.layout.activity_redeem_good);

        // Must run before setTopLayout and the label texts below, which all use bound views.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        // Registered here and unregistered in onDestroy, so SELECT_ADDRESS and PAY_WEIXIN_FINISH
        // events reach this page while it exists.
        EventBus.getDefault().register(this);
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mId = getTextFromBundle("id");
        mIsIntegral = getTextFromBundle("isIntegral");
        // Only "0" selects purchase mode. Any other value takes the redeem labels and hides the
        // coupon and amount-owed sections.
        if (mIsIntegral.equals("0")){
            mTvTitle.setText("购买商品");
            mTvComfirmOrder.setText("确认购买");
            mTxtBuyNum.setText("购买数量");
        }else {
            mTvTitle.setText("兑换商品");
            mTvComfirmOrder.setText("确认兑换");
            mTxtBuyNum.setText("兑换数量");
            mLlDiscount.setVisibility(View.GONE);
            mLlDiffer.setVisibility(View.GONE);
        }
        // mLimit sets the starting quantity shown and the floor enforced by the minus button. It
        // is also the goods_num that initData sends in its preview request.
        mLimit = getTextFromBundle("limit");
        mTxtNum.setText(mLimit);
        // The adapter is attached here, before onResume triggers initData, because initData's
        // response calls mAdapter.notifyDataSetChanged.
        initView();
    }

    /**
     * 修改支付方式UI
     *
     * @param type
     */
    public void changePayType(String type) {
        // Values other than "1" and "2" leave both icons unchanged.
        if ("1".equals(type)) {
            mImgAlipay.setBackgroundResource(R.mipmap.pay_icon_selected);
            mImgWechat.setBackgroundResource(R.mipmap.pay_icon_unselected);
        } else if ("2".equals(type)) {
            mImgAlipay.setBackgroundResource(R.mipmap.pay_icon_unselected);
            mImgWechat.setBackgroundResource(R.mipmap.pay_icon_selected);
        }
    }

    /**
     * Posts the goods id and quantity as a one-element JSON array under goods_str, for example
     * [{"goods_id":"12","goods_num":"2"}]. In the response, errorCode "0" fills the page and "-1"
     * logs the user out and opens LoginActivity. Any other code shows the server message. onError
     * is empty, so a failed request leaves the page as it was.
     */
    private void initData() {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("goods_id",mId);
            object.put("goods_num",mLimit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);
        Map<String,String> map = new HashMap<>();//提交购买商品信息
        map.put("goods_str",array.toString());
        OkHttpUtils.post().url(Url.BUY_GOODS+getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");
                if (errerCode.equals("0")){
                    JsonData data = jsonData.optJson("data");

                    JsonData user_discounts = data.optJson("user_discounts");
                    JsonData address = data.optJson("address");
                    JsonData goods_info = data.optJson("goods_info");
                    if (user_discounts.length() > 0){
                        // The list is cleared only when coupons come back; a reply with none keeps
                        // the old items but hides their section.
                        mList.clear();
                        for (int i = 0;i < user_discounts.length();i++){
                            JsonData item = user_discounts.optJson(i);
                            String couponId = item.optString("id");
                            String value = item.optString("value");
                            String dis_type_str = item.optString("dis_type_str");
                            String dis_type = item.optString("dis_type");
                            String start_date = item.optString("start_date");
                            String end_date = item.optString("end_date");
                            String goods_price = item.optString("goods_price");
                            // For type "3" coupons the goods_price field is passed where other
                            // coupons pass value.
                            if (dis_type.equals("3")){
                                CouponEntity entity = new CouponEntity(couponId,goods_price,dis_type_str,start_date+"-"+end_date);
                                mList.add(entity);
                            }else {
                                CouponEntity entity = new CouponEntity(couponId,value,dis_type_str,start_date+"-"+end_date);
                                mList.add(entity);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }else {
                        mLlDiscount.setVisibility(View.GONE);
                    }
                    // Every goods entry overwrites price, thumb_path and the labels, so with
                    // several entries the last one wins.
                    if (goods_info != null && goods_info.length() > 0){
                        for (int i = 0;i < goods_info.length();i++){
                            JsonData good = goods_info.optJson(i);
                            thumb_path = good.optString("thumb_path");
                            String   goods_name = good.optString("goods_name");
                            String      min = good.optString("min");
                            mTxtLimit.setText("最少"+min+"件");
                            price = good.optString("price");
                            String   goods_integral = good.optString("goods_integral");
                            if (thumb_path != null && thumb_path.length() > 0){
                                Picasso.with(context).load(thumb_path).into(mImgPic);
                            }
                            mTvGoodName.setText(goods_name);
                            if (mIsIntegral.equals("0")){
                                mTvPrice.setText("¥" + price);
                            }else if (mIsIntegral.equals("1")){
                                // In redeem mode the point cost replaces price and is shown
                                // without "¥".
                                price = goods_integral;
                                mTvPrice.setText(price);
                            }
                        }
                    }
                    // Stores the default address fields that checkFrom, toPaySubmit and toExchange
                    // read. A picked other address (userAddressId set by SELECT_ADDRESS) stays, the
                    // default as last edited fills an empty one or its own, and when no address
                    // comes back the fields keep earlier values.
                    if ((userAddressId.isEmpty() || userAddressId.equals(address.optString("id"))) && address.length() > 0){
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
                    }else if (userAddressId.isEmpty()){
                        mLlayoutAddress.setVisibility(View.GONE);
                        mTvNoAddress.setVisibility(View.VISIBLE);
                    }
                    // Both balances are kept as text for later use by toChangeNum and the plus
                    // button.
                    sum_integral = data.optString("sum_integral");//可用积分
                    user_money = data.optString("user_money");//可用奖金
                    if (mIsIntegral.equals("0")){
                        double differ;
                        if (user_money.length() > 0){
                            mTxtAvail.setText("可用奖金：");
                            mTxtAvailNum.setText(user_money+"元");
                            // For example, price "50", quantity 2 and user_money "30" give differ
                            // = 50 * 2 - 30 = 70.
                            differ = (Double.parseDouble(price) * Integer.parseInt(mTxtNum.getText().toString().trim())) - Double.parseDouble(user_money);
                        }else {
                            // an empty balance counts as none, here and when the quantity changes
                            user_money = "0";
                            mTxtAvail.setText("可用奖金：");
                            mTxtAvailNum.setText("0元");
                            differ = (Double.parseDouble(price) * Integer.parseInt(mTxtNum.getText().toString().trim()));
                        }
                        // coupons still selected after a return count as they did before it
                        double left = differ - (mTotal.isEmpty() ? 0 : Double.parseDouble(mTotal));

                        // Coupons are shown only when the bonus balance does not cover the order;
                        // the amount and the pay-method section follow what the selected coupons
                        // leave. toPaySubmit later reads mLlDiffer visibility to decide whether an
                        // external payment is needed.
                        if (differ > 0){
                            DecimalFormat df = new DecimalFormat("0.00");
                            // Continuing the example with mTotal "20": left is 50, shown as
                            // "¥50.00" with mLlDiffer visible. With mTotal "80", left is -10, so
                            // "0" is shown and mLlDiffer is hidden.
                            String difference = left > 0 ? df.format(left) : "0";
                            if (user_discounts.length() > 0){
                                mLlDiscount.setVisibility(View.VISIBLE);
                            }else {
                                mLlDiscount.setVisibility(View.GONE);
                            }
                            mLlDiffer.setVisibility(left > 0 ? View.VISIBLE : View.GONE);
                            mTvDifference.setText("¥" + difference);
                        }else {
                            mLlDiscount.setVisibility(View.GONE);
                            mLlDiffer.setVisibility(View.GONE);
                        }
                    }else {
                        mLlDiscount.setVisibility(View.GONE);
                        if (sum_integral.length() > 0){
                            mTxtAvail.setText("可用积分：");
                            mTxtAvailNum.setText(sum_integral);
                        }else {
                            // an empty balance counts as none, here and at plus and minus
                            sum_integral = "0";
                            mTxtAvail.setText("可用积分：");
                            mTxtAvailNum.setText("0");
                        }
                    }

                }else if (errerCode.equals("-1")){
                    // Clearing all three login flags marks the user as logged out before
                    // LoginActivity opens with from set to "-1".
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,SPConstants.IS_PHONE_LOGIN,false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,SPConstants.IS_WX_LOGIN,false);
                    ToastUtils.show(context,jsonData.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from","-1");
                    openActivity(LoginActivity.class,bundle);
                }else {
                    ToastUtils.show(context,jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    private void initView() {
        // Selection state is kept by the adapter per list position, separately from mListId and
        // mTotal. Each click updates all three together.
        mAdapter = new CouponAdapter(this,mList);
        mLvDiscount.setAdapter(mAdapter);
        mLvDiscount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reset to a bare "¥" first; both branches below then set the full amount.
                mTvDifference.setText("¥");
                if (mAdapter.getmSelectArray().get(position)){
                    mAdapter.getmSelectArray().put(position,false);
                    // remove(Object) takes out the first equal id. Since each selection adds its
                    // id once, this undoes exactly one add.
                    mListId.remove(mList.get(position).getId());
                    // A coupon counts once, whatever the quantity.
                    mTotal = (Double.parseDouble(mTotal) - Double.parseDouble(mList.get(position).getMoney())) + "";
                }else {
                    mAdapter.getmSelectArray().put(position,true);
                    mListId.add(mList.get(position).getId());
                    // The first selection takes the coupon's money text as it is, for example
                    // "20". Later selections add as doubles, so adding "15.5" to "20" gives
                    // "35.5".
                    if (mTotal.equals("")){
                        mTotal = mList.get(position).getMoney();
                    }else {
                        mTotal = (Double.parseDouble(mTotal) + Double.parseDouble(mList.get(position).getMoney())) + "" ;
                    }
                }

                // "0.0" is what remains once every selected coupon has been undone. The amount
                // owed is then price times quantity minus the balance only.
                if (mTotal.equals("0.0")){
                    // The balance is read back from mTxtAvailNum minus its last character, so
                    // "30元" becomes 30. With price 50 and quantity 2 this gives 100 - 30 = 70,
                    // shown as "¥70.00".
                    double differ = Double.parseDouble(price) * Integer.parseInt(mTxtNum.getText().toString().trim()) - Double.parseDouble(mTxtAvailNum.getText().toString().trim().substring(0,mTxtAvailNum.getText().toString().trim().length() - 1));
                    if (differ > 0){
                        DecimalFormat df = new DecimalFormat("0.00");
                        String difference = df.format(differ);
                        mTvDifference.setText("¥" + difference);
                        mLlDiffer.setVisibility(View.VISIBLE);
                    }else {
                        mTvDifference.setText("¥0");
                        mLlDiffer.setVisibility(View.GONE);
                    }
                }else {
                    // With coupons selected, 100 - 35.5 - 30 = 34.5 is shown as "¥34.50". At zero
                    // or below, "¥0" is shown and the payment section hides.
                    double   differ = Double.parseDouble(price) * Integer.parseInt(mTxtNum.getText().toString().trim()) - Double.parseDouble(mTotal) - Double.parseDouble(mTxtAvailNum.getText().toString().trim().substring(0,mTxtAvailNum.getText().toString().trim().length() - 1));
                    if (differ > 0){
                        DecimalFormat df = new DecimalFormat("0.00");
                        String difference = df.format(differ);
                        mTvDifference.setText("¥" + difference);
                        mLlDiffer.setVisibility(View.VISIBLE);
                    }else {
                        mTvDifference.setText("¥0");
                        mLlDiffer.setVisibility(View.GONE);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * The id list must match the clickable views wired in the view binder; each case handles one
     * of them.
     */
    @OnClick({R.id.img_back, R.id.ll_select, R.id.tv_comfirm_order,R.id.rl_alipay,R.id.rl_wechat,R.id.img_pic,R.id.img_subtract,R.id.img_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_select://跳转地址选择
                Bundle bundle = new Bundle();
                bundle.putString("from","1");
                // An address picked elsewhere reaches this page as a SELECT_ADDRESS event, handled
                // in onEventMainThread.
                openActivity(AddressListActivity.class,bundle);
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
                // mIsIntegral picks the submit path, and values other than "0" and "1" submit
                // nothing.
                if (checkNet() && checkFrom()) {
                    if (mIsIntegral.equals("0")){
                        toPaySubmit();
                    }else if (mIsIntegral.equals("1")){
                        toExchange();
                    }
                }
                break;
            case R.id.img_pic:
                mData.clear();
                // thumb_path stays null until initData's response has set it.
                mData.add(thumb_path);
                Intent intent = new Intent(this, SpaceImageDetailActivity.class);
                intent.putExtra("images", mData);
                intent.putExtra("position", "1");
                intent.putExtra("type","0");
                startActivity(intent);
                break;

            case R.id.img_subtract:

                // At or below the minimum the quantity stays at mLimit, yet toChangeNum is still
                // called and re-sends that number. With mLimit "2", a shown 2 stays 2 with a
                // toast, while a shown 5 becomes 4.
                int minNum = Integer.parseInt(mLimit);
                int num = Integer.parseInt(mTxtNum.getText().toString().trim());
                if (num <= minNum)
                {
                    num = minNum;
                    ToastUtils.show(context,"已达到最低数量");
                }else {
                    num -= 1;
                }
                toChangeNum(num,mId);
                break;
            case R.id.img_add:
                // Purchases have no upper limit here, but redeeming is capped by points. With
                // price 100, quantity 2 and sum_integral "250", 100 * 3 = 300 > 250, so the toast
                // shows and the quantity stays.
                if (mIsIntegral.equals("0")){
                    int num1 = Integer.parseInt(mTxtNum.getText().toString().trim());
                    num1 += 1;
                    toChangeNum(num1,mId);
                }else {
                    int num1 = Integer.parseInt(mTxtNum.getText().toString().trim());
                    if (Double.parseDouble(price) * (num1 + 1) > Double.parseDouble(sum_integral)){
                        ToastUtils.show(context,"已达最大兑换数量");
                    }else {
                        num1 += 1;
                        toChangeNum(num1,mId);
                    }
                }
                break;
        }
    }

    /**
     * Builds the same goods_str shape as initData, but with the shown quantity. It adds the
     * address fields and the mRemark that checkFrom set, and sends no coupons or payment method.
     * On errorCode "0" the page closes.
     */
    private void toExchange() {
        mDiscountsReceiveId = "";
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("goods_id",mId);
            object.put("goods_num",mTxtNum.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);
        Map<String,String> map = new HashMap<>();
        map.put("goods_str",array.toString());
        map.put("province_id",mProvinceId);
        map.put("city_id",mCityId);
        map.put("district_id",mDistrictId);
        map.put("address",mAddress);
        map.put("phone",mPhone);
        map.put("name",mName);
        map.put("remark",mRemark);
        map.put("user_address_id",userAddressId);

        OkHttpUtils.post().url(Url.EXCHANGE_GODS+getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {
                    ToastUtils.show(context,"兑换商品成功");
                    finish();
                } else if (errorCode.equals("-1")) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    ToastUtils.show(context,jsonData.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from","-1");
                    openActivity(LoginActivity.class,bundle);
                } else {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    private String thumb_path;
    private String user_money;
    private String sum_integral;
    /**
     * 改变数量
     * @param num
     * @param id
     */
    private void toChangeNum(final int num, String id) {
        // The quantity on screen changes only after the server accepts it, so a rejected change
        // leaves the old number.
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("goods_num",num + "");
        OkHttpUtils.post().url(Url.CHANGE_GOODS_NUM+getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {
                    mTxtNum.setText(num +"");
                    double money = Double.parseDouble(price) * num;
                    if (mIsIntegral.equals("0")){
                        // "" is turned into "0.0" so the test below covers both cases; from here
                        // on mTotal is never empty.
                        if (mTotal.equals("")){
                            mTotal = "0.0";
                        }
                        if (mTotal.equals("0.0")){
                            // For example, price 50, num 3 and user_money "30" give 150 - 30 =
                            // 120, shown as "¥120.00".
                            double differ = money - Double.parseDouble(user_money);
                            if (differ > 0){
                                DecimalFormat df = new DecimalFormat("0.00");
                                String difference = df.format(differ);
                                mTvDifference.setText("¥" + difference);
                                mLlDiffer.setVisibility(View.VISIBLE);
                            }else {
                                mTvDifference.setText("¥0");
                                mLlDiffer.setVisibility(View.GONE);
                            }
                        }else {
                            double differ = money - Double.parseDouble(mTotal) - Double.parseDouble(user_money);
                            if (differ > 0){
                                DecimalFormat df = new DecimalFormat("0.00");
                                String difference = df.format(differ);
                                mTvDifference.setText("¥" + difference);
                                mLlDiffer.setVisibility(View.VISIBLE);
                            }else {
                                mTvDifference.setText("¥0");
                                mLlDiffer.setVisibility(View.GONE);
                            }
                        }
                    }else if (mIsIntegral.equals("1")){
                        // The same calculation, with the point balance sum_integral in place of
                        // the bonus balance.
                        if (mTotal.equals("")){
                            mTotal = "0.0";
                        }
                        if (mTotal.equals("0.0")){
                            double differ = money - Double.parseDouble(sum_integral);
                            if (differ > 0){
                                DecimalFormat df = new DecimalFormat("0.00");
                                String difference = df.format(differ);
                                mTvDifference.setText("¥" + difference);
                                mLlDiffer.setVisibility(View.VISIBLE);
                            }else {
                                mTvDifference.setText("¥0");
                                mLlDiffer.setVisibility(View.GONE);
                            }
                        }else {
                            double differ = money - Double.parseDouble(mTotal) - Double.parseDouble(sum_integral);
                            if (differ > 0){
                                DecimalFormat df = new DecimalFormat("0.00");
                                String difference = df.format(differ);
                                mTvDifference.setText("¥" + difference);
                                mLlDiffer.setVisibility(View.VISIBLE);
                            }else {
                                mTvDifference.setText("¥0");
                                mLlDiffer.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (errorCode.equals("-1")) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,SPConstants.IS_PHONE_LOGIN,false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,SPConstants.IS_WX_LOGIN,false);
                    ToastUtils.show(context,jsonData.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from","-1");
                    openActivity(LoginActivity.class,bundle);
                } else {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    /**
     * 提交购买商品
     */
    private void toPaySubmit() {
        // Reset so that coupon ids from an earlier submit are not appended again.
        mDiscountsReceiveId = "";
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("goods_id",mId);
            object.put("goods_num",mTxtNum.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);
        Map<String,String> map = new HashMap<>();
        map.put("goods_str",array.toString());
        map.put("province_id",mProvinceId);
        map.put("city_id",mCityId);
        map.put("district_id",mDistrictId);
        map.put("address",mAddress);
        map.put("phone",mPhone);
        map.put("name",mName);
        map.put("remark",mRemark);
        map.put("user_address_id",userAddressId);
        map.put("is_ckeck_money_pay","1");
        // A visible mLlDiffer means something is still owed, so the chosen method is sent.
        // Otherwise payment_method is empty and the bonus balance is expected to cover the order.
        if (mLlDiffer.getVisibility() == View.VISIBLE){
            if ("1".equals(pay_type)){
                map.put("payment_method","1");
            }else if ("2".equals(pay_type)){
                map.put("payment_method","2");
            }
        }else {
            map.put("payment_method","");
            ToastUtils.show(context,"将使用奖金支付");
        }


        if (mListId.size() > 0){
            for (int i = 0;i < mListId.size();i++){
                // With ids "7" and "9" this builds "7,9,", and the trailing comma is cut off
                // below, giving "7,9".
                mDiscountsReceiveId = mDiscountsReceiveId + mListId.get(i) + ",";
            }
            map.put("discounts_receive_id",mDiscountsReceiveId.substring(0,mDiscountsReceiveId.length() - 1));
        }else {
            map.put("discounts_receive_id","");
        }

        OkHttpUtils.post().url(Url.CREATE_ORDER+getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");
                if (errerCode.equals("0")){
                    JsonData data = jsonData.optJson("data");

                    // The same visibility decides whether an external payment opens. For "1" the
                    // pay string goes to aliPay; for "2" it is parsed as JSON for a WeChat PayReq.
                    if (mLlDiffer.getVisibility() == View.VISIBLE){
                        if ("1".equals(pay_type)){
                            String pay = data.optString("pay");
                            aliPay(pay);
                        }else if ("2".equals(pay_type)){
                            String pay = data.optString("pay");
                            JsonData pay_info = JsonData.create(pay);

                            if (mWXApi.isWXAppInstalled()){
                                PayReq req = new PayReq();
                                req.appId = "YOUR_WX_APP_ID";
                                // The signed fields are copied from the server's pay object; only
                                // appId and extData are set on the client.
                                req.partnerId = pay_info.optString("partnerid");
                                req.prepayId = pay_info.optString("prepayid");
                                req.packageValue = pay_info.optString("package");
                                req.nonceStr = pay_info.optString("noncestr");
                                req.timeStamp = pay_info.optString("timestamp");
                                req.sign = pay_info.optString("sign");
                                req.extData = "app data"; // optional
                                mWXApi.sendReq(req);
                            } else {
                                ToastUtils.show(context,"请先安装微信");
                            }
                        }
                    }else {
                        ToastUtils.show(context,"购买商品成功");
                        EventFactory.sendPayWeixinFinish();
                    }

                }else if (errerCode.equals("-1")){
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,false);
                    ToastUtils.show(context,jsonData.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from","-1");
                    openActivity(LoginActivity.class,bundle);
                }else {
                    ToastUtils.show(context,jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the address list. That is why
        // initData keeps a picked address and counts coupons that are already selected.
        initData();
    }


    /**
     * Message code that aliPay's thread sends and mHandler matches.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI  mWXApi;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventFactory.sendPayWeixinFinish();
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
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

    public void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RedeemGoodActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
                // The result map is passed back through mHandler.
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

    /**
     * Also copies the remark text into mRemark, which both submit methods send, so it must run
     * before them. Only the province id is checked to decide whether an address is set.
     */
    private boolean checkFrom() {
        boolean result = true;
        mRemark = mEtMessage.getText().toString().trim();
        if (StringUtils.isEmpty(mProvinceId)) {//校验 地址
            ToastUtils.show(context,"请先选择地址");
            result = false;
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Event<Object> event) {
        // A picked address replaces the stored fields and sets userAddressId, which stops the next
        // initData from overwriting it with the default.
        if (event.getEventType() == EventType.SELECT_ADDRESS) {
            AddressEneity addressEntity = (AddressEneity) event.getExtraData();
            mLlayoutAddress.setVisibility(View.VISIBLE);
            mTvNoAddress.setVisibility(View.GONE);
            mName = addressEntity.getName();
            mPhone = addressEntity.getPhone();
            // Only the province name is joined with the street address here, while initData joins
            // the province, city and district names.
            String city_name = addressEntity.getProvince_name();
            mAddress = addressEntity.getAddress();
            mProvinceId = addressEntity.getProvince_id();
            mCityId = addressEntity.getCity_id();
            mDistrictId = addressEntity.getDistrict_id();
            userAddressId = addressEntity.getId();
            mTvName.setText(mName);
            mTvPhone.setText(mPhone);
            mTvAddress.setText(city_name + mAddress);
        }else if (event.getEventType() == EventType.PAY_WEIXIN_FINISH) {
            // Opens the order list and closes this page once a payment has finished.
            openActivity(MallOrderActivity.class);
            finish();
        }
    }
}
