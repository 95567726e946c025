/*
 * Drives a banner. It finds the pager and dot indicator inside a SliderBanner, fills the pager
 * from its own copy of the items, and keeps the dots on the selected page. It can also flip pages
 * on a timer run by a Handler tied to the thread that built it. play is the only way to load data:
 * it stops the timer, replaces the items, rebuilds every page and restarts the timer when asked.
 */
package cc.ixlalin.ixlalin.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.json.JsonData;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：把一组条目（JsonData，图片地址在 "image_path"）放进 SliderBanner 的 ViewPager，
 * 圆点跟随当前页，可自动翻页；点击一张图时把它的位置和条目交给 OnItemClickListener
 */
public class MainSliderBanner {

    /** 自动翻页的间隔（毫秒） */
    private static final int INTERVAL = 3000;

    private Context mContext;
    private ViewPager mPager;
    private DotView mDotView;
    private List<JsonData> mItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Handler mHandler = new Handler();
    /**
     * Moves one page on and posts itself again every INTERVAL ms. The modulo wraps from the last
     * page back to the first, for example with 3 items (2 + 1) % 3 = 0.
     */
    private Runnable mNext = new Runnable() {
        @Override
        public void run() {
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mItems.size());
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position, Object itemData);
    }

    public MainSliderBanner(SliderBanner sliderBanner, Context context) {
        mContext = context;
        // The SliderBanner must contain a ViewPager and a DotView with these ids, or these casts
        // and the calls after them fail.
        mPager = (ViewPager) sliderBanner.findViewById(R.id.slider_banner_pager);
        mDotView = (DotView) sliderBanner.findViewById(R.id.slider_banner_indicator);
        mPager.setAdapter(new BannerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mDotView.setSelectedIndex(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 换上新的一组条目（JSON 数组），从第一张开始；autoPlay 时多于一张便自动翻页
     */
    public void play(JsonData data, boolean autoPlay) {
        // Removing any pending step first means repeated calls never leave two timers running. It
        // also keeps the runnable from firing while the list is being replaced.
        mHandler.removeCallbacks(mNext);
        mItems.clear();
        // Each element of the JSON array becomes one page.
        for (int i = 0; i < data.length(); i++) {
            mItems.add(data.optJson(i));
        }
        // The adapter is notified before moving to page 0 so the pager knows the new count.
        // Because getItemPosition answers POSITION_NONE, every old page is dropped and rebuilt.
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0);
        mDotView.setCount(mItems.size());
        // With one item or none the timer stays off, since there is nothing to flip to. With none,
        // the modulo in mNext would divide by zero.
        if (autoPlay && mItems.size() > 1) {
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page and its view
            // are the same object.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // 换了数据后重建所有页
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty image_path leaves that page blank.
            String path = mItems.get(position).optString("image_path");
            if (path.length() > 0) {
                Picasso.with(mContext).load(path).into(image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is fixed when the page is built. Pages are rebuilt after
                        // every play, so it always indexes the current list.
                        mOnItemClickListener.onItemClick(position, mItems.get(position));
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
