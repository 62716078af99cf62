/*
 * Checks the zaw builder, reached the way users reach it, through the zaw card on the module
 * weapon screen. Each part is picked by tapping a header slot and then a row in the chooser list
 * that slot opens. The first test checks the summed stats, the gild comparison and the two-handed
 * grip change. The second saves a build to the "kzaw_house" list store, finds it in the house
 * screen, opens its detail and deletes it with a long press.
 */
package dys.com.warframe.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import dys.com.warframe.R;
import dys.com.warframe.utils.ListDataSaveUtil;

import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchZawActivityTest {

    /** The module screen's zaw card opens the builder; the strike, grip and link rows are tapped. */
    private static SearchZawActivity zawWithParts(int strike, int grip, int link) {
        // Uses the intent the module card starts, so the builder gets the same extras it would in
        // the app.
        Activity module = Robolectric.buildActivity(SearchModuleWeaponActivity.class).setup().get();
        module.findViewById(R.id.search_module_weapon_zaw).performClick();
        Intent intent = shadowOf(module).getNextStartedActivity();
        SearchZawActivity zaw = Robolectric.buildActivity(SearchZawActivity.class, intent).setup().get();
        choose(zaw, R.id.zaw_header_layout1, strike);
        choose(zaw, R.id.zaw_header_layout2, grip);
        choose(zaw, R.id.zaw_header_layout3, link);
        return zaw;
    }

    /**
     * Taps the header slot inside zaw_rcy to open the part list, then taps the given row of
     * search_zaw_choose_rcy.
     */
    private static void choose(SearchZawActivity zaw, int slot, int row) {
        RecyclerView rcy = zaw.findViewById(R.id.zaw_rcy);
        rcy.findViewById(slot).performClick();
        tapRow((RecyclerView) zaw.findViewById(R.id.search_zaw_choose_rcy), row);
    }

    @Test
    public void statsSumThePartsAndTwoHandedGripsRaiseDamage() {
        // Dokrahm (36 damage, slash 0.8) + Peye (single, -4) + Jai (0)
        SearchZawActivity zaw = zawWithParts(0, 0, 0);
        RecyclerView rcy = zaw.findViewById(R.id.zaw_rcy);
        List<String> shown = texts(rcy);
        // Each value must equal a whole text view in the list; 32.0 is 36 + (-4) + 0, and 25.6 is
        // 32.0 x 0.8.
        for (String value : new String[]{"Sword", "32.0", "0.983", "25.6", "64.0", "68.6", "128.0"}) {
            assertTrue(value + " in " + shown, shown.contains(value));
        }

        // Gilding shows each stat as "before > after": 32.0 becomes 38.0, and the slash share 25.6
        // becomes 30.4, which is 38.0 x 0.8.
        rcy.findViewById(R.id.zaw_gild_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(rcy).contains("32.0   >   38.0"));
        assertTrue(texts(rcy).contains("25.6   >   30.4"));

        // Laka is two-handed: the strike's Heavy Blade, (36 + 7) x 1.7
        choose(zaw, R.id.zaw_header_layout2, 1);
        shown = texts(rcy);
        assertTrue(shown.toString(), shown.contains("Heavy Blade"));
        // 73.1 is 43 x 1.7, and the gilded 83.3 is (43 + 6) x 1.7, so the gild stays on and adds
        // the same 6 after the grip changes.
        assertTrue(shown.toString(), shown.contains("73.1   >   83.3"));
    }

    @Test
    public void savedBuildIsListedOpenedAndDeleted() {
        SearchZawActivity zaw = zawWithParts(0, 0, 0);
        RecyclerView rcy = zaw.findViewById(R.id.zaw_rcy);
        rcy.findViewById(R.id.zaw_save_layout).performClick();
        ((EditText) zaw.findViewById(R.id.zaw_save_edit)).setText("My zaw");
        zaw.findViewById(R.id.zaw_save_alert_ok).performClick();
        // A new ListDataSaveUtil reads the same store, showing the build was persisted and not
        // only held in memory.
        ListDataSaveUtil store = new ListDataSaveUtil(zaw, "kzaw_house");
        assertEquals("My zaw", store.getZawHouseList("kzaw_house").get(0).getName());

        rcy.findViewById(R.id.zaw_house_layout).performClick();
        Intent intent = shadowOf(zaw).getNextStartedActivity();
        // The house screen is built from the intent the builder started, so it sees what the
        // builder passed.
        SearchZawHouseActivity house = Robolectric.buildActivity(SearchZawHouseActivity.class, intent).setup().get();
        RecyclerView list = house.findViewById(R.id.zaw_house_rcy);
        assertTrue(texts(list).contains("My zaw"));

        tapRow(list, 0);
        intent = shadowOf(house).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(WeaponZawHouseDetailActivity.class, intent).setup().get();
        List<String> shown = texts(detail.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.contains("My zaw") && shown.contains("Sword") && shown.contains("128.0"));

        // A long press opens a confirmation dialog, and the build is removed only once its submit
        // button is clicked.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commom_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(list).contains("My zaw"));
        // The deletion must reach the stored list as well as the on-screen rows.
        assertTrue(store.getZawHouseList("kzaw_house").isEmpty());
    }
}
