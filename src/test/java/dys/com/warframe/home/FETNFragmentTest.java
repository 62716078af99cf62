/*
 * Checks the Solaris United bounty fragment, which reads syndicate missions and the vallis cycle
 * from a mock server. It shows the Solaris jobs under a header carrying a cycle image and the eta,
 * and reloads on the kupdate_data broadcast. The second reply is swapped in through Screens.bodies
 * before that broadcast, so the same server answers the reload with the new data.
 */
package dys.com.warframe.home;

import android.content.Intent;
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
public class FETNFragmentTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Warm or cold, the Solaris United bounties, and after an update without them, "No Jobs". */
    @Test
    public void solarisBountiesAndColdAreShownUntilTheyEnd() throws Exception {
        // Of the reply only the Solaris United entry feeds the list, and isWarm false goes with
        // the cold1 image checked below.
        server = Screens.serve("/pc/syndicateMissions", "[{\"syndicate\":\"Solaris United\",\"eta\":\"2h 10m 3s\","
                + "\"jobs\":[{\"type\":\"Spy\",\"enemyLevels\":[10,30],\"standingStages\":[300],\"rewardPool\":[\"Toroid\"]}]}]",
                "/pc/vallisCycle", "{\"isWarm\":false}");
        ListView list = Screens.host(new FETNFragment()).findViewById(R.id.frtn_listView);

        // Level bounds 10 and 30 are joined into one range line, while standing and the reward
        // pool each give their own text.
        assertEquals(Arrays.asList("Spy", "敌人等级:10-30", "300", "Toroid"), Screens.rows(list));
        ImageView header = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.sj_header_img);
        // The image is set only once the cycle reply is handled, so the test waits for it before
        // checking its resource.
        Screens.waitFor(() -> header.getDrawable() != null);
        assertEquals(R.mipmap.cold1, shadowOf(header.getDrawable()).getCreatedFromResId());
        // The eta "2h 10m 3s" shows uppercased and without its seconds.
        assertEquals(Arrays.asList("索拉里斯联盟", "2H 10M"), Screens.texts(list.getAdapter().getView(0, null, list)));

        // The new reply holds only an Ostrons entry, so no Solaris jobs remain and the header row
        // shows "No Jobs".
        Screens.bodies.put("/pc/syndicateMissions", "[{\"syndicate\":\"Ostrons\",\"eta\":\"1h\",\"jobs\":[]}]");
        list.getContext().sendBroadcast(new Intent("kupdate_data"));
        Screens.waitFor(() -> Screens.texts(list.getAdapter().getView(0, null, list)).contains("No Jobs"));
    }
}
