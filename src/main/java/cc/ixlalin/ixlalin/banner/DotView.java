/*
 * Draws a centred row of dots, one per page. The selected dot is solid white and the others are
 * half-transparent white. setCount resets the selection to the first dot, and both setters ask for
 * a redraw.
 */
package cc.ixlalin.ixlalin.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的圆点指示器：每页一个点，当前页为白色实点
 */
public class DotView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelected;

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
        mSelected = 0;
        invalidate();
    }

    public void setSelectedIndex(int index) {
        mSelected = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // Radius and gap are given in dp and turned into pixels with the screen density.
        float radius = 3 * density;
        float gap = 12 * density;
        // x is the first dot's centre, chosen to centre the row. For example, a width of 300 at
        // density 2 gives a gap of 24, so 5 dots give (300 - 96) / 2 = 102 and centres from 102 to
        // 198. A count of 0 draws nothing.
        float x = (getWidth() - gap * (mCount - 1)) / 2;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelected ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, mPaint);
        }
    }
}
