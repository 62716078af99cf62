/*
 * Hosts the search fragment in a bare activity and pages through its card carousel, tapping each
 * card's title and checking which screen starts. It then waits for the bottom tip and checks that
 * the tip begins with one of three known words.
 */
package dys.com.warframe.search;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.crazysunj.cardslideview.CardViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import dys.com.warframe.R;

import static dys.com.warframe.Screens.waitFor;
import static dys.com.warframe.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void eachCardOpensItsScreenAndATipComesFromTheEncyclopedia() throws Exception {
        // no activity of the app hosts the fragment: a bare host does
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchFragment search = new SearchFragment();
        // commitNow attaches the fragment synchronously, so its view can be queried at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        CardViewPager cards = search.getView().findViewById(R.id.cardView);
        // Titles and screens are parallel arrays: the card at index i must open screens[i].
        int[] titles = {R.string.search_drop, R.string.search_price, R.string.search_amp, R.string.search_module,
                R.string.search_riven, R.string.search_riven_market};
        Class<?>[] screens = {SearchDropActivity.class, SearchPriceOtherActivity.class, SearchAmpActivity.class,
                SearchModuleWeaponActivity.class, SearchRivenCalculatorActivity.class, SearchRivenMarketHomeActivity.class};
        for (int i = 0; i < titles.length; i++) {
            // Jumping without animation and then idling the main looper lets the pager lay out the
            // current card before its title is searched.
            cards.setCurrentItem(i, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ((View) withText(cards, host.getString(titles[i])).getParent()).performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }

        final TextView tip = search.getView().findViewById(R.id.btmTv);
        // The tip is shown asynchronously, so the test waits for it.
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        String text = tip.getText().toString();
        // The word before the first space must be one of the listed terms. A tip with no space
        // would make indexOf return -1, and substring would then throw.
        assertTrue(text, Arrays.asList("Forma", "Endo", "Riven").contains(text.substring(0, text.indexOf(' '))));
        // hidden, the fragment stops its tips
        host.getSupportFragmentManager().beginTransaction().hide(search).commitNow();
    }
}
