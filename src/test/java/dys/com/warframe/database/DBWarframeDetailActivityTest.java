/*
 * Opens the frame detail screen with a frame passed as a Serializable extra and checks what it
 * shows from that frame, the cached frame list and the mod export served by a mock server. The
 * first test waits until the screen has fetched the four mods and written them to the mod cache.
 * It then checks stats, abilities, components, build cost, matching mods and related frames. The
 * second test covers the ability build, whose slots are filled from the fetched mods, and the
 * three buttons for patch history, wiki and drops.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBWarframesBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.search.SearchDropActivity;
import dys.com.warframe.utils.ListDataSaveUtil;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.started;
import static dys.com.warframe.Screens.tap;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A very tall screen so the whole scroll view is laid out and all its texts can be read at once;
 * with no locale qualifier, default resources apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DBWarframeDetailActivityTest {

    /**
     * buildTime is in seconds: 259200 / 3600 gives the 72 hours the screen shows.
     */
    private static final String EXCALIBUR = "{\"name\":\"Excalibur\",\"description\":\"A balanced fighter.\","
            + "\"passiveDescription\":\"Bonus with swords.\",\"health\":100,\"shield\":100,\"armor\":225,\"power\":100,"
            + "\"polarities\":[\"madurai\"],\"aura\":\"madurai\",\"abilities\":[{\"name\":\"Slash Dash\",\"description\":\"Dashes.\"}],"
            + "\"components\":[{\"name\":\"Neuroptics\",\"itemCount\":1,\"tradable\":false}],\"buildTime\":259200,"
            + "\"buildPrice\":25000,\"skipBuildTimePrice\":50,"
            + "\"patchlogs\":[{\"name\":\"Update 27\",\"date\":\"2019-03-01T12:00:00.000Z\",\"url\":\"https://example.org/u27\",\"changes\":\"Tuned.\"}]}";
    /**
     * Three WARFRAME mods and one AURA mod; Surging Dash names the Slash Dash ability.
     */
    private static final String MODS = "{\"ExportUpgrades\":["
            + "{\"name\":\"Surging Dash\",\"type\":\"WARFRAME\",\"rarity\":\"RARE\",\"polarity\":\"AP_ATTACK\",\"description\":[\"Slash Dash hits more.\"],\"fusionLimit\":3},"
            + "{\"name\":\"Energy Siphon\",\"type\":\"AURA\",\"rarity\":\"RARE\",\"polarity\":\"AP_POWER\",\"description\":[\"Energy regen.\"],\"fusionLimit\":5},"
            + "{\"name\":\"Intensify\",\"type\":\"WARFRAME\",\"rarity\":\"RARE\",\"polarity\":\"AP_ATTACK\",\"description\":[\"+5% Strength\"],\"fusionLimit\":5},"
            + "{\"name\":\"Flow\",\"type\":\"WARFRAME\",\"rarity\":\"RARE\",\"polarity\":\"AP_TACTIC\",\"description\":[\"+25% Energy\"],\"fusionLimit\":5}]}";

    /**
     * The detail screen reads its frame from the "bean" extra, put in through a Bundle.
     */
    private static DBWarframeDetailActivity open(DBWarframesBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBWarframeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(DBWarframeDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aFrameShowsItsDetailsATagOpensItsModAndARelatedFrameOpensThatFrame() throws Exception {
        // A second frame with armor 300, cached next to Excalibur so it shows as related.
        DBWarframesBean prime = JSON.parseObject("{\"name\":\"Excalibur Prime\",\"health\":100,\"shield\":100,\"armor\":300,\"power\":150}", DBWarframesBean.class);
        new ListDataSaveUtil(RuntimeEnvironment.getApplication(), "kcache_warframes").setDataList("kcache_warframes",
                Arrays.asList(JSON.parseObject(EXCALIBUR, DBWarframesBean.class), prime));
        final ListDataSaveUtil modCache = new ListDataSaveUtil(RuntimeEnvironment.getApplication(), "kcache_mod");
        MockWebServer server = serve("/MobileExport/Manifest/ExportUpgrades.json", MODS);
        DBWarframeDetailActivity activity = open(JSON.parseObject(EXCALIBUR, DBWarframesBean.class));
        // The mod fetch runs off the main thread; four cached mods means it has finished and the
        // mod views are filled.
        waitFor(() -> modCache.getModList("kcache_mod").size() == 4);
        View scroll = activity.findViewById(R.id.wfdetail_scrollview);

        List<String> shown = texts(scroll);
        // 不可交易 comes from tradable false on the component, and 300 is the related frame's armor.
        for (String text : new String[]{"Excalibur", "A balanced fighter.", "225", "Bonus with swords.", "Slash Dash", "Dashes.",
                "Neuroptics", "不可交易", "制造时间:72小时", "制造费用:25000", "Surging Dash", "Ability build", "Excalibur Prime", "300"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        tap(scroll, "Surging Dash");
        View mod = activity.findViewById(R.id.wf_detail_alert);
        assertEquals(View.VISIBLE, mod.getVisibility());
        // The mod detail numbers its description lines, starting at "1. ".
        assertTrue(texts(mod).toString(), texts(mod).contains("1. Slash Dash hits more."));

        tap(scroll, "Excalibur Prime");
        Intent intent = started(activity);
        assertEquals(DBWarframeDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping the related frame starts a new detail screen with that frame as its bean.
        assertEquals(prime.getName(), ((DBWarframesBean) intent.getSerializableExtra("bean")).getName());
        server.shutdown();
    }

    @Test
    public void aModBuildShowsItsSlotsAndTheButtonsOpenHistoryWikiAndDrops() throws Exception {
        MockWebServer server = serve("/MobileExport/Manifest/ExportUpgrades.json", MODS);
        // a frame missing from Warframe.json keeps the passive it came with
        DBWarframesBean ash = JSON.parseObject("{\"name\":\"Ash\",\"passiveDescription\":\"Bleeds last longer.\",\"abilities\":[]}", DBWarframesBean.class);
        assertTrue(texts(open(ash).findViewById(R.id.wfdetail_scrollview)).contains("Bleeds last longer."));

        DBWarframeDetailActivity activity = open(JSON.parseObject(EXCALIBUR, DBWarframesBean.class));
        // Tapping the label builds the slots, which are filled once the mods are fetched.
        tap(activity.findViewById(R.id.wfdetail_scrollview), "Ability build");
        final ViewGroup row2 = activity.findViewById(R.id.wf_simulation_layout2);
        // The second slot row gets its two mods only after the fetch, so the test waits for them.
        waitFor(() -> row2.getChildCount() == 2);
        // aura, the empty special slot, then the listed mods that exist, in list order
        assertEquals("[Ability build, Energy Siphon, , Intensify, Flow]", texts(activity.findViewById(R.id.wf_detail_mods_layout)).toString());
        tap(row2, "Flow");
        // Tapping a slot opens the same mod alert as the tags, showing Flow's numbered line.
        assertTrue(texts(activity.findViewById(R.id.wf_detail_alert)).contains("1. +25% Energy"));

        activity.findViewById(R.id.warframe_btn1).performClick();
        Intent history = started(activity);
        assertEquals(WeaponHistoryActivity.class.getName(), history.getComponent().getClassName());
        // History receives the whole frame under "wf_bean", patch logs included.
        assertEquals("Update 27", ((DBWarframesBean) history.getSerializableExtra("wf_bean")).getPatchlogs().get(0).getName());
        activity.findViewById(R.id.warframe_btn2).performClick();
        Intent wiki = started(activity);
        assertEquals(CommonWebActivity.class.getName(), wiki.getComponent().getClassName());
        // This wiki button opens the English fandom wiki with the frame name appended.
        assertEquals("https://warframe.fandom.com/wiki/Excalibur", wiki.getStringExtra("url"));
        activity.findViewById(R.id.warframe_btn3).performClick();
        Intent drop = started(activity);
        assertEquals(SearchDropActivity.class.getName(), drop.getComponent().getClassName());
        // The drop search gets the frame name under "dropText".
        assertEquals("Excalibur", drop.getStringExtra("dropText"));
        server.shutdown();
    }
}
