/*
 * Hosts the syndicate fragment against a mock server that answers the syndicate-missions and
 * Cetus-cycle paths. It then checks the bounty rows, the day icon and the shortened time left.
 */
package dys.com.warframe.home;

import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import dys.com.warframe.R;
import dys.com.warframe.Screens;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SJFragmentTest {
    /**
     * Set by the test and shut down after it.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** The Ostrons bounties, their time left without seconds, and the sun by day. */
    @Test
    public void ostronBountiesAndDayAreShown() throws Exception {
        // Two syndicates are served, but the expected rows hold only the Ostrons job, so the
        // Solaris United entry is left out.
        server = Screens.serve("/pc/syndicateMissions", "[{\"syndicate\":\"Solaris United\",\"eta\":\"9h\",\"jobs\":[]},"
                + "{\"syndicate\":\"Ostrons\",\"eta\":\"1h 5m 30s\",\"jobs\":[{\"type\":\"Capture the Grineer\","
                + "\"enemyLevels\":[5,15],\"standingStages\":[100,200],\"rewardPool\":[\"Endo\",\"Kuva\"]}]}]",
                "/pc/cetusCycle", "{\"isDay\":true}");
        ListView list = Screens.host(new SJFragment()).findViewById(R.id.sj_listView);

        // Row texts are the job type, the enemy level range 5-15, the two standing stages with an
        // empty text between them, then each reward in the pool.
        assertEquals(Arrays.asList("Capture the Grineer", "敌人等级:5-15", "100", "", "200", "Endo", "Kuva"),
                Screens.rows(list));
        ImageView header = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.sj_header_img);
        // The header image is set later than the rows, so the check waits until a drawable is
        // present.
        Screens.waitFor(() -> header.getDrawable() != null);
        assertEquals(R.mipmap.sun1, shadowOf(header.getDrawable()).getCreatedFromResId());
        // The eta "1h 5m 30s" is shown as "1H 5M": the seconds are dropped and the letters
        // upper-cased.
        assertEquals("1H 5M", Screens.texts(list.getAdapter().getView(0, null, list)).get(1));
    }
}
