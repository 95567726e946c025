/*
 * A ListView whose drag scrolling can be switched off: while mCanMove is false, move events are
 * consumed before ListView sees them.
 */
package cc.ixlalin.ixlalin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可禁止拖动的列表：加载数据时 setCanMove(false)，拖动手势被忽略
 */
public class TouchListView extends ListView {
    private boolean mCanMove = true;

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanMove(boolean canMove) {
        mCanMove = canMove;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mCanMove && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Returning true claims the move without scrolling; down and up events still reach
            // super, so taps and item clicks keep working.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
