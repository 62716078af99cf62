package com.xiaomi.mimc;

/**
 * Stand-in for the MIMC SDK's group message (not served). The app has no groups: the type
 * only appears in the handler's methods.
 */
public class MIMCGroupMessage {
}
