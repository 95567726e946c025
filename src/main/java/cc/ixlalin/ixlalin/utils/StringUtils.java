/*
 * Static helpers that check text (empty, or shaped like a mainland mobile number) and read the
 * system status-bar height in pixels.
 */
package cc.ixlalin.ixlalin.utils;

import android.content.Context;

/**
 * 字符串与尺寸工具
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 11 位手机号：1 开头，第二位 3-9
     */
    public static boolean isPhone(String text) {
        // matches() must fit the whole string, so exactly 11 digits are needed: "13800000000"
        // passes, but "12800000000" and any 12-digit string fail.
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimen, and then the height is
        // reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
