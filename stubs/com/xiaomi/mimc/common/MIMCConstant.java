package com.xiaomi.mimc.common;

/**
 * Stand-in for the MIMC SDK's constants (not served): the online status a user's status
 * listener is told of.
 */
public class MIMCConstant {
    public enum OnlineStatus {
        ONLINE, OFFLINE
    }
}
