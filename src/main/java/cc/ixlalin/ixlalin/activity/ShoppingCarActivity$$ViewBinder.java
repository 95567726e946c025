/*
 * Binds the shopping-cart activity's views and click handling, and returns an Unbinder that undoes
 * both. bind looks up each required view by id through the Finder and casts it when the target
 * field has a specific widget type. Four clickable views get a DebouncingOnClickListener that
 * forwards to the target's onViewClicked, and each of those views is also stored on the
 * InnerUnbinder. unbind later uses the stored views to detach the listeners and nulls every bound
 * field; a second unbind call throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class ShoppingCarActivity$$ViewBinder<T extends ShoppingCarActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found; unbind relies on these references to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent; viewTop is a plain
    // View, so no cast follows.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // tv_edit is both a field and a click target, so it is cast for the field, stored on the
    // unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = (TextView) finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
    unbinder.editView = view;
    // Every listener calls the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_car, "field 'mLvCar'");
    target.mLvCar = (ListView) finder.castView(view, R.id.lv_car, "field 'mLvCar'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'mTxtTotal'");
    target.mTxtTotal = (TextView) finder.castView(view, R.id.txt_total, "field 'mTxtTotal'");
    view = finder.findRequiredView(source, R.id.layout_total, "field 'mLayoutTotal'");
    target.mLayoutTotal = (RelativeLayout) finder.castView(view, R.id.layout_total, "field 'mLayoutTotal'");
    view = finder.findRequiredView(source, R.id.txt_commit, "field 'mTxtCommit' and method 'onViewClicked'");
    target.mTxtCommit = (TextView) finder.castView(view, R.id.txt_commit, "field 'mTxtCommit'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mFreshLayout'");
    target.mFreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mFreshLayout'");
    view = finder.findRequiredView(source, R.id.check, "field 'mCheck'");
    target.mCheck = (CheckBox) finder.castView(view, R.id.check, "field 'mCheck'");
    // img_back and layout_select have no fields, so the reference kept on the unbinder is the only
    // way to reach them later.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_select, "method 'onViewClicked'");
    unbinder.selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShoppingCarActivity> implements Unbinder {
    private T target;

    View editView;

    View commitView;

    View backView;

    View selectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears fields and listeners for the same views bind set, using the stored views for the two
     * click-only targets.
     */
    protected void unbind(T target) {
      target.viewTop = null;
      target.mTvTitle = null;
      editView.setOnClickListener(null);
      target.mTvEdit = null;
      target.mLvCar = null;
      target.mTxtTotal = null;
      target.mLayoutTotal = null;
      commitView.setOnClickListener(null);
      target.mTxtCommit = null;
      target.mFreshLayout = null;
      target.mCheck = null;
      backView.setOnClickListener(null);
      selectView.setOnClickListener(null);
    }
  }
}
