/*
 * Binds the three text views of an AcceptanceFormAdapter row holder by id and returns an unbinder
 * that sets them back to null. Each lookup throws if the row layout lacks the id.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class AcceptanceFormAdapter$ViewHolder$$ViewBinder<T extends AcceptanceFormAdapter.ViewHolder> implements ViewBinder<T> {

    /**
     * Each view is looked up and cast to the field's declared type; a view of another type makes
     * castView throw.
     */
    @Override public Unbinder bind(final Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
        target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
        view = finder.findRequiredView(source, R.id.txt_status, "field 'mTxtStatus'");
        target.mTxtStatus = finder.castView(view, R.id.txt_status, "field 'mTxtStatus'");
        view = finder.findRequiredView(source, R.id.txt_content, "field 'mTxtContent'");
        target.mTxtContent = finder.castView(view, R.id.txt_content, "field 'mTxtContent'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AcceptanceFormAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * The target is cleared after the first call, so a second unbind throws instead of running
         * twice.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulling the fields lets the row views be released even while the holder itself is still
         * referenced.
         */
        protected void unbind(T target) {
            target.mTxtName = null;
            target.mTxtStatus = null;
            target.mTxtContent = null;
        }
    }
}
