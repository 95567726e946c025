/*
 * Binds the views of HomeDecorationActivity's layout into the activity's fields and wires up its
 * back button. bind looks up each id through the Finder and casts the view where the field has a
 * narrower type. It hooks img_back to target.onViewClicked through a debouncing listener. The
 * InnerUnbinder it returns keeps the back view, so that unbind can later null the four fields and
 * detach that listener.
 */
package cc.ixlalin.ixlalin.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class HomeDecorationActivity$$ViewBinder<T extends HomeDecorationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = (ListView) finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.freshLayout, "field 'mFreshLayout'");
    target.mFreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.freshLayout, "field 'mFreshLayout'");
    // The back view has no field in the activity; it is kept on the unbinder only so that its
    // listener can be removed on unbind.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeDecorationActivity> implements Unbinder {
    View imgBack;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is cleared after the first unbind, a second call throws instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mList = null;
      target.viewTop = null;
      target.mFreshLayout = null;

      imgBack.setOnClickListener(null);
    }
  }
}
