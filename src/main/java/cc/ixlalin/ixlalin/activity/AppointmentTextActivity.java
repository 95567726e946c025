/*
 * Runs an appointment form where the user picks a house type, engineering content, building area
 * and a package (combo), adjusts room, hall, kitchen, bathroom and balcony counts, and moves on to
 * a reservation screen. onResume refreshes the choice lists and an intent-order badge from the
 * server. Once both house type and project type are chosen, getCombo replaces the package list,
 * and changing either choice clears the chosen package. The counters keep their numbers inside
 * text labels such as "1室", so every reader strips the suffix before parsing. A successful
 * checkForm passes the ids, area, prices and counts to ReservationOrderActivity.
 */
package cc.ixlalin.ixlalin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.ProblemTypeAdapter;
import cc.ixlalin.ixlalin.base.AppManager;
import cc.ixlalin.ixlalin.contants.Constant;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.ProblemTypeEntity;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The view fields are package-visible because the binder assigns them directly. They are null
 * until ButterKnife.bind runs in onCreate.
 */
public class AppointmentTextActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.img_device)
    ImageView imgDevice;
    @BindView(R.id.tv_house_type)
    TextView mTvHouseType;//房产情况
    @BindView(R.id.tv_engineer_content)
    TextView mTvEngineerContent;//请选择工程内容
    @BindView(R.id.tv_area)
    TextView mTvArea;//建筑面积
    @BindView(R.id.tv_problem_content)
    TextView mTvProblemContent;//选择解决方案
    @BindView(R.id.txt_get_detail)
    TextView mTxtGetDetail;

    @BindView(R.id.view_project_type)
    View mViewProjectType;
    @BindView(R.id.view_room)
    View mViewRoom;
    /**
     * Badge showing the server's count; it is hidden when the count is empty or zero.
     */
    @BindView(R.id.tv_intent_number)
    TextView mTvIntentNumber;
    @BindView(R.id.view_problem)
    View mViewProblem;
    @BindView(R.id.img_less_room)
    ImageView mImgLessRoom;
    @BindView(R.id.txt_room)
    TextView mTxtRoom;
    @BindView(R.id.img_add_room)
    ImageView mImgAddRoom;
    @BindView(R.id.img_less_hall)
    ImageView mImgLessHall;
    @BindView(R.id.txt_hall)
    TextView mTxtHall;
    @BindView(R.id.img_add_hall)
    ImageView mImgAddHall;
    @BindView(R.id.img_less_kitchen)
    ImageView mImgLessKitchen;
    @BindView(R.id.txt_kitchen)
    TextView mTxtKitchen;
    @BindView(R.id.img_add_kitchen)
    ImageView mImgAddKitchen;
    @BindView(R.id.img_less_guard)
    ImageView mImgLessGuard;
    @BindView(R.id.txt_guard)
    TextView mTxtGuard;
    @BindView(R.id.img_add_guard)
    ImageView mImgAddGuard;
    @BindView(R.id.img_less_balcony)
    ImageView mImgLessBalcony;
    @BindView(R.id.txt_balcony)
    TextView mTxtBalcony;
    @BindView(R.id.img_add_balcony)
    ImageView mImgAddBalcony;
    @BindView(R.id.ll_all_house)
    LinearLayout mLlAllHouse;
    @BindView(R.id.layout_all_money)
    LinearLayout mLayoutAllMoney;
    @BindView(R.id.txt_other)
    TextView mTxtOther;
    @BindView(R.id.txt_other_money)
    TextView mTxtOtherMoney;
    @BindView(R.id.txt_kitchen_num)
    TextView mTxtKitchenNum;
    @BindView(R.id.txt_kitchen_num_money)
    TextView mTxtKitchenNumMoney;
    @BindView(R.id.txt_bath_num)
    TextView mTxtBathNum;
    @BindView(R.id.txt_bath_num_money)
    TextView mTxtBathNumMoney;
    @BindView(R.id.txt_balcony_num)
    TextView mTxtBalconyNum;
    @BindView(R.id.txt_balcony_num_money)
    TextView mTxtBalconyNumMoney;

    /**
     * Height of the status-bar spacer; it stays 0 on platforms where the spacer is hidden.
     */
    private int mStatusBarHeight = 0;
    /**
     * Area text cached from the area label; checkForm and a commit with a package already chosen
     * refresh it.
     */
    private String mArea;
    /**
     * mList holds the package choices from getCombo, mProjectType the engineering contents and
     * mAllRoom the house types, all filled from server JSON as id and display text pairs.
     */
    private List<ProblemTypeEntity> mList = new ArrayList<>();
    private List<ProblemTypeEntity> mProjectType = new ArrayList<>();
    private List<ProblemTypeEntity> mAllRoom = new ArrayList<>();
    /**
     * The selected ids start empty, and checkForm treats empty as not chosen.
     */
    private String mProjectTypeId="";
    private String mRoomId="";
    private String mProblemId="";
    /**
     * Prices are filled only by toPrice's success branch and are forwarded unchanged to the next
     * screen, so they stay empty strings until a price reply arrives.
     */
    private String mKitchenPrice = "";
    private String mToiletPrice="";
    private String mBalconyPrice="";
    private String mOtherPrice="";

    /**
     * Sizes the top spacer to the status bar height so the translucent status bar does not cover
     * the content.
     */
    private void setTopLayout() {
        // KITKAT is API 19, the first level where the translucent status bar is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19以上才能沉浸
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_test);
        // bind must come before setTopLayout and the span code, which both read bound fields.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        //设置提示文字颜色
        SpannableString spannableString = new SpannableString(mTvTips.getText().toString().trim());
        // Colours characters 6 through 9 of the trimmed tips text, four characters, since the end
        // index 10 is exclusive. The tips text must be at least 10 characters long or setSpan
        // throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE4827")), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTips.setText(spannableString);

    }

    /**
     * Loads the intent-order count and the project type and house type lists. It runs on each
     * onResume, so both lists are cleared before they are refilled, which keeps entries from
     * piling up.
     */
    private void getData() {
        OkHttpUtils.get().url(Url.PURPOSE_INFO + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData mainJson = JsonData.create(response);
                String errerCode = mainJson.optString("errorCode");
                // errorCode is compared as a string: "0" is success, "-1" means the login is no
                // longer valid, and anything else only shows the server message.
                if (errerCode.equals("0")) {
                    JsonData dataJson = mainJson.optJson("data");
                    JsonData projectType = dataJson.optJson("all_project_type");//所有项目类型
                    JsonData room_type = dataJson.optJson("all_room");//所有房屋类型
                    dataJson.optJson("all_combo_type");//所有套餐类型
                    String counts = dataJson.optString("count");
                    // An empty count hides the badge. Otherwise the count is parsed and shown only
                    // when it is above zero, for example "3" shows 3 and "0" hides the badge.
                    if (counts.length() > 0) {
                        int count = Integer.parseInt(counts);
                        if (count > 0) {
                            mTvIntentNumber.setVisibility(View.VISIBLE);
                            mTvIntentNumber.setText(counts);
                        } else {
                            mTvIntentNumber.setVisibility(View.GONE);
                        }
                    } else {
                        mTvIntentNumber.setVisibility(View.GONE);
                    }
                    //工程内容
                    Iterator projectTypeKeys = projectType.keys();
                    mProjectType.clear();
                    while (projectTypeKeys.hasNext()) {
                        String key = (String) projectTypeKeys.next();
                        String value = projectType.optString(key);
                        ProblemTypeEntity filterEntity = new ProblemTypeEntity(key, value, "");
                        mProjectType.add(filterEntity);
                    }
                    //所有房屋类型
                    Iterator itRoomKeys = room_type.keys();
                    mAllRoom.clear();
                    while (itRoomKeys.hasNext()) {
                        String key = (String) itRoomKeys.next();
                        String value = room_type.optString(key);
                        ProblemTypeEntity filterEntity = new ProblemTypeEntity(key, value, "");
                        mAllRoom.add(filterEntity);
                    }

                } else if (errerCode.equals("-1")) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    ToastUtils.show(context, mainJson.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, mainJson.optJson("message").optString("message"));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
        // Constant.isToIntentOrder is shared state. It is cleared first so the form reset below
        // runs once per time it is set, not on every resume.
        if (Constant.isToIntentOrder) {
            Constant.isToIntentOrder = false;
            // The ids, labels and house breakdown go back to their initial state, so checkForm
            // will reject the form until the user chooses again.
            mProblemId = "";
            mRoomId = "";
            mProjectTypeId = "";
            mTvHouseType.setText("");//房产情况
            mTvEngineerContent.setText("");//请选择工程内容
            mTvArea.setText("");//建筑面积
            mTvProblemContent.setText("");
            mLlAllHouse.setVisibility(View.GONE);

            // The counter labels get their starting values. The counter handlers parse these exact
            // formats: a number followed by a one-character suffix, or by the two-character
            // balcony suffix.
            mTxtRoom.setText("1室");
            mTxtHall.setText("1厅");
            mTxtKitchen.setText("1厨");
            mTxtGuard.setText("1卫");
            mTxtBalcony.setText("0阳台");
        }
    }

    /**
     * popupWindow全类别
     *
     * @param view
     */
    private void showPopupWindow(View view, final String listType) {
        // The popup takes the anchor's width, so the drop-down lines up with the row it opens
        // under.
        final int width = view.getWidth();

        View contentView = View.inflate(this, R.layout.popup_select_problem, null);
        //设置listview加载数据
        ListView listView = (ListView) contentView.findViewById(R.id.lv_choose_msg);
        // listType chooses the data: "1" shows house types, "2" shows engineering contents and "3"
        // shows packages. Any other value leaves the list without an adapter.
        if (listType.equals("3")){
            ProblemTypeAdapter adapter = new ProblemTypeAdapter(this, mList);
            listView.setAdapter(adapter);
        }else if (listType.equals("1")){
            ProblemTypeAdapter adapter = new ProblemTypeAdapter(this, mAllRoom);
            listView.setAdapter(adapter);
        }else if (listType.equals("2")){
            ProblemTypeAdapter adapter = new ProblemTypeAdapter(this, mProjectType);
            listView.setAdapter(adapter);
        }
        // Passing true makes the popup focusable, so it takes input until it is dismissed.
        final PopupWindow popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Choosing a new house type clears the chosen package and hides the price
                // breakdown, because getCombo is about to replace the package list for the new
                // combination.
                if (listType.equals("1")){
                    mTvProblemContent.setText("");
                    mProblemId = "";
                    mLayoutAllMoney.setVisibility(View.GONE);
                    mTvHouseType.setText(mAllRoom.get(position).getType());
                    mRoomId = mAllRoom.get(position).getId();
                    // getCombo needs both ids, so the package list is fetched for whichever of
                    // these two choices completes the pair.
                    if (mRoomId.length()>0&&mProjectTypeId.length()>0){
                        getCombo();
                    }
                }else if (listType.equals("2")){
                    mTvProblemContent.setText("");
                    mProblemId = "";
                    String type = mProjectType.get(position).getType();
                    mTvEngineerContent.setText(type);
                    mLayoutAllMoney.setVisibility(View.GONE);
                    // The room breakdown section is shown only when the chosen text matches this
                    // exact label; any other project type hides it.
                    if (type.equals("全屋整装")){
                        mLlAllHouse.setVisibility(View.VISIBLE);
                    }else {
                        mLlAllHouse.setVisibility(View.GONE);
                    }
                    mProjectTypeId = mProjectType.get(position).getId();
                    if (mRoomId.length()>0&&mProjectTypeId.length()>0){
                        getCombo();
                    }
                }else if (listType.equals("3")){
                    // Picking a package records its id and re-reads the area label into mArea.
                    mTvProblemContent.setText(mList.get(position).getType());
                    mProblemId = mList.get(position).getId();
                    mLayoutAllMoney.setVisibility(View.GONE);
                    mArea = mTvArea.getText().toString().trim();
                    if (!StringUtils.isEmpty(mArea)&&mArea.length()>0){
                    }
                }
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Opens the list directly below the anchor view passed in by onViewClicked.
        popupWindow.showAsDropDown(view);
    }

    /**
     * 所有套餐类型
     */
    private void getCombo(){

        // Asks for the package that matches the chosen house type and project type; type=1 is
        // fixed in the query. The ids are appended raw to the URL.
        OkHttpUtils.get()
                .url(Url.RANGEROON+getToken()+"&room_type="+mRoomId+"&type=1&project_type="+mProjectTypeId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The old combo belongs to the previous choice and is not offered again.
                        mList.clear();
                        ToastUtils.show(context,"服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData mainJson = JsonData.create(response);
                        String errerCode =mainJson.optString("errorCode");
                        // On success the package list is replaced by the single entry in
                        // data.info, so the package popup offers one choice at a time.
                        if (errerCode.equals("0")){
                            JsonData dataJson = mainJson.optJson("data");
                            JsonData infoJson = dataJson.optJson("info");
                            String key = infoJson.optString("id");
                            String name = infoJson.optString("name");
                            mList.clear();
                            ProblemTypeEntity filterEntity = new ProblemTypeEntity(key, name, "");
                            mList.add(filterEntity);

                        }else if (errerCode.equals("-1")){
                            PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,false);
                            ToastUtils.show(context,mainJson.optJson("message").optString("message"));
                            Bundle bundle = new Bundle();
                            bundle.putString("from","-1");
                            openActivity(LoginActivity.class,bundle);
                        }else {
                            ToastUtils.show(context,mainJson.optJson("message").optString("message"));
                        }
                    }
                });
    }
    /**
     * Sends combo, area and type=1 for pricing and stores the four part prices that the detail
     * bundle forwards. The balcony label drops two trailing characters and the bathroom label
     * drops one, so "2阳台" gives "2" and "1卫" gives "1".
     */
    private void toPrice(){
        String balconyStrs = mTxtBalcony.getText().toString().trim();
        String balconyStr = balconyStrs.substring(0,mTxtBalcony.getText().toString().trim().length()-2);
        String toiletStrs = mTxtGuard.getText().toString().trim();
        String toiletStr = toiletStrs.substring(0,mTxtGuard.getText().toString().trim().length()-1);
        Map<String, String> map = new HashMap<>();
        // The balcony and bathroom counts are sent only when the project type id is "9", which is
        // the same case in which the reply fills the breakdown.
        if (mProjectTypeId.equals("9")){
            map.put("balcony", balconyStr);
            map.put("toilet", toiletStr);
        }
        map.put("combo_id",mProblemId);
        map.put("area",mArea) ;
        map.put("type","1") ;

        // A POST with form parameters; the token travels in the URL, not in the map.
        OkHttpUtils.post().url(Url.PRICE+getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData mainJson = JsonData.create(response);
                String errerCode =mainJson.optString("errorCode");
                if (errerCode.equals("0")){
                    JsonData dataJson = mainJson.optJson("data");
                    String total_price = dataJson.optString("total_price");
                    mKitchenPrice = dataJson.optString("kitchen_price");//厨房价格
                    mToiletPrice = dataJson.optString("toilet_price");//卫生间价格
                    mBalconyPrice = dataJson.optString("balcony_price");//阳台价格
                    mOtherPrice = dataJson.optString("other_price");//其他价格
                    // For project type "9" the breakdown is filled from the current counter
                    // labels. For example room "2室" and hall "1厅" show as "2室1厅" beside the other
                    // price.
                    if (mProjectTypeId.equals("9")){
                        mLayoutAllMoney.setVisibility(View.VISIBLE);
                        String rooms = mTxtRoom.getText().toString().trim();
                        String halls = mTxtHall.getText().toString().trim();
                        mTxtOther.setText(rooms+halls);
                        mTxtOtherMoney.setText("¥"+mOtherPrice);

                        String kitchenStr = mTxtKitchen.getText().toString().trim();
                        mTxtKitchenNum.setText(kitchenStr);
                        mTxtKitchenNumMoney.setText("¥"+mKitchenPrice);
                        String toiletStr = mTxtGuard.getText().toString().trim();
                        mTxtBathNum.setText(toiletStr);
                        mTxtBathNumMoney.setText("¥"+mToiletPrice);
                        String balconys = mTxtBalcony.getText().toString().trim();
                        mTxtBalconyNum.setText(balconys);
                        mTxtBalconyNumMoney.setText("¥"+mBalconyPrice);
                    }else {
                        mLayoutAllMoney.setVisibility(View.GONE);
                    }
                }else if (errerCode.equals("-1")){
                    PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,false);
                    ToastUtils.show(context,mainJson.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from","-1");
                    openActivity(LoginActivity.class,bundle);
                }else if ("1".equals(errerCode)){
                    JsonData dataJson = mainJson.optJson("data");
                    String total_price = dataJson.optString("total_price");
                    ToastUtils.show(context,mainJson.optJson("message").optString("message"));
                }else {
                    ToastUtils.show(context,mainJson.optJson("message").optString("message"));
                }
            }
        });
    }

    /**
     * 填写面积弹框
     */
    private void showAreaDialog() {
        // Opens a centred dialog to edit the area, pre-filled with the current label.
        View view = getLayoutInflater().inflate(R.layout.dialog_area, null); // 得到加载view
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final EditText etArea = (EditText) view.findViewById(R.id.et_area);
        etArea.setText(mTvArea.getText().toString());
        // Puts the cursor after the existing text so typing appends to it.
        etArea.setSelection(etArea.getText().toString().length());
        TextView tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        //控制dialog尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The dialog is sized from the default display: on a 1080-pixel-wide screen lp.width
        // becomes (int)(1080 * 0.9) = 972.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        // 宽度设置为屏幕宽度的90%
        lp.width = (int) (width * 0.9);
        // With centre gravity, y = 0 leaves the dialog at the vertical centre.
        lp.y = 0;

        dialogWindow.setAttributes(lp);
        //操作
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches put the trimmed text in the label, but only when a package is
                // already chosen is mArea updated here. Otherwise mArea is refreshed later, when
                // checkForm or a package pick reads the label.
                if (!StringUtils.isEmpty(mProblemId)){
                    String area = etArea.getText().toString().trim();
                    mTvArea.setText(area);
                    mArea = area;
                    if (mArea.length()>0){
                    }
                }else {
                    String area = etArea.getText().toString().trim();
                    mTvArea.setText(area);
                }

                // Dismissed after any commit, including an empty one; emptiness is checked later
                // by checkForm.
                dialog.dismiss();
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Handles every clickable view the binder wired up, dispatching on the view id.
     */
    @OnClick({R.id.img_device, R.id.txt_get_detail,R.id.rl_intent_order,R.id.tv_engineer_content, R.id.tv_house_type,
            R.id.tv_area, R.id.tv_problem_content,R.id.img_less_room, R.id.img_add_room, R.id.img_less_hall,
            R.id.img_add_hall, R.id.img_less_kitchen, R.id.img_add_kitchen, R.id.img_less_guard, R.id.img_add_guard,
            R.id.img_less_balcony, R.id.img_add_balcony})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_device:
                // A logged-in user goes through the base class's checkLoginStatus; a user who is
                // not logged in is sent to LoginActivity with "from" = "-3".
                if (checkLogged()) {
                    checkLoginStatus();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-3");
                    Intent intent = new Intent(AppointmentTextActivity.this, LoginActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.rl_intent_order:
                startActivity(new Intent(AppointmentTextActivity.this, IntentOrderActivity.class));
                break;
            // The house-type list ("1") drops below the project-type anchor, and the
            // engineering-content list ("2") below the room anchor.
            case R.id.tv_house_type:
                    showPopupWindow(mViewProjectType, "1");

                break;
            case R.id.tv_engineer_content:
                    showPopupWindow(mViewRoom, "2");

                break;
            case R.id.tv_area:
                showAreaDialog();
                break;
            case R.id.tv_problem_content:
                // The package list needs a house type first. The project type is not checked here,
                // so the list may still be empty.
                if (StringUtils.isEmpty(mRoomId)){
                    ToastUtils.show(context,"请先选择房屋状态");
                }else {
                    showPopupWindow(mViewProblem, "3");
                }
                break;
            // Removes the one-character suffix, parses and decrements, with a floor of 1. For
            // example "3室" gives 2, and "1室" stays 1 and shows a toast.
            case R.id.img_less_room:
                String room = mTxtRoom.getText().toString().trim();
                String roomStr = room.substring(0,room.length()-1);
                int roomInt = Integer.parseInt(roomStr)-1;
                if (roomInt<1){
                    roomInt = 1;
                    ToastUtils.show(context,"已达到最低数量");
                }
                mTxtRoom.setText(roomInt+"室");
                if (!StringUtils.isEmpty(mArea)&&!StringUtils.isEmpty(mTvProblemContent.getText().toString().trim())&&mArea.length()>0){
                }
                break;
            // Increment has no upper bound; "5室" becomes "6室".
            case R.id.img_add_room:
                String room2 = mTxtRoom.getText().toString().trim();
                String roomStr2 = room2.substring(0,room2.length()-1);
                int roomInt2 = Integer.parseInt(roomStr2)+1;
                mTxtRoom.setText(roomInt2+"室");
                if (!StringUtils.isEmpty(mArea) &&!StringUtils.isEmpty(mTvProblemContent.getText().toString().trim())&& mArea.length()>0){
                }

                break;
            case R.id.img_less_hall:
                String hall = mTxtHall.getText().toString().trim();
                String hallStr = hall.substring(0,hall.length()-1);
                int hallInt = Integer.parseInt(hallStr)-1;
                if (hallInt<1){
                    hallInt = 1;
                    ToastUtils.show(context,"已达到最低数量");
                }
                mTxtHall.setText(hallInt+"厅");
                if (!StringUtils.isEmpty(mArea)&&!StringUtils.isEmpty(mTvProblemContent.getText().toString().trim())&&mArea.length()>0){
                }
                break;
            case R.id.img_add_hall:
                String hall2 = mTxtHall.getText().toString().trim();
                String hallStr2 = hall2.substring(0,hall2.length()-1);
                int hallInt2 = Integer.parseInt(hallStr2)+1;
                mTxtHall.setText(hallInt2+"厅");
                if (!StringUtils.isEmpty(mArea)&&!StringUtils.isEmpty(mTvProblemContent.getText().toString().trim())&&mArea.length()>0){
                }
                break;
            case R.id.img_less_kitchen:
                String kitchen = mTxtKitchen.getText().toString().trim();
                String kitchenStr = kitchen.substring(0,kitchen.length()-1);
                int kitchenInt = Integer.parseInt(kitchenStr)-1;
                if (kitchenInt<1){
                    kitchenInt = 1;
                    ToastUtils.show(context,"已达到最低数量");
                }
                mTxtKitchen.setText(kitchenInt+"厨");
                if (!StringUtils.isEmpty(mArea)&&!StringUtils.isEmpty(mTvProblemContent.getText().toString().trim())&&mArea.length()>0){
                }
                break;
            case R.id.img_add_kitchen:
                String kitchen2 = mTxtKitchen.getText().toString().trim();
                String kitchenStr2 = kitchen2.substring(0,kitchen2.length()-1);
                int kitchenInt2 = Integer.parseInt(kitchenStr2)+1;
                mTxtKitchen.setText(kitchenInt2+"厨");
                if (!StringUtils.isEmpty(mArea)&&!StringUtils.isEmpty(mTvProblemContent.getText().toString().trim())&&mArea.length()>0){
                }
                break;
            case R.id.img_less_guard:
                String guard = mTxtGuard.getText().toString().trim();
                String guardStr = guard.substring(0,guard.length()-1);
                int guardInt = Integer.parseInt(guardStr)-1;
                if (guardInt<1){
                    guardInt = 1;
                    ToastUtils.show(context,"已达到最低数量");
                }
                mTxtGuard.setText(guardInt+"卫");
                if (!StringUtils.isEmpty(mArea)&&!StringUtils.isEmpty(mTvProblemContent.getText().toString().trim())&&mArea.length()>0){
                }
                break;
            case R.id.img_add_guard:
                String guard2 = mTxtGuard.getText().toString().trim();
                String guardStr2 = guard2.substring(0,guard2.length()-1);
                int guardInt2 = Integer.parseInt(guardStr2)+1;
                mTxtGuard.setText(guardInt2+"卫");
                if (!StringUtils.isEmpty(mArea)&&!StringUtils.isEmpty(mTvProblemContent.getText().toString().trim())&&mArea.length()>0){
                }
                break;
            // The balcony suffix is two characters, so two are removed, and the floor here is 0
            // instead of 1. For example "0阳台" stays "0阳台" and shows a toast.
            case R.id.img_less_balcony:
                String balcony = mTxtBalcony.getText().toString().trim();
                String balconyStr = balcony.substring(0,balcony.length()-2);
                int balconyInt = Integer.parseInt(balconyStr)-1;
                if (balconyInt<0){
                    balconyInt = 0;
                    ToastUtils.show(context,"已达到最低数量");
                }
                mTxtBalcony.setText(balconyInt+"阳台");
                if (!StringUtils.isEmpty(mArea)&&!StringUtils.isEmpty(mTvProblemContent.getText().toString().trim())&&mArea.length()>0){
                }
                break;
            case R.id.img_add_balcony:
                String balcony2 = mTxtBalcony.getText().toString().trim();
                String balconyStr2 = balcony2.substring(0,balcony2.length()-2);
                int balconyInt2 = Integer.parseInt(balconyStr2)+1;
                mTxtBalcony.setText(balconyInt2+"阳台");
                if (!StringUtils.isEmpty(mArea)&&!StringUtils.isEmpty(mTvProblemContent.getText().toString().trim())&&mArea.length()>0){
                }
                break;
                //获取详细方案
            case R.id.txt_get_detail:
                // Moves on only after checkForm succeeds. The counts are sent as bare numbers,
                // with each label's suffix removed the same way the counter handlers remove it.
                if (checkForm()){
                    Bundle bundle = new Bundle();
                    bundle.putString("room_id",mRoomId);
                    bundle.putString("projectType_id",mProjectTypeId);
                    bundle.putString("area",mArea);
                    bundle.putString("problem_id",mProblemId);
                    bundle.putString("kitchen_price", mKitchenPrice);
                    bundle.putString("balcony_price", mBalconyPrice);
                    bundle.putString("toilet_price", mToiletPrice);
                    bundle.putString("other_price", mOtherPrice);
                    String balconyStrs = mTxtBalcony.getText().toString().trim();
                    // Removing two characters keeps the number: "1阳台" becomes "1".
                    bundle.putString("balcony_num", balconyStrs.substring(0,mTxtBalcony.getText().toString().trim().length()-2));

                    String toiletStrs = mTxtGuard.getText().toString().trim();
                    bundle.putString("toilet_num", toiletStrs.substring(0,mTxtGuard.getText().toString().trim().length()-1));
                    String parlors = mTxtHall.getText().toString().trim();
                    bundle.putString("parlour_num", parlors.substring(0,mTxtHall.getText().toString().trim().length()-1));
                    String rooms = mTxtRoom.getText().toString().trim();
                    bundle.putString("liveroom_num", rooms.substring(0,mTxtRoom.getText().toString().trim().length()-1));
                    String kitchens = mTxtKitchen.getText().toString().trim();
                    bundle.putString("restaurant_num", kitchens.substring(0,mTxtKitchen.getText().toString().trim().length()-1));
                    openActivity(ReservationOrderActivity.class,bundle);
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order (house type, project type, area, package) and shows a
     * toast for the first one missing. It returns true only when all four are present. It also
     * copies the area label into mArea as a side effect.
     */
    private boolean checkForm(){
        boolean flag = false;
        mArea = mTvArea.getText().toString().trim();
        if (StringUtils.isEmpty(mRoomId)){
            ToastUtils.show(this, "请先选择房屋状态");
        }else if (StringUtils.isEmpty(mProjectTypeId)){
            ToastUtils.show(this, "请先选择工程内容");
        }else if (StringUtils.isEmpty(mArea)){
            ToastUtils.show(this, "请先填写建筑面积");
        }else if (StringUtils.isEmpty(mProblemId)){
            ToastUtils.show(this, "请先选择解决方案");
        }else {
            flag = true;
        }
        return flag;
    }
    /**
     * Exits on a second back press within 2000 ms of the previous one. For example, presses at t =
     * 0 and t = 1500 exit, while a press at t = 2500 only shows the toast again.
     */
    @Override
    public void onBackPressed() {
        // The timestamp is shared in SPConstants, so a recent back press on another screen that
        // writes the same field also counts.
        if (SPConstants.mBackPressed + 2000 > System.currentTimeMillis()) {
            AppManager.getInstance().AppExit(getApplicationContext());
        } else {

            ToastUtils.show(this, "再按一次退出应用！");
        }
        // Updated on every press, so each press that does not exit starts a new 2000 ms window.
        SPConstants.mBackPressed = System.currentTimeMillis();
    }
}
