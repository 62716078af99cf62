/*
 * Tests the mods screen against a local server that serves an ExportUpgrades manifest built by
 * serveMods. The activity splits the mods into fourteen pages by type, in the order of TYPES, and
 * sets the pager's adapter once done, so each test waits for it. The first test reads each page's
 * "modList" argument. The second taps the primary weapon tab, reads card texts, toggles the
 * default-max button, and follows a card's WIKI button and the search button.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import dys.com.warframe.R;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.common.CommonWebActivity;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.started;
import static dys.com.warframe.Screens.tap;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static dys.com.warframe.Screens.withText;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DBModsActivityTest {

    /**
     * Builds one mod's JSON; a null type is written as JSON null rather than a quoted string, so a
     * typeless mod can be served. Every mod shares the same rarity, polarity and a fusion limit of
     * 10.
     */
    private static String mod(String name, String type, String description) {
        return "{\"name\":\"" + name + "\",\"type\":" + (type == null ? "null" : "\"" + type + "\"")
                + ",\"rarity\":\"UNCOMMON\",\"polarity\":\"AP_ATTACK\",\"description\":[\"" + description + "\"],\"fusionLimit\":10}";
    }

    /**
     * The type of each of the fourteen pages, in page order; index 2 is PRIMARY.
     */
    private static final String[] TYPES = {"WARFRAME", "AURA", "PRIMARY", "SECONDARY", "MELEE", "STANCE", "ARCHWING",
            "ARCH-GUN", "ARCH-MELEE", "SENTINEL", "KUBROW", "KAVAT", "HELMINTH CHARGER", "---"};

    /**
     * Serves one mod per type named "Mod <TYPE>", then any extra mods, then two that fit no page:
     * Typeless with a null type and Odd with type OTHER. Each entry is followed by a comma and the
     * last one closes the array, so the JSON stays valid whatever extras are given.
     */
    private static MockWebServer serveMods(String... extra) throws Exception {
        StringBuilder body = new StringBuilder("{\"ExportUpgrades\":[");
        for (String type : TYPES) {
            body.append(mod("Mod " + type, type, "x")).append(',');
        }
        for (String json : extra) {
            body.append(json).append(',');
        }
        body.append(mod("Typeless", null, "x")).append(',').append(mod("Odd", "OTHER", "x")).append("]}");
        return serve("/MobileExport/Manifest/ExportUpgrades.json", body.toString());
    }

    @Test
    public void modsSplitIntoTheFourteenTypePagesInOrder() throws Exception {
        MockWebServer server = serveMods();
        DBModsActivity activity = Robolectric.buildActivity(DBModsActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.mods_view_pager);
        waitFor(() -> pager.getAdapter() != null);

        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(14, adapter.getCount());
        for (int i = 0; i < 14; i++) {
            List<String> names = new ArrayList<>();
            ArrayList<ModBean> page = adapter.getItem(i).getArguments().getParcelableArrayList("modList");
            for (ModBean bean : page) {
                names.add(bean.getName());
            }
            // a mod with no type, or a type of no page, is on none
            assertEquals("[Mod " + TYPES[i] + "]", names.toString());
        }
        server.shutdown();
    }

    @Test
    public void aTypeTabShowsItsCardsTheDefaultSwitchesToMaxAndACardOpensTheWiki() throws Exception {
        MockWebServer server = serveMods(mod("Serration", "PRIMARY", "+15% Damage"), mod("Heavy Caliber", "PRIMARY", "+15% Damage, -5% Accuracy"));
        DBModsActivity activity = Robolectric.buildActivity(DBModsActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.mods_view_pager);
        waitFor(() -> pager.getAdapter() != null);
        // Once the list is loaded, the centre image is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.mods_center_img).getVisibility());

        // The tab titled 主武器 is page 2, PRIMARY.
        tap(activity.findViewById(R.id.mods_magic_indicator), "主武器");
        assertEquals(2, pager.getCurrentItem());
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        // Each card reads its name, its type, an optional level line, numbered description lines
        // and its WIKI, price and drop buttons; here only Serration shows a level. The filler
        // mods' "1. x" lines are stripped before comparing.
        assertEquals("[Mod PRIMARY, PRIMARY, WIKI, 价格, 掉落, Serration, PRIMARY, 等级:0, 1. +15% Damage, WIKI, 价格, 掉落, "
                + "Heavy Caliber, PRIMARY, 1. +15% Damage, -5% Accuracy, WIKI, 价格, 掉落]", texts(page).toString().replace("1. x, ", ""));

        // default max: max lines where Mod.json has them, the mod's own lines elsewhere
        activity.findViewById(R.id.mods_default).performClick();
        idle();
        assertEquals("默认满级", ((TextView) activity.findViewById(R.id.mods_default)).getText().toString());
        List<String> shown = texts(page);
        // Offsets count from the card's name: +1 is the type, +2 the level line, +3 the first
        // description line; the "满级:10" label matches the served fusionLimit of 10.
        assertEquals("满级:10", shown.get(shown.indexOf("Serration") + 2));
        // The max-rank text differs from the served "+15% Damage", so it comes from the max lines
        // rather than from the reply.
        assertEquals("1. +165% Damage", shown.get(shown.indexOf("Serration") + 3));
        // Heavy Caliber has no level line, so its description stays at offset 2 and unchanged.
        assertEquals("1. +15% Damage, -5% Accuracy", shown.get(shown.indexOf("Heavy Caliber") + 2));

        ((View) withText(page, "Serration").getParent().getParent()).findViewById(R.id.mods_wiki).performClick();
        Intent wiki = started(activity);
        assertEquals(CommonWebActivity.class.getName(), wiki.getComponent().getClassName());
        assertEquals("https://warframe.fandom.com/wiki/Serration", wiki.getStringExtra("url"));

        activity.findViewById(R.id.mods_search).performClick();
        assertEquals(DBModsSearchActivity.class.getName(), started(activity).getComponent().getClassName());
        server.shutdown();
    }
}
