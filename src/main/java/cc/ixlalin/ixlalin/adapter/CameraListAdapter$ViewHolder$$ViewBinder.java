/*
 * Binds the four views of a CameraListAdapter row holder by id, one image and three texts, and
 * returns an unbinder that nulls them. A missing id or a view of the wrong type makes binding
 * throw.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class CameraListAdapter$ViewHolder$$ViewBinder<T extends CameraListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * The result is returned through the Unbinder interface, so callers can only unbind it.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_camera, "field 'mImgCamera'");
    target.mImgCamera = finder.castView(view, R.id.img_camera, "field 'mImgCamera'");
    view = finder.findRequiredView(source, R.id.tv_camera_name, "field 'mTvCameraName'");
    target.mTvCameraName = finder.castView(view, R.id.tv_camera_name, "field 'mTvCameraName'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_video_level, "field 'mTvVideoLevel'");
    target.mTvVideoLevel = finder.castView(view, R.id.tv_video_level, "field 'mTvVideoLevel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CameraListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null check makes a second call throw, because target is cleared after the first call.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the holder's fields are cleared, since this holder sets no listeners.
     */
    protected void unbind(T target) {
      target.mImgCamera = null;
      target.mTvCameraName = null;
      target.mTvStatus = null;
      target.mTvVideoLevel = null;
    }
  }
}
