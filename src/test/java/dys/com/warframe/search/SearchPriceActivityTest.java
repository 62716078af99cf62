/*
 * Covers the price search screen in three flows served from a local mock server. Given a search
 * text, the screen first loads a stats list and offers the matching titles in a picker. Once a
 * title is picked it shows supply and demand, component chips and the first orders of the Set, and
 * it fetches a component's orders when its chip is tapped. When a search finds no orders the sale
 * block stays hidden until a later search finds some. In the market-first mode, chosen from a
 * bottom dialog, it fetches orders for the typed name directly and lets the user filter, sort and
 * copy player names.
 */
package dys.com.warframe.search;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dys.com.warframe.R;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.utils.WFUtil;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static dys.com.warframe.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchPriceActivityTest {

    /** One warframe.market order; the player was last seen, and the order updated, at time. */
    static String order(String player, String type, String status, int platinum, String time) {
        // Quantity is fixed at 3, and the one time string serves as both the order's update time
        // and the player's last-seen time.
        return "{\"platinum\":" + platinum + ",\"order_type\":\"" + type + "\",\"quantity\":3,\"last_update\":\"" + time
                + "\",\"user\":{\"ingame_name\":\"" + player + "\",\"status\":\"" + status + "\",\"last_seen\":\"" + time + "\"}}";
    }

    /** warframe.market's answer: the orders and the set's items (each {"en":{"item_name"},icon,trading_tax,ducats}). */
    static String orders(String items, String... orders) {
        // Orders and items are spliced in as raw JSON fragments, so callers pass objects that are
        // already quoted. An empty items string gives an empty set list.
        return "{\"payload\":{\"orders\":[" + String.join(",", orders) + "]},\"include\":{\"item\":{\"items_in_set\":[" + items + "]}}}";
    }

    /**
     * One fixed time given to every order these tests build.
     */
    static final String TIME = "2018-08-27T21:29:44.562+00:00";

    @Test
    public void aPickedStatsItemShowsItsChartsAndEachComponentsOrders() throws Exception {
        // Three titles, of which the search text loki matches the first two, so Ash Prime must be
        // left out of the picker. The Chassis chart data include a null day, and the screen must
        // still load.
        String stats = "[{\"title\":\"Loki Prime\",\"supDemNum\":[30,10],\"components\":["
                + "{\"name\":\"Chassis\",\"avg\":\"20p\",\"data\":[1,2,null,4,5,6,7]},{\"name\":\"Set\",\"avg\":\"120p\",\"data\":[9,9,9,9,9,9,9]}]},"
                + "{\"title\":\"Loki\",\"supDemNum\":[1,1],\"components\":[]},{\"title\":\"Ash Prime\",\"supDemNum\":[1,1],\"components\":[]}]";
        // Bodies are queued for the stats request, then the Set's orders, then the Chassis's
        // orders, matching the order in which the screen asks for them.
        MockWebServer server = serve(stats,
                orders("{\"en\":{\"item_name\":\"Loki Prime Set\"},\"icon\":\"set.png\",\"trading_tax\":4000}",
                        order("P1", "sell", "ingame", 110, TIME), order("P2", "buy", "offline", 90, TIME), order("P3", "sell", "online", 120, TIME),
                        order("P4", "sell", "online", 125, TIME), order("P5", "sell", "online", 130, TIME)),
                orders("{\"en\":{\"item_name\":\"Loki Prime Chassis\"},\"icon\":\"c.png\",\"trading_tax\":2000,\"ducats\":45}",
                        order("P6", "sell", "online", 20, TIME)));
        Context app = RuntimeEnvironment.getApplication();
        // The stored platform ns must reach the market as the Platform header value switch.
        app.getSharedPreferences("platType", 0).edit().putString("platform", "ns").commit();
        Intent intent = new Intent(app, SearchPriceActivity.class).putExtra("priceText", "loki");
        SearchPriceActivity price = Robolectric.buildActivity(SearchPriceActivity.class, intent).setup().get();
        final ListView picker = price.findViewById(R.id.search_price_name_listView);
        // The picker shows only after the stats download completes.
        waitFor(() -> picker.isShown());
        assertEquals("/api", server.takeRequest().getPath());
        assertEquals("[Loki Prime, Loki]", texts(picker).toString());

        picker.performItemClick(picker.getChildAt(0), 0, 0);
        assertEquals("Loki Prime", ((TextView) price.findViewById(R.id.search_price_name)).getText().toString());
        // supDemNum [30,10] is shown with 10 under the buying label and 30 under the selling
        // label, so the second value counts buyers and the first counts sellers.
        assertEquals("求购:10  /  出售:30", ((TextView) price.findViewById(R.id.supplyDemandDesc)).getText().toString());
        View chips = price.findViewById(R.id.search_price_component_layout);
        // Chips list the Set first even though the response lists Chassis first. Each average
        // drops its trailing p, so 120p shows as 120.
        assertEquals("[Set, 120, Chassis, 20]", texts(chips).toString());
        RecordedRequest set = server.takeRequest();
        // The item path is the lowercased name with spaces turned into underscores: Loki Prime Set
        // becomes loki_prime_set.
        assertEquals("/v1/items/loki_prime_set/orders?include=item", set.getPath());
        assertEquals("switch", set.getHeader("Platform"));
        final View center = price.findViewById(R.id.search_price_center_layout);
        waitFor(() -> center.isShown());
        // The panel shows the trading tax as cash, then the first four orders in response order,
        // buyers and offline players included. P5 is left out, and a more row follows.
        assertEquals("[Set-卖家 & 买家, 4000 现金, P1, 卖家, 110, P2, 买家, 90, P3, 卖家, 120, P4, 卖家, 125, 更多]", texts(center).toString());

        ((View) withText(chips, "Chassis").getParent()).performClick();
        assertEquals("/v1/items/loki_prime_chassis/orders?include=item", server.takeRequest().getPath());
        waitFor(() -> center.isShown());
        // Only the Chassis item carries ducats, so only its panel adds the ducats row.
        assertEquals("[Chassis-卖家 & 买家, 2000 现金, Ducats: , 45, P6, 卖家, 20, 更多]", texts(center).toString());

        price.findViewById(R.id.search_price_sale_more_layout).performClick();
        Intent more = shadowOf(price).getNextStartedActivity();
        assertEquals(SearchPriceMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("Chassis", more.getStringExtra("component"));
        // The More screen gets the chip's component and the path form of the item name.
        assertEquals("loki_prime_chassis", more.getStringExtra("name"));
        price.findViewById(R.id.search_price_wiki).performClick();
        Intent wiki = shadowOf(price).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), wiki.getComponent().getClassName());
        // The wiki address ends with the picked title, with its space kept as is.
        assertEquals("http://warframe.wikia.com/wiki/Loki Prime", wiki.getStringExtra("url"));
        server.shutdown();
    }

    @Test
    public void ordersShowAgainAfterAnItemWithNone() throws Exception {
        String stats = "[{\"title\":\"Loki Prime\",\"supDemNum\":[1,1],\"components\":[{\"name\":\"Set\",\"avg\":\"120p\",\"data\":[9,9,9,9,9,9,9]}]}]";
        String set = "{\"en\":{\"item_name\":\"Loki Prime Set\"},\"icon\":\"set.png\",\"trading_tax\":4000}";
        // Four bodies for two rounds: stats and then a Set with no orders, followed by stats again
        // and the same Set with one sell order.
        MockWebServer server = serve(stats, orders(set), stats, orders(set, order("P1", "sell", "online", 110, TIME)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPriceActivity.class).putExtra("priceText", "loki");
        SearchPriceActivity price = Robolectric.buildActivity(SearchPriceActivity.class, intent).setup().get();
        final View center = price.findViewById(R.id.search_price_center_layout);
        final View sale = price.findViewById(R.id.search_price_sale_layout);
        // With only one stats entry, the item is loaded without a picker.
        waitFor(() -> center.isShown());
        // The Set has no orders, so the sale block stays hidden.
        assertFalse(sale.isShown());

        // A second search runs the stats and order requests again.
        price.findViewById(R.id.price_search).performClick();
        waitFor(() -> sale.isShown());
        // The sale block must come back once orders exist, and it lists only the one seller.
        assertEquals("[P1, 卖家, 110]", texts(price.findViewById(R.id.search_price_sale_list)).toString());
        server.shutdown();
    }

    @Test
    public void wmFirstIsKeptAndItsOrderListFiltersSortsAndCopies() throws Exception {
        MockWebServer server = serve(orders("{\"en\":{\"item_name\":\"Ash Prime Set\"},\"icon\":\"a.png\",\"trading_tax\":8000}",
                order("Buyer", "buy", "ingame", 50, TIME), order("Away", "sell", "offline", 60, TIME), order("Here", "sell", "online", 40, TIME)));
        SearchPriceActivity price = Robolectric.buildActivity(SearchPriceActivity.class).setup().get();
        // The price-type button opens the sheet that switches the search mode.
        price.findViewById(R.id.capacity_price).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), "WM优先").performClick();
        // The choice is saved as type 1 and shown as the mode label.
        assertEquals(1, WFUtil.getSearchPriceType(price));
        assertEquals("WM优先", ((TextView) price.findViewById(R.id.search_price_type)).getText().toString());

        ((EditText) price.findViewById(R.id.search_price_edit)).setText("Ash Prime Set");
        price.findViewById(R.id.price_search).performClick();
        final ListView list = price.findViewById(R.id.user_list_view);
        // All three orders, the buyer included, are listed before any filter is applied.
        waitFor(() -> list.isShown() && list.getChildCount() == 3);
        // In this mode no stats request is made, so the first request is already for the orders of
        // the typed name.
        assertEquals("/v1/items/ash_prime_set/orders?include=item", server.takeRequest().getPath());
        assertEquals("8000 现金", ((TextView) price.findViewById(R.id.user_credits_txt)).getText().toString());

        price.findViewById(R.id.user_seller_btn).performClick();
        price.findViewById(R.id.user_sort_btn).performClick();
        waitFor(() -> list.getChildCount() == 2);
        // The seller filter drops the buyer, and the sort orders rows by platinum ascending, so
        // Here at 40 comes before Away at 60. An offline seller still counts as a seller.
        assertEquals("[Here, 卖家, 40, Away, 卖家, 60]", texts(list).toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        ClipboardManager clipboard = (ClipboardManager) price.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping a row copies its player name and shows a toast saying so.
        assertEquals("Here", clipboard.getText().toString());
        assertEquals("玩家名已复制", ShadowToast.getTextOfLatestToast());

        price.findViewById(R.id.price_to_drop).performClick();
        Intent drop = shadowOf(price).getNextStartedActivity();
        assertEquals(SearchDropActivity.class.getName(), drop.getComponent().getClassName());
        // The drop button passes the typed name on.
        assertEquals("Ash Prime Set", drop.getStringExtra("dropText"));
        server.shutdown();
    }
}
