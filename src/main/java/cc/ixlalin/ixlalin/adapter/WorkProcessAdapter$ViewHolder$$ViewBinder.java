/*
 * Binds the five views of a work-progress row into a WorkProcessAdapter.ViewHolder and returns an
 * unbinder that sets them back to null. Each view is found by id in the source through the Finder
 * and cast to its field type. The returned InnerUnbinder keeps the target until unbind clears
 * every bound field, and a second unbind throws because the target is already gone.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.view.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorkProcessAdapter$ViewHolder$$ViewBinder<T extends WorkProcessAdapter.ViewHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.img_por, "field 'mImgPor'");
        target.mImgPor = finder.castView(view, R.id.img_por, "field 'mImgPor'");
        view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
        target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
        view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
        target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
        view = finder.findRequiredView(source, R.id.txt_content, "field 'mTxtContent'");
        target.mTxtContent = finder.castView(view, R.id.txt_content, "field 'mTxtContent'");
        // The grid field mGridImg is read from the id grid_process, so the field name and the
        // layout id differ.
        view = finder.findRequiredView(source, R.id.grid_process, "field 'mGridImg'");
        target.mGridImg = finder.castView(view, R.id.grid_process, "field 'mGridImg'");
        return unbinder;
    }

    /**
     * This is protected, so a subclass binder can supply an InnerUnbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends WorkProcessAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Being final, this always wraps unbind(T) with the null check and the release of the
         * target.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mImgPor = null;
            target.mTxtName = null;
            target.mTxtDate = null;
            target.mTxtContent = null;
            target.mGridImg = null;
        }
    }
}
