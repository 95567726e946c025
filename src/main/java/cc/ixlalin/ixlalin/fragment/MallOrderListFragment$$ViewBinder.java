/*
 * Wires the views of a MallOrderListFragment once its layout exists. bind looks up three required
 * views by id in source, casts two of them to their field types and stores all three on the
 * target, then returns an unbinder. The unbinder holds the target until unbind runs once, and that
 * call nulls the same three fields.
 */
package cc.ixlalin.ixlalin.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.view.TouchListView;

public class MallOrderListFragment$$ViewBinder<T extends MallOrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description names the field in the error that findRequiredView raises when
    // the id is missing from source.
    view = (View) finder.findRequiredView(source, R.id.mLvIncome, "field 'mMLvIncome'");
    target.mMLvIncome = (TouchListView) finder.castView(view, R.id.mLvIncome, "field 'mMLvIncome'");
    view = (View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mFreshLayout'");
    target.mFreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'mFreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.layout_no_data, "field 'mLayoutNoData'");
    target.mLayoutNoData = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MallOrderListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because the first call cleared target.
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
