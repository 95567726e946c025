/*
 * Stand-in for the multi-image-selector library (me.nereo.multi_image_selector, not served): the
 * builder the app calls. start() opens SelectImageActivity, which lists the pictures of the
 * device's media store; the chosen paths come back to onActivityResult as the string list
 * "select_result". No camera here: showCamera(true) is accepted, no camera cell is offered.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {
    /** result extra: ArrayList<String> of the chosen file paths */
    public static final String EXTRA_RESULT = "select_result";

    private int mCount = 9;
    private ArrayList<String> mOrigin = new ArrayList<>();

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    /** most pictures the user may choose */
    public MultiImageSelector count(int count) {
        mCount = count;
        return this;
    }

    public MultiImageSelector multi() {
        // Sets no mode; the picker always lets several be chosen.
        return this;
    }

    /** paths chosen before, shown as chosen */
    public MultiImageSelector origin(ArrayList<String> paths) {
        mOrigin = paths == null ? new ArrayList<String>() : paths;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra(SelectImageActivity.EXTRA_COUNT, mCount);
        intent.putStringArrayListExtra(SelectImageActivity.EXTRA_ORIGIN, mOrigin);
        activity.startActivityForResult(intent, requestCode);
    }
}
