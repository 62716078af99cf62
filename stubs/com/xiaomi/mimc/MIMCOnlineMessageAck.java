package com.xiaomi.mimc;

/**
 * Stand-in for the MIMC SDK's online message ack (not served). The app sends no online
 * messages: the type only appears in the handler's methods.
 */
public class MIMCOnlineMessageAck {
}
