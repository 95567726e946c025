/*
 * Binds the subject and date TextViews of a MyIntegrationAdapter.ViewHolder to txt_subject and
 * txt_date in a row view. bind looks each up through the Finder, casts and assigns it, and returns
 * an InnerUnbinder. That unbinder nulls both fields on its one permitted unbind.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class MyIntegrationAdapter$ViewHolder$$ViewBinder<T extends MyIntegrationAdapter.ViewHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Fails with the quoted field description if the row layout lacks the id.
        view = finder.findRequiredView(source, R.id.txt_subject, "field 'mTxtSubject'");
        target.mTxtSubject = finder.castView(view, R.id.txt_subject, "field 'mTxtSubject'");
        view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
        target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
        return unbinder;
    }

    /**
     * Kept separate so a subclass can return a different unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MyIntegrationAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second call throws because the first set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mTxtSubject = null;
            target.mTxtDate = null;
        }
    }
}
