/*
 * Tests the four market kinds through the Flutter channel, each test against a fresh ChannelHost
 * with one registered user whose objectId is kept in me. Posts come either from release, which
 * sends a release call as that user with one item named Ash Prime under the given list key, or
 * from bean objects saved directly with save. The list call then reads them back one page at a
 * time. Replies are read by casting what host.call returns to a map, a list or a number, as each
 * call expects.
 */
package com.misaza.wf_flutter;

import com.misaza.wf_flutter.bmobBean.MarketOfPrime;
import com.misaza.wf_flutter.bmobBean.MarketOfRiven;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.misaza.wf_flutter.ChannelHost.args;
import static com.misaza.wf_flutter.ChannelHost.save;
import static org.junit.Assert.assertEquals;

/** The four markets: releases, lists and their paging, delete, the behaviour check and search. */
@RunWith(RobolectricTestRunner.class)
public class MarketManagerTest {
    private ChannelHost host;
    /**
     * ObjectId from the registration reply; every release posts as this user, and the behaviour
     * check asks about this user.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        host = new ChannelHost();
        me = (String) ((Map) host.call("ftnUserRegister", args("email", "a@b.com", "pwd", "pw", "device", "d1"))).get("objectId");
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    /**
     * An empty id makes a new post, while passing the id of a listed post updates that post
     * instead, as postIsUpdatedAndDeleted checks.
     */
    private Map<String, Object> release(String method, String id, String listKey) {
        return (Map) host.call(method, args("id", id, "userId", me, "userNickname", "Ash", "platform", "pc",
                "tradeNote", "fast", "tradeWantBuy", false, "language", "zh",
                listKey, Collections.singletonList(args("name", "Ash Prime"))));
    }

    /**
     * Pages count from 0; a wantBuy of -1 lists every post and 1 only the want-to-buy ones, as
     * listsComeThirtyAPageAndFilterWantToBuy shows.
     */
    private List<Map<String, Object>> list(String method, int page, int wantBuy) {
        return (List) host.call(method, args("platform", "pc", "page", page, "trade_wantBuy", wantBuy, "userId", null));
    }

    @Test
    public void eachMarketListsWhatIsReleased() {
        release("ftnMarketReleasePrime", "", "warframes");
        release("ftnMarketReleaseRiven", "", "rivens");
        release("ftnMarketReleaseModArcane", "", "mods");
        release("ftnMarketReleaseOther", "", "others");

        // Lists give snake_case keys, so the tradeNote sent by release is read back as trade_note.
        assertEquals("fast", list("ftnMarketPrimeDatas", 0, -1).get(0).get("trade_note"));
        assertEquals(1, list("ftnMarketRivenDatas", 0, -1).size());
        assertEquals(1, list("ftnMarketModArcaneDatas", 0, -1).size());
        assertEquals(1, list("ftnMarketOtherDatas", 0, -1).size());
    }

    @Test
    public void listsComeThirtyAPageAndFilterWantToBuy() {
        // Saves 31 rivens where only the first wants to buy: page 0 holds 30, page 1 holds the one
        // left over, and the want-to-buy filter finds just the first.
        for (int i = 0; i < 31; i++) {
            MarketOfRiven riven = new MarketOfRiven();
            riven.setPlatform("pc");
            riven.setTrade_wantBuy(i == 0);
            save(riven);
        }
        assertEquals(30, list("ftnMarketRivenDatas", 0, -1).size());
        assertEquals(1, list("ftnMarketRivenDatas", 1, -1).size());
        assertEquals(1, list("ftnMarketRivenDatas", 0, 1).size());
    }

    @Test
    public void postIsUpdatedAndDeleted() {
        release("ftnMarketReleasePrime", "", "warframes");
        String id = (String) list("ftnMarketPrimeDatas", 0, -1).get(0).get("id");
        assertEquals(200, release("ftnMarketReleasePrime", id, "weapons").get("code"));
        assertEquals(1, ((List) list("ftnMarketPrimeDatas", 0, -1).get(0).get("weapons")).size());

        // Deleting the same id twice: the first reply has code 200, the second 201, and the Prime
        // list is then empty.
        assertEquals(200, ((Map) host.call("ftnMarketDelete", args("type", 0, "id", id))).get("code"));
        assertEquals(201, ((Map) host.call("ftnMarketDelete", args("type", 0, "id", id))).get("code"));
        assertEquals(0, list("ftnMarketPrimeDatas", 0, -1).size());
    }

    @Test
    public void aUserHasAtMostFivePostsAMarket() {
        for (int i = 0; i < 5; i++) {
            release("ftnMarketReleasePrime", "", "warframes");
        }
        // After five Prime posts the check for type "1" answers -1, while type "2" still answers
        // 0.
        assertEquals(-1, host.call("ftnMarketCheckUserBehavior", args("type", "1", "userId", me, "platform", "pc")));
        assertEquals(0, host.call("ftnMarketCheckUserBehavior", args("type", "2", "userId", me, "platform", "pc")));
    }

    @Test
    public void searchFindsItemNamesInAnyCaseInOthersPosts() {
        // Three posts: my own and theirs both name Ash Prime, and the unrelated one has no items;
        // the lowercase key ash finds only theirs, leaving my own out.
        release("ftnMarketReleasePrime", "", "warframes");
        MarketOfPrime theirs = new MarketOfPrime();
        theirs.setUserId("u2");
        theirs.setPlatform("pc");
        theirs.setWarframes(Collections.singletonList(args("name", "Ash Prime")));
        MarketOfPrime unrelated = new MarketOfPrime();
        unrelated.setUserId("u3");
        unrelated.setPlatform("pc");
        save(theirs, unrelated);

        List<Map<String, Object>> found = (List) host.call("ftnMarketSearch",
                args("type", 0, "key", "ash", "want_buy", false, "platform", "pc"));
        assertEquals(1, found.size());
        assertEquals("u2", found.get(0).get("userId"));
    }
}
