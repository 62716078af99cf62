/*
 * Hosts a fresh NewsFragment for each test. It runs against a MockWebServer whose dispatcher
 * answers each path from the bodies map, or with 404 when no body is set, and records every
 * requested path in asked. The server's URL is published through the "wf.http.base" system
 * property before the fragment opens, and the tests expect the fragment's requests to arrive
 * there. The tests cover the first-run prompt, the news banner and hotfix list, the void trader
 * card with its fallback source, daily deals, flash sales, the cycle countdowns and their timer
 * threads, the twitter cards across pulls, pull-to-refresh, and the platform-switch broadcast.
 */
package dys.com.warframe.news;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import dys.com.warframe.R;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.utils.WFUtil;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static dys.com.warframe.Screens.host;
import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.pull;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /**
     * Maps request path to reply body. Tests fill it before open() or before a pull. A path with
     * no entry gets a 404.
     */
    private final Map<String, String> bodies = new HashMap<>();
    /**
     * Synchronized because the dispatcher appends from server threads while the test thread counts
     * and searches the list.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
    private MockWebServer server;
    private FragmentActivity activity;
    private View view;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                String body = bodies.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // This must be set before open(), since every request the tests count is expected to go to
        // this base URL.
        System.setProperty("wf.http.base", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        // The property is cleared so a later test cannot reach this server after it has shut down.
        System.clearProperty("wf.http.base");
        server.shutdown();
    }

    @Test
    public void promptShowsOnlyTheFirstTime() {
        open();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains(activity.getString(R.string.news_skill)));
        assertFalse(WFUtil.sharedPreferences(activity).getBoolean("knews_skill", true));
        prompt.dismiss();
        open();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void newsSplitsIntoBannerCardsAndHotfixListThatOpenTheirLinks() throws Exception {
        // The first item has an imageLink and is expected in the banner with its full eta. The
        // second has none and goes to the hotfix list, where its eta "5h 2m ago" shows as "[5h
        // 2m]".
        bodies.put("/pc/news", "[{\"message\":\"Nightwave returns\",\"link\":\"https://www.warframe.com/news/nightwave\","
                + "\"imageLink\":\"" + server.url("/nightwave.jpg") + "\",\"eta\":\"in 2d 3h\",\"translations\":{}},"
                + "{\"message\":\"Update 30 Hotfix 1\",\"link\":\"https://forums.warframe.com/hotfix1\",\"eta\":\"5h 2m ago\",\"translations\":{}}]");
        open();
        final View banner = view.findViewById(R.id.top_cardView);
        waitFor(() -> texts(banner).contains("[in 2d 3h] Nightwave returns"));
        ViewGroup list = view.findViewById(R.id.news_list_layout);
        assertEquals("[[5h 2m] Update 30 Hotfix 1]", texts(list).toString());

        ((ViewGroup) banner).getChildAt(0).performClick();
        assertEquals("https://www.warframe.com/news/nightwave", nextWebUrl());
        list.getChildAt(0).performClick();
        assertEquals("https://forums.warframe.com/hotfix1", nextWebUrl());
    }

    @Test
    public void traderCardCountsDownToLeavingAndOpensItsInventory() throws Exception {
        // Activation is an hour in the past, so the trader is here and the label says he is
        // leaving. Expiry is 93810 s ahead: 86400 + 7200 + 210 s, which is 1 day, 2 h, 3 min and
        // 30 s. The seconds are dropped, giving "1天 02时 03分".
        long now = System.currentTimeMillis() / 1000;
        bodies.put("/pc/voidTrader", "{\"character\":\"Baro Ki'Teer\",\"location\":\"Kronia Relay (Saturn)\","
                + "\"activation\":\"" + iso(now - 3600) + "\",\"expiry\":\"" + iso(now + 93810) + "\","
                + "\"inventory\":[{\"item\":\"Primed Flow\",\"ducats\":350,\"credits\":110000}]}");
        open();
        final View trader = view.findViewById(R.id.traderLayout);
        waitFor(() -> trader.getVisibility() == View.VISIBLE);
        List<String> shown = texts(trader);
        assertEquals("Baro Ki'Teer", shown.get(0));
        assertEquals(activity.getString(R.string.news_leave) + ":Kronia Relay (Saturn)", shown.get(1));
        assertEquals("1天 02时 03分", shown.get(2));

        trader.findViewById(R.id.inventory_layout).performClick();
        Intent inventory = shadowOf(activity).getNextStartedActivity();
        assertEquals(InventoryActivity.class.getName(), inventory.getComponent().getClassName());
        // The inventory is passed to InventoryActivity as raw JSON in the "manifest" extra.
        assertTrue(inventory.getStringExtra("manifest").contains("\"item\":\"Primed Flow\""));
    }

    @Test
    public void traderFallsBackToDeathsnacksWhenTheApiFails() throws Exception {
        // No body is set for /pc/voidTrader, so that request gets a 404. The card must then come
        // from /wf/data/voidtraders.json, which uses capitalised keys and epoch-second objects.
        // Activation is 7230 s ahead, which is 2 h 0 min 30 s, so the label reads arrive and the
        // countdown reads "0天 02时 00分".
        long now = System.currentTimeMillis() / 1000;
        bodies.put("/wf/data/voidtraders.json", "[{\"Character\":\"Baro Ki'Teer\",\"Node\":\"Orcus Relay (Pluto)\","
                + "\"Activation\":{\"sec\":" + (now + 7230) + "},\"Expiry\":{\"sec\":" + (now + 180000) + "},\"Manifest\":[]}]");
        open();
        final View trader = view.findViewById(R.id.traderLayout);
        waitFor(() -> trader.getVisibility() == View.VISIBLE);
        // This shows the main trader source was asked before the fallback was used.
        assertTrue(asked.contains("/pc/voidTrader"));
        assertEquals("[Baro Ki'Teer, " + activity.getString(R.string.news_arrive) + ":Orcus Relay (Pluto), 0天 02时 00分]",
                texts(trader).subList(0, 3).toString());
        // nothing to sell: no inventory row
        assertEquals(View.GONE, trader.findViewById(R.id.inventory_layout).getVisibility());
    }

    @Test
    public void dailyDealShowsStockPricesAndOpensTheWiki() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Stock shows as total minus sold over total: 150 - 30 = 120, giving "120/150". Expiry is
        // 3 h 30 s ahead and is shown as "03 时 00 分", without seconds.
        bodies.put("/pc/dailyDeals", "[{\"item\":\"Soma Prime\",\"total\":150,\"sold\":30,\"discount\":40,"
                + "\"originalPrice\":325,\"salePrice\":195,\"expiry\":\"" + iso(now + 3 * 3600 + 30) + "\"}]");
        open();
        final View sale = view.findViewById(R.id.sale_layout);
        waitFor(() -> sale.getVisibility() == View.VISIBLE);
        assertEquals("[Soma Prime, -40%, Wiki, " + activity.getString(R.string.news_stock) + ":120/150, 325 195, 03 时 00 分]",
                texts(sale).toString());
        sale.findViewById(R.id.wiki).performClick();
        // The wiki URL is the item name appended as it is, with its space left unencoded.
        assertEquals("https://warframe.wikia.com/wiki/Soma Prime", nextWebUrl());
    }

    @Test
    public void flashSaleCardsKeepOnlyCurrentFeaturedOffers() throws Exception {
        // Of the six offers, the expired one, the unfeatured one, the 500-priced one and the free
        // one are all expected to be dropped. The two that remain are numbered "1 / 2" and "2 /
        // 2", each followed by its price.
        bodies.put("/pc/flashSales", "["
                + sale("Ember Heirloom Skin", false, true, 60) + "," + sale("Nova Skin Bundle", false, true, 125) + ","
                + sale("Old Skin", true, true, 50) + "," + sale("Plain Skin", false, false, 50) + ","
                + sale("Prime Access Pack", false, true, 500) + "," + sale("Free Glyph", false, true, 0) + "]");
        open();
        final View shop = view.findViewById(R.id.shopCardView);
        waitFor(() -> texts(shop).size() >= 6);
        assertEquals("[Ember Heirloom Skin, 1 / 2, 60, Nova Skin Bundle, 2 / 2, 125]", texts(shop).toString());
    }

    @Test
    public void cycleCountdownsTickEverySecondUntilTheyEnd() throws Exception {
        long now = System.currentTimeMillis();
        // The expiries are 5.5 s and 4.5 s ahead, so both countdowns reach their end within a few
        // seconds of loading.
        bodies.put("/pc/cetusCycle", "{\"isDay\":true,\"expiry\":\"" + isoMillis(now + 5500) + "\"}");
        bodies.put("/pc/vallisCycle", "{\"isWarm\":false,\"expiry\":\"" + isoMillis(now + 4500) + "\"}");
        open();
        final TextView cetus = view.findViewById(R.id.xts_time);
        final TextView vallis = view.findViewById(R.id.earth_time);
        waitFor(() -> cetus.length() > 0 && vallis.length() > 0);
        // With isDay true, the Cetus label reads the night string, and with isWarm false the
        // Vallis label reads until-warm. So each label names the phase that comes next.
        assertEquals(activity.getString(R.string.news_cetus_nignt), ((TextView) view.findViewById(R.id.xts_dayNight)).getText().toString());
        assertEquals(activity.getString(R.string.news_until_warm), ((TextView) view.findViewById(R.id.earth_desc)).getText().toString());
        String first = cetus.getText().toString();
        // The remaining time is under 6 s, so the first reading is between 1 and 6 seconds. The
        // next wait then proves the text changes as the countdown ticks.
        assertTrue(first, first.matches("[1-6]秒"));
        waitFor(() -> !cetus.getText().toString().equals(first));
        // the countdowns stop at their end
        String end = activity.getString(R.string.news_will_come);
        waitFor(() -> cetus.getText().toString().equals(end) && vallis.getText().toString().equals(end));
    }

    @Test
    public void aReloadOrTheViewsEndStopsTheEarlierCountdowns() throws Exception {
        long now = System.currentTimeMillis();
        // The expiries are an hour ahead, so neither countdown ends during the test, and only a
        // reload or the view's end can stop their timers.
        bodies.put("/pc/cetusCycle", "{\"isDay\":true,\"expiry\":\"" + isoMillis(now + 3600000) + "\"}");
        bodies.put("/pc/vallisCycle", "{\"isWarm\":false,\"expiry\":\"" + isoMillis(now + 3600000) + "\"}");
        // This snapshots the timer threads that exist before the fragment opens, so later counts
        // include only the ones it starts.
        final Set<Thread> before = timersBut(Collections.<Thread>emptySet());
        open();
        final TextView cetus = view.findViewById(R.id.xts_dayNight);
        final TextView vallis = view.findViewById(R.id.earth_dayNight);
        // One timer thread per countdown is expected, two in all.
        waitFor(() -> cetus.length() > 0 && vallis.length() > 0 && timersBut(before).size() == 2);
        bodies.put("/pc/cetusCycle", "{\"isDay\":false,\"expiry\":\"" + isoMillis(now + 3600000) + "\"}");
        bodies.put("/pc/vallisCycle", "{\"isWarm\":true,\"expiry\":\"" + isoMillis(now + 3600000) + "\"}");
        // The reloaded bodies flip both phases, so the day and warm labels show that the pull took
        // effect.
        pull(view.findViewById(R.id.news_refreshLayout));
        waitFor(() -> cetus.getText().toString().equals(activity.getString(R.string.news_cetus_day))
                && vallis.getText().toString().equals(activity.getString(R.string.news_vallis_warm)));
        // the new countdowns replace the old ones
        waitFor(() -> timersBut(before).size() == 2);

        // Removing the fragment ends its view, and every timer it started is expected to end with
        // it.
        activity.getSupportFragmentManager().beginTransaction().remove(activity.getSupportFragmentManager().getFragments().get(0)).commitNow();
        waitFor(() -> timersBut(before).isEmpty());
        // This lets any one-second tick that was already scheduled fire, and the main looper
        // drain, while the test is still running.
        Thread.sleep(1100);
        idle();
    }

    /**
     * Returns the live threads named "Timer-…", the default name java.util.Timer gives its thread,
     * that are not in earlier. Passing an empty set returns every such thread.
     */
    private static Set<Thread> timersBut(Set<Thread> earlier) {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && !earlier.contains(thread)) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void twitterCardsShowTheFirstTweetOfEachAccount() throws Exception {
        // The single account has two tweets, and only the first is expected on screen. Its
        // created_at loses the "+0000" part, which leaves a double space in "Fri Mar 01 18:00:00
        // 2024".
        bodies.put("/pc/twitter", "[{\"tweets\":[{\"full_text\":\"Devstream today\",\"created_at\":\"Fri Mar 01 18:00:00 +0000 2024\","
                + "\"user\":{\"name\":\"Warframe\"}},{\"full_text\":\"older\"}]}]");
        bodies.put("/pc/news", "[]");
        open();
        final View twitter = view.findViewById(R.id.twitter_layout);
        waitFor(() -> texts(twitter).size() == 3);
        assertEquals("[Warframe, Devstream today, Fri Mar 01 18:00:00  2024]", texts(twitter).toString());

        // a pull whose reply fails keeps the cards, laid out (a frame) without a fault (the news
        // reply ends each pull)
        bodies.remove("/pc/twitter");
        // The argument is the running total of twitter requests: one from opening plus one from
        // this pull.
        pullAndLayOut(2);
        assertEquals("[Warframe, Devstream today, Fri Mar 01 18:00:00  2024]", texts(twitter).toString());
        // one that brings new tweets shows them
        bodies.put("/pc/twitter", "[{\"tweets\":[{\"full_text\":\"Hotfix\",\"user\":{\"name\":\"DE\"}}]}]");
        pullAndLayOut(3);
        waitFor(() -> texts(twitter).contains("Hotfix"));
    }

    /**
     * Pulls to refresh and lays out the twitter card before and after the pull completes.
     * twitterAsks is the cumulative count of /pc/twitter requests expected since the test began,
     * not a per-pull count.
     */
    private void pullAndLayOut(int twitterAsks) throws Exception {
        final ViewGroup refresh = view.findViewById(R.id.news_refreshLayout);
        pull(refresh);
        view.findViewById(R.id.twitterCardView).requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the pull has ended (the content is back in place) and the twitter request has gone out
        waitFor(() -> Collections.frequency(asked, "/pc/twitter") == twitterAsks
                && refresh.getChildAt(0).getTranslationY() == 0);
        view.findViewById(R.id.twitterCardView).requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void pullToRefreshReloadsEverySection() throws Exception {
        open();
        // With no bodies set, opening makes eight requests, all answered 404. The /pc/voidTrader
        // failure is what brings in the fallback request to /wf/data/voidtraders.json.
        waitFor(() -> asked.size() == 8);
        final ViewGroup refresh = view.findViewById(R.id.news_refreshLayout);
        pull(refresh);
        // every request fails: the pull still ends
        waitFor(() -> asked.size() == 16 && refresh.getChildAt(0).getTranslationY() == 0);
        for (String path : new String[]{"/pc/news", "/pc/voidTrader", "/wf/data/voidtraders.json", "/pc/dailyDeals",
                "/pc/flashSales", "/pc/cetusCycle", "/pc/vallisCycle", "/pc/twitter"}) {
            // Each of the eight paths is expected exactly twice: once from opening and once from
            // the pull.
            assertEquals(path, 2, Collections.frequency(asked, path));
        }
    }

    @Test
    public void platformBroadcastReloadsForTheNewPlatform() throws Exception {
        open();
        waitFor(() -> asked.size() == 8);
        // Only the deal for the new platform gets a body, so a sale card reading "Rubico" can only
        // come from /xb1/dailyDeals.
        bodies.put("/xb1/dailyDeals", "[{\"item\":\"Rubico\",\"total\":100,\"sold\":0,\"discount\":30,"
                + "\"originalPrice\":100,\"salePrice\":70}]");
        // The action string and the "platform" extra are used exactly as the fragment's receiver
        // is expected to match them.
        activity.sendBroadcast(new Intent("dys.com.wareframe.PLATFORM").putExtra("platform", "xbox"));
        final View sale = view.findViewById(R.id.sale_layout);
        // The wait for 14 entries expects six requests after the first eight. Xbox uses the
        // "/xb1/" prefix for the API and "/wf/data/xbox/" for the fallback trader file.
        waitFor(() -> sale.getVisibility() == View.VISIBLE && asked.size() == 14);
        assertEquals("Rubico", texts(sale).get(0));
        assertTrue(asked.containsAll(Arrays.asList("/xb1/news", "/wf/data/xbox/voidtraders.json",
                "/xb1/flashSales", "/xb1/cetusCycle", "/xb1/vallisCycle")));
    }

    /**
     * Each call hosts a new fragment, replacing activity and view, then drains the main looper so
     * the fragment's startup work has run.
     */
    private void open() {
        NewsFragment fragment = new NewsFragment();
        activity = host(fragment);
        view = fragment.getView();
        idle();
    }

    /**
     * Consumes the next started activity and checks that it is the web screen before returning its
     * "url" extra.
     */
    private String nextWebUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /**
     * Builds one flash-sale JSON entry. premiumOverride is the price the card is expected to show.
     */
    private static String sale(String item, boolean expired, boolean featured, int price) {
        return "{\"item\":\"" + item + "\",\"expired\":" + expired + ",\"isFeatured\":" + featured + ",\"premiumOverride\":" + price + "}";
    }

    /**
     * Converts epoch seconds to the same UTC ISO form that isoMillis produces.
     */
    private static String iso(long seconds) {
        return isoMillis(seconds * 1000);
    }

    private static String isoMillis(long millis) {
        // ENGLISH keeps the digits ASCII. The 'Z' is a literal, so the zone has to be set to GMT
        // for the text to be true.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }
}
