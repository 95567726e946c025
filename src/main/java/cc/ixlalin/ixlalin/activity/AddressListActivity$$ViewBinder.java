/*
 * Connects the address list screen's views to the activity. bind looks up each required view by id
 * and stores it in the matching field of the target. It gives the add button and the back image
 * debounced click listeners, and both forward to onViewClicked. The returned unbinder keeps those
 * two clickable views so that unbind can detach their listeners and null every bound field. It
 * clears its own target after the first unbind, so a second call throws.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is not in the layout, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = finder.castView(view, R.id.btn_add, "field 'mBtnAdd'");
    // The button is also kept on the unbinder because unbind clears its listener through this
    // reference, not through target.mBtnAdd.
    unbinder.btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_address, "field 'mListAddress'");
    target.mListAddress = finder.castView(view, R.id.list_address, "field 'mListAddress'");
    view = finder.findRequiredView(source, R.id.rlayout_no_data, "field 'mRlayoutNoData'");
    target.mRlayoutNoData = finder.castView(view, R.id.rlayout_no_data, "field 'mRlayoutNoData'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    // img_back has no field on the activity, only a click handler, so the unbinder is the only
    // place this view is held.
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

  protected static class InnerUnbinder<T extends AddressListActivity> implements Unbinder {
    private T target;

    View btnAddView;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A target of null means bindings were already released, so repeated unbinds fail loudly
      // instead of writing into a finished activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;

      // The saved view is used because target.mBtnAdd is set to null on the next line.
      btnAddView.setOnClickListener(null);
      target.mBtnAdd = null;

      target.mListAddress = null;
      target.mRlayoutNoData = null;
      target.viewTop = null;

      imgBackView.setOnClickListener(null);
    }
  }
}
