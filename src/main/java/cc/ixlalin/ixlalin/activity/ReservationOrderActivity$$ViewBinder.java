/*
 * Connects the reservation order screen's layout to its activity. bind looks up each required view
 * by id in the source, casts it to the declared field type and stores it on the activity. For six
 * clickable views it also installs a debouncing listener that forwards the click to the activity's
 * onViewClicked. It keeps those six views in an InnerUnbinder, which later detaches the listeners
 * and nulls every bound field, so unbind must come after bind and only once.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class ReservationOrderActivity$$ViewBinder<T extends ReservationOrderActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error built from the description string when the id is
   * absent from the inflated layout, so every view here must exist in the layout for the screen to
   * open.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // its listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    // mViewTop is declared as a plain View, so it is stored without castView.
    target.mViewTop = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    // castView checks the found view against the field's type and uses the same description in its
    // error, e.g. a TextView field bound to a non-TextView id fails here rather than later.
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_sms, "field 'mEtSms'");
    target.mEtSms = finder.castView(view, R.id.et_sms, "field 'mEtSms'");
    // The description names both the field and the method because this view is both stored and
    // given a click listener.
    view = finder.findRequiredView(source, R.id.btn_get_sms, "field 'mBtnGetSms' and method 'onViewClicked'");
    target.mBtnGetSms = finder.castView(view, R.id.btn_get_sms, "field 'mBtnGetSms'");
    // The view is kept in the unbinder so that unbind can remove its listener without going
    // through the activity's field.
    unbinder.btnGetSmsView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so one tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_recommend_phone, "field 'mEtRecommendPhone'");
    target.mEtRecommendPhone = finder.castView(view, R.id.et_recommend_phone, "field 'mEtRecommendPhone'");
    view = finder.findRequiredView(source, R.id.ll_weixin_appoint, "field 'mLlWeixinAppoint'");
    target.mLlWeixinAppoint = finder.castView(view, R.id.ll_weixin_appoint, "field 'mLlWeixinAppoint'");
    view = finder.findRequiredView(source, R.id.tv_must, "field 'mTvMust'");
    target.mTvMust = finder.castView(view, R.id.tv_must, "field 'mTvMust'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.rl_nothing_time, "field 'mRlNothingTime'");
    target.mRlNothingTime = finder.castView(view, R.id.rl_nothing_time, "field 'mRlNothingTime'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    unbinder.tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    unbinder.tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince'");
    target.mTvProvince = finder.castView(view, R.id.tv_province, "field 'mTvProvince'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.tv_district, "field 'mTvDistrict'");
    target.mTvDistrict = finder.castView(view, R.id.tv_district, "field 'mTvDistrict'");
    view = finder.findRequiredView(source, R.id.ll_select_area, "field 'mLlSelectArea' and method 'onViewClicked'");
    target.mLlSelectArea = finder.castView(view, R.id.ll_select_area, "field 'mLlSelectArea'");
    unbinder.llSelectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_detail_address, "field 'mEtDetailAddress'");
    target.mEtDetailAddress = finder.castView(view, R.id.et_detail_address, "field 'mEtDetailAddress'");
    // tv_commit only gets a listener and has no field, so the unbinder's reference is the only way
    // to detach it later.
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    unbinder.tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The caller keeps this unbinder and calls unbind once the views are no longer used.
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can supply its own unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the activity until unbind and one reference per view that received a click listener.
   */
  protected static class InnerUnbinder<T extends ReservationOrderActivity> implements Unbinder {
    private T target;

    View tvCommitView;
    View imgBackView;
    View btnGetSmsView;
    View tvStartTimeView;
    View tvEndTimeView;
    View llSelectAreaView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields in the order they were bound and detaches each listener through the stored
     * view. tv_commit and img_back have no fields, so only their listeners are removed.
     */
    protected void unbind(T target) {
      target.mViewTop = null;
      target.mTvTitle = null;
      target.mEtName = null;
      target.mEtPhone = null;
      target.mEtSms = null;
      btnGetSmsView.setOnClickListener(null);
      target.mBtnGetSms = null;
      target.mEtRecommendPhone = null;
      target.mLlWeixinAppoint = null;
      target.mTvMust = null;
      target.mTvTime = null;
      target.mRlNothingTime = null;
      target.mViewLine = null;
      tvStartTimeView.setOnClickListener(null);
      target.mTvStartTime = null;
      tvEndTimeView.setOnClickListener(null);
      target.mTvEndTime = null;
      target.mTvProvince = null;
      target.mTvCity = null;
      target.mTvDistrict = null;
      llSelectAreaView.setOnClickListener(null);
      target.mLlSelectArea = null;
      target.mEtDetailAddress = null;
      tvCommitView.setOnClickListener(null);
      imgBackView.setOnClickListener(null);
    }
  }
}
