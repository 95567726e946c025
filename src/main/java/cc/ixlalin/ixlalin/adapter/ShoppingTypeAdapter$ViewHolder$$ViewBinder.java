/*
 * Binds the one TextView of a ShoppingTypeAdapter.ViewHolder to txt_type in a row view and returns
 * an InnerUnbinder that clears it. bind looks the id up through the Finder, casts it and stores it
 * in the holder. The unbinder nulls the field on its first unbind and refuses any later call.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class ShoppingTypeAdapter$ViewHolder$$ViewBinder<T extends ShoppingTypeAdapter.ViewHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Fails with the quoted field description when the layout has no txt_type view.
        view = finder.findRequiredView(source, R.id.txt_type, "field 'mTxtType'");
        target.mTxtType = finder.castView(view, R.id.txt_type, "field 'mTxtType'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ShoppingTypeAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A repeated unbind throws, because the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mTxtType = null;
        }
    }
}
