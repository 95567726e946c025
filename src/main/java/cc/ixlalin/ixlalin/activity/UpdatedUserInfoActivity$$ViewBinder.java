/*
 * Wires the views of UpdatedUserInfoActivity by id. bind assigns the title, name field and top
 * spacer to the activity's fields, and puts debounced click listeners on the back and confirm
 * buttons that both call onViewClicked. The returned unbinder keeps those two button views so
 * unbind can remove their listeners and null the fields. Unbinding works once; a second call
 * throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class UpdatedUserInfoActivity$$ViewBinder<T extends UpdatedUserInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field or method in the error raised when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'mEditName'");
    target.mEditName = finder.castView(view, R.id.edit_name, "field 'mEditName'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    // Kept on the unbinder because unbind must reach this view again to detach its listener.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UpdatedUserInfoActivity> implements Unbinder {
    private T target;

    View backView;

    View sureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A cleared target marks bindings already undone, so a repeat call fails instead of touching
      // null fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls the injected fields and drops both click listeners; subclasses may override it to
     * clear more.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mEditName = null;
      target.viewTop = null;

      backView.setOnClickListener(null);
      sureView.setOnClickListener(null);
    }
  }
}
