/*
 * Shows the construction acceptance form for one order and lets the user confirm acceptance and
 * claim a coupon. The order id comes from the launching bundle under "id". onCreate binds the
 * views and attaches four list adapters over empty lists. Only when a network is available does it
 * post the order id; each returned item is then sorted into one of the four lists by its
 * subject_type. The commit button posts the acceptance. If the reply carries coupons, they fill
 * mCouponList and a dialog lets the user pick one, which getCoupon claims before the screen
 * closes. In every request, errorCode "-1" clears the stored login flags and opens LoginActivity.
 */
package cc.ixlalin.ixlalin.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.AcceptanceFormAdapter;
import cc.ixlalin.ixlalin.adapter.GetCouponDialogAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.AcceptanceFormEntity;
import cc.ixlalin.ixlalin.eneity.CouponEntity;
import cc.ixlalin.ixlalin.eventbus.EventFactory;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;
import cc.ixlalin.ixlalin.view.MyListView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AcceptanceFormActivity extends BaseActivity {


    /**
     * Filled by the generated binder in onCreate; each list view shows the items of one
     * subject_type.
     */
    @BindView(R.id.lv_mask_protect)
    MyListView mLvMaskProtect;
    @BindView(R.id.lv_grassroot_process)
    MyListView mLvGrassrootProcess;
    @BindView(R.id.lv_surface_coat)
    MyListView mLvSurfaceCoat;
    @BindView(R.id.lv_clear_home)
    MyListView mLvClearHome;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.rl_no_net)
    RelativeLayout mRlNoNet;
    @BindView(R.id.ll_data)
    LinearLayout mLlData;
    /**
     * Each adapter holds the same list instance as the matching field below. The lists are filled
     * in place and then notifyDataSetChanged is called, so reassigning a list field would leave
     * its adapter showing the old one.
     */
    private AcceptanceFormAdapter mMaskProtectAdapter, mGrassrootProcessAdapter, mSurfaceCoatAdapter, mClearHomeAdapter;
    private GetCouponDialogAdapter mGetCouponAdapter;
    private List<AcceptanceFormEntity> mMaskProtectList = new ArrayList<>();
    private List<AcceptanceFormEntity> mGrassrootProcessList = new ArrayList<>();
    private List<AcceptanceFormEntity> mSurfaceCoatList = new ArrayList<>();
    private List<AcceptanceFormEntity> mClearHomeList = new ArrayList<>();
    /**
     * Read once in onCreate and then sent as fitment_order_id, id and order_id in the three
     * requests.
     */
    private String mId;
    private String type;
    private int mStatusBarHeight = 0;
    /**
     * Filled by checkAndAccept and shown by the coupon dialog; each entity's selected flag records
     * the user's choice.
     */
    private ArrayList<CouponEntity> mCouponList = new ArrayList<>();

    /**
     * On KitKat and later, viewTop becomes a spacer exactly as tall as the status bar, so that
     * content starts below the translucent status bar set in onCreate; on older versions it is
     * removed from layout.
     */
    private void setTopLayout() {
        //设置占位布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4及以上版本，才进行沉浸式模式代码的执行
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            // Full width, with a height equal to the status bar height in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_form);
        // Binding must happen before any field is used; setTopLayout and the title text both
        // depend on it.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("施工验收单");
        mId = getTextFromBundle("id");
        // initView has to run before initData, because the response callback calls
        // notifyDataSetChanged on the adapters it creates.
        initView();
        // With a network, the data layout is shown and loading starts. Without one, only the
        // no-network layout shows, and this screen makes no request.
        if (checkNet()) {
            mLlData.setVisibility(View.VISIBLE);
            mRlNoNet.setVisibility(View.GONE);
            initData();
        } else {
            mLlData.setVisibility(View.GONE);
            mRlNoNet.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Posts the order id and, on a reply, fills the four subject lists and sets whether the commit
     * button is shown.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("fitment_order_id", mId);
        OkHttpUtils
                .post().url(Url.ACCEPTANCE_RECORD + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        final JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if ("0".equals(errorCode)) {
                            JsonData data = jsonData.optJson("data");
                            JsonData info = data.optJson("info");
                            String fit_status = data.optString("fit_status");
                            // Applied before the items are parsed, so the button state follows
                            // fit_status even when info is empty.
                            setViewByStatus(fit_status);
                            // Example: an item with subject_type "2" goes to
                            // mGrassrootProcessList. A type outside "1" to "4" is dropped without
                            // notice.
                            for (int i = 0; i < info.length(); i++) {
                                JsonData item_info = info.optJson(i);
                                String name = item_info.optString("subject_name");
                                String status = item_info.optString("status_str");
                                String content = item_info.optString("subject_content");
                                // This local type shadows the field of the same name.
                                String type = item_info.optString("subject_type");
                                AcceptanceFormEntity entity = new AcceptanceFormEntity(name, status, content, type);
                                if ("1".equals(type)) {
                                    mMaskProtectList.add(entity);
                                } else if ("2".equals(type)) {
                                    mGrassrootProcessList.add(entity);
                                } else if ("3".equals(type)) {
                                    mSurfaceCoatList.add(entity);
                                } else if ("4".equals(type)) {
                                    mClearHomeList.add(entity);
                                }
                            }
                        } else if (errorCode.equals("-1")) {
                            // Shows the server message, sets the three stored login flags to
                            // false, and opens LoginActivity with "from" set to "-1". The other
                            // two callbacks repeat this block.
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                            //登录失效，清空登录状态
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "-1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                        }
                        // Runs after every branch, so all four lists redraw even when nothing was
                        // added.
                        mMaskProtectAdapter.notifyDataSetChanged();
                        mGrassrootProcessAdapter.notifyDataSetChanged();
                        mSurfaceCoatAdapter.notifyDataSetChanged();
                        mClearHomeAdapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * Binds each subject list to its own adapter. The coupon adapter is created here but is
     * attached to a list only when the dialog is built.
     */
    private void initView() {
        mMaskProtectAdapter = new AcceptanceFormAdapter(this, mMaskProtectList);
        mLvMaskProtect.setAdapter(mMaskProtectAdapter);
        mGrassrootProcessAdapter = new AcceptanceFormAdapter(this, mGrassrootProcessList);
        mLvGrassrootProcess.setAdapter(mGrassrootProcessAdapter);
        mSurfaceCoatAdapter = new AcceptanceFormAdapter(this, mSurfaceCoatList);
        mLvSurfaceCoat.setAdapter(mSurfaceCoatAdapter);
        mClearHomeAdapter = new AcceptanceFormAdapter(this, mClearHomeList);
        mLvClearHome.setAdapter(mClearHomeAdapter);

        mGetCouponAdapter = new GetCouponDialogAdapter(this, mCouponList);
    }

    /**
     * 通过施工状态来设置view
     *
     * @param status
     */
    private void setViewByStatus(String status) {
        // A null or empty status leaves the commit button's visibility as the layout set it. Any
        // other value hides the button unless it is "3".
        if (status != null && status.length() > 0) {
            if ("3".equals(status)) {
                mTvCommit.setVisibility(View.VISIBLE);
            } else {
                mTvCommit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared handler for both ids; the generated binder routes both clicks here through its
     * debouncing listener.
     */
    @OnClick({R.id.img_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                checkAndAccept();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * 显示优惠券弹窗
     */
    private void showDiscountDialog() {
        // The dialog is built from scratch on each call and reuses the single coupon adapter.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_discount, null);
        ListView listDis = (ListView) view.findViewById(R.id.list_discount);
        TextView txtSure = (TextView) view.findViewById(R.id.txt_sure);
        listDis.setAdapter(mGetCouponAdapter);

        // The caller opens the dialog only after adding at least one coupon, so index 0 exists.
        // Preselecting it means that confirming always finds a selection.
        mCouponList.get(0).setSelected(true);
        mGetCouponAdapter.notifyDataSetChanged();

        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button claims the first selected coupon and stops there. The item
                // click handler keeps exactly one selected, so there is only one match.
                for (int i = 0; i < mCouponList.size(); i++) {
                    if (mCouponList.get(i).isSelected()) {
                        getCoupon(mCouponList.get(i).getId(), dialog);
                        break;
                    }
                }
            }
        });

        listDis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: tapping position 2 of 3 coupons sets their flags to false,
                // false, true.
                for (int i = 0; i < mCouponList.size(); i++) {
                    if (i == position) {
                        mCouponList.get(i).setSelected(true);
                    } else {
                        mCouponList.get(i).setSelected(false);
                    }
                }
                mGetCouponAdapter.notifyDataSetChanged();
            }
        });

        /** 拦截按键，弹窗不能通过返回键关闭 */
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key event, not just back.
                return true;
            }
        });
        // With back keys and outside touches both blocked, the dialog is dismissed only by a
        // successful claim in getCoupon.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 95 percent of the display width; for example, a 1080-pixel display gives
        // (int)(1080 × 0.95) = 1026 pixels.
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.95);
        // A zero y offset keeps the window exactly at the centre set by the gravity.
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * 确认并验收
     */
    private void checkAndAccept() {
        // Posts the order id as "id". A reply with coupons leads to the coupon dialog, and a reply
        // without any closes the screen.
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        OkHttpUtils
                .post().url(Url.CHECK_AND_ACCEPT + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        final JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if ("0".equals(errorCode)) {
                            JsonData data = jsonData.optJson("data");
                            JsonData info = data.optJson("info");
                            String start_date = data.optString("start_date");
                            String end_date = data.optString("end_date");
                            // Example: an info array with two entries appends two coupons and
                            // opens the dialog; an empty array finishes the activity without a
                            // dialog.
                            if (info.length() > 0) {
                                for (int i = 0; i < info.length(); i++) {
                                    JsonData item_info = info.optJson(i);
                                    String coup_id = item_info.optString("id");
                                    // The price is read as an int and stored as text. Every coupon
                                    // gets the same validity range, built from the reply's
                                    // start_date and end_date.
                                    int money = item_info.optInt("price");
                                    String type = item_info.optString("name");
                                    // The range is start_date, a hyphen, then end_date, joined as
                                    // plain text.
                                    String date = start_date + "-" + end_date;
                                    String thumb = item_info.optString("thumb");
                                    CouponEntity entity = new CouponEntity(coup_id, String.valueOf(money), type, date, thumb);
                                    mCouponList.add(entity);
                                }
                                showDiscountDialog();
                            } else {
                                finish();
                            }

                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                            //登录失效，清空登录状态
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
     * 领取优惠券
     *
     * @param dis_id
     */
    private void getCoupon(String dis_id, final Dialog dialog) {
        // Claims the chosen coupon for this order. The dialog is passed in so it can be dismissed
        // only when the claim succeeds.
        Map<String, String> map = new HashMap<>();
        map.put("user_choose_dis", dis_id);
        map.put("order_id", mId);
        OkHttpUtils
                .post().url(Url.GET_COUPON + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {

                    // The dialog stays open on a failure, so the coupon can be claimed again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        final JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if ("0".equals(errorCode)) {
                            ToastUtils.show(context, "领取成功");
                            // The dialog is dismissed before finish so that its window is not left
                            // attached to a finishing activity.
                            dialog.dismiss();
                            // Sends a work-accepted event with the value 3 to other listeners
                            // before this screen closes.
                            EventFactory.sendWorkAccepted(3);
                            finish();
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                            //登录失效，清空登录状态
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "-1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            // Any other error code shows the server message and leaves the dialog
                            // open for another try.
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                        }
                    }
                });
    }
}
