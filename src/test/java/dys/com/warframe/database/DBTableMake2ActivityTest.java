/*
 * Tests the syndicate table screen. It lists frames from the served frame list with two mods each,
 * shows a mod's detail from the served upgrade export, and filters the frames by syndicate tabs.
 * Rows are read through names, which joins each visible row's name in list form.
 */
package dys.com.warframe.database;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dys.com.warframe.R;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static dys.com.warframe.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h2000dp")
public class DBTableMake2ActivityTest {

    /**
     * Six frames, including Excalibur variants and Ash, of which only Excalibur, Rhino and Frost
     * get rows.
     */
    private static final String WARFRAMES = "[{\"name\":\"Excalibur\"},{\"name\":\"Excalibur Prime\"},{\"name\":\"Excalibur Umbra\"},"
            + "{\"name\":\"Ash\"},{\"name\":\"Rhino\"},{\"name\":\"Frost\"}]";
    /**
     * Upgrade export wrapped in an ExportUpgrades object; Ironclad Charge is the mod whose detail
     * the first test opens.
     */
    private static final String UPGRADES = "{\"ExportUpgrades\":[{\"name\":\"Serration\",\"rarity\":\"COMMON\",\"polarity\":\"AP_ATTACK\","
            + "\"type\":\"RIFLE\",\"fusionLimit\":10,\"description\":[\"+15% Damage\"]},{\"name\":\"Ironclad Charge\",\"rarity\":\"RARE\","
            + "\"polarity\":\"AP_ATTACK\",\"type\":\"WARFRAME\",\"fusionLimit\":3,\"description\":[\"Rhino Charge\"]}]}";

    @Test
    public void framesWithSyndicateModsAreListedAndATappedModShowsItsDetail() throws Exception {
        MockWebServer server = serve("/warframes", WARFRAMES, "/MobileExport/Manifest/ExportUpgrades.json", UPGRADES);
        DBTableMake2Activity make2 = Robolectric.buildActivity(DBTableMake2Activity.class).setup().get();
        final RecyclerView list = make2.findViewById(R.id.dbtable_make2_rcy);
        // Three rows from six frames; each row lists the frame name, then two mods with their name
        // and effect text.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("[Excalibur, 浪涌冲刺, 斩击冲刺：每命中一名敌人增加6连击数, 辐射终结, 致盲之光：致盲的敌人受到+200%处决伤害, "
                + "Rhino, 铁甲冲撞, 犀牛冲撞：每命中一名敌人增加50%护甲, 穿透咆哮, 犀牛咆哮：使1.5米内敌人受到穿刺伤害, "
                + "Frost, 寒冰球罩, 雪球：进入的敌人被冻结，最多冻结10名, 冰霜雪崩, 冰川雪崩：为友方提供冰甲，吸收伤害]", texts(list).toString());
        View rhino = list.getChildAt(1);
        // Compares the resource ids the two drawables were created from, so the Rhino row's first
        // icon must be meridian1.
        assertEquals(shadowOf(make2.getResources().getDrawable(R.mipmap.meridian1)).getCreatedFromResId(),
                shadowOf(((ImageView) rhino.findViewById(R.id.dbtable_item_pic1)).getDrawable()).getCreatedFromResId());

        ((View) withText(rhino, "铁甲冲撞").getParent()).performClick();
        final View mod = make2.findViewById(R.id.dbtable_make2_mod);
        // The detail fills in after the upgrade export arrives, so the test waits for a non-empty
        // name.
        waitFor(() -> ((TextView) mod.findViewById(R.id.mod_alert_name)).getText().length() > 0);
        assertEquals(View.VISIBLE, mod.getVisibility());
        assertEquals("铁甲冲撞", ((TextView) mod.findViewById(R.id.mod_alert_name)).getText().toString());
        server.shutdown();
    }

    @Test
    public void theSyndicateTabsFilterTheFramesWithOr() throws Exception {
        // Only the frame list is served, because the tab filter does not need the upgrade export.
        MockWebServer server = serve("/warframes", WARFRAMES);
        DBTableMake2Activity make2 = Robolectric.buildActivity(DBTableMake2Activity.class).setup().get();
        final RecyclerView list = make2.findViewById(R.id.dbtable_make2_rcy);
        waitFor(() -> list.getChildCount() == 3);

        make2.findViewById(R.id.tbmake2_tablayout5).performClick();
        idle();
        // Selecting tab 5 shows its underline and narrows the list to Excalibur and Rhino.
        assertEquals(View.VISIBLE, make2.findViewById(R.id.tbmake2_tabline5).getVisibility());
        assertEquals("[Excalibur, Rhino]", names(list));
        make2.findViewById(R.id.tbmake2_tablayout4).performClick();
        idle();
        // Tabs combine with OR: adding tab 4 brings Frost back, giving all three frames.
        assertEquals("[Excalibur, Rhino, Frost]", names(list));
        make2.findViewById(R.id.tbmake2_tablayout5).performClick();
        idle();
        assertEquals(View.GONE, make2.findViewById(R.id.tbmake2_tabline5).getVisibility());
        // Deselecting tab 5 hides its underline and leaves only tab 4's frames, Rhino and Frost.
        assertEquals("[Rhino, Frost]", names(list));
        server.shutdown();
    }

    /**
     * Joins the name text of each attached row as "[a, b]", matching List.toString.
     */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(R.id.dbtable_item_name)).getText());
        }
        return "[" + names + "]";
    }
}
