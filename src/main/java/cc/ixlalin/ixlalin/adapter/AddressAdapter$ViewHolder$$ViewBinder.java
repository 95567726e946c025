/*
 * Wires the seven widgets of an AddressAdapter.ViewHolder row from a layout and later clears them.
 * bind looks up each view by resource id through the Finder, casts it to the field's type and
 * stores it on the holder. It then returns an InnerUnbinder that holds the same holder, and
 * calling unbind on that nulls all seven fields.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class AddressAdapter$ViewHolder$$ViewBinder<T extends AddressAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Every lookup is required, so findRequiredView fails when an id is absent from source, and the
   * quoted field name goes into that failure's message. The unbinder is created first but is
   * returned only after all seven fields are set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.check_default, "field 'mCheckDefault'");
    target.mCheckDefault = finder.castView(view, R.id.check_default, "field 'mCheckDefault'");
    view = finder.findRequiredView(source, R.id.tv_default_name, "field 'mTvDefaultName'");
    target.mTvDefaultName = finder.castView(view, R.id.tv_default_name, "field 'mTvDefaultName'");
    view = finder.findRequiredView(source, R.id.llayout_delete, "field 'mLlayoutDelete'");
    target.mLlayoutDelete = finder.castView(view, R.id.llayout_delete, "field 'mLlayoutDelete'");
    view = finder.findRequiredView(source, R.id.llayout_edit, "field 'mLlayoutEdit'");
    target.mLlayoutEdit = finder.castView(view, R.id.llayout_edit, "field 'mLlayoutEdit'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddressAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * One-shot: target is set to null after clearing, so a second call throws instead of clearing
     * again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must list every field that bind assigns, so that unbinding releases each view reference the
     * holder keeps.
     */
    protected void unbind(T target) {
      target.mTvName = null;
      target.mTvPhone = null;
      target.mTvAddress = null;
      target.mCheckDefault = null;
      target.mTvDefaultName = null;
      target.mLlayoutDelete = null;
      target.mLlayoutEdit = null;
    }
  }
}
