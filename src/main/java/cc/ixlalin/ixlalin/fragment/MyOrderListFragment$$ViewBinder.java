/*
 * Binds three views of the order-list fragment from the layout into its fields and returns an
 * unbinder that sets them back to null. bind looks up each id as a required view and casts the
 * list and refresh layout to their field types. The returned InnerUnbinder holds the fragment
 * until unbind runs, and subclasses can extend the clearing by overriding createUnbinder or
 * unbind(T).
 */
package cc.ixlalin.ixlalin.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.view.TouchListView;

public class MyOrderListFragment$$ViewBinder<T extends MyOrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mLvIncome, "field 'mMLvIncome'");
    target.mMLvIncome = finder.castView(view, R.id.mLvIncome, "field 'mMLvIncome'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mFreshLayout'");
    target.mFreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mFreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'mLayoutNoData'");
    // The empty-data layout is stored as a plain View, so no cast is needed here.
    target.mLayoutNoData = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyOrderListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds the target already cleared and throws, so unbind must run at most once
      // per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMLvIncome = null;
      target.mFreshLayout = null;
      target.mLayoutNoData = null;
    }
  }
}
