/*
 * Binds the required list view of the technology fragment into its mList field and returns an
 * unbinder that clears that field. The unbinder keeps the fragment until unbind runs and then
 * drops it, and a second unbind throws. Subclasses can widen the clearing through createUnbinder
 * or unbind(T).
 */
package cc.ixlalin.ixlalin.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.view.MyListView;

public class TechnologyFragment$$ViewBinder<T extends TechnologyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    // castView gives the view the field's list type and fails with the quoted field name if the
    // types do not match.
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TechnologyFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against double unbinding; the target is nulled right after clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mList = null;
    }
  }
}
