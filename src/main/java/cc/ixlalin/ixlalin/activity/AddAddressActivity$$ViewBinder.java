/*
 * Binds the views of an AddAddressActivity to its fields and routes taps on three views to its
 * onViewClicked method. bind looks up each view by id in source, casts it to the field's type
 * where needed, and records the clickable views on an InnerUnbinder. That unbinder later clears
 * the fields and detaches the click listeners, and it can be used only once.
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

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view found below can be stored on it and
    // released later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when source has no view with this id; the string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'mEditName'");
    target.mEditName = finder.castView(view, R.id.edit_name, "field 'mEditName'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as a plain View, so no cast is needed.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.edit_detail_address, "field 'mEditDetailAddress'");
    target.mEditDetailAddress = finder.castView(view, R.id.edit_detail_address, "field 'mEditDetailAddress'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All three views share one handler, and the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.relayout_address, "method 'onViewClicked'");
    unbinder.relayoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    unbinder.btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * This factory is overridable, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddAddressActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View relayoutAddressView;

    View btnSaveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so any second call throws here instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every bound field and click listener, but the three view references stay held by this
     * unbinder.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mEditName = null;
      target.mEditPhone = null;
      target.mTvAddress = null;
      target.viewTop = null;
      target.mEditDetailAddress = null;

      imgBackView.setOnClickListener(null);
      relayoutAddressView.setOnClickListener(null);
      btnSaveView.setOnClickListener(null);
    }
  }
}
