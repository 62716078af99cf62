package com.xiaomi.mimc;

/**
 * Stand-in for the MIMC SDK's one-to-one message (not served): sender, receiver, payload and
 * the app's business type.
 */
public class MIMCMessage {
    private final String fromAccount;
    private final String toAccount;
    private final byte[] payload;
    private final String bizType;

    MIMCMessage(String fromAccount, String toAccount, byte[] payload, String bizType) {
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.payload = payload;
        this.bizType = bizType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getBizType() {
        return bizType;
    }
}
