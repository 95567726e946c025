// Stand-in for com.bigkoo.pickerview.TimePickerView of Android-PickerView 2.x (not served on
// Maven Central): wheels of year, month, day, hour and minute (Type.ALL); 确定 hands on that date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private OnTimeSelectListener mListener;

    /**
     * The type argument is ignored, and the wheels are always year, month, day, hour and minute;
     * the library's other Type values, which show fewer wheels, do not exist in this stub.
     */
    public TimePickerView(Context context, Type type) {
        super(context);
        mYear = addWheel();
        mMonth = addWheel();
        mDay = addWheel();
        mHour = addWheel();
        mMinute = addWheel();
        Calendar now = Calendar.getInstance();
        setRange(now.get(Calendar.YEAR) - 10, now.get(Calendar.YEAR) + 10);
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mDay.setMinValue(1);
        mHour.setMaxValue(23);
        mMinute.setMaxValue(59);
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        mYear.setOnValueChangedListener(days);
        mMonth.setOnValueChangedListener(days);
        setTime(now.getTime());
    }

    /** The days of the picked month. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Years from startYear to endYear, both included. */
    public void setRange(int startYear, int endYear) {
        mYear.setMinValue(startYear);
        mYear.setMaxValue(endYear);
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        mYear.setValue(c.get(Calendar.YEAR));
        mMonth.setValue(c.get(Calendar.MONTH) + 1);
        fitDays();
        mDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        mHour.setValue(c.get(Calendar.HOUR_OF_DAY));
        mMinute.setValue(c.get(Calendar.MINUTE));
    }

    public void setCyclic(boolean cyclic) {
        mYear.setWrapSelectorWheel(cyclic);
        mMonth.setWrapSelectorWheel(cyclic);
        mDay.setWrapSelectorWheel(cyclic);
        mHour.setWrapSelectorWheel(cyclic);
        mMinute.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    @Override
    void onSubmit() {
        fitDays();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(), mHour.getValue(), mMinute.getValue());
        if (mListener != null) {
            mListener.onTimeSelect(c.getTime());
        }
    }
}
