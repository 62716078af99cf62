/*
 * Checks the order search screen: suggestions filtered as the user types, and searches started
 * from the keyboard action or a tapped suggestion. It also checks the request path and platform
 * header, the price summary with and without the seller filter, the detail panel for one order,
 * and the web, wiki, help and advanced-search exits. The canned order bodies come from
 * SearchPriceActivityTest's orders, order and TIME helpers. The second test checks that a search
 * after a successful one clears the list.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import dys.com.warframe.R;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.common.SearchBarLayout;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static dys.com.warframe.search.SearchPriceActivityTest.TIME;
import static dys.com.warframe.search.SearchPriceActivityTest.order;
import static dys.com.warframe.search.SearchPriceActivityTest.orders;
import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchPriceOtherActivityTest {

    /**
     * Reads the text of a view by id; the cast fails if that id is not a TextView.
     */
    private static String text(SearchPriceOtherActivity other, int id) {
        return ((TextView) other.findViewById(id)).getText().toString();
    }

    @Test
    public void aTypedOrSuggestedItemsRecentOrdersArePricedFilteredAndDetailed() throws Exception {
        // Orders stamped with the current GMT time count as recent; "Old" is stamped TIME instead,
        // and the list is expected to hold only the other three.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+00:00'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String now = format.format(new Date());
        MockWebServer server = serve(orders("{\"en\":{\"item_name\":\"Primed Continuity\"},\"icon\":\"p.png\",\"trading_tax\":1000000}",
                order("Seller", "sell", "online", 50, now), order("Buyer", "buy", "offline", 3, now),
                order("Cheap", "sell", "ingame", 10, now), order("Old", "sell", "online", 999, TIME)), orders(""));
        // Written before the activity is built so it is read on startup; the stored "ns" is
        // expected to reach the server as the header value "switch".
        RuntimeEnvironment.getApplication().getSharedPreferences("platType", 0).edit().putString("platform", "ns").commit();
        SearchPriceOtherActivity other = Robolectric.buildActivity(SearchPriceOtherActivity.class).setup().get();
        SearchBarLayout bar = other.findViewById(R.id.price_searchBarlayout);
        bar.getEditor().setText("PRIMED");
        // Idling the main looper lets the editor's text watcher filter suggestions before the list
        // is read; "PRIMED" matches despite the case.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Primed 持久力]", texts(other.findViewById(R.id.price_filter_rcy)).toString());

        // the Chinese name typed as listed, capitals and all, is looked up by its English name
        bar.getEditor().setText("Primed 持久力");
        bar.getEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecordedRequest request = server.takeRequest();
        // The request uses the English name, lowercased with underscores, even though the Chinese
        // display name was typed.
        assertEquals("/v1/items/primed_continuity/orders?include=item", request.getPath());
        assertEquals("switch", request.getHeader("Platform"));
        final ListView list = other.findViewById(R.id.search_price_listView);
        waitFor(() -> list.getChildCount() == 3);
        // Over all orders the max is 50 and the min is the buy order's 3; the credits field shows
        // the item's trading_tax.
        assertEquals("[50, 3, 30, 1000000 现金]", "[" + text(other, R.id.price_max) + ", " + text(other, R.id.price_min) + ", "
                + text(other, R.id.price_reference) + ", " + text(other, R.id.user_credits_txt) + "]");
        other.findViewById(R.id.seller_btn).performClick();
        // The seller filter drops the buy order, so the min becomes the sell price 10 while max
        // and reference stay 50 and 30.
        assertEquals("[50, 10, 30]", "[" + text(other, R.id.price_max) + ", " + text(other, R.id.price_min) + ", "
                + text(other, R.id.price_reference) + "]");

        // Only the two sell orders remain as list rows after the filter.
        waitFor(() -> list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(other.findViewById(R.id.price_btm).isShown());
        assertEquals("[Cheap, Primed 持久力, 标价:10, 卖家, 在线, 库存:3]", texts(other.findViewById(R.id.price_btm_inner)).subList(0, 6).toString());
        // Only the year prefix of the order time is compared, so the check holds whatever format
        // follows it.
        assertTrue(text(other, R.id.price_last_seen).startsWith("最近查看:" + now.substring(0, 4)));
        other.findViewById(R.id.price_btm_wm).performClick();
        Intent market = shadowOf(other).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), market.getComponent().getClassName());
        assertEquals("https://warframe.market", market.getStringExtra("url"));

        // a suggestion picked is searched, and its wiki page opened
        bar.getEditor().setText("雕塑");
        RecyclerView filter = other.findViewById(R.id.price_filter_rcy);
        tapRow(filter, 0);
        assertEquals("/v1/items/ayatan_anasa_sculpture/orders?include=item", server.takeRequest().getPath());
        // Waiting for the loading overlay to hide ensures the search finished before the wiki link
        // is used.
        waitFor(() -> !other.findViewById(R.id.load_layout).isShown());
        other.findViewById(R.id.user_search_price_wiki_layout).performClick();
        // The wiki address carries the English name with spaces, not the underscored form used in
        // the request.
        assertEquals("http://warframe.wikia.com/wiki/Ayatan Anasa Sculpture", shadowOf(other).getNextStartedActivity().getStringExtra("url"));

        other.findViewById(R.id.price_other_speak).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("1.仅显示近半年的数据"));
        other.findViewById(R.id.price_to_advance).performClick();
        assertEquals(SearchPriceActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        server.shutdown();
    }

    @Test
    public void aFailedSearchLeavesTheListEmpty() throws Exception {
        // Only one body is queued, so the second search gets no canned order list.
        MockWebServer server = serve(orders("", order("Seller", "sell", "online", 50, new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'+00:00'", Locale.ENGLISH).format(new Date()))));
        SearchPriceOtherActivity other = Robolectric.buildActivity(SearchPriceOtherActivity.class).setup().get();
        SearchBarLayout bar = other.findViewById(R.id.price_searchBarlayout);
        final ListView list = other.findViewById(R.id.search_price_listView);
        bar.getEditor().setText("Primed Continuity");
        bar.getEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getChildCount() == 1);

        bar.getEditor().setText("No Such Item");
        bar.getEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !other.findViewById(R.id.load_layout).isShown());
        // After loading ends the list is expected to be empty, not still showing the earlier
        // single order.
        assertEquals(0, list.getChildCount());
        server.shutdown();
    }
}
