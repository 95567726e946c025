/*
 * Wires ForgetPasswordOneActivity's views to its fields and click handlers, and returns an
 * Unbinder that undoes that wiring. bind looks up each view by id in the source with
 * findRequiredView and casts it into the matching field. For the four clickable views it also sets
 * a debouncing listener that forwards to onViewClicked. The unbinder keeps those four views so
 * their listeners can be removed later. unbind may be called only once, and after it the target's
 * bound fields are null.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class ForgetPasswordOneActivity$$ViewBinder<T extends ForgetPasswordOneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.edit_sms_code, "field 'mEditSmsCode'");
    target.mEditSmsCode = finder.castView(view, R.id.edit_sms_code, "field 'mEditSmsCode'");
    // The description given to findRequiredView names both the field and the click method that
    // rely on this id.
    view = finder.findRequiredView(source, R.id.btn_get_sms, "field 'mBtnGetSms' and method 'onViewClicked'");
    target.mBtnGetSms = finder.castView(view, R.id.btn_get_sms, "field 'mBtnGetSms'");
    unbinder.btnGetSmsView = view;
    // All four listeners forward to the same onViewClicked, which tells the views apart by their
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    unbinder.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_root, "field 'mRlayoutRoot'");
    target.mRlayoutRoot = finder.castView(view, R.id.rlayout_root, "field 'mRlayoutRoot'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    // img_back and llayout_login have no field; they are kept only on the unbinder so their
    // listeners can be cleared.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_login, "method 'onViewClicked'");
    unbinder.llayoutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the four clickable views until unbind is called.
   */
  protected static class InnerUnbinder<T extends ForgetPasswordOneActivity> implements Unbinder {
    private T target;

    View btnGetSmsView;

    View btnNextView;

    View imgBackView;

    View llayoutLoginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second call fails instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and detaches every click listener, so the views no longer call back
     * into the activity.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mEditPhone = null;
      target.mEditSmsCode = null;
      btnGetSmsView.setOnClickListener(null);
      target.mBtnGetSms = null;
      btnNextView.setOnClickListener(null);
      target.mBtnNext = null;
      target.mRlayoutRoot = null;
      target.viewTop = null;
      imgBackView.setOnClickListener(null);
      llayoutLoginView.setOnClickListener(null);
    }
  }
}
