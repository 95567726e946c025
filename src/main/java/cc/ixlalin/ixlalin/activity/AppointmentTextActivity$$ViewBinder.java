/*
 * Wires the appointment screen's layout to the activity: bind looks up every required view by id,
 * stores it in the matching activity field, and gives each clickable view a listener that forwards
 * to the activity's single onViewClicked handler. The clickable views are also kept in an
 * InnerUnbinder, so a later unbind can detach their listeners and null every field it set. bind
 * must run after the layout is inflated, because each lookup is required. unbind may run once; a
 * second call throws.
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

/**
 * T is bound to the activity type, so a subclass of the activity can reuse these bindings, and
 * every field write below compiles against the activity's package-visible fields.
 */
public class AppointmentTextActivity$$ViewBinder<T extends AppointmentTextActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; each assignment to the target field must happen before
    // the next lookup overwrites it.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error. A field declared as plain View is assigned with no cast.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    // castView converts the found view to the field's declared type, here TextView, and reports
    // the same description if the type does not match.
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.img_device, "field 'imgDevice' and method 'onViewClicked'");
    target.imgDevice = finder.castView(view, R.id.img_device, "field 'imgDevice'");
    // Kept so that unbind can remove this view's click listener later.
    unbinder.deviceView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has been handled. The body passes the clicked view on, and the activity tells
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four selector text views (house type, engineering content, area, problem content) get
    // the same pattern: a cast field, a recorded view and a forwarding listener.
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'mTvHouseType' and method 'onViewClicked'");
    target.mTvHouseType = finder.castView(view, R.id.tv_house_type, "field 'mTvHouseType'");
    unbinder.houseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_engineer_content, "field 'mTvEngineerContent' and method 'onViewClicked'");
    target.mTvEngineerContent = finder.castView(view, R.id.tv_engineer_content, "field 'mTvEngineerContent'");
    unbinder.engineerContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
    unbinder.areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_problem_content, "field 'mTvProblemContent' and method 'onViewClicked'");
    target.mTvProblemContent = finder.castView(view, R.id.tv_problem_content, "field 'mTvProblemContent'");
    unbinder.problemContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The detail button is a clickable text view, which is why its description names both a field
    // and a method.
    view = finder.findRequiredView(source, R.id.txt_get_detail, "field 'mTxtGetDetail' and method 'onViewClicked'");
    target.mTxtGetDetail = finder.castView(view, R.id.txt_get_detail, "field 'mTxtGetDetail'");
    unbinder.getDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three anchor views are plain View fields with no listener. The activity uses them only
    // as drop-down anchors for its popups.
    view = finder.findRequiredView(source, R.id.view_project_type, "field 'mViewProjectType'");
    target.mViewProjectType = view;
    view = finder.findRequiredView(source, R.id.view_room, "field 'mViewRoom'");
    target.mViewRoom = view;
    view = finder.findRequiredView(source, R.id.tv_intent_number, "field 'mTvIntentNumber'");
    target.mTvIntentNumber = finder.castView(view, R.id.tv_intent_number, "field 'mTvIntentNumber'");
    view = finder.findRequiredView(source, R.id.view_problem, "field 'mViewProblem'");
    target.mViewProblem = view;
    // The five counters each follow the same less, text, add order: the two image buttons get
    // listeners and are recorded, while the text view between them is bound as a field only.
    view = finder.findRequiredView(source, R.id.img_less_room, "field 'mImgLessRoom' and method 'onViewClicked'");
    target.mImgLessRoom = finder.castView(view, R.id.img_less_room, "field 'mImgLessRoom'");
    unbinder.lessRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_room, "field 'mTxtRoom'");
    target.mTxtRoom = finder.castView(view, R.id.txt_room, "field 'mTxtRoom'");
    view = finder.findRequiredView(source, R.id.img_add_room, "field 'mImgAddRoom' and method 'onViewClicked'");
    target.mImgAddRoom = finder.castView(view, R.id.img_add_room, "field 'mImgAddRoom'");
    unbinder.addRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_less_hall, "field 'mImgLessHall' and method 'onViewClicked'");
    target.mImgLessHall = finder.castView(view, R.id.img_less_hall, "field 'mImgLessHall'");
    unbinder.lessHallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_hall, "field 'mTxtHall'");
    target.mTxtHall = finder.castView(view, R.id.txt_hall, "field 'mTxtHall'");
    view = finder.findRequiredView(source, R.id.img_add_hall, "field 'mImgAddHall' and method 'onViewClicked'");
    target.mImgAddHall = finder.castView(view, R.id.img_add_hall, "field 'mImgAddHall'");
    unbinder.addHallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_less_kitchen, "field 'mImgLessKitchen' and method 'onViewClicked'");
    target.mImgLessKitchen = finder.castView(view, R.id.img_less_kitchen, "field 'mImgLessKitchen'");
    unbinder.lessKitchenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_kitchen, "field 'mTxtKitchen'");
    target.mTxtKitchen = finder.castView(view, R.id.txt_kitchen, "field 'mTxtKitchen'");
    view = finder.findRequiredView(source, R.id.img_add_kitchen, "field 'mImgAddKitchen' and method 'onViewClicked'");
    target.mImgAddKitchen = finder.castView(view, R.id.img_add_kitchen, "field 'mImgAddKitchen'");
    unbinder.addKitchenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_less_guard, "field 'mImgLessGuard' and method 'onViewClicked'");
    target.mImgLessGuard = finder.castView(view, R.id.img_less_guard, "field 'mImgLessGuard'");
    unbinder.lessGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_guard, "field 'mTxtGuard'");
    target.mTxtGuard = finder.castView(view, R.id.txt_guard, "field 'mTxtGuard'");
    view = finder.findRequiredView(source, R.id.img_add_guard, "field 'mImgAddGuard' and method 'onViewClicked'");
    target.mImgAddGuard = finder.castView(view, R.id.img_add_guard, "field 'mImgAddGuard'");
    unbinder.addGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_less_balcony, "field 'mImgLessBalcony' and method 'onViewClicked'");
    target.mImgLessBalcony = finder.castView(view, R.id.img_less_balcony, "field 'mImgLessBalcony'");
    unbinder.lessBalconyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_balcony, "field 'mTxtBalcony'");
    target.mTxtBalcony = finder.castView(view, R.id.txt_balcony, "field 'mTxtBalcony'");
    view = finder.findRequiredView(source, R.id.img_add_balcony, "field 'mImgAddBalcony' and method 'onViewClicked'");
    target.mImgAddBalcony = finder.castView(view, R.id.img_add_balcony, "field 'mImgAddBalcony'");
    unbinder.addBalconyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining containers and price labels are display-only, so they are bound as fields
    // without listeners or unbinder entries.
    view = finder.findRequiredView(source, R.id.ll_all_house, "field 'mLlAllHouse'");
    target.mLlAllHouse = finder.castView(view, R.id.ll_all_house, "field 'mLlAllHouse'");
    view = finder.findRequiredView(source, R.id.layout_all_money, "field 'mLayoutAllMoney'");
    target.mLayoutAllMoney = finder.castView(view, R.id.layout_all_money, "field 'mLayoutAllMoney'");
    view = finder.findRequiredView(source, R.id.txt_other, "field 'mTxtOther'");
    target.mTxtOther = finder.castView(view, R.id.txt_other, "field 'mTxtOther'");
    view = finder.findRequiredView(source, R.id.txt_other_money, "field 'mTxtOtherMoney'");
    target.mTxtOtherMoney = finder.castView(view, R.id.txt_other_money, "field 'mTxtOtherMoney'");
    view = finder.findRequiredView(source, R.id.txt_kitchen_num, "field 'mTxtKitchenNum'");
    target.mTxtKitchenNum = finder.castView(view, R.id.txt_kitchen_num, "field 'mTxtKitchenNum'");
    view = finder.findRequiredView(source, R.id.txt_kitchen_num_money, "field 'mTxtKitchenNumMoney'");
    target.mTxtKitchenNumMoney = finder.castView(view, R.id.txt_kitchen_num_money, "field 'mTxtKitchenNumMoney'");
    view = finder.findRequiredView(source, R.id.txt_bath_num, "field 'mTxtBathNum'");
    target.mTxtBathNum = finder.castView(view, R.id.txt_bath_num, "field 'mTxtBathNum'");
    view = finder.findRequiredView(source, R.id.txt_bath_num_money, "field 'mTxtBathNumMoney'");
    target.mTxtBathNumMoney = finder.castView(view, R.id.txt_bath_num_money, "field 'mTxtBathNumMoney'");
    view = finder.findRequiredView(source, R.id.txt_balcony_num, "field 'mTxtBalconyNum'");
    target.mTxtBalconyNum = finder.castView(view, R.id.txt_balcony_num, "field 'mTxtBalconyNum'");
    view = finder.findRequiredView(source, R.id.txt_balcony_num_money, "field 'mTxtBalconyNumMoney'");
    target.mTxtBalconyNumMoney = finder.castView(view, R.id.txt_balcony_num_money, "field 'mTxtBalconyNumMoney'");
    // This row has no activity field, only a click handler, so the view exists only in the
    // unbinder and in its own listener.
    view = finder.findRequiredView(source, R.id.rl_intent_order, "method 'onViewClicked'");
    unbinder.intentOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller keeps this object to release the bindings later.
    return unbinder;
  }

  /**
   * Protected hook: a subclass of this binder can return its own InnerUnbinder subclass, for
   * example one that clears extra bindings, without rewriting bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the 17 clickable views whose listeners bind attached, so unbind can reach
   * them after the target's fields are gone.
   */
  protected static class InnerUnbinder<T extends AppointmentTextActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private T target;

    /**
     * These view references are package-visible so bind can fill them directly. Each one is set in
     * bind before bind returns.
     */
    View deviceView;

    View intentOrderView;

    View houseTypeView;

    View engineerContentView;

    View areaView;

    View problemContentView;

    View lessRoomView;

    View addRoomView;

    View lessHallView;

    View addHallView;

    View lessKitchenView;

    View addKitchenView;

    View lessGuardView;

    View addGuardView;

    View lessBalconyView;

    View addBalconyView;

    View getDetailView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final, so subclasses cannot skip the double-unbind guard; they override unbind(T) instead.
     */
    @Override
    public final void unbind() {
      // A second call finds target null and throws instead of touching views that have already
      // been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the work so that a failure inside unbind(T) leaves the target set.
      target = null;
    }

    /**
     * Listeners are removed through the recorded views, not through the target's fields, because
     * some of those fields are nulled in the same pass and the intent-order row has no field.
     */
    protected void unbind(T target) {
      target.viewTop = null;
      target.mTvTips = null;

      deviceView.setOnClickListener(null);
      target.imgDevice = null;

      houseTypeView.setOnClickListener(null);
      target.mTvHouseType = null;

      engineerContentView.setOnClickListener(null);
      target.mTvEngineerContent = null;

      areaView.setOnClickListener(null);
      target.mTvArea = null;

      problemContentView.setOnClickListener(null);
      target.mTvProblemContent = null;

      getDetailView.setOnClickListener(null);
      target.mTxtGetDetail = null;
      target.mViewProjectType = null;
      target.mViewRoom = null;
      target.mTvIntentNumber = null;
      target.mViewProblem = null;

      lessRoomView.setOnClickListener(null);
      target.mImgLessRoom = null;
      target.mTxtRoom = null;

      addRoomView.setOnClickListener(null);
      target.mImgAddRoom = null;

      lessHallView.setOnClickListener(null);
      target.mImgLessHall = null;
      target.mTxtHall = null;

      addHallView.setOnClickListener(null);
      target.mImgAddHall = null;

      lessKitchenView.setOnClickListener(null);
      target.mImgLessKitchen = null;
      target.mTxtKitchen = null;

      addKitchenView.setOnClickListener(null);
      target.mImgAddKitchen = null;

      lessGuardView.setOnClickListener(null);
      target.mImgLessGuard = null;
      target.mTxtGuard = null;

      addGuardView.setOnClickListener(null);
      target.mImgAddGuard = null;

      lessBalconyView.setOnClickListener(null);
      target.mImgLessBalcony = null;
      target.mTxtBalcony = null;

      addBalconyView.setOnClickListener(null);
      target.mImgAddBalcony = null;
      target.mLlAllHouse = null;
      target.mLayoutAllMoney = null;
      target.mTxtOther = null;
      target.mTxtOtherMoney = null;
      target.mTxtKitchenNum = null;
      target.mTxtKitchenNumMoney = null;
      target.mTxtBathNum = null;
      target.mTxtBathNumMoney = null;
      target.mTxtBalconyNum = null;
      target.mTxtBalconyNumMoney = null;

      // The intent-order row is handled last; it has only a listener to clear and no field.
      intentOrderView.setOnClickListener(null);
    }
  }
}
