/*
 * Tests the relic table screen. An object is picked through DBTableMakeChooseActivity, its drops
 * are fetched from a mock server, and they become table rows of object, component and two relic
 * cells. The add helper skips the picker screen, answers the pending request directly and waits
 * for the loading view to hide. rows reads the screen's private list by reflection, so the tests
 * depend on that field name and on the object, component and relic bean nesting. Saving the table
 * needs the storage permission and writes one picture.
 */
package dys.com.warframe.database;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBTableMake1ComponBean;
import dys.com.warframe.bean.DBTableMake1ObjBean;
import dys.com.warframe.bean.DBTableMake1Relic;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.dialogText;
import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h2000dp")
public class DBTableMake1ActivityTest {

    /**
     * Builds one drop record as JSON; chance is a double, so 11 is written as 11.0.
     */
    private static String drop(String item, String place, double chance, String rarity) {
        return "{\"item\":\"" + item + "\",\"place\":\"" + place + "\",\"chance\":" + chance + ",\"rarity\":\"" + rarity + "\"}";
    }

    /** The table's rows as the object, component and the two relic cells, "|" between them. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(DBTableMake1Activity make1) throws Exception {
        // Reflection on the private field "list"; renaming that field breaks every assertion that
        // uses rows.
        Field field = DBTableMake1Activity.class.getDeclaredField("list");
        field.setAccessible(true);
        List<String> rows = new ArrayList<>();
        for (DBTableMake1ObjBean obj : (List<DBTableMake1ObjBean>) field.get(make1)) {
            for (DBTableMake1ComponBean compon : obj.getComponBeans()) {
                for (DBTableMake1Relic relic : compon.getRelics()) {
                    // An empty second cell prints as "null", which is how the expected strings
                    // mark a half-filled row.
                    rows.add(obj.getObj() + "|" + compon.getComponent() + "|" + relic.getRelic1() + "|" + relic.getRelic2());
                }
            }
        }
        return rows;
    }

    /** Taps add and answers the picker with this item, as DBTableMakeChooseActivity does. */
    private static void add(DBTableMake1Activity make1, String name) throws Exception {
        make1.findViewById(R.id.add_table_obj).performClick();
        ShadowActivity.IntentForResult request = shadowOf(make1).getNextStartedActivityForResult();
        // The reply carries the picked name and an image address, the two extras the picker
        // returns.
        shadowOf(make1).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("name", name).putExtra("wiki", "https://img/x.png"));
        final View loading = make1.findViewById(R.id.tablemake1_load_layout);
        // Drops are fetched off the main thread; the loading layout turning GONE marks the end of
        // that work.
        waitFor(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void aPickedWeaponGetsItsRelicsTabledAndTheTableIsSaved() throws Exception {
        // Paths and bodies alternate. Drops are served only at "soma%20p.", so the lookup is
        // expected to use the lowercased name with Prime shortened to "p.".
        MockWebServer server = serve(
                "/warframes", "[{\"name\":\"Ash\",\"wikiaThumbnail\":\"a\"},{\"name\":\"Volt Prime\",\"wikiaThumbnail\":\"v\"},"
                        + "{\"name\":\"Ash Prime\",\"wikiaThumbnail\":\"ap\"}]",
                "/weapons", "[{\"name\":\"Braton\",\"category\":\"Primary\",\"wikiaThumbnail\":\"b\"},"
                        + "{\"name\":\"Soma Prime\",\"category\":\"Primary\",\"wikiaThumbnail\":\"https://img/soma.png\"},"
                        + "{\"name\":\"Lex Prime\",\"category\":\"Secondary\",\"wikiaThumbnail\":\"l\"},"
                        + "{\"name\":\"Nikana Prime\",\"category\":\"Melee\",\"wikiaThumbnail\":\"n\"}]",
                "/drops/search/soma%20p.", "[" + drop("Soma Prime Barrel", "Neo S2 Relic (Flawless)", 11, "Uncommon") + "]");
        DBTableMake1Activity make1 = Robolectric.buildActivity(DBTableMake1Activity.class).setup().get();
        make1.findViewById(R.id.add_table_obj).performClick();
        ShadowActivity.IntentForResult request = shadowOf(make1).getNextStartedActivityForResult();
        // The pick is started for result with request code 101.
        assertEquals(101, request.requestCode);

        DBTableMakeChooseActivity choose = Robolectric.buildActivity(DBTableMakeChooseActivity.class, request.intent).setup().get();
        final RecyclerView grid = choose.findViewById(R.id.dbtable_make_choose_rcy);
        // Nine rows: three category headers and six Prime items. Ash and Braton are not offered,
        // and Ash Prime comes before Volt Prime although Volt Prime was served first.
        waitFor(() -> grid.getChildCount() == 9);
        assertEquals("[战甲, Ash Prime, Volt Prime, 主武器, 索玛 Prime, 副武器, 雷克斯 Prime, 近战, 侍刃 Prime]", texts(grid).toString());
        // Index 4 counts the headers: 0 战甲, 1 Ash Prime, 2 Volt Prime, 3 主武器, 4 索玛 Prime.
        tapRow(grid, 4);
        assertTrue(choose.isFinishing());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("Soma Prime", result.getStringExtra("name"));
        // The result carries the English name and the served wikiaThumbnail, not the Chinese label
        // that was tapped.
        assertEquals("https://img/soma.png", result.getStringExtra("wiki"));

        // Passing the result on starts the drop lookup for Soma Prime.
        shadowOf(make1).receiveResult(request.intent, Activity.RESULT_OK, result);
        waitFor(() -> rows(make1).size() == 1);
        // The single barrel drop gives one row, with its relic in the first cell and nothing in
        // the second.
        assertEquals("[Soma Prime|枪管|中纪 S2 [银]-已入库|null]", rows(make1).toString());

        // Granted before the tap, since saving writes into the public Pictures directory.
        shadowOf(make1.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        make1.findViewById(R.id.save_table_pic).performClick();
        assertEquals(make1.getString(R.string.save_screenshot_success), dialogText());
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        assertEquals(1, saved.length);
        // Exactly one picture is saved, named with the "table_" prefix.
        assertTrue(saved[0], saved[0].startsWith("table_"));
        server.shutdown();
    }

    @Test
    public void rowsKeepFlawlessRelicsPerComponentTwoARowAndObjectsAreCheckedBeforeTheyAreAdded() throws Exception {
        MockWebServer server = serve(
                "/drops/search/ash%20p.", "[" + drop("Ash Prime Systems Blueprint", "Lith S1 Relic (Flawless)", 20, "Uncommon")
                        + "," + drop("Ash Prime Systems Blueprint", "Neo V8 Relic (Intact)", 25.33, "Common")
                        + "," + drop("Ash Prime Blueprint", "Axi A1 Relic (Flawless)", 6, "Rare")
                        + "," + drop("Ash Prime Systems Blueprint", "Meso B1 Relic (Flawless)", 6, "Rare")
                        + "," + drop("Ash Prime Systems Blueprint", "Lith S1 Relic (Flawless)", 20, "Uncommon")
                        + "," + drop("Ash Prime Systems Blueprint", "Neo V8 Relic (Flawless)", 13, "Uncommon")
                        + "," + drop("Forma Blueprint", "Axi A1 Relic (Flawless)", 2, "Rare") + "]",
                "/drops/search/excalibur", "[]");
        DBTableMake1Activity make1 = Robolectric.buildActivity(DBTableMake1Activity.class).setup().get();
        add(make1, "Ash Prime");
        // Seven drops make three rows. The repeated Lith S1 record collapses into one, leaving
        // three Systems relics paired two per row. The blueprint's single relic fills one row, and
        // the Forma drop is left out.
        assertEquals("[Ash Prime|系统|古纪 S1 [铜]-已入库|前纪 B1 [金]-已入库, Ash Prime|系统|中纪 V8 [银]|null, "
                + "Ash Prime|蓝图|后纪 A1 [金]-已入库|null]", rows(make1).toString());

        add(make1, "Ash Prime");
        // Adding the same name again is refused with a dialog and no new rows.
        assertEquals("已经存在该对象，请选择不同的对象", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // A search with no drops shows the failure dialog and also leaves the table at three rows.
        add(make1, "Excalibur");
        assertEquals("网络连接失败；或此装备不包含可以制表的组件", dialogText());
        assertEquals(3, rows(make1).size());
        server.shutdown();
    }
}
