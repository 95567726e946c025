/*
 * Converts dp to pixels using the display density and reads the screen height in pixels.
 */
package cc.ixlalin.ixlalin.utils;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    public static int dip2px(Context context, int dp) {
        return dpToPxInt(context, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest for positive dp: 10.5 dp at density 3
        // gives 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
