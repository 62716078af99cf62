/*
 * Holds the single MIMC user session. newMIMCUser creates the user and attaches a token fetcher, a
 * message handler and a status listener. sendMsg wraps outgoing bytes in a JSON Msg before handing
 * them to the SDK. Incoming messages, server acks, timeouts and status changes are converted and
 * forwarded to one OnHandleMIMCMsgListener, which every handler calls directly, so it must be set
 * before the user receives events. getAccount and getToken fall back to an empty string when no
 * user exists.
 */
package com.misaza.wf_flutter.mimc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.bmob.v3.BmobUser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import dys.com.warframe.WFApplication;
import com.misaza.wf_flutter.bmobBean.MyUser;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCOnlineMessageAck;
import com.xiaomi.mimc.MIMCOnlineStatusListener;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCTokenFetcher;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UserManager {


    private String appKey = "YOUR_APP_KEY";

    private String appSecret = "YOUR_APP_SECRET";

    /**
     * Stores the latest status in mStatus and forwards it to the listener; the SDK's error type,
     * reason and description are only logged.
     */
    class OnlineStatusListener implements MIMCOnlineStatusListener {

        @Override
        public void statusChange(MIMCConstant.OnlineStatus status, String type, String reason, String desc) {
            mStatus = status;
            onHandleMIMCMsgListener.onHandleStatusChanged(status);

            Log.d("TAG", String.format("statusChange status:%s errType:%s errReason:%s errDescription:%s", status, type, reason, desc));
        }
    }

    /**
     * Handles single-chat traffic only: the group and unlimited-group callbacks return false and
     * do nothing.
     */
    class MessageHandler implements MIMCMessageHandler {

        @Override
        public boolean handleGroupMessage(List<MIMCGroupMessage> list) {
            return false;
        }

        @Override
        public void handleSendGroupMessageTimeout(MIMCGroupMessage msg) {

        }

        @Override
        public boolean handleUnlimitedGroupMessage(List<MIMCGroupMessage> list) {
            return false;
        }

        @Override
        public void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage msg) {

        }

        @Override
        public boolean handleMessage(List<MIMCMessage> packets) {
            Log.i("---===","handleMessage: ---=======");
            // Each packet's payload is decoded with the platform charset and parsed as a Msg. If
            // that throws, a fallback Msg holding the raw payload bytes and the local receive time
            // is built instead, so every packet still reaches the listener through addMsg.
            for (int i = 0; i < packets.size(); ++i) {
                MIMCMessage text = packets.get(i);
                try {
                    Msg msg = JSON.parseObject(new String(text.getPayload()), Msg.class);

                    ChatMsg chatMsg = new ChatMsg();
                    chatMsg.setBizType(text.getBizType());
                    chatMsg.setFromAccount(text.getFromAccount());
                    chatMsg.setToAccount(text.getToAccount());
                    chatMsg.setMsg(msg);
                    chatMsg.setSingle(true);
                    UserManager.this.addMsg(chatMsg);

                }catch (Exception e){
                    Log.i("---===","handleMessage: ---======="+e.getLocalizedMessage());
                    Msg msg = new Msg();
                    msg.setTimestamp(System.currentTimeMillis());
                    msg.setPayload(text.getPayload());
                    ChatMsg chatMsg = new ChatMsg();
                    chatMsg.setBizType(text.getBizType());
                    chatMsg.setFromAccount(text.getFromAccount());
                    chatMsg.setToAccount(text.getToAccount());
                    chatMsg.setMsg(msg);
                    chatMsg.setSingle(true);

                    UserManager.this.addMsg(chatMsg);
                }

            }
            return true;
        }

        @Override
        public void handleSendMessageTimeout(MIMCMessage msg) {
            Log.i("---===","超时: ---=======");

            onHandleMIMCMsgListener.onHandleSendMessageTimeout(msg);
        }

        @Override
        public boolean onPullNotification(long miSequenceFrom, long miSequenceTo) {
            onHandleMIMCMsgListener.onPullNotification();
            return true;
        }

        @Override
        public void handleServerAck(MIMCServerAck serverAck) {
            Log.i("---===","serverAck: ---======="+serverAck.getCode()+serverAck.getDesc());
            onHandleMIMCMsgListener.onHandleServerAck(serverAck);
        }
        //收到消息通知
        @Override
        public void handleOnlineMessage(MIMCMessage packet) {
            // Same parse-or-fallback conversion as handleMessage, applied to one online packet.
            Log.i("---===","handleOnlineMessage: ---=======");
            try {
                Msg msg = JSON.parseObject(new String(packet.getPayload()), Msg.class);

                ChatMsg chatMsg = new ChatMsg();
                chatMsg.setBizType(packet.getBizType());
                chatMsg.setFromAccount(packet.getFromAccount());
                chatMsg.setToAccount(packet.getToAccount());
                chatMsg.setMsg(msg);
                chatMsg.setSingle(true);

                UserManager.this.addMsg(chatMsg);
            }catch (Exception e){
                Log.i("---===","handleOnlineMessage: ---======="+e.getLocalizedMessage());
                Msg msg = new Msg();
                msg.setTimestamp(System.currentTimeMillis());
                msg.setPayload(packet.getPayload());

                ChatMsg chatMsg = new ChatMsg();
                chatMsg.setBizType(packet.getBizType());
                chatMsg.setFromAccount(packet.getFromAccount());
                chatMsg.setToAccount(packet.getToAccount());
                chatMsg.setMsg(msg);
                chatMsg.setSingle(true);

                UserManager.this.addMsg(chatMsg);
            }
        }

        /**
         * Forwards the ack to the listener unchanged.
         */
        @Override
        public void handleOnlineMessageAck(MIMCOnlineMessageAck packet) {

            onHandleMIMCMsgListener.onHandleOnlineMessageAck(packet);
        }
    }

    /**
     * 处理消息监听
     */
    public interface OnHandleMIMCMsgListener {
        //收到在线消息
        void onHandleMessage(ChatMsg chatMsg);
        //收到服务器应答 以及消息状态
        void onHandleServerAck(MIMCServerAck serverAck);
        //消息超时
        void onHandleSendMessageTimeout(MIMCMessage packet);

        void onPullNotification();
        //消息状态 登录登出
        void onHandleStatusChanged(MIMCConstant.OnlineStatus status);
        //收到消息通知
        void onHandleOnlineMessageAck(MIMCOnlineMessageAck packet) ;

    }

    /**
     * The single receiver of converted events, set by setHandleMIMCMsgListener and called without
     * a check by addMsg and every SDK callback here.
     */
    private OnHandleMIMCMsgListener onHandleMIMCMsgListener;

    class TokenFetcher implements MIMCTokenFetcher {

        @Override
        public String fetchToken() {
            // Called by the SDK when it needs a token. It synchronously POSTs the app id, key,
            // secret, current account and region as JSON to the token endpoint, blocking the
            // calling thread. It returns the whole response JSON string when code is 200, and null
            // otherwise. It also overwrites the url field on each call.
            url = domain() + "api/account/token";

            String appAccount = getAccount();

            // The JSON is built by concatenation, so the values are inserted as they are, without
            // escaping.
            String json = "{" +
                    "\"appId\":" + appId + "," +
                    "\"appKey\":" + "\"" + appKey + "\"," +
                    "\"appSecret\":" + "\"" + appSecret + "\"," +
                    "\"appAccount\":" + "\"" + appAccount + "\"," +
                    "\"regionKey\":" + "\"" + regionKey + "\"" +
                    "}";

            MediaType JSON = MediaType.parse("application/json;charset=utf-8");
            OkHttpClient httpClient = new OkHttpClient();

            Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
            Call call = httpClient.newCall(request);
            JSONObject data = null;
            try {
                Response response = call.execute();
                data = JSONObject.parseObject(response.body().string());
                // getIntValue yields 0 when code is absent, so a reply without a code also returns
                // null.
                Integer code = data.getIntValue("code");
                if (code != 200) {
                    return null;
                }
            } catch (Exception ex) {
            }

            // If the request or the parsing throws, data stays null and null is returned.
            return data != null ? data.toString() : null;
        }
    }


    private static final UserManager instance = new UserManager();
    public static UserManager getInstance() {
        return instance;
    }

    private String regionKey = "REGION_CN";
    /**
     * Base URL for every REST path, taken from the system property wf.mimc.base when set and
     * otherwise from the built-in default. Paths are appended directly, so the value must end with
     * a slash.
     */
    static String domain() {
        return System.getProperty("wf.mimc.base", "https://mimc.chat.xiaomi.net/");
    }



    private String url;
    private long appId = 0L;

    private MIMCUser mimcUser;
    //创建 MIMC 用户
    public MIMCUser newMIMCUser(String account) {

        // A null or empty account returns null and leaves any existing user untouched.
        if (account == null || account.isEmpty()) {
            return null;
        }

        // 重新创建的时候先登出前一个
        if (mimcUser != null) {
            // The previous user is logged out and destroyed before being replaced, so at most one
            // session object stays live.
            mimcUser.logout();
            mimcUser.destroy();
        }
        // The user is created and wired to the handlers here, but it is not logged in by this
        // method.
        mimcUser = MIMCUser.newInstance(appId,account, WFApplication.getContext().getExternalCacheDir().getPath(), WFApplication.getContext().getCacheDir().getPath());
        mimcUser.registerTokenFetcher(new TokenFetcher());
        mimcUser.registerMessageHandler(new MessageHandler());
        mimcUser.registerOnlineStatusListener(new OnlineStatusListener());


        return mimcUser;
    }
    public MIMCUser getMIMCUser() {
        return mimcUser;
    }

    /**
     * Latest online status reported through OnlineStatusListener.
     */
    private MIMCConstant.OnlineStatus mStatus;

    /**
     * 发送消息
     * @param bizType
     */
    public void sendMsg(String toAccount,String toNickName,byte[] msg, String bizType) {
                // Requires an existing MIMC user and a logged-in Bmob user. The Msg carries the
                // app version, send time, payload bytes, the sender's nickname, and the receiver's
                // nickname when one is given. It is serialized to JSON before sending.
                Msg oldMsg = new Msg();
                oldMsg.setVersion(getAppVersionName(WFApplication.getContext()));
                oldMsg.setMsgId(oldMsg.getMsgId());
                oldMsg.setTimestamp(System.currentTimeMillis());
                oldMsg.setPayload(msg);
                MyUser user = BmobUser.getCurrentUser(MyUser.class);
                oldMsg.setNickname(user.getNickname());
                if (toNickName!=null) {
                    oldMsg.setToNickname(toNickName);
                }
                String strMsg = JSON.toJSONString(oldMsg);
                mimcUser.sendMessage(toAccount, strMsg.getBytes(), bizType);
                // Only TEXT and PIC_FILE messages are echoed locally through addMsg, so the UI
                // shows the user's own message; other bizTypes are sent without an echo.
                if (bizType.equals("TEXT")||bizType.equals("PIC_FILE")) {
                    ChatMsg chatMsg = new ChatMsg();
                    chatMsg.setFromAccount(mimcUser.getAppAccount());
                    chatMsg.setToAccount(toAccount);
                    chatMsg.setMsg(oldMsg);
                    chatMsg.setBizType(bizType);
                    chatMsg.setSingle(true);

                    UserManager.this.addMsg(chatMsg);
                }

    }

                /**
                 * 获取app版本信息
                 * @param context
                 * @return
                 */
    private String getAppVersionName(Context context) {
        // 当前应用的版本名称
        String versionName;
        // Falls back to "1.0" if the package lookup throws.
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
            versionName = "1.0";
        }
        return versionName;
    }
                /**
                 * 设置监听消息
                 * @param onHandleMIMCMsgListener
                 */
                public void setHandleMIMCMsgListener(OnHandleMIMCMsgListener onHandleMIMCMsgListener) {
                    this.onHandleMIMCMsgListener = onHandleMIMCMsgListener;
                }
    /**
     * 添加消息
     * @param chatMsg
     */
    public void addMsg(ChatMsg chatMsg) {

        // Delivers on the caller's thread, which is the SDK's thread for incoming messages; the
        // listener has to move UI or channel work to the main thread itself.
        onHandleMIMCMsgListener.onHandleMessage(chatMsg);
    }

                public String getAccount(){
                    // Returns an empty string when no MIMC user has been created.
                    return getMIMCUser() != null? getMIMCUser().getAppAccount():"";
                }
                public String getToken(){
                    return getMIMCUser() != null? getMIMCUser().getToken():"";
                }
}
