/*
 * Binds EZRealPlayActivity's views: the spacer, title, play surface, play state text and video
 * level text. The video level text is both a field and a click target, so it gets a debounced
 * listener to onViewClicked, as does img_back; the unbinder keeps both views to clear their
 * listeners on unbind.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class EZRealPlayActivity$$ViewBinder<T extends EZRealPlayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mViewTop = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.sv_real_play, "field 'mSvRealPlay'");
    target.mSvRealPlay = finder.castView(view, R.id.sv_real_play, "field 'mSvRealPlay'");
    view = finder.findRequiredView(source, R.id.tv_play_state, "field 'mTvPlayState'");
    target.mTvPlayState = finder.castView(view, R.id.tv_play_state, "field 'mTvPlayState'");
    // One view serves both a field and a click, so it is cast into mTvVideoLevel and also kept in
    // the unbinder.
    view = finder.findRequiredView(source, R.id.tv_video_level, "field 'mTvVideoLevel' and method 'onViewClicked'");
    target.mTvVideoLevel = finder.castView(view, R.id.tv_video_level, "field 'mTvVideoLevel'");
    unbinder.tvVideoLevelView = view;
    // Debouncing means a fast double tap on the level text calls onViewClicked once, so one level
    // switch starts rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EZRealPlayActivity> implements Unbinder {
    private T target;

    View tvVideoLevelView;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind works once; a second call throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * After this the activity must not touch the bound views, since every field is null and
     * neither click view has a listener.
     */
    protected void unbind(final T target) {
      target.mViewTop = null;
      target.mTvTitle = null;
      target.mSvRealPlay = null;
      target.mTvPlayState = null;
      target.mTvVideoLevel = null;

      tvVideoLevelView.setOnClickListener(null);
      imgBackView.setOnClickListener(null);
    }
  }
}
