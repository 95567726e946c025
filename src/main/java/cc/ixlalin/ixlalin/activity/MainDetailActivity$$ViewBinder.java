/*
 * Wires MainDetailActivity's annotated fields to the views of its layout and routes taps on the
 * back image to onViewClicked(). bind looks up each required view in source by id, casts it into
 * the matching field on the target and attaches a debouncing click listener to the back image. The
 * returned unbinder later nulls those fields and detaches that listener.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class MainDetailActivity$$ViewBinder<T extends cc.ixlalin.ixlalin.activity.MainDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.web, "field 'mWeb'");
    target.mWeb = finder.castView(view, R.id.web, "field 'mWeb'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // The back image has no field on the target, so the unbinder keeps its own reference for
    // removing the listener during unbind.
    unbinder.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.MainDetailActivity> implements Unbinder {
    private T target;

    View viewBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null only after the fields have been
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mWeb = null;
      target.viewTop = null;

      viewBack.setOnClickListener(null);
    }
  }
}
