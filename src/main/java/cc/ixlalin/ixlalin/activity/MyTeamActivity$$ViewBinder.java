/*
 * Binds the views of MyTeamActivity and wires its click handlers. bind looks up each required view
 * by id, casts it where the field has a narrower type, and stores it in the activity's field. It
 * also attaches debounced click listeners to the back button and the total area, and both forward
 * to onViewClicked. It returns an InnerUnbinder that keeps those two views, so a later unbind can
 * null the fields and detach the listeners. A second unbind throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class MyTeamActivity$$ViewBinder<T extends MyTeamActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error. mViewTop is a plain View, so it needs no castView step.
    view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mViewTop = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.llayout_titlebar_root, "field 'mLlayoutTitlebarRoot'");
    target.mLlayoutTitlebarRoot = finder.castView(view, R.id.llayout_titlebar_root, "field 'mLlayoutTitlebarRoot'");
    view = finder.findRequiredView(source, R.id.tv_total_people, "field 'mTvTotalPeople'");
    target.mTvTotalPeople = finder.castView(view, R.id.tv_total_people, "field 'mTvTotalPeople'");
    view = finder.findRequiredView(source, R.id.tv_lower_number, "field 'mTvLowerNumber'");
    target.mTvLowerNumber = finder.castView(view, R.id.tv_lower_number, "field 'mTvLowerNumber'");
    view = finder.findRequiredView(source, R.id.tv_lower_lower_number, "field 'mTvLowerLowerNumber'");
    target.mTvLowerLowerNumber = finder.castView(view, R.id.tv_lower_lower_number, "field 'mTvLowerLowerNumber'");
    view = finder.findRequiredView(source, R.id.lv_data, "field 'mLvData'");
    target.mLvData = finder.castView(view, R.id.lv_data, "field 'mLvData'");
    view = finder.findRequiredView(source, R.id.freshLayout, "field 'mFreshLayout'");
    target.mFreshLayout = finder.castView(view, R.id.freshLayout, "field 'mFreshLayout'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'mTxtTotal'");
    target.mTxtTotal = finder.castView(view, R.id.txt_total, "field 'mTxtTotal'");
    // The clickable view is kept in the unbinder because unbind must reach it again to remove the
    // listener. The target field itself is never set for these two views.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_total, "method 'onViewClicked'");
    unbinder.layoutTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only until the first unbind. The null target then marks the bindings as
   * cleared.
   */
  protected static class InnerUnbinder<T extends MyTeamActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View layoutTotalView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    public final void unbind() {
      // The target is nulled after the first call, so calling unbind twice raises this exception
      // instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewTop = null;
      target.mTvTitle = null;
      target.mLlayoutTitlebarRoot = null;
      target.mTvTotalPeople = null;
      target.mTvLowerNumber = null;
      target.mTvLowerLowerNumber = null;
      target.mLvData = null;
      target.mFreshLayout = null;
      target.mTxtTotal = null;

      // The anonymous listeners capture the activity, so removing them drops the last binding
      // reference to it.
      imgBackView.setOnClickListener(null);
      layoutTotalView.setOnClickListener(null);
    }
  }
}
