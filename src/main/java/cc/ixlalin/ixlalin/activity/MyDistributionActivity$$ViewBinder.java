/*
 * Connects MyDistributionActivity's annotated fields to the views of its layout and routes taps on
 * the search and back images to onViewClicked(View). bind fills eight fields from source, looking
 * each one up by id and casting it to its type. Both clicked views are kept on the unbinder, since
 * only the search image also has a field. unbind clears the eight fields and detaches both
 * listeners, and it may run only once.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class MyDistributionActivity$$ViewBinder<T extends cc.ixlalin.ixlalin.activity.MyDistributionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_rebate_total, "field 'mTvRebateTotal'");
    target.mTvRebateTotal = finder.castView(view, R.id.tv_rebate_total, "field 'mTvRebateTotal'");
    view = finder.findRequiredView(source, R.id.list_rebate, "field 'mListRebate'");
    target.mListRebate = finder.castView(view, R.id.list_rebate, "field 'mListRebate'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.freshLayout, "field 'mFreshLayout'");
    target.mFreshLayout = finder.castView(view, R.id.freshLayout, "field 'mFreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.edit_search, "field 'mEditSearch'");
    // The search image is both a field and a click target, so the same view is cast into
    // mImgSearch and also stored for unbinding.
    view = finder.findRequiredView(source, R.id.img_search, "field 'mImgSearch' and method 'onViewClicked'");
    target.mImgSearch = finder.castView(view, R.id.img_search, "field 'mImgSearch'");
    unbinder.viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view along, so onViewClicked can tell search from back
        // by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.MyDistributionActivity> implements Unbinder {
    private T target;

    View viewSearch;
    View viewBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is null, the bindings are gone and any repeat call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled first. The stored views stay reachable here so their listeners can still
     * be removed afterwards.
     */
    protected void unbind(T target) {
      target.mTvRebateTotal = null;
      target.mListRebate = null;
      target.mTvType = null;
      target.viewTop = null;
      target.mFreshLayout = null;
      target.mTvTitle = null;
      target.mEditSearch = null;
      target.mImgSearch = null;

      // Removing the listeners drops the anonymous objects that hold the target.
      viewSearch.setOnClickListener(null);
      viewBack.setOnClickListener(null);
    }
  }
}
