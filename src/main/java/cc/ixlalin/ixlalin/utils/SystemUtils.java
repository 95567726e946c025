/*
 * Static queries on the device: whether an active network is connected, and the app's own
 * versionName read from its package info.
 */
package cc.ixlalin.ixlalin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 系统信息：网络与版本
 */
public class SystemUtils {

    /**
     * 是否有可用网络
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both end in false, never in
        // a NullPointerException.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 应用的版本名（清单文件的 versionName）
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be looked up, callers get an empty string instead of
            // an exception.
            return "";
        }
    }
}
