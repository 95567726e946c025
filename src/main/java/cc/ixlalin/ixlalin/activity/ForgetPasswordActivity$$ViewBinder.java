/*
 * Binds the password screen's title, two password fields, confirm button and top spacer to the
 * target activity, and routes clicks on the confirm button and back arrow to its onViewClicked.
 * The returned InnerUnbinder keeps both clickable views so it can detach their listeners. It also
 * nulls the bound fields, and it may do this only once.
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

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.edit_password_again, "field 'mEditPasswordAgain'");
    target.mEditPasswordAgain = finder.castView(view, R.id.edit_password_again, "field 'mEditPasswordAgain'");
    // The confirm button is both a field and a click source, so the same view is cast into
    // mBtnSure and also kept in the unbinder.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
    unbinder.btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as a plain View, so it needs no cast.
    target.viewTop = view;
    // The back arrow has no field on the target; it is kept only so its listener can be cleared
    // later.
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

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
    private T target;

    View btnSureView;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a repeat call throws rather than touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mEditPassword = null;
      target.mEditPasswordAgain = null;
      // The listener is detached through the unbinder's own reference to the view, so this does
      // not depend on mBtnSure, which is nulled next.
      btnSureView.setOnClickListener(null);
      target.mBtnSure = null;
      target.viewTop = null;
      imgBackView.setOnClickListener(null);
    }
  }
}
