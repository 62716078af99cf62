/*
 * Runs the user calls through ChannelHost against the Bmob user store and checks the maps they
 * answer. register and login wrap the two calls most tests need; each registration also logs that
 * user in, so the later calls act on the newest registered user. Codes come back as the strings
 * "200" and "201" for login and password changes, but as ints for the forget and profile calls.
 */
package com.misaza.wf_flutter;

import com.misaza.wf_flutter.bmobBean.MyUser;
import com.misaza.wf_flutter.mimc.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.bmob.v3.BmobUser;

import static com.misaza.wf_flutter.ChannelHost.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The user calls: register, login and its device rule, logout, user info, passwords, profile. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerUserTest {
    private ChannelHost host;

    @Before
    public void setUp() throws Exception {
        host = new ChannelHost();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    private Map<String, Object> register(String email, String pwd) {
        // Every registration uses device d1, so it takes one of the two device slots that the
        // login test counts.
        return (Map) host.call("ftnUserRegister", args("email", email, "pwd", pwd, "device", "d1"));
    }

    private Map<String, Object> login(String pwd, String device) {
        return (Map) host.call("ftnUserLogin", args("email", "a@b.com", "pwd", pwd, "device", device));
    }

    @Test
    public void registeringLogsTheUserInUnpaidAndIntoChat() {
        // Spaces around the email and password are expected to be trimmed before they are stored.
        Map<String, Object> info = register(" a@b.com ", " pw ");
        assertEquals(true, info.get("isLogin"));
        assertEquals("a@b.com", info.get("username"));
        assertEquals(false, info.get("isPay"));
        assertEquals("pw", BmobUser.getCurrentUser(MyUser.class).getPwdcopy());
        ChannelHost.waitFor(() -> UserManager.getInstance().getToken() != null);
        // The mock server answers each token request with "token-" plus the account it was sent,
        // so this checks that the user's objectId was sent as the chat account.
        assertEquals("token-" + info.get("objectId"), UserManager.getInstance().getToken());
    }

    @Test
    public void loginLetsInTwoDevicesAndNoThird() {
        register("a@b.com", "pw");
        assertEquals("201", login("bad", "d1").get("code"));
        // A second device is let in and added to the stored list joined by "#&#", giving
        // "d1#&#d2".
        assertEquals(true, login("pw", "d2").get("isLogin"));
        assertEquals("d1#&#d2", BmobUser.getCurrentUser(MyUser.class).getDevice());

        Map<String, Object> refused = login("pw", "d3");
        assertEquals("201", refused.get("code"));
        assertTrue(((String) refused.get("msg")).endsWith("QQ联系" + dys.com.warframe.utils.WFUtil.qqNumber));
        // The refused login also leaves no current user, yet the stored devices still let d1 back
        // in.
        assertNull(BmobUser.getCurrentUser(MyUser.class));
        assertEquals(true, login("pw", "d1").get("isLogin"));
    }

    @Test
    public void logoutLeavesNoUser() {
        register("a@b.com", "pw");
        assertEquals(true, host.call("ftnUserLogout", null));
        Map<String, Object> info = (Map) host.call("ftnUserInfo", null);
        assertEquals(false, info.get("isLogin"));
    }

    @Test
    public void passwordIsChangedWithTheOldOneAndResetByKnownEmail() {
        register("a@b.com", "pw");
        assertEquals("201", ((Map) host.call("ftnResetPwd", args("oldPwd", "bad", "newPwd", "pw2"))).get("code"));
        assertEquals("200", ((Map) host.call("ftnResetPwd", args("oldPwd", "pw", "newPwd", "pw2"))).get("code"));
        assertEquals("pw2", BmobUser.getCurrentUser(MyUser.class).getPwdcopy());

        assertEquals(0, ((Map) host.call("ftnUserForget", args("email", "a@b.com"))).get("errCode"));
        // An email that no user has gives errCode -1888, a known one 0.
        assertEquals(-1888, ((Map) host.call("ftnUserForget", args("email", "x@b.com"))).get("errCode"));
    }

    @Test
    public void profileNicknamesAreUniqueAndShownToOthers() {
        String first = (String) register("a@b.com", "pw").get("objectId");
        assertEquals(0, ((Map) host.call("ftnSetUserInfo", args("nickname", "Ash"))).get("code"));
        register("b@b.com", "pw");
        assertEquals("该昵称已存在", ((Map) host.call("ftnSetUserInfo", args("nickname", "Ash"))).get("msg"));
        // A change without a nickname skips the uniqueness check and still saves the other fields.
        assertEquals(0, ((Map) host.call("ftnSetUserInfo", args("game_id", "g2", "shop_desc", "cheap"))).get("code"));
        assertEquals("cheap", BmobUser.getCurrentUser(MyUser.class).getShop_desc());

        Map<String, Object> other = (Map) host.call("ftnGetUserInfo", args("userId", first));
        assertEquals("Ash", other.get("nickname"));
    }
}
