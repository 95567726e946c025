/*
 * Connects the phone-edit screen's views and taps to its activity through Butter Knife. bind finds
 * each view in source, casts it into the matching field of target, and sends taps on the SMS, back
 * and confirm buttons to target.onViewClicked. It returns an InnerUnbinder that keeps those three
 * button views, so a later unbind can null the fields and remove the listeners.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

/**
 * T is bounded by the activity type so bind can assign its package-visible fields directly.
 */
public class UpdatedUserPhoneActivity$$ViewBinder<T extends cc.ixlalin.ixlalin.activity.UpdatedUserPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is not in source, so a layout
    // missing any of these ids stops bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.edit_code, "field 'mEditCode'");
    // viewTop is stored as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.btn_get_sms, "field 'mBtnGetSms' and method 'onViewClicked'");
    target.mBtnGetSms = finder.castView(view, R.id.btn_get_sms, "field 'mBtnGetSms'");
    // The unbinder keeps its own reference because unbind nulls target.mBtnGetSms before it
    // detaches this listener.
    unbinder.btnGetSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The back button has no field on the activity, so this unbinder reference is the only handle
    // for detaching its listener later.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    unbinder.btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return an unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.UpdatedUserPhoneActivity> implements Unbinder {
    private T target;

    View btnGetSmsView;

    View imgBackView;

    View btnSureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws here, because target is set to null once the first clear has
      // finished.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the fields first, then uses the stored button views to detach all three click
     * listeners.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mEditPhone = null;
      target.mEditCode = null;
      target.viewTop = null;
      target.mBtnGetSms = null;
      btnGetSmsView.setOnClickListener(null);
      imgBackView.setOnClickListener(null);
      btnSureView.setOnClickListener(null);
    }
  }
}
