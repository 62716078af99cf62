/*
 * Checks the player-made content screen. Tapping a named tab in the indicator moves the pager. The
 * first page lists a recommended trailer ahead of the channel and opens a row's link with a view
 * intent. The join button leads to an authors screen whose single row also opens its link.
 */
package dys.com.warframe.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import dys.com.warframe.R;

import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchPlayerMadeActivityTest {

    @Test
    public void tabsShowRecommendedFirstAndRowsAndAuthorsOpenTheirLinks() {
        Activity made = Robolectric.buildActivity(SearchPlayerMadeActivity.class).setup().get();
        ViewPager pager = made.findViewById(R.id.player_made_viewPager);
        // The tab is found by its label, not by its position, and it sits at pager index 3.
        withText(made.findViewById(R.id.player_made_indicator), made.getString(R.string.homemade_strategy_flow)).performClick();
        // Idling lets the pager apply the tab change before its index is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());

        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first page's fragment view holds the list being checked.
        RecyclerView mv = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.player_rcy);
        List<String> shown = texts(mv);
        // the recommended trailer comes before the channel
        assertEquals("Warframe official trailers", shown.get(0));
        assertEquals("Warframe channel", shown.get(2));
        // The text after the channel title names its source.
        assertEquals("来自 YouTube Warframe", shown.get(3));
        // Tapping the second row starts a view intent with that row's link as its data.
        tapRow(mv, 1);
        Intent view = shadowOf(made).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/@WarframeGame/videos", view.getDataString());

        made.findViewById(R.id.player_join).performClick();
        // The authors screen is built from the intent the join button starts.
        Activity authors = Robolectric.buildActivity(SearchPlayerAutorsActivity.class,
                shadowOf(made).getNextStartedActivity()).setup().get();
        ViewGroup rows = authors.findViewById(R.id.autor_autor_layout);
        assertEquals("[Warframe]", texts(rows).toString());
        // Each author row is clickable and opens its own page.
        rows.getChildAt(0).performClick();
        assertEquals("https://www.youtube.com/@WarframeGame", shadowOf(authors).getNextStartedActivity().getDataString());
    }
}
