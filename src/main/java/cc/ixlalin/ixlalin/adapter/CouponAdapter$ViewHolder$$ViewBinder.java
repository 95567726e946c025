/*
 * Binds the four views of a CouponAdapter row holder by id: the amount, type and date texts and
 * the selection image. The unbinder it returns clears them, and it may be used only once.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ViewBinder<T> {

    /**
     * Each field is filled from a required lookup followed by a typed cast; either step throws if
     * the row layout does not match.
     */
    @Override public Unbinder bind(final Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.txt_money, "field 'mTxtMoney'");
        target.mTxtMoney = finder.castView(view, R.id.txt_money, "field 'mTxtMoney'");
        view = finder.findRequiredView(source, R.id.txt_type, "field 'mTxtType'");
        target.mTxtType = finder.castView(view, R.id.txt_type, "field 'mTxtType'");
        view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
        target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
        view = finder.findRequiredView(source, R.id.img_select, "field 'mImgSelect'");
        target.mImgSelect = finder.castView(view, R.id.img_select, "field 'mImgSelect'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends CouponAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * The target is set to null after unbinding, so a second call throws.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Only the fields are cleared; no listeners are set on these row views.
         */
        protected void unbind(T target) {
            target.mTxtMoney = null;
            target.mTxtType = null;
            target.mTxtDate = null;
            target.mImgSelect = null;
        }
    }
}
