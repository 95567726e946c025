/*
 * Connects ShoppingMallActivity's annotated fields and its click handler to views in the
 * activity's content view, and later disconnects them. bind() looks up each required id through
 * the Finder, casts it to the field's type where needed, and for each clickable id sets a
 * DebouncingOnClickListener that calls target.onViewClicked. The views that get listeners are
 * stored on the returned InnerUnbinder. Its unbind() nulls the same target fields and removes
 * those listeners, and it can run only once.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

/**
 * The type bound T is ShoppingMallActivity or a subclass, so bind() can assign the package-visible
 * fields declared there.
 */
public class ShoppingMallActivity$$ViewBinder<T extends ShoppingMallActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so each view that gets a listener can be stored on it
    // as that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field or method
    // in that error. Each id is therefore an invariant of the content layout.
    view = finder.findRequiredView(source, R.id.grid_mall, "field 'mGridMall'");
    // castView converts the found View to the declared type of mGridMall. Plain View fields such
    // as viewTop are assigned without a cast.
    target.mGridMall = finder.castView(view, R.id.grid_mall, "field 'mGridMall'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.freshLayout, "field 'mFreshLayout'");
    target.mFreshLayout = finder.castView(view, R.id.freshLayout, "field 'mFreshLayout'");
    // img_top is both a field and a click source, so its description names both uses.
    view = finder.findRequiredView(source, R.id.img_top, "field 'imgTop' and method 'onViewClicked'");
    target.imgTop = finder.castView(view, R.id.img_top, "field 'imgTop'");
    // Stored so unbind() can remove this listener later, because the anonymous listener holds
    // target.
    unbinder.imgTopView = view;
    // The debouncing base class forwards a tap to doClick only while its shared gate is open, so a
    // rapid second tap is dropped. Each clickable id goes to the same onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_one, "field 'mViewOne'");
    target.mViewOne = view;
    view = finder.findRequiredView(source, R.id.view_two, "field 'mViewTwo'");
    target.mViewTwo = view;
    view = finder.findRequiredView(source, R.id.view_three, "field 'mViewThree'");
    target.mViewThree = view;
    view = finder.findRequiredView(source, R.id.view_four, "field 'mViewFour'");
    target.mViewFour = view;
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'mLlFilter'");
    target.mLlFilter = finder.castView(view, R.id.ll_filter, "field 'mLlFilter'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'mTvOne'");
    target.mTvOne = finder.castView(view, R.id.tv_one, "field 'mTvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'mTvTwo'");
    target.mTvTwo = finder.castView(view, R.id.tv_two, "field 'mTvTwo'");
    view = finder.findRequiredView(source, R.id.tv_three, "field 'mTvThree'");
    target.mTvThree = finder.castView(view, R.id.tv_three, "field 'mTvThree'");
    view = finder.findRequiredView(source, R.id.tv_four, "field 'mTvFour'");
    target.mTvFour = finder.castView(view, R.id.tv_four, "field 'mTvFour'");
    view = finder.findRequiredView(source, R.id.view_show, "field 'mViewShow'");
    target.mViewShow = view;
    view = finder.findRequiredView(source, R.id.rv_filter, "field 'mRvFilter'");
    target.mRvFilter = finder.castView(view, R.id.rv_filter, "field 'mRvFilter'");
    // img_device has no field on the activity. It is kept only on the unbinder, for its listener.
    view = finder.findRequiredView(source, R.id.img_device, "method 'onViewClicked'");
    unbinder.imgDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_one, "method 'onViewClicked'");
    unbinder.rlOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_two, "method 'onViewClicked'");
    unbinder.rlTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_three, "method 'onViewClicked'");
    unbinder.rlThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_four, "method 'onViewClicked'");
    unbinder.rlFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_car, "method 'onViewClicked'");
    unbinder.layoutCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller keeps this Unbinder to release the bindings.
    return unbinder;
  }

  /**
   * Protected hook that lets a subclass binder supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and each view that received a click listener.
   */
  protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.ShoppingMallActivity> implements Unbinder {
    private T target;

    View imgTopView;

    View imgDeviceView;

    View rlOneView;

    View rlTwoView;

    View rlThreeView;

    View rlFourView;

    View layoutCarView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the target's view fields and detaches every listener that bind() set, so the views no
     * longer reference the activity through their listeners.
     */
    protected void unbind(T target) {
      target.mGridMall = null;
      target.viewTop = null;
      target.mFreshLayout = null;
      imgTopView.setOnClickListener(null);
      target.imgTop = null;
      target.mViewOne = null;
      target.mViewTwo = null;
      target.mViewThree = null;
      target.mViewFour = null;
      target.mLlFilter = null;
      target.mTvOne = null;
      target.mTvTwo = null;
      target.mTvThree = null;
      target.mTvFour = null;
      target.mViewShow = null;
      target.mRvFilter = null;
      imgDeviceView.setOnClickListener(null);
      rlOneView.setOnClickListener(null);
      rlTwoView.setOnClickListener(null);
      rlThreeView.setOnClickListener(null);
      rlFourView.setOnClickListener(null);
      layoutCarView.setOnClickListener(null);
    }
  }
}
