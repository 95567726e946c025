/*
 * Runs an appointment form. The user picks a room type, a project type, a solution (combo) and an
 * area, which yield a server price, then fills in name, phone, free time and address and submits.
 * A one-shot AMap location fix fills the province, city and district texts and resolves their ids
 * through a server call. The province-city-district tree, from a cache or the server, feeds the
 * address picker. The phone field, using stored login flags or a server query, decides whether the
 * SMS-code and referrer section is shown. After a successful submit, a dialog leads to the intent
 * order screen and the next onResume resets the form.
 */
package cc.ixlalin.ixlalin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.ProblemTypeAdapter;
import cc.ixlalin.ixlalin.base.AppManager;
import cc.ixlalin.ixlalin.cache.ACache;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.ProblemTypeEntity;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.img_device)
    ImageView imgDevice;
    @BindView(R.id.tv_house_type)
    TextView tvHouseType;
    @BindView(R.id.tv_engineer_content)
    TextView tvEngineerContent;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_problem_content)
    TextView mTvProblemContent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_get_sms)
    Button btnGetSms;

    @BindView(R.id.et_sms)
    EditText mEtSms;
    @BindView(R.id.et_recommend_phone)
    EditText etRecommendPhone;
    @BindView(R.id.ll_weixin_appoint)
    LinearLayout llWeixinAppoint;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_district)
    TextView mTvDistrict;

    @BindView(R.id.view_problem)
    View mViewProblem;

    /**
     * timerTask and timer are both non-null only while a countdown runs; startTimer checks
     * timerTask so that it never starts a second one.
     */
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Seconds left in the SMS countdown. The timer thread decrements it before each message, and
     * closeTimer puts it back to 60.
     */
    private int mSecondsLeft = 60;
    private String mAddress;
    private String mPhone;
    private String mName;
    private String mTimeEnd;
    private String mTimeStart;
    private String mArea;
    private String mPrice;
    /**
     * Chosen solution id. Empty means none is chosen, which showAreaDialog, the solution popup and
     * checkFrom test for.
     */
    private String mProblemId = "";
    /**
     * Set only by picking from the room list. The solution popup and checkFrom refuse to go on
     * while it is empty.
     */
    private String mRoomId;
    private String mProjectTypeId = "";
    /**
     * Opened in onCreate under the name "dxj"; it holds the raw area tree under the key
     * "area_pcd".
     */
    private ACache mAcache;

    /**
     * Height given to viewTop; it stays 0 when the SDK is below KitKat.
     */
    private int mStatusBarHeight = 0;

    /**
     * These are parallel lists built by resolveAreaData. Index i in the province lists, [i][j] in
     * the city lists and [i][j][k] in the district lists all refer to the same entry. The name
     * list and the id list of each level must therefore keep the same shape. Example:
     * mListCity.get(2).get(0) is the first city of the third province, and
     * mListCityId.get(2).get(0) is its id.
     */
    final ArrayList<String> mListProvince = new ArrayList<>();
    final ArrayList<String> mListProvinceId = new ArrayList<>();
    final ArrayList<ArrayList<String>> mListCity = new ArrayList<>();
    final ArrayList<ArrayList<String>> mListCityId = new ArrayList<>();
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinct = new ArrayList<>();
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinctId = new ArrayList<>();

    /**
     * Rebuilt by each selectAddress call and kept so that a click while it is showing can be
     * ignored.
     */
    OptionsPickerView mPvAddress;
    TimePickerView mPvAggregateTime;

    /**
     * Area ids sent with the submit. Either getId after a location fix or the address picker fills
     * them, whichever runs last, and the later one overwrites the earlier.
     */
    private String mProvinceId = "";
    private String mCityId = "";
    private String mDistrictId = "";
    /**
     * Shared by showAreaDialog and showDialog, and each call replaces it. The delayed dismiss in
     * showDialog acts on whatever this field holds when it fires.
     */
    Dialog dialog;

    @BindView(R.id.view_project_type)
    View mViewProjectType;
    @BindView(R.id.view_room)
    View mViewRoom;
    private InputMethodManager inputMethodManager;
    /**
     * Solutions for the current room, rebuilt by getCombo. mProjectType and mAllRoom below are
     * rebuilt by getData. The popup indexes all three by list position.
     */
    private List<ProblemTypeEntity> mList = new ArrayList<>();
    private List<ProblemTypeEntity> mProjectType = new ArrayList<>();
    private List<ProblemTypeEntity> mAllRoom = new ArrayList<>();
    @BindView(R.id.tv_intent_number)
    TextView mTvIntentNumber;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    /**
     * Set when the phone check sends the user to LoginActivity. If the next onResume finds the
     * user still logged out, it clears the phone field instead of asking the server again.
     */
    private boolean isToLogin = false;

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Set when the success dialog closes and opens the intent order screen; onResume consumes it
     * to reset the form.
     */
    private boolean isToIntentOrder = false;

    /**
     * Built with the no-argument Handler constructor on the thread that creates the activity, the
     * main thread, so messages run where views may be changed. The timer thread only posts to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 倒计时每秒刷新
                case 16384:
                    btnGetSms.setText(msg.arg1 + "s");
                    if (msg.arg1 == 0) {
                        closeTimer();
                        btnGetSms.setClickable(true);
                    }
                    break;

                // 倒计时结束，允许重新获取
                case 69632:
                    btnGetSms.setText("重新获取");
                    btnGetSms.setClickable(true);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 设置沉浸式状态，则设置相关布局高度
     */
    private void setTopLayout() {
        //控制顶部布局大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and above, onCreate makes the status bar translucent, so viewTop takes the
            // status bar's height to keep the content below it.
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    /**
     * The TimerTask runs on a background thread and only decrements mSecondsLeft and posts a message;
     * all view changes happen in the handler.
     */
    private void startTimer() {
        btnGetSms.setMinWidth(btnGetSms.getWidth()); // the countdown keeps the label's width
        // A running countdown keeps its task, so a call during the countdown schedules nothing
        // new.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 16384;
                    msg.arg1 = --mSecondsLeft;
                    handler.sendMessage(msg);
                }
            };
            timer = new Timer();
            // The first tick comes after 100 ms and then one every 1000 ms, so the label counts
            // 59, 58, … down to 0 about once a second.
            timer.schedule(timerTask, 100, 1000);
        }
    }

    /**
     * Works with or without a running timer. It cancels and drops both objects so startTimer will
     * build new ones, resets the count, and always posts the end message that restores the button.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the ids up in this layout.
        setContentView(R.layout.activity_appointment);
        ButterKnife.bind(this);

        // Runs only after binding, since viewTop is null before it.
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        //初始化定位
        initLocation();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mAcache = ACache.get(this, "dxj");
        // An absent or empty cached entry forces a download. Otherwise the cached tree is parsed
        // at once, so the address picker works without a request.
        if (mAcache.getAsString("area_pcd") == null || mAcache.getAsString("area_pcd").length() == 0) {
            getArea();
        } else {
            String response = mAcache.getAsString("area_pcd");
            resolveAreaData(response);
        }

        // Characters 6 to 9 of the trimmed tips text get the colour. The text must have at least
        // 10 characters, or setSpan throws.
        SpannableString spannableString = new SpannableString(mTvTips.getText().toString().trim());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FE4827"));
        spannableString.setSpan(foregroundColorSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTips.setText(spannableString);

        // Runs after every edit but acts only once the text is 11 characters long and passes
        // StringUtils.isPhone.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also keeps mPhone current for toCode and the server check.
                mPhone = etPhone.getText().toString().trim();
                if (mPhone.length() == 11) {
                    if (StringUtils.isPhone(mPhone)) {
                        boolean isLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED);
                        boolean isWxLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN);
                        boolean isPhoneLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN);

                        String phone = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.WX_PHONE);

                        // Logged in through WeChat: the section is hidden if a bound phone is
                        // stored and shown otherwise. Logged in by phone: hidden. Logged in with
                        // neither flag set: left as is. Not logged in: the server decides.
                        if (isLogin) {
                            if (isWxLogin) {
                                if (isBindPhone(phone)) {
                                    llWeixinAppoint.setVisibility(View.GONE);
                                } else {
                                    llWeixinAppoint.setVisibility(View.VISIBLE);
                                }
                            } else if (isPhoneLogin) {
                                llWeixinAppoint.setVisibility(View.GONE);
                            }
                        } else {
                            isShowCodeAndRecommend(mPhone);
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断是否是绑定手机号
     */
    private boolean isBindPhone(String phone) {
        // Any non-empty stored phone counts as bound; null and "" both give false.
        if (phone != null && phone.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否显示短信验证码和推荐人手机号
     */
    private void isShowCodeAndRecommend(String phone) {
        // The server answers for this phone. With errorCode "0", is_show_sales "1" shows the
        // section, and any other value opens login with from "-2" and sets isToLogin. errorCode
        // "-1" clears the three login flags and opens login with from "-1". Other codes only show
        // the server message, and network errors are ignored.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);

        OkHttpUtils.post().url(Url.IS_SHOW_CODE + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");

                if ("0".equals(errorCode)) {
                    String is_show_sales = jsonData.optJson("data").optString("is_show_sales");
                    if ("1".equals(is_show_sales)) {
                        llWeixinAppoint.setVisibility(View.VISIBLE);
                    } else if ("0".equals(errorCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "-2");
                        openActivity(LoginActivity.class, bundle);
                        isToLogin = true;
                    }
                } else if ("-1".equals(errorCode)) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED,
                            false);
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

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());

        //设置定位参数
        locationOption = getDefaultOption();
        // The option and the listener are set before startLocation so that the first fix already
        // uses them.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // Requests one fix at creation; onResume starts another only after a form reset.
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setGpsFirst(false);//不优先使用gps
        option.setHttpTimeOut(30000);//设置网络请求超时时间
        option.setInterval(2000);//设置定位间隔
        option.setNeedAddress(true);//返回逆地理地址信息
        option.setOnceLocation(true);//单次定位
        option.setOnceLocationLatest(false);//不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求使用HTTP协议
        option.setSensorEnable(false);//不使用传感器
        option.setWifiScan(true); //开启wifi扫描
        option.setLocationCacheEnable(true); //使用缓存定位
        return option;
    }

    /**
     * A null result or a failed fix changes nothing, so lat and lon stay 0 and toSubmit sends them
     * empty.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // Coordinates are kept only for toSubmit; the texts below show the names from
                    // the reverse-geocoded address.
                    lon = location.getLongitude();
                    lat = location.getLatitude();

                    String province = location.getProvince();
                    String city = location.getCity();
                    String district = location.getDistrict();

                    mTvProvince.setText(province);
                    mTvCity.setText(city);
                    mTvDistrict.setText(district);
                    // Only the name sent to getId loses every 市 character, since String.replace
                    // removes all of them; the text view keeps the original name.
                    if (province.contains("市")) {
                        province = province.replace("市", "");
                    }
                    getId(province, city, district);
                }
            }
        }
    };

    private void getId(String province, String city, String district) {
        // The three names go as one JSON string in the area parameter. On errorCode "0" the
        // returned ids overwrite any chosen in the picker. Other replies and network errors leave
        // the ids unchanged.
        JSONObject area = new JSONObject();
        try{
          area.put("province_name", province);
            area.put("city_name", city);
            area.put("district_name", district);
        }catch(JSONException e){
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("area", area.toString());
        OkHttpUtils.post().url(Url.AREAID).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsondata = JsonData.create(response);
                if (jsondata.optString("errorCode").equals("0")) {
                    JsonData data = jsondata.optJson("data");
                    mProvinceId = data.optString("province_id");
                    mCityId = data.optString("city_id");
                    mDistrictId = data.optString("district_id");

                }
            }
        });
    }

    /**
     * Both start at 0.0 and are set only by a successful fix; toSubmit treats 0,0 as no fix.
     */
    private double lat;
    private double lon;

    private void getData() {

        // Runs on every onResume. It fills the room and project type lists from the keys of
        // all_room and all_project_type, with each key as the id and its value as the shown text.
        // The lists are cleared only inside the success branch, so a failed request keeps the
        // previous choices.
        OkHttpUtils.get().url(Url.PURPOSE_INFO + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");
                if (errerCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    JsonData all_project_type = data.optJson("all_project_type");
                    JsonData all_room = data.optJson("all_room");
                    String count = data.optString("count");
                    // An empty count hides the badge without parsing. Example: "3" shows a badge
                    // reading 3, and "0" hides it.
                    if (count.length() > 0) {
                        if (Integer.parseInt(count) > 0) {
                            mTvIntentNumber.setVisibility(View.VISIBLE);
                            mTvIntentNumber.setText(count);
                        } else {
                            mTvIntentNumber.setVisibility(View.GONE);
                        }
                    } else {
                        mTvIntentNumber.setVisibility(View.GONE);
                    }
                    Iterator<?> projectTypeKeys = all_project_type.keys();
                    mProjectType.clear();
                    while (projectTypeKeys.hasNext()) {
                        String key = (String) projectTypeKeys.next();
                        String value = all_project_type.optString(key);
                        ProblemTypeEntity filterEntity = new ProblemTypeEntity(key, value, "");
                        mProjectType.add(filterEntity);
                    }

                    Iterator<?> roomKeys = all_room.keys();
                    mAllRoom.clear();
                    while (roomKeys.hasNext()) {
                        String key = (String) roomKeys.next();
                        String value = all_room.optString(key);
                        ProblemTypeEntity filterEntity = new ProblemTypeEntity(key, value, "");
                        mAllRoom.add(filterEntity);
                    }
                } else if (errerCode.equals("-1")) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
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


    @OnClick({R.id.tv_commit, R.id.img_device, R.id.rl_intent_order, R.id.tv_house_type, R.id.tv_engineer_content, R.id.tv_area, R.id.tv_problem_content, R.id.btn_get_sms, R.id.tv_start_time, R.id.tv_end_time, R.id.ll_select_area})
    public void onViewClicked(View view) {
        // Every click from the binder lands here and is routed by view id.
        switch (view.getId()) {
            case R.id.tv_commit:
                // checkFrom also copies the view texts into the fields that toSubmit sends, so it
                // must run first.
                if (checkNet() && checkFrom()) {
                    toSubmit();
                }
                break;
            case R.id.img_device:
                // checkLogged and checkLoginStatus come from the base activity. When the user is
                // not logged in, login opens with from "-3".
                boolean hasLogged = checkLogged();
                if (hasLogged) {
                    //已经登录
                    checkLoginStatus();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-3");
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
            case R.id.rl_intent_order:
                startActivity(new Intent(this, IntentOrderActivity.class));
                break;
            case R.id.tv_house_type:
                // The room list (type "1") drops under mViewProjectType, and the project type list
                // (type "2") drops under mViewRoom.
                showPopupWindow(mViewProjectType, "1");
                break;
            case R.id.tv_engineer_content:
                showPopupWindow(mViewRoom, "2");
                break;
            case R.id.tv_area:
                showAreaDialog();
                break;
            case R.id.tv_problem_content:
                // Solutions are loaded per room by getCombo, so a room type must be chosen first.
                if (StringUtils.isEmpty(mRoomId)) {
                    ToastUtils.show(context, "请先选择房屋状态");
                } else {
                    showPopupWindow(mViewProblem, "3");
                }
                break;
            case R.id.btn_get_sms:
                // The button is disabled at once to block repeat requests. toCode re-enables it on
                // failure, and the end of the countdown re-enables it on success.
                if (checkNet() && checkFromCode()) {
                    toCode();
                    btnGetSms.setClickable(false);
                }
                break;
            case R.id.tv_start_time:
                // Hides the keyboard so it does not cover the time picker.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                selectAggregateTime("1");
                break;
            case R.id.tv_end_time:
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                selectAggregateTime("2");
                break;
            case R.id.ll_select_area:
                // With no area tree loaded yet, the click only starts a download, and a later
                // click after the reply opens the picker. A picker that is already showing is not
                // reopened.
                if (mListProvince.size() > 0) {
                    if (mPvAddress != null && mPvAddress.isShowing()) {
                        return;
                    }
                    selectAddress();
                } else {
                    getArea();
                }

                break;
        }
    }

    private String mBeforeArea = "";

    /**
     * 显示区域dialog
     */
    private void showAreaDialog() {
        // Edits the area in a centred dialog. On confirm, the text always goes to tvArea. The
        // price is requested only when a solution is chosen and the area is non-empty. Example:
        // with a solution chosen, confirming "" sets tvMoney to "0". With none chosen, mArea is
        // left as is, and checkFrom reads it from tvArea later.
        View view = getLayoutInflater().inflate(R.layout.dialog_area, null);
        dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final EditText etArea = (EditText) view.findViewById(R.id.et_area);
        etArea.setText(tvArea.getText().toString());
        // Places the cursor after the existing text.
        etArea.setSelection(etArea.getText().toString().length());
        TextView tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is 90% of the display width; for example, a 1080-pixel-wide display gives a
        // 972-pixel dialog.
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!StringUtils.isEmpty(mProblemId)) {
                    String area = etArea.getText().toString().trim();
                    tvArea.setText(area);
                    mArea = area;
                    if (area.length() > 0) {
                        toPrice();
                    } else {
                        mBeforeArea = "";
                        tvMoney.setText("0");
                    }
                } else {
                    String area = etArea.getText().toString().trim();
                    tvArea.setText(area);
                }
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

    private void toCode() {
        // Requests an SMS code for mPhone, which checkFromCode has just refreshed and checked. On
        // errorCode "0", a centred toast confirms and the countdown starts. Any other reply, or a
        // network error, re-enables the button.
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhone);
        map.put("type", "4");
        OkHttpUtils.post().url(Url.GET_CODE).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                btnGetSms.setClickable(true);
            }

            @Override
            public void onResponse(String response, int id) {

                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");

                JsonData message = jsonData.optJson("message");
                if (errorCode.equals("0")) {
                    Toast toast = Toast.makeText(context, "手机验证码已成功发送至您的手机", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 90);
                    toast.show();
                    startTimer();
                } else {
                    ToastUtils.show(context, message.optString("message"));
                    btnGetSms.setClickable(true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the room and project type lists and the intent order badge each time the screen
        // returns.
        getData();
        // Repeats the phone-field check, because the login state may have changed while another
        // screen was open. An empty field hides the section.
        if (etPhone.getText().toString().length() > 0) {
            mPhone = etPhone.getText().toString().trim();
            if (mPhone.length() == 11) {
                if (StringUtils.isPhone(mPhone)) {
                    boolean isLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED);
                    boolean isWxLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN);
                    boolean isPhoneLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN);
                    String phone = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.WX_PHONE);

                    if (isLogin) {
                        if (isWxLogin) {
                            if (isBindPhone(phone)) {
                                llWeixinAppoint.setVisibility(View.GONE);
                            } else {
                                llWeixinAppoint.setVisibility(View.VISIBLE);
                            }
                        } else if (isPhoneLogin) {
                            llWeixinAppoint.setVisibility(View.GONE);
                        }
                    } else {
                        // If isShowCodeAndRecommend sent the user to login and they came back
                        // still logged out, the phone is cleared and the section hidden. Otherwise
                        // isShow, which never opens login, decides the visibility.
                        if (isToLogin) {
                            isToLogin = false;
                            etPhone.setText("");
                            llWeixinAppoint.setVisibility(View.GONE);
                        } else {
                            isShow(mPhone);
                        }
                    }
                }
            }
        } else {
            llWeixinAppoint.setVisibility(View.GONE);
        }

        // The success dialog set this flag. Every choice, id, price and form text is reset, and
        // location starts again to refill province, city and district.
        if (isToIntentOrder) {
            isToIntentOrder = false;
            mProblemId = "";
            mRoomId = "";
            mProjectTypeId = "";
            mProvinceId = "";
            mCityId = "";
            mDistrictId = "";
            mPrice = "";

            tvHouseType.setText("");
            tvEngineerContent.setText("");
            tvArea.setText("");
            mTvProblemContent.setText("");
            tvMoney.setText("0");
            etName.setText("");
            etPhone.setText("");
            tvStartTime.setText("");
            tvEndTime.setText("");
            etDetailAddress.setText("");
            mEtSms.setText("");
            etRecommendPhone.setText("");
            llWeixinAppoint.setVisibility(View.GONE);

            startLocation();
        }
    }

    /**
     * 根据手机号判断是否显示短信验证码区域
     */
    public void isShow(String phone) {
        // The same request as isShowCodeAndRecommend, but here a reply without is_show_sales "1"
        // only hides the section, and any non-zero errorCode just shows the message.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        OkHttpUtils.post().url(Url.IS_SHOW_CODE + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if ("0".equals(errorCode)) {
                    String is_show_sales = jsonData.optJson("data").optString("is_show_sales");
                    if ("1".equals(is_show_sales)) {
                        llWeixinAppoint.setVisibility(View.VISIBLE);
                    } else if ("0".equals(errorCode)) {
                        llWeixinAppoint.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    private boolean checkFromCode() {
        // Also stores the trimmed phone in mPhone, which toCode sends.
        mPhone = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.show(this, "手机号码不能为空");
            return false;
        } else if (!StringUtils.isPhone(mPhone)) {
            ToastUtils.show(this, "请输入合法的手机号");
            return false;
        } else {
            return true;
        }
    }

    private void toSubmit() {
        // Each value comes from fields last set by checkFrom, the pickers, getId or toPrice.
        // mPrice holds only what the last price reply stored.
        Map<String, String> map = new HashMap<>();
        map.put("combo_id", mProblemId);
        map.put("area", mArea);
        map.put("phone", mPhone);
        map.put("name", mName);
        map.put("room_type", mRoomId);
        map.put("project_type", mProjectTypeId);
        map.put("start_time", mTimeStart);
        map.put("end_time", mTimeEnd);
        map.put("province_id", mProvinceId);
        map.put("city_id", mCityId);
        map.put("district_id", mDistrictId);
        map.put("address", mAddress);
        map.put("price", mPrice);

        //当lat和lon为0,说明定位未成功
        if (lat == 0 && lon == 0) {
            map.put("lat", "");
            map.put("lon", "");
        } else {
            map.put("lat", lat + "");
            map.put("lon", lon + "");

        }
        // The code and the referrer go out only while their section is visible; otherwise both are
        // sent as empty strings.
        if (llWeixinAppoint.getVisibility() == View.VISIBLE) {
            //表示可以显示验证码
            map.put("sms_salt", mEtSms.getText().toString().trim());
            if (etRecommendPhone.getText().length() > 0) {
                map.put("recommend_phone", etRecommendPhone.getText().toString().trim());
            } else {
                map.put("recommend_phone", "");
            }
        } else {
            map.put("sms_salt", "");
            map.put("recommend_phone", "");
        }
        boolean isLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED);
        boolean isWxLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN);
        boolean isPhoneLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN);
        // is_phone_login is left out when the user is not logged in or when neither login-type
        // flag is set.
        if (isLogin) {
            if (isWxLogin) {
                map.put("is_phone_login", "0");
            } else if (isPhoneLogin) {
                map.put("is_phone_login", "1");
            }
        }
        OkHttpUtils.post().url(Url.CREATE_PURPOSE + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");
                if (errerCode.equals("0")) {

                    JsonData data = jsonData.optJson("data");
                    String token = data.optString("token");

                    // A non-empty token logs the user in by phone, keeps the WeChat flag as it was
                    // read before the request, and stores the phone. With an empty token, a WeChat
                    // user without a bound phone gets the submitted phone stored as that binding,
                    // so later checks hide the code section.
                    if (token.length() > 0) {
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", token);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, true);

                        if (isWxLogin) {
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, true);
                        } else {
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                        }
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "phone", mPhone);
                    } else {
                        String phone = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.WX_PHONE);
                        if (isWxLogin && !isBindPhone(phone)) {
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.WX_PHONE, mPhone);
                            String ph = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.WX_PHONE);
                            // Whether it was stored, not the phone itself, is logged.
                            Log.e("appoint", "wx_phone bound: " + isBindPhone(ph));
                        }
                    }

                    // Shown only for errorCode "0"; closing it leads to the intent order screen.
                    showDialog();

                } else if (errerCode.equals("-1")) {
                    // Only HAS_LOGGED is cleared here, while isShowCodeAndRecommend also clears
                    // both login-type flags.
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED,
                            false);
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

    private boolean checkFrom() {
        // Refreshes the fields from the views first, then checks in a fixed order and toasts only
        // the first missing item. The order is room type, project type, area, solution, name,
        // phone, phone format, both times, province id, address. City and district ids are not
        // required.
        mArea = tvArea.getText().toString().trim();
        mName = etName.getText().toString().trim();
        mPhone = etPhone.getText().toString().trim();
        mTimeStart = tvStartTime.getText().toString().trim();
        mTimeEnd = tvEndTime.getText().toString().trim();
        mAddress = etDetailAddress.getText().toString().trim();

        if (StringUtils.isEmpty(mRoomId)) {
            ToastUtils.show(this, "请先选择房屋状态");
            return false;
        } else if (StringUtils.isEmpty(mProjectTypeId)) {
            ToastUtils.show(this, "请先选择局装范围");
            return false;
        } else if (StringUtils.isEmpty(mArea)) {
            ToastUtils.show(this, "请先填写建筑面积");
            return false;
        } else if (StringUtils.isEmpty(mProblemId)) {
            ToastUtils.show(this, "请先选择解决方案");
            return false;
        } else if (StringUtils.isEmpty(mName)) {
            ToastUtils.show(this, "请输入姓名");
            return false;
        } else if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.show(this, "请输入手机号");
            return false;
        } else if (!StringUtils.isPhone(mPhone)) {
            ToastUtils.show(this, "手机号码输入错误，请重新输入");
            return false;
        } else if (StringUtils.isEmpty(mTimeStart) || StringUtils.isEmpty(mTimeEnd)) {
            ToastUtils.show(this, "请选择空闲时间");
            return false;
        } else if (StringUtils.isEmpty(mProvinceId)) {
            ToastUtils.show(this, "请选择所在地区");
            return false;
        } else if (StringUtils.isEmpty(mAddress)) {
            ToastUtils.show(this, "请输入详细地址");
            return false;
        } else {
            return true;
        }
    }

    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_appoint_commit, null);
        dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Same sizing as the area dialog: 90% of the display width, centred.
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // Closing, whether by the timer or by the user, opens the intent order screen and flags
        // onResume to clear the form.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openActivity(IntentOrderActivity.class);
                isToIntentOrder = true;
            }
        });
        dialog.show();

        // Closes the dialog after 3000 ms. The runnable reads the dialog field when it fires.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 3000);
    }

    /**
     * type picks the list. "1" is room state (mAllRoom), "2" is project type, and "3" is solution
     * (mList). The popup has the same width as the anchor view.
     */
    private void showPopupWindow(View view, final String type) {
        // The popup takes the anchor's current width, so the anchor must already be laid out.
        int width = view.getWidth();
        View contentView = View.inflate(this, R.layout.popup_select_problem, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_choose_msg);

        if(type.equals("3")){
            ProblemTypeAdapter adapter = new ProblemTypeAdapter(this, mList);
            listView.setAdapter(adapter);
        }else if(type.equals("1")){
            ProblemTypeAdapter adapter = new ProblemTypeAdapter(this,mAllRoom);
            listView.setAdapter(adapter);
        }else if(type.equals("2")){
            ProblemTypeAdapter adapter = new ProblemTypeAdapter(this,mProjectType);
            listView.setAdapter(adapter);
        }

        // The last argument makes the popup focusable, so it receives key input and the back key
        // closes it.
        final PopupWindow popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // A new room type clears the chosen solution and its price, because the solution
                // list is reloaded for that room.
                if (type.equals("1")) {
                    mTvProblemContent.setText("");
                    mProblemId = "";
                    mPrice = "";
                    tvMoney.setText("0");
                    // The position indexes the same list the adapter shows, so the list must not
                    // change between opening the popup and the click.
                    tvHouseType.setText(mAllRoom.get(position).getType());
                    mRoomId = mAllRoom.get(position).getId();
                    getCombo(mRoomId);
                } else if (type.equals("2")) {
                    tvEngineerContent.setText(mProjectType.get(position).getType());
                    mProjectTypeId = mProjectType.get(position).getId();
                } else if (type.equals("3")) {
                    mTvProblemContent.setText(mList.get(position).getType());
                    mProblemId = mList.get(position).getId();
                    mArea = tvArea.getText().toString().trim();
                    if (!StringUtils.isEmpty(mArea)) {

                        if (mArea.length() > 0) {
                            toPrice();
                        } else {
                            tvMoney.setText("0");
                            mBeforeArea = "";
                        }
                    }
                }

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, together with outside touchable, a tap outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }

    /**
     * 请求套餐
     */
    private void getCombo(String roomId) {
        // room_type is appended to the query. On success, mList is rebuilt from info, with each
        // key as the id and its value as the name. Four known names get a fixed description, and
        // any other name gets an empty one.
        OkHttpUtils.get().url(Url.RANGEROON + getToken() + "&room_type=" + roomId).build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");
                if (errerCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    JsonData info = data.optJson("info");


                    Iterator<?> iterator = info.keys();
                    mList.clear();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String value = info.optString(key);
                        String content = "";
                        if (value.equals("修补型")) {
                            content = "适用于墙顶面基层牢固，局部污渍，有磕碰等症状";
                        } else if (value.equals("满批型")) {
                            content = "适用于墙顶面局部疏松/开裂、脱落等症状";
                        } else if (value.equals("全铲型")) {
                            content = "适用于墙顶面墙纸、大面积松动、脱落，基层粉化、发霉等症状";
                        } else if (value.equals("精工型")) {
                            content = "适用于墙顶面墙纸、大面积松动、脱落，基层粉化、发霉等症状。墙顶面铲除层在1cm以上，续作墙面垂直找平";
                        }
                        ProblemTypeEntity filterEntity = new ProblemTypeEntity(key, value, content);
                        mList.add(filterEntity);
                    }
                } else if (errerCode.equals("-1")) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED,
                            false);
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

    private void toPrice() {
        Map<String, String> map = new HashMap<>();
        map.put("combo_id", mProblemId);
        map.put("area", mArea);
        // Sends the chosen solution and area. errorCode "0" and "1" both store total_price in
        // mPrice and show it, and "1" also toasts the server message. "-1" sends the user to
        // login, and other codes only toast.
        OkHttpUtils.post().url(Url.PRICE + getToken()).params(map).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");
                if (errerCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    String total_price = data.optString("total_price");
                    mPrice = total_price;
                    tvMoney.setText(total_price);
                } else if (errerCode.equals("-1")) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED,
                            false);
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else if("1".equals(errerCode)){
                    JsonData data = jsonData.optJson("data");
                    String total_price = data.optString("total_price");
                    mPrice = total_price;
                    tvMoney.setText(total_price);
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));

                }else {
                    ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                }
            }
        });
    }

    /**
     * 获取省市区列表
     */
    private void getArea() {
        // The raw reply is cached before parsing, so onCreate can skip the download next time; a
        // network error leaves the lists as they were.
        OkHttpUtils.get().url(Url.P_C_D_LIST).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                mAcache.put("area_pcd", response, 86400);
                resolveAreaData(response);
            }
        });
    }

    /**
     * 处理区域数据
     */
    private void resolveAreaData(String response) {
        // All six lists are cleared together so that a re-parse never appends to an old tree.
        mListProvince.clear();
        mListProvinceId.clear();
        mListCity.clear();
        mListCityId.clear();
        mListDistinct.clear();
        mListDistinctId.clear();

        JsonData jsonData = JsonData.create(response);
        JsonData data = jsonData.optJson("data");
        JsonData info = data.optJson("info");
        // A missing or empty info leaves every list empty, which makes a click on ll_select_area
        // download again.
        if (info != null && info.length() > 0) {
            for (int i = 0; i < info.length(); i++) {
                JsonData province = info.optJson(i);
                String province_id = province.optString("id");
                String province_name = province.optString("name");
                mListProvince.add(province_name);
                mListProvinceId.add(province_id);

                // Per-province lists are added even when the province has no child cities, keeping
                // index i the same in all six lists.
                ArrayList<String> listCity = new ArrayList<>();
                ArrayList<String> listCityId = new ArrayList<>();
                ArrayList<ArrayList<String>> listCityDistincts = new ArrayList<>();
                ArrayList<ArrayList<String>> listCityDistinctIds = new ArrayList<>();

                JsonData child = province.optJson("child");
                if (child != null && child.length() > 0) {
                    for (int j = 0; j < child.length(); j++) {
                        JsonData city = child.optJson(j);
                        String city_id = city.optString("id");
                        String city_name = city.optString("name");
                        listCity.add(city_name);
                        listCityId.add(city_id);

                        ArrayList<String> listDistincts = new ArrayList<>();
                        ArrayList<String> listDistinctIds = new ArrayList<>();

                        JsonData child1 = city.optJson("child");
                        if (child1 != null && child1.length() > 0) {
                            for (int k = 0; k < child1.length(); k++) {
                                JsonData distinct = child1.optJson(k);
                                String distinct_id = distinct.optString("id");
                                String distinct_name = distinct.optString("name");
                                listDistincts.add(distinct_name);
                                listDistinctIds.add(distinct_id);
                            }
                        }
                        // Added even when empty, so district lists stay aligned with their cities.
                        listCityDistincts.add(listDistincts);
                        listCityDistinctIds.add(listDistinctIds);
                    }
                }
                mListCity.add(listCity);
                mListCityId.add(listCityId);
                mListDistinct.add(listCityDistincts);
                mListDistinctId.add(listCityDistinctIds);
            }
        }
    }

    /**
     * 选择地址
     */
    private void selectAddress() {
        // A new picker is built each time and starts at the first entry of each column.
        mPvAddress = new OptionsPickerView<>(this);
        mPvAddress.setPicker(mListProvince, mListCity, mListDistinct, true);
        mPvAddress.setTitle("选择地址");

        mPvAddress.setVisibleItems(7);
        mPvAddress.setCancelable(true);
        mPvAddress.setCyclic(false, false, false);
        mPvAddress.setSelectOptions(0, 0, 0);

        mPvAddress.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The indices come from the picker and address the parallel lists. Example:
                // options (2,0,1) pick the third province, its first city and that city's second
                // district, with the ids taken from the matching id lists.
                mTvProvince.setText(mListProvince.get(options1));
                mProvinceId = mListProvinceId.get(options1);
                // A province without cities yields an empty list; the city and district ids then
                // become "" and their texts are cleared.
                if (mListCityId.get(options1).isEmpty()) {
                    mCityId = "";
                    mDistrictId = "";
                    mTvCity.setText("");
                    mTvDistrict.setText("");
                    return;
                }
                mTvCity.setText(mListCity.get(options1).get(option2));
                mCityId = mListCityId.get(options1).get(option2);
                // A city without districts gets an empty district id, which checkFrom accepts.
                if (mListDistinctId.get(options1).get(option2).size() > 0) {

                    mDistrictId = mListDistinctId.get(options1).get(option2).get(options3);
                    mTvDistrict.setText(mListDistinct.get(options1).get(option2).get(options3));
                } else {
                    mDistrictId = "";
                    mTvDistrict.setText("");
                }
            }
        });
        mPvAddress.show();
    }

    /**
     * 选择空闲时间
     */
    private void selectAggregateTime(final String type) {
        //时间选择器
        mPvAggregateTime = new TimePickerView(this, TimePickerView.Type.ALL);
        mPvAggregateTime.setTitle("选择时间");
        mPvAggregateTime.setVisibleItems(7);
        Calendar calendar = Calendar.getInstance();
        // Years run from the current one to ten years ahead.
        mPvAggregateTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR)+10);
        mPvAggregateTime.setTime(new Date());
        mPvAggregateTime.setCyclic(true);
        mPvAggregateTime.setCancelable(true);
        mPvAggregateTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                //选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = sdf.format(date);
                if (type.equals("1")) {
                    // The chosen time is kept only if checkInput passes; otherwise the field keeps
                    // its old value.
                    if (checkInput(type, time)) {
                        tvStartTime.setText(time);
                    }

                } else if (type.equals("2")) {
                    if (checkInput(type, time)) {
                        tvEndTime.setText(time);
                    }
                }
            }
        });
        //弹出时间选择器
        mPvAggregateTime.show();
    }

    /**
     * 校验输入是否合理
     */
    public boolean checkInput(String type, String time) {
        // For a start time, it compares with the end time if one is set, else with now cut to the
        // minute. For an end time, it compares only with a set start time, so an end time alone is
        // not checked against now. Equal times pass, since only a strictly later start fails.
        // Example: a start of 10:00 against an end of 09:00 the same day fails.
        boolean flag = true;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            if (type.equals("1")) {
                // Formatting then parsing drops the seconds, so a time picked within the current
                // minute still passes.
                String date = dateFormat.format(new Date());
                if (tvEndTime.getText().toString().length() > 0) {
                    Date dateStart = dateFormat.parse(time);
                    Date dateEnd = dateFormat.parse(tvEndTime.getText().toString());

                    if (dateStart.getTime() > dateEnd.getTime()) {
                        Toast.makeText(context, "开始时间需要小于结束时间", Toast.LENGTH_SHORT).show();
                        flag = false;
                    }
                } else {
                    Date dateStart = dateFormat.parse(date);
                    Date dateEnd = dateFormat.parse(time);

                    if (dateStart.getTime() > dateEnd.getTime()) {
                        Toast.makeText(context, "开始时间需要大于当前时间", Toast.LENGTH_SHORT).show();
                        flag = false;
                    }
                }
            } else if (type.equals("2")) {
                if (tvStartTime.getText().toString().length() > 0) {
                    Date dateStart = dateFormat.parse(tvStartTime.getText().toString());
                    Date dateEnd = dateFormat.parse(time);

                    if (dateStart.getTime() > dateEnd.getTime()) {
                        Toast.makeText(context, "结束时间需要大于开始时间", Toast.LENGTH_SHORT).show();
                        flag = false;
                    }
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure in any branch rejects the input and shows a toast.
            flag = false;
            Toast.makeText(context, "数据格式有误！", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Sets the option again before each start; the client must not have been destroyed yet.
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Ends any fix still in progress; the client stays usable for a later startLocation.
        locationClient.stopLocation();
    }

    /**
     * 销毁定位。
     * <p>
     * 销毁定位客户端，之后若要重新开启定位请重新New一个AMapLocationClient对象。
     */
    private void destroyLocation() {
        // After this the client is null, so startLocation must not run again on this activity.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops location while the screen is hidden; onResume restarts it only after a form reset.
        stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    @Override
    public void onBackPressed() {
        // Exiting takes two presses within 2000 ms. The timestamp is static in SPConstants, so any
        // other screen that sets it shares it. Example: presses at 0 ms and 1500 ms exit, while
        // presses at 0 and 2500 ms only show the toast again.
        if (SPConstants.mBackPressed + 2000 > System.currentTimeMillis()) {
            AppManager.getInstance().AppExit(getApplicationContext());
        } else {
            ToastUtils.show(this, "再按一次退出应用！");
        }
        SPConstants.mBackPressed = System.currentTimeMillis();
    }

}
