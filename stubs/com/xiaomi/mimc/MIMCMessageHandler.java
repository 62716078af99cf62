package com.xiaomi.mimc;

import java.util.List;

/**
 * Stand-in for the MIMC SDK's message handler (not served): what a user is told of messages
 * that come in and of the fate of the messages it sends.
 */
public interface MIMCMessageHandler {
    boolean handleGroupMessage(List<MIMCGroupMessage> list);

    void handleSendGroupMessageTimeout(MIMCGroupMessage msg);

    boolean handleUnlimitedGroupMessage(List<MIMCGroupMessage> list);

    void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage msg);

    boolean handleMessage(List<MIMCMessage> packets);

    void handleSendMessageTimeout(MIMCMessage msg);

    boolean onPullNotification(long miSequenceFrom, long miSequenceTo);

    void handleServerAck(MIMCServerAck serverAck);

    void handleOnlineMessage(MIMCMessage packet);

    void handleOnlineMessageAck(MIMCOnlineMessageAck packet);
}
