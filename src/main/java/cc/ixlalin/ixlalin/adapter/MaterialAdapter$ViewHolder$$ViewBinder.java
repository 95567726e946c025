/*
 * Fills the name, quantity and price TextViews of a MaterialAdapter.ViewHolder from a row view and
 * clears them later. bind resolves each id through the Finder, casts it and stores it in the
 * holder. It returns an InnerUnbinder that nulls those three fields on its single allowed unbind.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class MaterialAdapter$ViewHolder$$ViewBinder<T extends MaterialAdapter.ViewHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup fails with the quoted field description if the layout lacks the id, so the
        // layout must hold txt_name, txt_num and txt_price.
        view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
        target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
        view = finder.findRequiredView(source, R.id.txt_num, "field 'mTxtNum'");
        target.mTxtNum = finder.castView(view, R.id.txt_num, "field 'mTxtNum'");
        view = finder.findRequiredView(source, R.id.txt_price, "field 'mTxtPrice'");
        target.mTxtPrice = finder.castView(view, R.id.txt_price, "field 'mTxtPrice'");
        return unbinder;
    }

    /**
     * Kept as a separate step so a subclass can supply its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MaterialAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Unbinding twice throws, because the first call cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mTxtName = null;
            target.mTxtNum = null;
            target.mTxtPrice = null;
        }
    }
}
