/*
 * Runs three searches on the blueprint drop screen, with the same served locations each time. The
 * first name is in the served data, the second is not but is still listed, and the third is found
 * nowhere, which must hide the list and show search_fail.
 */
package dys.com.warframe.search;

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
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchDropBlueprintActivityTest {

    /**
     * One blueprint, Ember, with a single enemy: blueprint chance 3.5 and item chance 100.
     */
    private static final String LOCATIONS = "{\"blueprintLocations\":[{\"itemName\":\"Ember\",\"blueprintName\":\"Ember Blueprint\",\"enemies\":"
            + "[{\"enemyName\":\"Grineer Lancer\",\"enemyBlueprintDropChance\":\"3.5\",\"enemyItemDropChance\":\"100\",\"rarity\":\"Rare\",\"chance\":\"100\"}]}]}";

    @Test
    public void blueprintsAreFoundOnlineThenInTheAssetElseTheSearchFails() throws Exception {
        // The same body is queued for each of the three searches.
        MockWebServer server = serve(LOCATIONS, LOCATIONS, LOCATIONS);
        SearchDropBlueprintActivity blueprint = Robolectric.buildActivity(SearchDropBlueprintActivity.class).setup().get();
        EditText edit = blueprint.findViewById(R.id.drop_bulueprint_edit);
        final View list = blueprint.findViewById(R.id.drop_blueprint_list_layout);
        final View rows = blueprint.findViewById(R.id.drop_blueprint_rcy);

        edit.setText("ember");
        blueprint.findViewById(R.id.drop_blueprint_search).performClick();
        waitFor(() -> texts(rows).contains("Grineer Lancer"));
        // The first search fetches blueprintLocations.json.
        assertEquals("/data/blueprintLocations.json", server.takeRequest().getPath());
        // Ember's row shows 3.5 as 3.50% and a "-" in the last place.
        assertEquals("[Ember, Grineer Lancer, 掉落:3.50%, -]", texts(rows).toString());

        edit.setText("dread");
        blueprint.findViewById(R.id.drop_blueprint_search).performClick();
        waitFor(() -> texts(rows).contains("Dread"));
        // Dread is absent from the served data yet listed with Stalker at 100.00% and 33.33%, so
        // it is read from somewhere other than the server.
        assertEquals("[Dread, Stalker, 掉落:100.00%, 出现:33.33%]", texts(rows).toString());

        edit.setText("Braton");
        blueprint.findViewById(R.id.drop_blueprint_search).performClick();
        final TextView desc = blueprint.findViewById(R.id.drop_blueprint_descTv);
        waitFor(() -> desc.getText().toString().equals(blueprint.getString(R.string.search_fail)));
        // A failed search hides the whole list layout.
        assertEquals(View.GONE, list.getVisibility());
        server.shutdown();
    }
}
