/*
 * Fills the list screen's four view fields and routes taps on the back image to the activity's
 * onViewClicked through a debouncing listener. The back view is kept in the unbinder rather than
 * the activity, so that unbind can remove its listener as well as null the fields. As with other
 * unbinders, unbind may be called only once.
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

public class CaseListActivity$$ViewBinder<T extends CaseListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.list_case, "field 'mListCase'");
    target.mListCase = finder.castView(view, R.id.list_case, "field 'mListCase'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as View, so it is stored without a cast.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mFreshLayout'");
    target.mFreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mFreshLayout'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // Kept here because the activity has no field for it, and unbind needs it to detach the click
    // listener.
    unbinder.imgBack = view;
    // The debouncing listener lets a quick double tap on back call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CaseListActivity> implements Unbinder {
    private T target;

    View imgBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Fails on a second call, since the target is cleared right after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.mTvTitle = null;
      target.mListCase = null;
      target.viewTop = null;
      target.mFreshLayout = null;

      // Removing the listener drops its reference to the target, which the anonymous class
      // captured in bind.
      imgBack.setOnClickListener(null);
    }
  }
}
