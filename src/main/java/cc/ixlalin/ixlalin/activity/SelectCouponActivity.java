/*
 * Shows the coupons passed in the launching intent and lets the user keep at most one selected by
 * tapping. On leaving, it writes the chosen coupon's id and amount into shared Constant fields.
 * onCreate binds the views, sizes the top spacer, sets the title and calls initView. initView
 * reads the current coupon id from the bundle, marks the matching coupon as selected and installs
 * the tap listener. The back image and the back key both scan the list and publish the last
 * selected entry, or empty strings when none is selected.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.SelectCouponAdapter;
import cc.ixlalin.ixlalin.contants.Constant;
import cc.ixlalin.ixlalin.eneity.CouponEntity;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;

import java.util.ArrayList;

public class SelectCouponActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.llayout_titlebar_root)
    LinearLayout mLlayoutTitlebarRoot;
    @BindView(R.id.lv_coupon)
    ListView mLvCoupon;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;

    private ArrayList<CouponEntity> mList = new ArrayList<>();
    private SelectCouponAdapter mAdapter;
    private String mId;
    /**
     * This starts true and is only ever set to false, so once a selection has been published in
     * this instance, the empty-string branch no longer runs.
     */
    private boolean isNoSelect = true;

    // Sizes the top spacer to the status bar height when the status bar is translucent
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            // The height is stored in the field declared below and is used as the spacer's exact
            // height.
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    private int mStatusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("选择优惠券");
        initView();
    }

    private void initView() {
        // equals is called on mId below, so it must be non-null whenever the list has entries.
        mId = getTextFromBundle("id");
        mList.clear();
        // The list is replaced by the intent's "discountList" extra, and the size check, adapter
        // and loop below all use it as non-null.
        mList = getIntent().getParcelableArrayListExtra("discountList");
        // An empty list shows the no-data layout and hides the list view.
        if(mList.size()>0){
            mRlNoData.setVisibility(View.GONE);
            mLvCoupon.setVisibility(View.VISIBLE);
        }else{
            mRlNoData.setVisibility(View.VISIBLE);
            mLvCoupon.setVisibility(View.GONE);

        }

        // The adapter receives this same list, so selection flags changed on mList entries appear
        // after notifyDataSetChanged.
        mAdapter = new SelectCouponAdapter(this, mList);
        mLvCoupon.setAdapter(mAdapter);
        // Every coupon whose id equals mId is preselected. For example, with mId "7" and ids "3"
        // and "7", only the second is selected.
        for (int i = 0; i < mList.size(); i++) {
            if (mId.equals(mList.get(i).getId())) {
                mList.get(i).setSelected(true);
            } else {
                mList.get(i).setSelected(false);
            }

        }
        mLvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap sets Constant.IS_FIRST to false, whether the coupon ends up selected or
                // not.
                Constant.IS_FIRST = false;
                // Toggle the tapped coupon; if it became selected, deselect all others
                mList.get(position).setSelected(!mList.get(position).isSelected());
                // For example, if the coupon at position 0 is selected and position 1 is tapped, 1
                // becomes true and the loop clears 0. Tapping an already-selected coupon just
                // turns it off and leaves none selected.
                if (mList.get(position).isSelected()) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (i == position) {
                            mList.get(i).setSelected(true);
                        } else {
                            mList.get(i).setSelected(false);
                        }
                    }
                }
                // The list is redrawn so the adapter shows the new flags.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // Every selected entry overwrites the Constant values, so the last selected one in list
        // order wins.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelected()) {
                isNoSelect = false;
                Constant.DISCOUNT_ID = mList.get(i).getId();
                Constant.DISCOUNT_MONEY=mList.get(i).getMoney();
            }
        }
        // Empty strings mark that no coupon was chosen.
        if (isNoSelect) {
            Constant.DISCOUNT_ID = "";
            Constant.DISCOUNT_MONEY="";
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same publishing scan as onViewClicked runs after the default back handling.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelected()) {
                isNoSelect = false;
                Constant.DISCOUNT_ID = mList.get(i).getId();
                Constant.DISCOUNT_MONEY=mList.get(i).getMoney();
            }
        }
        if (isNoSelect) {
            Constant.DISCOUNT_ID = "";
            Constant.DISCOUNT_MONEY="";
        }
        finish();
    }
}
