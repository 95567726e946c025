/*
 * Builds one MallOrderListFragment per STATUS entry, in that order, each with this activity as its
 * listener, and hands them with the pager and tab row to MyOrderActivity.showPages. Page indexes
 * therefore match STATUS indexes, which setItem depends on when a fragment asks to jump to another
 * page.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.fragment.MallOrderListFragment;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城订单：按订单状态分页（待付款、待发货、待收货、已完成、已取消），每页一个 MallOrderListFragment。
 * 列表里确认收货、取消订单成功后经 setItem 转到已完成、已取消页。
 */
public class MallOrderActivity extends FragmentActivity implements MallOrderListFragment.GotoFinishedListener {
    /** 各页的订单状态，下标即页号 */
    private static final String[] STATUS = {"-1", "1", "2", "3", "4"};

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.llayout_tabs)
    LinearLayout mLlayoutTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private List<Fragment> mFragments = new ArrayList<>();

    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, StringUtils.getStatusBarHeight(getBaseContext()));
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("商城订单");
        for (String status : STATUS) {
            MallOrderListFragment fragment = MallOrderListFragment.newInstance(status);
            // This is how a fragment reaches setItem after confirming receipt or cancelling an
            // order.
            fragment.setGotoListener(this);
            mFragments.add(fragment);
        }
        MyOrderActivity.showPages(this, mViewPager, mLlayoutTabs, mFragments);
        // With five pages the limit is 4, so every page stays attached and moving between tabs
        // does not tear down a list's view.
        mViewPager.setOffscreenPageLimit(STATUS.length - 1);
    }

    @Override
    public void setItem(int position) {
        // position is a page index into STATUS, e.g. 3 shows the page built for status "3".
        mViewPager.setCurrentItem(position);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        finish();
    }
}
