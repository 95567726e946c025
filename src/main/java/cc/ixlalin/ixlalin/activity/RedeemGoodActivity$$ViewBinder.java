/*
 * Wires the redeem screen's layout to a RedeemGoodActivity instance. bind looks up each required
 * view by id in source through the Finder, casts it to the field's type and stores it on the
 * target. For the eight clickable views it also attaches a debouncing listener that forwards to
 * target.onViewClicked and records the view on the InnerUnbinder it returns. Calling unbind on
 * that object clears the listeners and nulls the target's view fields. A second unbind call
 * throws, so the returned Unbinder releases the bindings only once.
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
 * Bound to subtypes of RedeemGoodActivity, so the same binder fills the inherited fields of a
 * subclass.
 */
public class RedeemGoodActivity$$ViewBinder<T extends RedeemGoodActivity> implements ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView name the field or method being
   * bound. They appear in the exception thrown when an id is missing from the layout or the view
   * has another type, so a mismatched layout fails here rather than later with a null field.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be stored on it as soon as it is found;
    // createUnbinder is the overridable hook that supplies it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // All clicks bound here go to the single onViewClicked method, which tells the source apart by
    // view id. Renaming an id in the layout means changing both this binder and that switch.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    unbinder.imgBackView = view;
    // DebouncingOnClickListener ignores further clicks until it has been re-enabled after the
    // current one, which keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.img_pic, "field 'mImgPic' and method 'onViewClicked'");
    target.mImgPic = finder.castView(view, R.id.img_pic, "field 'mImgPic'");
    unbinder.imgPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_good_name, "field 'mTvGoodName'");
    target.mTvGoodName = finder.castView(view, R.id.tv_good_name, "field 'mTvGoodName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.lv_discount, "field 'mLvDiscount'");
    target.mLvDiscount = finder.castView(view, R.id.lv_discount, "field 'mLvDiscount'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'mEtMessage'");
    target.mEtMessage = finder.castView(view, R.id.et_message, "field 'mEtMessage'");
    view = finder.findRequiredView(source, R.id.tv_comfirm_order, "field 'mTvComfirmOrder' and method 'onViewClicked'");
    target.mTvComfirmOrder = finder.castView(view, R.id.tv_comfirm_order, "field 'mTvComfirmOrder'");
    unbinder.tvComfirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select, "field 'mLlSelect' and method 'onViewClicked'");
    target.mLlSelect = finder.castView(view, R.id.ll_select, "field 'mLlSelect'");
    unbinder.llSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewTop is declared as a plain View, so it is assigned without a cast; it is the status-bar
    // spacer that setTopLayout sizes.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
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
    view = finder.findRequiredView(source, R.id.txt_limit, "field 'mTxtLimit'");
    target.mTxtLimit = finder.castView(view, R.id.txt_limit, "field 'mTxtLimit'");
    view = finder.findRequiredView(source, R.id.txt_num, "field 'mTxtNum'");
    target.mTxtNum = finder.castView(view, R.id.txt_num, "field 'mTxtNum'");
    view = finder.findRequiredView(source, R.id.txt_buy_num, "field 'mTxtBuyNum'");
    target.mTxtBuyNum = finder.castView(view, R.id.txt_buy_num, "field 'mTxtBuyNum'");
    // rl_alipay, rl_wechat, img_subtract and img_add have no fields on the activity, only the
    // click handler. The reference kept on the unbinder is the only one left for clearing their
    // listeners later.
    view = finder.findRequiredView(source, R.id.rl_alipay, "method 'onViewClicked'");
    unbinder.rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
    unbinder.rlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_subtract, "method 'onViewClicked'");
    unbinder.imgSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
    unbinder.imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must hold this object to release the bindings later.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind. The view fields are
   * package-private so that bind, in the enclosing class, can fill them directly.
   */
  protected static class InnerUnbinder<T extends RedeemGoodActivity> implements Unbinder {
    private T target;

    /**
     * Each View field mirrors one view that received a click listener in bind.
     */
    View imgBackView;

    View llSelectView;

    View rlAlipayView;

    View rlWechatView;

    View imgPicView;

    View tvComfirmOrderView;

    View imgSubtractView;

    View imgAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null check makes unbind one-shot: the first call clears everything and drops the target,
     * and any later call throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through this unbinder's own view fields, not the target's, so the four
     * views without target fields are covered too. The method is overridable so a subclass can
     * release extra bindings.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.mImgBack = null;

      target.mTvTitle = null;
      target.llayoutTitlebarRoot = null;
      target.mTvPhone = null;
      target.mTvName = null;
      target.mTvAddress = null;
      imgPicView.setOnClickListener(null);
      target.mImgPic = null;

      target.mTvGoodName = null;
      target.mTvPrice = null;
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
      target.mTxtLimit = null;
      target.mTxtNum = null;
      target.mTxtBuyNum = null;

      // These four views are reachable only from the unbinder; clearing their listeners stops
      // clicks from reaching a target whose fields are already null.
      rlAlipayView.setOnClickListener(null);

      rlWechatView.setOnClickListener(null);

      imgSubtractView.setOnClickListener(null);

      imgAddView.setOnClickListener(null);

    }
  }
}
