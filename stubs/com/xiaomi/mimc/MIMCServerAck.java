package com.xiaomi.mimc;

/**
 * Stand-in for the MIMC SDK's server ack (not served): the answer to a sent message, a code
 * (100: taken) and its description.
 */
public class MIMCServerAck {
    private final int code;
    private final String desc;

    MIMCServerAck(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
