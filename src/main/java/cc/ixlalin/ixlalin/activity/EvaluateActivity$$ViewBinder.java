/*
 * Connects an EvaluateActivity to its layout for ButterKnife. bind looks up each required view by
 * id, casts it into the matching activity field, and gives the submit and back views debounced
 * click listeners that forward to onViewClicked. The returned InnerUnbinder keeps those two
 * clicked views so that unbind can detach their listeners and clear every bound field. A second
 * unbind call throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class EvaluateActivity$$ViewBinder<T extends cc.ixlalin.ixlalin.activity.EvaluateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clicked view can be recorded on it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception carrying the description string when the id is
    // absent, so every view looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rb_service_staff, "field 'mRbServiceStaff'");
    target.mRbServiceStaff = finder.castView(view, R.id.rb_service_staff, "field 'mRbServiceStaff'");
    view = finder.findRequiredView(source, R.id.rb_supervision, "field 'mRbSupervision'");
    target.mRbSupervision = finder.castView(view, R.id.rb_supervision, "field 'mRbSupervision'");
    view = finder.findRequiredView(source, R.id.rb_project_manager, "field 'mRbProjectManager'");
    target.mRbProjectManager = finder.castView(view, R.id.rb_project_manager, "field 'mRbProjectManager'");
    view = finder.findRequiredView(source, R.id.rb_decoration_effect, "field 'mRbDecorationEffect'");
    target.mRbDecorationEffect = finder.castView(view, R.id.rb_decoration_effect, "field 'mRbDecorationEffect'");
    view = finder.findRequiredView(source, R.id.edit_evaluate, "field 'mEditEvaluate'");
    target.mEditEvaluate = finder.castView(view, R.id.edit_evaluate, "field 'mEditEvaluate'");
    view = finder.findRequiredView(source, R.id.grid_picture, "field 'mGridPicture'");
    target.mGridPicture = finder.castView(view, R.id.grid_picture, "field 'mGridPicture'");
    // The submit button is both a field and a click target, hence the combined description.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    unbinder.btnSubmitView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    // The back view has no field on the activity, so the unbinder is the only place it is kept for
    // later listener removal.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.EvaluateActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View btnSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches both listeners through the saved views, because the back view cannot be reached
     * through any activity field.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mRbServiceStaff = null;
      target.mRbSupervision = null;
      target.mRbProjectManager = null;
      target.mRbDecorationEffect = null;
      target.mEditEvaluate = null;
      target.mGridPicture = null;
      btnSubmitView.setOnClickListener(null);
      target.mBtnSubmit = null;
      target.viewTop = null;
      imgBackView.setOnClickListener(null);
    }
  }
}
