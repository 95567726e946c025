/*
 * Connects the four views of a CaseListAdapter.ViewHolder to their ids and undoes that link. bind
 * fills mImgBg, mImgFor, mSb and mLayoutFor from source and returns an InnerUnbinder over the same
 * holder. Its unbind nulls those fields and may run only once.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class CaseListAdapter$ViewHolder$$ViewBinder<T extends CaseListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_bg, "field 'mImgBg'");
    target.mImgBg = finder.castView(view, R.id.img_bg, "field 'mImgBg'");
    view = finder.findRequiredView(source, R.id.img_for, "field 'mImgFor'");
    target.mImgFor = finder.castView(view, R.id.img_for, "field 'mImgFor'");
    view = finder.findRequiredView(source, R.id.sb, "field 'mSb'");
    target.mSb = finder.castView(view, R.id.sb, "field 'mSb'");
    // mLayoutFor is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.layout_for, "field 'mLayoutFor'");
    target.mLayoutFor = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CaseListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws if called again, since target is cleared after the first run.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the four fields bind sets.
     */
    protected void unbind(T target) {
      target.mImgBg = null;
      target.mImgFor = null;
      target.mSb = null;
      target.mLayoutFor = null;
    }
  }
}
