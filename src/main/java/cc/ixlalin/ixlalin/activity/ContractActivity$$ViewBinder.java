/*
 * Connects ContractActivity's annotated fields and its back-button handler to the views of an
 * inflated layout, and undoes that link on request. bind looks up each view by resource id through
 * the Finder, casts it to the field's type where needed, stores it on the target, and wires the
 * back image's click to onViewClicked. It returns an InnerUnbinder that remembers the target and
 * the back view. Calling unbind on that object clears every field bind set and removes the click
 * listener, and it may be called only once per bind.
 */
package cc.ixlalin.ixlalin.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.view.MyListView;

/**
 * Typed on any subclass of ContractActivity, so the same lookups fill the inherited fields of a
 * subclass instance.
 */
public class ContractActivity$$ViewBinder<T extends ContractActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so it can record the back view later; going
        // through the factory method lets a subclass binder return its own unbinder type.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Every lookup is required: if the id is absent from source, the Finder fails with a
        // message naming the field in the last argument, and binding stops there. castView then
        // converts the found View to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.txt_contract_name, "field 'mTxtContractName'");
        target.mTxtContractName = finder.castView(view, R.id.txt_contract_name, "field 'mTxtContractName'");
        view = finder.findRequiredView(source, R.id.txt_no, "field 'mTxtNo'");
        target.mTxtNo = finder.castView(view, R.id.txt_no, "field 'mTxtNo'");
        view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
        target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
        view = finder.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'");
        target.mTxtAddress = finder.castView(view, R.id.txt_address, "field 'mTxtAddress'");
        view = finder.findRequiredView(source, R.id.txt_party_a, "field 'mTxtPartyA'");
        target.mTxtPartyA = finder.castView(view, R.id.txt_party_a, "field 'mTxtPartyA'");
        view = finder.findRequiredView(source, R.id.txt_party_a_phone, "field 'mTxtPartyAPhone'");
        target.mTxtPartyAPhone = finder.castView(view, R.id.txt_party_a_phone, "field 'mTxtPartyAPhone'");
        view = finder.findRequiredView(source, R.id.txt_party_a_address, "field 'mTxtPartyAAddress'");
        target.mTxtPartyAAddress = finder.castView(view, R.id.txt_party_a_address, "field 'mTxtPartyAAddress'");
        view = finder.findRequiredView(source, R.id.txt_party_b, "field 'mTxtPartyB'");
        target.mTxtPartyB = finder.castView(view, R.id.txt_party_b, "field 'mTxtPartyB'");
        view = finder.findRequiredView(source, R.id.txt_represent, "field 'mTxtRepresent'");
        target.mTxtRepresent = finder.castView(view, R.id.txt_represent, "field 'mTxtRepresent'");
        view = finder.findRequiredView(source, R.id.txt_party_b_phone, "field 'mTxtPartyBPhone'");
        target.mTxtPartyBPhone = finder.castView(view, R.id.txt_party_b_phone, "field 'mTxtPartyBPhone'");
        view = finder.findRequiredView(source, R.id.txt_service_title, "field 'mTxtServiceTitle'");
        target.mTxtServiceTitle = finder.castView(view, R.id.txt_service_title, "field 'mTxtServiceTitle'");
        view = finder.findRequiredView(source, R.id.list_main_material, "field 'mListMainMaterial'");
        target.mListMainMaterial = finder.castView(view, R.id.list_main_material, "field 'mListMainMaterial'");
        view = finder.findRequiredView(source, R.id.list_second_material, "field 'mListSecondMaterial'");
        target.mListSecondMaterial = finder.castView(view, R.id.list_second_material, "field 'mListSecondMaterial'");
        view = finder.findRequiredView(source, R.id.list_labour, "field 'mListLabourCost'");
        target.mListLabourCost = finder.castView(view, R.id.list_labour, "field 'mListLabourCost'");
        view = finder.findRequiredView(source, R.id.txt_manager_cost, "field 'mTxtManagerCost'");
        target.mTxtManagerCost = finder.castView(view, R.id.txt_manager_cost, "field 'mTxtManagerCost'");
        view = finder.findRequiredView(source, R.id.txt_contract_details, "field 'mTxtContractDetails'");
        target.mTxtContractDetails = finder.castView(view, R.id.txt_contract_details, "field 'mTxtContractDetails'");
        view = finder.findRequiredView(source, R.id.layout_sign, "field 'mLayoutSign'");
        // The sign layout and the top spacer are declared as plain View on the activity, so they
        // are assigned without a cast.
        target.mLayoutSign = view;
        view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.viewTop = view;
        view = finder.findRequiredView(source, R.id.img_sign_a, "field 'mImgSignA'");
        target.mImgSignA = finder.castView(view, R.id.img_sign_a, "field 'mImgSignA'");
        view = finder.findRequiredView(source, R.id.img_sign_b, "field 'mImgSignB'");
        target.mImgSignB = finder.castView(view, R.id.img_sign_b, "field 'mImgSignB'");
        view = finder.findRequiredView(source, R.id.img_stamp, "field 'mImgStamp'");
        target.mImgStamp = finder.castView(view, R.id.img_stamp, "field 'mImgStamp'");
        // The back image has no field on the activity; it is kept only in the unbinder so that its
        // listener can be removed later.
        view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        unbinder.imgBackView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so rapid repeated taps do not each reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ContractActivity> implements Unbinder {
        /**
         * Held until unbind; a null value marks bindings that have already been cleared.
         */
        private T target;

        View imgBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call fails at once instead of touching a target whose fields were already
            // released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Overridable hook that resets each field bind assigned, so the activity no longer holds
         * its views after teardown.
         */
        protected void unbind(T target) {
            target.mTvTitle = null;
            target.mTxtContractName = null;
            target.mTxtNo = null;
            target.mTxtDate = null;
            target.mTxtAddress = null;
            target.mTxtPartyA = null;
            target.mTxtPartyAPhone = null;
            target.mTxtPartyAAddress = null;
            target.mTxtPartyB = null;
            target.mTxtRepresent = null;
            target.mTxtPartyBPhone = null;
            target.mTxtServiceTitle = null;
            target.mListMainMaterial = null;
            target.mListSecondMaterial = null;
            target.mListLabourCost = null;
            target.mTxtManagerCost = null;
            target.mTxtContractDetails = null;
            target.mLayoutSign = null;
            target.viewTop = null;
            target.mImgSignA = null;
            target.mImgSignB = null;
            target.mImgStamp = null;

            // Removing the listener drops the anonymous click handler, which holds a reference to
            // the target.
            imgBackView.setOnClickListener(null);
        }
    }
}
