package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for the JPush push service client (not served, and its servers can't be had here).
 * A plain stand-in: it keeps no connection, sends no tags and delivers no pushes.
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void cleanTags(Context context, int sequence) {
    }
}
