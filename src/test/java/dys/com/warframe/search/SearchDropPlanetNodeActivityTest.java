/*
 * Walks the planet node drop screen. A search with nothing chosen shows a prompt. Picking the
 * Earth tag and its first node fetches that node's reward file and shows the rewards grouped by
 * rotation. A second search answered with empty rewards fails and hides the result panel.
 */
package dys.com.warframe.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
public class SearchDropPlanetNodeActivityTest {

    @Test
    public void aPlanetsNodeShowsItsRewardsByRotation() throws Exception {
        // The first body is a Survival node whose rotations arrive B before A; the second is an
        // empty rewards object for the later search.
        MockWebServer server = serve("{\"gameMode\":\"Survival\",\"rewards\":{\"B\":[{\"itemName\":\"Neo S2 Relic\",\"rarity\":\"Rare\",\"chance\":5}],"
                + "\"A\":[{\"itemName\":\"Endo\",\"rarity\":\"Common\",\"chance\":12.345}]}}", "{\"rewards\":{}}");
        SearchDropPlanetNodeActivity planet = Robolectric.buildActivity(SearchDropPlanetNodeActivity.class).setup().get();
        final TextView desc = planet.findViewById(R.id.planet_node_descTv);
        planet.findViewById(R.id.planet_node_search).performClick();
        // No planet or node is chosen yet, so the description asks for one, and no request is
        // sent, since the first request taken later is the node's.
        assertEquals(planet.getString(R.string.search_relic_alert2), desc.getText().toString());

        ViewGroup tags = planet.findViewById(R.id.planet_node_tag_layout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Tags are matched on trimmed text, so padding around a name does not stop the match.
            if (((TextView) tags.getChildAt(i)).getText().toString().trim().equals("Earth")) {
                tags.getChildAt(i).performClick();
            }
        }
        assertEquals("Earth", ((TextView) planet.findViewById(R.id.planet_title)).getText().toString());
        planet.findViewById(R.id.node_layout).performClick();
        RecyclerView nodes = planet.findViewById(R.id.node_btm_rcy);
        // Earth lists four nodes, and the first is Coba.
        assertEquals(4, nodes.getAdapter().getItemCount());
        tapRow(nodes, 0);
        // Choosing a node closes the bottom node picker.
        assertEquals(View.GONE, planet.findViewById(R.id.node_btm_layout).getVisibility());
        final View rows = planet.findViewById(R.id.planet_btm_rcy);
        waitFor(() -> texts(rows).size() > 0);
        // The request path is built from the planet and node names.
        assertEquals("/data/missionRewards/Earth/Coba.json", server.takeRequest().getPath());
        assertEquals("Coba(Earth)", ((TextView) planet.findViewById(R.id.planet_btm_name)).getText().toString());
        assertEquals("生存", ((TextView) planet.findViewById(R.id.planet_btm_type)).getText().toString());
        // Rotations are listed A before B though B was served first; 12.345 rounds to 12.35% and 5
        // becomes 5.00%.
        assertEquals("[轮A, Endo, 12.35%, 轮B, Neo S2 Relic, 5.00%]", texts(rows).toString());

        // The same node is searched again, and the empty rewards body makes it fail.
        planet.findViewById(R.id.planet_node_search).performClick();
        waitFor(() -> desc.getText().toString().equals(planet.getString(R.string.search_fail)));
        // Failure hides the whole bottom result layout.
        assertEquals(View.GONE, planet.findViewById(R.id.planet_btm_layout).getVisibility());
        server.shutdown();
    }
}
