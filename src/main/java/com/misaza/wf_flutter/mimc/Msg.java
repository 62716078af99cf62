/*
 * Holds one message's id, time, raw payload bytes and the display names at both ends. Each new
 * instance takes a fresh id while it is being constructed, and setMsgId can later replace that id.
 */
package com.misaza.wf_flutter.mimc;

/**
 * A chat message as it travels, as fastjson text, in a MIMC payload; a new one gets its id from
 * MsgHelper.
 */
public class Msg {
    /**
     * Runs during construction, so even an instance that will get its id from setMsgId still calls
     * MsgHelper.nextID once.
     */
    private String msgId = MsgHelper.nextID();
    /**
     * Zero until set; the unit is whatever the caller stores.
     */
    private long timestamp;
    /**
     * The setter and getter pass the array reference through, so a caller's later changes to the
     * array show in this object.
     */
    private byte[] payload;
    private String version;
    private String nickname;
    private String toNickname;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }
}
