/*
 * Connects the product details screen's view fields and its click handler to the views found in a
 * layout source. bind looks up each view by resource id through the Finder, stores it in the
 * matching field of the target, and attaches debouncing click listeners that all call
 * onViewClicked. The InnerUnbinder it returns keeps the four clickable views so that unbind can
 * later null the target's fields and detach those listeners. Each binding can be undone only once.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.banner.SliderBanner;

public class ProductDetailsActivity$$ViewBinder<T extends cc.ixlalin.ixlalin.activity.ProductDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in the error that findRequiredView raises when the id
    // is not in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.slider_banner, "field 'sliderBanner'");
    target.sliderBanner = finder.castView(view, R.id.slider_banner, "field 'sliderBanner'");
    // Fields typed as plain View need no cast, so the found view is assigned directly.
    target.viewSizeLine = finder.findRequiredView(source, R.id.view_size_line, "field 'viewSizeLine'");
    target.viewDetailLine = finder.findRequiredView(source, R.id.view_detail_line, "field 'viewDetailLine'");
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'mLlFilter'");
    target.mLlFilter = finder.castView(view, R.id.ll_filter, "field 'mLlFilter'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    view = finder.findRequiredView(source, R.id.web, "field 'mWeb'");
    target.mWeb = finder.castView(view, R.id.web, "field 'mWeb'");
    // All four clickable ids share one handler, and onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
    unbinder.tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_size, "method 'onViewClicked'");
    unbinder.rlSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_detail, "method 'onViewClicked'");
    unbinder.rlDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.ProductDetailsActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View tvBuyView;

    View rlSizeView;

    View rlDetailView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The clickable views are released through the unbinder's own references because the target
     * has no fields for them.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.sliderBanner = null;
      target.viewSizeLine = null;
      target.viewDetailLine = null;
      target.mLlFilter = null;
      target.mTvName = null;
      target.mTvMoney = null;
      target.viewTop = null;
      target.mWeb = null;
      imgBackView.setOnClickListener(null);
      tvBuyView.setOnClickListener(null);
      rlSizeView.setOnClickListener(null);
      rlDetailView.setOnClickListener(null);
    }
  }
}
