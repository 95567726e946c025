/*
 * Connects MySpaceActivity to its inflated layout. bind looks up each id in source through the
 * Finder and stores six views into the activity's fields. It also puts a click listener on
 * thirteen views, and every one of those listeners forwards to target.onViewClicked. Each view
 * that gets a listener is also kept in the InnerUnbinder that bind returns. Calling unbind on that
 * object removes the listeners and nulls the six fields, so it may be called at most once after
 * binding.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MySpaceActivity$$ViewBinder<T extends MySpaceActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source. The description string names the
   * field or method that needed the view, so a missing view stops binding right there with a
   * message saying what was lacking.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // img_head is the only id that is both a field and a click target. It is looked up once, and
    // the same view is cast, kept for unbinding and wired.
    view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead' and method 'onViewClicked'");
    target.mImgHead = finder.<CircleImageView>castView(view, R.id.img_head, "field 'mImgHead'");
    unbinder.imgHeadView = view;
    // DebouncingOnClickListener passes only the first of a rapid series of clicks to doClick, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The text views and the top layout are field-only bindings. They get no listener, so the
    // unbinder does not record them.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.<TextView>castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.<TextView>castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.<TextView>castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'mLlTop'");
    target.mLlTop = finder.<LinearLayout>castView(view, R.id.ll_top, "field 'mLlTop'");
    view = finder.findRequiredView(source, R.id.txt_version_tips, "field 'mTxtVersionTips'");
    target.mTxtVersionTips = finder.<TextView>castView(view, R.id.txt_version_tips, "field 'mTxtVersionTips'");
    // From here on, each id is click-only. The view is not stored on the activity, only in the
    // unbinder so its listener can be removed later. onViewClicked tells these views apart by
    // getId.
    view = finder.findRequiredView(source, R.id.llayout_user_info, "method 'onViewClicked'");
    unbinder.llayoutUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_my_rebate, "method 'onViewClicked'");
    unbinder.llayoutMyRebateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_my_distribution, "method 'onViewClicked'");
    unbinder.llayoutMyDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_order, "method 'onViewClicked'");
    unbinder.rlayoutOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_address, "method 'onViewClicked'");
    unbinder.rlayoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_about_us, "method 'onViewClicked'");
    unbinder.rlayoutAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_update_password, "method 'onViewClicked'");
    unbinder.rlayoutUpdatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_check_version, "method 'onViewClicked'");
    unbinder.rlayoutCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_feedback, "method 'onViewClicked'");
    unbinder.rlayoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_my_bouns, "method 'onViewClicked'");
    unbinder.llayoutMyBounsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_invite_friend, "method 'onViewClicked'");
    unbinder.rlayoutInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_mall_order, "method 'onViewClicked'");
    unbinder.rlayoutMallOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The returned unbinder is the only handle that can undo these bindings. If it is discarded,
    // the listeners stay attached.
    return unbinder;
  }

  /**
   * This factory is protected so a subclass binder can return its own InnerUnbinder subclass, for
   * example one whose unbind(T) clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and each view that received a listener. The view fields are package-visible
   * because bind assigns them directly after construction.
   */
  protected static class InnerUnbinder<T extends MySpaceActivity> implements Unbinder {
    private T target;

    View imgHeadView;

    View llayoutUserInfoView;

    View llayoutMyRebateView;

    View llayoutMyDistributionView;

    View rlayoutOrderView;

    View rlayoutAddressView;

    View rlayoutAboutUsView;

    View rlayoutUpdatePasswordView;

    View rlayoutCheckVersionView;

    View rlayoutFeedbackView;

    View llayoutMyBounsView;

    View rlayoutInviteFriendView;

    View rlayoutMallOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null from the first completed unbind onward, so a second call throws here
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // target is cleared only after unbind(target) returns, so if clearing throws partway, the
      // unbinder still counts as bound.
      unbind(target);
      target = null;
    }

    /**
     * Relies on bind having assigned every view field. An InnerUnbinder that bind did not fill
     * would fail at the first setOnClickListener call.
     */
    protected void unbind(T target) {
      // Clearing the listener drops the anonymous DebouncingOnClickListener, which captured
      // target, so the view no longer refers back to the activity.
      imgHeadView.setOnClickListener(null);
      target.mImgHead = null;
      target.mTvName = null;
      target.mTvPhone = null;
      target.mTvVersion = null;
      target.mLlTop = null;
      target.mTxtVersionTips = null;

      llayoutUserInfoView.setOnClickListener(null);
      llayoutMyRebateView.setOnClickListener(null);
      llayoutMyDistributionView.setOnClickListener(null);
      rlayoutOrderView.setOnClickListener(null);
      rlayoutAddressView.setOnClickListener(null);
      rlayoutAboutUsView.setOnClickListener(null);
      rlayoutUpdatePasswordView.setOnClickListener(null);
      rlayoutCheckVersionView.setOnClickListener(null);
      rlayoutFeedbackView.setOnClickListener(null);
      llayoutMyBounsView.setOnClickListener(null);
      rlayoutInviteFriendView.setOnClickListener(null);
      rlayoutMallOrderView.setOnClickListener(null);
    }
  }
}
