/*
 * Builds an amp on the amp calculator screen by choosing the first part for each of three slots.
 * It then checks the part name and the crit chances shown, and the before-and-after crit text once
 * gilding is clicked.
 */
package dys.com.warframe.search;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import dys.com.warframe.R;

import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall 400x1600 dp screen gives the amp list room, so more of its rows are laid out and their
 * views can be found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SearchAmpActivityTest {

    @Test
    public void threeChosenPartsShowPrimaryAndSecondaryStats() {
        SearchAmpActivity activity = Robolectric.buildActivity(SearchAmpActivity.class).setup().get();
        RecyclerView amp = activity.findViewById(R.id.amp_rcy);
        RecyclerView choose = activity.findViewById(R.id.search_amp_choose_rcy);
        int[] slots = {R.id.amp_header_choose1, R.id.amp_header_choose2, R.id.amp_header_choose3};
        for (int slot : slots) {
            amp.findViewById(slot).performClick();
            // Each slot click must open the chooser layout before a part can be tapped in it.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.amp_choose_layout).getVisibility());
            // the first part of each kind: Raplak, Pencha, Clapkra
            tapRow(choose, 0);
        }
        // Idling the main looper lets updates posted after the last choice reach the list.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = texts(amp);
        // Each check passes all shown texts as its message, so a failure prints what the list
        // held.
        assertTrue(shown.toString(), shown.contains("Raplak"));
        // crit chance: the prism's 10 and the scaffold's 6, each plus the brace's 4
        assertTrue(shown.toString(), shown.contains("14.00%"));
        assertTrue(shown.toString(), shown.contains("10.00%"));

        amp.findViewById(R.id.gild_layout).performClick();
        // Gilding also posts its update, so the looper is idled again before reading.
        shadowOf(Looper.getMainLooper()).idle();
        // gilded: the prism's 20 plus the brace's 4
        assertTrue(texts(amp).toString(), texts(amp).contains("14.00%   >   24.00%"));
    }
}
