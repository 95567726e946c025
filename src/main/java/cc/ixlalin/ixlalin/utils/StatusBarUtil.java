/*
 * Turns the activity window's translucent-status flag on or off, so the layout draws beneath the
 * status bar; on systems older than KitKat the call changes nothing.
 */
package cc.ixlalin.ixlalin.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 状态栏设置
 */
public class StatusBarUtil {

    /**
     * 透明状态栏：内容画到状态栏下面，界面用 view_top 占位
     */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19) on, so older systems skip both
        // branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
