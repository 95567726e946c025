/*
 * Looks up each view of an order row by its resource id and stores it in the matching
 * MyOrderAdapter.ViewHolder field, then returns an Unbinder that later clears those same fields.
 * bind fills twenty fields through the Finder, and InnerUnbinder holds the holder until its single
 * unbind call nulls every field that bind assigned. The two field lists have to stay in step: a
 * field added to bind but not to unbind stays referenced after unbinding, and a field nulled in
 * unbind but never bound is cleared without ever having been set.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class MyOrderAdapter$ViewHolder$$ViewBinder<T extends MyOrderAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * The unbinder is created before any lookup, so it already holds the target when the fields are
   * filled. Each pair of steps uses the required form of lookup, then castView to the field's
   * declared type, and the quoted field name is the description passed along for the Finder's
   * error message.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_no, "field 'mTxtOrderNo'");
    target.mTxtOrderNo = finder.castView(view, R.id.txt_no, "field 'mTxtOrderNo'");
    view = finder.findRequiredView(source, R.id.txt_house_type, "field 'mTxtHouseType'");
    target.mTxtHouseType = finder.castView(view, R.id.txt_house_type, "field 'mTxtHouseType'");
    view = finder.findRequiredView(source, R.id.txt_brush_area, "field 'mTxtBrushArea'");
    target.mTxtBrushArea = finder.castView(view, R.id.txt_brush_area, "field 'mTxtBrushArea'");
    view = finder.findRequiredView(source, R.id.txt_work_content, "field 'mTxtWorkContent'");
    target.mTxtWorkContent = finder.castView(view, R.id.txt_work_content, "field 'mTxtWorkContent'");
    view = finder.findRequiredView(source, R.id.txt_sale_man, "field 'mTxtSaleMan'");
    target.mTxtSaleMan = finder.castView(view, R.id.txt_sale_man, "field 'mTxtSaleMan'");
    view = finder.findRequiredView(source, R.id.txt_saleman_phone, "field 'mTxtSaleManPhone'");
    target.mTxtSaleManPhone = finder.castView(view, R.id.txt_saleman_phone, "field 'mTxtSaleManPhone'");
    view = finder.findRequiredView(source, R.id.txt_supervisor, "field 'mTxtSuperVisor'");
    target.mTxtSuperVisor = finder.castView(view, R.id.txt_supervisor, "field 'mTxtSuperVisor'");
    view = finder.findRequiredView(source, R.id.txt_supervisor_phone, "field 'mTxtSuperVisorPhone'");
    target.mTxtSuperVisorPhone = finder.castView(view, R.id.txt_supervisor_phone, "field 'mTxtSuperVisorPhone'");
    view = finder.findRequiredView(source, R.id.txt_project_manager, "field 'mTxtProjectManager'");
    target.mTxtProjectManager = finder.castView(view, R.id.txt_project_manager, "field 'mTxtProjectManager'");
    view = finder.findRequiredView(source, R.id.txt_renovation_package, "field 'mTxtRenovationPackage'");
    target.mTxtRenovationPackage = finder.castView(view, R.id.txt_renovation_package, "field 'mTxtRenovationPackage'");
    view = finder.findRequiredView(source, R.id.txt_renovation_price, "field 'mTxtRenovationPrice'");
    target.mTxtRenovationPrice = finder.castView(view, R.id.txt_renovation_price, "field 'mTxtRenovationPrice'");
    view = finder.findRequiredView(source, R.id.txt_opt, "field 'mTxtOpt'");
    target.mTxtOpt = finder.castView(view, R.id.txt_opt, "field 'mTxtOpt'");
    view = finder.findRequiredView(source, R.id.txt_check_form, "field 'mTxtCheckForm'");
    target.mTxtCheckForm = finder.castView(view, R.id.txt_check_form, "field 'mTxtCheckForm'");
    view = finder.findRequiredView(source, R.id.txt_check_contact, "field 'mTxtCheckContact'");
    target.mTxtCheckContact = finder.castView(view, R.id.txt_check_contact, "field 'mTxtCheckContact'");
    // The supervisor and project-manager layouts are stored without castView, because their fields
    // are typed as plain View and need no narrowing.
    view = finder.findRequiredView(source, R.id.layout_supervisor, "field 'mLayoutSuperVisor'");
    target.mLayoutSuperVisor = view;
    view = finder.findRequiredView(source, R.id.layout_project_manager, "field 'mLayoutProjectManager'");
    target.mLayoutProjectManager = view;
    view = finder.findRequiredView(source, R.id.txt_renovation_type, "field 'mTxtRenovationType'");
    target.mTxtRenovationType = finder.castView(view, R.id.txt_renovation_type, "field 'mTxtRenovationType'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
    target.mTxtUserName = finder.castView(view, R.id.txt_user_name, "field 'mTxtUserName'");
    view = finder.findRequiredView(source, R.id.txt_user_phone, "field 'mTxtUserPhone'");
    target.mTxtUserPhone = finder.castView(view, R.id.txt_user_phone, "field 'mTxtUserPhone'");
    return unbinder;
  }

  /**
   * A protected hook, so a subclass can return its own InnerUnbinder subclass with extra clearing
   * steps.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the one holder whose fields it will clear; the reference is dropped once unbinding is
   * done.
   */
  protected static class InnerUnbinder<T extends MyOrderAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding is one-shot: target is set to null after clearing, so a second call fails with
     * IllegalStateException instead of running again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the twenty fields that bind assigned, in the same order, so the holder no
     * longer references the row's views.
     */
    protected void unbind(T target) {
      target.mTxtOrderNo = null;
      target.mTxtHouseType = null;
      target.mTxtBrushArea = null;
      target.mTxtWorkContent = null;
      target.mTxtSaleMan = null;
      target.mTxtSaleManPhone = null;
      target.mTxtSuperVisor = null;
      target.mTxtSuperVisorPhone = null;
      target.mTxtProjectManager = null;
      target.mTxtRenovationPackage = null;
      target.mTxtRenovationPrice = null;
      target.mTxtOpt = null;
      target.mTxtCheckForm = null;
      target.mTxtCheckContact = null;
      target.mLayoutSuperVisor = null;
      target.mLayoutProjectManager = null;
      target.mTxtRenovationType = null;
      target.mTxtDate = null;
      target.mTxtUserName = null;
      target.mTxtUserPhone = null;
    }
  }
}
