/*
 * Connects the banner detail screen's status-bar spacer, title, progress bar and web view fields
 * to their views. Debounced clicks on the back image go to onViewClicked. The unbinder keeps the
 * back image so unbind can remove its listener after nulling the four fields. It clears its target
 * after the first unbind, so a second call throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class BannerDetailActivity$$ViewBinder<T extends BannerDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing, naming the field from the description
    // string.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.web_protocol, "field 'webProtocol'");
    target.webProtocol = finder.castView(view, R.id.web_protocol, "field 'webProtocol'");
    // img_back has no field on the activity, so the view is held only by the unbinder for later
    // cleanup.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The activity's handler takes no arguments, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BannerDetailActivity> implements Unbinder {
    private T target;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; the exception stops it from writing into a
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewTop = null;
      target.mTvTitle = null;
      target.progressBar = null;
      target.webProtocol = null;

      // The listener is removed through the saved view, since the activity has no field for the
      // back image.
      imgBackView.setOnClickListener(null);
    }
  }
}
