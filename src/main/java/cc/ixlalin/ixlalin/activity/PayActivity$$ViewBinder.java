/*
 * Binds PayActivity's layout views to its fields and sends every tap to its single click handler.
 * bind looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. For the eleven tappable views it also attaches a debouncing listener that calls
 * target.onViewClicked, and it records each of those views on an InnerUnbinder. That unbinder,
 * returned from bind, undoes the work: its unbind nulls every bound field and detaches every
 * listener, and it can run once. bind needs the layout already set on the source, because each
 * lookup is required and fails when an id is absent.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

/**
 * T is any PayActivity or subclass, so field writes and the click call go through the subclass
 * unchanged.
 */
public class PayActivity$$ViewBinder<T extends cc.ixlalin.ixlalin.activity.PayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each click view can be recorded on it as soon
    // as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is not found in source, so a layout lacking any of these
    // ids fails here at bind time rather than leaving a null field. The description string names
    // the member, so that failure message points at it.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    // castView casts to the declared field type, TextView here; a view of an incompatible class in
    // the layout fails at this step.
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'mTvOrderSn'");
    target.mTvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'mTvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_principal, "field 'mTvPrincipal'");
    target.mTvPrincipal = finder.castView(view, R.id.tv_principal, "field 'mTvPrincipal'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    // This view has both a field and the click method, so the description names both, and the raw
    // view is stored on the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    unbinder.btnPayView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first tap's handling
    // has been released on the main thread, so quick repeat taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target method with the tapped view; onViewClicked tells
        // the eleven views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_select, "field 'llayoutSelect' and method 'onViewClicked'");
    target.llayoutSelect = finder.castView(view, R.id.llayout_select, "field 'llayoutSelect'");
    unbinder.llayoutSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as a plain View, so it is stored without a cast.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'mTvDiscount'");
    target.mTvDiscount = finder.castView(view, R.id.tv_discount, "field 'mTvDiscount'");
    view = finder.findRequiredView(source, R.id.img_online, "field 'mImgOnline'");
    target.mImgOnline = finder.castView(view, R.id.img_online, "field 'mImgOnline'");
    view = finder.findRequiredView(source, R.id.img_online_select, "field 'mImgOnlineSelect'");
    target.mImgOnlineSelect = finder.castView(view, R.id.img_online_select, "field 'mImgOnlineSelect'");
    view = finder.findRequiredView(source, R.id.img_online_alipay, "field 'mImgOnlineAlipay'");
    target.mImgOnlineAlipay = finder.castView(view, R.id.img_online_alipay, "field 'mImgOnlineAlipay'");
    view = finder.findRequiredView(source, R.id.img_online_wechat, "field 'mImgOnlineWechat'");
    target.mImgOnlineWechat = finder.castView(view, R.id.img_online_wechat, "field 'mImgOnlineWechat'");
    // The WeChat row is bound both as a field and as a click source, unlike the other online rows,
    // which are click-only.
    view = finder.findRequiredView(source, R.id.rl_online_wechat, "field 'mRlOnlineWechat' and method 'onViewClicked'");
    target.mRlOnlineWechat = finder.castView(view, R.id.rl_online_wechat, "field 'mRlOnlineWechat'");
    unbinder.rlOnlineWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_online_union, "field 'mImgOnlineUnion'");
    target.mImgOnlineUnion = finder.castView(view, R.id.img_online_union, "field 'mImgOnlineUnion'");
    view = finder.findRequiredView(source, R.id.layout_online_pay, "field 'mLayoutOnlinePay'");
    target.mLayoutOnlinePay = finder.castView(view, R.id.layout_online_pay, "field 'mLayoutOnlinePay'");
    view = finder.findRequiredView(source, R.id.img_offline, "field 'mImgOffline'");
    target.mImgOffline = finder.castView(view, R.id.img_offline, "field 'mImgOffline'");
    view = finder.findRequiredView(source, R.id.img_offline_select, "field 'mImgOfflineSelect'");
    target.mImgOfflineSelect = finder.castView(view, R.id.img_offline_select, "field 'mImgOfflineSelect'");
    view = finder.findRequiredView(source, R.id.img_offline_alipay, "field 'mImgOfflineAlipay'");
    target.mImgOfflineAlipay = finder.castView(view, R.id.img_offline_alipay, "field 'mImgOfflineAlipay'");
    view = finder.findRequiredView(source, R.id.txt_alipay_account, "field 'mTxtAlipayAccount'");
    target.mTxtAlipayAccount = finder.castView(view, R.id.txt_alipay_account, "field 'mTxtAlipayAccount'");
    view = finder.findRequiredView(source, R.id.txt_alipay_name, "field 'mTxtAlipayName'");
    target.mTxtAlipayName = finder.castView(view, R.id.txt_alipay_name, "field 'mTxtAlipayName'");
    view = finder.findRequiredView(source, R.id.img_offline_wechat, "field 'mImgOfflineWechat'");
    target.mImgOfflineWechat = finder.castView(view, R.id.img_offline_wechat, "field 'mImgOfflineWechat'");
    view = finder.findRequiredView(source, R.id.txt_wechat_account, "field 'mTxtWechatAccount'");
    target.mTxtWechatAccount = finder.castView(view, R.id.txt_wechat_account, "field 'mTxtWechatAccount'");
    view = finder.findRequiredView(source, R.id.txt_wechat_name, "field 'mTxtWechatName'");
    target.mTxtWechatName = finder.castView(view, R.id.txt_wechat_name, "field 'mTxtWechatName'");
    view = finder.findRequiredView(source, R.id.img_offline_union, "field 'mImgOfflineUnion'");
    target.mImgOfflineUnion = finder.castView(view, R.id.img_offline_union, "field 'mImgOfflineUnion'");
    view = finder.findRequiredView(source, R.id.layout_offline_pay, "field 'mLayoutOfflinePay'");
    target.mLayoutOfflinePay = finder.castView(view, R.id.layout_offline_pay, "field 'mLayoutOfflinePay'");
    view = finder.findRequiredView(source, R.id.layout_wechat_msg, "field 'mLayoutWechatMsg'");
    target.mLayoutWechatMsg = finder.castView(view, R.id.layout_wechat_msg, "field 'mLayoutWechatMsg'");
    view = finder.findRequiredView(source, R.id.layout_alipay_msg, "field 'mLayoutAlipayMsg'");
    target.mLayoutAlipayMsg = finder.castView(view, R.id.layout_alipay_msg, "field 'mLayoutAlipayMsg'");
    // img_back has only a method binding: no target field is written, and the view is kept on the
    // unbinder only so its listener can be detached.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_online, "method 'onViewClicked'");
    unbinder.layoutOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_online_alipay, "method 'onViewClicked'");
    unbinder.rlOnlineAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_online_union, "method 'onViewClicked'");
    unbinder.rlOnlineUnionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_offline, "method 'onViewClicked'");
    unbinder.layoutOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_offline_alipay, "method 'onViewClicked'");
    unbinder.rlOfflineAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_offline_wechat, "method 'onViewClicked'");
    unbinder.rlOfflineWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_offline_union, "method 'onViewClicked'");
    unbinder.rlOfflineUnionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The returned unbinder holds the only references to the click-only views, so it is what must
    // be kept to remove their listeners.
    return unbinder;
  }

  /**
   * Protected so a binder for a PayActivity subclass can override it and return an unbinder that
   * also clears that subclass's own bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target plus each view that got a click listener; views bound only as fields are
   * reached through the target itself when clearing.
   */
  protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.PayActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; that null state is what marks the bindings as already
     * cleared.
     */
    private T target;

    /**
     * The click views are held here rather than read back from the target, because several have no
     * target field and the fields are nulled before the listeners are removed.
     */
    View imgBackView;

    View layoutOnlineView;

    View rlOnlineAlipayView;

    View rlOnlineWechatView;

    View rlOnlineUnionView;

    View layoutOfflineView;

    View rlOfflineAlipayView;

    View rlOfflineWechatView;

    View rlOfflineUnionView;

    View btnPayView;

    View llayoutSelectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Can be called once; a second call throws IllegalStateException because target was nulled by
     * the first. Clearing runs through the overridable unbind(target) before target is dropped.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing hook: nulls the thirty view fields on the target, then detaches the eleven
     * listeners so the views no longer call back into the activity. An override should call this
     * version so both steps still happen.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mTvOrderSn = null;
      target.mTvName = null;
      target.mTvPhone = null;
      target.mTvPrincipal = null;
      target.mTvPrice = null;
      target.mBtnPay = null;
      target.llayoutSelect = null;
      target.viewTop = null;
      target.mTvType = null;
      target.mTvDiscount = null;
      target.mImgOnline = null;
      target.mImgOnlineSelect = null;
      target.mImgOnlineAlipay = null;
      target.mImgOnlineWechat = null;
      target.mRlOnlineWechat = null;
      target.mImgOnlineUnion = null;
      target.mLayoutOnlinePay = null;
      target.mImgOffline = null;
      target.mImgOfflineSelect = null;
      target.mImgOfflineAlipay = null;
      target.mTxtAlipayAccount = null;
      target.mTxtAlipayName = null;
      target.mImgOfflineWechat = null;
      target.mTxtWechatAccount = null;
      target.mTxtWechatName = null;
      target.mImgOfflineUnion = null;
      target.mLayoutOfflinePay = null;
      target.mLayoutWechatMsg = null;
      target.mLayoutAlipayMsg = null;

      // Listeners are removed through the stored views, since the matching target fields were just
      // set to null and the click-only views never had fields.
      btnPayView.setOnClickListener(null);
      llayoutSelectView.setOnClickListener(null);
      rlOnlineWechatView.setOnClickListener(null);
      imgBackView.setOnClickListener(null);
      layoutOnlineView.setOnClickListener(null);
      rlOnlineAlipayView.setOnClickListener(null);
      rlOnlineUnionView.setOnClickListener(null);
      layoutOfflineView.setOnClickListener(null);
      rlOfflineAlipayView.setOnClickListener(null);
      rlOfflineWechatView.setOnClickListener(null);
      rlOfflineUnionView.setOnClickListener(null);
    }
  }
}
