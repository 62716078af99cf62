/*
 * Checks the alerts fragment, which fetches /<platform>/alerts from a mock server. It lists each
 * alert's node, type, level range and reward. It reloads on a platform broadcast, on the
 * kupdate_data broadcast and on a pull to refresh. The second test serves nothing and reads each
 * request in turn with takeRequest, so paths must be checked in the order the reloads happen.
 */
package dys.com.warframe.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dys.com.warframe.R;
import dys.com.warframe.Screens;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JBFragmentTest {
    /**
     * One alert whose fields become the row's node, type, the 10 to 20 level range and the
     * reward's asString.
     */
    private static final String ALERTS = "[{\"eta\":\"1h 5m\",\"mission\":{\"node\":\"Olympus (Mars)\",\"type\":\"Exterminate\","
            + "\"minEnemyLevel\":10,\"maxEnemyLevel\":20,\"faction\":\"Grineer\",\"reward\":{\"asString\":\"Orokin Catalyst\"}}}]";
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void alertsOfTheStoredPlatformAreListed() throws Exception {
        server = Screens.serve("/pc/alerts", ALERTS);
        FragmentActivity activity = Screens.host(new JBFragment());

        List<String> row = Screens.rows((ListView) activity.findViewById(R.id.listView));
        assertTrue(row.containsAll(Arrays.asList("Olympus (Mars)", "Exterminate", "敌人等级: 10-20", "奖励:Orokin Catalyst")));
    }

    /** The API names xbox "xb1" and ns "swi"; a pull reloads with the stored platform. */
    @Test
    public void platformBroadcastUpdateAndPullReloadFromTheMappedPath() throws Exception {
        server = Screens.serve();
        FragmentActivity activity = Screens.host(new JBFragment());
        // With nothing stored, the first load uses pc; takeRequest waits up to five seconds for
        // it.
        assertEquals("/pc/alerts", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        activity.sendBroadcast(new Intent("dys.com.wareframe.PLATFORM").putExtra("platform", "xbox"));
        // Waits for the reload so that takeRequest reads the second request, not a stale one.
        Screens.waitFor(() -> server.getRequestCount() == 2);
        assertEquals("/xb1/alerts", server.takeRequest().getPath());

        // Writes "ns" straight into the "platType" preferences; kupdate_data carries no platform,
        // so the next path shows the stored value being read and mapped to swi.
        activity.getSharedPreferences("platType", 0).edit().putString("platform", "ns").commit();
        activity.sendBroadcast(new Intent("kupdate_data"));
        Screens.waitFor(() -> server.getRequestCount() == 3);
        assertEquals("/swi/alerts", server.takeRequest().getPath());

        // A pull to refresh reloads with the same stored platform.
        Screens.pull(activity.findViewById(R.id.refreshLayout));
        Screens.waitFor(() -> server.getRequestCount() == 4);
        assertEquals("/swi/alerts", server.takeRequest().getPath());
    }
}
