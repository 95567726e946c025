/*
 * Shows the user's decoration orders as five swipeable pages, one MyOrderListFragment per status
 * code in STATUS, with a row of text tabs above them that stays in step with the pager. onCreate
 * binds the views, sizes the status-bar spacer, builds the pages in STATUS order and passes them
 * to showPages. showPages wires the adapter, the page-change listener and the tab clicks. Tabs and
 * pages are matched only by index, so the layout's tab order must follow STATUS.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.fragment.MyOrderListFragment;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修订单：按订单状态分页（待签字、待收货、施工中、待评价、已完成），每页一个 MyOrderListFragment
 */
public class MyOrderActivity extends FragmentActivity {
    /** 各页的订单状态，下标即页号 */
    private static final String[] STATUS = {"1", "2", "3", "4", "5"};

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.llayout_tabs)
    LinearLayout mLlayoutTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * On KitKat and later the status bar is made translucent, so this spacer takes the status
     * bar's height to keep the title below it; on older versions the spacer is removed from the
     * layout.
     */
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
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("我的订单");
        List<Fragment> pages = new ArrayList<>();
        // The page index equals the index in STATUS; for example, page 2 lists orders with status
        // "3".
        for (String status : STATUS) {
            pages.add(MyOrderListFragment.newInstance(status));
        }
        showPages(this, mViewPager, mLlayoutTabs, pages);
    }

    /**
     * 把各页放进 ViewPager，标签栏与页同步：点标签翻到那页，翻到的页的标签变橙色（商城订单也用它）
     */
    static void showPages(FragmentActivity activity, final ViewPager pager, final LinearLayout tabs,
                          final List<? extends Fragment> pages) {
        // The adapter returns the same fragment objects from the list instead of creating new ones
        // in getItem.
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            /**
             * 先把新页加进来（建好列表），再告诉它可见：否则可见的通知会让还没加入的页先 onCreate 而没有列表，
             * 页里 setUserVisibleHint 的加载就碰到空的列表
             */
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                finishUpdate(container);
                super.setPrimaryItem(container, position, object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(tabs, position);
            }
        });
        // Each tab's child index is captured as the page it opens, so tab i always turns to page
        // i.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int position = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(position);
                }
            });
        }
        // Setting the adapter does not fire onPageSelected for the starting page 0, so the first
        // tab is highlighted here directly.
        selectTab(tabs, 0);
    }

    /**
     * Every child of tabs is cast to TextView, so the tab row must hold only TextViews; the chosen
     * index turns orange and all others return to the common text color.
     */
    private static void selectTab(LinearLayout tabs, int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(ContextCompat.getColor(tabs.getContext(),
                    i == position ? R.color.home_tab_orange : R.color.common_text));
        }
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        finish();
    }
}
