/*
 * Connects DesignSketchActivity's annotated fields to the views of an inflated layout and routes
 * the back button's clicks to the activity's onViewClicked. bind looks up each required view by id
 * in source and casts it to the field's type where needed. It keeps the back button in the
 * returned unbinder, whose unbind later nulls those fields and detaches the listener; a second
 * unbind call throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

/**
 * 精品效果图
 */
public class DesignSketchActivity$$ViewBinder<T extends DesignSketchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // in that failure message.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = finder.castView(view, R.id.list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        // viewTop is declared as a plain View, so no cast is needed.
        target.viewTop = view;
        view = finder.findRequiredView(source, R.id.freshLayout, "field 'mFreshLayout'");
        target.mFreshLayout = finder.castView(view, R.id.freshLayout, "field 'mFreshLayout'");
        view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        // The activity has no field for the back button, so the unbinder keeps this reference to
        // clear its listener later.
        unbinder.imgBackView = view;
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

    protected static class InnerUnbinder<T extends DesignSketchActivity> implements Unbinder {
        private T target;

        View imgBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks bindings that are already cleared, so a repeated unbind fails
            // here instead of working on nothing.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.mTvTitle = null;
            target.mList = null;
            target.viewTop = null;
            target.mFreshLayout = null;
            // Detaching the listener drops the anonymous class's hold on the activity through the
            // captured target.
            this.imgBackView.setOnClickListener(null);
        }
    }
}
