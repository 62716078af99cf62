/*
 * Tests the arcanes screen against a local server that serves five arcanes at /arcanes. The
 * activity fetches the list, puts each arcane on a page by its use, and sets the pager's adapter
 * only after that, so each test waits for the adapter before reading pages. The first test reads
 * each page's "arcanesList" argument. The second taps a tab by its title, reads that page's views
 * and follows the price and search buttons.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBArcanesBean;
import dys.com.warframe.search.SearchPriceActivity;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.started;
import static dys.com.warframe.Screens.tap;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DBArcanesActivityTest {

    /**
     * There is one arcane per page plus Pax Charge, which belongs to none, so the expected pages
     * show both the page order and what gets dropped.
     */
    private static final String ARCANES = "[{\"name\":\"Arcane Energize\",\"effect\":\"Energy to allies.\",\"rarity\":\"Legendary\"},"
            + "{\"name\":\"Virtuos Null\",\"effect\":\"Amp energy.\",\"rarity\":\"Rare\"},"
            + "{\"name\":\"Exodia Might\",\"effect\":\"Zaw slam.\",\"rarity\":\"Rare\"},"
            + "{\"name\":\"Pax Charge\",\"effect\":\"Kitgun kills.\",\"rarity\":\"Rare\"},"
            + "{\"name\":\"Arcane Fury\",\"effect\":\"Melee damage.\",\"rarity\":\"Rare\"}]";

    @Test
    public void arcanesSplitByTheirUseIntoFourPages() throws Exception {
        MockWebServer server = serve("/arcanes", ARCANES);
        DBArcanesActivity activity = Robolectric.buildActivity(DBArcanesActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.arcanes_view_pager);
        // The adapter appears only once the reply has been handled, so reading it earlier would
        // find null.
        waitFor(() -> pager.getAdapter() != null);

        List<String> pages = new ArrayList<>();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            List<String> names = new ArrayList<>();
            // Each page fragment carries its arcanes as a parcelable list under "arcanesList"; the
            // names are collected per page so the whole split can be compared as one string.
            ArrayList<DBArcanesBean> page = adapter.getItem(i).getArguments().getParcelableArrayList("arcanesList");
            for (DBArcanesBean bean : page) {
                names.add(bean.getName());
            }
            pages.add(names.toString());
        }
        // anything not TENNO, AMP, ZAW or KITGUN (even a name Arcane.json lacks) is a warframe arcane;
        // the kitgun ones get no page
        assertEquals("[[Arcane Fury], [Arcane Energize], [Virtuos Null], [Exodia Might]]", pages.toString());
        server.shutdown();
    }

    @Test
    public void aTabShowsItsArcanesWhoseButtonsOpenThePriceAndTheSearch() throws Exception {
        MockWebServer server = serve("/arcanes", ARCANES);
        DBArcanesActivity activity = Robolectric.buildActivity(DBArcanesActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.arcanes_view_pager);
        waitFor(() -> pager.getAdapter() != null);

        // The tab titled 指挥官赋能 is page 1, the second of the four, which holds Arcane Energize.
        tap(activity.findViewById(R.id.arcanes_magic_indicator), "指挥官赋能");
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("Arcane Energize") && shown.contains("Energy to allies."));
        // Tapping that row's price button starts SearchPriceActivity with the arcane's name under
        // "priceText".
        tap(page, "价格");
        Intent price = started(activity);
        assertEquals(SearchPriceActivity.class.getName(), price.getComponent().getClassName());
        assertEquals("Arcane Energize", price.getStringExtra("priceText"));

        activity.findViewById(R.id.arcanes_search).performClick();
        assertEquals(DBArcanesSearchActivity.class.getName(), started(activity).getComponent().getClassName());
        server.shutdown();
    }
}
