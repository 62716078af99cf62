/*
 * Tests the drop search screen against a mock server. The first test covers a search started from
 * an extra, ten-row pages loaded on pull-up until the data runs out, a row tap that searches that
 * row's place, and the jump to price search. The second types Chinese text and checks the
 * suggested tag and the English query sent.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import dys.com.warframe.R;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.pullUp;
import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchDropActivityTest {

    /** The drops API's answer: n rows, at "Place 0" .. "Place n-1". */
    static String rows(int n) {
        // Builds the JSON array by hand, putting the comma before every element but the first.
        StringBuilder body = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            // Every row has the same item and a 5.5 chance, so only the place tells the rows
            // apart.
            body.append(i == 0 ? "" : ",").append("{\"item\":\"Forma Blueprint\",\"place\":\"Place ").append(i)
                    .append("\",\"chance\":\"5.5\",\"rarity\":\"Rare\"}");
        }
        return body.append("]").toString();
    }

    @Test
    public void dropTextIsSearchedAndRowsComeTenAtATime() throws Exception {
        // The first search is answered with 25 rows and the later row-tap search with one.
        MockWebServer server = serve(rows(25), rows(1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDropActivity.class).putExtra("dropText", "Forma Blueprint");
        SearchDropActivity drop = Robolectric.buildActivity(SearchDropActivity.class, intent).setup().get();
        final ListView list = drop.findViewById(R.id.drop_listView);
        waitFor(() -> list.getAdapter() != null);
        // The extra "Forma Blueprint" is sent as "forma bp", lower-cased and shortened, then
        // URL-encoded.
        assertEquals("/drops/search/forma%20bp", server.takeRequest().getPath());
        // Only the first page of ten of the 25 rows is shown.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(texts(list).contains("5.50%"));

        View refresh = drop.findViewById(R.id.drop_refresh_layout);
        // Each pull-up adds up to ten rows: 10, then 20, then the last 5 make 25.
        pullUp(refresh);
        waitFor(() -> list.getAdapter().getCount() == 20);
        pullUp(refresh);
        waitFor(() -> list.getAdapter().getCount() == 25);
        // A fourth pull finds nothing left and shows the no-more-data toast.
        pullUp(refresh);
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());

        // a row's place is searched again
        list.performItemClick(list.getChildAt(3), 3, 3);
        // Position 3 holds "Place 3", so it is sent as "place%203".
        assertEquals("/drops/search/place%203", server.takeRequest().getPath());
        waitFor(() -> list.getAdapter().getCount() == 1);

        drop.findViewById(R.id.drop_to_price).performClick();
        Intent price = shadowOf(drop).getNextStartedActivity();
        assertEquals(SearchPriceActivity.class.getName(), price.getComponent().getClassName());
        // The price screen gets the last searched text, "Place 3", not the original extra.
        assertEquals("Place 3", price.getStringExtra("priceText"));
        server.shutdown();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseTextOffersCandidatesAndSearchesTheEnglishName() throws Exception {
        MockWebServer server = serve("[]");
        SearchDropActivity drop = Robolectric.buildActivity(SearchDropActivity.class).setup().get();
        ((EditText) drop.findViewById(R.id.search_drop_edit)).setText("地球");
        drop.findViewById(R.id.drop_search).performClick();
        // The tag layout shows a prompt text and the typed name as a candidate.
        assertEquals("[  你可能要找：, 地球  ]", texts(drop.findViewById(R.id.drop_tag_layout)).toString());
        // The query sent is the English name in lower case.
        assertEquals("/drops/search/earth", server.takeRequest().getPath());

        final TextView desc = drop.findViewById(R.id.search_drop_descTv);
        // The empty array leaves the description showing search_fail.
        waitFor(() -> desc.getText().toString().equals(drop.getString(R.string.search_fail)));
        server.shutdown();
    }
}
