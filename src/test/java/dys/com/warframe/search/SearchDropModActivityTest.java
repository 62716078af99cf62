/*
 * Checks the mod drop screen. The mod export is fetched on open, and a mod name search lists the
 * enemies dropping it. Tapping the header row shows the mod's detail, and a name not in the served
 * data ends with search_fail and a hidden list.
 */
package dys.com.warframe.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dys.com.warframe.R;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchDropModActivityTest {

    /**
     * A one-mod export, also used by SearchDropEnemyActivityTest, so it is package-visible rather
     * than private.
     */
    static final String MODS = "{\"ExportUpgrades\":[{\"name\":\"Serration\",\"type\":\"PRIMARY\",\"rarity\":\"UNCOMMON\","
            + "\"polarity\":\"AP_ATTACK\",\"fusionLimit\":10,\"description\":[\"+15% Damage\"]}]}";

    @Test
    public void enemiesDroppingAModAreListedAndItsHeaderOpensTheMod() throws Exception {
        String locations = "{\"modLocations\":[{\"modName\":\"Serration\",\"enemies\":[{\"enemyName\":\"Grineer Lancer\","
                + "\"enemyModDropChance\":\"3.5\",\"rarity\":\"Uncommon\",\"chance\":\"2.5\"}]}]}";
        // The export comes first, then the same locations body for each of the two searches.
        MockWebServer server = serve(MODS, locations, locations);
        SearchDropModActivity mod = Robolectric.buildActivity(SearchDropModActivity.class).setup().get();
        assertEquals("/MobileExport/Manifest/ExportUpgrades.json", server.takeRequest().getPath());

        EditText edit = mod.findViewById(R.id.mod_drop_edit);
        edit.setText("serration");
        mod.findViewById(R.id.mod_drop_search).performClick();
        final RecyclerView rows = mod.findViewById(R.id.mod_drop_rcy);
        waitFor(() -> texts(rows).size() > 0);
        assertEquals("/data/modLocations.json", server.takeRequest().getPath());
        // Here chance 2.5 is shown as the drop and enemyModDropChance 3.5 as the appearance, each
        // with two decimals.
        assertEquals("[Serration, Grineer Lancer, 掉落:2.50%, 出现:3.50%]", texts(rows).toString());

        // Row 0 is the mod name header, and tapping it opens the detail view.
        tapRow(rows, 0);
        View detail = mod.findViewById(R.id.modDetailView);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("Serration", ((TextView) detail.findViewById(R.id.mod_alert_name)).getText().toString());

        edit.setText("Vitality");
        mod.findViewById(R.id.mod_drop_search).performClick();
        final TextView desc = mod.findViewById(R.id.mod_drop_descTv);
        // Vitality is not in the served locations, so the search fails.
        waitFor(() -> desc.getText().toString().equals(mod.getString(R.string.search_fail)));
        // Here the RecyclerView itself is hidden, not an enclosing layout.
        assertEquals(View.GONE, rows.getVisibility());
        server.shutdown();
    }
}
