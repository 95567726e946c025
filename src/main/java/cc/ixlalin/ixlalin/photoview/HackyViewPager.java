/*
 * ViewPager that swallows the IllegalArgumentException its own touch interception can throw.
 */
package cc.ixlalin.ixlalin.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 大图浏览的 ViewPager，左右滑动切换图片；PhotoView 双指缩放时 ViewPager 抛出的 IllegalArgumentException 在这里接住
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
