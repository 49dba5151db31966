// Stand-in for the Alipay SDK's PayTask: contacts nothing and answers "6001" (cancelled, unpaid)
// unless a test sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String testResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Test-only hook, not in the real SDK. "9000" makes payV2 answer paid. */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /** On "9000" the result is the order string itself, for the server's alipayCheck to match. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = testResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        // On success the SDK's result is Alipay's signed reply, not orderInfo echoed back.
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        return result;
    }
}
