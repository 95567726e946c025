/*
 * Wires the register screen's views into a RegisterActivity. bind finds each required view by its
 * resource id in the source, casts it into the matching field of the target, and hooks five views
 * to the target's single onViewClicked through debounced click listeners. Those five views are
 * also kept in the InnerUnbinder that bind returns. Calling its unbind later clears the same
 * fields and listeners, and it may be called only once.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the id is absent from
   * source, so every listed view must exist in the layout before binding can finish.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded as soon as it gets its
    // listener.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.edit_password_again, "field 'mEditPasswordAgain'");
    target.mEditPasswordAgain = finder.castView(view, R.id.edit_password_again, "field 'mEditPasswordAgain'");
    view = finder.findRequiredView(source, R.id.edit_referee, "field 'mEditReferee'");
    target.mEditReferee = finder.castView(view, R.id.edit_referee, "field 'mEditReferee'");
    view = finder.findRequiredView(source, R.id.edit_sms_code, "field 'mEditSmsCode'");
    target.mEditSmsCode = finder.castView(view, R.id.edit_sms_code, "field 'mEditSmsCode'");
    view = finder.findRequiredView(source, R.id.btn_get_sms, "field 'mBtnGetSms' and method 'onViewClicked'");
    target.mBtnGetSms = finder.castView(view, R.id.btn_get_sms, "field 'mBtnGetSms'");
    // The view is stored here so unbind can still remove its listener after the target's field has
    // been set to null.
    unbinder.getSmsView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once; every listener forwards the clicked view, and the target tells them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_login, "field 'mLlayoutLogin' and method 'onViewClicked'");
    target.mLlayoutLogin = finder.castView(view, R.id.llayout_login, "field 'mLlayoutLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top, "field 'mLltop'");
    target.mLltop = finder.castView(view, R.id.ll_top, "field 'mLltop'");
    view = finder.findRequiredView(source, R.id.img_code, "field 'mImgCode' and method 'onViewClicked'");
    target.mImgCode = finder.castView(view, R.id.img_code, "field 'mImgCode'");
    unbinder.imgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_img_code, "field 'mEditImgCode'");
    target.mEditImgCode = finder.castView(view, R.id.edit_img_code, "field 'mEditImgCode'");
    // The back image is bound for its click only, with no field, so after binding this view can be
    // reached solely through backView.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder, for example one whose
   * unbind(T) also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until the first unbind, plus the five views that carry click listeners.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View getSmsView;

    View registerView;

    View loginView;

    View imgCodeView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields in the order bind set them and detaches each stored view's listener, so
     * none of them forwards clicks to the target afterwards.
     */
    protected void unbind(T target) {
      target.mEditPhone = null;
      target.mEditPassword = null;
      target.mEditPasswordAgain = null;
      target.mEditReferee = null;
      target.mEditSmsCode = null;
      getSmsView.setOnClickListener(null);
      target.mBtnGetSms = null;
      registerView.setOnClickListener(null);
      target.mBtnRegister = null;
      loginView.setOnClickListener(null);
      target.mLlayoutLogin = null;
      target.mLltop = null;
      imgCodeView.setOnClickListener(null);
      target.mImgCode = null;
      target.mEditImgCode = null;
      backView.setOnClickListener(null);
    }
  }
}
