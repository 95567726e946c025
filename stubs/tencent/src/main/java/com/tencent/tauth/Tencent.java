/*
 * Stand-in for com.tencent.tauth.Tencent, the entry of the QQ open SDK (QQ share and sign-in), which
 * is not served. QQ is not installed here: isQQInstalled answers false, and a share reaches no one.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Whether the QQ app is on the device: never, here. */
    public boolean isQQInstalled(Context context) {
        return false;
    }

    /** Without QQ the share goes nowhere: the listener hears it was cancelled. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }
}
