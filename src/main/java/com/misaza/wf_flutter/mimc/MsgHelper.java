/*
 * Builds message IDs as a per-process random 5-character prefix, a dash and a counter starting at
 * 0, for example "a1B2c-0", then "a1B2c-1".
 */
package com.misaza.wf_flutter.mimc;

import java.util.Random;

public class MsgHelper {
    private static String sIDPrefix;
    private static long id = 0;

    static {
        sIDPrefix = randomString(5) + "-";
    }

    /**
     * Synchronized so concurrent callers never receive the same counter value.
     */
    public static synchronized String nextID() {
        return sIDPrefix + Long.toString(id++);
    }

    /**
     * Returns null below length 1. Otherwise it picks from a 72-character range in which the
     * digits appear twice, so each digit is twice as likely as each letter.
     */
    public static String randomString(int length) {
        if (length < 1) {
            return null;
        }
        Random r = new Random();
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < length; ++i){
            String range = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            sb.append(range.charAt(r.nextInt(range.length())));
        }
        return sb.toString();
    }
}
