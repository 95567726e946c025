/*
 * Shows a swipeable gallery of the image strings passed in the launching intent, one fragment page
 * each, opening at the requested index. onCreate reads the "images", "position" and "type" extras,
 * builds the pager adapter over the list, and attaches a page listener that rewrites the
 * "current/total" indicator on each selection. The pager's current page goes into the saved state
 * bundle and is read back on recreation, before setCurrentItem runs.
 */
package cc.ixlalin.ixlalin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.photoview.HackyViewPager;
import cc.ixlalin.ixlalin.photoview.ImageDetailFragment;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SpaceImageDetailActivity extends FragmentActivity {
    private static final String STATE_POSITION = "STATE_POSITION";
    private int pagerPosition;
    private TextView indicator;
    private ArrayList<String> mDatas;
    private HackyViewPager mPager;
    private View viewTop;
    private int mStatusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pager);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        // The cast is unchecked; if the extra is absent, mDatas stays null and the adapter reports
        // zero pages.
        mDatas = (ArrayList<String>) getIntent().getSerializableExtra("images");
        pagerPosition = getIntent().getIntExtra("position", 0);
        mPager = findViewById(R.id.pager);
        viewTop = findViewById(R.id.view_top);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), mDatas);
        mPager.setAdapter(adapter);
        indicator = findViewById(R.id.indicator);
        // The indicator shows only when the type extra is "0"; the same type string is also handed
        // to every page fragment in getItem.
        indicator.setVisibility(getIntent().getStringExtra("type").equals("0")?View.VISIBLE:View.GONE);
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so one is added: selecting index 2 of a 5-item list
                // formats the string with 3 and 5.
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A saved position overrides the intent's position, so after recreation the pager returns
        // to the page last shown rather than the one first requested.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the live page index under STATE_POSITION, which onCreate reads back.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Builds pages on demand: getItem creates an ImageDetailFragment for the string at each
     * position.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list counts as no pages.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position).toString();
            return ImageDetailFragment.newInstance(url, getIntent().getStringExtra("type"));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
