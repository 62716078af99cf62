package cn.bmob.v3;

import android.content.Context;

/**
 * Stand-in for the Bmob cloud SDK's set-up (not served; its cloud can't be had here).
 * The data lives in a local store on this device (see BmobObject); no network is used.
 */
public class Bmob {
    private static Context appContext;

    public static void resetDomain(String domain) {
    }

    public static void initialize(Context context, String appId) {
        appContext = context.getApplicationContext();
    }

    static Context getContext() {
        return appContext;
    }
}
