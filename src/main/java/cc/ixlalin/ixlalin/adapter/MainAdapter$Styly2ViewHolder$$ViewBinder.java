/*
 * Fills MainAdapter.Styly2ViewHolder's title text and picture from a row's view tree, and returns
 * an Unbinder that later nulls both fields. Each view is looked up by its @BindView id, cast to
 * the field's type and assigned in turn.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class MainAdapter$Styly2ViewHolder$$ViewBinder<T extends MainAdapter.Styly2ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each id must be present in the row view, because a missing required view stops the binding
    // with the quoted field name.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.img_pic, "field 'mImgPic'");
    target.mImgPic = finder.castView(view, R.id.img_pic, "field 'mImgPic'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MainAdapter.Styly2ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so calling it again throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mImgPic = null;
    }
  }
}
