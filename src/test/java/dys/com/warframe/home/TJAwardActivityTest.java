/*
 * Serves two sortie rewards to the rewards screen, then checks the list texts and that the back
 * button finishes the activity.
 */
package dys.com.warframe.home;

import android.app.Activity;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import dys.com.warframe.R;
import dys.com.warframe.Screens;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TJAwardActivityTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** A melee riven at 2.00% is the Zaw riven, so it is named so. */
    @Test
    public void sortieRewardsAreListedAndBackCloses() throws Exception {
        // A melee riven with chance 2 is the case that gets the ZAW prefix, while Endo at 12.5
        // gets none.
        server = Screens.serve("/data/sortieRewards.json", "{\"sortieRewards\":["
                + "{\"itemName\":\"Melee Riven Mod\",\"rarity\":\"Rare\",\"chance\":2},"
                + "{\"itemName\":\"Endo\",\"rarity\":\"Common\",\"chance\":12.5}]}");
        Activity activity = Robolectric.buildActivity(TJAwardActivity.class).setup().get();

        // Chances are formatted with two decimals, so 2 becomes 2.00% and 12.5 becomes 12.50%,
        // each following its item name.
        assertEquals(Arrays.asList("ZAW Melee Riven Mod", "2.00%", "Endo", "12.50%"),
                Screens.rows((ListView) activity.findViewById(R.id.award_listView)));
        activity.findViewById(R.id.tjaward_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
