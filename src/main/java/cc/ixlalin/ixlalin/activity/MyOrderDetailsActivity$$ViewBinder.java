/*
 * Connects each view of the order-details layout to its field on MyOrderDetailsActivity, and sends
 * clicks on eight of those views to the activity's single onViewClicked handler. bind looks up
 * every view by resource id through the Finder and casts it when the field has a narrower type
 * than View. It assigns each view to the target, and for the clickable ones it attaches a
 * DebouncingOnClickListener and keeps the view on an InnerUnbinder. Every lookup is required, so a
 * layout missing any of these ids fails during bind rather than later. The returned unbinder is
 * the only handle for teardown: its first unbind clears all fields and listeners, and a second
 * call throws.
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
import cc.ixlalin.ixlalin.view.MyGridView;
import cc.ixlalin.ixlalin.view.MyListView;

/**
 * T is bounded by MyOrderDetailsActivity, so a subclass of the activity can use this same binding
 * code. Every bound field must be at least package-visible on the activity, because bind assigns
 * the fields directly.
 */
public class MyOrderDetailsActivity$$ViewBinder<T extends MyOrderDetailsActivity> implements ViewBinder<T> {
  /**
   * source is the object the Finder searches for ids. Each quoted description names the field and,
   * where relevant, the click method, so that a missing id can be reported against them.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as its listener is attached. unbind later needs those references to remove the
    // listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The single local view is overwritten by every lookup. Anything needed after a step is
    // therefore copied to the target or the unbinder straight away.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The description names both the field and the method because this view is stored on the
    // activity and is also clickable.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
    // The unbinder keeps its own reference, so that it can clear the listener independently of the
    // activity's field.
    unbinder.tvEditView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession. A fast double
    // tap therefore runs onViewClicked once rather than opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All eight clickable views share this one handler, and onViewClicked tells them apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_no, "field 'mTxtNo'");
    target.mTxtNo = finder.castView(view, R.id.txt_no, "field 'mTxtNo'");
    view = finder.findRequiredView(source, R.id.txt_user, "field 'mTxtUser'");
    target.mTxtUser = finder.castView(view, R.id.txt_user, "field 'mTxtUser'");
    view = finder.findRequiredView(source, R.id.txt_user_phone, "field 'mTxtUserPhone'");
    target.mTxtUserPhone = finder.castView(view, R.id.txt_user_phone, "field 'mTxtUserPhone'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'");
    target.mTxtAddress = finder.castView(view, R.id.txt_address, "field 'mTxtAddress'");
    view = finder.findRequiredView(source, R.id.txt_sale_man, "field 'mTxtSaleMan'");
    target.mTxtSaleMan = finder.castView(view, R.id.txt_sale_man, "field 'mTxtSaleMan'");
    view = finder.findRequiredView(source, R.id.txt_saleman_phone, "field 'mTxtSalemanPhone'");
    target.mTxtSalemanPhone = finder.castView(view, R.id.txt_saleman_phone, "field 'mTxtSalemanPhone'");
    view = finder.findRequiredView(source, R.id.txt_supervisor, "field 'mTxtSupervisor'");
    target.mTxtSupervisor = finder.castView(view, R.id.txt_supervisor, "field 'mTxtSupervisor'");
    view = finder.findRequiredView(source, R.id.txt_supervisor_phone, "field 'mTxtSupervisorPhone'");
    target.mTxtSupervisorPhone = finder.castView(view, R.id.txt_supervisor_phone, "field 'mTxtSupervisorPhone'");
    view = finder.findRequiredView(source, R.id.layout_supervisor, "field 'mLayoutSupervisor'");
    target.mLayoutSupervisor = finder.castView(view, R.id.layout_supervisor, "field 'mLayoutSupervisor'");
    view = finder.findRequiredView(source, R.id.txt_project_manager, "field 'mTxtProjectManager'");
    target.mTxtProjectManager = finder.castView(view, R.id.txt_project_manager, "field 'mTxtProjectManager'");
    view = finder.findRequiredView(source, R.id.layout_project_manager, "field 'mLayoutProjectManager'");
    target.mLayoutProjectManager = finder.castView(view, R.id.layout_project_manager, "field 'mLayoutProjectManager'");
    view = finder.findRequiredView(source, R.id.txt_house_type, "field 'mTxtHouseType'");
    target.mTxtHouseType = finder.castView(view, R.id.txt_house_type, "field 'mTxtHouseType'");
    view = finder.findRequiredView(source, R.id.txt_brush_area, "field 'mTxtBrushArea'");
    target.mTxtBrushArea = finder.castView(view, R.id.txt_brush_area, "field 'mTxtBrushArea'");
    view = finder.findRequiredView(source, R.id.txt_work_content, "field 'mTxtWorkContent'");
    target.mTxtWorkContent = finder.castView(view, R.id.txt_work_content, "field 'mTxtWorkContent'");
    view = finder.findRequiredView(source, R.id.txt_renovation_package, "field 'mTxtRenovationPackage'");
    target.mTxtRenovationPackage = finder.castView(view, R.id.txt_renovation_package, "field 'mTxtRenovationPackage'");
    view = finder.findRequiredView(source, R.id.list_main_material, "field 'mListMainMaterial'");
    target.mListMainMaterial = finder.castView(view, R.id.list_main_material, "field 'mListMainMaterial'");
    view = finder.findRequiredView(source, R.id.list_second_material, "field 'mListSecondMaterial'");
    target.mListSecondMaterial = finder.castView(view, R.id.list_second_material, "field 'mListSecondMaterial'");
    view = finder.findRequiredView(source, R.id.list_labour, "field 'mListLabour'");
    target.mListLabour = finder.castView(view, R.id.list_labour, "field 'mListLabour'");
    view = finder.findRequiredView(source, R.id.txt_manager_cost, "field 'mTxtManagerCost'");
    target.mTxtManagerCost = finder.castView(view, R.id.txt_manager_cost, "field 'mTxtManagerCost'");
    view = finder.findRequiredView(source, R.id.list_work_process, "field 'mListWorkProcess'");
    target.mListWorkProcess = finder.castView(view, R.id.list_work_process, "field 'mListWorkProcess'");
    view = finder.findRequiredView(source, R.id.txt_total_price, "field 'mTxtTotalPrice'");
    target.mTxtTotalPrice = finder.castView(view, R.id.txt_total_price, "field 'mTxtTotalPrice'");
    view = finder.findRequiredView(source, R.id.txt_opt, "field 'mTxtOpt' and method 'onViewClicked'");
    target.mTxtOpt = finder.castView(view, R.id.txt_opt, "field 'mTxtOpt'");
    unbinder.txtOptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_opt_second, "field 'mTxtOptSecond' and method 'onViewClicked'");
    target.mTxtOptSecond = finder.castView(view, R.id.txt_opt_second, "field 'mTxtOptSecond'");
    unbinder.txtOptSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_edit_order, "field 'mTxtEditOrder' and method 'onViewClicked'");
    target.mTxtEditOrder = finder.castView(view, R.id.txt_edit_order, "field 'mTxtEditOrder'");
    unbinder.txtEditOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewTop is declared as a plain View, so it is assigned without a cast. The same applies to
    // the layout fields bound further down.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.txt_renovation_type, "field 'mTxtRenovationType'");
    target.mTxtRenovationType = finder.castView(view, R.id.txt_renovation_type, "field 'mTxtRenovationType'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
    // This section header is both stored and clickable. Tapping it toggles the material picture
    // details in the activity.
    view = finder.findRequiredView(source, R.id.layout_material_pic, "field 'mLayoutMaterialPic' and method 'onViewClicked'");
    target.mLayoutMaterialPic = view;
    unbinder.layoutMaterialPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_material_pic_details, "field 'mLayoutMaterialDetails'");
    target.mLayoutMaterialDetails = view;
    view = finder.findRequiredView(source, R.id.grid_material_pic, "field 'mGridMaterialPic'");
    target.mGridMaterialPic = finder.castView(view, R.id.grid_material_pic, "field 'mGridMaterialPic'");
    view = finder.findRequiredView(source, R.id.layout_package, "field 'mLayoutPackage' and method 'onViewClicked'");
    target.mLayoutPackage = view;
    unbinder.layoutPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_package_details, "field 'mLayoutPackageDetails'");
    target.mLayoutPackageDetails = view;
    view = finder.findRequiredView(source, R.id.layout_process, "field 'mLayoutProcess' and method 'onViewClicked'");
    target.mLayoutProcess = view;
    unbinder.layoutProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_process_details, "field 'mLayoutProcessDetails'");
    target.mLayoutProcessDetails = view;
    view = finder.findRequiredView(source, R.id.img_material_arr, "field 'mImgMaterialArr'");
    target.mImgMaterialArr = finder.castView(view, R.id.img_material_arr, "field 'mImgMaterialArr'");
    view = finder.findRequiredView(source, R.id.img_package_arr, "field 'mImgPackageArr'");
    target.mImgPackageArr = finder.castView(view, R.id.img_package_arr, "field 'mImgPackageArr'");
    view = finder.findRequiredView(source, R.id.img_process_arr, "field 'mImgProcessArr'");
    target.mImgProcessArr = finder.castView(view, R.id.img_process_arr, "field 'mImgProcessArr'");
    // img_back has no field on the activity, so the unbinder's reference is the only one kept.
    // Only its listener is bound.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must keep this unbinder to release the views later. It is the only object that
    // holds the listener references.
    return unbinder;
  }

  /**
   * This is a protected factory hook, so a subclass of this binder can return an InnerUnbinder
   * subclass that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity plus the eight clickable views, so that unbind can detach their
   * listeners and null the activity's fields.
   */
  protected static class InnerUnbinder<T extends MyOrderDetailsActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which makes it the flag that marks the bindings as
     * cleared.
     */
    private T target;

    /**
     * These view fields are package-visible so that bind can fill them directly. Each one is set
     * exactly once per bind.
     */
    View tvEditView;

    View txtOptView;

    View txtOptSecondView;

    View txtEditOrderView;

    View layoutMaterialPicView;

    View layoutPackageView;

    View layoutProcessView;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The method is final so the once-only guard cannot be bypassed. It clears everything through
     * unbind(T), then drops the target, so a second call throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, and every field bind assigned is reset.
     * After this runs, any access to these fields on the activity dereferences null.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
      tvEditView.setOnClickListener(null);
      target.mTvEdit = null;
      target.mTxtNo = null;
      target.mTxtUser = null;
      target.mTxtUserPhone = null;
      target.mTxtAddress = null;
      target.mTxtSaleMan = null;
      target.mTxtSalemanPhone = null;
      target.mTxtSupervisor = null;
      target.mTxtSupervisorPhone = null;
      target.mLayoutSupervisor = null;
      target.mTxtProjectManager = null;
      target.mLayoutProjectManager = null;
      target.mTxtHouseType = null;
      target.mTxtBrushArea = null;
      target.mTxtWorkContent = null;
      target.mTxtRenovationPackage = null;
      target.mListMainMaterial = null;
      target.mListSecondMaterial = null;
      target.mListLabour = null;
      target.mTxtManagerCost = null;
      target.mListWorkProcess = null;
      target.mTxtTotalPrice = null;
      txtOptView.setOnClickListener(null);
      target.mTxtOpt = null;
      txtOptSecondView.setOnClickListener(null);
      target.mTxtOptSecond = null;
      txtEditOrderView.setOnClickListener(null);
      target.mTxtEditOrder = null;
      target.viewTop = null;
      target.mTxtRenovationType = null;
      target.mTxtDate = null;
      layoutMaterialPicView.setOnClickListener(null);
      target.mLayoutMaterialPic = null;
      target.mLayoutMaterialDetails = null;
      target.mGridMaterialPic = null;
      layoutPackageView.setOnClickListener(null);
      target.mLayoutPackage = null;
      target.mLayoutPackageDetails = null;
      layoutProcessView.setOnClickListener(null);
      target.mLayoutProcess = null;
      target.mLayoutProcessDetails = null;
      target.mImgMaterialArr = null;
      target.mImgPackageArr = null;
      target.mImgProcessArr = null;
      // img_back has no activity field, so only its listener is cleared.
      imgBackView.setOnClickListener(null);
    }
  }
}
