/*
 * Binds an AboutUsActivity's view fields to the views found by id in the given source and wires
 * the back button to the activity's click handler. The returned unbinder later nulls those fields
 * and detaches the listener, so bind must run before the fields are used, and unbind may run only
 * once per binding.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field or method in the error raised when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.web_content, "field 'mWebContent'");
    target.mWebContent = finder.castView(view, R.id.web_content, "field 'mWebContent'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.rl_no_net, "field 'mRlNoNet'");
    target.mRlNoNet = finder.castView(view, R.id.rl_no_net, "field 'mRlNoNet'");
    view = finder.findRequiredView(source, R.id.ll_data, "field 'mLlData'");
    target.mLlData = finder.castView(view, R.id.ll_data, "field 'mLlData'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // The back button view is held by the unbinder so unbind can clear its listener, since the
    // activity keeps no field for it.
    unbinder.imgBackView = view;
    // Clicks reach the activity through doClick, which calls its handler without passing the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AboutUsActivity> implements Unbinder {
    private T target;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mProgressBar = null;
      target.mWebContent = null;
      target.viewTop = null;
      target.mRlNoNet = null;
      target.mLlData = null;

      imgBackView.setOnClickListener(null);
    }
  }
}
