/*
 * Binds each view field of a ProductDetailActivity to its layout view by id through ButterKnife's
 * Finder, and routes taps on four of those views to the activity's onViewClicked. bind looks up
 * every view with findRequiredView, casts it to the field's type where that type is narrower than
 * View, and returns an InnerUnbinder that keeps the four clickable views. unbind works once: it
 * detaches those click listeners and nulls every bound field, and a second call throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.banner.SliderBanner;
import cc.ixlalin.ixlalin.view.MyScrollView;

public class ProductDetailActivity$$ViewBinder<T extends cc.ixlalin.ixlalin.activity.ProductDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found; unbind later needs those references to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView makes binding fail, naming the field in its message, when the id is absent
    // from source, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    unbinder.view2131624098 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.slider_banner, "field 'sliderBanner'");
    target.sliderBanner = finder.castView(view, R.id.slider_banner, "field 'sliderBanner'");
    view = finder.findRequiredView(source, R.id.view_size_line, "field 'viewSizeLine'");
    // Fields declared as plain View take the found view directly, with no castView step.
    target.viewSizeLine = view;
    view = finder.findRequiredView(source, R.id.view_detail_line, "field 'viewDetailLine'");
    target.viewDetailLine = view;
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'mLlFilter'");
    target.mLlFilter = finder.castView(view, R.id.ll_filter, "field 'mLlFilter'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    // Each clickable view is kept in its own unbinder field, matching the order in which unbind
    // clears the listeners.
    unbinder.view2131624433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_size, "field 'rlSize' and method 'onViewClicked'");
    target.rlSize = finder.castView(view, R.id.rl_size, "field 'rlSize'");
    unbinder.view2131624429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_detail, "field 'rlDetail' and method 'onViewClicked'");
    target.rlDetail = finder.castView(view, R.id.rl_detail, "field 'rlDetail'");
    unbinder.view2131624431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'mLlParent'");
    target.mLlParent = finder.castView(view, R.id.ll_parent, "field 'mLlParent'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.web_content, "field 'mWebContent'");
    target.mWebContent = finder.castView(view, R.id.web_content, "field 'mWebContent'");
    // The caller must keep this unbinder to release the bindings later.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the four views that were given click listeners, so those
   * listeners can still be removed after the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.ProductDetailActivity> implements Unbinder {
    private T target;

    View view2131624098;

    View view2131624433;

    View view2131624429;

    View view2131624431;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a repeated unbind throws instead of
      // touching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference also stops this unbinder from holding the activity.
      target = null;
    }

    /**
     * Listeners are cleared through the stored views, not the target fields, because those fields
     * are set to null in this same pass.
     */
    protected void unbind(T target) {
      view2131624098.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      target.sliderBanner = null;
      target.viewSizeLine = null;
      target.viewDetailLine = null;
      target.mLlFilter = null;
      view2131624433.setOnClickListener(null);
      target.tvBuy = null;
      view2131624429.setOnClickListener(null);
      target.rlSize = null;
      view2131624431.setOnClickListener(null);
      target.rlDetail = null;
      target.mScrollView = null;
      target.mLlParent = null;
      target.mTvName = null;
      target.mTvMoney = null;
      target.viewTop = null;
      target.mWebContent = null;
    }
  }
}
