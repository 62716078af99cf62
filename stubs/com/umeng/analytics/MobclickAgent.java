package com.umeng.analytics;

import android.content.Context;

/** Stand-in for UMeng's page analytics (not served): a plain stand-in that records nothing. */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
