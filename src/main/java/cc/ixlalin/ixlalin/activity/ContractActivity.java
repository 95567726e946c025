/*
 * Shows one contract's details. It binds the layout, sizes a status-bar spacer, then posts the
 * contract id from the launch bundle to the contract-details endpoint. On a success code it fills
 * the header text views, loads the HTML body into a WebView, loads the signature and stamp images,
 * and sorts the returned items into three lists: main materials, secondary materials and labour.
 * Each list backs a MaterialAdapter created in initView, and the adapters hold the same list
 * objects that getData appends to, so initView must run before the response arrives; each adapter
 * is told to refresh once parsing ends. A session-expired code clears the login flags and opens
 * the login screen.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.MaterialAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.MaterialBean;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;
import cc.ixlalin.ixlalin.view.MyListView;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ContractActivity extends BaseActivity {
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.txt_contract_name)
    TextView mTxtContractName;
    @BindView(R.id.txt_no)
    TextView mTxtNo;
    @BindView(R.id.txt_date)
    TextView mTxtDate;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    @BindView(R.id.txt_party_a)
    TextView mTxtPartyA;
    @BindView(R.id.txt_party_a_phone)
    TextView mTxtPartyAPhone;
    @BindView(R.id.txt_party_a_address)
    TextView mTxtPartyAAddress;
    @BindView(R.id.txt_party_b)
    TextView mTxtPartyB;
    @BindView(R.id.txt_represent)
    TextView mTxtRepresent;
    @BindView(R.id.txt_party_b_phone)
    TextView mTxtPartyBPhone;
    @BindView(R.id.txt_service_title)
    TextView mTxtServiceTitle;
    @BindView(R.id.list_main_material)
    MyListView mListMainMaterial;
    @BindView(R.id.list_second_material)
    MyListView mListSecondMaterial;
    @BindView(R.id.list_labour)
    MyListView mListLabourCost;
    @BindView(R.id.txt_manager_cost)
    TextView mTxtManagerCost;
    @BindView(R.id.txt_contract_details)
    WebView mTxtContractDetails;
    @BindView(R.id.layout_sign)
    View mLayoutSign;
    @BindView(R.id.img_sign_a)
    ImageView mImgSignA;
    @BindView(R.id.img_sign_b)
    ImageView mImgSignB;
    @BindView(R.id.img_stamp)
    ImageView mImgStamp;

    /**
     * Created in initView and refreshed at the end of every response, whatever its error code.
     */
    private MaterialAdapter mMainMaterialAdapter;
    private MaterialAdapter mSecondMaterialAdapter;
    private MaterialAdapter mLabourCostAdapter;

    /**
     * Backing lists shared by reference with the adapters; rows are only appended, so the adapters
     * see them without being reassigned.
     */
    private List<MaterialBean> mMainMaterialList = new ArrayList<>();
    private List<MaterialBean> mSecondMaterialList = new ArrayList<>();
    private List<MaterialBean> mLabourCostList = new ArrayList<>();
    /**
     * Contract id read from the launch bundle key "id" and sent as the request's only form
     * parameter.
     */
    private String mId;
    //沉浸式状态栏
    private int mStatusBarHeight = 0;

    /**
     * 设置顶部透明布局高度
     */
    private void setTopLayout() {
        // On API 19 (KitKat) and up, the spacer is shown at the status bar's height so the content
        // below it clears the translucent status bar set in onCreate; on older versions the spacer
        // is removed from layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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
        setContentView(R.layout.activity_contract);
        // Binding must come before any use of the annotated fields below, which are null until
        // then.
        ButterKnife.bind(this);
        mTvTitle.setText("合同");
        //沉浸式状态栏
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);

        // getData sends this id, and initView must run first because the response callback
        // refreshes the adapters that initView creates.
        mId = getTextFromBundle("id");
        initView();
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        // The progress indicator is closed again in both the error and the response callbacks.
        showProgress();
        // The token is appended straight to the endpoint URL while the id goes as a POST form
        // parameter; the callback runs later, after onCreate has returned.
        OkHttpUtils.post().url(Url.CONTRACT_DETAILS + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only hides the progress indicator; the views keep their layout
                // defaults and the lists stay empty.
                closeProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData data = JsonData.create(response);
                String errorCode = data.optString("errorCode");
                // "0" is the success code; "-1" is handled below as a lost login, and any other
                // code shows the server message.
                if ("0".equals(errorCode)) {
                    //合同基本信息
                    data = data.optJson("data");
                    // info holds the header fields and the contract body; other holds the item
                    // arrays and the manager fee.
                    JsonData info = data.optJson("info");
                    //材料列表等信息
                    JsonData other = data.optJson("other");
                    //合同名称
                    mTxtContractName.setText(info.optString("contract_name"));
                    mTxtNo.setText(info.optString("contract_no"));
                    mTxtDate.setText(info.optString("sign_time"));
                    // The site line joins province, city and district with a middle dot, e.g.
                    // A·B·C, while Party A's address below concatenates the same parts plus the
                    // street address with no separator.
                    mTxtAddress.setText(info.optString("province_name") + "·"
                            + info.optString("city_name") + "·"
                            + info.optString("district_name"));

                    mTxtPartyA.setText(info.optString("user_name"));
                    mTxtPartyAPhone.setText(info.optString("user_phone"));
                    mTxtPartyAAddress.setText(info.optString("province_name")
                            + info.optString("city_name")
                            + info.optString("district_name")
                            + info.optString("address"));
                    // Party B's name is a fixed string rather than a field of the response.
                    mTxtPartyB.setText("示例装修");
                    mTxtRepresent.setText(info.optString("authorizer_name"));
                    mTxtPartyBPhone.setText(info.optString("authorizer_phone"));
                    // The contract body is server HTML shown in a WebView as UTF-8; loaded with a
                    // base URL, its '#' and '%' need no percent-encoding.
                    mTxtContractDetails.loadDataWithBaseURL(null, info.optString("content"), "text/html", "UTF-8", null);

                    // The signature block is hidden only when is_sign is exactly "0"; any other
                    // value shows it.
                    mLayoutSign.setVisibility("0".equals(info.optString("is_sign")) ? View.GONE : View.VISIBLE);
                    String sign_a_url = info.optString("sign_name");
                    String sign_b_url = info.optString("authorizer_sign_name");
                    String stamp_url = info.optString("stamp");
                    // Each image path is relative and gets the image host prefixed; an empty or
                    // null path skips the load, so that ImageView keeps whatever it already shows.
                    if (sign_a_url != null && sign_a_url.length() > 0) {
                        Picasso.with(context).load(Url.URL_IMAGE + sign_a_url).into(mImgSignA);
                    }
                    if (sign_b_url != null && sign_b_url.length() > 0) {
                        Picasso.with(context).load(Url.URL_IMAGE + sign_b_url).into(mImgSignB);
                    }
                    if (stamp_url != null && stamp_url.length() > 0) {
                        Picasso.with(context).load(Url.URL_IMAGE + stamp_url).into(mImgStamp);
                    }

                    MaterialBean materialBean;
                    JsonData item;
                    // Store materials carry only a name, so their quantity and price are blank
                    // strings, and they join the main-material list ahead of any main items from
                    // the material array.
                    JsonData store_material = other.optJson("store_material");
                    Log.e("jkj", store_material.length() + "");
                    for (int i = 0; i < store_material.length(); i++) {
                        item = store_material.optJson(i);
                        materialBean = new MaterialBean();

                        materialBean.setName(item.optString("name"));
                        materialBean.setNum("");
                        materialBean.setPrice("");
                        mMainMaterialList.add(materialBean);
                    }
                    JsonData material = other.optJson("material");
                    for (int i = 0; i < material.length(); i++) {
                        item = material.optJson(i);
                        materialBean = new MaterialBean();

                        // Name and unit are joined with a slash, e.g. name "Tile" and unit "m2"
                        // give "Tile/m2"; amount_price gets the currency suffix appended.
                        materialBean.setName(item.optString("name") + "/" + item.optString("unit"));
                        materialBean.setNum(item.optString("amount"));
                        materialBean.setPrice(item.optString("amount_price") + "元");
                        // Rows of type "1" go to main materials and rows of type "2" to secondary
                        // materials; rows of any other type are parsed but not shown.
                        String type = item.optString("type");
                        if ("1".equals(type)) {//主材
                            mMainMaterialList.add(materialBean);
                        } else if ("2".equals(type)) {//辅材
                            mSecondMaterialList.add(materialBean);
                        }
                    }

                    JsonData mancost = other.optJson("mancost");//人工费
                    for (int i = 0; i < mancost.length(); i++) {
                        item = mancost.optJson(i);
                        materialBean = new MaterialBean();

                        // Labour rows get type "1", a name and a priced amount, but no quantity.
                        materialBean.setType("1");
                        materialBean.setName(item.optString("name"));
                        materialBean.setPrice(item.optString("price") + "元");
                        mLabourCostList.add(materialBean);
                    }
                    // The manager fee is a single value under other, shown with the same currency
                    // suffix as the list prices.
                    mTxtManagerCost.setText(other.optString("manager_price") + "元");
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, data.optJson("message").optString("message"));
                    // Code "-1" logs the user out locally: all three login flags are reset to
                    // false before the login screen opens with from set to "-1".
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    openActivity(LoginActivity.class, bundle);
                } else {
                    ToastUtils.show(context, data.optJson("message").optString("message"));
                }
                // These calls run for every code, so after an error the lists are refreshed
                // unchanged; the progress indicator is closed last.
                mMainMaterialAdapter.notifyDataSetChanged();
                mSecondMaterialAdapter.notifyDataSetChanged();
                mLabourCostAdapter.notifyDataSetChanged();
                closeProgress();
            }
        });
    }

    private void initView() {
        // Each adapter is handed the list object itself, which getData later fills in place;
        // assigning a new list to the field instead would leave the adapter showing the old one.
        mMainMaterialAdapter = new MaterialAdapter(this, mMainMaterialList);
        mListMainMaterial.setAdapter(mMainMaterialAdapter);
        mSecondMaterialAdapter = new MaterialAdapter(this, mSecondMaterialList);
        mListSecondMaterial.setAdapter(mSecondMaterialAdapter);
        mLabourCostAdapter = new MaterialAdapter(this, mLabourCostList);
        mListLabourCost.setAdapter(mLabourCostAdapter);
    }

    /**
     * The generated binder routes clicks on img_back here, and the handler simply finishes the
     * activity.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
