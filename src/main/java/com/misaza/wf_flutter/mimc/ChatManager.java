/*
 * Connects the chat SDK to a Flutter MethodChannel. It registers itself as UserManager's message
 * listener and turns incoming messages, server acks and send timeouts into channel calls on the
 * main thread. It also answers Flutter requests for the contact list, message history and
 * blacklist state through HTTP calls to the chat REST domain, using the current MIMC user's token.
 * Replies to a MethodChannel.Result always go through success, as a map with code 200 or 500 or as
 * a boolean, so Dart sees failures as data and not as errors. setChannel and configListener must
 * both run before SDK events arrive, since both the channel and UserManager's listener start
 * unset.
 */
package com.misaza.wf_flutter.mimc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.misaza.wf_flutter.bmobBean.MyUser;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCOnlineMessageAck;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.common.MIMCConstant;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChatManager implements UserManager.OnHandleMIMCMsgListener {
    /**
     * Dart method names: incoming messages go out under the first, while send timeouts and failing
     * server acks both go out under the second.
     */
    private static final String NTF_onlineMsgData = "ntfOnlineMsgData";
    private static final String  NTF_msgSendTimeout= "ntfMsgSendTimeout";
    /**
     * Returns the eagerly built instance, so every caller shares the same channel and listener
     * registration.
     */
    public static ChatManager getInstance() {
        return instance;
    }

    private static final ChatManager instance = new ChatManager();
    private long appId = 0L;
    private String appKey = "YOUR_APP_KEY";
    private String appSecret = "YOUR_APP_SECRET";
    /**
     * Set by setChannel and dereferenced by callFlutter on every notification, so it must be
     * assigned before any SDK callback reaches this class.
     */
    private MethodChannel channel;

    /**
     * Replaces any earlier listener in UserManager with this instance. UserManager's handlers call
     * the listener directly, so this must run before the MIMC user starts receiving messages or
     * status changes.
     */
    public void configListener(){
        UserManager.getInstance().setHandleMIMCMsgListener(this);
    }

    /**
     * 发送消息 根据账户名
     * @param account 接收人的账号
     */
    public void sendMsgWithUserId(String account,String name, String msg) {

        // The text is encoded with the platform default charset, which is UTF-8 on Android.
        // UserManager wraps it in a Msg carrying the sender's nickname and app version, sends it
        // as bizType TEXT, and echoes it back through onHandleMessage.
        UserManager.getInstance().sendMsg(account,name,msg.getBytes(), "TEXT");
    }
    /**
     * 设置消息通道
     * @param channel
     */
    public void setChannel(MethodChannel channel){
        // Replaces any earlier channel; all later callFlutter calls use this one.
        this.channel = channel;
    }

    public void userBlackOrCollect(String operate){
        // Sets the operate field on the logged-in Bmob user and saves it with Bmob's background
        // update; nothing about the outcome reaches the caller.
        MyUser user = MyUser.getCurrentUser(MyUser.class);
        user.setOperate(operate);
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });

    }

    /**
     * 获取会话列表
     */
    public void getAllChatList(MethodChannel.Result result) {

          // With no MIMC user there is no token, so no request is made and a code 500 map with a
          // fixed message is returned at once.
          if (UserManager.getInstance().getMIMCUser()!=null){
              String token = UserManager.getInstance().getMIMCUser().getToken();
              // GET of the contact list authenticated by the MIMC token header; the ts query
              // parameter is sent with an empty value.
              OkHttpUtils
              .get()
              .url(UserManager.domain() + "api/contact/?ts=")
              .addHeader("token",token)
              .addHeader("Content-Type","application/json")
              .build()
              .execute(new StringCallback() {
                  @Override
                  public void onError(Call call, Exception e, int id) {
                      // Network failures still go through success, as code 500 plus the
                      // exception's localized message, so Dart checks code instead of catching a
                      // platform error.
                      Map request = new HashMap();
                      request.put("code",500);
                      request.put("msg",e.getLocalizedMessage());
                      result.success(request);
                  }

                  @Override
                  public void onResponse(String response, int id) {

                      // Expects a JSON body with a numeric code and, on 200, a data array of
                      // contacts. Each contact is flattened into one map holding userType,
                      // timestamp, extra and its lastMessage fields, and all values stay strings.
                      JSONObject jsonObject = JSONObject.parseObject(response);
                      Integer code = jsonObject.getInteger("code");
                      if (code == 200) {
                          JSONArray msgs = jsonObject.getJSONArray("data");
                          List list = new ArrayList();
                          for (Object obj : msgs) {
                              Map data = new HashMap();
                              JSONObject d = (JSONObject)obj ;
                              String userType = d.getString("userType");
                              String timestamp = d.getString("timestamp");
                              String extra = d.getString("extra");
                              // Each contact must carry a lastMessage object; the payload is
                              // passed on as the raw string the server sent.
                              JSONObject m = d.getJSONObject("lastMessage");
                              String fromAccount = m.getString("fromAccount");
                              String toAccount = m.getString("toAccount");
                              String bizType = m.getString("bizType");
                              String payload = m.getString("payload");
                              data.put("userType",userType);
                              data.put("payload",payload);
                              data.put("timestamp",timestamp);
                              data.put("fromAccount",fromAccount);
                              data.put("toAccount",toAccount);
                              data.put("bizType",bizType);
                              data.put("extra",extra);
                              list.add(data);
                          }
                          // Success map: the contacts in server order under list, plus code 200.
                          Map request = new HashMap();
                          request.put("list",list);
                          request.put("code",200);
                          result.success(request);
                      }else{
                          // Any non-200 server code is reported as code 500, with the server's
                          // message field passed back under msg.
                          Map request = new HashMap();
                          request.put("code",500);
                          request.put("msg",jsonObject.getString("message"));
                          result.success(request);
                      }

                  }


              });
          }else{
              Map request = new HashMap();
              request.put("code",500);
              request.put("msg","MIMC user not logged in");
              result.success(request);
          }

    }

    /** 获取一个会话消息记录 */
    public void getChatListWithUserId(String userId,MethodChannel.Result result){

        // Same logged-in check and code 500 reply as getAllChatList when no MIMC user exists.
        if (UserManager.getInstance().getMIMCUser()!=null){
            Map request = new HashMap();
            // Query window runs from 60 calendar days ago to now, both as epoch milliseconds. For
            // example, at time T the start is T minus 60 × 86400000 = T − 5184000000 ms, shifted
            // by an hour if a daylight-saving change falls inside the window.
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -60);//60天前的数据
            Date resultDate = calendar.getTime();
            // The current MIMC account is the sender side and userId the peer. count caps the
            // reply at 10000 messages, and every value is a string because the map is serialized
            // as-is with Gson.
            request.put("fromAccount",UserManager.getInstance().getAccount());
            request.put("toAccount",userId);
            request.put("utcFromTime",String.valueOf(resultDate.getTime()));
            request.put("utcToTime",String.valueOf(System.currentTimeMillis()));
            request.put("count",String.valueOf(10000));
            String token = UserManager.getInstance().getMIMCUser().getToken();
            // POST with a JSON body; only the token header is added here, and the content type
            // comes from mediaType.
            OkHttpUtils.postString()
                    .mediaType(okhttp3.MediaType.parse("application/json;charset=UTF-8"))
                    .url(UserManager.domain() + "api/msg/p2p/queryOnCount/")
                    .addHeader("token",token)

                    .content(new Gson().toJson(request))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Map request = new HashMap();
                            request.put("code",500);
                            request.put("msg",e.getLocalizedMessage());
                            result.success(request);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            Integer code = jsonObject.getInteger("code");
                            if (code == 200) {
                                // Unlike the contact list, messages are nested under
                                // data.messages. ts is read as a long so Dart receives a number,
                                // while sequence stays a string.
                                JSONArray msgs = jsonObject.getJSONObject("data").getJSONArray("messages");
                                List list = new ArrayList();
                                for (Object obj : msgs) {
                                    Map data = new HashMap();
                                    JSONObject d = (JSONObject)obj ;
                                    String sequence = d.getString("sequence");
                                    String payload = d.getString("payload");
                                    long ts = d.getLong("ts");
                                    String fromAccount = d.getString("fromAccount");
                                    String toAccount = d.getString("toAccount");
                                    String bizType = d.getString("bizType");
                                    String extra = d.getString("extra");
                                    data.put("sequence",sequence);
                                    data.put("payload",payload);
                                    data.put("ts",ts);
                                    data.put("fromAccount",fromAccount);
                                    data.put("toAccount",toAccount);
                                    data.put("bizType",bizType);
                                    data.put("extra",extra);
                                    list.add(data);
                                }

                                // Messages are kept in the order the server returned them.
                                Map request = new HashMap();
                                request.put("list",list);
                                request.put("code",200);
                                result.success(request);

                            }else{
                                // Non-200 server codes become code 500 with the server's message
                                // text.
                                Map request = new HashMap();
                                request.put("code",500);
                                request.put("msg",jsonObject.getString("message"));
                                result.success(request);

                            }

                        }
                    });

        }else{
            Map request = new HashMap();
            request.put("code",500);
            request.put("msg","MIMC user not logged in");
            result.success(request);
        }

    }

    //拉黑
    public void blackAccountWithUserId(String BlackAccount){

        // Adds the account to the current user's blacklist with a POST body of {"blackAccount":
        // account}. The method returns before the request completes, reports nothing to callers,
        // and only logs the response.
        Map headers = new HashMap();
        headers.put("token",UserManager.getInstance().getToken());
        headers.put("Content-Type","application/json");

        Map request = new HashMap();
        request.put("blackAccount",BlackAccount);

        OkHttpUtils
                .postString()
                .mediaType(okhttp3.MediaType.parse("application/json;charset=UTF-8"))
                .addHeader("token",UserManager.getInstance().getToken())
                .content(new Gson().toJson(request))
                .url(UserManager.domain() + "api/blacklist/")
                .headers(headers)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                         Log.i("---...","onResponse: ---=="+response);
                    }
                });
    }

    /**
     * 取消拉黑
     */
    public void cancelBlackAccountWithUserId(String blackAccount){

        Map headers = new HashMap();
        headers.put("token",UserManager.getInstance().getToken());
        headers.put("Content-Type","application/json");

        // DELETE on the same blacklist path, passing the account as a query parameter just as
        // getIsBlackAccount does. Nothing is reported back, and the response is only logged.
        String url = UserManager.domain() + "api/blacklist/?blackAccount="+blackAccount;

        OkHttpUtils
                .delete()
                .url(url)
                .headers(headers)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("---..","onResponse: ---=="+response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * 根据账户名判断 是否有黑名单 拉黑异常
     * @param blackAccount
     * @param result
     */
    public void getIsBlackAccount(String blackAccount, MethodChannel.Result result) {

        // The reply is always a boolean. It is true only when the server answers code 200 with
        // data.isBlack true; network errors, non-200 codes and a missing isBlack all give false.
        Map headers = new HashMap();
        headers.put("token",UserManager.getInstance().getToken());
        headers.put("Content-Type","application/json");
        String url = UserManager.domain() + "api/blacklist/?blackAccount="+blackAccount;

        OkHttpUtils
                .get()
                .url(url)
                .headers(headers)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result.success(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("---.","onResponse: ---=="+response);
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        Integer code = jsonObject.getInteger("code");
                        if (code == 200) {
                            JSONObject d = jsonObject.getJSONObject("data");
                            boolean isBlack = d.getBooleanValue("isBlack");
                            result.success(isBlack);
                        }else{
                            result.success(false);

                        }

                    }
                });

    }

    /**
     * server ack 消息
     * @param value
     */
    @Override
    public void onHandleServerAck(MIMCServerAck value) {
        // Code 100 produces no notification. Code 101 sends a fixed text saying the peer has
        // blacklisted you, and any other code forwards the server's description. Both failure
        // cases use the timeout method name.
        switch (value.getCode()) {
            case 101://对方已把你加入黑名单，消息无法发送，client 处理逻辑
                // SDK callbacks do not arrive on the main thread, and Flutter requires
                // MethodChannel calls on the platform main thread, so each notification is posted
                // to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callFlutter(NTF_msgSendTimeout,"发送失败，对方已把你加入黑名单");
                    }
                });
                break;
            case 100:

                break;
            default:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callFlutter(NTF_msgSendTimeout,value.getDesc());
                    }
                });
                break;
        }

    }

    /**
     * 消息超时
     * @param value
     */
    @Override
    public void onHandleSendMessageTimeout(MIMCMessage value) {

        // Every timeout sends the same fixed text; the timed-out message itself is not passed to
        // Dart.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callFlutter(NTF_msgSendTimeout,"发送超时");
            }
        });

    }

    /**
     * Pull notifications, status changes and online message acks are accepted without any Flutter
     * call.
     */
    @Override
    public void onPullNotification() {

    }

    /**
     * 消息状态 登录登出
     * @param status
     */
    @Override
    public void onHandleStatusChanged(MIMCConstant.OnlineStatus status) {

    }
    //收到消息通知
    @Override
    public void onHandleOnlineMessageAck(MIMCOnlineMessageAck value) {

    }

    /**
     * Invokes a Dart method with no result callback. Each caller in this class posts to the main
     * looper first, as the channel requires.
     */
    public void callFlutter(String method, Object obj) {channel.invokeMethod(method, obj); }


    /**
     * 处理收到的消息 回调到这里
     * @param value
     */
    @Override
    public void onHandleMessage(ChatMsg value) {
        // Converts the ChatMsg into a map for Dart on the main thread. bizType and both accounts
        // are passed as they are, while the Msg is re-serialized with fastjson into a JSON string
        // that Dart must parse itself.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String type = value.getBizType();
                String fromAccount = value.getFromAccount();
                String toAccount = value.getToAccount();
                String msg = JSON.toJSONString(value.getMsg());

                Map request = new HashMap();
                request.put("bizType",type);
                request.put("fromAccount",fromAccount);
                request.put("toAccount",toAccount);
                request.put("msg",msg);

                callFlutter(NTF_onlineMsgData,request);
            }
        });

    }
}
