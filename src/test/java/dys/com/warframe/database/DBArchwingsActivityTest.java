/*
 * Tests the archwing screen against a mock server that serves the warframe export. The screen is
 * expected to keep only the tagged archwing entries, show them as cards, cache the parsed list and
 * link to the wiki. If the export is an error page, the screen is expected to stay empty.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dys.com.warframe.R;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.utils.ListDataSaveUtil;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.started;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBArchwingsActivityTest {

    @Test
    public void theArchwingsOfTheFrameExportShowAsCardsWithTheirAbilities() throws Exception {
        // The export holds one plain frame and one entry whose name carries the "<ARCHWING>" tag.
        // Only the tagged entry is expected on screen, with the tag stripped so it reads
        // "Elytron".
        MockWebServer server = serve("/MobileExport/Manifest/ExportWarframes.json", "{\"ExportWarframes\":["
                + "{\"name\":\"Excalibur\",\"description\":\"A frame.\",\"health\":100,\"shield\":100,\"armor\":225,\"power\":100},"
                + "{\"name\":\"<ARCHWING> Elytron\",\"description\":\"Heavy ordnance.\",\"health\":300,\"shield\":250,\"armor\":150,\"power\":120}]}");
        DBArchwingsActivity activity = Robolectric.buildActivity(DBArchwingsActivity.class).setup().get();
        final View cards = activity.findViewById(R.id.archwings_cardView);
        // Loading runs off the main thread, so the test polls until the card has any text before
        // it checks the content.
        waitFor(() -> texts(cards).size() > 0);

        // The stats appear in export order: health 300, shield 250, armor 150, power 120. The two
        // ability names and descriptions that follow are not in the export, so the app must supply
        // them itself.
        assertEquals("[1, Elytron, Heavy ordnance., 300, 250, 150, 120, 爆裂弹头, 发射一枚大威力导弹。, 推进冲刺, 向前冲刺并撞击敌人。]",
                texts(cards).toString());
        // The center view is hidden once data is shown. The error test below expects it to stay
        // visible when loading fails.
        assertEquals(View.GONE, activity.findViewById(R.id.archwings_center).getVisibility());
        // The parsed list is expected to be stored under the "kcache_archwings" key, with the
        // English name kept as it arrived.
        assertEquals("Elytron", new ListDataSaveUtil(RuntimeEnvironment.getApplication(), "kcache_archwings")
                .getArchwingsList("kcache_archwings").get(0).getName());

        activity.findViewById(R.id.archwings_wiki).performClick();
        Intent wiki = started(activity);
        assertEquals(CommonWebActivity.class.getName(), wiki.getComponent().getClassName());
        assertEquals("https://warframe.fandom.com/wiki/Archwing", wiki.getStringExtra("url"));
        server.shutdown();
    }

    @Test
    public void anErrorPageInsteadOfTheExportLeavesTheScreenEmpty() throws Exception {
        // The body is HTML rather than JSON, so parsing the export has to fail.
        MockWebServer server = serve("/MobileExport/Manifest/ExportWarframes.json", "<html><body>Service Unavailable</body></html>");
        DBArchwingsActivity activity = Robolectric.buildActivity(DBArchwingsActivity.class).setup().get();
        // This blocks until the activity's request reaches the server. The sleep then gives the
        // background parse time to finish, and idle runs whatever it posted to the main looper
        // before the check.
        server.takeRequest();
        Thread.sleep(300);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.archwings_center).getVisibility());
        server.shutdown();
    }
}
