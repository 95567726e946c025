/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay app SDK (billing, not rebuilt here).
 * No payment is made: payV2 answers the SDK's "user cancelled" result (resultStatus 6001) unless a
 * test has called answerPaid(true), after which it answers success (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes the following payV2 calls answer paid (true) or cancelled (false). */
    public static void answerPaid(boolean paid) {
        sPaid = paid;
    }

    /** Pays an order-info string; blocks like the SDK and answers resultStatus and result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Ignores orderInfo, which the real SDK sends to Alipay to pay.
        Map<String, String> result = new HashMap<>();
        if (sPaid) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
        }
        return result;
    }
}
