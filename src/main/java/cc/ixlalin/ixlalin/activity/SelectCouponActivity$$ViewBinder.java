/*
 * Binds the coupon-selection screen's views to the activity's fields and connects the back image
 * to its click handler. The unbinder it returns later releases them. bind looks up each required
 * view by id through the Finder, casts it to the field's type and stores it on the target. Only
 * the back image's view is kept on the unbinder, so that its listener can be cleared. unbind may
 * run only once, because the target reference is nulled after clearing and a second call throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class SelectCouponActivity$$ViewBinder<T extends cc.ixlalin.ixlalin.activity.SelectCouponActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description passed with each id names the field and method, so a missing view is
        // reported by its binding.
        view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
        target.mImgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'mImgBack'");
        // The back view is kept here so that unbind can detach the listener set below.
        unbinder.imgBackView = view;
        // Taps reach onViewClicked on the target through a debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit'");
        target.mTvEdit = (TextView) finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
        view = finder.findRequiredView(source, R.id.llayout_titlebar_root, "field 'mLlayoutTitlebarRoot'");
        target.mLlayoutTitlebarRoot = (LinearLayout) finder.castView(view, R.id.llayout_titlebar_root, "field 'mLlayoutTitlebarRoot'");
        view = finder.findRequiredView(source, R.id.lv_coupon, "field 'mLvCoupon'");
        target.mLvCoupon = (ListView) finder.castView(view, R.id.lv_coupon, "field 'mLvCoupon'");
        // viewTop is declared as a plain View, so it needs no cast.
        view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.viewTop = view;
        view = finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoData'");
        target.mRlNoData = (RelativeLayout) finder.castView(view, R.id.rl_no_data, "field 'mRlNoData'");
        return unbinder;
    }

    /**
     * Subclasses can override this to supply their own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.SelectCouponActivity>
            implements Unbinder {
        private T target;

        View imgBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is set to null after the first unbind, so a second call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // The click listener is detached before the field references are dropped, so the view
            // no longer calls back into the activity.
            imgBackView.setOnClickListener(null);
            target.mImgBack = null;
            target.mTvTitle = null;
            target.mTvEdit = null;
            target.mLlayoutTitlebarRoot = null;
            target.mLvCoupon = null;
            target.viewTop = null;
            target.mRlNoData = null;
        }
    }
}
