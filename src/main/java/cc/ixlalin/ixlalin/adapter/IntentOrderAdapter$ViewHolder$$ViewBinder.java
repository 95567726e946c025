/*
 * Fills the TextView fields of IntentOrderAdapter.ViewHolder from a row's view tree and returns an
 * Unbinder that clears them again. bind looks up each id in source through the Finder, casts the
 * view it finds to the field's type and stores it on the target. The ids and field names mirror
 * the @BindView annotations on the holder. The returned InnerUnbinder keeps the same target until
 * its first unbind call releases it.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class IntentOrderAdapter$ViewHolder$$ViewBinder<T extends IntentOrderAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the target; bind returns it so the
    // caller can later release the eleven references set below.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so every id listed here must exist in the row view passed as source.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType'");
    target.tvHouseType = finder.castView(view, R.id.tv_house_type, "field 'tvHouseType'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_problem_type, "field 'tvProblemType'");
    target.tvProblemType = finder.castView(view, R.id.tv_problem_type, "field 'tvProblemType'");
    view = finder.findRequiredView(source, R.id.tv_book_time, "field 'tvBookTime'");
    target.tvBookTime = finder.castView(view, R.id.tv_book_time, "field 'tvBookTime'");
    view = finder.findRequiredView(source, R.id.tv_empty_time, "field 'tvEmptyTime'");
    target.tvEmptyTime = finder.castView(view, R.id.tv_empty_time, "field 'tvEmptyTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_valuation, "field 'tvValuation'");
    target.tvValuation = finder.castView(view, R.id.tv_valuation, "field 'tvValuation'");
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel'");
    target.txtCancel = finder.castView(view, R.id.txt_cancel, "field 'txtCancel'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder subtype that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends IntentOrderAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" flag: it is nulled after the first unbind, so a second
      // call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that nulls every field bind set, in the same order, so the holder stops
     * referencing the row's views.
     */
    protected void unbind(T target) {
      target.tvName = null;
      target.tvPhone = null;
      target.tvHouseType = null;
      target.tvArea = null;
      target.tvContent = null;
      target.tvProblemType = null;
      target.tvBookTime = null;
      target.tvEmptyTime = null;
      target.tvAddress = null;
      target.tvValuation = null;
      target.txtCancel = null;
    }
  }
}
