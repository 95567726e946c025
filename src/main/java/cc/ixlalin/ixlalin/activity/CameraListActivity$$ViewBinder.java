/*
 * Binds CameraListActivity's views for Butterknife: bind looks up each required view by id in the
 * source, casts it and stores it on the activity's fields. It also attaches debounced click
 * listeners that all route to onViewClicked. The returned InnerUnbinder keeps the three clickable
 * views, so that unbind can null the activity fields and detach those listeners. Unbinding works
 * once; a second call throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class CameraListActivity$$ViewBinder<T extends CameraListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.gv_camera, "field 'mGvCamera'");
    target.mGvCamera = finder.castView(view, R.id.gv_camera, "field 'mGvCamera'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is stored as a plain View, so no cast step is needed.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.tv_fail, "field 'mTvFail'");
    target.mTvFail = finder.castView(view, R.id.tv_fail, "field 'mTvFail'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh'");
    target.mTvRefresh = finder.castView(view, R.id.tv_refresh, "field 'mTvRefresh'");
    view = finder.findRequiredView(source, R.id.rl_get_camera_fail, "field 'mRlGetCameraFail'");
    target.mRlGetCameraFail = finder.castView(view, R.id.rl_get_camera_fail, "field 'mRlGetCameraFail'");
    view = finder.findRequiredView(source, R.id.rl_no_camera, "field 'mRlNoCamera' and method 'onViewClicked'");
    target.mRlNoCamera = finder.castView(view, R.id.rl_no_camera, "field 'mRlNoCamera'");
    // rl_no_camera is both a field and a click target; the unbinder keeps its own reference so the
    // listener can be removed after the field is nulled.
    unbinder.rlNoCameraView = view;
    // The debouncing listener drops a tap that arrives right after another, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back and tv_add_device only carry a click handler; no activity field holds them, so the
    // unbinder is their only reference.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_device, "method 'onViewClicked'");
    unbinder.tvAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that supplies the unbinder bind fills in and returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CameraListActivity> implements Unbinder {
    private T target;

    View rlNoCameraView;

    View imgBackView;

    View tvAddDeviceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target marks the bindings as released; a repeated call hits the null check and
     * throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.mGvCamera = null;
      target.mRefreshLayout = null;
      target.viewTop = null;
      target.mTvFail = null;
      target.mTvRefresh = null;
      target.mRlGetCameraFail = null;
      target.mRlNoCamera = null;

      // Listeners are detached through the saved views rather than target fields, because two of
      // the three clickable views have no field.
      rlNoCameraView.setOnClickListener(null);
      imgBackView.setOnClickListener(null);
      tvAddDeviceView.setOnClickListener(null);
    }
  }
}
