/*
 * An ImageView whose height can be tied to its width by a ratio set at runtime; with no positive
 * ratio it measures like a plain ImageView.
 */
package cc.ixlalin.ixlalin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽高比定高的图片：高 = 宽 × ratio（setRatio(1.0f) 为正方形）；ratio 为 0 时按原样测量
 */
public class SmartImageView extends ImageView {
    /**
     * Starts at 0, so the ratio rule stays off until setRatio is given a positive value.
     */
    private float mRatio;

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        // requestLayout makes the new ratio apply at the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 300 with ratio 0.5 gives height 150, and any fraction is cut off. The
            // mode of the width spec is ignored.
            setMeasuredDimension(width, (int) (width * mRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
