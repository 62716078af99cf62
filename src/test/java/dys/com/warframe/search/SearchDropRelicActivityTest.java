/*
 * Drives the relic lookup screen against a local mock server. A search without a tier is refused
 * with a prompt. Then a tier chosen from a dialog and the typed name build the download path, and
 * the parsed rewards are checked row by row. Last, the drop button hands the relic on to the drop
 * search screen.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dys.com.warframe.R;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static dys.com.warframe.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchDropRelicActivityTest {

    @Test
    public void aRelicsRewardsShowByRefinementWithVaultedMarks() throws Exception {
        // One relic with two refinements: Intact has two rewards and Radiant has one, so the list
        // must show a header for each refinement followed by its rewards.
        MockWebServer server = serve("{\"tier\":\"Meso\",\"name\":\"B1\",\"rewards\":{"
                + "\"Intact\":[{\"itemName\":\"Soma Prime Barrel\",\"rarity\":\"Uncommon\",\"chance\":11},{\"itemName\":\"Forma Blueprint\",\"rarity\":\"Common\",\"chance\":25.33}],"
                + "\"Radiant\":[{\"itemName\":\"Forma Blueprint\",\"rarity\":\"Common\",\"chance\":16.67}]}}");
        SearchDropRelicActivity relic = Robolectric.buildActivity(SearchDropRelicActivity.class).setup().get();
        TextView desc = relic.findViewById(R.id.drop_relic_descTv);
        ((EditText) relic.findViewById(R.id.relic_name)).setText("b1");
        relic.findViewById(R.id.relic_search).performClick();
        // The name alone is not enough, so the description switches to the choose-a-tier prompt.
        assertEquals("请选择层级", desc.getText().toString());

        relic.findViewById(R.id.relic_tier_layout).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "前纪").performClick();
        relic.findViewById(R.id.relic_search).performClick();
        final View rows = relic.findViewById(R.id.relic_rcy);
        // The download is asynchronous, so the rows are read only once at least one exists.
        waitFor(() -> texts(rows).size() > 0);
        // The path is built from the chosen tier and the typed name: the dialog's Chinese tier
        // becomes Meso and the lowercase b1 becomes B1.
        assertEquals("/data/relics/Meso/B1.json", server.takeRequest().getPath());
        assertEquals(relic.getString(R.string.search_desc6), desc.getText().toString());
        assertEquals("Meso B1 遗物", ((TextView) relic.findViewById(R.id.relic_type)).getText().toString());
        assertEquals(View.VISIBLE, relic.findViewById(R.id.relic_put).getVisibility());
        // Chances are printed with two decimals, so 11 becomes 11.00%. Names appear translated,
        // and the vaulted mark follows only the Soma row.
        assertEquals("[Intact, 索玛 Prime枪管, 已入库, 11.00%, Forma 蓝图, 25.33%, Radiant, Forma 蓝图, 16.67%]", texts(rows).toString());

        relic.findViewById(R.id.relic_drop).performClick();
        Intent drop = shadowOf(relic).getNextStartedActivity();
        assertEquals(SearchDropActivity.class.getName(), drop.getComponent().getClassName());
        // The extra carries tier and name joined by a space, as the title shows them without its
        // suffix.
        assertEquals("Meso B1", drop.getStringExtra("dropText"));
        server.shutdown();
    }
}
