package com.xiaomi.market.sdk;

/** Stand-in for the Xiaomi market SDK's update answer (not served). */
public class UpdateResponse {
    public String updateLog;
}
