/*
 * Implements ButterKnife's ViewBinder for ShoppingCarAdapter.ViewHolder. bind locates nine views
 * by id in the source and casts each one to its field's type: the check box as MyCheckBox, the
 * images as ImageView, the texts as TextView and the select area as RelativeLayout. It then
 * returns an InnerUnbinder whose single allowed unbind call nulls those nine fields.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.view.MyCheckBox;

public class ShoppingCarAdapter$ViewHolder$$ViewBinder<T extends ShoppingCarAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made up front and returned once all fields are set, and it refers to the
    // same target.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // A missing id fails with the quoted field description, and castView fails the same way if the
    // found view is not of the field's type.
    view = finder.findRequiredView(source, R.id.check, "field 'mCheck'");
    target.mCheck = finder.castView(view, R.id.check, "field 'mCheck'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.txt_limit, "field 'mTxtLimit'");
    target.mTxtLimit = finder.castView(view, R.id.txt_limit, "field 'mTxtLimit'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'mTxtMoney'");
    target.mTxtMoney = finder.castView(view, R.id.txt_money, "field 'mTxtMoney'");
    view = finder.findRequiredView(source, R.id.img_subtract, "field 'mImgSubtract'");
    target.mImgSubtract = finder.castView(view, R.id.img_subtract, "field 'mImgSubtract'");
    view = finder.findRequiredView(source, R.id.txt_num, "field 'mTxtNum'");
    target.mTxtNum = finder.castView(view, R.id.txt_num, "field 'mTxtNum'");
    view = finder.findRequiredView(source, R.id.img_add, "field 'mImgAdd'");
    target.mImgAdd = finder.castView(view, R.id.img_add, "field 'mImgAdd'");
    view = finder.findRequiredView(source, R.id.img_pic, "field 'mImgPic'");
    target.mImgPic = finder.castView(view, R.id.img_pic, "field 'mImgPic'");
    view = finder.findRequiredView(source, R.id.layout_select, "field 'mLayoutSelect'");
    target.mLayoutSelect = finder.castView(view, R.id.layout_select, "field 'mLayoutSelect'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShoppingCarAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means this unbinder already ran, so a repeat call throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target releases the holder and prevents a second unbind.
      target = null;
    }

    protected void unbind(T target) {
      target.mCheck = null;
      target.mTxtName = null;
      target.mTxtLimit = null;
      target.mTxtMoney = null;
      target.mImgSubtract = null;
      target.mTxtNum = null;
      target.mImgAdd = null;
      target.mImgPic = null;
      target.mLayoutSelect = null;
    }
  }
}
