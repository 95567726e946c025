/*
 * Wires the views of an AppointmentActivity layout into the activity's fields and its one click
 * handler. bind looks up each id in source, casts the view to the field's type and stores it on
 * target. For eleven clickable views it also installs a debouncing listener that forwards the
 * click to target.onViewClicked, and records the view in an InnerUnbinder. The returned unbinder
 * later detaches those listeners and nulls the fields, so the caller must keep it and call unbind
 * once, after the views are no longer needed.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class AppointmentActivity$$ViewBinder<T extends AppointmentActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be stored on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every lookup; each block overwrites it before use.
    View view;
    // findRequiredView reports the description string when the id is absent from source, so a
    // layout missing any of these ids stops binding at that view. The string names both the field
    // and the click method that depend on the id.
    view = finder.findRequiredView(source, R.id.img_device, "field 'imgDevice' and method 'onViewClicked'");
    // castView checks the found view against ImageView and reports the field name when the type
    // does not match.
    target.imgDevice = (ImageView) finder.castView(view, R.id.img_device, "field 'imgDevice'");
    // Kept so that unbind can remove the listener from this exact view later.
    unbinder.imgDeviceView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not run onViewClicked twice. Every clickable view shares this
    // one handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType' and method 'onViewClicked'");
    target.tvHouseType = (TextView) finder.castView(view, R.id.tv_house_type, "field 'tvHouseType'");
    unbinder.houseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_engineer_content, "field 'tvEngineerContent' and method 'onViewClicked'");
    target.tvEngineerContent = (TextView) finder.castView(view, R.id.tv_engineer_content, "field 'tvEngineerContent'");
    unbinder.engineerContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = (TextView) finder.castView(view, R.id.tv_area, "field 'tvArea'");
    unbinder.areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_problem_content, "field 'mTvProblemContent' and method 'onViewClicked'");
    target.mTvProblemContent = (TextView) finder.castView(view, R.id.tv_problem_content, "field 'mTvProblemContent'");
    unbinder.problemContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views without a listener are only stored as fields. They get no unbinder
    // entry, and unbind just nulls the field.
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_get_sms, "field 'btnGetSms' and method 'onViewClicked'");
    target.btnGetSms = (Button) finder.castView(view, R.id.btn_get_sms, "field 'btnGetSms'");
    unbinder.getSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_sms, "field 'mEtSms'");
    target.mEtSms = (EditText) finder.castView(view, R.id.et_sms, "field 'mEtSms'");
    view = finder.findRequiredView(source, R.id.et_recommend_phone, "field 'etRecommendPhone'");
    target.etRecommendPhone = (EditText) finder.castView(view, R.id.et_recommend_phone, "field 'etRecommendPhone'");
    view = finder.findRequiredView(source, R.id.ll_weixin_appoint, "field 'llWeixinAppoint'");
    target.llWeixinAppoint = (LinearLayout) finder.castView(view, R.id.ll_weixin_appoint, "field 'llWeixinAppoint'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    unbinder.startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    unbinder.endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_area, "field 'llSelectArea' and method 'onViewClicked'");
    target.llSelectArea = (LinearLayout) finder.castView(view, R.id.ll_select_area, "field 'llSelectArea'");
    unbinder.selectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_detail_address, "field 'etDetailAddress'");
    target.etDetailAddress = (EditText) finder.castView(view, R.id.et_detail_address, "field 'etDetailAddress'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = (TextView) finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince'");
    target.mTvProvince = (TextView) finder.castView(view, R.id.tv_province, "field 'mTvProvince'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = (TextView) finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.tv_district, "field 'mTvDistrict'");
    target.mTvDistrict = (TextView) finder.castView(view, R.id.tv_district, "field 'mTvDistrict'");
    // Declared as a plain View in the activity, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_problem, "field 'mViewProblem'");
    target.mViewProblem = view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.tv_intent_number, "field 'mTvIntentNumber'");
    target.mTvIntentNumber = (TextView) finder.castView(view, R.id.tv_intent_number, "field 'mTvIntentNumber'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.view_project_type, "field 'mViewProjectType'");
    target.mViewProjectType = view;
    view = finder.findRequiredView(source, R.id.view_room, "field 'mViewRoom'");
    target.mViewRoom = view;
    // This id has a click handler but no field, so the view is kept only in the unbinder.
    view = finder.findRequiredView(source, R.id.rl_intent_order, "method 'onViewClicked'");
    unbinder.intentOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller owns this unbinder; calling its unbind is the only way these listeners are
    // removed.
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own InnerUnbinder subclass that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and each view that got a click listener. target becomes null after the first
   * unbind, and that null is what marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends AppointmentActivity> implements Unbinder {
    private T target;

    /**
     * Each View field pairs with one clickable id bound above and is set during bind. unbind
     * dereferences all of them, so bind must have completed before unbind runs.
     */
    View imgDeviceView;

    View houseTypeView;

    View engineerContentView;

    View areaView;

    View problemContentView;

    View getSmsView;

    View startTimeView;

    View endTimeView;

    View selectAreaView;

    View commitView;

    View intentOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so that the single-use check cannot be skipped. A second call throws
     * IllegalStateException instead of running the clearing again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Walks the fields in bind order. For a clickable view it first removes the listener, so the
     * view no longer refers to the activity through it, and then nulls the field.
     */
    protected void unbind(T target) {
      imgDeviceView.setOnClickListener(null);
      target.imgDevice = null;
      houseTypeView.setOnClickListener(null);
      target.tvHouseType = null;
      engineerContentView.setOnClickListener(null);
      target.tvEngineerContent = null;
      areaView.setOnClickListener(null);
      target.tvArea = null;
      problemContentView.setOnClickListener(null);
      target.mTvProblemContent = null;
      target.tvMoney = null;
      target.etName = null;
      target.etPhone = null;
      getSmsView.setOnClickListener(null);
      target.btnGetSms = null;
      target.mEtSms = null;
      target.etRecommendPhone = null;
      target.llWeixinAppoint = null;
      startTimeView.setOnClickListener(null);
      target.tvStartTime = null;
      endTimeView.setOnClickListener(null);
      target.tvEndTime = null;
      selectAreaView.setOnClickListener(null);
      target.llSelectArea = null;
      target.etDetailAddress = null;
      commitView.setOnClickListener(null);
      target.tvCommit = null;
      target.mTvProvince = null;
      target.mTvCity = null;
      target.mTvDistrict = null;
      target.mViewProblem = null;
      target.viewTop = null;
      target.mTvIntentNumber = null;
      target.mTvTips = null;
      target.mViewProjectType = null;
      target.mViewRoom = null;
      // intentOrderView has no field on the target, so only its listener is cleared.
      intentOrderView.setOnClickListener(null);
    }
  }
}
