package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service client (not served, and its servers can't be had here).
 * A plain stand-in: it keeps no connection and delivers no pushes.
 */
public class JPushInterface {

    public static void init(Context context) {
    }
}
