/*
 * Connects MyRebateActivity's annotated fields and its click handler to the views found in a
 * layout source. bind looks up each required view by id and casts it to the field's type where
 * needed. It wires the retry panel and the back button to onViewClicked through debouncing
 * listeners. The returned InnerUnbinder keeps those two views so that unbind can detach their
 * listeners and null the activity's fields; each unbinder can be used once.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class MyRebateActivity$$ViewBinder<T extends cc.ixlalin.ixlalin.activity.MyRebateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, and the string labels the binding in the failure report when the id
    // is absent from source; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_rebate_total, "field 'mTvRebateTotal'");
    target.mTvRebateTotal = finder.castView(view, R.id.tv_rebate_total, "field 'mTvRebateTotal'");
    view = finder.findRequiredView(source, R.id.list_rebate, "field 'mListRebate'");
    target.mListRebate = finder.castView(view, R.id.list_rebate, "field 'mListRebate'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // No cast is needed here because viewTop is declared as a plain View.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.freshLayout, "field 'mFreshLayout'");
    target.mFreshLayout = finder.castView(view, R.id.freshLayout, "field 'mFreshLayout'");
    view = finder.findRequiredView(source, R.id.llayout_data, "field 'mLlayoutData'");
    target.mLlayoutData = finder.castView(view, R.id.llayout_data, "field 'mLlayoutData'");
    view = finder.findRequiredView(source, R.id.rlayout_no_data, "field 'mRlayoutNoData'");
    target.mRlayoutNoData = finder.castView(view, R.id.rlayout_no_data, "field 'mRlayoutNoData'");
    view = finder.findRequiredView(source, R.id.rl_no_net, "field 'mRlNoNet' and method 'onViewClicked'");
    target.mRlNoNet = finder.castView(view, R.id.rl_no_net, "field 'mRlNoNet'");
    // The view is also kept on the unbinder, so its listener can still be removed in unbind.
    unbinder.rlNoNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.MyRebateActivity> implements Unbinder {
    private T target;

    View rlNoNetView;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the used-once marker: it is nulled after the first unbind, so a second
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mTvRebateTotal = null;
      target.mListRebate = null;
      target.mTvType = null;
      target.viewTop = null;
      target.mFreshLayout = null;
      target.mLlayoutData = null;
      target.mRlayoutNoData = null;
      // Listeners are cleared through the unbinder's own view references; imgBackView has no field
      // on the activity, so this is the only reference to it.
      rlNoNetView.setOnClickListener(null);
      target.mRlNoNet = null;
      imgBackView.setOnClickListener(null);
    }
  }
}
