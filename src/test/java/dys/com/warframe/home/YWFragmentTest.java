/*
 * Hosts the void fissures fragment with a single served fissure, then checks its row texts and the
 * colour of its time text.
 */
package dys.com.warframe.home;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
public class YWFragmentTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void fissuresAreListedAndAnExpiredOneShowsRed() throws Exception {
        // An eta of -2m puts the fissure in the past.
        server = Screens.serve("/pc/fissures", "[{\"node\":\"Hepit (Void)\",\"missionType\":\"Capture\","
                + "\"tier\":\"Lith\",\"tierNum\":1,\"eta\":\"-2m\"}]");
        ListView list = Screens.host(new YWFragment()).findViewById(R.id.listView);

        // The title joins tier and mission type with " - ", and the node is shown as served.
        assertEquals(Arrays.asList("Lith - Capture", "Hepit (Void)", "已过期"), Screens.rows(list));
        View row = list.getAdapter().getView(0, null, list);
        // The expired time text is drawn in Color.RED.
        assertEquals(Color.RED, ((TextView) row.findViewById(R.id.yw_timeTv)).getCurrentTextColor());
    }
}
