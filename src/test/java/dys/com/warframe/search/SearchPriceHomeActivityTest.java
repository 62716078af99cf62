/*
 * Checks the price home screen. On start it requests per-day order activity and then the live
 * trading figures. It draws each day's busiest and quietest hour as a column, and shows the live
 * trader count and the most-traded items. A tapped item opens the price search for it, and each of
 * the three cards opens its own screen.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dys.com.warframe.R;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchPriceHomeActivityTest {

    @Test
    public void weekdayActivityAndMostTradedItemsLeadToTheirPrices() throws Exception {
        // The first body holds activity per weekday as hourly counts. The second holds the active
        // traders, intervals and most-traded items.
        MockWebServer server = serve(
                "[{\"day\":{\"name\":\"Monday\"},\"hours\":[5,20,10,3]},{\"day\":{\"name\":\"Tuesday\"},\"hours\":[8,2]}]",
                "{\"active\":312,\"intervals\":[4,9,7],\"mostTraded\":[{\"item\":\"Arcane Energize\",\"amount\":41},{\"item\":\"Rhino P. Set\",\"amount\":17}]}");
        SearchPriceHomeActivity home = Robolectric.buildActivity(SearchPriceHomeActivity.class).setup().get();
        final TextView opm = home.findViewById(R.id.pom_num);
        // The live count appears once the downloads have finished.
        waitFor(() -> opm.isShown());
        assertEquals("/warframe/v1/orders/activity?item=&timerange=30", server.takeRequest().getPath());
        // Activity is requested before the live figures. In the chart read next, Monday's hours 5,
        // 20, 10, 3 yield 20 and 3, and Tuesday's 8, 2 yield 8 and 2. Day names are translated,
        // and the time axis is labeled every four hours.
        assertEquals("/warframe/v1/orders/opm", server.takeRequest().getPath());

        // each day's column: its busiest and quietest hour, then the day
        assertEquals("[最大订单数, 最小订单数, 00:00, , 04:00, , 08:00, , 12:00, , 16:00, , 20:00, , 20, 3, 周一, 8, 2, 周二]",
                texts(home.findViewById(R.id.price_home_btm_point)).toString());
        // The active count follows the current-traders label.
        assertEquals("现在交易人数:312", opm.getText().toString());
        RecyclerView pom = home.findViewById(R.id.pom_rcy);
        // The abbreviated Rhino P. Set is shown with P. expanded to Prime.
        assertEquals("[Arcane Energize, 41, Rhino Prime Set, 17]", texts(pom).toString());

        tapRow(pom, 1);
        Intent price = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchPriceActivity.class.getName(), price.getComponent().getClassName());
        // The tapped row passes the expanded name, not the raw one, as the search text.
        assertEquals("Rhino Prime Set", price.getStringExtra("priceText"));

        // Cards and screens are parallel arrays, so each click must start the matching screen.
        int[] cards = {R.id.price_home_market, R.id.price_home_nexus, R.id.price_home_stats};
        Class<?>[] screens = {SearchPriceOtherActivity.class, SearchPriceOfHUBActivity.class, SearchPriceActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(home.findViewById(R.id.price_home_barChart).getVisibility() == View.VISIBLE);
        server.shutdown();
    }
}
