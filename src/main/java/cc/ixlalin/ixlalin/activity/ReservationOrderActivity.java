/*
 * Runs the reservation order screen. It reads room, project, area and price values from the
 * launching bundle, collects name, phone, SMS code, a free time window and an area, and posts them
 * all to the order endpoint. A single location fix fills the province, city and district texts and
 * then asks the server for their ids. The area picker instead uses a province, city and district
 * tree parsed from cached or freshly fetched JSON. Stored login flags or a server check decide
 * whether the SMS code and recommend block is shown, and the submit only sends its fields while
 * that block is visible.
 */
package cc.ixlalin.ixlalin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import cc.ixlalin.ixlalin.cache.ACache;
import cc.ixlalin.ixlalin.contants.Constant;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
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
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationOrderActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and nulled by the binder's unbind,
     * so they are null before bind runs.
     */
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_sms)
    EditText mEtSms;
    @BindView(R.id.btn_get_sms)
    Button mBtnGetSms;
    @BindView(R.id.et_recommend_phone)
    EditText mEtRecommendPhone;
    @BindView(R.id.ll_weixin_appoint)
    LinearLayout mLlWeixinAppoint;
    @BindView(R.id.tv_must)
    TextView mTvMust;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rl_nothing_time)
    RelativeLayout mRlNothingTime;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_district)
    TextView mTvDistrict;
    @BindView(R.id.ll_select_area)
    LinearLayout mLlSelectArea;
    @BindView(R.id.et_detail_address)
    EditText mEtDetailAddress;
    /**
     * Trimmed copies of the inputs, taken by checkFrom and checkFromCode and read by toSubmit and
     * toCode when they send their requests.
     */
    private String mName;
    private String mPhone;
    private String mTimeStart;
    private String mTimeEnd;

    private int mStatusBarHeight;

    /**
     * Values from the launching bundle, filled by initBundle and sent unchanged by toSubmit. The
     * price and count fields are added only when mProjectTypeId equals "9".
     */
    private String mRoomId;
    private String mProjectTypeId;
    private String mArea;
    private String mProblemId;
    private String mKitchenPrice;
    private String mBalconyPrice;
    private String mToiletPrice;
    private String mOtherPrice;
    private String mBalconyNum;
    private String mToiletNum;
    private String mParlourNum;
    private String mLiveroomNum;
    private String mRestaurantNum;

    /**
     * Set when isShowCodeAndRecommend opens the login screen. The next onResume consumes it and
     * clears the phone field instead of checking the phone again.
     */
    private boolean isToLogin = false;

    /**
     * Both are non-null only while a countdown runs, and startTimer tests timerTask so that a
     * second call cannot start a second countdown.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Six parallel lists filled by resolveAreaData: mListProvince.get(i) pairs with
     * mListProvinceId.get(i), city [i][j] pairs with cityId [i][j], and district [i][j][k] pairs
     * with districtId [i][j][k]. The picker's option indexes look up the ids through this pairing.
     */
    OptionsPickerView mPvAddress;
    final ArrayList<String> mListProvince = new ArrayList<>();
    final ArrayList<String> mListProvinceId = new ArrayList<>();
    final ArrayList<ArrayList<String>> mListCity = new ArrayList<>();
    final ArrayList<ArrayList<String>> mListCityId = new ArrayList<>();
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinct = new ArrayList<>();
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinctId = new ArrayList<>();

    /**
     * A new picker is built on every tap of the start or end time.
     */
    TimePickerView mPvAggregateTime;

    private boolean isToIntentOrder = false;

    private InputMethodManager inputMethodManager;

    /**
     * Disk cache named "dxj" that holds the raw area JSON under "area_pcd".
     */
    private ACache mAcache;

    /**
     * The ids start empty and checkFrom refuses to submit while mProvinceId is empty. They are set
     * by getId's response or by the area picker.
     */
    private String mAddress, mProvinceId = "", mCityId = "", mDistrictId = "";

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Both stay 0 until a successful fix, and toSubmit treats 0,0 as "no location" and sends empty
     * strings.
     */
    private double lat, lon;

    /**
     * onCreate makes the status bar translucent, so on KitKat and later a spacer of status bar
     * height keeps the content below it. On older versions the spacer is hidden.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mViewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            mViewTop.setLayoutParams(params);
        } else {
            mViewTop.setVisibility(View.GONE);
        }
    }

    /**
     * Created on the thread that builds the activity, the main thread, so the timer thread's
     * messages are handled where the button may be changed.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 倒计时
                case 16384:
                    // The label shows the seconds left, e.g. the first tick carries 59 and shows
                    // "59s". At 0 the countdown is closed.
                    mBtnGetSms.setText(msg.arg1 + "s");
                    if (msg.arg1 == 0) {
                        // closeTimer posts message 69632, which replaces the "0s" label with the
                        // retry text.
                        closeTimer();
                        mBtnGetSms.setClickable(true);
                    }
                    break;
                // 倒计时结束
                case 69632:
                    mBtnGetSms.setText("重新获取");
                    mBtnGetSms.setClickable(true);
                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Decremented on the timer thread before each tick message and reset to 60 by closeTimer.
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
                    msg.arg1 = --mSecondsLeft;
                    handler.sendMessage(msg);
                }
            };
            timer = new Timer();
            // The first tick comes after 100 ms and then one every 1000 ms, so starting from 60
            // the 60th tick carries 0 at 100 + 59 × 1000 = 59 100 ms.
            timer.schedule(timerTask, 100, 1000);
        }
    }

    /**
     * cancel stops further ticks. Resetting to 60 prepares the next request, and the message
     * re-enables the button with the retry label.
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
        setContentView(R.layout.activity_reservation_order);
        // Must precede setTopLayout and the title text, which use bound views.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("预约下单");
        initBundle();
        initView();
    }

    /**
     * Each value is kept as the string getTextFromBundle returns and is sent as-is by toSubmit.
     */
    private void initBundle() {
        mRoomId = getTextFromBundle("room_id");
        mProjectTypeId = getTextFromBundle("projectType_id");
        mArea = getTextFromBundle("area");
        mProblemId = getTextFromBundle("problem_id");
        mKitchenPrice = getTextFromBundle("kitchen_price");
        mBalconyPrice = getTextFromBundle("balcony_price");
        mToiletPrice = getTextFromBundle("toilet_price");
        mOtherPrice = getTextFromBundle("other_price");
        mBalconyNum = getTextFromBundle("balcony_num");
        mToiletNum = getTextFromBundle("toilet_num");
        mParlourNum = getTextFromBundle("parlour_num");
        mLiveroomNum = getTextFromBundle("liveroom_num");
        mRestaurantNum = getTextFromBundle("restaurant_num");
    }

    /**
     * Builds the client with the default option and the listener, then starts at once, so the
     * location texts may fill in soon after the screen opens.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        startLocation();
    }

    /**
     * Re-applies the option before each start so that a restart uses the same settings.
     */
    private void startLocation() {
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Only a successful fix is used. A failed one leaves the texts, the ids and
                // lat/lon as they were.
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    lon = location.getLongitude();
                    lat = location.getLatitude();
                    String province = location.getProvince();
                    String city = location.getCity();
                    String district = location.getDistrict();
                    mTvProvince.setText(province);
                    mTvCity.setText(city);
                    mTvDistrict.setText(district);
                    // Only the name sent for the id lookup loses the "市" character; the displayed
                    // province text keeps it.
                    if (province.contains("市")) {
                        province = province.replace("市", "");
                    }
                    getId(province, city, district);
                }
            }
        }
    };

    /**
     * Sends the three names as one JSON string in the form field "area". On errorCode "0" it
     * stores the three returned ids. A request error or other code leaves the ids unchanged, empty
     * at first, so checkFrom then asks the user to choose an area.
     */
    private void getId(String province, String city, String district) {
        JSONObject area = new JSONObject();
        try {
            area.put("province_name", province);
            area.put("city_name", city);
            area.put("district_name", district);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("area", area.toString());
        OkHttpUtils.post()
                .url(Url.AREAID)
                .params(map)
                .build()
                .execute(new StringCallback() {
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
     * Requests one high-accuracy fix with address details, so the listener receives province, city
     * and district names. Network requests time out after 30 000 ms.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        option.setGpsFirst(false);//可选，设置是否gps优先
        option.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        option.setInterval(2000);//可选，设置定位间隔
        option.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        option.setOnceLocation(true);//可选，设置是否单次定位
        option.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        option.setSensorEnable(false);//可选，设置是否使用传感器
        option.setWifiScan(true); //可选，设置是否开启wifi扫描
        option.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return option;
    }

    private void initView() {
        initLocation();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mAcache = ACache.get(this, "dxj");
        // A missing or empty cached value triggers a download; otherwise the cached JSON is parsed
        // directly.
        if (mAcache.getAsString("area_pcd") == null || mAcache.getAsString("area_pcd").length() == 0) {
            getArea();
        } else {
            final String response = mAcache.getAsString("area_pcd");
            resolveAreaData(response);
        }
        // 设置手机号码输入框的监听事件
        mEtPhone.getText().toString().trim();
        // Acts only when the trimmed text is exactly 11 characters and passes isPhone, e.g. the
        // 10th digit does nothing and the 11th runs the check.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPhone = mEtPhone.getText().toString().trim();
                if (mPhone.length() == 11) {
                    if (StringUtils.isPhone(mPhone)) {
                        boolean isLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED);
                        boolean isWxLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN);
                        boolean isPhoneLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN);
                        String phone = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.WX_PHONE);
                        // Logged in by WeChat: the block shows only if no phone is stored under
                        // WX_PHONE. Logged in by phone: it hides. Logged in with neither flag:
                        // visibility is left unchanged.
                        if (isLogin) {
                            if (isWxLogin) {
                                if (isBindPhone(phone)) {
                                    mLlWeixinAppoint.setVisibility(View.GONE);
                                } else {
                                    mLlWeixinAppoint.setVisibility(View.VISIBLE);
                                }
                            } else if (isPhoneLogin) {
                                mLlWeixinAppoint.setVisibility(View.GONE);
                            }
                        } else {
                            // Not logged in, so the server decides.
                            isShowCodeAndRecommend(mPhone);
                        }
                    }
                }
            }
        });
    }

    /**
     * On errorCode "0", is_show_sales "1" shows the block; any other value opens the login screen
     * with from "-2" and sets isToLogin. On "-1" it clears all three login flags, shows the
     * message and opens login with from "-1". Other codes only show the message, and request
     * errors are ignored.
     */
    private void isShowCodeAndRecommend(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        OkHttpUtils
                .post()
                .url(Url.IS_SHOW_CODE + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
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
                                mLlWeixinAppoint.setVisibility(View.VISIBLE);
                            } else if ("0".equals(errorCode)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "-2");
                                openActivity(LoginActivity.class, bundle);
                                isToLogin = true;
                            }
                        } else if ("-1".equals(errorCode)) {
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

    @Override
    protected void onResume() {
        super.onResume();
        if (mEtPhone.getText().toString().length() > 0) {
            mPhone = mEtPhone.getText().toString().trim();
            if (mPhone.length() == 11) {
                if (StringUtils.isPhone(mPhone)) {
                    boolean isLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED);
                    boolean isWxLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN);
                    boolean isPhoneLogin = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN);
                    String phone = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.WX_PHONE);
                    if (isLogin) {
                        if (isWxLogin) {
                            if (isBindPhone(phone)) {
                                mLlWeixinAppoint.setVisibility(View.GONE);
                            } else {
                                mLlWeixinAppoint.setVisibility(View.VISIBLE);
                            }
                        } else if (isPhoneLogin) {
                            mLlWeixinAppoint.setVisibility(View.GONE);
                        }
                    } else {
                        // The login flag is still false after returning from the login screen
                        // opened by the phone check, so the phone is cleared and the block hidden
                        // rather than checking again.
                        if (isToLogin) {
                            isToLogin = false;
                            mEtPhone.setText("");
                            mLlWeixinAppoint.setVisibility(View.GONE);
                        } else {
                            // isShow only toggles the block and, unlike isShowCodeAndRecommend,
                            // never opens the login screen.
                            isShow(mPhone);
                        }
                    }
                }
            }
        } else {
            // An empty phone field always hides the block.
            mLlWeixinAppoint.setVisibility(View.GONE);
        }
        // Resets the ids and SMS code and asks for a new fix, so the location lookup fills the
        // area again.
        if (isToIntentOrder) {
            mProvinceId = "";
            mCityId = "";
            mDistrictId = "";
            mEtSms.setText("");
            startLocation();
        }
    }

    // 点击空白区域，关闭键盘
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window bounds. A touch exactly on an edge counts as outside, and a null or non-EditText
        // focus returns false.
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText区域的事件时，不隐藏键盘
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so a drag does not hide the keyboard again at every move.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // The event still goes to the window and then to onTouchEvent, so the tap that hid the
        // keyboard also reaches its target.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Same server check as isShowCodeAndRecommend, but it only shows or hides the block, shows the
     * message for non-zero codes and ignores request errors.
     */
    public void isShow(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        OkHttpUtils
                .post()
                .url(Url.IS_SHOW_CODE + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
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
                                mLlWeixinAppoint.setVisibility(View.VISIBLE);
                            } else if ("0".equals(errorCode)) {
                                mLlWeixinAppoint.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                        }
                    }
                });
    }

    /**
     * Caches the raw response for 24 × 60 × 60 = 86 400 seconds, one day, then parses it. On a
     * request error the lists stay empty, and the next tap on the area selector fetches again.
     */
    private void getArea() {
        OkHttpUtils.get()
                .url(Url.P_C_D_LIST)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mAcache.put("area_pcd", response, 24 * 60 * 60);
                        resolveAreaData(response);
                    }
                });
    }

    private void resolveAreaData(String response) {
        // Clearing first keeps a re-parse from appending a second copy of the tree.
        mListProvince.clear();
        mListProvinceId.clear();
        mListCity.clear();
        mListCityId.clear();
        mListDistinct.clear();
        mListDistinctId.clear();
        JsonData jsonData = JsonData.create(response);
        JsonData data = jsonData.optJson("data");
        JsonData info = data.optJson("info");
        if (null != info && info.length() > 0) {
            for (int i = 0; i < info.length(); i++) {
                JsonData province = info.optJson(i);
                String province_id = province.optString("id");
                String province_name = province.optString("name");
                mListProvince.add(province_name);
                mListProvinceId.add(province_id);
                ArrayList<String> listCity = new ArrayList<>();
                ArrayList<String> listCityId = new ArrayList<>();
                ArrayList<ArrayList<String>> listCityDistincts = new ArrayList<>();
                ArrayList<ArrayList<String>> listCityDistinctIds = new ArrayList<>();
                JsonData child = province.optJson("child");
                // A province without a child array still adds empty city and district lists below,
                // so the indexes of all six lists stay aligned.
                if (null != child && child.length() > 0) {
                    for (int j = 0; j < child.length(); j++) {
                        JsonData city = child.optJson(j);
                        String city_id = city.optString("id");
                        String city_name = city.optString("name");
                        listCity.add(city_name);
                        listCityId.add(city_id);
                        ArrayList<String> listDistincts = new ArrayList<>();
                        ArrayList<String> listDistinctIds = new ArrayList<>();
                        JsonData child1 = city.optJson("child");
                        if (null != child1 && child1.length() > 0) {
                            for (int k = 0; k < child1.length(); k++) {
                                JsonData distinct = child1.optJson(k);
                                String distinct_id = distinct.optString("id");
                                String distinct_name = distinct.optString("name");
                                listDistincts.add(distinct_name);
                                listDistinctIds.add(distinct_id);
                            }
                        }
                        // Added even when empty, so that district index [i][j] always exists for
                        // each city j.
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
     * A phone counts as bound when it is non-null and non-empty; null or "" returns false.
     */
    private boolean isBindPhone(String phone) {
        boolean bound = true;
        if (phone == null || phone.length() <= 0) {
            bound = false;
        }
        return bound;
    }

    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    /**
     * Stores the trimmed phone into mPhone, which toCode sends. Emptiness is checked before
     * format, so each case gets its own message.
     */
    private boolean checkFromCode() {
        boolean result = false;
        mPhone = mEtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.show(this, "手机号码不能为空");
        } else if (!StringUtils.isPhone(mPhone)) {
            ToastUtils.show(this, "请输入合法的手机号");
        } else {
            result = true;
        }
        return result;
    }

    @OnClick({R.id.btn_get_sms, R.id.tv_commit, R.id.ll_select_area,
            R.id.img_back, R.id.tv_start_time, R.id.tv_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // checkFrom runs only if checkNet passes, and submit only if both do.
                if (checkNet() && checkFrom()) {
                    toSubmit();
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_get_sms:
                if (checkNet() && checkFromCode()) {
                    toCode();
                    // The button stays disabled until toCode fails or the countdown ends.
                    mBtnGetSms.setClickable(false);
                }
                break;
            case R.id.tv_start_time:
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // "1" opens the picker for the start time.
                selectAggregateTime("1");
                break;
            case R.id.tv_end_time:
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // The end picker opens from the start time, so the start is chosen first.
                if (StringUtils.isEmpty(mTvStartTime.getText().toString().trim())) {
                    ToastUtils.show(context, "请先选择开始时间");
                } else {
                    selectAggregateTime("2");
                }
                break;
            case R.id.ll_select_area:
                // The picker opens only once the area tree is loaded and is not rebuilt while one
                // is showing. Without data, the tap only starts a download and the user taps
                // again.
                if (mListProvince.size() > 0) {
                    if (mPvAddress == null || !mPvAddress.isShowing()) {
                        selectAddress();
                    }
                } else {
                    getArea();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the fields toSubmit reads. The first failing check shows its message and returns
     * false. The SMS code is not checked here.
     */
    private boolean checkFrom() {
        boolean result = false;
        mName = mEtName.getText().toString().trim();
        mPhone = mEtPhone.getText().toString().trim();
        mTimeStart = mTvStartTime.getText().toString().trim();
        mTimeEnd = mTvEndTime.getText().toString().trim();
        mAddress = mEtDetailAddress.getText().toString().trim();
        if (StringUtils.isEmpty(mName)) {
            ToastUtils.show(this, "请输入姓名");
        } else if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.show(this, "请输入手机号");
        } else if (!StringUtils.isPhone(mPhone)) {
            ToastUtils.show(this, "手机号码输入错误，请重新输入");
        } else if (StringUtils.isEmpty(mTimeStart) || StringUtils.isEmpty(mTimeEnd)) {
            ToastUtils.show(this, "请选择空闲时间");
        } else if (StringUtils.isEmpty(mProvinceId)) {
            ToastUtils.show(this, "请选择所在地区");
        } else if (StringUtils.isEmpty(mAddress)) {
            ToastUtils.show(this, "请输入详细地址");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * type "1" picks the start time and "2" the end time, across years from the current one to ten
     * later. The end picker opens at the start plus 3 days, which is also the latest end allowed:
     * a start at 09:00 on some day opens the end picker and caps it at 09:00 three days later.
     */
    private void selectAggregateTime(final String type) {
        mPvAggregateTime = new TimePickerView(this, TimePickerView.Type.ALL);
        mPvAggregateTime.setTitle("选择时间");
        mPvAggregateTime.setVisibleItems(7);
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        Date latestEnd = null;
        calendar.setTime(date);
        mPvAggregateTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 10);
        if (type.equals("1")) {
            mPvAggregateTime.setTime(date);
        } else if (type.equals("2")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String startText = mTvStartTime.getText().toString().trim();
            // The start text must be in the picker's "yyyy-MM-dd HH:mm" form, which is the form
            // written by onTimeSelect.
            java.util.Date dt = sdf.parse(startText, new ParsePosition(0));
            java.util.Calendar rightNow = java.util.Calendar.getInstance();
            rightNow.setTime(dt);
            rightNow.add(java.util.Calendar.DATE, 3);
            date = rightNow.getTime();
            latestEnd = rightNow.getTime();
            mPvAggregateTime.setTime(date);
        }
        mPvAggregateTime.setCyclic(true);
        mPvAggregateTime.setCancelable(true);
        // A final copy lets the listener use the limit. It is only set for type "2", the only
        // branch that reads it.
        final Date finalLatestEnd = latestEnd;
        mPvAggregateTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = sdf.format(date);
                if (type.equals("1")) {
                    // A start that fails checkInput is not stored, and checkInput has already
                    // shown the reason.
                    if (checkInput(type, time)) {
                        mTvStartTime.setText(time);
                    }
                } else if (type.equals("2")) {
                    if (checkInput(type, time)) {
                        // An end beyond start + 3 days is rejected with a message and the text is
                        // left unchanged.
                        if (date.getTime() > finalLatestEnd.getTime()) {
                            ToastUtils.show(ReservationOrderActivity.this, "请选择3天内");
                        } else {
                            mTvEndTime.setText(time);
                        }
                    }
                }
            }
        });
        mPvAggregateTime.show();
    }

    /**
     * For a start: if an end exists, the start must not be after it; otherwise it must not be
     * before now. For an end, it must not be before the start. Equal times pass, e.g. start 10:00
     * with end 10:00 returns true.
     */
    public boolean checkInput(String type, String time) {
        boolean result = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            if (type.equals("1")) {
                // Formatting now and parsing it back drops the seconds, so choosing the current
                // minute as the start passes.
                String date = dateFormat.format(new Date());
                if (mTvEndTime.getText().toString().length() > 0) {
                    Date dateStart = dateFormat.parse(time);
                    Date dateEnd = dateFormat.parse(mTvEndTime.getText().toString());
                    if (dateStart.getTime() > dateEnd.getTime()) {
                        Toast.makeText(context, "开始时间需要小于结束时间", Toast.LENGTH_SHORT).show();
                        return result;
                    }
                } else {
                    Date dateStart = dateFormat.parse(date);
                    Date dateEnd = dateFormat.parse(time);
                    if (dateStart.getTime() > dateEnd.getTime()) {
                        Toast.makeText(context, "开始时间需要大于当前时间", Toast.LENGTH_SHORT).show();
                        return result;
                    }
                }
            } else if (type.equals("2")) {
                if (mTvStartTime.getText().toString().length() > 0) {
                    Date dateStart = dateFormat.parse(mTvStartTime.getText().toString());
                    Date dateEnd = dateFormat.parse(time);
                    if (dateStart.getTime() > dateEnd.getTime()) {
                        Toast.makeText(context, "结束时间需要大于开始时间", Toast.LENGTH_SHORT).show();
                        return result;
                    }
                }
            }
            result = true;
        } catch (ParseException e) {
            e.printStackTrace();
            // A text not in "yyyy-MM-dd HH:mm" form lands here and the method returns false.
            Toast.makeText(context, "数据格式有误！", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Builds a new linked picker from the parsed lists on each call, starting at the first
     * province, city and district.
     */
    private void selectAddress() {
        // 选择地址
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
                // A city without districts clears the district id and text instead of indexing an
                // empty list.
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
     * Sends the phone stored by checkFromCode with type "4". Success starts the countdown; a
     * request error or non-zero code re-enables the button so the user can retry.
     */
    private void toCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhone);
        map.put("type", "4");
        OkHttpUtils
                .post()
                .url(Url.GET_CODE)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mBtnGetSms.setClickable(true);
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
                            mBtnGetSms.setClickable(true);
                        }
                    }
                });
    }

    private void toSubmit() {
        Map<String, String> map = new HashMap<>();
        // The values were refreshed by checkFrom just before this call. price is always sent as
        // "0".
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
        map.put("price", "0");
        if (mProjectTypeId.equals("9")) {
            map.put("balcony_num", mBalconyNum);
            map.put("toilet_num", mToiletNum);
            map.put("parlour_num", mParlourNum);
            map.put("liveroom_num", mLiveroomNum);
            map.put("restaurant_num", mRestaurantNum);
            map.put("kitchen_price", mKitchenPrice);
            map.put("balcony_price", mBalconyPrice);
            map.put("toilet_price", mToiletPrice);
            map.put("other_price", mOtherPrice);
        }
        // 0,0 is the untouched default of lat and lon, so it is sent as empty rather than as a
        // real position.
        if (lat == 0 && lon == 0) {
            map.put("lat", "");
            map.put("lon", "");
        } else {
            map.put("lat", "" + lat);
            map.put("lon", "" + lon);
        }
        // The visible block decides whether the SMS code and recommend phone are sent, and both
        // are empty strings otherwise.
        if (mLlWeixinAppoint.getVisibility() == View.VISIBLE) {
            map.put("sms_salt", mEtSms.getText().toString().trim());
            if (mEtRecommendPhone.getText().length() > 0) {
                map.put("recommend_phone", mEtRecommendPhone.getText().toString().trim());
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
        // is_phone_login is sent only when logged in with one of the two flags; otherwise the key
        // is absent.
        if (isLogin) {
            if (isWxLogin) {
                map.put("is_phone_login", "0");
            } else if (isPhoneLogin) {
                map.put("is_phone_login", "1");
            }
        }
        OkHttpUtils
                .post()
                .url(Url.CREATE_PURPOSE + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errerCode = jsonData.optString("errorCode");
                        if (errerCode.equals("0")) {
                            String token = jsonData.optJson("data").optString("token");
                            // A non-empty token marks the user as logged in by phone, storing the
                            // token and phone and keeping the WeChat flag as it was before the
                            // request.
                            if (token.length() > 0) {
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true);
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", token);
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, true);
                                // isWxLogin was read before the request, so this copies the
                                // earlier flag, not one changed while the request ran.
                                if (isWxLogin) {
                                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, true);
                                } else {
                                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                                }
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "phone", mPhone);
                            } else {
                                String phone = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.WX_PHONE);
                                // With no token, a WeChat user without a bound phone gets the
                                // entered phone stored as WX_PHONE, so the next check hides the
                                // block.
                                if (isWxLogin && !isBindPhone(phone)) {
                                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.WX_PHONE, mPhone);
                                    String ph = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.WX_PHONE);
                                    // Whether it was stored, not the phone itself, is logged.
                                    Log.e("appoint", "wx_phone bound: " + isBindPhone(ph));
                                }
                            }
                            // The confirmation dialog follows both token outcomes.
                            showDialog();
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

    /**
     * Shows a centered confirmation dialog 90% of the display width, e.g. 1080 px wide gives 972
     * px. Any dismissal sets Constant.isToIntentOrder, opens IntentOrderActivity and finishes this
     * screen.
     */
    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_appoint_commit, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
        lp.y = 0;// 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Constant.isToIntentOrder = true;
                openActivity(IntentOrderActivity.class);
                finish();
            }
        });
        dialog.show();
        // Dismisses the dialog 3000 ms after it is shown, which triggers the dismiss listener and
        // the screen change if the user has not closed it first.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 3000);
    }
}
