/*
 * A CheckBox whose toggle does nothing: a tap still fires the click listener, but the checked
 * state changes only through setChecked.
 */
package cc.ixlalin.ixlalin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 点击时不自行切换的选择框：点击只通知监听者，选中状态由调用方 setChecked 决定
 */
public class MyCheckBox extends CheckBox {

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
    }
}
