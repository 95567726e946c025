/*
 * Connects a MailOrderDetialActivity's view fields and click handler to the views in its layout,
 * and later undoes that. bind looks up each required view by resource id through the Finder, casts
 * it to the field's type and stores it on the target. It also routes clicks on the back image and
 * the confirm-order text to the target's onViewClicked. The returned InnerUnbinder remembers those
 * two clickable views so that unbind can detach their listeners and null every bound field; unbind
 * may be called only once per bind.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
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
 * Binder for one activity type; the generic bound lets a subclass of the activity reuse it with
 * the same field set.
 */
public class MailOrderDetialActivity$$ViewBinder<T extends MailOrderDetialActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be recorded on it
        // as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails if no view carries this id; the description string names the
        // field and the method so that failure message points at what needed the view.
        View view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        // castView fails when the found view is not an ImageView, again quoting the field
        // description, so a layout change to another widget type is reported here rather than as a
        // later ClassCastException.
        target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
        unbinder.viewImgBack = view;
        // The debouncing listener blocks further clicks until a re-enable step posted to the main
        // thread runs, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both clickable views call the same target method, which tells them apart by view
                // id.
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.tvEdit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'"), R.id.tv_edit, "field 'tvEdit'");
        target.llayoutTitlebarRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llayout_titlebar_root, "field 'llayoutTitlebarRoot'"), R.id.llayout_titlebar_root, "field 'llayoutTitlebarRoot'");
        target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.llSelect = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_select, "field 'llSelect'"), R.id.ll_select, "field 'llSelect'");
        target.mLvDiscount = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_discount, "field 'mLvDiscount'"), R.id.lv_discount, "field 'mLvDiscount'");
        View view2 = (View) finder.findRequiredView(source, R.id.tv_comfirm_order, "field 'mTvComfirmOrder' and method 'onViewClicked'");
        target.mTvComfirmOrder = (TextView) finder.castView(view2, R.id.tv_comfirm_order, "field 'mTvComfirmOrder'");
        unbinder.viewTvComfirmOrder = view2;
        // The confirm-order text gets the same debounced routing as the back image.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // viewTop, mLayoutSend and mViewSend are plain View fields, so they are assigned straight
        // from the lookup with no cast.
        target.viewTop = (View) finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.mTxtOrderNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_no, "field 'mTxtOrderNo'"), R.id.txt_no, "field 'mTxtOrderNo'");
        target.mTxtRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_remark, "field 'mTxtRemark'"), R.id.txt_remark, "field 'mTxtRemark'");
        target.mTxtSendMan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_send_man, "field 'mTxtSendMan'"), R.id.txt_send_man, "field 'mTxtSendMan'");
        target.mTxtSendPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_send_phone, "field 'mTxtSendPhone'"), R.id.txt_send_phone, "field 'mTxtSendPhone'");
        target.mLayoutSend = (View) finder.findRequiredView(source, R.id.layout_send, "field 'mLayoutSend'");
        target.mViewSend = (View) finder.findRequiredView(source, R.id.view_send, "field 'mViewSend'");
        target.mLlDisount = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_discount, "field 'mLlDisount'"), R.id.ll_discount, "field 'mLlDisount'");
        target.mTxtDiscount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_discount, "field 'mTxtDiscount'"), R.id.txt_discount, "field 'mTxtDiscount'");
        target.mTxtDiffPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_diff_price, "field 'mTxtDiffPrice'"), R.id.txt_diff_price, "field 'mTxtDiffPrice'");
        target.mTxtTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_total, "field 'mTxtTotal'"), R.id.txt_total, "field 'mTxtTotal'");
        target.mListGoods = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.list_order, "field 'mListGoods'"), R.id.list_order, "field 'mListGoods'");
        target.mTxtBound = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_bound, "field 'mTxtBound'"), R.id.txt_bound, "field 'mTxtBound'");
        // The caller keeps this unbinder and must call unbind to release the activity's views.
        return unbinder;
    }

    /**
     * Protected hook so a subclass binder can return its own InnerUnbinder that clears extra
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind; a null target marks bindings as already cleared.
     */
    protected static class InnerUnbinder<T extends MailOrderDetialActivity> implements Unbinder {
        private T target;
        /**
         * Kept here because target.imgBack is nulled during unbind, yet its click listener still
         * has to be removed.
         */
        View viewImgBack;
        View viewTvComfirmOrder;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call, or one after the target was cleared, throws instead of
            // touching the views again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            // Clearing the target only after the field reset lets the guard above detect repeat
            // calls.
            this.target = null;
        }

        protected void unbind(T target) {
            // The listener is removed before the field is nulled, so the anonymous listener no
            // longer holds the target through this view.
            this.viewImgBack.setOnClickListener(null);
            target.imgBack = null;
            target.mTvTitle = null;
            target.tvEdit = null;
            target.llayoutTitlebarRoot = null;
            target.tvPhone = null;
            target.tvName = null;
            target.tvAddress = null;
            target.llSelect = null;
            target.mLvDiscount = null;
            this.viewTvComfirmOrder.setOnClickListener(null);
            target.mTvComfirmOrder = null;
            target.viewTop = null;
            target.mTxtOrderNo = null;
            target.mTxtRemark = null;
            target.mTxtSendMan = null;
            target.mTxtSendPhone = null;
            target.mLayoutSend = null;
            target.mViewSend = null;
            target.mLlDisount = null;
            target.mTxtDiscount = null;
            target.mTxtDiffPrice = null;
            target.mTxtTotal = null;
            target.mListGoods = null;
            target.mTxtBound = null;
        }
    }
}
