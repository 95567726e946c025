package cc.ixlalin.ixlalin.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 轮播图的容器。布局里放一个 ViewPager（id slider_banner_pager）和其上的圆点指示器 DotView
 * （id slider_banner_indicator）；由 MainSliderBanner 填充和轮播
 */
public class SliderBanner extends RelativeLayout {

    /**
     * Only the layout constructor exists, so this view can be inflated from XML but not created
     * with new from code.
     */
    public SliderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
