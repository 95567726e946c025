// Stand-in for com.videogo.util.Utils of the EZVIZ Open SDK: an error text made of the caller's
// string and the SDK error code, shown in place or as a toast.
package com.videogo.util;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    public static String getErrorTip(Context context, int resId, int errorCode) {
        return context.getString(resId) + " (" + errorCode + ")";
    }

    public static void showToast(Context context, int resId, int errorCode) {
        Toast.makeText(context, getErrorTip(context, resId, errorCode), Toast.LENGTH_SHORT).show();
    }
}
