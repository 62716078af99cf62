package com.fentadex.sdk.listener;

import android.content.Context;

import com.fentadex.sdk.enums.EPayResult;

/** Stand-in for the EPay SDK's result listener (billing: not served). */
public interface PayResultListener {
    void onFinish(Context context, Long orderId, String orderNo, String payInfo, EPayResult result,
                  int userId, Integer recordId);
}
