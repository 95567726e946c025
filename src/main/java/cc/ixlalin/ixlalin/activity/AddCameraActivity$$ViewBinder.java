/*
 * Connects AddCameraActivity to its layout. bind looks up each view by resource id and stores four
 * of them in the activity's fields. It gives three clickable views listeners that all forward to
 * onViewClicked. It returns an InnerUnbinder that keeps those clickable views, so unbind can later
 * null the fields and remove the listeners; unbind may run only once per bind.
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

public class AddCameraActivity$$ViewBinder<T extends AddCameraActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call gets a description naming the field or method the view serves, used
   * when the view is missing; castView converts the view to the field's declared type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mViewTop = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_serial, "field 'mEtSerial'");
    target.mEtSerial = finder.castView(view, R.id.et_serial, "field 'mEtSerial'");
    view = finder.findRequiredView(source, R.id.et_validate, "field 'mEtValidate'");
    target.mEtValidate = finder.castView(view, R.id.et_validate, "field 'mEtValidate'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // Kept on the unbinder because unbind must clear this listener and the activity has no field
    // for this view.
    unbinder.backView = view;
    // The anonymous listener captures target, so the view holds on to the activity until the
    // listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_code, "method 'onViewClicked'");
    unbinder.codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddCameraActivity> implements Unbinder {
    private T target;

    View backView;

    View codeView;

    View commitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target null and throws, since the first call sets it to null after
     * clearing.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewTop = null;
      target.mTvTitle = null;
      target.mEtSerial = null;
      target.mEtValidate = null;

      backView.setOnClickListener(null);

      codeView.setOnClickListener(null);

      commitView.setOnClickListener(null);
    }
  }
}
