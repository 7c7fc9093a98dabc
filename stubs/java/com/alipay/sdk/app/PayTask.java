// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask): no payment is made here.
// pay() answers as an unpaid payment that the user cancelled (resultStatus 6001), in the
// "resultStatus={..};memo={..};result={..}" form that the app's PayResult parses.
// Only a test's own call to setAnswer() may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** 未支付/用户取消 */
    public static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

    private static String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer that the next pay() calls return (null restores "unpaid"). */
    public static void setAnswer(String result) {
        answer = result == null ? UNPAID : result;
    }

    /**
     * Shows no payment screen and ignores orderInfo, unlike Alipay.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return answer;
    }
}
