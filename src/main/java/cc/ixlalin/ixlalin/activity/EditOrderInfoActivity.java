/*
 * Shows a full-screen, dialog-style form for editing an order's recipient name, phone, province,
 * city, district and street address, then posts the changes to the server. onCreate fills the form
 * and the region ids from intent extras, and loads a province, city and district tree either from
 * a one-day cache or by an HTTP GET. resolveAreaData turns that tree into six index-aligned lists.
 * The picker reads the name lists and writes the chosen names and ids back into the form and the
 * id fields. save checks the form and posts it with the stored token; the response's errorCode
 * decides between finishing, showing a message or sending the user to LoginActivity.
 */
package cc.ixlalin.ixlalin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class EditOrderInfoActivity extends Activity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_district)
    TextView mTvDistrict;
    @BindView(R.id.et_address)
    EditText mEtAddress;

    /**
     * Cache named "dxj", opened in onCreate; getArea writes the region JSON to it under
     * "area_pcd", and onCreate reads it back.
     */
    private ACache mAcache;

    /**
     * Filled from intent extras in onCreate; save sends id back unchanged, while the other values
     * only prefill the form.
     */
    private String id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;

    /**
     * onCreate replaces these defaults with the extras, which Bundle.getString returns as null
     * when a key is absent; a picker choice overwrites them, and save sends whatever they hold.
     */
    private String mProvinceId = "";
    private String mCityId = "";
    private String mDistrictId = "";

    /**
     * The six lists share indexes. With province i and city j, mListProvince.get(i) and
     * mListProvinceId.get(i) give that province's name and id, mListCity.get(i).get(j) gives city
     * j's name, and mListDistinct.get(i).get(j) lists that city's district names.
     */
    final ArrayList<String> mListProvince = new ArrayList<>();
    final ArrayList<String> mListProvinceId = new ArrayList<>();
    final ArrayList<ArrayList<String>> mListCity = new ArrayList<>();
    final ArrayList<ArrayList<String>> mListCityId = new ArrayList<>();
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinct = new ArrayList<>();
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinctId = new ArrayList<>();

    /**
     * A new picker is built on each selectAddress call; the field is kept so that onViewClicked
     * can skip opening a second one while this one is showing.
     */
    private OptionsPickerView mPvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_order);
        ButterKnife.bind(this);
        // Stretches the window to fill the screen and centres it; together with
        // setFinishOnTouchOutside, a tap outside the content closes the activity.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.MyActivityAnimation);
        setFinishOnTouchOutside(true);

        mAcache = ACache.get(this, "dxj");

        // A non-empty cached string is parsed at once with no network call; a missing or empty
        // entry triggers a fetch whose result fills the lists later.
        if (null != mAcache.getAsString("area_pcd") && mAcache.getAsString("area_pcd").length() != 0) {
            resolveAreaData(mAcache.getAsString("area_pcd"));
        } else {
            getArea();
        }

        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        // These keys fill both the visible fields and the ids that save sends if the picker is
        // never used.
        province = getIntent().getExtras().getString("province_name");
        city = getIntent().getExtras().getString("city_name");
        district = getIntent().getExtras().getString("district_name");

        name = getIntent().getExtras().getString("name");
        id = getIntent().getExtras().getString("id");
        phone = getIntent().getExtras().getString("phone");
        mProvinceId = getIntent().getExtras().getString("province_id");
        mCityId = getIntent().getExtras().getString("city_id");
        mDistrictId = getIntent().getExtras().getString("district_id");
        address = getIntent().getExtras().getString("address");

        mEtAddress.setText(address);
        mEtName.setText(name);
        mEtPhone.setText(phone);
        mTvProvince.setText(province);
        mTvCity.setText(city);
        mTvDistrict.setText(district);
    }

    /**
     * Runs asynchronously. On success the raw response is cached and parsed; on error nothing
     * changes, so the lists stay empty and the next tap on the address row fetches again.
     */
    private void getArea() {
        OkHttpUtils
                .get()
                .url(Url.P_C_D_LIST)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // cache the area list for one day (seconds)
                        mAcache.put("area_pcd", response, 86400);
                        resolveAreaData(response);
                    }
                });
    }

    /**
     * Picker starts at the first province, city and district rather than the current selection. It
     * shows seven rows per wheel and does not wrap around.
     */
    private void selectAddress() {
        mPvAddress = new OptionsPickerView(this);
        mPvAddress.setPicker(mListProvince, mListCity, mListDistinct, true);
        mPvAddress.setTitle("选择地址");
        mPvAddress.setVisibleItems(7);
        mPvAddress.setCancelable(true);
        mPvAddress.setCyclic(false, false, false);
        mPvAddress.setSelectOptions(0, 0, 0);
        mPvAddress.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A province without cities, like a city without districts, has an empty list;
                // reading an index there would throw, so that level is cleared instead.
                boolean hasCity = mListCityId.get(options1).size() > 0;
                // For example, options1 = 2 and option2 = 0 show the third province and its first
                // city, and store that province's id from mListProvinceId.
                mTvProvince.setText(mListProvince.get(options1));
                mTvCity.setText(hasCity ? mListCity.get(options1).get(option2) : "");

                mProvinceId = mListProvinceId.get(options1);
                mCityId = hasCity ? mListCityId.get(options1).get(option2) : "";

                // A district is set only when the chosen city exists and has at least one
                // district; otherwise both the district name and its id are cleared.
                if (hasCity && mListDistinctId.get(options1).get(option2).size() > 0) {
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
     * Every list is cleared first, so parsing again after a refetch replaces the data instead of
     * appending duplicate provinces.
     */
    private void resolveAreaData(String response) {
        mListProvince.clear();
        mListProvinceId.clear();
        mListCity.clear();
        mListCityId.clear();
        mListDistinct.clear();
        mListDistinctId.clear();

        // Expects data.info to be an array of provinces. Each province holds id, name and a child
        // array of cities, and each city holds its own child array of districts with id and name.
        JsonData jsonData = JsonData.create(response);
        JsonData data = jsonData.optJson("data");
        JsonData info = data.optJson("info");

        // A missing or empty info array leaves every list empty; the address row then calls
        // getArea instead of opening the picker.
        if (null != info && info.length() > 0) {
            for (int i = 0; i < info.length(); i++) {
                JsonData province = info.optJson(i);
                String province_id = province.optString("id");
                String province_name = province.optString("name");
                mListProvince.add(province_name);
                mListProvinceId.add(province_id);

                // These per-province lists are added even when the province has no child array, so
                // all six lists keep the same length; a province without cities gets an empty city
                // list, which the picker checks as hasCity.
                ArrayList<String> listCity = new ArrayList<>();
                ArrayList<String> listCityId = new ArrayList<>();
                ArrayList<ArrayList<String>> listCityDistincts = new ArrayList<>();
                ArrayList<ArrayList<String>> listCityDistinctIds = new ArrayList<>();
                JsonData child = province.optJson("child");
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
                        // Every city, even one without districts, adds one name list and one id
                        // list, keeping the district lists aligned with listCity.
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

    @OnClick({R.id.layout_address, R.id.tv_cancel, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_address:
                // With data loaded, the picker opens unless one is already showing. With no data,
                // the tap only starts a fetch, and the user must tap again once it arrives.
                if (mListProvince.size() > 0) {
                    if (mPvAddress != null && mPvAddress.isShowing()) {
                        return;
                    }
                    selectAddress();
                } else {
                    getArea();
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                // The form is posted only if all checks pass; a failed check has already shown its
                // own toast.
                if (checkForm()) {
                    save();
                }
                break;
        }
    }

    /**
     * Checks run in order: address, then name, then phone. The first failure shows a toast and
     * returns false, so only one message appears per tap. Province, city and district are not
     * checked here.
     */
    private boolean checkForm() {
        if (StringUtils.isEmpty(mEtAddress.getText().toString().trim())) {
            ToastUtils.show(this, "请输入详细地址");
            return false;
        } else if (StringUtils.isEmpty(mEtName.getText().toString().trim())) {
            ToastUtils.show(this, "请输入姓名");
            return false;
        } else if (!StringUtils.isPhone(mEtPhone.getText().toString().trim())) {
            ToastUtils.show(this, "请输入合法的手机号");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Token saved in shared preferences, or "" when none exists; save appends it to the edit URL.
     */
    public String getToken() {
        return PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
    }

    /**
     * Sends the trimmed text fields together with the current region ids; id is the value received
     * in the extras.
     */
    private void save() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("name", mEtName.getText().toString().trim());
        map.put("phone", mEtPhone.getText().toString().trim());
        map.put("province_id", mProvinceId);
        map.put("city_id", mCityId);
        map.put("district_id", mDistrictId);
        map.put("address", mEtAddress.getText().toString().trim());

        OkHttpUtils.post()
                .url(Url.EDIT + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(EditOrderInfoActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        // errorCode "0" means the edit was accepted: the server's nested
                        // message.message is shown and the activity closes.
                        if ("0".equals(errorCode)) {
                            ToastUtils.show(EditOrderInfoActivity.this, jsonData.optJson("message").optString("message"));
                            finish();
                        } else if ("-1".equals(errorCode)) {
                            ToastUtils.show(EditOrderInfoActivity.this, jsonData.optJson("message").optString("message"));
                            PreferenceHelper.write(EditOrderInfoActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            PreferenceHelper.write(EditOrderInfoActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(EditOrderInfoActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "-1");
                            Intent intent = new Intent(EditOrderInfoActivity.this, LoginActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if ("1".equals(errorCode)) {
                            ToastUtils.show(EditOrderInfoActivity.this, jsonData.optJson("message").optString("message"));
                        } else {
                            ToastUtils.show(EditOrderInfoActivity.this, jsonData.optJson("message").optString("message"));
                        }
                    }
                });
    }
}
