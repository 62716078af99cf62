/*
 * Hosts the conclave challenges fragment with two served challenges, then checks each row's texts
 * and whether the mode icon is visible.
 */
package dys.com.warframe.home;

import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class WXMYFragmentTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** A known mode shows its icon; another keeps the icon's place empty. */
    @Test
    public void conclaveChallengesAreListedWithTheirModeIcon() throws Exception {
        // Both etas are negative, so each row ends with the expired label; Lunaro has an icon and
        // Any Mode does not.
        server = Screens.serve("/pc/conclaveChallenges", "["
                + "{\"description\":\"Lunaro Victor\",\"asString\":\"Win 3 matches\",\"eta\":\"-1m\",\"mode\":\"Lunaro\"},"
                + "{\"description\":\"Mercenary\",\"asString\":\"Get 10 kills\",\"eta\":\"-1m\",\"mode\":\"Any Mode\"}]");
        ListView list = Screens.host(new WXMYFragment()).findViewById(R.id.listView);

        // Each challenge gives three texts: its description, its asString and the time label.
        assertEquals(Arrays.asList("Lunaro Victor", "Win 3 matches", "已过期", "Mercenary", "Get 10 kills", "已过期"),
                Screens.rows(list));
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.topImage).getVisibility());
        // INVISIBLE rather than GONE keeps the icon's space in the row.
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.topImage).getVisibility());
    }
}
