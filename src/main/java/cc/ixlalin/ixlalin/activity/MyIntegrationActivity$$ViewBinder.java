/*
 * Binds the activity's views and its back-button click from a layout source, and returns an
 * unbinder that clears them again. bind looks up each required view by id, casts it where the
 * field type needs it, and stores it on the target. It also puts a debounced click listener on the
 * back image that calls onViewClicked. The returned InnerUnbinder keeps that back view so unbind
 * can detach its listener, and a second unbind throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class MyIntegrationActivity$$ViewBinder<T extends MyIntegrationActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
        target.mViewTop = view;
        view = finder.findRequiredView(source, R.id.tv_integration_total, "field 'mTvIntegrationTotal'");
        target.mTvIntegrationTotal = finder.castView(view, R.id.tv_integration_total, "field 'mTvIntegrationTotal'");
        view = finder.findRequiredView(source, R.id.list_item, "field 'mListItem'");
        target.mListItem = finder.castView(view, R.id.list_item, "field 'mListItem'");
        view = finder.findRequiredView(source, R.id.freshLayout, "field 'mFreshLayout'");
        target.mFreshLayout = finder.castView(view, R.id.freshLayout, "field 'mFreshLayout'");
        view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        return unbinder;
    }

    /**
     * Subclasses can override this to return an InnerUnbinder subclass whose unbind(T) clears
     * further bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends MyIntegrationActivity> implements Unbinder {
        private T target;

        View backView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a repeat call fails here instead of
            // touching fields that are already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mViewTop = null;
            target.mTvIntegrationTotal = null;
            target.mListItem = null;
            target.mFreshLayout = null;
            backView.setOnClickListener(null);
        }
    }
}
