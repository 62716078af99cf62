/*
 * Runs the app's channel calls against stored Bmob rows and checks what they answer or push. Each
 * test saves its rows with ChannelHost.save, waiting for every save, then uses call when the
 * method answers and send followed by push when it answers by a later push. Calls that change
 * rows, such as reports and likes, are checked by listing the same rows again. The pay and
 * reminder tests check instead the activity that was started and the inserts and deletes on the
 * calendar content resolver.
 */
package com.misaza.wf_flutter;

import android.content.ContentValues;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.misaza.wf_flutter.bmobBean.BBAnnounceBean;
import com.misaza.wf_flutter.bmobBean.BBAppUpdate;
import com.misaza.wf_flutter.bmobBean.BBNightWave;
import com.misaza.wf_flutter.bmobBean.BBRewardBean;
import com.misaza.wf_flutter.bmobBean.DBPromocodeBean;
import com.misaza.wf_flutter.bmobBean.Feedback;
import com.misaza.wf_flutter.bmobBean.OthersMod;
import com.misaza.wf_flutter.bmobBean.WarframeComments;
import com.misaza.wf_flutter.bmobBean.WarframeMod;
import com.misaza.wf_flutter.bmobBean.WeaponMod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import dys.com.warframe.common.CommonPayActivity;
import dys.com.warframe.utils.WFUtil;

import static com.misaza.wf_flutter.ChannelHost.args;
import static com.misaza.wf_flutter.ChannelHost.save;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calls on the Bmob tables (lists, uploads, likes, reports), the pay screen and the reminders. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    private ChannelHost host;

    @Before
    public void setUp() throws Exception {
        // A new host per test starts its own mock server and joins ChannelManager again, so no
        // pushes or answers carry over from one test to the next.
        host = new ChannelHost();
    }

    @After
    public void tearDown() throws Exception {
        // Shuts the mock server down; without this each test would leave a server running.
        host.close();
    }

    @Test
    public void frameBuildsLeavePrimeOffTheNameAndOtherBuildsComeFromTheirTable() {
        WarframeMod frame = new WarframeMod();
        frame.setMod_builder_object("Excalibur");
        frame.setTitle("slash");
        WarframeMod another = new WarframeMod();
        another.setMod_builder_object("Mesa");
        OthersMod companion = new OthersMod();
        companion.setMod_builder_object("Carrier");
        companion.setTitle("vacuum");
        save(frame, another, companion);

        // Only "Excalibur" is stored, yet the query names "Excalibur Prime" and still expects
        // exactly the one frame build, not the Mesa row.
        List<Map<String, Object>> frames = (List) host.call("ftnMod", args("type", 0, "name", "Excalibur Prime"));
        assertEquals(1, frames.size());
        assertEquals("slash", frames.get(0).get("title"));
        // type is given here as the string "1" and above as the int 0; the call is expected to
        // accept both forms and read the second table.
        List<Map<String, Object>> others = (List) host.call("ftnMod", args("type", "1", "name", "Carrier"));
        assertEquals("vacuum", others.get(0).get("title"));
    }

    @Test
    public void weaponBuildsByWeaponWithoutArchwingsAndByPage() {
        // Eleven rows: one Imperator marked as archwing, ten Soma rows that are not.
        for (int i = 0; i < 11; i++) {
            WeaponMod build = new WeaponMod();
            build.setMod_builder_object(i == 0 ? "Imperator" : "Soma");
            build.setArchwing(i == 0);
            save(build);
        }
        assertEquals(1, ((List) host.call("ftnWeaponMod", args("name", "Imperator"))).size());
        assertEquals(10, ((List) host.call("ftnWeaponMod", args("name", null))).size());
        // Eleven rows in all, and page 1 is expected to hold just one, the row left over after a
        // first page of ten.
        assertEquals(1, ((List) host.call("ftnAllWeaponMod", args("page", 1))).size());
    }

    @Test
    public void commentsOfOneObject() {
        WarframeComments mine = new WarframeComments();
        mine.setComment_object("Excalibur");
        mine.setComment("strong");
        WarframeComments other = new WarframeComments();
        other.setComment_object("Mesa");
        save(mine, other);

        List<Map<String, Object>> comments = (List) host.call("ftnWfComment", args("name", "Excalibur"));
        assertEquals(1, comments.size());
        assertEquals("strong", comments.get(0).get("comment"));
    }

    @Test
    public void nightwaveAndUpdateArePushedInRankOrder() {
        BBNightWave second = new BBNightWave();
        second.setRank(2);
        second.setReward_en("Forma");
        BBNightWave first = new BBNightWave();
        first.setRank(1);
        first.setReward_en("Credits");
        BBAppUpdate update = new BBAppUpdate();
        update.setVersion(" 2.0 ");
        update.setOtherVersion("1.9");
        update.setNeedUpdateV2(true);
        update.setQq("123456");
        // The rank-2 reward is saved before the rank-1 one, so a list that came back in insertion
        // order would fail the check below.
        save(second, first, update);

        host.send("ftnNightwave", null);
        List<Map<String, Object>> rewards = (List) host.push("ntfNightwaveData");
        assertEquals("Credits", rewards.get(0).get("en"));
        // The rank comes back as the string "1", not as an int.
        assertEquals("1", rewards.get(0).get("rank"));
        host.send("ftnUpdate", null);
        Map<String, Object> pushed = (Map) host.push("ntfUpdateData");
        // The stored version has spaces around it; the push is expected to carry it trimmed.
        assertEquals("2.0", pushed.get("version"));
        assertEquals(true, pushed.get("needUpdate"));
        // ftnUpdate also stores the row's qq number in WFUtil.qqNumber, which the login refusal
        // message in the user tests reads.
        assertEquals("123456", WFUtil.qqNumber);
    }

    @Test
    public void announcementsRewardAndPromoCodes() {
        // nothing stored yet: the calls still answer, empty
        assertEquals(0, ((Map) host.call("ftnReward", null)).size());
        // An empty promo code table still answers an empty list rather than nothing.
        assertEquals(0, ((List) host.call("ftnPromocode", null)).size());

        BBAnnounceBean announce = new BBAnnounceBean();
        announce.setDesc("maintenance");
        announce.setImportant(true);
        BBRewardBean reward = new BBRewardBean();
        reward.setCanAliXor(true);
        DBPromocodeBean promocode = new DBPromocodeBean();
        promocode.setCode("FREEDOM");
        save(announce, reward, promocode);

        Map<String, Object> first = ((List<Map<String, Object>>) host.call("ftnAnnounce", null)).get(0);
        assertEquals("maintenance", first.get("desc"));
        assertEquals(true, first.get("isImportant"));
        assertEquals(true, ((Map) host.call("ftnReward", null)).get("canAliXor"));
        assertEquals("FREEDOM", ((List<Map<String, Object>>) host.call("ftnPromocode", null)).get(0).get("code"));
    }

    @Test
    public void shawzinSongIsUploadedListedAndReported() {
        // The upload answers with a map whose code is the string "200".
        Map<String, Object> saved = (Map) host.call("ftnUploadShawzing", args("title", "Tune", "code", "5ABC"));
        assertEquals("200", saved.get("code"));
        Map<String, Object> song = ((List<Map<String, Object>>) host.call("ftnShawzing", null)).get(0);
        assertEquals("5ABC", song.get("code"));

        // type "1" sends the report to the Shawzin table; the song's objId from the listing names
        // the row that gets the reporting user.
        host.send("ftnReport", args("type", "1", "reports", "u2", "objId", song.get("objId")));
        song = ((List<Map<String, Object>>) host.call("ftnShawzing", null)).get(0);
        assertEquals("u2", song.get("reports"));
    }

    @Test
    public void modBuildIsUploadedListedForItsUserAndLiked() {
        // name_en, rank and rarity describe one mod; the same map serves as special, aura and the
        // only normal mod.
        Map<String, Object> mod = args("name_en", "Serration", "rank", 10, "rarity", "rare");
        Object uploaded = host.call("ftnUploadMod", args("type", 0, "upload_user", "u1", "mod_builder_object", "Excalibur",
                "title", "slash", "desc", "d", "special", mod, "aura", mod, "normals", Collections.singletonList(mod)));
        assertEquals(true, uploaded);
        Map<String, Object> build = ((List<Map<String, Object>>) host.call("ftnUserUploadMod", args("type", 0, "userId", "u1"))).get(0);
        // other_mods comes back as a JSON string in which the mod's name_en is stored under the
        // key "name".
        assertTrue(((String) build.get("other_mods")).contains("\"name\":\"Serration\""));

        // Liking adds u2 to zan_users, which the next ftnMod listing is expected to show.
        host.send("ftnZanMod", args("type", "0", "objId", build.get("objId"), "zan_users", "u2"));
        assertEquals("u2", ((List<Map<String, Object>>) host.call("ftnMod", args("type", 0, "name", "Excalibur"))).get(0).get("zan_users"));
    }

    @Test
    public void feedbackIsSaved() {
        host.send("ftnFeedback", args("title", "crash", "desc", "on start", "type", "bug", "email", "a@b.com"));
        List<Feedback> saved = new ArrayList<>();
        // Queries the Feedback table directly, because ftnFeedback sends no answer to wait on.
        new BmobQuery<Feedback>().findObjects(new FindListener<Feedback>() {
            @Override
            public void done(List<Feedback> list, BmobException e) {
                saved.addAll(list);
            }
        });
        ChannelHost.waitFor(() -> !saved.isEmpty());
        assertEquals("crash", saved.get(0).getTitle());
    }

    @Test
    public void md5OfTheSign() {
        // The answer is expected as a lowercase hex digest, 32 characters long, of the sign's
        // text.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", host.call("ftnMd5", args("sign", "abc")));
    }

    @Test
    public void payOpensThePayScreen() {
        host.send("ftnPay", null);
        // ftnPay answers nothing; its effect is the intent it starts from the host activity.
        assertEquals(CommonPayActivity.class.getName(),
                shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remindersAreAddedToTheAppsCalendarAndDeletedByTitle() {
        ShadowContentResolver calendar = shadowOf(host.activity.getContentResolver());
        // A one-row calendar cursor with id 7 stands for the calendar the call finds, which the
        // event's CALENDAR_ID must then carry.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        calendar.setCursor(Calendars.CONTENT_URI, calendars);
        // start and end are epoch milliseconds one hour apart, and ago is the reminder's lead time
        // in minutes.
        host.send("ftnOpenVoidTraderRemind", args("title", "虚空商人来临", "desc", "Baro", "start", 1700000000000L,
                "end", 1700003600000L, "ago", 30, "interval", ""));
        // The first insert is the event and the second its reminder, whose MINUTES is the 30 from
        // ago.
        ContentValues event = calendar.getInsertStatements().get(0).getContentValues();
        assertEquals("虚空商人来临", event.getAsString(Events.TITLE));
        assertEquals(7L, (long) event.getAsLong(Events.CALENDAR_ID));
        assertEquals(30, (int) calendar.getInsertStatements().get(1).getContentValues().getAsInteger(Reminders.MINUTES));

        host.send("ftnCloseVoidTraderRemind", null);
        host.send("ftnCloseCetusRemind", null);
        // Three deletes in total are expected from the two close calls; the first selects by the
        // void trader title.
        assertEquals(3, calendar.getDeleteStatements().size());
        assertArrayEquals(new String[]{"虚空商人来临"}, calendar.getDeleteStatements().get(0).getSelectionArgs());
    }
}
