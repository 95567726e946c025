/*
 * Shows the user's addresses as a paged list with ten rows per request, sending getToken() in
 * every request URL. Rows can be edited, deleted or sent to the default-address endpoint, and when
 * the screen is opened with from equal to "1" a row can be picked and posted back through an
 * event. onResume resets the paging state and calls getData. Each response appends one page to the
 * adapter, and a full page arms the scroll listener to fetch the next page once the list rests on
 * its last row. Delete and default calls reset the same state and reload from page one. An
 * errorCode of "-1" on any request clears the stored login flags and opens the login screen.
 */
package cc.ixlalin.ixlalin.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.AddressAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.AddressEneity;
import cc.ixlalin.ixlalin.eventbus.EventFactory;
import cc.ixlalin.ixlalin.inter.OnItemChickListener;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AddressListActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.list_address)
    ListView mListAddress;
    @BindView(R.id.rlayout_no_data)
    RelativeLayout mRlayoutNoData;
    @BindView(R.id.view_top)
    View viewTop;
    private Dialog dialog;
    /**
     * Holds only the rows parsed from the latest response and is cleared before each page is
     * parsed, while the adapter accumulates rows across pages.
     */
    private List<AddressEneity> mData = new ArrayList<>();
    private AddressAdapter mAdapter;
    /**
     * Index of the last visible row, updated on every scroll callback. It is compared against
     * mItemCount to detect that the bottom of the list has been reached.
     */
    private int mLastItem;
    /**
     * One-based page number sent as the "page" parameter, advanced only after a full page of ten
     * rows arrives.
     */
    private int mCurrentPage = 1;
    /**
     * A value of 1 means another page may be requested; onScrollStateChanged sets it to 0 as it
     * posts the request, so further idle events cannot queue a second load.
     */
    private int mReachLastPositionCount = 0;
    /**
     * Adapter row count after the latest append, compared with mLastItem + 1 to recognise the
     * final row.
     */
    private int mItemCount = 0;
    private int mStatusBarHeight = 0;
    /**
     * Copied from the "from" extra in onCreate and checked in the row click listener.
     */
    private String mFrom = "";
    /**
     * A message with what equal to 1 runs getData, so the next-page load triggered by scrolling
     * runs from the message queue rather than inside the scroll callback.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    getData();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * On KitKat and above, gives viewTop the status bar's height so content starts below the
     * translucent status bar set in onCreate; on older versions the spacer is hidden.
     */
    private void setTopLayout() {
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
        setContentView(R.layout.activity_address_list);
        // Binding must come before setTopLayout and every use of the @BindView fields, which stay
        // null until this call.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("地址管理");
        mFrom = getTextFromBundle("from");
        mAdapter = new AddressAdapter(this);
        mListAddress.setAdapter(mAdapter);
        mListAddress.setOnScrollListener(this);
        // The adapter reports a type code with each row action: "1" opens AddAddressActivity with
        // the id and from "edit", "2" asks for delete confirmation, "3" calls toDefault, and any
        // other code is ignored.
        mAdapter.setOnItemChickListener(new OnItemChickListener() {
            @Override
            public void onItemClick(String addressId, String type) {
                if (type.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", addressId);
                    bundle.putString("from", "edit");
                    openActivity(AddAddressActivity.class, bundle);
                } else if (type.equals("2")) {

                    showDeleteDialog(addressId);
                } else if (type.equals("3")) {

                    toDefault(addressId);
                }
            }
        });
        // In any mode other than selection, a plain row tap does nothing; in selection the tapped
        // entity is posted through EventFactory and the screen closes.
        mListAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A "from" of "1" marks the selection mode.
                if (mFrom.equals("1")) {
                    EventFactory.sendSelectAddress((AddressEneity) mAdapter.getItem(i));
                    finish();
                }
            }
        });
    }

    private void showDeleteDialog(final String addressId) {
        View view = getLayoutInflater().inflate(R.layout.dialog_redeem_commit, null);//通过XML布局文件设置弹出框背景布局
        TextView tvYes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
        txtTitle.setText("确认删除地址");
        txtContent.setVisibility(View.GONE);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null || dialog.isShowing()) {
                    // Passes the dialog along so toDelete can dismiss it again when the response
                    // arrives.
                    toDelete(addressId, dialog);
                    dialog.dismiss();
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null || dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //获取当前Activity所在的窗体
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        //获取dialog的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口宽度为屏幕宽度的80%
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.80);
        // With the width set just above, a 1080 px wide display gives (int)(1080 * 0.80) = 864 px,
        // and a y offset of 0 leaves the CENTER gravity unshifted.
        lp.y = 0;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * Sends a GET with the token and address id. Network errors are ignored, "0" reloads the list,
     * "-1" signs the user out, and any other code shows the server's message.message text.
     */
    private void toDefault(String addressId) {
        OkHttpUtils.get().url(Url.ADDRESS_DEFAULT + getToken() + "&id=" + addressId).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errerCode = jsonData.optString("errorCode");
                        if (errerCode.equals("0")) {

                            // Every paging field is reset before getData so the reload starts at
                            // page 1 with an empty adapter; without removeAll the fresh rows would
                            // be appended after the stale ones.
                            mCurrentPage = 1;
                            mData.clear();
                            mAdapter.removeAll();
                            mReachLastPositionCount = 0;
                            mItemCount = 0;
                            getData();
                        } else if (errerCode.equals("-1")) {
                            // The three login flags are cleared in shared preferences before
                            // LoginActivity opens, with from set to "-1".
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

    /**
     * Deletes the address on the server, then reloads from page 1. A network failure is silently
     * ignored here.
     */
    private void toDelete(String addressId, final Dialog dialog) {
        OkHttpUtils.get().url(Url.ADDRESS_DELETE + getToken() + "&id=" + addressId).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errerCode = jsonData.optString("errorCode");

                        // The dialog is dismissed whatever the errorCode is, before the result is
                        // handled.
                        if (dialog != null) {

                            dialog.dismiss();
                        }
                        // Same reset and reload as after a successful default change, so the
                        // deleted row disappears and numbering restarts at page 1.
                        if (errerCode.equals("0")) {

                            mCurrentPage = 1;
                            mData.clear();
                            mAdapter.removeAll();
                            mReachLastPositionCount = 0;
                            mItemCount = 0;
                            getData();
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
                    }
                });
    }

    /**
     * Runs after onCreate and on every return to this screen, so the list is refetched from page 1
     * and shows changes made in AddAddressActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mCurrentPage = 1;
        mData.clear();
        mAdapter.removeAll();
        mReachLastPositionCount = 0;
        mItemCount = 0;
        getData();
        // Logs the from value under tag "00000".
        Log.i("00000", mFrom);
    }

    /**
     * POSTs page and rows=10 with the token in the URL. On errorCode "0" it turns data.info into
     * entities and appends them, "-1" takes the sign-out path, and any other code shows the
     * server's message.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + mCurrentPage);
        map.put("rows", "10");
        OkHttpUtils.post().url(Url.ADDRESS_LIST + getToken()).params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed next page may be asked for again from the list's end.
                        if (mCurrentPage > 1) {
                            mReachLastPositionCount = 1;
                        }
                        ToastUtils.show(context, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errerCode = jsonData.optString("errorCode");
                        if (errerCode.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            String default_address_id = data.optString("default_address_id");
                            JsonData info = data.optJson("info");
                            // Only this response's rows are collected, because the adapter already
                            // holds the earlier pages.
                            mData.clear();
                            mRlayoutNoData.setVisibility(View.GONE);
                            // An empty or missing info shows the no-data layout only on page 1; on
                            // a later page the list stays as it is and no further load is armed.
                            if (info != null && info.length() > 0) {
                                mListAddress.setVisibility(View.VISIBLE);
                                for (int i = 0; i < info.length(); i++) {
                                    JsonData item_data = info.optJson(i);
                                    String addressId = item_data.optString("id");
                                    String name = item_data.optString("name");
                                    String phone = item_data.optString("phone");
                                    // The display region joins the province, city and district
                                    // names into one string, while the three ids are kept
                                    // separately.
                                    String province_name = item_data.optString("province_name") + item_data.optString("city_name") + item_data.optString("district_name");
                                    String address = item_data.optString("address");
                                    String province_id = item_data.optString("province_id");
                                    String city_id = item_data.optString("city_id");
                                    String district_id = item_data.optString("district_id");
                                    // A row is marked "1" when its id equals
                                    // data.default_address_id and "0" otherwise, so at most the
                                    // row with that id is flagged.
                                    if (default_address_id.equals(addressId)) {
                                        AddressEneity addressEneity = new AddressEneity(addressId, name, phone, address, "1", province_id, city_id, district_id, province_name);
                                        mData.add(addressEneity);
                                    } else {
                                        AddressEneity addressEneity = new AddressEneity(addressId, name, phone, address, "0", province_id, city_id, district_id, province_name);
                                        mData.add(addressEneity);
                                    }
                                }
                                mAdapter.append(mData);
                                // For example, after two pages of ten rows the count is 20, so the
                                // next load needs mLastItem to be 19.
                                mItemCount = mAdapter.getCount();
                                // Only a full page of ten rows arms the next load and advances the
                                // page; a short page, such as 7 rows, leaves loading disarmed and
                                // ends the list.
                                if (info.length() >= 10) {
                                    mAdapter.notifyDataSetChanged();
                                    mReachLastPositionCount = 1;
                                    mCurrentPage++;
                                }
                            } else {
                                if (mCurrentPage == 1) {
                                    mRlayoutNoData.setVisibility(View.VISIBLE);
                                    mListAddress.setVisibility(View.GONE);
                                }
                            }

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
                    }
                });
    }

    /**
     * The back image finishes the screen, and the add button opens AddAddressActivity with from
     * set to "add".
     */
    @OnClick({R.id.img_back, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_add:
                Bundle bundle = new Bundle();
                bundle.putString("from", "add");
                openActivity(AddAddressActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // A load needs the last visible row to be the adapter's last row and loading to be armed.
        // With 20 rows, onScroll must have set mLastItem to 19. The request is posted only when
        // scrolling comes to rest.
        if (mLastItem + 1 == mItemCount && mReachLastPositionCount == 1) {
            // 判断滚动停止状态
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    myHandler.sendEmptyMessage(1);
                    mReachLastPositionCount = 0;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the bottom visible row; for example, a first visible row of 12 with 8 rows on
        // screen gives 19.
        mLastItem = firstVisibleItem + visibleItemCount - 1;
    }
}
