/*
 * Connects the gender-edit screen's views and taps to its activity through Butter Knife. bind
 * finds the title, spacer, radio group and both radio buttons in source and stores them on target.
 * It sends taps on the back and confirm buttons to target.onViewClicked. The returned
 * InnerUnbinder keeps those two buttons so unbind can null the five fields and detach both
 * listeners.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class UpdatedUserSexActivity$$ViewBinder<T extends cc.ixlalin.ixlalin.activity.UpdatedUserSexActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails with the quoted description if the id is not in source.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'mRgSex'");
    target.mRgSex = finder.castView(view, R.id.rg_sex, "field 'mRgSex'");
    view = finder.findRequiredView(source, R.id.rb_man, "field 'mRbMan'");
    target.mRbMan = finder.castView(view, R.id.rb_man, "field 'mRbMan'");
    view = finder.findRequiredView(source, R.id.rb_woman, "field 'mRbWoman'");
    target.mRbWoman = finder.castView(view, R.id.rb_woman, "field 'mRbWoman'");
    // Only a click is bound here; the activity has no field for this view.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Stored on the unbinder because nothing else keeps this button for detaching its listener.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    unbinder.btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory so a subclass can supply an unbinder with extra clearing.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cc.ixlalin.ixlalin.activity.UpdatedUserSexActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View btnSureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second release; target is nulled after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls all five fields first, then detaches both listeners through the stored views.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
      target.viewTop = null;
      target.mRgSex = null;
      target.mRbMan = null;
      target.mRbWoman = null;
      imgBackView.setOnClickListener(null);
      btnSureView.setOnClickListener(null);
    }
  }
}
