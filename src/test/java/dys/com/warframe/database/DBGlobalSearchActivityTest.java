/*
 * Tests the global search hub. The fish cards and the search bar open their screens with no
 * sign-in, while the six drop-search cells in the bottom grid are gated. With no user, a cell
 * shows a reminder dialog whose submit button opens code login. A user signed in through
 * DBPayInfoActivityTest.signIn(false) is sent to the payment info screen, and after signIn(true)
 * each cell opens its own search.
 */
package dys.com.warframe.database;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dys.com.warframe.R;
import dys.com.warframe.search.SearchDropActivity;
import dys.com.warframe.search.SearchDropBlueprintActivity;
import dys.com.warframe.search.SearchDropEnemyActivity;
import dys.com.warframe.search.SearchDropModActivity;
import dys.com.warframe.search.SearchDropPlanetNodeActivity;
import dys.com.warframe.search.SearchDropRelicActivity;
import dys.com.warframe.search.SearchDropSpecialEventActivity;
import dys.com.warframe.search.SearchFishActivity;
import dys.com.warframe.user.UserCodeLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DBGlobalSearchActivityTest {

    /**
     * Cells sit in rows of three, so index i is row i / 3, column i % 3: cell 5 is row 1, column
     * 2.
     */
    private static View cell(DBGlobalSearchActivity hub, int i) {
        ViewGroup rows = hub.findViewById(R.id.global_search_btm);
        return ((ViewGroup) rows.getChildAt(i / 3)).getChildAt(i % 3);
    }

    private static String opened(DBGlobalSearchActivity hub) {
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void fishCardsAndTheSearchBarOpenFreelyTheCellsAskForLoginThenPayment() {
        DBGlobalSearchActivity hub = Robolectric.buildActivity(DBGlobalSearchActivity.class).setup().get();
        hub.findViewById(R.id.drop_fish2_layout).performClick();
        Intent fish = shadowOf(hub).getNextStartedActivity();
        assertEquals(SearchFishActivity.class.getName(), fish.getComponent().getClassName());
        // The second fish card passes type 2; the default of 0 would reveal a missing extra.
        assertEquals(2, fish.getIntExtra("type", 0));
        hub.findViewById(R.id.global_search_layout).performClick();
        assertEquals(SearchDropActivity.class.getName(), opened(hub));

        // A cell's second child holds its label.
        assertEquals("普通蓝图", ((TextView) ((ViewGroup) cell(hub, 0)).getChildAt(1)).getText().toString());
        cell(hub, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.remind), ((TextView) dialog.findViewById(R.id.commom_title)).getText().toString());
        dialog.findViewById(R.id.commom_submit).performClick();
        assertEquals(UserCodeLoginActivity.class.getName(), opened(hub));

        // The user signs in after the screen is built, yet the next click already sees the user,
        // so the gate is checked at click time.
        DBPayInfoActivityTest.signIn(false);
        cell(hub, 5).performClick();
        assertEquals(DBPayInfoActivity.class.getName(), opened(hub));
    }

    @Test
    public void aPaidUserOpensEachDropSearch() {
        // The user signs in before the screen is built; the cells are then opened in grid order
        // and matched to screens by index.
        DBPayInfoActivityTest.signIn(true);
        DBGlobalSearchActivity hub = Robolectric.buildActivity(DBGlobalSearchActivity.class).setup().get();
        Class<?>[] screens = {SearchDropBlueprintActivity.class, SearchDropPlanetNodeActivity.class, SearchDropModActivity.class,
                SearchDropRelicActivity.class, SearchDropEnemyActivity.class, SearchDropSpecialEventActivity.class};
        for (int i = 0; i < screens.length; i++) {
            cell(hub, i).performClick();
            assertEquals(screens[i].getName(), opened(hub));
        }
    }
}
