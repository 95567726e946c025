/*
 * Stand-in for the UnionPay payment plug-in's com.unionpay.UPPayAssistEx (billing, not served, not rebuilt).
 * Nothing is paid here: after startPay the calling activity gets, through onActivityResult, the plug-in's
 * answer pay_result=cancel. Only a test's own call to answerNext hands out another answer, once
 * (e.g. "success", paid).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    /** The request code the plug-in answers with. */
    public static final int REQUEST_CODE = 10;

    private static String sNextResult;

    /** For tests: the pay_result of the next payment ("success", "fail" or "cancel"). */
    public static synchronized void answerNext(String payResult) {
        sNextResult = payResult;
    }

    /** Starts paying the order tn; the answer comes on the main thread, as the plug-in's screen closes. */
    public static int startPay(final Context context, String spId, String sysProvider, String tn, String mode) {
        final Intent data = new Intent();
        synchronized (UPPayAssistEx.class) {
            data.putExtra("pay_result", sNextResult == null ? "cancel" : sNextResult);
            sNextResult = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
                            Intent.class);
                    m.setAccessible(true);
                    m.invoke(context, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }
}
