/*
 * Binds the order-editing activity's six form views and its three click targets from a layout
 * source, and returns an unbinder that undoes the binding. bind looks up each id with
 * findRequiredView, casts the view into the matching activity field, and wires layout_address,
 * tv_cancel and tv_save to the activity's single onViewClicked handler. The click views are stored
 * on the InnerUnbinder so that their listeners can be detached later. Unbinding works once: it
 * clears the target reference, so a second call throws.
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

public class EditOrderInfoActivity$$ViewBinder<T extends EditOrderInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each click view found below can be
    // recorded on it; createUnbinder is protected and can be overridden to return an InnerUnbinder
    // subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince'");
    target.mTvProvince = finder.castView(view, R.id.tv_province, "field 'mTvProvince'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.tv_district, "field 'mTvDistrict'");
    target.mTvDistrict = finder.castView(view, R.id.tv_district, "field 'mTvDistrict'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.et_address, "field 'mEtAddress'");
    // A click target is stored on the unbinder before its listener is set, because unbind later
    // needs that exact view to remove the listener.
    view = finder.findRequiredView(source, R.id.layout_address, "method 'onViewClicked'");
    unbinder.layoutAddressView = view;
    // Each anonymous listener captures target and forwards the clicked view, so onViewClicked
    // tells the three buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    unbinder.saveView = view;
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
   * Holds the bound activity and the three click views until unbind runs.
   */
  protected static class InnerUnbinder<T extends EditOrderInfoActivity> implements Unbinder {
    private T target;

    View layoutAddressView;

    View cancelView;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; this check makes a repeat call fail instead of
      // clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes the click listeners, since each listener still refers to
     * the activity through its captured target.
     */
    protected void unbind(T target) {
      target.mEtName = null;
      target.mEtPhone = null;
      target.mTvProvince = null;
      target.mTvCity = null;
      target.mTvDistrict = null;
      target.mEtAddress = null;

      layoutAddressView.setOnClickListener(null);
      cancelView.setOnClickListener(null);
      saveView.setOnClickListener(null);
    }
  }
}
