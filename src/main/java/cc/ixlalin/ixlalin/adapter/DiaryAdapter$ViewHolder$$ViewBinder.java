/*
 * Binds the five views of a DiaryAdapter row holder by id: the avatar, name, date, content and the
 * image container. The unbinder it returns sets all five back to null. Each lookup throws if the
 * row layout lacks the id or the view has a different type.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class DiaryAdapter$ViewHolder$$ViewBinder<T extends DiaryAdapter.ViewHolder> implements ViewBinder<T> {

    /**
     * The finder resolves every id against the source view, so all five views must be in the row
     * layout passed to binding.
     */
    @Override public Unbinder bind(final Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar'");
        target.mImgAvatar = finder.castView(view, R.id.img_avatar, "field 'mImgAvatar'");
        view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
        target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
        view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
        target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
        view = finder.findRequiredView(source, R.id.txt_content, "field 'mTxtContent'");
        target.mTxtContent = finder.castView(view, R.id.txt_content, "field 'mTxtContent'");
        // The image container is bound as a field so the adapter can add or remove picture views
        // in it for each row.
        view = finder.findRequiredView(source, R.id.llayout_images, "field 'mLlayoutImages'");
        target.mLlayoutImages = finder.castView(view, R.id.llayout_images, "field 'mLlayoutImages'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Keeps the holder only until it is unbound, and no views with listeners are stored here.
     */
    protected static class InnerUnbinder<T extends DiaryAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * target becomes null after the first call, so calling unbind again throws
         * IllegalStateException.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clearing all five fields releases the row's views from the holder.
         */
        protected void unbind(T target) {
            target.mImgAvatar = null;
            target.mTxtName = null;
            target.mTxtDate = null;
            target.mTxtContent = null;
            target.mLlayoutImages = null;
        }
    }
}
