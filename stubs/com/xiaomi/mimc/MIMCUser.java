package com.xiaomi.mimc;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xiaomi.mimc.common.MIMCConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the MIMC messaging SDK's user (not served; its service can't be had here).
 * Users meet in this process: login() asks the token fetcher for a token on a worker thread
 * and, with one (data.token of its answer), puts the user online under its account and hands
 * it the messages that waited for it. sendMessage from an online user reaches the receiver's
 * handleMessage at once if it is online, else at its next login, and the sender gets a server
 * ack with code 100; from a user that is not online it ends in handleSendMessageTimeout.
 * Every callback comes on the main thread.
 */
public class MIMCUser {
    private static final Map<String, MIMCUser> online = new HashMap<>();
    private static final Map<String, List<MIMCMessage>> waiting = new HashMap<>();

    private final String appAccount;
    private MIMCTokenFetcher tokenFetcher;
    private MIMCMessageHandler messageHandler;
    private MIMCOnlineStatusListener statusListener;
    private String token;

    private MIMCUser(String appAccount) {
        this.appAccount = appAccount;
    }

    /** The two paths (log and cache folders) are not used: nothing is kept on disk. */
    public static MIMCUser newInstance(long appId, String appAccount, String logCachePath, String cachePath) {
        return new MIMCUser(appAccount);
    }

    public void registerTokenFetcher(MIMCTokenFetcher tokenFetcher) {
        this.tokenFetcher = tokenFetcher;
    }

    public void registerMessageHandler(MIMCMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void registerOnlineStatusListener(MIMCOnlineStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void login() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = tokenFetcher.fetchToken();
                JSONObject data = answer == null ? null : JSON.parseObject(answer).getJSONObject("data");
                final String fetched = data == null ? null : data.getString("token");
                post(new Runnable() {
                    @Override
                    public void run() {
                        loggedIn(fetched);
                    }
                });
            }
        }).start();
    }

    private void loggedIn(String fetched) {
        token = fetched;
        if (token == null) {
            statusListener.statusChange(MIMCConstant.OnlineStatus.OFFLINE, "token", "no token", "the token fetcher gave no token");
            return;
        }
        List<MIMCMessage> messages;
        synchronized (online) {
            online.put(appAccount, this);
            messages = waiting.remove(appAccount);
        }
        statusListener.statusChange(MIMCConstant.OnlineStatus.ONLINE, null, null, null);
        if (messages != null) {
            messageHandler.handleMessage(messages);
        }
    }

    public void logout() {
        boolean wasOnline;
        synchronized (online) {
            wasOnline = online.get(appAccount) == this;
            if (wasOnline) {
                online.remove(appAccount);
            }
        }
        token = null;
        if (wasOnline) {
            post(new Runnable() {
                @Override
                public void run() {
                    statusListener.statusChange(MIMCConstant.OnlineStatus.OFFLINE, null, null, null);
                }
            });
        }
    }

    /** Nothing is held beyond the login, which logout() ends. */
    public void destroy() {
    }

    /**
     * Returns nothing here, unlike the SDK, whose sendMessage returns the packet id.
     */
    public void sendMessage(final String toAccount, byte[] payload, String bizType) {
        final MIMCMessage message = new MIMCMessage(appAccount, toAccount, payload, bizType);
        post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    messageHandler.handleSendMessageTimeout(message);
                    return;
                }
                MIMCUser receiver;
                synchronized (online) {
                    receiver = online.get(toAccount);
                    if (receiver == null) {
                        List<MIMCMessage> messages = waiting.get(toAccount);
                        if (messages == null) {
                            messages = new ArrayList<>();
                            waiting.put(toAccount, messages);
                        }
                        messages.add(message);
                    }
                }
                if (receiver != null) {
                    receiver.messageHandler.handleMessage(Collections.singletonList(message));
                }
                messageHandler.handleServerAck(new MIMCServerAck(100, "taken"));
            }
        });
    }

    public String getAppAccount() {
        return appAccount;
    }

    public String getToken() {
        return token;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
