/*
 * Builds a kitgun from the first row of each of its three part lists, reaching the kitgun screen
 * through the module screen's kitgun button. It checks the summed stats, including a special case
 * between one chamber and one loader, and the grip's echo damage. The sums are checked under the
 * default locale and again under a comma-decimal one.
 */
package dys.com.warframe.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;

import dys.com.warframe.R;

import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchKitgunActivityTest {

    /** Fills each of the three slots with its first row. */
    private static RecyclerView kitgunWithFirstParts() {
        // The kitgun screen is opened with the intent the module screen starts, so it receives
        // whatever extras that screen sets.
        Activity module = Robolectric.buildActivity(SearchModuleWeaponActivity.class).setup().get();
        module.findViewById(R.id.search_module_weapon_kitgun).performClick();
        Intent intent = shadowOf(module).getNextStartedActivity();
        SearchKitgunActivity kitgun = Robolectric.buildActivity(SearchKitgunActivity.class, intent).setup().get();
        RecyclerView rcy = kitgun.findViewById(R.id.kitgun_rcy);
        int[] slots = {R.id.kitgun_header_layout1, R.id.kitgun_header_layout2, R.id.kitgun_header_layout3};
        for (int slot : slots) {
            // Each slot header opens the chooser list, and the first row is then tapped to fill
            // that slot.
            rcy.findViewById(slot).performClick();
            // Catchmoon, Brash, Thunderdrum
            tapRow((RecyclerView) kitgun.findViewById(R.id.search_kitgun_choose_rcy), 0);
        }
        // The stats list is returned so callers can read every text it shows.
        return rcy;
    }

    @Test
    public void chamberAndLoaderSumWithTheirSpecialCaseAndTheGripsEcho() {
        List<String> shown = texts(kitgunWithFirstParts());
        // crit 8 - 2 - 4 and status 10 + 4 + 7 (Catchmoon with Thunderdrum), reload 1.0 + 0.5,
        // then Brash's echo for Catchmoon: damage 6
        for (String value : new String[]{"Shotgun Sidearm", "2.0%", "21.0%", "1.5", "123", "2.50"}) {
            assertTrue(value + " in " + shown, shown.contains(value));
        }
        // The echo value is the last text in the list.
        assertEquals("6", shown.get(shown.size() - 1));
    }

    @Test
    public void aCommaDecimalLocaleSumsTheSpecialCaseToo() {
        Locale locale = Locale.getDefault();
        // In this locale numbers are written with a decimal comma, so this checks that the
        // special-case sum still shows as 21.0%.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertTrue(texts(kitgunWithFirstParts()).contains("21.0%"));
        } finally {
            // The previous default is restored even if the assertion fails, so later tests run in
            // their usual locale.
            Locale.setDefault(locale);
        }
    }
}
