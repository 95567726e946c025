/*
 * Wires CaptureActivity's views by id: it fills mViewTop, mTvTitle and mSvPreview and sends
 * debounced clicks on img_back to onViewClicked. The returned unbinder keeps the back view so
 * unbind can clear its listener along with the fields.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class CaptureActivity$$ViewBinder<T extends CaptureActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the view tree, with the quoted text
    // naming the field in the error.
    view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mViewTop = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.sv_preview, "field 'mSvPreview'");
    target.mSvPreview = finder.castView(view, R.id.sv_preview, "field 'mSvPreview'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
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

  protected static class InnerUnbinder<T extends CaptureActivity> implements Unbinder {
    private T target;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.mViewTop = null;
      target.mTvTitle = null;
      target.mSvPreview = null;

      imgBackView.setOnClickListener(null);
    }
  }
}
