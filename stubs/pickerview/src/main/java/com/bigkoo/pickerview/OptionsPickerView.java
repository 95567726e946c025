// Stand-in for com.bigkoo.pickerview.OptionsPickerView of Android-PickerView 2.x (not served on
// Maven Central): up to three linked wheels, the second listing the items of the first's pick and
// the third those of the first two (a province, its cities, the city's districts).
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final NumberPicker mWheel3;
    private ArrayList<ArrayList<T>> mItems2;
    private ArrayList<ArrayList<ArrayList<T>>> mItems3;
    private boolean mLinkage;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        super(context);
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel3 = addWheel();
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                relink();
            }
        };
        mWheel1.setOnValueChangedListener(relink);
        mWheel2.setOnValueChangedListener(relink);
    }

    /** With linkage the lower lists follow the upper picks; without, each wheel shows its first list. */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        mItems2 = options2Items;
        mItems3 = options3Items;
        mLinkage = linkage;
        setItems(mWheel1, texts(options1Items));
        relink();
    }

    private void relink() {
        int i1 = mLinkage ? mWheel1.getValue() : 0;
        List<T> items2 = mItems2 == null || mItems2.size() <= i1 ? new ArrayList<T>() : mItems2.get(i1);
        setItems(mWheel2, texts(items2));
        int i2 = mLinkage ? mWheel2.getValue() : 0;
        List<ArrayList<T>> byCity = mItems3 == null || mItems3.size() <= i1 ? new ArrayList<ArrayList<T>>() : mItems3.get(i1);
        setItems(mWheel3, texts(byCity.size() <= i2 ? new ArrayList<T>() : byCity.get(i2)));
        mWheel2.setVisibility(mItems2 == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        mWheel3.setVisibility(mItems3 == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mWheel1.setWrapSelectorWheel(cyclic1);
        mWheel2.setWrapSelectorWheel(cyclic2);
        mWheel3.setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mWheel1.setValue(option1);
        relink();
        mWheel2.setValue(option2);
        relink();
        mWheel3.setValue(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    @Override
    void onSubmit() {
        relink();
        if (mListener != null) {
            mListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), mWheel3.getValue());
        }
    }
}
