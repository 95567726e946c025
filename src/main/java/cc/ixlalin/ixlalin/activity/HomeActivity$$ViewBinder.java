/*
 * Binds HomeActivity's content frame and tab bar by id; with no click bindings, the unbinder only
 * clears the two fields.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // A missing id fails here, with the quoted field name in the error.
        view = finder.findRequiredView(source, R.id.flayout_content, "field 'mFlayoutContent'");
        target.mFlayoutContent = finder.castView(view, R.id.flayout_content, "field 'mFlayoutContent'");
        view = finder.findRequiredView(source, R.id.llayout_tab_bar, "field 'mLlayoutTabBar'");
        target.mLlayoutTabBar = finder.castView(view, R.id.llayout_tab_bar, "field 'mLlayoutTabBar'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends HomeActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Calling unbind twice throws because target is cleared after the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mFlayoutContent = null;
            target.mLlayoutTabBar = null;
        }
    }
}
