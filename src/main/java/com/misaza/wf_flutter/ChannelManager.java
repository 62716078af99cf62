/*
 * Connects a Flutter method channel to Android-side work: Bmob cloud queries and saves, user
 * accounts, chat and market helpers, calendar reminders and a payment screen. initChannel binds
 * the singleton to an engine and an Activity, and it must run before any call arrives or
 * callFlutter is used, because both depend on the channel and mActivity fields it sets.
 * onMethodCall dispatches on the method name. Most branches start an asynchronous Bmob request and
 * answer the Result from its listener with maps or lists of maps, falling back to empty
 * collections or an error code. The update and nightwave loaders instead push their data back
 * unasked through callFlutter, and registration chains into login, which limits each account to a
 * device list stored as one "#&#"-joined string.
 */
package com.misaza.wf_flutter;

import android.app.Activity;
import android.content.Intent;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alibaba.fastjson.JSON;
import com.misaza.wf_flutter.bmobBean.BBAnnounceBean;
import com.misaza.wf_flutter.bmobBean.BBAppUpdate;
import com.misaza.wf_flutter.bmobBean.BBNightWave;
import com.misaza.wf_flutter.bmobBean.BBRewardBean;
import com.misaza.wf_flutter.bmobBean.DBPromocodeBean;
import com.misaza.wf_flutter.bmobBean.Feedback;
import com.misaza.wf_flutter.bmobBean.MyUser;
import com.misaza.wf_flutter.bmobBean.OthersMod;
import com.misaza.wf_flutter.bmobBean.ShawzinCode;
import com.misaza.wf_flutter.bmobBean.WarframeComments;
import com.misaza.wf_flutter.bmobBean.WarframeMod;
import com.misaza.wf_flutter.bmobBean.WeaponMod;
import com.misaza.wf_flutter.mimc.ChatManager;
import com.misaza.wf_flutter.mimc.UserManager;
import com.misaza.wf_flutter.utils.CalendarReminderUtils;
import com.misaza.wf_flutter.utils.MD5;
import dys.com.warframe.common.CommonPayActivity;
import dys.com.warframe.utils.WFUtil;
import com.xiaomi.mimc.MIMCUser;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance holds the MethodChannel and the Activity it was bound with. Every handler
 * below reads these two fields, so they always reflect the most recent initChannel call.
 */
class ChannelManager implements MethodChannel.MethodCallHandler {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ChannelManager mSingleton = null;
    /**
     * Stays null until initChannel runs; callFlutter dereferences it without a check.
     */
    private MethodChannel channel = null;
    private static final String TAG = "ChannelManager";
    /**
     * Separator between device ids in a user's device field. login passes the same text as
     * literals when splitting and joining that field.
     */
    private final String split = "#&#";
    /**
     * A MethodChannel only receives calls sent under the same name, so the Dart side has to open
     * its channel with exactly this string.
     */
    private static final String CHANNEL = "wfMethodChannel";
    /**
     * Used as the context for starting the payment screen and for the calendar reminder helper, so
     * those cases need initChannel to have run with a live Activity.
     */
    private Activity mActivity;
    /**
     * The ftn names below are method names Dart sends over the channel. Each one is matched by a
     * case label in onMethodCall, so renaming a value here means changing the Dart caller too.
     */
    private static final String FTN_md5 = "ftnMd5";
    private static final String FTN_mod = "ftnMod";
    private static final String FTN_weapon_mod = "ftnWeaponMod";
    private static final String FTN_all_weapon_mod = "ftnAllWeaponMod";
    private static final String FTN_update = "ftnUpdate";
    private static final String FTN_wfComment = "ftnWfComment";
    private static final String FTN_nightwave = "ftnNightwave";
    private static final String FTN_userForget = "ftnUserForget";
    private static final String FTN_userUploadMod = "ftnUserUploadMod";
    private static final String FTN_pay = "ftnPay";
    private static final String FTN_userInfo = "ftnUserInfo";
    private static final String FTN_zan_mod = "ftnZanMod";
    private static final String FTN_reward = "ftnReward";
    private static final String FTN_report = "ftnReport";
    private static final String FTN_reset_pwd = "ftnResetPwd";
    private static final String FTN_uploadMod = "ftnUploadMod";
    private static final String FTN_promocode = "ftnPromocode";
    private static final String FTN_userReister = "ftnUserRegister";
    private static final String FTN_userLogin = "ftnUserLogin";
    private static final String FTN_userLogout = "ftnUserLogout";
    private static final String FTN_announce = "ftnAnnounce";
    private static final String FTN_shawzing = "ftnShawzing";
    private static final String FTN_uploadShawzing = "ftnUploadShawzing";
    private static final String FTN_feedback = "ftnFeedback";
    private static final String FTN_getUserInfo = "ftnGetUserInfo";
    private static final String FTN_setUserInfo = "ftnSetUserInfo";
    private static final String FTN_chatList = "ftnChatList";
    private static final String FTN_chatListWithPerson = "ftnChatListWithPerson";
    private static final String FTN_chatSendMsgWithPerson = "ftnChatSendMsgWithPerson";
    private static final String FTN_blackAccount = "ftnBlackAccount";
    private static final String FTN_cancelBlackAccount = "ftnCancelBlackAccount";
    private static final String FTN_isBlackAccount = "ftnIsBlackAccount";
    private static final String FTN_userBlackOrCollect = "ftnUserBlackOrCollect";
    private static final String FTN_openCetusRemind = "ftnOpenCetusRemind";
    private static final String FTN_closeCetusRemind = "ftnCloseCetusRemind";
    private static final String FTN_openVoidTraderRemind = "ftnOpenVoidTraderRemind";
    private static final String FTN_closeVoidTraderRemind = "ftnCloseVoidTraderRemind";
    private static final String FTN_marketPrimeDatas = "ftnMarketPrimeDatas";
    private static final String FTN_marketReleasePrime = "ftnMarketReleasePrime";
    private static final String FTN_marketModArcaneDatas = "ftnMarketModArcaneDatas";
    private static final String FTN_marketRivenDatas = "ftnMarketRivenDatas";
    private static final String FTN_marketReleaseModArcane = "ftnMarketReleaseModArcane";
    private static final String FTN_marketReleaseRiven = "ftnMarketReleaseRiven";
    private static final String FTN_marketOtherDatas = "ftnMarketOtherDatas";
    private static final String FTN_marketReleaseOther = "ftnMarketReleaseOther";
    private static final String FTN_marketDelete = "ftnMarketDelete";
    private static final String FTN_marketCheckUserBehavior = "ftnMarketCheckUserBehavior";
    private static final String FTN_marketSearch = "ftnMarketSearch";
    /**
     * Unlike the ftn names, these two are Dart method names invoked from Java through callFlutter:
     * update info after loadUpdate, and the nightwave list after loadNightwaveReward.
     */
    private static final String NTF_update_data = "ntfUpdateData";
    private static final String NTF_nightwave_data = "ntfNightwaveData";


    /**
     * Double-checked lazy creation. The second null check inside the lock stops two threads that
     * both saw null outside it from each building an instance.
     */
    public static ChannelManager getInstance() {
        if (mSingleton == null) {
            synchronized (ChannelManager.class) {
                if (mSingleton == null) {
                    mSingleton = new ChannelManager();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Private, so getInstance is the only way to obtain the handler.
     */
    private ChannelManager() {
    }

    /**
     * Each call replaces the channel and Activity, and then hands the same channel to ChatManager
     * so chat code can invoke Dart methods on it too.
     */
    public void initChannel(FlutterEngine flutterEngine, Activity activity) {
        this.mActivity = activity;
        // The channel is built on the engine's binary messenger, so it lives only as long as that
        // engine's Dart executor.
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);
        ChatManager.getInstance().setChannel(channel);
    }

    /**
     * Dispatches one Dart call by method name. Most cases finish later, inside a Bmob listener,
     * and answer the Result exactly once from there. Some cases (nightwave, update, zan, report,
     * feedback, pay, chat sends, reminders) never touch the Result. A name matching no case falls
     * out of the switch with no reply.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case FTN_mod:
                // Expects a map with "type" and "name". type is parsed from its string form, so
                // either 1 or "1" gives 1 and routes to loadOthersMod. A type other than 0, 1 or 2
                // starts no query and gets no reply.
                Map<String, Object> arguments = (Map<String, Object>) call.arguments;
                int type = Integer.parseInt(arguments.get("type").toString());
                String mod_builder_name = arguments.get("name").toString();
                if (type == 0) {
                    loadWFMod(mod_builder_name, result);
                } else if (type == 1 || type == 2) {
                    loadOthersMod(mod_builder_name, result);
                }
                break;
            case FTN_weapon_mod:
                Map<String, Object> arguments1 = (Map<String, Object>) call.arguments;
                // A missing name becomes the empty string, which makes loadWeaponMods list every
                // non-archwing build instead of filtering by builder object.
                String name = (arguments1.get("name") == null) ? "" : arguments1.get("name").toString();
                loadWeaponMods(name, result);
                break;
            case FTN_all_weapon_mod:
                // The value is an Integer that is auto-unboxed into loadAllWeaponMods' int
                // parameter, so a call without "page" throws NullPointerException here.
                Map<String, Integer> arguments2 = (Map<String, Integer>) call.arguments;
                loadAllWeaponMods(arguments2.get("page"), result);
                break;
            case FTN_md5:
                // Hashing runs synchronously and the digest is returned at once, unlike the other
                // cases.
                String sign = ((Map<String, Object>) call.arguments).get("sign").toString();
                String md5Str = MD5.md5(sign);
                result.success(md5Str);
                break;
            case FTN_wfComment:
                Map<String, Object> arguments3 = (Map<String, Object>) call.arguments;
                String mod_builder_obj = arguments3.get("name").toString();
                loadWfComment(mod_builder_obj, result);
                break;
            case FTN_nightwave:
                // The Result is left unanswered. The sorted list reaches Dart later as an
                // NTF_nightwave_data call.
                loadNightwaveReward();
                break;
            case FTN_update:
                // As with nightwave, the data arrives through an NTF_update_data call, and nothing
                // at all is sent when the query fails or finds no rows.
                loadUpdate();
                break;
            case FTN_userForget:
                Map<String, Object> arguments4 = (Map<String, Object>) call.arguments;
                String email = arguments4.get("email").toString();
                try {
                    // Asks Bmob to start an email-based reset for this address. The reply map
                    // carries errCode 0 on success and -1888 otherwise.
                    BmobUser.resetPasswordByEmail(email, new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                //可打开邮箱进行密码重置的操作
                                Map<String, Object> map = new HashMap<>();
                                map.put("errCode", 0);
                                result.success(map);
                            } else {
                                Map<String, Object> map = new HashMap<>();
                                map.put("errCode", -1888);
                                result.success(map);
                            }
                        }
                    });
                } catch (Exception e) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("errCode", -1888);
                    result.success(map);
                }
                break;
            case FTN_userUploadMod:
                Map<String, Object> arguments5 = (Map<String, Object>) call.arguments;
                // Cast straight to int, so Dart must send an integer; a string here throws
                // ClassCastException.
                int type1 = (int) arguments5.get("type");
                String userId = arguments5.get("userId").toString();
                loadUserMod(type1, userId, result);
                break;
            case FTN_pay:
                // Opens CommonPayActivity from the bound Activity. The call gets no reply.
                Intent intent202 = new Intent(mActivity, CommonPayActivity.class);
                mActivity.startActivity(intent202);
                break;
            case FTN_userInfo:
                getUserInfo(result);
                break;
            case FTN_zan_mod:
                // Fire-and-forget: zan_mod ignores the update outcome and the Result is never
                // answered.
                zan_mod((Map<String, String>) call.arguments);
                break;
            case FTN_reward:
                loadRewardConfig(result);
                break;
            case FTN_report:
                report(call);
                break;
            case FTN_reset_pwd:
                Map<String, Object> arguments6 = (Map<String, Object>) call.arguments;
                String oldPwd = arguments6.get("oldPwd").toString();
                String newPwd = arguments6.get("newPwd").toString();
                // Two chained steps: Bmob changes the password using the old one, and only on
                // success is newPwd also written into the current user's pwdcopy field. "200" is
                // sent only after both succeed; a failure in either step sends "201" with the
                // exception message.
                BmobUser.updateCurrentUserPassword(oldPwd, newPwd, new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            //密码修改成功
                            MyUser myUser = new MyUser();
                            myUser.setPwdcopy(newPwd);
                            myUser.update(BmobUser.getCurrentUser(MyUser.class).getObjectId(), new UpdateListener() {
                                @Override
                                public void done(BmobException e) {
                                    if (e == null) {
                                        // 更新成功
                                        Map<String, String> map = new HashMap<>();
                                        map.put("msg", "更改成功");
                                        map.put("code", "200");
                                        result.success(map);
                                    } else {
                                        // 更新失败
                                        Map<String, String> map = new HashMap<>();
                                        map.put("msg", e.getLocalizedMessage());
                                        map.put("code", "201");
                                        result.success(map);
                                    }
                                }
                            });
                        } else {
                            //密码修改失败
                            Map<String, String> map = new HashMap<>();
                            map.put("msg", e.getLocalizedMessage());
                            map.put("code", "201");
                            result.success(map);
                        }
                    }
                });
                break;
            case FTN_uploadMod:
                Map<String, Object> arguments6_1 = (Map<String, Object>) call.arguments;
                uploadMod(arguments6_1, result);
                break;
            case FTN_promocode:
                loadPromocode(result);
                break;
            case FTN_userReister:
                Map<String, Object> arguments7 = (Map<String, Object>) call.arguments;
                String email7 = arguments7.get("email").toString();
                String pwd7 = arguments7.get("pwd").toString();
                String device7 = arguments7.get("device").toString();
                // Registration success continues into login with the same Result, so Dart receives
                // login's reply shape rather than a separate registration answer.
                register(email7, pwd7, device7, result);
                break;
            case FTN_userLogin:
                Map<String, Object> arguments8 = (Map<String, Object>) call.arguments;
                String email8 = arguments8.get("email").toString();
                String pwd8 = arguments8.get("pwd").toString();
                String device8 = arguments8.get("device").toString();
                login(email8, pwd8, device8, result);
                break;
            case FTN_userLogout:
                // After logOut, getUserInfo sees no current user and reports isLogin false.
                BmobUser.logOut();   //清除缓存用户对象
                result.success(true);
                break;
            case FTN_announce:
                loadAnnounce(result);
                break;
            case FTN_shawzing:
                // Declared outside the try so that the listener and the catch can both reply with
                // it. It is still empty on every error path.
                List<Map<String, Object>> shawzingList = new ArrayList<>();
                try {
                    BmobQuery<ShawzinCode> bmobQuery = new BmobQuery<>();
                    // A leading minus sorts descending, so the newest updated codes come first.
                    bmobQuery.order("-updatedAt");
                    //执行查询方法
                    bmobQuery.findObjects(new FindListener<ShawzinCode>() {
                        @Override
                        public void done(List<ShawzinCode> object, BmobException e) {
                            if (e == null) {
                                for (ShawzinCode shawzinCode : object) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("title", shawzinCode.getTitle());
                                    map.put("code", shawzinCode.getCode());
                                    map.put("reports", shawzinCode.getReports());
                                    // Sends the full updatedAt text. The mod loaders cut it down
                                    // to the part before the first space.
                                    map.put("time", shawzinCode.getUpdatedAt());
                                    map.put("objId", shawzinCode.getObjectId());
                                    shawzingList.add(map);
                                }
                                result.success(shawzingList);
                            } else {
                                result.success(shawzingList);
                            }
                        }
                    });
                } catch (Exception e) {
                    result.success(shawzingList);
                }
                break;
            case FTN_uploadShawzing:
                try {
                    // Saves a new ShawzinCode from "title" and "code". Both keys must be present,
                    // or toString on null throws, and the catch then replies "201" with that
                    // exception's message.
                    Map<String, Object> arguments_ = (Map<String, Object>) call.arguments;
                    ShawzinCode shawzinCode = new ShawzinCode();
                    shawzinCode.setTitle(arguments_.get("title").toString());
                    shawzinCode.setCode(arguments_.get("code").toString());
                    shawzinCode.save(new SaveListener<String>() {
                        @Override
                        public void done(String objectId, BmobException e) {
                            Map<String, String> submitResult = new HashMap<>();
                            if (e == null) {
                                submitResult.put("code", "200");
                                submitResult.put("desc", "");
                                result.success(submitResult);
                            } else {
                                submitResult.put("code", "201");
                                submitResult.put("desc", e.getLocalizedMessage());
                                result.success(submitResult);
                            }
                        }
                    });
                } catch (Exception e) {
                    Map<String, String> submitResult = new HashMap<>();
                    submitResult.put("code", "201");
                    submitResult.put("desc", e.getLocalizedMessage());
                    result.success(submitResult);
                }
                break;
            case FTN_feedback:
                // Arguments are read as strings. The sender ids are set only when present, the
                // save outcome is ignored, and the call gets no reply.
                Map<String, String> arguments_f = (Map<String, String>) call.arguments;
                String title = arguments_f.get("title");
                String desc = arguments_f.get("desc");
                String type_ = arguments_f.get("type");
                String email_ = arguments_f.get("email");
                String fromUserId = arguments_f.get("fromUserId");
                String toUserId = arguments_f.get("toUserId");
                Feedback feedback = new Feedback();
                feedback.setTitle(title);
                feedback.setDesc(desc);
                feedback.setType(type_);
                feedback.setEmail(email_);
                if (fromUserId != null) {
                    feedback.setFromUserId(fromUserId);
                }
                if (toUserId != null) {
                    feedback.setToUserId(toUserId);
                }
                feedback.save(new SaveListener<String>() {
                    @Override
                    public void done(String objectId, BmobException e) {
                    }
                });

                break;
            case FTN_getUserInfo:
                // Market and user-profile cases hand the whole call and Result to MarketManager,
                // which is responsible for replying.
                MarketManager.loadUserInfo(call, result);
                break;
            case FTN_setUserInfo:
                MarketManager.configUserInfo(call, result);
                break;
            case FTN_chatList:
                // Chat list cases delegate to the ChatManager singleton, which was given this
                // channel in initChannel.
                ChatManager.getInstance().getAllChatList(result);
                break;
            case FTN_chatListWithPerson:
                Map<String, Object> arguments_c = (Map<String, Object>) call.arguments;
                String userId_c = (String) arguments_c.get("userId");
                ChatManager.getInstance().getChatListWithUserId(userId_c, result);
                break;
            case FTN_chatSendMsgWithPerson:
                Map<String, Object> arguments_s = (Map<String, Object>) call.arguments;
                String userId_s = (String) arguments_s.get("userId");
                String nickname = (String) arguments_s.get("nickname");
                String msg = (String) arguments_s.get("msg");
                // Sending a chat message passes the call's values on and gives Dart no reply.
                ChatManager.getInstance().sendMsgWithUserId(userId_s, nickname, msg);
                break;
            case FTN_blackAccount:
                Map<String, Object> arguments_b = (Map<String, Object>) call.arguments;
                String userId_b = (String) arguments_b.get("userId");
                ChatManager.getInstance().blackAccountWithUserId(userId_b);
                break;
            case FTN_cancelBlackAccount:
                Map<String, Object> arguments_cb = (Map<String, Object>) call.arguments;
                String userId_cb = (String) arguments_cb.get("userId");
                ChatManager.getInstance().cancelBlackAccountWithUserId(userId_cb);
                break;
            case FTN_isBlackAccount:
                Map<String, Object> arguments_ib = (Map<String, Object>) call.arguments;
                String userId_ib = (String) arguments_ib.get("userId");
                ChatManager.getInstance().getIsBlackAccount(userId_ib, result);
                break;
            case FTN_userBlackOrCollect:
                Map<String, Object> arguments_bc = (Map<String, Object>) call.arguments;
                String operate_bc = (String) arguments_bc.get("operate");
                ChatManager.getInstance().userBlackOrCollect(operate_bc);
                break;
            // Both open cases share one body; the reminder content comes entirely from the
            // arguments, not from which name was used.
            case FTN_openVoidTraderRemind:
            case FTN_openCetusRemind:
                Map<String, Object> arguments_c1 = (Map<String, Object>) call.arguments;
                String title_c1 = (String) arguments_c1.get("title");
                String desc_c1 = (String) arguments_c1.get("desc");
                // The casts need a Long. The standard Flutter codec sends Dart ints outside the
                // 32-bit range as Long, which millisecond timestamps (around 1.7e12) are, but
                // small values would arrive as Integer and fail this cast.
                long start = (long) arguments_c1.get("start");
                long end = (long) arguments_c1.get("end");
                // "ago" must arrive as an Integer, meaning a value within 32-bit range.
                int ago = (int) arguments_c1.get("ago");
                String interval = (String) arguments_c1.get("interval");

                // Delegates event creation to CalendarReminderUtils using the bound Activity. No
                // reply is sent.
                CalendarReminderUtils.addCalendarEvent(mActivity, title_c1, desc_c1, start, end, ago, interval);

                break;
            case FTN_closeCetusRemind:
                // Passes fixed titles to deleteCalendarEvent. The open case takes its title from
                // Dart, so these literals only line up with events Dart created under the same
                // text.
                CalendarReminderUtils.deleteCalendarEvent(mActivity, "夜灵平原白天来临");
                CalendarReminderUtils.deleteCalendarEvent(mActivity, "夜灵平原夜晚来临");
                break;
            case FTN_closeVoidTraderRemind:
                CalendarReminderUtils.deleteCalendarEvent(mActivity, "虚空商人来临");
                break;
            case FTN_marketPrimeDatas:
                // Each market case forwards the call and Result unchanged; argument parsing and
                // replies happen in MarketManager.
                MarketManager.loadPrimeDatas(call, result);
                break;
            case FTN_marketReleasePrime:
                MarketManager.releasePrime(call, result);
                break;
            case FTN_marketModArcaneDatas:
                MarketManager.loadModArcaneDatas(call, result);
                break;
            case FTN_marketRivenDatas:
                MarketManager.loadRivenDatas(call, result);
                break;
            case FTN_marketReleaseModArcane:
                MarketManager.releaseModArcane(call, result);
                break;
            case FTN_marketReleaseRiven:
                MarketManager.releaseRiven(call, result);
                break;
            case FTN_marketOtherDatas:
                MarketManager.loadOtherDatas(call, result);
                break;
            case FTN_marketReleaseOther:
                MarketManager.releaseOther(call, result);
                break;
            case FTN_marketCheckUserBehavior:
                MarketManager.checkUserBehavior(call, result);
                break;
            case FTN_marketDelete:
                MarketManager.deleteMarket(call, result);
                break;
            case FTN_marketSearch:
                MarketManager.marketSearch(call, result);
                break;
        }
    }

    /**
     * Reads the cached Bmob user. When one exists, it builds the profile map, creates and logs in
     * a MIMCUser for that objectId if one is returned, and configures chat listeners before
     * replying. So a successful login also brings the chat session up. Without a user, only
     * isLogin and isPay are sent, both false.
     */
    private void getUserInfo(MethodChannel.Result result) {
        Map<String, Object> map = new HashMap<>();
        if (BmobUser.getCurrentUser(MyUser.class) != null) {
            //允许用户使用应用
            MyUser mUser = BmobUser.getCurrentUser(MyUser.class);
            map.put("isLogin", true);
            map.put("objectId", mUser.getObjectId());
            map.put("username", mUser.getUsername());
            // isPay is true only when dbPay is exactly "1". A user whose dbPay is null makes
            // equals throw here.
            map.put("isPay", mUser.getDbPay().equals("1"));
            // Registration stores the email as the username, so the username is returned under
            // "email" as well.
            map.put("email", mUser.getUsername());
            map.put("nickname", mUser.getNickname());
            // Keeps only the text before the first space of createdAt, dropping the time of day.
            map.put("createAt", mUser.getCreatedAt().split(" ")[0]);
            map.put("operate", mUser.getOperate());
            map.put("shop_desc", mUser.getShop_desc());
            map.put("game_id", mUser.getGame_id());
            // newMIMCUser may return null, and login is only called on a non-null user.
            MIMCUser mimcUser = UserManager.getInstance().newMIMCUser(mUser.getObjectId());
            if (mimcUser != null) {
                mimcUser.login();
            }
            ChatManager.getInstance().configListener();
        } else {
            map.put("isLogin", false);
            map.put("isPay", false);
        }
        result.success(map);
    }

    /**
     * Lists one user's uploads from the table chosen by type: 0 WarframeMod, 1 WeaponMod, any
     * other value OthersMod, filtered by the "user" column. Unlike the per-builder loaders, each
     * row also carries mod_builder_object. Every branch answers with a list, which is empty when
     * the query fails.
     */
    private void loadUserMod(int type, String userId, MethodChannel.Result result) {
        if (type == 0) {
            BmobQuery<WarframeMod> query = new BmobQuery<WarframeMod>();
            query.addWhereEqualTo("user", userId);
            query.findObjects(new FindListener<WarframeMod>() {

                @Override
                public void done(List<WarframeMod> object, BmobException e) {
                    List<Map<String, String>> items = new ArrayList<>();
                    if (e == null) {
                        for (WarframeMod wfMod : object) {
                            Map<String, String> maps = new HashMap<>();
                            maps.put("objId", wfMod.getObjectId());
                            maps.put("zan_users", wfMod.getZan_users());
                            maps.put("special", wfMod.getSpecial());
                            maps.put("special_rarity", wfMod.getSpecial_rarity());
                            maps.put("special_rank", wfMod.getSpecial_rank());
                            maps.put("aura", wfMod.getAura());
                            maps.put("aura_rarity", wfMod.getAura_rarity());
                            maps.put("aura_rank", wfMod.getAura_rank());
                            maps.put("other_mods", wfMod.getOther_mods());
                            maps.put("desc", wfMod.getDesc());
                            maps.put("title", wfMod.getTitle());
                            // Only the part before the first space is kept, i.e. the date without
                            // the time.
                            maps.put("time", wfMod.getUpdatedAt().split(" ")[0]);
                            maps.put("user", wfMod.getUser());
                            maps.put("mod_builder_object", wfMod.getMod_builder_object());
                            items.add(maps);
                        }
                    }
                    result.success(items);
                }
            });
        } else if (type == 1) {
            BmobQuery<WeaponMod> query = new BmobQuery<WeaponMod>();
            query.addWhereEqualTo("user", userId);
            query.findObjects(new FindListener<WeaponMod>() {

                @Override
                public void done(List<WeaponMod> object, BmobException e) {
                    if (e == null) {
                        List<Map<String, Object>> items = new ArrayList<>();
                        for (WeaponMod weaponMod : object) {
                            Map<String, Object> maps = new HashMap<>();
                            maps.put("objId", weaponMod.getObjectId());
                            maps.put("zan_users", weaponMod.getZan_users());
                            maps.put("special", weaponMod.getSpecial());
                            maps.put("special_rarity", weaponMod.getSpecial_rarity());
                            maps.put("special_rank", weaponMod.getSpecial_rank());
                            // Each map here holds mixed value types, a boolean among the strings,
                            // which is why this branch builds Map<String, Object>.
                            maps.put("isArchwing", weaponMod.isArchwing());
                            maps.put("other_mods", weaponMod.getOther_mods());
                            maps.put("desc", weaponMod.getDesc());
                            maps.put("title", weaponMod.getTitle());
                            maps.put("time", weaponMod.getUpdatedAt().split(" ")[0]);
                            maps.put("user", weaponMod.getUser());
                            maps.put("mod_builder_object", weaponMod.getMod_builder_object());
                            items.add(maps);
                        }
                        result.success(items);
                    } else {
                        result.success(new ArrayList<>());
                    }
                }
            });
        } else {
            BmobQuery<OthersMod> query = new BmobQuery<OthersMod>();
            query.addWhereEqualTo("user", userId);
            query.findObjects(new FindListener<OthersMod>() {

                @Override
                public void done(List<OthersMod> object, BmobException e) {
                    if (e == null) {
                        List<Map<String, String>> items = new ArrayList<>();
                        for (OthersMod other_mod : object) {
                            Map<String, String> maps = new HashMap<>();
                            maps.put("objId", other_mod.getObjectId());
                            maps.put("zan_users", other_mod.getZan_users());
                            maps.put("other_mods", other_mod.getOther_mods());
                            maps.put("desc", other_mod.getDesc());
                            maps.put("title", other_mod.getTitle());
                            maps.put("time", other_mod.getUpdatedAt().split(" ")[0]);
                            maps.put("user", other_mod.getUser());
                            maps.put("mod_builder_object", other_mod.getMod_builder_object());
                            items.add(maps);
                        }
                        result.success(items);
                    } else {
                        result.success(new ArrayList<>());
                    }
                }
            });
        }
    }

    /**
     * Sets the "reports" value on one object, choosing the table by a type string: "1"
     * ShawzinCode, "2" WeaponMod, "3" WarframeMod, anything else OthersMod. A fresh object
     * carrying only reports is applied to objId, update outcomes are ignored, and Dart gets no
     * reply.
     */
    private void report(MethodCall call) {
        try {
            Map<String, String> arguments12 = (Map<String, String>) call.arguments;
            String type = arguments12.get("type");
            String reports = arguments12.get("reports");
            String objId = arguments12.get("objId");
            // A missing type makes equals throw NullPointerException, which the empty catch below
            // absorbs, so the call silently does nothing.
            if (type.equals("1")) {
                ShawzinCode shawzinCode = new ShawzinCode();
                shawzinCode.setReports(reports);
                shawzinCode.update(objId, new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                    }
                });
            } else if (type.equals("2")) {
                WeaponMod weaponMod = new WeaponMod();
                weaponMod.setReports(reports);
                weaponMod.update(objId, new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                    }
                });
            } else if (type.equals("3")) {
                WarframeMod warframeMod = new WarframeMod();
                warframeMod.setReports(reports);
                warframeMod.update(objId, new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                    }
                });
            } else {
                OthersMod othersMod = new OthersMod();
                othersMod.setReports(reports);
                othersMod.update(objId, new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Saves a new build and replies true or false depending on the save. Normal mods are first
     * reduced to name, rarity and rank and stored as one JSON string in other_mods. type picks the
     * table: 0 WarframeMod with aura and special, 1 or 2 OthersMod, anything else WeaponMod.
     */
    private void uploadMod(Map<String, Object> args, MethodChannel.Result result) {
        // "type" must be an Integer. The string fields use toString, so missing keys throw
        // NullPointerException before anything is saved.
        int type = (int) args.get("type");
        String upload_user = args.get("upload_user").toString();
        String mod_builder_object = args.get("mod_builder_object").toString();
        String title = args.get("title").toString();
        String desc = args.get("desc").toString();
        Map<String, Object> special = (Map<String, Object>) args.get("special");
        List<Map<String, Object>> normals = (List<Map<String, Object>>) args.get("normals");
        List<Map<String, Object>> normals_list = new ArrayList<>();
        // Each entry keeps name_en under the key "name". For example, {name_en: A, rarity: r,
        // rank: 5} becomes {name: A, rarity: r, rank: 5}, and the whole list is serialised to JSON
        // with fastjson.
        for (Map<String, Object> map : normals) {
            Map<String, Object> other_mod = new HashMap<>();
            other_mod.put("name", map.get("name_en"));
            other_mod.put("rarity", map.get("rarity"));
            other_mod.put("rank", map.get("rank"));
            normals_list.add(other_mod);
        }

        if (type == 0) {
            // Type 0 requires both aura and special maps with name_en, rank and rarity; either map
            // missing throws before save.
            Map<String, Object> aura = (Map<String, Object>) args.get("aura");
            WarframeMod warframeMod = new WarframeMod();
            warframeMod.setMod_builder_object(mod_builder_object.toString());
            warframeMod.setAura(aura.get("name_en").toString());
            warframeMod.setAura_rank(aura.get("rank").toString());
            warframeMod.setAura_rarity(aura.get("rarity").toString());
            warframeMod.setSpecial(special.get("name_en").toString());
            warframeMod.setSpecial_rank(special.get("rank").toString());
            warframeMod.setSpecial_rarity(special.get("rarity").toString());
            warframeMod.setTitle(title);
            warframeMod.setDesc(desc);
            warframeMod.setUser(upload_user);
            warframeMod.setOther_mods(JSON.toJSONString(normals_list));
            warframeMod.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    if (e == null) {
                        result.success(true);
                    } else {
                        result.success(false);
                    }
                }
            });
        } else if (type == 1 || type == 2) {
            OthersMod othersMod = new OthersMod();
            othersMod.setMod_builder_object(mod_builder_object.toString());
            othersMod.setUser(upload_user);
            othersMod.setTitle(title);
            othersMod.setDesc(desc);
            othersMod.setOther_mods(JSON.toJSONString(normals_list));
            othersMod.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    if (e == null) {
                        result.success(true);
                    } else {
                        result.success(false);
                    }
                }
            });
        } else {
            WeaponMod weaponMod = new WeaponMod();
            // Types 3 to 5 carry a special mod and are flagged non-archwing. Types 6 and 7 are
            // flagged archwing without a special. Any other value outside 0 to 7 sets neither.
            if (type == 3 || type == 4 || type == 5) {
                weaponMod.setSpecial(special.get("name_en").toString());
                weaponMod.setSpecial_rank(special.get("rank").toString());
                weaponMod.setSpecial_rarity(special.get("rarity").toString());
                weaponMod.setArchwing(false);
            }
            if (type == 6 || type == 7) {
                weaponMod.setArchwing(true);
            }
            weaponMod.setTitle(title);
            weaponMod.setDesc(desc);
            weaponMod.setUser(upload_user);
            weaponMod.setMod_builder_object(mod_builder_object.toString());
            weaponMod.setOther_mods(JSON.toJSONString(normals_list));
            weaponMod.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    if (e == null) {
                        result.success(true);
                    } else {
                        result.success(false);
                    }
                }
            });
        }
    }

    /**
     * Only the first returned row is used, turned into a map of reward settings. No rows, a query
     * error or a start-up exception all reply an empty map.
     */
    private void loadRewardConfig(MethodChannel.Result result) {
        try {
            BmobQuery<BBRewardBean> query = new BmobQuery<BBRewardBean>();
            query.findObjects(new FindListener<BBRewardBean>() {
                @Override
                public void done(List<BBRewardBean> object, BmobException e) {
                    if (e == null) {
                        if (object.size() > 0) {
                            BBRewardBean announceItem = object.get(0);
                            Map<String, Object> map = new HashMap<>();
                            map.put("xorAid", announceItem.getXorAid());
                            map.put("canAliXor", announceItem.isCanAliXor());
                            map.put("canWxXor", announceItem.isCanWxXor());
                            map.put("wxString", announceItem.getWxString());
                            map.put("aliString", announceItem.getAliString());
                            result.success(map);
                        } else {
                            result.success(new HashMap<String, Object>());
                        }
                    } else {
                        result.success(new HashMap<String, Object>());
                    }
                }
            });
        } catch (Exception e) {
            result.success(new HashMap<String, Object>());
        }
    }

    /**
     * Returns every announcement row in whatever order the server gives, since no order is set. A
     * query error or exception replies an empty list.
     */
    private void loadAnnounce(MethodChannel.Result result) {
        try {
            BmobQuery<BBAnnounceBean> query = new BmobQuery<BBAnnounceBean>();
            query.findObjects(new FindListener<BBAnnounceBean>() {
                @Override
                public void done(List<BBAnnounceBean> object, BmobException e) {
                    if (e == null) {
                        List<Map<String, Object>> items = new ArrayList<>();
                        for (BBAnnounceBean announceItem : object) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("desc", announceItem.getDesc());
                            // The full updatedAt text is passed through here, not trimmed to the
                            // date.
                            map.put("time", announceItem.getUpdatedAt());
                            map.put("url", announceItem.getUrl());
                            map.put("userEmail", announceItem.getUserEmail());
                            map.put("isImportant", announceItem.isImportant());
                            items.add(map);
                        }
                        result.success(items);
                    } else {
                        result.success(new ArrayList<>());
                    }
                }
            });
        } catch (Exception e) {
            result.success(new ArrayList<>());
        }
    }

    /**
     * Each promo row is reduced to its image and code. An empty table, error or exception all
     * reply an empty list.
     */
    private void loadPromocode(MethodChannel.Result result) {
        try {
            BmobQuery<DBPromocodeBean> query = new BmobQuery<DBPromocodeBean>();
            query.findObjects(new FindListener<DBPromocodeBean>() {
                @Override
                public void done(List<DBPromocodeBean> object, BmobException e) {
                    if (e == null) {
                        if (object.size() == 0) {
                            result.success(new ArrayList<>());
                            return;
                        }
                        List<Map<String, String>> items = new ArrayList<>();
                        for (DBPromocodeBean promocodeItem : object) {
                            Map<String, String> maps = new HashMap<>();
                            maps.put("image", promocodeItem.getImage());
                            maps.put("code", promocodeItem.getCode());
                            items.add(maps);
                        }
                        result.success(items);
                    } else {
                        result.success(new ArrayList<>());
                    }
                }
            });
        } catch (Exception e) {
            result.success(new ArrayList<>());
        }
    }

    /**
     * Writes the zan_users string sent from Dart onto one object. "0" targets WarframeMod; "3" or
     * "4" targets WeaponMod, with archwing set true only for "4"; any other type targets
     * OthersMod. These codes differ from report's. Update outcomes are ignored and nothing is
     * replied. A missing type throws here, since there is no catch.
     */
    private void zan_mod(Map<String, String> args) {
        String type = args.get("type");
        String objId = args.get("objId");
        String zan_users = args.get("zan_users");

        if (type.equals("0")) {
            //wfMod
            WarframeMod warframeMod = new WarframeMod();
            warframeMod.setZan_users(zan_users);
            warframeMod.update(objId, new UpdateListener() {
                @Override
                public void done(BmobException e) {
                }
            });
        } else if (type.equals("3") || type.equals("4")) {
            WeaponMod weaponMod = new WeaponMod();
            weaponMod.setZan_users(zan_users);
            if (type.equals("4")) {
                weaponMod.setArchwing(true);
            } else {
                weaponMod.setArchwing(false);
            }
            weaponMod.update(objId, new UpdateListener() {
                @Override
                public void done(BmobException e) {
                }
            });
        } else {
            //otherMod
            OthersMod othersMod = new OthersMod();
            othersMod.setZan_users(zan_users);
            othersMod.update(objId, new UpdateListener() {
                @Override
                public void done(BmobException e) {
                }
            });
        }
    }

    /**
     * Logs in with Bmob, then enforces the device limit. Once an account already lists two or more
     * devices, a device not among them is logged out and rejected with "201". Otherwise
     * getUserInfo replies, and the device list, plus on first login the password copy and email,
     * are written back. For example, the stored "a#&#b" with device "c" is rejected, "a" is
     * accepted, and the stored "a" with "b" becomes "a#&#b".
     */
    private void login(String email8, String pwd8, String device8, MethodChannel.Result result) {
        MyUser user = new MyUser();
        user.setUsername(email8);
        user.setPassword(pwd8);

        user.login(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser bmobUser, BmobException e) {
                if (e == null) {
                    //当前账号是否已经在一个设备登录
                    String device = bmobUser.getDevice();
                    // Splitting an empty string yields one empty element, which would count as a
                    // device. The isEmpty check gives a truly empty list instead. A null device
                    // field makes isEmpty throw.
                    String[] split = (device.isEmpty()) ? new String[0] : device.split("#&#");
                    List<String> deviceList = new ArrayList<>();
                    deviceList.addAll(Arrays.asList(split));
                    if (deviceList.size() >= 2) {
                        if (!deviceList.contains(device8)) {
                            BmobUser.logOut();
                            Map<String, String> map = new HashMap<>();
                            // The contact shown comes from WFUtil.qqNumber, which loadUpdate fills
                            // in. Until loadUpdate has succeeded, it holds whatever value WFUtil
                            // started with.
                            map.put("msg", "当前账号已在多台设备登录，请QQ联系" + WFUtil.qqNumber);
                            map.put("code", "201");
                            result.success(map);
                            return;
                        }
                    }
                    // The reply goes to Dart before the profile update below is sent, and that
                    // update's outcome is ignored, so Dart can see a login before the device list
                    // is saved.
                    getUserInfo(result);
                    // An empty or null pwdcopy marks a first login. That path stores the password
                    // copy and email, and adds this device if it is new, all in a single update.
                    if (bmobUser.getPwdcopy() == null || bmobUser.getPwdcopy().equals("")) {
                        bmobUser.setPwdcopy(pwd8);
                        bmobUser.setEmail(email8);

                        //设置device
                        if (!deviceList.contains(device8)) {
                            deviceList.add(device8);
                            bmobUser.setDevice(listToString(deviceList, "#&#"));
                        }

                        bmobUser.update(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                            }

                        });
                    } else {
                        // On later logins, the user is only updated when this device is new. A
                        // known device causes no write.
                        if (!deviceList.contains(device8)) {
                            deviceList.add(device8);
                            bmobUser.setDevice(listToString(deviceList, "#&#"));
                            bmobUser.setEmail(email8);
                            bmobUser.update(new UpdateListener() {
                                @Override
                                public void done(BmobException e) {
                                }
                            });
                        }
                    }
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("msg", e.getLocalizedMessage());
                    map.put("code", "201");
                    result.success(map);
                }
            }
        });
    }

    /**
     * The email is trimmed and used as both username and email, and the password is trimmed too.
     * On success it calls login with the trimmed values and the same Result. The device id is
     * passed untrimmed. A signup failure replies "201" with the exception message.
     */
    private void register(String email7, String pwd7, String device7, MethodChannel.Result result) {
        MyUser user = new MyUser();
        user.setUsername(email7.trim());
        user.setPassword(pwd7.trim());
        user.setEmail(email7.trim());
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser loginInfo, BmobException e) {
                if (e == null) {
                    //注册成功
                    login(email7.trim(), pwd7.trim(), device7, result);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("msg", e.getLocalizedMessage());
                    map.put("code", "201");
                    result.success(map);
                }
            }
        });
    }

    /**
     * Joins the items with the separator placed only between them. For example, [a, b, c] with
     * "#&#" gives "a#&#b#&#c"; a single item has no separator, and an empty list gives "".
     */
    private static String listToString(List<String> list, String common) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1)
                sb.append(common);
        }
        return sb.toString();
    }

    /**
     * Uses only the first row. It trims the two version strings, records the contact number in
     * WFUtil for login's rejection message, and pushes the map to Dart as NTF_update_data. An
     * error or empty table sends nothing. The catch only covers exceptions thrown while starting
     * the query, not ones inside the listener.
     */
    private void loadUpdate() {
        try {
            BmobQuery<BBAppUpdate> query = new BmobQuery<BBAppUpdate>();
            query.findObjects(new FindListener<BBAppUpdate>() {
                @Override
                public void done(List<BBAppUpdate> object, BmobException e) {
                    if (e == null && object.size() != 0) {
                        BBAppUpdate bbAppUpdate = object.get(0);
                        Map<String, Object> map = new HashMap<>();
                        // trim throws if otherVersion or version is null. That would happen inside
                        // the listener, outside the surrounding try.
                        map.put("otherVersion", bbAppUpdate.getOtherVersion().trim());
                        map.put("needUpdate", bbAppUpdate.isNeedUpdateV2());
                        map.put("url", bbAppUpdate.getUrl());
                        map.put("webUrl", bbAppUpdate.getWebUrl());
                        map.put("content", bbAppUpdate.getContent());
                        map.put("version", bbAppUpdate.getVersion().trim());
                        map.put("forceUpdateVersion", bbAppUpdate.getForceUpdateVersion());
                        map.put("qq", bbAppUpdate.getQq());
                        map.put("noVaulted", bbAppUpdate.getNoVaulted());
                        map.put("vaultedRelic", bbAppUpdate.getVaultedRelic());
                        map.put("pei", bbAppUpdate.getPei());

                        WFUtil.qqNumber = bbAppUpdate.getQq();

                        callFlutter(NTF_update_data, map);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sorts rows by ascending numeric rank and sends en, zh and rank as a string list through
     * NTF_nightwave_data. For example, ranks 3, 1, 2 arrive as "1", "2", "3". A query error sends
     * nothing, and only a start-up exception sends an empty list.
     */
    private void loadNightwaveReward() {
        try {
            BmobQuery<BBNightWave> query = new BmobQuery<BBNightWave>();
            query.findObjects(new FindListener<BBNightWave>() {
                @Override
                public void done(List<BBNightWave> object, BmobException e) {
                    if (e == null) {
                        if (object.size() != 0) {
                            // Returns 1, -1 or 0 by comparing ranks, the same ordering as
                            // Integer.compare. The list from Bmob is sorted in place.
                            Collections.sort(object, (tt1, tt2) -> {
                                if (tt1.getRank() > tt2.getRank()) {
                                    return 1;
                                } else if (tt1.getRank() < tt2.getRank()) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            });
                        }
                        List<Map<String, Object>> arrItems = new ArrayList<>();
                        for (BBNightWave nightwaveItem : object) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("en", nightwaveItem.getReward_en());
                            map.put("zh", nightwaveItem.getReward_zh());
                            map.put("rank", String.valueOf(nightwaveItem.getRank()));
                            arrItems.add(map);
                        }
                        callFlutter(NTF_nightwave_data, arrItems);
                    }
                }
            });
        } catch (Exception e) {
            callFlutter(NTF_nightwave_data, new ArrayList<>());
        }
    }

    /**
     * Fetches the comments whose comment_object equals the given builder, newest first. The rows
     * are re-checked on the client with the same equality before being mapped, and an error or
     * empty result replies an empty list.
     */
    private void loadWfComment(String mod_builder_obj, MethodChannel.Result result) {
        try {
            BmobQuery<WarframeComments> query = new BmobQuery<WarframeComments>();
            query.addWhereEqualTo("comment_object", mod_builder_obj);
            query.order("-updatedAt");
            query.findObjects(new FindListener<WarframeComments>() {
                @Override
                public void done(List<WarframeComments> object, BmobException e) {
                    if (e == null && object.size() != 0) {
                        List<Map<String, String>> arrItems = new ArrayList<>();
                        for (WarframeComments commentsItem : object) {
                            if (commentsItem.getComment_object().equals(mod_builder_obj)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("object", commentsItem.getComment_object());
                                map.put("comment", commentsItem.getComment());
                                map.put("time", commentsItem.getUpdatedAt());
                                arrItems.add(map);
                            }
                        }
                        result.success(arrItems);
                    } else {
                        result.success(new ArrayList<>());
                    }
                }
            });
        } catch (Exception e) {
            result.success(new ArrayList<>());
        }
    }

    private void loadWFMod(String mod_builder_name, MethodChannel.Result result) {
        try {
            // endsWith only gates the step; replace then removes every occurrence of the text. The
            // two checks run in order, so "X Umbra Prime" loses " Prime" first and then " Umbra",
            // becoming "X". Variants therefore share the base name's builds.
            if (mod_builder_name.endsWith(" Prime")) {
                mod_builder_name = mod_builder_name.replace(" Prime", "");
            }
            if (mod_builder_name.endsWith(" Umbra")) {
                mod_builder_name = mod_builder_name.replace(" Umbra", "");
            }
            BmobQuery<WarframeMod> query = new BmobQuery<WarframeMod>();
            query.addWhereEqualTo("mod_builder_object", mod_builder_name);
            query.order("-updatedAt");
            query.findObjects(new FindListener<WarframeMod>() {
                @Override
                public void done(List<WarframeMod> object, BmobException e) {
                    // A failed query and a query with no rows both reply an empty list, so Dart
                    // cannot tell them apart.
                    if (e == null && object.size() != 0) {
                        List<Map<String, String>> arrItems = new ArrayList<>();
                        for (WarframeMod warframeMod : object) {
                            Map<String, String> map = new HashMap<>();
                            map.put("objId", warframeMod.getObjectId());
                            map.put("zan_users", warframeMod.getZan_users());
                            map.put("special", warframeMod.getSpecial());
                            map.put("special_rarity", warframeMod.getSpecial_rarity());
                            map.put("special_rank", warframeMod.getSpecial_rank());
                            map.put("aura", warframeMod.getAura());
                            map.put("aura_rarity", warframeMod.getAura_rarity());
                            map.put("aura_rank", warframeMod.getAura_rank());
                            map.put("other_mods", warframeMod.getOther_mods());
                            map.put("desc", warframeMod.getDesc());
                            map.put("title", warframeMod.getTitle());
                            // Only the part before the first space of updatedAt is kept.
                            map.put("time", warframeMod.getUpdatedAt().split(" ")[0]);
                            map.put("user", warframeMod.getUser());
                            arrItems.add(map);
                        }
                        result.success(arrItems);
                    } else {
                        result.success(new ArrayList<>());
                    }
                }
            });
        } catch (Exception e) {
            result.success(new ArrayList<>());
        }
    }

    /**
     * An empty or null name lists every WeaponMod flagged non-archwing. A non-empty name filters
     * by mod_builder_object alone, so archwing builds for that object are included. Results are
     * newest first.
     */
    private void loadWeaponMods(String mod_builder_name, MethodChannel.Result result) {
        try {
            BmobQuery<WeaponMod> query = new BmobQuery<WeaponMod>();
            if (mod_builder_name == null || mod_builder_name.isEmpty()) {
                query.addWhereEqualTo("isArchwing", false);
            } else {
                query.addWhereEqualTo("mod_builder_object", mod_builder_name);
            }
            query.order("-updatedAt");
            query.findObjects(new FindListener<WeaponMod>() {
                @Override
                public void done(List<WeaponMod> object, BmobException e) {
                    if (e == null) {
                        if (object.size() != 0) {
                            List<Map<String, Object>> arrItems = new ArrayList<>();
                            for (WeaponMod weaponMod : object) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("objId", weaponMod.getObjectId());
                                map.put("zan_users", weaponMod.getZan_users());
                                map.put("special", weaponMod.getSpecial());
                                map.put("special_rarity", weaponMod.getSpecial_rarity());
                                map.put("special_rank", weaponMod.getSpecial_rank());
                                map.put("isArchwing", weaponMod.isArchwing());
                                map.put("other_mods", weaponMod.getOther_mods());
                                map.put("desc", weaponMod.getDesc());
                                map.put("title", weaponMod.getTitle());
                                map.put("time", weaponMod.getUpdatedAt().split(" ")[0]);
                                map.put("user", weaponMod.getUser());
                                arrItems.add(map);
                            }
                            result.success(arrItems);
                        } else {
                            result.success(new ArrayList<>());
                        }

                    } else {
                        result.success(new ArrayList<>());
                    }
                }
            });
        } catch (Exception e) {
            result.success(new ArrayList<>());
        }
    }

    /**
     * Returns one page of 10 WeaponMods across all builders, newest first. page 0 covers rows 0 to
     * 9, and page 2 skips 20 to cover rows 20 to 29. A page past the end, an error or an exception
     * replies an empty list.
     */
    private void loadAllWeaponMods(int page, MethodChannel.Result result) {
        try {
            BmobQuery<WeaponMod> query = new BmobQuery<>();
            // The skip grows by 10 per page and the limit is always 10, so pages never overlap
            // while the table is unchanged.
            query.setLimit(10).setSkip(page * 10).order("-updatedAt");
            query.findObjects(new FindListener<WeaponMod>() {
                @Override
                public void done(List<WeaponMod> object, BmobException e) {
                    if (e == null) {
                        if (object.size() != 0) {
                            List<Map<String, Object>> arrItems = new ArrayList<>();
                            for (WeaponMod weaponMod : object) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("objId", weaponMod.getObjectId());
                                map.put("zan_users", weaponMod.getZan_users());
                                map.put("special", weaponMod.getSpecial());
                                map.put("special_rarity", weaponMod.getSpecial_rarity());
                                map.put("special_rank", weaponMod.getSpecial_rank());
                                map.put("isArchwing", weaponMod.isArchwing());
                                map.put("other_mods", weaponMod.getOther_mods());
                                map.put("desc", weaponMod.getDesc());
                                map.put("title", weaponMod.getTitle());
                                map.put("time", weaponMod.getUpdatedAt().split(" ")[0]);
                                map.put("user", weaponMod.getUser());
                                arrItems.add(map);
                            }
                            result.success(arrItems);
                        } else {
                            result.success(new ArrayList<>());
                        }
                    } else {
                        result.success(new ArrayList<>());
                    }
                }
            });
        } catch (Exception e) {
            result.success(new ArrayList<>());
        }
    }

    /**
     * Lists OthersMod builds for one builder object, newest first, with no aura or special fields.
     * An empty result, error or exception replies an empty list.
     */
    private void loadOthersMod(String mod_builder_name, MethodChannel.Result result) {
        try {
            BmobQuery<OthersMod> query = new BmobQuery<OthersMod>();
            query.addWhereEqualTo("mod_builder_object", mod_builder_name);
            query.order("-updatedAt");
            query.findObjects(new FindListener<OthersMod>() {
                @Override
                public void done(List<OthersMod> object, BmobException e) {
                    if (e == null) {
                        if (object.size() != 0) {
                            List<Map<String, String>> arrItems = new ArrayList<>();
                            for (OthersMod warframeMod : object) {
                                Map<String, String> map = new HashMap<>();
                                map.put("objId", warframeMod.getObjectId());
                                map.put("zan_users", warframeMod.getZan_users());
                                map.put("other_mods", warframeMod.getOther_mods());
                                map.put("desc", warframeMod.getDesc());
                                map.put("title", warframeMod.getTitle());
                                map.put("time", warframeMod.getUpdatedAt().split(" ")[0]);
                                map.put("user", warframeMod.getUser());
                                arrItems.add(map);
                            }
                            result.success(arrItems);
                        } else {
                            result.success(new ArrayList<>());
                        }
                    } else {
                        result.success(new ArrayList<>());
                    }
                }
            });
        } catch (Exception e) {
            result.success(new ArrayList<>());
        }
    }


    /**
     * Invokes a Dart method on the bound channel without waiting for an answer. channel must
     * already be set by initChannel, or this throws NullPointerException.
     */
    public void callFlutter(String method, Object data) {
        //调用flutter的方法
        channel.invokeMethod(method, data);
    }

}
