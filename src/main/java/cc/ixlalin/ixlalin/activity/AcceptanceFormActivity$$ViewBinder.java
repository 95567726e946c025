/*
 * Connects AcceptanceFormActivity's view fields and click handlers to the views in its layout, and
 * returns an unbinder that undoes that work. bind finds each required view by id through the
 * Finder, casts it to the field's type and stores it on the target. The two clickable views also
 * get a debouncing listener that forwards to target.onViewClicked. Those two views are kept on the
 * unbinder so their listeners can be removed later. unbind must follow bind and works only once; a
 * second call throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.view.MyListView;

public class AcceptanceFormActivity$$ViewBinder<T extends AcceptanceFormActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error that findRequiredView raises when the id
    // is absent from the source.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.lv_mask_protect, "field 'mLvMaskProtect'");
    target.mLvMaskProtect = finder.castView(view, R.id.lv_mask_protect, "field 'mLvMaskProtect'");
    view = finder.findRequiredView(source, R.id.lv_grassroot_process, "field 'mLvGrassrootProcess'");
    target.mLvGrassrootProcess = finder.castView(view, R.id.lv_grassroot_process, "field 'mLvGrassrootProcess'");
    view = finder.findRequiredView(source, R.id.lv_surface_coat, "field 'mLvSurfaceCoat'");
    target.mLvSurfaceCoat = finder.castView(view, R.id.lv_surface_coat, "field 'mLvSurfaceCoat'");
    view = finder.findRequiredView(source, R.id.lv_clear_home, "field 'mLvClearHome'");
    target.mLvClearHome = finder.castView(view, R.id.lv_clear_home, "field 'mLvClearHome'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    // The view is kept here because unbind clears the target's field but still has to remove the
    // listener from the view itself.
    unbinder.tvCommitView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as a plain View, so it is assigned without a cast.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.rl_no_net, "field 'mRlNoNet'");
    target.mRlNoNet = finder.castView(view, R.id.rl_no_net, "field 'mRlNoNet'");
    view = finder.findRequiredView(source, R.id.ll_data, "field 'mLlData'");
    target.mLlData = finder.castView(view, R.id.ll_data, "field 'mLlData'");
    // The back button has no field on the activity, so only the unbinder holds a reference to it,
    // for removing its listener.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AcceptanceFormActivity> implements Unbinder {
    /**
     * Nulled after the first unbind, this doubles as the already-unbound flag.
     */
    private T target;

    View tvCommitView;
    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every bound field and detaches both click listeners, so the views no longer reference
     * the activity.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mLvMaskProtect = null;
      target.mLvGrassrootProcess = null;
      target.mLvSurfaceCoat = null;
      target.mLvClearHome = null;
      tvCommitView.setOnClickListener(null);
      target.mTvCommit = null;
      target.viewTop = null;
      target.mRlNoNet = null;
      target.mLlData = null;
      imgBackView.setOnClickListener(null);
    }
  }
}
