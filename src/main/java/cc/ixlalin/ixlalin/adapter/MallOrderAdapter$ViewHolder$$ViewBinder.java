/*
 * Binds and releases the view fields of a mall order row holder. bind looks up each required view
 * by its resource id in source, casts it to the field's type and stores it on the holder. It
 * returns an unbinder that was made before any lookup. That unbinder keeps the holder, and on its
 * only allowed unbind call it sets all ten of those fields back to null.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.view.MyListView;

public class MallOrderAdapter$ViewHolder$$ViewBinder<T extends MallOrderAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups and holds the target. createUnbinder is the point
    // where a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description if source has no view with this id.
    // castView reports the same description when the view is not of the field's type.
    View orderNoView = (View) finder.findRequiredView(source, R.id.txt_no, "field 'mTxtOrderNo'");
    target.mTxtOrderNo = (TextView) finder.castView(orderNoView, R.id.txt_no, "field 'mTxtOrderNo'");
    View discountView = (View) finder.findRequiredView(source, R.id.txt_discount, "field 'mTxtDiscount'");
    target.mTxtDiscount = (TextView) finder.castView(discountView, R.id.txt_discount, "field 'mTxtDiscount'");
    View layoutBtnView = (View) finder.findRequiredView(source, R.id.layout_btn, "field 'mLayoutBtn'");
    // mLayoutBtn is declared as a plain View, so the found view is stored without a cast.
    target.mLayoutBtn = layoutBtnView;
    View confirmOrderView = (View) finder.findRequiredView(source, R.id.txt_confirm_order, "field 'mTxtConfirmOrder'");
    target.mTxtConfirmOrder = (TextView) finder.castView(confirmOrderView, R.id.txt_confirm_order, "field 'mTxtConfirmOrder'");
    View diffPriceView = (View) finder.findRequiredView(source, R.id.txt_diff_price, "field 'mTxtDiffPrice'");
    target.mTxtDiffPrice = (TextView) finder.castView(diffPriceView, R.id.txt_diff_price, "field 'mTxtDiffPrice'");
    View payView = (View) finder.findRequiredView(source, R.id.txt_pay, "field 'mTxtPay'");
    target.mTxtPay = (TextView) finder.castView(payView, R.id.txt_pay, "field 'mTxtPay'");
    View totalView = (View) finder.findRequiredView(source, R.id.txt_total, "field 'mTxtTotal'");
    target.mTxtTotal = (TextView) finder.castView(totalView, R.id.txt_total, "field 'mTxtTotal'");
    View goodsListView = (View) finder.findRequiredView(source, R.id.list_order, "field 'mListGoods'");
    target.mListGoods = (MyListView) finder.castView(goodsListView, R.id.list_order, "field 'mListGoods'");
    View layoutTodoView = (View) finder.findRequiredView(source, R.id.layout_todo, "field 'mLayoutTodo'");
    target.mLayoutTodo = (LinearLayout) finder.castView(layoutTodoView, R.id.layout_todo, "field 'mLayoutTodo'");
    View boundView = (View) finder.findRequiredView(source, R.id.txt_bound, "field 'mTxtBound'");
    target.mTxtBound = (TextView) finder.castView(boundView, R.id.txt_bound, "field 'mTxtBound'");
    return unbinder;
  }

  /**
   * Each call wraps the given target in a fresh unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MallOrderAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first call, so any second unbind throws instead of touching
      // the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This nulls exactly the fields set in bind, so a field added there must also be cleared here.
     */
    protected void unbind(T target) {
      target.mTxtOrderNo = null;
      target.mTxtDiscount = null;
      target.mLayoutBtn = null;
      target.mTxtConfirmOrder = null;
      target.mTxtDiffPrice = null;
      target.mTxtPay = null;
      target.mTxtTotal = null;
      target.mListGoods = null;
      target.mLayoutTodo = null;
      target.mTxtBound = null;
    }
  }
}
