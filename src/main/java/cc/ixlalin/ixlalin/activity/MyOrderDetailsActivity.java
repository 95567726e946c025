/*
 * Shows one order's details and offers the next action allowed by the order's status. onCreate
 * binds the views, sets the header, reads the order id from the launch bundle and attaches
 * adapters to five lists owned by the activity. Each onResume empties those lists and calls
 * getData, so the screen reloads whenever it returns to the foreground. getData posts the id to
 * the server and fills the text views and lists from the reply's "current_orders", "material",
 * "store_material", "mancost" and "schedule" parts. It also stores the status and payment flags
 * and calls setViewByStatus. onViewClicked then reads that stored state to choose between signing,
 * paying, acceptance, evaluation, editing the order or opening the contract.
 */
package cc.ixlalin.ixlalin.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import cc.ixlalin.ixlalin.adapter.MaterialAdapter;
import cc.ixlalin.ixlalin.adapter.MaterialPicAdapter;
import cc.ixlalin.ixlalin.adapter.WorkProcessAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.MaterialBean;
import cc.ixlalin.ixlalin.eneity.WorkProcessBean;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.BitmapUtil;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;
import cc.ixlalin.ixlalin.view.MyGridView;
import cc.ixlalin.ixlalin.view.MyListView;
import cc.ixlalin.ixlalin.view.SignView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.txt_no)
    TextView mTxtNo;
    @BindView(R.id.txt_user)
    TextView mTxtUser;
    @BindView(R.id.txt_user_phone)
    TextView mTxtUserPhone;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    @BindView(R.id.txt_sale_man)
    TextView mTxtSaleMan;
    @BindView(R.id.txt_saleman_phone)
    TextView mTxtSalemanPhone;
    @BindView(R.id.txt_supervisor)
    TextView mTxtSupervisor;
    @BindView(R.id.txt_supervisor_phone)
    TextView mTxtSupervisorPhone;
    @BindView(R.id.layout_supervisor)
    LinearLayout mLayoutSupervisor;
    @BindView(R.id.txt_project_manager)
    TextView mTxtProjectManager;
    @BindView(R.id.layout_project_manager)
    LinearLayout mLayoutProjectManager;
    @BindView(R.id.txt_house_type)
    TextView mTxtHouseType;
    @BindView(R.id.txt_brush_area)
    TextView mTxtBrushArea;
    @BindView(R.id.txt_work_content)
    TextView mTxtWorkContent;
    @BindView(R.id.txt_renovation_package)
    TextView mTxtRenovationPackage;
    @BindView(R.id.list_main_material)
    MyListView mListMainMaterial;
    @BindView(R.id.list_second_material)
    MyListView mListSecondMaterial;
    @BindView(R.id.list_labour)
    MyListView mListLabour;
    @BindView(R.id.txt_manager_cost)
    TextView mTxtManagerCost;
    @BindView(R.id.list_work_process)
    MyListView mListWorkProcess;
    @BindView(R.id.txt_total_price)
    TextView mTxtTotalPrice;
    @BindView(R.id.txt_opt)
    TextView mTxtOpt;
    @BindView(R.id.txt_opt_second)
    TextView mTxtOptSecond;
    @BindView(R.id.txt_edit_order)
    TextView mTxtEditOrder;

    /**
     * Each adapter wraps one of the lists below by reference. The lists are only ever mutated in
     * place, never reassigned, so a change to a list shows up after notifyDataSetChanged.
     */
    private MaterialAdapter mMainMaterialAdapter;
    private MaterialAdapter mSecondMaterialAdapter;
    private MaterialAdapter mLabourCostAdapter;
    private WorkProcessAdapter mWorkProcessAdapter;
    private MaterialPicAdapter mMaterialPicAdapter;

    /**
     * These lists are emptied in onResume and refilled only by a successful getData reply.
     */
    private List<MaterialBean> mMainMaterialList = new ArrayList<>();
    private List<MaterialBean> mSecondMaterialList = new ArrayList<>();
    private List<MaterialBean> mLabourCostList = new ArrayList<>();
    private List<WorkProcessBean> mWorkProcessList = new ArrayList<>();
    private List<String> mMaterialPicList = new ArrayList<>();

    /**
     * Holds the order status string from the last successful load. Values "1" to "5" are handled,
     * and the value stays null until a load succeeds. It drives setViewByStatus and the primary
     * button.
     */
    private String mStatus;

    /**
     * "1" makes the status-3 primary button visible. Any other value hides it.
     */
    private String mIsAccept;

    /**
     * Only the value "2" is distinguished when filling the renovation type text.
     */
    private String mType;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.txt_renovation_type)
    TextView mTxtRenovationType;
    @BindView(R.id.txt_date)
    TextView mTxtDate;

    /**
     * Read from the launch bundle under "id". It is posted to the server and passed as "id" to
     * every screen opened from here.
     */
    private String mId;

    @BindView(R.id.view_top)
    View viewTop;

    @BindView(R.id.layout_material_pic)
    View mLayoutMaterialPic;
    @BindView(R.id.layout_material_pic_details)
    View mLayoutMaterialDetails;
    @BindView(R.id.grid_material_pic)
    MyGridView mGridMaterialPic;

    @BindView(R.id.layout_package)
    View mLayoutPackage;
    @BindView(R.id.layout_package_details)
    View mLayoutPackageDetails;

    @BindView(R.id.layout_process)
    View mLayoutProcess;
    @BindView(R.id.layout_process_details)
    View mLayoutProcessDetails;

    @BindView(R.id.img_material_arr)
    ImageView mImgMaterialArr;
    @BindView(R.id.img_package_arr)
    ImageView mImgPackageArr;
    @BindView(R.id.img_process_arr)
    ImageView mImgProcessArr;

    /**
     * Expand flags for the three collapsible sections. They start false, so the first tap on each
     * header sets its details to VISIBLE.
     */
    private boolean mIsMaterialPicDetailsShow;
    private boolean mIsPackageDetailsShow;
    private boolean mIsProcessDetailsShow;

    /**
     * Contact and address values cached from the last load. They are used only to forward to
     * EditOrderInfoActivity.
     */
    private String province;
    private String province_id;
    private String city;
    private String city_id;
    private String district;
    private String district_id;
    private String name;
    private String phone;
    private String address;

    /**
     * These are the offline payment flags for the first and last payment, as "0" or "1". They are
     * null until data loads; the edit handler compares them null-safely, and the primary button
     * reads them only once a load has set the status.
     */
    private String out_line_pay_first;
    private String out_line_pay_last;

    private int mStatusBarHeight = 0;
    /**
     * On API 19 and above, this sizes the placeholder viewTop to the status bar height so content
     * sits below the translucent status bar. On older versions the placeholder is hidden. It must
     * run after binding, since it uses viewTop.
     */
    private void setTopLayout(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            //获取状态栏高度
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_details);
        ButterKnife.bind(this);
        // This call depends on ButterKnife.bind having already filled viewTop.
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(MyOrderDetailsActivity.this, true);
        mTvTitle.setText("订单详情");
        mTvEdit.setText("查看合同");
        mTvEdit.setTextColor(getResources().getColor(R.color.order_details_yellow));

        // The id is read before onResume runs, because getData posts it.
        mId = getTextFromBundle("id");
        initView();
    }

    /**
     * onResume also runs after coming back from the sign, pay or edit screens, so the reload picks
     * up changes made there. Clearing the lists first stops the refill from appending duplicate
     * rows to the previous ones.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMaterialPicList.clear();
        mMainMaterialList.clear();
        mSecondMaterialList.clear();
        mLabourCostList.clear();
        mWorkProcessList.clear();
        getData();
    }

    /**
     * Each adapter is given the activity's own list instance, which is why later list edits plus
     * notifyDataSetChanged are enough to refresh the screen.
     */
    private void initView() {
        mMaterialPicAdapter = new MaterialPicAdapter(MyOrderDetailsActivity.this, mMaterialPicList);
        mGridMaterialPic.setAdapter(mMaterialPicAdapter);

        mMainMaterialAdapter = new MaterialAdapter(this, mMainMaterialList);
        mListMainMaterial.setAdapter(mMainMaterialAdapter);
        mSecondMaterialAdapter = new MaterialAdapter(this, mSecondMaterialList);
        mListSecondMaterial.setAdapter(mSecondMaterialAdapter);
        mLabourCostAdapter = new MaterialAdapter(this, mLabourCostList);
        mListLabour.setAdapter(mLabourCostAdapter);
        mWorkProcessAdapter = new WorkProcessAdapter(this, mWorkProcessList);
        mListWorkProcess.setAdapter(mWorkProcessAdapter);
    }


    /**
     * Sets button text and visibility from mStatus. An unknown or null status changes nothing
     * here. For example, status "3" with is_acceptance "0" hides the primary button, and status
     * "5" hides it while showing the second button.
     */
    private void setViewByStatus() {
        if ("1".equals(mStatus)) {//1 -- 等待签字
            // Only status "1" hides the supervisor and project manager rows.
            mLayoutSupervisor.setVisibility(View.GONE);
            mLayoutProjectManager.setVisibility(View.GONE);
            mTxtOpt.setText("签字");

            mTxtEditOrder.setVisibility(View.VISIBLE);

            mTxtOptSecond.setVisibility(View.GONE);
        } else if ("2".equals(mStatus)) { //2 -- 等待收货
            mTxtOpt.setText("确认收货");

            mTxtEditOrder.setVisibility(View.GONE);

            mTxtOptSecond.setVisibility(View.GONE);
        } else if ("3".equals(mStatus)) {//3 -- 施工中
            mTxtOpt.setText("施工验收");
            // The acceptance button is shown only when mIsAccept is exactly "1".
            mTxtOpt.setVisibility("1".equals(mIsAccept) ? View.VISIBLE : View.GONE);

            mTxtEditOrder.setVisibility(View.GONE);

            mTxtOptSecond.setVisibility(View.GONE);
        } else if ("4".equals(mStatus)) {//4 -- 等待评价
            mTxtOpt.setText("评价");
            mTxtOpt.setVisibility(View.VISIBLE);
            mTxtOptSecond.setText("查看验收表");

            mTxtEditOrder.setVisibility(View.GONE);

            mTxtOptSecond.setVisibility(View.VISIBLE);

        } else if ("5".equals(mStatus)) {//已完成
            mTxtOpt.setVisibility(View.GONE);
            mTxtOptSecond.setText("查看验收表");

            mTxtEditOrder.setVisibility(View.GONE);

            mTxtOptSecond.setVisibility(View.VISIBLE);
        }
        // The work process header and its details are hidden for statuses "1" and "2", on top of
        // the per-status changes above.
        if ("1".equals(mStatus) || "2".equals(mStatus)) {
            mLayoutProcess.setVisibility(View.GONE);
            mLayoutProcessDetails.setVisibility(View.GONE);
        }
    }


    /**
     * A single handler serves every clickable view, chosen by view id. The same ids are listed in
     * the binder, which calls this method.
     */
    @OnClick({R.id.img_back, R.id.tv_edit, R.id.txt_opt, R.id.txt_opt_second, R.id.txt_edit_order, R.id.layout_material_pic, R.id.layout_package, R.id.layout_process})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_edit_order:
                // Editing opens only while the first offline payment flag is "0". For any other
                // value, including null, the tap does nothing. getData also greys out this button
                // once that payment is marked "1".
                if ("0".equals(out_line_pay_first)){
                    bundle = new Bundle();
                    bundle.putString("id", mId);
                    bundle.putString("province_name", province);
                    bundle.putString("city_name", city);
                    bundle.putString("district_name", district);
                    bundle.putString("province_id", province_id);
                    bundle.putString("city_id", city_id);
                    bundle.putString("district_id", district_id);
                    bundle.putString("name", name);
                    bundle.putString("phone", phone);
                    bundle.putString("address", address);
                    openActivity(EditOrderInfoActivity.class,bundle);
                }
                break;
            case R.id.layout_material_pic:
                // Each toggle flips its flag, then sets both visibility and arrow icon from the
                // new flag, so the two stay in step. For example, from false, a tap shows the
                // details with the unfold icon, and a second tap hides them with the pack-up icon.
                mIsMaterialPicDetailsShow = !mIsMaterialPicDetailsShow;
                mLayoutMaterialDetails.setVisibility(mIsMaterialPicDetailsShow ? View.VISIBLE : View.GONE);
                mImgMaterialArr.setImageResource(mIsMaterialPicDetailsShow ? R.mipmap.icon_order_arrows_unfold : R.mipmap.icon_order_arrows_pack_up);
                break;
            case R.id.layout_package:
                mIsPackageDetailsShow = !mIsPackageDetailsShow;
                mLayoutPackageDetails.setVisibility(mIsPackageDetailsShow ? View.VISIBLE : View.GONE);
                mImgPackageArr.setImageResource(mIsPackageDetailsShow ? R.mipmap.icon_order_arrows_unfold : R.mipmap.icon_order_arrows_pack_up);
                break;
            case R.id.layout_process:
                mIsProcessDetailsShow = !mIsProcessDetailsShow;
                mLayoutProcessDetails.setVisibility(mIsProcessDetailsShow ? View.VISIBLE : View.GONE);
                mImgProcessArr.setImageResource(mIsProcessDetailsShow ? R.mipmap.icon_order_arrows_unfold : R.mipmap.icon_order_arrows_pack_up);
                break;
            case R.id.tv_edit://查看合同
                bundle = new Bundle();
                bundle.putString("id", mId);
                openActivity(ContractActivity.class, bundle);
                break;
            case R.id.txt_opt://签字 或 收货 或 验收 或 评价
                // Status 5 has no case here, because the primary button is hidden in that state.
                // Before a load has succeeded there is no status, and the tap does nothing.
                if (mStatus == null) {
                    break;
                }
                switch (mStatus) {
                    case "1":
                        // A first payment flag of "0" opens the signature dialog, and "1" only
                        // shows a toast. Any other value ignores the tap.
                        if (out_line_pay_first.equals("0")){ //0-未支付 1-已支付
                            showSignDialog();
                        }else if (out_line_pay_first.equals("1")){
                            ToastUtils.show(MyOrderDetailsActivity.this,"您已签字付款，请等待确认");
                        }
                        break;
                    case "2":
                        // For status "2" with an unpaid last payment, PayActivity opens with type
                        // "2" and an empty sign_name. The signing path instead uses type "1" with
                        // an uploaded path.
                        if (out_line_pay_last.equals("0")){
                            bundle = new Bundle();
                            bundle.putString("id", mId);
                            bundle.putString("type", "2");
                            bundle.putString("sign_name", "");
                            openActivity(PayActivity.class, bundle);
                        }else if (out_line_pay_last.equals("1")){
                            ToastUtils.show(MyOrderDetailsActivity.this,"您已付款，请等待确认");
                        }
                        break;
                    // Status "3" opens the acceptance form, the same screen the second button
                    // opens.
                    case "3":
                        bundle = new Bundle();
                        bundle.putString("id", mId);
                        openActivity(AcceptanceFormActivity.class, bundle);
                        break;
                    case "4":
                        bundle = new Bundle();
                        bundle.putString("id", mId);
                        openActivity(EvaluateActivity.class, bundle);
                        break;
                }
                break;
            // The second button is shown only for statuses "4" and "5", and always opens the
            // acceptance form.
            case R.id.txt_opt_second://查看验收表
                bundle = new Bundle();
                bundle.putString("id", mId);
                openActivity(AcceptanceFormActivity.class, bundle);
                break;
        }
    }

    /**
     * Shows a full-width centered dialog holding a SignView. Confirming turns the drawing into a
     * bitmap, encodes it as a base64 JPEG data URI and uploads it. When the reply's errorCode is
     * "0", the returned data.path becomes sign_name for PayActivity with type "1". The dialog
     * closes on either server reply but stays open on a network error, so the user can try again.
     */
    private void showSignDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_sign, null);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        final SignView signView = (SignView) view.findViewById(R.id.sign_view);
        TextView txt_sure = (TextView) view.findViewById(R.id.txt_sure);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = signView.saveToDisk();
                String base = BitmapUtil.bitmapToBase64(bitmap);
                // The data URI prefix labels the encoded bytes as JPEG, and the whole string is
                // sent as the "request" parameter.
                base = "data:image/jpeg;base64," + base;
                OkHttpUtils.post().url(Url.UPLOAD_BASE64).addParams("request", base).build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // errorCode "0" means the upload succeeded. Any other code dismisses the
                        // dialog and shows the server's message.
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if ("0".equals(errorCode)) {
                            JsonData dataJson = jsonData.optJson("data");
                            String path = dataJson.optString("path");
                            Bundle bundle = new Bundle();
                            bundle.putString("id", mId);
                            bundle.putString("type", "1");
                            bundle.putString("sign_name",path);
                            openActivity(PayActivity.class, bundle);
                            dialog.dismiss();
                        }else {
                            dialog.dismiss();
                            ToastUtils.show(context,jsonData.optJson("message").optString("message"));
                        }
                    }
                });
            }
        });
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The window width is set to the display width so the signing area spans the screen.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = wm.getDefaultDisplay().getWidth();
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Posts the order id, with the token appended to the URL, while the progress indicator is
     * shown. On errorCode "0" the reply fills the views and lists. On "-1" the stored login flags
     * are cleared and LoginActivity opens. Any other code only shows the server message.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);

        showProgress();
        OkHttpUtils.post().url(Url.MY_ORDER_DETAILS + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // onResume cleared the lists; the adapters are told so, and no stale rows remain.
                mMaterialPicAdapter.notifyDataSetChanged();
                mMainMaterialAdapter.notifyDataSetChanged();
                mSecondMaterialAdapter.notifyDataSetChanged();
                mLabourCostAdapter.notifyDataSetChanged();
                mWorkProcessAdapter.notifyDataSetChanged();
                closeProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {
                    JsonData dataJson = jsonData.optJson("data");
                    JsonData material = dataJson.optJson("material");
                    JsonData mancost = dataJson.optJson("mancost");
                    JsonData schedule = dataJson.optJson("schedule");
                    JsonData order_info = dataJson.optJson("current_orders");
                    JsonData store_material = dataJson.optJson("store_material");

                    // Status, type and acceptance are stored before setViewByStatus reads them.
                    mStatus = order_info.optString("status");
                    mType = order_info.optString("type");
                    mIsAccept = order_info.optString("is_acceptance");
                    setViewByStatus();

                    mTxtNo.setText(order_info.optString("order_no"));

                    String date = order_info.optString("created_at");
                    // Keeps the first 10 characters of created_at. A 19-character timestamp shows
                    // only its first 10 characters, and anything shorter than 10 shows as empty.
                    mTxtDate.setText(date == null || date.length() < 10 ? "" : date.substring(0, 10));

                    name = order_info.optString("name");
                    mTxtUser.setText(order_info.optString("name"));
                    mTxtUserPhone.setText(order_info.optString("phone"));
                    phone = order_info.optString("phone");
                    province = order_info.optString("province_name");
                    province_id = order_info.optString("province_id");
                    city = order_info.optString("city_name");
                    city_id = order_info.optString("city_id");
                    district = order_info.optString("district_name");
                    district_id = order_info.optString("district_id");
                    // The payment flags are read after setViewByStatus, so the status "1" block
                    // below refines that method's result using them.
                    out_line_pay_first = order_info.optString("out_line_pay_first");
                    out_line_pay_last = order_info.optString("out_line_pay_last");
                    // For status "1", a paid first payment relabels the primary button and
                    // disables and greys the edit button. An unpaid one restores the label and the
                    // yellow clickable edit button.
                    if ("1".equals(mStatus)){
                        if (out_line_pay_first.equals("0")){
                            mTxtOpt.setText("签字");
                            mTxtEditOrder.setClickable(true);
                            mTxtEditOrder.setTextColor(ContextCompat.getColor(MyOrderDetailsActivity.this,R.color.order_details_yellow));
                        }else if (out_line_pay_first.equals("1")){
                            mTxtOpt.setText("已付款");
                            mTxtEditOrder.setClickable(false);
                            mTxtEditOrder.setTextColor(ContextCompat.getColor(MyOrderDetailsActivity.this,R.color.gray_text));
                        }
                    }
                    address = order_info.optString("address");
                    // The full address is the province, city, district and street joined with no
                    // separators.
                    mTxtAddress.setText(order_info.optString("province_name") + order_info.optString("city_name") + order_info.optString("district_name") + order_info.optString("address"));
                    mTxtSaleMan.setText(order_info.optString("salesman_name"));
                    mTxtSalemanPhone.setText(order_info.optString("salesman_phone"));
                    mTxtSupervisor.setText(order_info.optString("supervisor_name"));
                    mTxtSupervisorPhone.setText(order_info.optString("supervisor_phone"));
                    mTxtProjectManager.setText(order_info.optString("pm_name"));
                    mTxtHouseType.setText(order_info.optString("room_type_str"));
                    mTxtBrushArea.setText(order_info.optString("area") + "m²");
                    mTxtWorkContent.setText(order_info.optString("project_type_str"));
                    mTxtRenovationPackage.setText(order_info.optString("combo_name"));
                    mTxtTotalPrice.setText(order_info.optString("total_price"));
                    mTxtManagerCost.setText(order_info.optString("manager_price") + "元");
                    // Any type other than "2", including an empty one, gets the second label.
                    mTxtRenovationType.setText("2".equals(mType) ? "半包" : "全包");

                    // Each loop appends to a list that onResume emptied, so rows from earlier
                    // loads do not pile up.
                    JsonData main_image_paths = order_info.optJson("main_image_paths");
                    for (int i = 0; i < main_image_paths.length(); i++) {
                        mMaterialPicList.add(main_image_paths.optString(i));
                    }

                    // store_material rows go into the main list first, with empty amount and
                    // price. Rows from material are added after them.
                    for (int i = 0; i < store_material.length(); i++) {
                        JsonData itemJson = store_material.optJson(i);
                        MaterialBean bean = new MaterialBean();
                        bean.setName(itemJson.optString("name"));
                        bean.setNum("");
                        bean.setPrice("");
                        mMainMaterialList.add(bean);
                    }
                    // Material rows are split by type: "1" goes to the main list and "2" to the
                    // second list, and any other type is dropped. For example, 2 store rows plus
                    // material types 1, 2 and 1 give 4 main rows and 1 second row.
                    for (int i = 0; i < material.length(); i++) {
                        JsonData itemJson = material.optJson(i);
                        MaterialBean bean = new MaterialBean();
                        // The name is shown as name, then "/", then unit, and the price gets a
                        // yuan suffix.
                        bean.setName(itemJson.optString("name") + "/" + itemJson.optString("unit"));
                        bean.setNum(itemJson.optString("amount"));
                        bean.setPrice(itemJson.optString("amount_price") + "元");
                        String type = itemJson.optString("type");
                        if ("1".equals(type)) {//1：主材
                            mMainMaterialList.add(bean);
                        } else if ("2".equals(type)) {
                            mSecondMaterialList.add(bean);
                        }
                    }

                    for (int i = 0; i < mancost.length(); i++) {
                        JsonData itemJson = mancost.optJson(i);
                        MaterialBean bean = new MaterialBean();
                        // Only labour beans set their type to "1". Material beans leave it unset.
                        bean.setType("1");
                        bean.setName(itemJson.optString("name"));
                        bean.setPrice(itemJson.optString("price") + "元");
                        mLabourCostList.add(bean);
                    }

                    for (int i = 0; i < schedule.length(); i++) {
                        JsonData itemJson = schedule.optJson(i);
                        WorkProcessBean bean = new WorkProcessBean();
                        bean.setName(itemJson.optString("schedule_type_title"));
                        bean.setDate(itemJson.optString("format_created_at"));
                        bean.setDes(itemJson.optString("content"));
                        bean.setImg_por(itemJson.optString("supervisor_avatar"));

                        // Each schedule entry copies its image paths into a fresh list for its own
                        // bean.
                        JsonData image_paths = itemJson.optJson("image_paths");
                        List<String> imgs = new ArrayList<>();
                        for (int j = 0; j < image_paths.length(); j++) {
                            imgs.add(image_paths.optString(j));
                        }
                        bean.setImgs(imgs);
                        mWorkProcessList.add(bean);
                    }
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    // All three login flags are reset before the login screen opens, and "from" is
                    // set to "-1" for that screen.
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
                // The adapters are notified in every branch, so failed replies also show the
                // emptied lists instead of stale rows.
                mMaterialPicAdapter.notifyDataSetChanged();
                mMainMaterialAdapter.notifyDataSetChanged();
                mSecondMaterialAdapter.notifyDataSetChanged();
                mLabourCostAdapter.notifyDataSetChanged();
                mWorkProcessAdapter.notifyDataSetChanged();
                closeProgress();
            }
        });
    }
}
