package com.xiaomi.market.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi market SDK's update check (an app store: not served, not rebuilt).
 * It answers that there is no update (status 1); only a test's own call to
 * {@link #reportUpdateForTest} makes the next check report one (status 0).
 */
public class XiaomiUpdateAgent {
    private static XiaomiUpdateListener listener;
    private static UpdateResponse pending;

    public static void update(Context context) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(XiaomiUpdateListener updateListener) {
        listener = updateListener;
        if (listener != null) {
            UpdateResponse response = pending;
            pending = null;
            // Answers here at registration, unlike the SDK, which answers after update().
            listener.onUpdateReturned(response == null ? 1 : 0, response);
        }
    }

    /** For tests only: the next check reports this update. */
    public static void reportUpdateForTest(UpdateResponse response) {
        pending = response;
    }
}
