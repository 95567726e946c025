/*
 * Connects DiaryActivity's annotated fields to the views of an inflated layout and routes clicks
 * on img_device to the activity's onViewClicked. bind looks up each required view by id in source
 * and casts it where the field type needs it. It keeps the clickable view in the returned
 * unbinder, whose unbind later nulls the fields and removes the listener; a second unbind call
 * throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

/**
 * 我的日记
 */
public class DiaryActivity$$ViewBinder<T extends DiaryActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // in that failure message.
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = finder.castView(view, R.id.list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.rlayout_no_data, "field 'mRlayoutNoData'");
        target.mRlayoutNoData = finder.castView(view, R.id.rlayout_no_data, "field 'mRlayoutNoData'");
        view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        // viewTop is declared as a plain View, so no cast is needed.
        target.viewTop = view;
        view = finder.findRequiredView(source, R.id.freshLayout, "field 'mFreshLayout'");
        target.mFreshLayout = finder.castView(view, R.id.freshLayout, "field 'mFreshLayout'");
        view = finder.findRequiredView(source, R.id.img_device, "method 'onViewClicked'");
        // The activity has no field for this view, so the unbinder keeps the reference to clear
        // its listener later.
        unbinder.imgDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        return unbinder;
    }

    /**
     * Being protected, this lets a subclass supply its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends DiaryActivity> implements Unbinder {
        private T target;

        View imgDeviceView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks bindings that are already cleared, so a second unbind fails
            // instead of acting again.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.mList = null;
            target.mRlayoutNoData = null;
            target.viewTop = null;
            target.mFreshLayout = null;
            // Removing the listener drops its captured reference to the activity.
            this.imgDeviceView.setOnClickListener(null);
        }
    }
}
