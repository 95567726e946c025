/*
 * Binds the order-confirmation activity's views to its fields. Each view is looked up by id in the
 * source and cast to the field's type. Clicks on five views go through debouncing listeners to the
 * activity's single onViewClicked handler. bind fills every field in one pass and returns an
 * InnerUnbinder that keeps the five click views. Its unbind detaches their listeners and nulls the
 * activity's fields. The string passed with each lookup names the field or method that needs the
 * view. unbind can run only once; after that, target is null and a second call throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.view.MyListView;

/**
 * The bound on T lets this binder serve the activity or a subclass. Fields are assigned directly
 * from this class, so in the activity they must be visible to the package and not private.
 */
public class ComfirmOrderActivity$$ViewBinder<T extends cc.ixlalin.ixlalin.activity.ComfirmOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is a protected hook, so a subclass binder can return its own InnerUnbinder
    // subtype with extra views to clear.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup. Each click-bound view is stored on the unbinder before
    // the next lookup overwrites this variable.
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // The unbinder keeps its own reference so the listener can still be removed after the field
    // below is nulled.
    unbinder.imgBackView = view;
    // The debouncing listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same handler, which tells the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.llayout_titlebar_root, "field 'llayoutTitlebarRoot'");
    target.llayoutTitlebarRoot = finder.castView(view, R.id.llayout_titlebar_root, "field 'llayoutTitlebarRoot'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.lv_discount, "field 'mLvDiscount'");
    target.mLvDiscount = finder.castView(view, R.id.lv_discount, "field 'mLvDiscount'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'mEtMessage'");
    target.mEtMessage = finder.castView(view, R.id.et_message, "field 'mEtMessage'");
    view = finder.findRequiredView(source, R.id.tv_comfirm_order, "field 'mTvComfirmOrder' and method 'onViewClicked'");
    target.mTvComfirmOrder = finder.castView(view, R.id.tv_comfirm_order, "field 'mTvComfirmOrder'");
    unbinder.tvComfirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select, "field 'mLlSelect' and method 'onViewClicked'");
    target.mLlSelect = finder.castView(view, R.id.ll_select, "field 'mLlSelect'");
    unbinder.llSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as a plain View, so it is stored without a cast.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.tv_no_address, "field 'mTvNoAddress'");
    target.mTvNoAddress = finder.castView(view, R.id.tv_no_address, "field 'mTvNoAddress'");
    view = finder.findRequiredView(source, R.id.llayout_address, "field 'mLlayoutAddress'");
    target.mLlayoutAddress = finder.castView(view, R.id.llayout_address, "field 'mLlayoutAddress'");
    view = finder.findRequiredView(source, R.id.tv_difference, "field 'mTvDifference'");
    target.mTvDifference = finder.castView(view, R.id.tv_difference, "field 'mTvDifference'");
    view = finder.findRequiredView(source, R.id.img_alipay, "field 'mImgAlipay'");
    target.mImgAlipay = finder.castView(view, R.id.img_alipay, "field 'mImgAlipay'");
    view = finder.findRequiredView(source, R.id.img_wechat, "field 'mImgWechat'");
    target.mImgWechat = finder.castView(view, R.id.img_wechat, "field 'mImgWechat'");
    view = finder.findRequiredView(source, R.id.ll_discount, "field 'mLlDiscount'");
    target.mLlDiscount = finder.castView(view, R.id.ll_discount, "field 'mLlDiscount'");
    view = finder.findRequiredView(source, R.id.ll_differ, "field 'mLlDiffer'");
    target.mLlDiffer = finder.castView(view, R.id.ll_differ, "field 'mLlDiffer'");
    view = finder.findRequiredView(source, R.id.txt_avail, "field 'mTxtAvail'");
    target.mTxtAvail = finder.castView(view, R.id.txt_avail, "field 'mTxtAvail'");
    view = finder.findRequiredView(source, R.id.layout_avail, "field 'mLayoutAvail'");
    target.mLayoutAvail = finder.castView(view, R.id.layout_avail, "field 'mLayoutAvail'");
    view = finder.findRequiredView(source, R.id.txt_avail_num, "field 'mTxtAvailNum'");
    target.mTxtAvailNum = finder.castView(view, R.id.txt_avail_num, "field 'mTxtAvailNum'");
    view = finder.findRequiredView(source, R.id.list_commodity, "field 'mListCommodity'");
    target.mListCommodity = finder.castView(view, R.id.list_commodity, "field 'mListCommodity'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'mTxtPrice'");
    target.mTxtPrice = finder.castView(view, R.id.txt_price, "field 'mTxtPrice'");
    // rl_alipay has no field, only a click handler, so its only reference is the one the unbinder
    // keeps for clearing.
    view = finder.findRequiredView(source, R.id.rl_alipay, "method 'onViewClicked'");
    unbinder.rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_wechat is handled like rl_alipay: a listener and an unbinder reference, but no field.
    view = finder.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
    unbinder.rlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must keep this Unbinder and call unbind when the views go away.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the five views whose click listeners must be detached.
   */
  protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.ComfirmOrderActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View tvComfirmOrderView;

    View llSelectView;

    View rlAlipayView;

    View rlWechatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so repeat calls fail instead of touching cleared
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target lets the activity be released once its bindings are cleared.
      target = null;
    }

    /**
     * Follows the order used in bind: for click-bound views the listener is removed before the
     * field is nulled. The two payment rows only have their listener removed.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.mImgBack = null;
      target.mTvTitle = null;
      target.llayoutTitlebarRoot = null;
      target.mTvPhone = null;
      target.mTvName = null;
      target.mTvAddress = null;
      target.mLvDiscount = null;
      target.mEtMessage = null;
      tvComfirmOrderView.setOnClickListener(null);
      target.mTvComfirmOrder = null;
      llSelectView.setOnClickListener(null);
      target.mLlSelect = null;
      target.viewTop = null;
      target.mTvNoAddress = null;
      target.mLlayoutAddress = null;
      target.mTvDifference = null;
      target.mImgAlipay = null;
      target.mImgWechat = null;
      target.mLlDiscount = null;
      target.mLlDiffer = null;
      target.mTxtAvail = null;
      target.mLayoutAvail = null;
      target.mTxtAvailNum = null;
      target.mListCommodity = null;
      target.mTxtPrice = null;
      rlAlipayView.setOnClickListener(null);
      rlWechatView.setOnClickListener(null);
    }
  }
}
