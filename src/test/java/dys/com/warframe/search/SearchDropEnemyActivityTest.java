/*
 * Checks the enemy drop screen. The mod export is fetched when it opens, and a name search lists
 * that enemy's mods from the mod tables. Tapping a mod shows its detail view, and switching to the
 * second filter searches the blueprint tables instead.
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
public class SearchDropEnemyActivityTest {

    @Test
    public void anEnemysModsOpenTheModAndTheFiltersPickTheTable() throws Exception {
        // Bodies in request order: the mod export fetched at start, then the enemy mod tables,
        // then the enemy blueprint tables.
        MockWebServer server = serve(SearchDropModActivityTest.MODS,
                "{\"enemyModTables\":[{\"enemyName\":\"Grineer Lancer\",\"mods\":[{\"_id\":\"m1\",\"modName\":\"Serration\",\"rarity\":\"Uncommon\",\"chance\":\"2.5\"}]},"
                        + "{\"enemyName\":\"Corpus Crewman\",\"mods\":[]}]}",
                "{\"enemyBlueprintTables\":[{\"enemyName\":\"Grineer Lancer\",\"items\":[{\"_id\":\"i1\",\"itemName\":\"Forma Blueprint\",\"rarity\":\"Rare\",\"chance\":\"1.5\"}]}]}");
        SearchDropEnemyActivity enemy = Robolectric.buildActivity(SearchDropEnemyActivity.class).setup().get();
        // The export is requested as soon as the activity is set up, before any search.
        assertEquals("/MobileExport/Manifest/ExportUpgrades.json", server.takeRequest().getPath());

        ((EditText) enemy.findViewById(R.id.enemy_drop_edit)).setText("lancer");
        enemy.findViewById(R.id.enemy_drop_search).performClick();
        final RecyclerView rows = enemy.findViewById(R.id.drop_enemy_rcy);
        waitFor(() -> texts(rows).size() > 0);
        assertEquals("/data/enemyModTables.json", server.takeRequest().getPath());
        // Only the entry matching "lancer" is shown: its name first, then the mod and its chance
        // 2.5 as 2.5%, with one decimal.
        assertEquals("[Grineer Lancer, Serration, 2.5%]", texts(rows).toString());
        // Position 1 is the Serration row, after the enemy name at 0.
        tapRow(rows, 1);
        View detail = enemy.findViewById(R.id.enemyDetailView);
        assertEquals(View.VISIBLE, detail.getVisibility());
        // The detail's name matches the export entry for modName Serration.
        assertEquals("Serration", ((TextView) detail.findViewById(R.id.mod_alert_name)).getText().toString());

        // filter2 changes which table is searched, and a new search must be started for it to
        // apply.
        enemy.findViewById(R.id.enemy_drop_filter2).performClick();
        enemy.findViewById(R.id.enemy_drop_search).performClick();
        waitFor(() -> texts(rows).contains("1.5%"));
        assertEquals("/data/enemyBlueprintTables.json", server.takeRequest().getPath());
        // The blueprint table's item and its 1.5 chance replace the mod rows.
        assertEquals("[Grineer Lancer, Forma Blueprint, 1.5%]", texts(rows).toString());
        server.shutdown();
    }
}
