/*
 * A signature pad. Touch events add to one Path, onDraw strokes that Path in black, and saveToDisk
 * renders the same Path onto a white bitmap of the view's size. One Paint serves both the screen
 * and the bitmap.
 */
package cc.ixlalin.ixlalin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 签字板：手指划过的笔迹画成黑线；saveToDisk() 把白底上的签名画成一张图交给上传
 */
public class SignView extends View {
    /**
     * Holds every stroke drawn so far; each touch-down starts a new subpath and keeps the earlier
     * ones.
     */
    private final Path mPath = new Path();
    /**
     * Shared by onDraw and saveToDisk, so the saved image uses the same 6-pixel round stroke as
     * the screen.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // moveTo starts a new stroke without joining it to the end of the previous one.
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The up event adds its point too, so the last segment reaches the spot where the
                // finger lifted.
                mPath.lineTo(event.getX(), event.getY());
                break;
            default:
                // Other actions, such as cancel, are not consumed and cause no redraw.
                return false;
        }
        // invalidate schedules onDraw. Returning true for ACTION_DOWN is what keeps the later move
        // and up events coming to this view.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 签名图：与签字板一样大，白底黑字
     */
    public Bitmap saveToDisk() {
        // Clamped to at least 1 pixel because createBitmap throws on a zero width or height, as
        // before the first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is filled first, since a new ARGB_8888 bitmap starts out transparent.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        return bitmap;
    }
}
