package com.xiaomi.market.sdk;

/** Stand-in for the Xiaomi market SDK's update listener (not served). */
public interface XiaomiUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
