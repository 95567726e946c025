/*
 * Shows one mall order's details and lets the user confirm it. onCreate binds the views, sizes the
 * status-bar spacer and reads the order id from the launch bundle. It then attaches the coupon and
 * goods adapters to their backing lists and posts the id to the order-details endpoint. The
 * response callback fills the text fields, appends goods and coupon rows to those shared lists and
 * refreshes both adapters. Tapping the confirm text opens a dialog whose yes button posts the id
 * to the confirm endpoint, where success sets a static Constant flag and closes the screen. An
 * errorCode of "-1" from either request clears the stored login flags and opens LoginActivity.
 */
package cc.ixlalin.ixlalin.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.CouponAdapter;
import cc.ixlalin.ixlalin.adapter.MailOrderGoodAdapter;
import cc.ixlalin.ixlalin.contants.Constant;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.CouponEntity;
import cc.ixlalin.ixlalin.eneity.MailOrderGoodBean;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;
import cc.ixlalin.ixlalin.view.MyListView;

import com.tencent.mm.opensdk.utils.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MailOrderDetialActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.llayout_titlebar_root)
    LinearLayout llayoutTitlebarRoot;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.ll_discount)
    LinearLayout mLlDisount;
    @BindView(R.id.lv_discount)
    MyListView mLvDiscount;
    @BindView(R.id.list_order)
    MyListView mListGoods;
    /**
     * Created in initView; the details callback calls notifyDataSetChanged on it, so initView has
     * to run first.
     */
    private CouponAdapter mAdapter;
    /**
     * Backing list handed to CouponAdapter; the details response appends to it in place, and the
     * adapter shows the rows after it is notified.
     */
    private ArrayList<CouponEntity> mList = new ArrayList<>();
    private MailOrderGoodAdapter mGoodsAdapter;
    @BindView(R.id.tv_comfirm_order)
    TextView mTvComfirmOrder;
    @BindView(R.id.view_top)
    View viewTop;

    /**
     * Height in pixels given to the viewTop spacer; stays 0 below KitKat, where the spacer is
     * hidden.
     */
    private int mStatusBarHeight = 0;
    /**
     * From KitKat (API 19) on, the spacer gets the status bar's height so the title bar is not
     * drawn under a translucent status bar; on older releases it is removed from the layout.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            // These params are LinearLayout params, so viewTop's parent in the layout has to be a
            // LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }

    }


    /**
     * Replaced by each showDialog call; the yes and no listeners read this field when they are
     * clicked, not when they are created.
     */
    private Dialog dialog;
    @BindView(R.id.txt_no)
    TextView mTxtOrderNo;
    @BindView(R.id.txt_remark)
    TextView mTxtRemark;
    @BindView(R.id.txt_send_man)
    TextView mTxtSendMan;
    @BindView(R.id.txt_send_phone)
    TextView mTxtSendPhone;
    @BindView(R.id.layout_send)
    View mLayoutSend;
    @BindView(R.id.view_send)
    View mViewSend;

    @BindView(R.id.txt_discount)
    TextView mTxtDiscount;
    @BindView(R.id.txt_diff_price)
    TextView mTxtDiffPrice;
    @BindView(R.id.txt_total)
    TextView mTxtTotal;

    /**
     * Order id from the launch bundle, sent as the "id" form parameter by both the details request
     * and the confirm request.
     */
    private String mId;
    @BindView(R.id.txt_bound)
    TextView mTxtBound;

    /**
     * Backing list for MailOrderGoodAdapter, filled by the details response and then shown through
     * notifyDataSetChanged.
     */
    private List<MailOrderGoodBean> mGoodsList = new ArrayList<>();

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_order_detail);
        // Binding has to come before setTopLayout and the title text, since both use the bound
        // view fields.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);//可显示底层图片
        mTvTitle.setText("订单详情");
        mId = getTextFromBundle("id");
        Log.e("id", mId);
        // initView comes before initData so both adapters exist when the asynchronous response
        // notifies them.
        initView();
        initData();
    }

    /**
     * Posts the order id to the details endpoint and fills the whole screen from the reply; it is
     * called once, from onCreate.
     */
    private void initData() {
        /**
         * 请求订单详情
         */
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        showProgress();
        // The session token is appended to the URL itself, while the order id travels as a form
        // parameter.
        OkHttpUtils.post().url(Url.MALL_ORDER_DETAILS + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure the progress indicator is closed; the screen stays
                        // empty and says 网络异常.
                        closeProgress();
                        ToastUtils.show(context, "网络异常");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        JsonData json = JsonData.create(response);
                        String errorCode = json.optString("errorCode");
                        // Only errorCode "0" is parsed as order data; "-1" is treated as a lost
                        // login, and any other code shows the server's message.
                        if ("0".equals(errorCode)) {
                            //请求成功，可添加数据解析
                            JsonData data = json.optJson("data");
                            JsonData info = data.optJson("info");
                            JsonData discounts_receive = data.optJson("discounts_receive");

                            // An empty info object skips every header field, the goods rows and
                            // the status-driven visibility, so those views keep their layout
                            // defaults.
                            if (info.length() > 0) {
                                mTxtOrderNo.setText("订单编号：" + info.optString("order_no"));
                                tvName.setText("收货人：" + info.optString("name"));
                                tvPhone.setText( info.optString("phone"));
                                // The four address parts are joined with no separator.
                                tvAddress.setText("收货地址：" + info.optString("province_name") + info.optString("city_name") + info.optString("district_name") + info.optString("address"));
                                mTxtRemark.setText(info.optString("remark"));// 客户留言
                                if (info.optString("goods_thumb") != null && info.optString("goods_thumb").length() > 0) {
                                }

                                //优惠卷优惠的金额
                                mTxtDiscount.setText( "优惠券" + info.optString("total_price") + "元");
                                // 奖金
                                mTxtBound.setText("奖金" + info.optString("total_money") + "元");
                                mTxtSendMan.setText( "配送员：" + info.optString("dispatch_name"));
                                mTxtSendPhone.setText(  info.optString("dispatch_phone"));
                                mTxtDiffPrice.setText("补差价" + info.optString("differential_price") + "元");

                                // buy_type "1" shows the price after a currency sign, and "2"
                                // shows it as points. With buy_type "2" and an order_price of
                                // "120", the text becomes 积分120. Any other value leaves mTxtTotal
                                // unchanged.
                                String buy_type = info.optString("buy_type");
                                if ("1".equals(buy_type)) {
                                    mTxtTotal.setText("¥" + info.optString("order_price"));
                                } else if ("2".equals(buy_type)) {
                                    mTxtTotal.setText("积分" + info.optString("order_price"));
                                }

                                // Each goods element becomes one bean appended to mGoodsList; the
                                // list is not cleared first, which matches this request running
                                // once per onCreate.
                                JsonData goods_info = info.optJson("goods_info");
                                for (int i = 0; i < goods_info.length(); i++) {
                                    JsonData good = goods_info.optJson(i);
                                    String good_id = good.optString("id");
                                    String img = good.optString("thumb_path");
                                    String name = good.optString("goods_name");
                                    String price = good.optString("price");
                                    String min = good.optString("min");
                                    String goods_num = good.optString("goods_num");
                                    MailOrderGoodBean bean = new MailOrderGoodBean();
                                    bean.setId(good_id);
                                    bean.setImgPath(img);
                                    bean.setName(name);
                                    bean.setPrice(price);
                                    bean.setMinNum(min);
                                    bean.setNum(goods_num);
                                    mGoodsList.add(bean);
                                }

                                // Status "2" is the only state that shows the confirm button;
                                // status "1" hides the courier name and phone row. For status "3",
                                // the button is hidden and the courier row is shown.
                                String status = info.optString("status");
                                if ("2".equals(status)) {
                                    mTvComfirmOrder.setVisibility(View.VISIBLE);
                                } else {
                                    mTvComfirmOrder.setVisibility(View.GONE);
                                }
                                if ("1".equals(status)) {
                                    mViewSend.setVisibility(View.GONE);
                                    mLayoutSend.setVisibility(View.GONE);
                                } else {
                                    mViewSend.setVisibility(View.VISIBLE);
                                    mLayoutSend.setVisibility(View.VISIBLE);
                                }
                            }
                            // The coupon section is shown only when at least one coupon entry is
                            // present; otherwise the whole section is removed.
                            if (discounts_receive != null && discounts_receive.length() > 0) {
                                mLlDisount.setVisibility(View.VISIBLE);
                                for (int i = 0; i < discounts_receive.length(); i++) {
                                    JsonData item_discount = discounts_receive.optJson(i);
                                    String discount_id = item_discount.optString("discounts_id");//优惠卷的id
                                    String money = item_discount.optString("value");//优惠卷面额
                                    // This local variable shadows the field named type, so the
                                    // field is not set here.
                                    String type = item_discount.optString("dis_type_str");//优惠卷名称
                                    String dis_type = item_discount.optString("dis_type");
                                    String time = item_discount.optString("start_date") + "-" + item_discount.optString("end_date");//优惠卷使用时间
                                    String goods_price = item_discount.optString("goods_price");
                                    // For dis_type "3", the row shows the goods price instead of
                                    // the coupon's face value. For a value of "10" and a
                                    // goods_price of "58", the row shows "58".
                                    if (dis_type.equals("3")) {
                                        CouponEntity entity = new CouponEntity(discount_id, goods_price, type, time);//显示商品金额
                                        mList.add(entity);
                                    } else {
                                        CouponEntity entity = new CouponEntity(discount_id, money, type, time);//显示优惠卷面额
                                        mList.add(entity);
                                    }
                                }
                            } else {
                                mLlDisount.setVisibility(View.GONE);
                            }
                        } else if (errorCode.equals("-1")) {
                            // A "-1" code resets all three stored login flags before sending the
                            // user to LoginActivity.
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.IS_WX_LOGIN, false);
                            ToastUtils.show(context, json.optJson("message")
                                    .optString("message"));
                            Bundle bundle = new Bundle();
                            // from="-1" is passed so LoginActivity receives this marker from the
                            // expired-login path.
                            bundle.putString("from", "-1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            ToastUtils.show(context, json.optJson("message")
                                    .optString("message"));
                        }
                        // Both adapters are notified on every response branch. After a success,
                        // the rows appended above appear; after a failure, the lists stay as they
                        // were.
                        mAdapter.notifyDataSetChanged();
                        mGoodsAdapter.notifyDataSetChanged();
                        // The progress indicator opened before the request is closed only after
                        // all parsing and refreshing is done.
                        closeProgress();
                    }
                });
    }

    private void initView() {
        // Both adapters wrap the activity's own lists, so later additions to mList and mGoodsList
        // reach the screen through notifyDataSetChanged.
        mAdapter = new CouponAdapter(this, mList);
        mLvDiscount.setAdapter(mAdapter);

        mGoodsAdapter = new MailOrderGoodAdapter(this, mGoodsList);
        mListGoods.setAdapter(mGoodsAdapter);
    }

    /**
     * The binder routes clicks on both ids here through its debouncing listener, and the switch
     * picks the action by view id.
     */
    @OnClick({R.id.img_back, R.id.tv_comfirm_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_comfirm_order:
                showDialog();
                break;
        }
    }

    /**
     * Builds and shows a new confirmation dialog on each tap. Yes sends the confirm request and
     * dismisses; no only dismisses.
     */
    private void showDialog() {

        View view = getLayoutInflater().inflate(R.layout.dialog_redeem_commit, null);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);//确认提交
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null || dialog.isShowing()) {
                    //提交订单
                    confirmOrder(dialog);
                    dialog.dismiss();
                }
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null || dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The dialog is assigned after the listeners are set. This works because the listeners
        // read the dialog field only at click time.
        dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the display width, truncated to int. On a 1080-pixel-wide display, the
        // dialog is 864 pixels wide.
        lp.width = (int) (wm.getDefaultDisplay().getWidth() *
                0.8);   //设置宽度
        // With centre gravity, a y offset of 0 keeps the dialog vertically centred.
        lp.y = 0;   // 新位置Y坐标

        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Posts the order id to the confirm endpoint. The dialog parameter shadows the field, and
     * every response branch dismisses it when it is non-null.
     */
    private void confirmOrder(Dialog dialog) {
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        OkHttpUtils.post().url(Url.CONFIRM_MALL_ORDER + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData json = JsonData.create(response);
                        String errorCode = json.optString("errorCode");
                        if ("0".equals(errorCode)) {
                            //请求成功，可添加数据解析
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // A static flag is set before finish, so the confirmation outlives
                            // this activity for other code to read.
                            Constant.CONFIRM_MALL_ORDER = true;
                            finish();
                        } else if (errorCode.equals("-1")) {
                            // On a lost login, the dialog is closed before the stored flags are
                            // cleared and the login screen is opened, the same steps the details
                            // request takes.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.IS_WX_LOGIN, false);
                            ToastUtils.show(context, json.optJson("message")
                                    .optString("message"));
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "-1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            // For any other error code, the dialog is closed and the server's
                            // message is shown, and the screen stays open.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(context, json.optJson("message")
                                    .optString("message"));
                        }
                    }
                });
    }


}
