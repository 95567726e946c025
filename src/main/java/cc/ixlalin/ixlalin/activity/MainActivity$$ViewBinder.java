/*
 * Binds MainActivity's view fields to the views of its content layout and routes clicks on twelve
 * views to target.onViewClicked, returning an Unbinder that undoes both. bind looks up each id in
 * the source through the Finder and casts the view wherever the field's type is narrower than
 * View. It stores every click view in the InnerUnbinder, because the activity keeps no field for
 * those views. The Unbinder is meant to be called once, after bind: it nulls the 31 fields, clears
 * the 12 click listeners and then drops the target, so a second unbind throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.banner.DotView;
import cc.ixlalin.ixlalin.banner.SliderBanner;
import cc.ixlalin.ixlalin.view.MyListView;
import cc.ixlalin.ixlalin.view.MyScrollView;

@SuppressWarnings("ALL")
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each click view found below can be recorded in it for unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used only to name the field in the error raised when the id is not
    // found in the source.
    view = finder.findRequiredView(source, R.id.slider_banner_pager, "field 'mSliderBannerPager'");
    // castView converts the found View to the field's declared type, here ViewPager, inferred from
    // the assignment; a type mismatch is reported with the same description.
    target.mSliderBannerPager = finder.castView(view, R.id.slider_banner_pager, "field 'mSliderBannerPager'");
    view = finder.findRequiredView(source, R.id.slider_banner_indicator, "field 'mSliderBannerIndicator'");
    target.mSliderBannerIndicator = finder.castView(view, R.id.slider_banner_indicator, "field 'mSliderBannerIndicator'");
    view = finder.findRequiredView(source, R.id.slider_banner, "field 'mSliderBanner'");
    target.mSliderBanner = finder.castView(view, R.id.slider_banner, "field 'mSliderBanner'");
    view = finder.findRequiredView(source, R.id.view_01, "field 'mView01'");
    // Fields declared as plain View take the found view directly, with no cast step.
    target.mView01 = view;
    view = finder.findRequiredView(source, R.id.view_02, "field 'mView02'");
    target.mView02 = view;
    view = finder.findRequiredView(source, R.id.view_03, "field 'mView03'");
    target.mView03 = view;
    view = finder.findRequiredView(source, R.id.view_04, "field 'mView04'");
    target.mView04 = view;
    view = finder.findRequiredView(source, R.id.view_top_one, "field 'mViewTopOne'");
    target.mViewTopOne = view;
    view = finder.findRequiredView(source, R.id.view_top_two, "field 'mViewTopTwo'");
    target.mViewTopTwo = view;
    view = finder.findRequiredView(source, R.id.view_top_three, "field 'mViewTopThree'");
    target.mViewTopThree = view;
    view = finder.findRequiredView(source, R.id.view_top_four, "field 'mViewTopFour'");
    target.mViewTopFour = view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'mLlfilter'");
    target.mLlfilter = finder.castView(view, R.id.ll_filter, "field 'mLlfilter'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'mLltop'");
    target.mLltop = finder.castView(view, R.id.ll_top, "field 'mLltop'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'myScrollView'");
    target.myScrollView = finder.castView(view, R.id.scroll, "field 'myScrollView'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'mLlParent'");
    target.mLlParent = finder.castView(view, R.id.ll_parent, "field 'mLlParent'");
    view = finder.findRequiredView(source, R.id.img_before, "field 'imgBefore'");
    target.imgBefore = finder.castView(view, R.id.img_before, "field 'imgBefore'");
    view = finder.findRequiredView(source, R.id.sb_1, "field 'sb1'");
    target.sb1 = finder.castView(view, R.id.sb_1, "field 'sb1'");
    view = finder.findRequiredView(source, R.id.img_after, "field 'imgAfter'");
    target.imgAfter = finder.castView(view, R.id.img_after, "field 'imgAfter'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'mLvContent'");
    target.mLvContent = finder.castView(view, R.id.lv_content, "field 'mLvContent'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'mLlHead'");
    target.mLlHead = finder.castView(view, R.id.ll_head, "field 'mLlHead'");
    view = finder.findRequiredView(source, R.id.layout_for, "field 'mLayoutFor'");
    target.mLayoutFor = view;
    view = finder.findRequiredView(source, R.id.RefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.RefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.txt_one, "field 'mTxtOne'");
    target.mTxtOne = finder.castView(view, R.id.txt_one, "field 'mTxtOne'");
    view = finder.findRequiredView(source, R.id.txt_two, "field 'mTxtTwo'");
    target.mTxtTwo = finder.castView(view, R.id.txt_two, "field 'mTxtTwo'");
    view = finder.findRequiredView(source, R.id.txt_three, "field 'mTxtThree'");
    target.mTxtThree = finder.castView(view, R.id.txt_three, "field 'mTxtThree'");
    view = finder.findRequiredView(source, R.id.txt_four, "field 'mTxtFour'");
    target.mTxtFour = finder.castView(view, R.id.txt_four, "field 'mTxtFour'");
    view = finder.findRequiredView(source, R.id.txt_top_one, "field 'mTxtTopOne'");
    target.mTxtTopOne = finder.castView(view, R.id.txt_top_one, "field 'mTxtTopOne'");
    view = finder.findRequiredView(source, R.id.txt_top_two, "field 'mTxtTopTwo'");
    target.mTxtTopTwo = finder.castView(view, R.id.txt_top_two, "field 'mTxtTopTwo'");
    view = finder.findRequiredView(source, R.id.txt_top_three, "field 'mTxtTopThree'");
    target.mTxtTopThree = finder.castView(view, R.id.txt_top_three, "field 'mTxtTopThree'");
    view = finder.findRequiredView(source, R.id.txt_top_four, "field 'mTxtTopFour'");
    target.mTxtTopFour = finder.castView(view, R.id.txt_top_four, "field 'mTxtTopFour'");
    // Click-only bindings use a "method" description, so a missing id is reported against
    // onViewClicked rather than against a field.
    view = finder.findRequiredView(source, R.id.img_device, "method 'onViewClicked'");
    // Kept only in the unbinder, because unbind must reach this view to remove its listener and
    // the activity has no field for it.
    unbinder.imgDevice = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // handling the previous one, and forwards the remaining clicks to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same method with the clicked view, and onViewClicked tells
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_home_decoration, "method 'onViewClicked'");
    unbinder.imgHomeDecoration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_design_sketch, "method 'onViewClicked'");
    unbinder.imgDesignSketch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_case, "method 'onViewClicked'");
    unbinder.llayoutCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_the_principal, "method 'onViewClicked'");
    unbinder.llayoutThePrincipal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_auxiliary, "method 'onViewClicked'");
    unbinder.llayoutAuxiliary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_technology, "method 'onViewClicked'");
    unbinder.llayoutTechnology = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_art_wall, "method 'onViewClicked'");
    unbinder.llayoutArtWall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_principal, "method 'onViewClicked'");
    unbinder.rlTopPrincipal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_auxiliary, "method 'onViewClicked'");
    unbinder.rlTopAuxiliary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_technology, "method 'onViewClicked'");
    unbinder.rlTopTechnology = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_art_wall, "method 'onViewClicked'");
    unbinder.rlTopArtWall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The returned unbinder still holds the target; it is the caller's only handle for releasing
    // these bindings.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can supply its own InnerUnbinder subclass, for
   * example one that also clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the click views from bind until unbind releases them. The generic bound
   * lets unbind(T) write MainActivity's fields directly.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); a null value afterwards marks the
     * bindings as released.
     */
    private T target;

    /**
     * Click views recorded during bind. An unbinder is only returned once all twelve are set, so
     * unbind(T) calls setOnClickListener(null) on each of them without null checks.
     */
    View imgDevice;

    View imgHomeDecoration;

    View imgDesignSketch;

    View llayoutCase;

    View llayoutThePrincipal;

    View llayoutAuxiliary;

    View llayoutTechnology;

    View llayoutArtWall;

    View rlTopPrincipal;

    View rlTopAuxiliary;

    View rlTopTechnology;

    View rlTopArtWall;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second release: after the first call target is null, so a repeat call
      // throws instead of writing to the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The overridable step runs before target is cleared, so it receives the live activity.
      unbind(target);
      target = null;
    }

    /**
     * Nulls every view field assigned in bind and removes the twelve click listeners. An override
     * that skips the super call leaves both in place.
     */
    protected void unbind(T target) {
      target.mSliderBannerPager = null;
      target.mSliderBannerIndicator = null;
      target.mSliderBanner = null;
      target.mView01 = null;
      target.mView02 = null;
      target.mView03 = null;
      target.mView04 = null;
      target.mViewTopOne = null;
      target.mViewTopTwo = null;
      target.mViewTopThree = null;
      target.mViewTopFour = null;
      target.viewTop = null;
      target.mLlfilter = null;
      target.mLltop = null;
      target.myScrollView = null;
      target.mLlParent = null;
      target.imgBefore = null;
      target.sb1 = null;
      target.imgAfter = null;
      target.mLvContent = null;
      target.mLlHead = null;
      target.mLayoutFor = null;
      target.mRefreshLayout = null;
      target.mTxtOne = null;
      target.mTxtTwo = null;
      target.mTxtThree = null;
      target.mTxtFour = null;
      target.mTxtTopOne = null;
      target.mTxtTopTwo = null;
      target.mTxtTopThree = null;
      target.mTxtTopFour = null;

      // Passing null detaches the listener, which otherwise keeps a reference to the target
      // through its captured variable.
      imgDevice.setOnClickListener(null);
      imgHomeDecoration.setOnClickListener(null);
      imgDesignSketch.setOnClickListener(null);
      llayoutCase.setOnClickListener(null);
      llayoutThePrincipal.setOnClickListener(null);
      llayoutAuxiliary.setOnClickListener(null);
      llayoutTechnology.setOnClickListener(null);
      llayoutArtWall.setOnClickListener(null);
      rlTopPrincipal.setOnClickListener(null);
      rlTopAuxiliary.setOnClickListener(null);
      rlTopTechnology.setOnClickListener(null);
      rlTopArtWall.setOnClickListener(null);
    }
  }
}
