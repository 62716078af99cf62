/*
 * Checks the screen that lists every order of one component, opened the way the price screen opens
 * it: with the component and the item's path name. One helper loads four orders, one for each
 * pairing of buying or selling with online or offline. Another helper reads the player names of
 * the rows shown. The tests cover the request and its platform header, copying a name, the
 * explanation panel and the two-way platinum sort. They also cover the buyer, seller, online and
 * offline filters, which combine with each other and clear when tapped again.
 */
package dys.com.warframe.search;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import dys.com.warframe.R;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static dys.com.warframe.search.SearchPriceActivityTest.TIME;
import static dys.com.warframe.search.SearchPriceActivityTest.order;
import static dys.com.warframe.search.SearchPriceActivityTest.orders;
import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchPriceMoreActivityTest {

    /**
     * Set by open and used by the tests to read the recorded request and to shut the server down.
     */
    private MockWebServer server;

    /** The More screen for Loki Prime Chassis, as SearchPriceActivity opens it, with four orders loaded. */
    private SearchPriceMoreActivity open() throws Exception {
        // The empty items string gives an empty set list, since only the orders matter here. A
        // status of ingame counts as online in the filters below.
        server = serve(orders("", order("BuyOn", "buy", "ingame", 30, TIME), order("BuyOff", "buy", "offline", 10, TIME),
                order("SellOn", "sell", "online", 20, TIME), order("SellOff", "sell", "offline", 40, TIME)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPriceMoreActivity.class)
                .putExtra("component", "Chassis").putExtra("name", "loki_prime_chassis");
        SearchPriceMoreActivity more = Robolectric.buildActivity(SearchPriceMoreActivity.class, intent).setup().get();
        final ListView list = more.findViewById(R.id.search_price_listView);
        // Waits for all four rows, so callers start from a full list.
        waitFor(() -> list.getChildCount() == 4);
        return more;
    }

    /** The players of the rows shown, top to bottom. */
    private static String players(SearchPriceMoreActivity more) {
        // Idling first lets the list redraw after a click before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = more.findViewById(R.id.search_price_listView);
        List<String> names = new ArrayList<>();
        // Only the children that are laid out are read, and the tall screen qualifier is what lets
        // all four rows be laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.search_price_more_item_name)).getText().toString());
        }
        return names.toString();
    }

    @Test
    public void everyOrderOfTheComponentIsListedForTheChosenPlatform() throws Exception {
        // The stored platform ns must reach the market as the header value switch.
        RuntimeEnvironment.getApplication().getSharedPreferences("platType", 0).edit().putString("platform", "ns").commit();
        SearchPriceMoreActivity more = open();
        RecordedRequest request = server.takeRequest();
        assertEquals("/v1/items/loki_prime_chassis/orders?include=item", request.getPath());
        assertEquals("switch", request.getHeader("Platform"));
        // The title joins the component extra with the buyers-and-sellers label.
        assertEquals("Chassis-买家 & 卖家", ((TextView) more.findViewById(R.id.searh_price_more_title)).getText().toString());
        // Without a sort, the rows keep response order.
        assertEquals("[BuyOn, BuyOff, SellOn, SellOff]", players(more));

        ListView list = more.findViewById(R.id.search_price_listView);
        // Tapping a row copies its player name.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("SellOn", ((ClipboardManager) more.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        View explain = more.findViewById(R.id.search_price_explain_layout);
        more.findViewById(R.id.explain_tv).performClick();
        assertEquals(View.VISIBLE, explain.getVisibility());
        more.findViewById(R.id.search_price_ok).performClick();
        // The panel hides after an animation, so main-looper time is advanced before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, explain.getVisibility());
        server.shutdown();
    }

    @Test
    public void filtersPairBuyerOrSellerWithOnlineOrOfflineAndResetThePlatinumSort() throws Exception {
        SearchPriceMoreActivity more = open();
        TextView sort = more.findViewById(R.id.sort_btn);
        // The first click sorts by platinum ascending: BuyOff 10, SellOn 20, BuyOn 30, SellOff 40.
        sort.performClick();
        assertEquals("[BuyOff, SellOn, BuyOn, SellOff]", players(more));
        assertEquals("价格从低到高", sort.getText().toString());
        sort.performClick();
        // The second click reverses the order to descending.
        assertEquals("[SellOff, BuyOn, SellOn, BuyOff]", players(more));

        more.findViewById(R.id.buyer_btn).performClick();
        assertEquals("[BuyOn, BuyOff]", players(more));
        // Choosing the buyer filter resets the sort label to default and restores response order.
        assertEquals("默认排序", sort.getText().toString());
        more.findViewById(R.id.online_btn).performClick();
        // Buyer plus online keeps BuyOn, whose ingame status counts as online.
        assertEquals("[BuyOn]", players(more));
        more.findViewById(R.id.offline_btn).performClick();
        // Online and offline exclude each other, so choosing offline replaces online.
        assertEquals("[BuyOff]", players(more));
        more.findViewById(R.id.seller_btn).performClick();
        // Switching to seller keeps the offline filter.
        assertEquals("[SellOff]", players(more));
        more.findViewById(R.id.offline_btn).performClick();
        // Tapping the active offline filter again clears it, which leaves both sellers.
        assertEquals("[SellOn, SellOff]", players(more));
        more.findViewById(R.id.online_btn).performClick();
        assertEquals("[SellOn]", players(more));
        more.findViewById(R.id.seller_btn).performClick();
        more.findViewById(R.id.online_btn).performClick();
        // Tapping seller and then online again clears both filters, so all four orders show.
        assertEquals("[BuyOn, BuyOff, SellOn, SellOff]", players(more));
        server.shutdown();
    }
}
