package com.fentadex.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentadex.sdk.enums.EPayResult;
import com.fentadex.sdk.listener.PayResultListener;

/**
 * Stand-in for the EPay billing SDK (not served; billing is not rebuilt). Every payment
 * answers FAIL_CODE: the user stays unpaid. Only a test's own call to {@link #answerForTest}
 * makes the next payment answer otherwise.
 */
public class EPay {
    private static EPay instance;
    private static EPayResult nextAnswer;
    private static long orders;
    private final Context context;

    private EPay(Context context) {
        this.context = context;
    }

    public static synchronized EPay getInstance(Context context) {
        if (instance == null) {
            instance = new EPay(context.getApplicationContext());
        }
        return instance;
    }

    public void init(String appKey, String appSecret, String appId, String channel) {
    }

    public void pay(String goodsName, String subject, int amount, String callbackUrl, final String userId,
                    String redirectUrl, final PayResultListener listener) {
        final EPayResult result = nextAnswer == null ? EPayResult.FAIL_CODE : nextAnswer;
        nextAnswer = null;
        final long orderId = ++orders;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(context, orderId, "order" + orderId, null, result, result.getCode(), null);
            }
        });
    }

    public void closePayView() {
    }

    /** For tests only: the next payment answers this result. */
    public static void answerForTest(EPayResult result) {
        nextAnswer = result;
    }
}
