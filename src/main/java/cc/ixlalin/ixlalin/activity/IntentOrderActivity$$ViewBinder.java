/*
 * Binds the views of IntentOrderActivity's layout into five activity fields and wires up its back
 * button. Each id is fetched with Finder.findRequiredView. Where the field is a ListView,
 * TextView, SwipeRefreshLayout or RelativeLayout, the view is cast through castView, with the
 * field name used for its error text. img_back gets a debouncing listener that calls
 * target.onViewClicked. The InnerUnbinder that bind returns holds that view, so unbind can null
 * the fields and detach the listener.
 */
package cc.ixlalin.ixlalin.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class IntentOrderActivity$$ViewBinder<T extends IntentOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mViewTop = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.lv_intent_order, "field 'mLvIntentOrder'");
    target.mLvIntentOrder = (ListView) finder.castView(view, R.id.lv_intent_order, "field 'mLvIntentOrder'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rlayout_no_data, "field 'mRlNoData'");
    target.mRlNoData = (RelativeLayout) finder.castView(view, R.id.rlayout_no_data, "field 'mRlNoData'");
    // img_back is bound for its click method only, so the view is held by the unbinder instead of
    // by the activity.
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

  protected static class InnerUnbinder<T extends IntentOrderActivity> implements Unbinder {
    View imgBack;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once per binding: target is nulled afterwards, so a repeat call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewTop = null;
      target.mTvTitle = null;
      target.mLvIntentOrder = null;
      target.mRefreshLayout = null;
      target.mRlNoData = null;

      // Removing the listener drops the anonymous click handler, which holds a reference to the
      // target.
      imgBack.setOnClickListener(null);
    }
  }
}
