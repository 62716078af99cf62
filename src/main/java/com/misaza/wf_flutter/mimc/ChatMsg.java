/*
 * Wraps one Msg with its routing, the account at each end and a type tag that tells a reader how
 * to treat the inner message.
 */
package com.misaza.wf_flutter.mimc;

/**
 * A message sent or received, with its sender, receiver and business type ("TEXT", ...);
 * single marks a one-to-one message.
 */
public class ChatMsg {
    private String bizType;
    private String fromAccount;
    private String toAccount;
    /**
     * The inner message, with its own id, timestamp and payload; it is null until setMsg is
     * called.
     */
    private Msg msg;
    /**
     * Has only a setter, so this class never reads it back; it defaults to false.
     */
    private boolean single;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public Msg getMsg() {
        return msg;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }
}
