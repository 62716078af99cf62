/*
 * Tests the chat calls through a fresh ChannelHost per test, where users register over the channel
 * and a user counts as ready once UserManager holds a token. Calls whose reply the test awaits go
 * through call and the others through send, after which the test reads the named push. Answers for
 * the MIMC host's REST paths are canned in host.answers, and the requests that host received are
 * read back with host.request.
 */
package com.misaza.wf_flutter.mimc;

import com.alibaba.fastjson.JSON;
import com.misaza.wf_flutter.ChannelHost;
import com.misaza.wf_flutter.bmobBean.MyUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.bmob.v3.BmobUser;
import okhttp3.mockwebserver.RecordedRequest;

import static com.misaza.wf_flutter.ChannelHost.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat calls: messages between users through MIMC, the lists and the blacklist on its host. */
@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {
    private ChannelHost host;

    @Before
    public void setUp() throws Exception {
        host = new ChannelHost();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    /**
     * Waits for the token because the chat calls need it; without one a send times out, as
     * messageOfAUserWithoutTokenTimesOut shows.
     */
    private String signUp(String email) {
        String id = (String) ((Map) host.call("ftnUserRegister", args("email", email, "pwd", "pw", "device", "d1"))).get("objectId");
        ChannelHost.waitFor(() -> UserManager.getInstance().getToken() != null);
        return id;
    }

    @Test
    public void messageReachesItsReceiverAtItsNextLogin() {
        String friend = signUp("b@b.com");
        // The second sign-up is the sender: the sent push names the friend as toAccount, and after
        // the friend logs in, the received push names me as fromAccount.
        String me = signUp("a@b.com");
        host.send("ftnChatSendMsgWithPerson", args("userId", friend, "nickname", "B", "msg", "hello"));
        Map<String, Object> sent = (Map) host.push("ntfOnlineMsgData");
        assertEquals(friend, sent.get("toAccount"));

        // Cleared so that the next ntfOnlineMsgData read comes from the friend's login rather than
        // from the earlier send.
        host.pushes.clear();
        host.call("ftnUserLogin", args("email", "b@b.com", "pwd", "pw", "device", "d1"));
        Map<String, Object> received = (Map) host.push("ntfOnlineMsgData");
        assertEquals(me, received.get("fromAccount"));
        // The msg field holds a Msg as JSON; its payload bytes are the sent text, and its
        // toNickname is the nickname given at send.
        Msg msg = JSON.parseObject((String) received.get("msg"), Msg.class);
        assertEquals("hello", new String(msg.getPayload()));
        assertEquals("B", msg.getToNickname());
    }

    @Test
    public void messageOfAUserWithoutTokenTimesOut() {
        // Set before registering, so this user never gets a token and the send ends in the timeout
        // push.
        host.refuseTokens = true;
        host.call("ftnUserRegister", args("email", "a@b.com", "pwd", "pw", "device", "d1"));
        host.send("ftnChatSendMsgWithPerson", args("userId", "someone", "nickname", "B", "msg", "hello"));
        assertEquals("发送超时", host.push("ntfMsgSendTimeout"));
    }

    @Test
    public void chatListsAndBlacklistAskTheMimcHostWithTheToken() throws Exception {
        String me = signUp("a@b.com");
        host.answers.put("/api/contact/?ts=", "{\"code\":200,\"data\":[{\"userType\":\"USER\",\"timestamp\":\"1\","
                + "\"lastMessage\":{\"fromAccount\":\"x\",\"toAccount\":\"" + me + "\",\"bizType\":\"TEXT\",\"payload\":\"aGk=\"}}]}");
        host.answers.put("/api/msg/p2p/queryOnCount/", "{\"code\":200,\"data\":{\"messages\":[{\"sequence\":\"1\","
                + "\"payload\":\"aGk=\",\"ts\":5,\"fromAccount\":\"x\",\"toAccount\":\"" + me + "\",\"bizType\":\"TEXT\"}]}}");
        host.answers.put("/api/blacklist/?blackAccount=x", "{\"code\":200,\"data\":{\"isBlack\":true}}");

        List<Map<String, Object>> chats = (List) ((Map) host.call("ftnChatList", null)).get("list");
        assertEquals("x", chats.get(0).get("fromAccount"));
        // Each request to the MIMC host carries the current user's token in the token header.
        assertEquals("token-" + me, host.request("/api/contact/?ts=").getHeader("token"));
        List<Map<String, Object>> messages = (List) ((Map) host.call("ftnChatListWithPerson", args("userId", "x"))).get("list");
        // The message's ts comes back as a long.
        assertEquals(5L, messages.get(0).get("ts"));
        assertEquals(true, host.call("ftnIsBlackAccount", args("userId", "x")));

        host.send("ftnBlackAccount", args("userId", "x"));
        // Blacklisting sends blackAccount in the request body, while cancelling sends a DELETE
        // with it as a query parameter.
        RecordedRequest black = host.request("/api/blacklist/");
        assertTrue(black.getBody().readUtf8().contains("\"blackAccount\":\"x\""));
        host.send("ftnCancelBlackAccount", args("userId", "x"));
        assertEquals("DELETE", host.request("/api/blacklist/?blackAccount=x").getMethod());
    }

    @Test
    public void blacklistAndCollectionAreKeptOnTheUser() {
        signUp("a@b.com");
        // The operate string is stored on the current user exactly as given.
        String operate = "{\"collection\":[\"x\"],\"blacklist\":[]}";
        host.send("ftnUserBlackOrCollect", args("operate", operate));
        assertEquals(operate, BmobUser.getCurrentUser(MyUser.class).getOperate());
    }
}
