/*
 * Shows a toast with the given text, using the short duration unless the caller passes another
 * one.
 */
package cc.ixlalin.ixlalin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        // duration goes straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
        // LENGTH_LONG.
        Toast.makeText(context, text, duration).show();
    }
}
