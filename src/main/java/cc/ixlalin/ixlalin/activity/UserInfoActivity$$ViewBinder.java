/*
 * Binds UserInfoActivity's six view fields by id and routes four clickable views to its single
 * onViewClicked handler. The returned InnerUnbinder keeps those four clickable views, so unbind
 * can clear both the activity's fields and the listeners.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not in the layout; the quoted text names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'");
    target.mImgHead = finder.castView(view, R.id.img_head, "field 'mImgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'");
    target.mTvSex = finder.castView(view, R.id.tv_sex, "field 'mTvSex'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first one has
    // been handled, so a quick double tap opens an edit screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_name, "method 'onViewClicked'");
    unbinder.llayoutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_sex, "method 'onViewClicked'");
    unbinder.llayoutSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_phone, "method 'onViewClicked'");
    unbinder.llayoutPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and keeps the clickable views, because the activity has no
   * fields for them.
   */
  protected static class InnerUnbinder<T extends UserInfoActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View llayoutNameView;

    View llayoutSexView;

    View llayoutPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call makes a second unbind throw instead of touching views
     * that have already been released.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.viewTop = null;
      target.mTvTitle = null;
      target.mImgHead = null;
      target.mTvName = null;
      target.mTvSex = null;
      target.mTvPhone = null;

      // Removing the listeners drops the views' references to the activity through the anonymous
      // click handlers.
      imgBackView.setOnClickListener(null);
      llayoutNameView.setOnClickListener(null);
      llayoutSexView.setOnClickListener(null);
      llayoutPhoneView.setOnClickListener(null);
    }
  }
}
