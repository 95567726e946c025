/*
 * Binds the single ImageView of a MaterialPicAdapter.ViewHolder to img_pic in a row view and
 * returns an InnerUnbinder that clears it. bind looks the id up through the Finder and casts it.
 * The unbinder nulls the field on its first unbind and refuses a second one.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class MaterialPicAdapter$ViewHolder$$ViewBinder<T extends MaterialPicAdapter.ViewHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Fails with the quoted field description if the row layout has no img_pic view.
        view = finder.findRequiredView(source, R.id.img_pic, "field 'mImgPic'");
        target.mImgPic = finder.castView(view, R.id.img_pic, "field 'mImgPic'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MaterialPicAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // The first unbind clears target, so any later call throws instead of running again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mImgPic = null;
        }
    }
}
