/*
 * Tests the sentinel screen against a mock server that serves both the sentinel export and the
 * upgrades export. Each sentinel card is expected to list its mods. Tapping a mod tag should open
 * a detail panel built from the upgrades export. An error page instead of the sentinel export is
 * expected to leave the empty-state view showing.
 */
package dys.com.warframe.database;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dys.com.warframe.R;
import dys.com.warframe.utils.ListDataSaveUtil;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.tap;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBSentinelActivityTest {

    @Test
    public void sentinelsShowAsCardsAndAModTagOpensThatMod() throws Exception {
        // Two exports are served: one sentinel, and one SENTINEL-type upgrade named Vacuum whose
        // description is a one-element array.
        MockWebServer server = serve("/MobileExport/Manifest/ExportSentinels.json", "{\"ExportSentinels\":["
                        + "{\"name\":\"Carrier\",\"description\":\"Collects loot.\",\"health\":50,\"shield\":60,\"armor\":20,\"power\":100}]}",
                "/MobileExport/Manifest/ExportUpgrades.json", "{\"ExportUpgrades\":[{\"name\":\"Vacuum\",\"type\":\"SENTINEL\","
                        + "\"rarity\":\"COMMON\",\"polarity\":\"AP_TACTIC\",\"description\":[\"Pulls in pickups.\"],\"fusionLimit\":3}]}");
        DBSentinelActivity activity = Robolectric.buildActivity(DBSentinelActivity.class).setup().get();
        final View cards = activity.findViewById(R.id.sentinel_cardView);
        waitFor(() -> texts(cards).size() > 0);

        // The card shows a translated name, "携带者", in place of "Carrier". It also shows "Ammo
        // Case", which appears in neither export, so the app must supply it.
        assertEquals("[1, 携带者, Collects loot., 50, 60, 20, 100, 技能, Vacuum, Ammo Case]", texts(cards).toString());
        // The cache under "kcache_sentinel" keeps the export's English name, not the translated
        // one shown on the card.
        assertEquals("Carrier", new ListDataSaveUtil(RuntimeEnvironment.getApplication(), "kcache_sentinel")
                .getSentinelList("kcache_sentinel").get(0).getName());

        // Tapping the Vacuum tag is expected to fill the detail alert from the upgrades export.
        // Each description line is numbered, so "Pulls in pickups." becomes "1. Pulls in
        // pickups.".
        tap(cards, "Vacuum");
        final View mod = activity.findViewById(R.id.sentinel_detail_alert);
        waitFor(() -> texts(mod).contains("1. Pulls in pickups."));
        assertEquals(View.VISIBLE, mod.getVisibility());
        server.shutdown();
    }

    @Test
    public void anErrorPageInsteadOfTheExportLeavesTheScreenEmpty() throws Exception {
        MockWebServer server = serve("/MobileExport/Manifest/ExportSentinels.json", "<html><body>Service Unavailable</body></html>");
        DBSentinelActivity activity = Robolectric.buildActivity(DBSentinelActivity.class).setup().get();
        // Two requests are awaited here, one for each export the screen asks for, before the empty
        // state is checked. The sleep and idle then let the failed parse post its result.
        server.takeRequest();
        server.takeRequest();
        Thread.sleep(300);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sentinel_center).getVisibility());
        server.shutdown();
    }
}
