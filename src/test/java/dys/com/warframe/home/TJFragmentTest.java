/*
 * Hosts the sortie fragment against two served paths, the sortie itself and a sorties data file.
 * It checks one variant's rows, the header texts, and that tapping the reward area opens
 * TJAwardActivity.
 */
package dys.com.warframe.home;

import android.support.v4.app.FragmentActivity;
import android.view.View;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TJFragmentTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the JSON for one sortie variant; only the node differs between the three.
     */
    private static String variant(String node) {
        return "{\"node\":\"" + node + "\",\"missionType\":\"Survival\",\"modifier\":\"Eximus Stronghold\"}";
    }

    @Test
    public void sortieShowsBossVariantsAndOpensItsRewards() throws Exception {
        // The negative eta of -1m makes the header show its expired label.
        server = Screens.serve("/pc/sortie", "{\"eta\":\"-1m\",\"boss\":\"Vor\",\"variants\":[" + variant("A (Mars)")
                + "," + variant("B (Venus)") + "," + variant("C (Earth)") + "]}",
                "/wf/data/sorties.json", "{\"Variants\":[{\"tileset\":\"X\"},{\"tileset\":\"Y\"},{\"tileset\":\"Z\"}]}");
        FragmentActivity activity = Screens.host(new TJFragment());
        ListView list = activity.findViewById(R.id.listView);

        List<String> rows = Screens.rows(list);
        // The second variant, B (Venus), fills rows 4 to 7, and its level range 65-80 does not
        // come from the served JSON.
        assertEquals(Arrays.asList("B (Venus)", "Survival", "Eximus Stronghold", "敌人等级 65-80"), rows.subList(4, 8));
        View header = list.getAdapter().getView(0, null, list);
        assertEquals(Arrays.asList("已过期", "BOSS - VOR", "奖励"), Screens.texts(header));
        // Waiting for both requests makes sure the sorties data fetch has happened before the
        // click.
        Screens.waitFor(() -> server.getRequestCount() == 2);

        header.findViewById(R.id.tj_awardLayout).performClick();
        assertEquals(TJAwardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
