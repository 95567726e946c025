/*
 * Attaches the delete icon and picture view of a GridViewAddImageAdapter.ViewHolder by id and
 * later clears them. bind casts the two found views to ImageView and SmartImageView, stores them
 * on the holder and returns an InnerUnbinder. Its unbind nulls both fields once and throws on any
 * later call.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.view.SmartImageView;

public class GridViewAddImageAdapter$ViewHolder$$ViewBinder<T extends GridViewAddImageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail, naming the field in its message.
    view = finder.findRequiredView(source, R.id.img_delete_pic, "field 'mImgDeletePic'");
    target.mImgDeletePic = finder.castView(view, R.id.img_delete_pic, "field 'mImgDeletePic'");
    view = finder.findRequiredView(source, R.id.img_picture, "field 'mImgPicture'");
    target.mImgPicture = finder.castView(view, R.id.img_picture, "field 'mImgPicture'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GridViewAddImageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must match the fields set in bind so that no view stays referenced.
     */
    protected void unbind(T target) {
      target.mImgDeletePic = null;
      target.mImgPicture = null;
    }
  }
}
