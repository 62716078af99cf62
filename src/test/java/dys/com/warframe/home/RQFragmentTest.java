/*
 * Checks that the invasion fragment lists only invasions whose completion lies strictly between 0
 * and 100. It shows both sides' progress and the defender's reward.
 */
package dys.com.warframe.home;

import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import dys.com.warframe.R;
import dys.com.warframe.Screens;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RQFragmentTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Builds one invasion JSON with a fixed Grineer attacker offering "0cr" and a Corpus defender
     * offering "3x Fieldron"; only node and completion vary.
     */
    private static String invasion(String node, double completion) {
        return "{\"node\":\"" + node + "\",\"completion\":" + completion + ",\"attackingFaction\":\"Grineer\","
                + "\"defendingFaction\":\"Corpus\",\"attackerReward\":{\"asString\":\"0cr\"},"
                + "\"defenderReward\":{\"asString\":\"3x Fieldron\"}}";
    }

    /** Only invasions under way (0 < completion < 100) are listed. */
    @Test
    public void onlyInvasionsUnderWayAreListed() throws Exception {
        // Completions 0, 37.5 and 100 cover both excluded bounds and one case inside.
        server = Screens.serve("/pc/invasions", "[" + invasion("Waiting (Earth)", 0) + ","
                + invasion("Fighting (Mars)", 37.5) + "," + invasion("Done (Venus)", 100) + "]");
        ListView list = Screens.host(new RQFragment()).findViewById(R.id.rq_listView);

        List<String> row = Screens.rows(list);
        assertEquals(1, list.getCount());
        // 37.5 gives "37.50%" for one side and 100 − 37.5 = "62.50%" for the other; the
        // zero-credit attacker reward does not appear as text.
        assertEquals(Arrays.asList("Fighting (Mars)", "37.50%", "62.50%", "", "", "", "3x Fieldron"), row);
        assertFalse(row.contains("0cr"));
    }
}
