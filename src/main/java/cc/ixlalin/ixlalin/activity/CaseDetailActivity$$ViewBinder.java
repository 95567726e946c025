/*
 * Fills the detail screen's six view fields from the layout when bind is called, and returns an
 * unbinder that sets them back to null. Each view is looked up by resource id with
 * findRequiredView and then cast to its field's type. The exception is viewTop, which is stored as
 * a plain View. The unbinder keeps the activity only until its first unbind call.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class CaseDetailActivity$$ViewBinder<T extends CaseDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the target field, so a missing id is reported against that
    // field.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.web_content, "field 'mWebContent'");
    target.mWebContent = finder.castView(view, R.id.web_content, "field 'mWebContent'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as View, so no cast is needed.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.rl_no_net, "field 'mRlNoNet'");
    target.mRlNoNet = finder.castView(view, R.id.rl_no_net, "field 'mRlNoNet'");
    view = finder.findRequiredView(source, R.id.ll_data, "field 'mLlData'");
    target.mLlData = finder.castView(view, R.id.ll_data, "field 'mLlData'");
    view = finder.findRequiredView(source, R.id.llayout_titlebar_root, "field 'mLayoutTitleBar'");
    target.mLayoutTitleBar = finder.castView(view, R.id.llayout_titlebar_root, "field 'mLayoutTitleBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CaseDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once: the target is cleared below, so a second call fails this check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mProgressBar = null;
      target.mWebContent = null;
      target.viewTop = null;
      target.mRlNoNet = null;
      target.mLlData = null;
      target.mLayoutTitleBar = null;
    }
  }
}
