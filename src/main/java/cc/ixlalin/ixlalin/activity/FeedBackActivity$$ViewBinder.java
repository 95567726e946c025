/*
 * Wires the views of a feedback screen into the target activity's fields and routes clicks on four
 * views to its onViewClicked. bind looks up each view by id in the given source. Where the field
 * is not a plain View, it casts the view to the field's type. It also records the four clickable
 * views inside an InnerUnbinder. The returned unbinder later clears every bound field and detaches
 * those four listeners, so bind must run before unbind, and unbind may run only once.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {
  @Override  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes a description such as "field 'mTvTitle'" that ButterKnife uses in its
    // error when a required view is missing. A renamed or deleted id therefore fails here at bind
    // time rather than showing up later as a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.view_help, "field 'mViewHelp'");
    // mViewHelp and mViewFeedback are declared as plain View, so they are assigned directly
    // without a cast.
    target.mViewHelp = view;
    view = finder.findRequiredView(source, R.id.view_feedback, "field 'mViewFeedback'");
    target.mViewFeedback = view;
    view = finder.findRequiredView(source, R.id.txt_tel, "field 'mTxtTel'");
    target.mTxtTel = finder.castView(view, R.id.txt_tel, "field 'mTxtTel'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'mTxtPhone'");
    target.mTxtPhone = finder.castView(view, R.id.txt_phone, "field 'mTxtPhone'");
    view = finder.findRequiredView(source, R.id.txt_wechat, "field 'mTxtWechat'");
    target.mTxtWechat = finder.castView(view, R.id.txt_wechat, "field 'mTxtWechat'");
    view = finder.findRequiredView(source, R.id.txt_qq, "field 'mTxtQq'");
    target.mTxtQq = finder.castView(view, R.id.txt_qq, "field 'mTxtQq'");
    view = finder.findRequiredView(source, R.id.layout_help_content, "field 'mLayoutHelpContent'");
    target.mLayoutHelpContent = finder.castView(view, R.id.layout_help_content, "field 'mLayoutHelpContent'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'mEditContent'");
    target.mEditContent = finder.castView(view, R.id.edit_content, "field 'mEditContent'");
    view = finder.findRequiredView(source, R.id.layout_feedback_content, "field 'mLayoutFeedbackContent'");
    target.mLayoutFeedbackContent = finder.castView(view, R.id.layout_feedback_content, "field 'mLayoutFeedbackContent'");
    // The clickable views have no field on the target; each one is kept only in the unbinder so
    // its listener can be removed at unbind.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    // Every click forwards the tapped view to target.onViewClicked, which tells the four sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_help, "method 'onViewClicked'");
    unbinder.layoutHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_feedback, "method 'onViewClicked'");
    unbinder.layoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_submit, "method 'onViewClicked'");
    unbinder.txtSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the four click views; a non-null target doubles as the "still bound"
   * flag.
   */
  protected static class InnerUnbinder<T extends FeedBackActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View layoutHelpView;

    View layoutFeedbackView;

    View txtSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of repeating the work, because target is nulled right after
      // the first pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mViewHelp = null;
      target.mViewFeedback = null;
      target.mTxtTel = null;
      target.mTxtPhone = null;
      target.mTxtWechat = null;
      target.mTxtQq = null;
      target.mLayoutHelpContent = null;
      target.mEditContent = null;
      target.mLayoutFeedbackContent = null;
      // These four views were all stored during bind, so they are non-null whenever bind
      // completed.
      imgBackView.setOnClickListener(null);
      layoutHelpView.setOnClickListener(null);
      layoutFeedbackView.setOnClickListener(null);
      txtSubmitView.setOnClickListener(null);
    }
  }
}
