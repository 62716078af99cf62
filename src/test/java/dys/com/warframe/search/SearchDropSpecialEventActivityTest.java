/*
 * Checks the special-event drop screen, which downloads one rewards file on start and shows each
 * tab's objective from it. In the second case nothing is served, so the download fails, and
 * tapping a tab must still yield an empty list.
 */
package dys.com.warframe.search;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dys.com.warframe.R;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchDropSpecialEventActivityTest {

    @Test
    public void eachTabShowsItsEventsRewardsArbitrationsByRotation() throws Exception {
        // Two objectives: the first tab is expected to show only the nightmare rewards, and the
        // fifth tab only the arbitration rewards.
        MockWebServer server = serve("{\"transientRewards\":["
                + "{\"objectiveName\":\"Nightmare Mode Rewards\",\"rewards\":[{\"itemName\":\"Vitality\",\"rarity\":\"Common\",\"chance\":12.5}]},"
                + "{\"objectiveName\":\"Arbitrations\",\"rewards\":[{\"itemName\":\"Endo\",\"rotation\":\"C\",\"rarity\":\"Common\",\"chance\":7}]}]}");
        SearchDropSpecialEventActivity event = Robolectric.buildActivity(SearchDropSpecialEventActivity.class).setup().get();
        final ListView list = event.findViewById(R.id.special_award_listView);
        // The first tab fills once the download finishes, and its one row is the nightmare reward.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("/data/transientRewards.json", server.takeRequest().getPath());
        assertEquals("[Vitality, 12.50%]", texts(list).toString());

        event.findViewById(R.id.special_award_btn5).performClick();
        waitFor(() -> texts(list).contains("7.00%"));
        // Arbitration rewards carry a rotation, which is shown as a prefix to the item name.
        assertEquals("[C 轮：Endo, 7.00%]", texts(list).toString());
        event.findViewById(R.id.special_award_btn3).performClick();
        // No objective in this response matches the third tab, so its list is empty.
        assertEquals(0, list.getAdapter().getCount());
        server.shutdown();
    }

    @Test
    public void aTabTappedAfterAFailedDownloadShowsNothing() throws Exception {
        // No bodies are queued, so the request fails.
        MockWebServer server = serve();
        SearchDropSpecialEventActivity event = Robolectric.buildActivity(SearchDropSpecialEventActivity.class).setup().get();
        final View loading = event.findViewById(R.id.drop_special_load_layout);
        // The loading layout hides once the failure is handled, and only then is a tab tapped.
        waitFor(() -> !loading.isShown());
        event.findViewById(R.id.special_award_btn2).performClick();
        assertEquals(0, ((ListView) event.findViewById(R.id.special_award_listView)).getAdapter().getCount());
        server.shutdown();
    }
}
