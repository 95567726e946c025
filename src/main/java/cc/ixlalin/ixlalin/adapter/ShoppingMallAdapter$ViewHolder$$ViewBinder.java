/*
 * Binds the six views of a shopping-mall list row into a ShoppingMallAdapter.ViewHolder and
 * returns an unbinder that clears them again. bind looks up each view id in the source through the
 * Finder, casts it to the field's type and stores it on the target. The returned InnerUnbinder
 * keeps the target until unbind sets every bound field back to null. Unbinding works only once,
 * because a second call finds no target and throws.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class ShoppingMallAdapter$ViewHolder$$ViewBinder<T extends ShoppingMallAdapter.ViewHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup passes a description naming its field, so a missing id in the layout is
        // reported against that field.
        view = finder.findRequiredView(source, R.id.img_pic, "field 'mImgPic'");
        target.mImgPic = finder.castView(view, R.id.img_pic, "field 'mImgPic'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tv_exchange, "field 'mTvExchange'");
        target.mTvExchange = finder.castView(view, R.id.tv_exchange, "field 'mTvExchange'");
        view = finder.findRequiredView(source, R.id.img_car, "field 'mImgCar'");
        target.mImgCar = finder.castView(view, R.id.img_car, "field 'mImgCar'");
        view = finder.findRequiredView(source, R.id.txt_unit, "field 'mTxtUnit'");
        target.mTxtUnit = finder.castView(view, R.id.txt_unit, "field 'mTxtUnit'");
        return unbinder;
    }

    /**
     * This is protected, so a subclass binder can return its own InnerUnbinder subclass that
     * clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ShoppingMallAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Being final, this always runs the null check, the clearing and the release of the target
         * around unbind(T), whatever a subclass overrides.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls exactly the six fields that bind assigned.
         */
        protected void unbind(T target) {
            target.mImgPic = null;
            target.mTvName = null;
            target.mTvPrice = null;
            target.mTvExchange = null;
            target.mImgCar = null;
            target.mTxtUnit = null;
        }
    }
}
