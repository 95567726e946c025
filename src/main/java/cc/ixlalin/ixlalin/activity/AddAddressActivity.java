/*
 * Screen that creates a new delivery address or edits an existing one. onCreate reads "from" and
 * "id" from the bundle and loads the province/city/district tree from a cache, or else from the
 * server, which refreshes that cache for a day. In edit mode it also fetches the saved address to
 * fill the form. resolveAreaData flattens the tree into parallel name and id lists; the
 * three-level picker shows the names, and its handler uses the same positions to read the ids and
 * build the address text. Saving validates the form, then posts it with the token, and errorCode
 * -1 from either request clears the login flags and opens the login screen.
 */
package cc.ixlalin.ixlalin.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.cache.ACache;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 地址编辑页
 */
public class AddAddressActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.view_top)
    View viewTop;

    @BindView(R.id.edit_detail_address)
    EditText mEditDetailAddress;

    /**
     * Set while a save request is in flight and cleared in both callbacks of toSubmit, so only one
     * request runs at a time.
     */
    private boolean isSubmit;

    /**
     * Used as the pixel height of viewTop in setTopLayout.
     */
    private int mStatusBarHeight = 0;
    private ACache mAcache;

    /**
     * mFrom selects the title, whether details are fetched and whether mId is sent on save; mId is
     * the address id used by both requests.
     */
    private String mFrom, mId;

    /**
     * These lists share positions: mListProvince.get(i) and mListProvinceId.get(i) describe one
     * province, mListCity.get(i).get(j) is its city j, and mListDistinct.get(i).get(j).get(k) is
     * that city's district k.
     */
    final ArrayList<String> mListProvince = new ArrayList<>();
    final ArrayList<String> mListProvinceId = new ArrayList<>();
    final ArrayList<ArrayList<String>> mListCity = new ArrayList<>();
    final ArrayList<ArrayList<String>> mListCityId = new ArrayList<>();
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinct = new ArrayList<>();
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinctId = new ArrayList<>();
    /**
     * The ids chosen in the picker or loaded in edit mode; an empty string means that level was
     * not chosen.
     */
    private String mProvinceId = "";
    private String mCityId = "";
    private String mDistrictId = "";

    private String mName = "";
    private String mPhone = "";
    /**
     * mCity holds the joined region names shown in tv_address, and checkFrom treats an empty value
     * as no area chosen.
     */
    private String mCity = "";
    private String mAddress = "";
    /**
     * Set for 800 ms after an accepted save tap so that taps inside that window are ignored.
     */
    private boolean isSaveClicked;
    OptionsPickerView mPvAddress;

    /**
     * On KitKat (API 19) and up, viewTop is sized to the status bar height so that content starts
     * below the translucent bar; on older versions it is hidden.
     */
    private void setTopLayout() {
        // 19以上有沉浸式效果，同时需要修改顶部view的高度适配状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(this.getBaseContext());
            // Width fills the parent and height equals the status bar height.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(linearParams);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Binding has to happen before setTopLayout and the title text, because both use bound
        // fields.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mFrom = getTextFromBundle("from");
        // Any value other than "add", including null, gets the edit title.
        if ("add".equals(mFrom)) {
            mTvTitle.setText("新增地址");
        } else {
            mTvTitle.setText("编辑地址");
        }
        mId = getTextFromBundle("id");
        // The area tree is cached under "area_pcd". A missing or empty entry triggers a network
        // load, and otherwise the cached JSON is parsed directly.
        mAcache = ACache.get(this, "dxj");
        if (mAcache.getAsString("area_pcd") == null || mAcache.getAsString("area_pcd").length() == 0) {
            getArea();
        } else {
            String response = mAcache.getAsString("area_pcd");
            resolveAreaData(response);
        }
        // Only "edit" loads the saved address, so other values that are not "add" get the edit
        // title with an empty form.
        if ("edit".equals(mFrom)) {
            getData(mId);
        }
    }

    /**
     * Loads the area tree from the server, caches the raw body and parses it. This method does not
     * open the picker.
     */
    private void getArea() {
        OkHttpUtils.get().url(Url.P_C_D_LIST).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                // 60 * 60 * 24 = 86400 seconds, so the cached tree expires after one day.
                mAcache.put("area_pcd", response, 60 * 60 * 24);
                resolveAreaData(response);
            }
        });
    }

    private void getData(String addressId) {
        // The id is added after the token as a further query parameter.
        OkHttpUtils.get().url(Url.ADDRESS_DETAIL + getToken() + "&id=" + addressId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, "服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");
                // "0" fills the form, "-1" means the login is no longer valid, and any other code
                // shows the server's message.
                if (errerCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    mName = data.optString("name");
                    mPhone = data.optString("phone");
                    mProvinceId = data.optString("province_id");
                    mCityId = data.optString("city_id");
                    mDistrictId = data.optString("district_id");
                    // mCity is built from the three names here, so an untouched edited address
                    // still passes the area check in checkFrom.
                    mCity = data.optString("province_name") + data.optString("city_name") + data.optString("district_name");
                    mAddress = data.optString("address");
                    Log.e("addresser", "id---" + addressId);
                    mEditName.setText(checkNull(mName));
                    mEditPhone.setText(checkNull(mPhone));
                    mTvAddress.setText(mCity);
                    mEditDetailAddress.setText(checkNull(mAddress));
                } else if (errerCode.equals("-1")) {
                    // The three login flags are cleared before LoginActivity opens with from "-1";
                    // this screen does not call finish here.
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

    @OnClick({R.id.img_back, R.id.relayout_address, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.relayout_address:
                // The keyboard is hidden so that the picker is not covered.
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                // The picker needs the area lists. If they are empty, getArea runs instead, and
                // the user must tap again once the lists have loaded.
                if (mListProvince.size() > 0) {
                    // A tap while the picker is already showing is ignored.
                    if (mPvAddress != null && mPvAddress.isShowing()) {

                    } else {
                        selectAddress();
                    }
                } else {
                    getArea();
                }
                break;
            case R.id.btn_save:
                // Example: taps at 0, 300 and 900 ms mean the first is handled, the second is
                // ignored and the third is checked again.
                if (!isSaveClicked) {
                    isSaveClicked = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSaveClicked = false;
                        }
                    }, 800);
                    // checkFrom copies the trimmed inputs into mName, mPhone and mAddress, so it
                    // must succeed before toSubmit reads them.
                    if (!isSubmit && checkNet() && checkFrom()) {
                        isSubmit = true;
                        toSubmit();
                    }
                }
                break;
        }
    }

    /**
     * Posts the form fields and chosen ids. In add mode the id is sent as an empty string.
     */
    private void toSubmit() {
        Map<String, String> map = new HashMap<>();
        map.put("name", mName);
        map.put("phone", mPhone);
        if ("edit".equals(mFrom)) {
            map.put("id", mId);
        } else {
            map.put("id", "");
        }
        map.put("province_id", mProvinceId);
        map.put("city_id", mCityId);
        map.put("district_id", mDistrictId);
        map.put("address", mAddress);
        // Only the ids go to the log: the name, phone and address are the user's own data.
        Log.e("logkil", "id---" + mId + ";province_id---" + mProvinceId + ";city_id---" + mCityId + ";district_id" + mDistrictId);
        OkHttpUtils.post().url(Url.ADDRESS_EDIT + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only re-enables saving; no message is shown.
                isSubmit = false;
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errerCode = jsonData.optString("errorCode");
                if (errerCode.equals("0")) {
                    // Success closes the screen.
                    finish();
                } else if (errerCode.equals("-1")) {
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
                // Reset for every response, so the user can retry after a server error.
                isSubmit = false;
            }
        });
    }

    /**
     * Checks rules in order and shows only the first failure. Example: a filled name with an empty
     * phone shows the phone message. A detail address of 60 characters after trimming passes,
     * while 61 is rejected.
     */
    private boolean checkFrom() {
        mName = mEditName.getText().toString().trim();
        mPhone = mEditPhone.getText().toString().trim();
        mAddress = mEditDetailAddress.getText().toString().trim();
        boolean enable = false;
        if (StringUtils.isEmpty(mName)) {
            ToastUtils.show(this, "姓名不能为空");
        } else if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.show(this, "手机号不能为空");
        } else if (!StringUtils.isPhone(mPhone)) {
            ToastUtils.show(this, "手机号输入错误，请重新输入");
        } else if (StringUtils.isEmpty(mCity)) {
            ToastUtils.show(this, "地址不能为空");
        } else if (StringUtils.isEmpty(mAddress)) {
            ToastUtils.show(this, "详细地址不能为空");
        } else if (mAddress.length() > 60) {
            ToastUtils.show(this, "详细地址最大长度为60个字");
        } else {
            enable = true;
        }
        return enable;
    }

    /**
     * All six lists are cleared first, so that parsing again replaces the old tree instead of
     * appending to it.
     */
    private void resolveAreaData(String response) {
        mListProvince.clear();
        mListProvinceId.clear();
        mListCity.clear();
        mListCityId.clear();
        mListDistinct.clear();
        mListDistinctId.clear();
        JsonData jsonData = JsonData.create(response);
        JsonData data = jsonData.optJson("data");
        JsonData info = data.optJson("info");
        // A missing or empty "info" leaves every list empty, so the next address tap calls getArea
        // again.
        if (info != null && info.length() > 0) {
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
                        // A district list is added for every city, even an empty one, so that
                        // mListDistinct.get(i).get(j) exists for each city j.
                        listCityDistincts.add(listDistincts);
                        listCityDistinctIds.add(listDistinctIds);
                    }
                }
                // City lists are added for every province, even empty ones, so that positions stay
                // aligned with mListProvince.
                mListCity.add(listCity);
                mListCityId.add(listCityId);
                mListDistinct.add(listCityDistincts);
                mListDistinctId.add(listCityDistinctIds);
            }
        }
    }

    /**
     * A new picker is built on each call from the current lists; the true argument links the
     * wheels so that cities and districts follow the chosen province.
     */
    private void selectAddress() {
        // 三级联动效果
        mPvAddress = new OptionsPickerView(this);
        mPvAddress.setPicker(mListProvince, mListCity, mListDistinct, true);
        mPvAddress.setTitle("选择地址");
        mPvAddress.setVisibleItems(7);
        mPvAddress.setCancelable(true);
        // 设置两端的内容是否循环
        mPvAddress.setCyclic(false, false, false);
        // 设置默认选中的三级项目
        mPvAddress.setSelectOptions(0, 0, 0);
        // 监听确定选择按钮
        mPvAddress.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // The three positions index the name and id lists directly; for example, 1, 0, 2 gives
            // province 1, its first city and that city's third district.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // 返回的分别是三个级别的选中位置
                mProvinceId = mListProvinceId.get(options1);
                // A province without cities yields an empty list; the city and district ids then
                // stay empty and its name alone forms the address text.
                if (mListCityId.get(options1).isEmpty()) {
                    mCityId = "";
                    mDistrictId = "";
                    mCity = mListProvince.get(options1);
                    mTvAddress.setText(mCity);
                    return;
                }
                mCityId = mListCityId.get(options1).get(option2);
                // A city without districts keeps mDistrictId empty, and its address text joins
                // only the province and city names.
                if (mListDistinctId.get(options1).get(option2).size() > 0) {
                    mDistrictId = mListDistinctId.get(options1).get(option2).get(options3);
                    mCity = mListProvince.get(options1) + mListCity.get(options1).get(option2)
                            + mListDistinct.get(options1).get(option2).get(options3);
                } else {
                    mDistrictId = "";
                    mCity = mListProvince.get(options1) + mListCity.get(options1).get(option2);
                }
                mTvAddress.setText(mCity);
            }
        });
        // 显示
        mPvAddress.show();
    }
}
