/*
 * Wires the login screen's views into a LoginActivity. bind looks up each required view in the
 * source and casts the ones the activity keeps as fields. It gives the four clickable views a
 * debouncing listener that forwards every click to onViewClicked. Those clickable views are also
 * kept on the InnerUnbinder that bind returns; its unbind nulls the activity fields and removes
 * the listeners, and only one call is allowed, since a second call throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class LoginActivity$$ViewBinder<T extends cc.ixlalin.ixlalin.activity.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPhone = (EditText) finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
    target.mEditPassword = (EditText) finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
    // The same view is both the mBtnLogin field and a click source, so it is cast for the field
    // and also stored on the unbinder before the shared view variable is reused.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top, "field 'mLltop'");
    target.mLltop = (LinearLayout) finder.castView(view, R.id.ll_top, "field 'mLltop'");
    // The forgot-password, register and WeChat views have no field on the activity, so the
    // unbinder's reference is the only handle later used to detach their listeners.
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    unbinder.forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_wechat, "method 'onViewClicked'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.LoginActivity> implements Unbinder {
    private T target;

    View loginView;

    View forgetPasswordView;

    View registerView;

    View wechatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes any later unbind call fail the guard above instead of touching the
      // views again.
      target = null;
    }

    protected void unbind(T target) {
      target.mEditPhone = null;
      target.mEditPassword = null;
      loginView.setOnClickListener(null);
      target.mBtnLogin = null;
      target.mLltop = null;
      forgetPasswordView.setOnClickListener(null);
      registerView.setOnClickListener(null);
      wechatView.setOnClickListener(null);
    }
  }
}
