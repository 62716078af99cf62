/*
 * Checks the weapon browser: a mock server supplies five weapons across four categories, and the
 * activity shows one category per tab. A search query filters across every category, and a tap
 * opens the detail screen. All steps run in sequence on one activity, so each assertion depends on
 * the tab or search state left by the step before it. idle lets posted UI work finish between
 * actions.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dys.com.warframe.R;
import dys.com.warframe.bean.WeaponBean;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.started;
import static dys.com.warframe.Screens.tap;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBWeaponsActivityTest {

    @Test
    public void tabsSplitByCategorySearchFindsAnyWeaponAndATapOpensIt() throws Exception {
        // Kuva Ayanga is an Arch-Gun, a category no tab here shows, so finding it later proves the
        // search is not limited to the open tab.
        MockWebServer server = serve("/weapons", "[{\"name\":\"Braton\",\"category\":\"Primary\"},"
                + "{\"name\":\"Boltor\",\"category\":\"Primary\"},{\"name\":\"Lex\",\"category\":\"Secondary\"},"
                + "{\"name\":\"Skana\",\"category\":\"Melee\"},{\"name\":\"Kuva Ayanga\",\"category\":\"Arch-Gun\"}]");
        DBWeaponsActivity activity = Robolectric.buildActivity(DBWeaponsActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.weapons_rcy);
        waitFor(() -> grid.getChildCount() > 0);
        // The first tab holds only Primary weapons, in server order (Braton before Boltor), so the
        // list is not re-sorted.
        assertEquals("[Braton, Boltor]", texts(grid).toString());

        // The second and third buttons switch the grid to Secondary and then Melee.
        activity.findViewById(R.id.weapons_btn2).performClick();
        idle();
        assertEquals("[Lex]", texts(grid).toString());
        activity.findViewById(R.id.weapons_btn3).performClick();
        idle();
        assertEquals("[Skana]", texts(grid).toString());

        // the search runs over every weapon, ignoring case, and hides the tabs
        SearchView search = activity.findViewById(R.id.weapon_searchView);
        search.setQuery("KUVA", true);
        idle();
        assertEquals("[Kuva Ayanga]", texts(grid).toString());
        // While a query is active the tab indicator row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.weapons_indicator_layout).getVisibility());
        search.setQuery("nothing", true);
        idle();
        // A query matching nothing makes the centre image visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weapons_center_img).getVisibility());

        // closing the search goes back to the first tab
        search.setQuery("", false);
        // The query is cleared without submitting before the close button is clicked; after that
        // the indicator is back and the Primary list is restored.
        search.findViewById(android.support.v7.appcompat.R.id.search_close_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weapons_indicator_layout).getVisibility());
        assertEquals("[Braton, Boltor]", texts(grid).toString());

        tap(grid, "Boltor");
        Intent intent = started(activity);
        assertEquals(WeaponDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen receives the weapon as a Parcelable under "dataBean", checked here
        // through its English name.
        WeaponBean bean = intent.getParcelableExtra("dataBean");
        assertEquals("Boltor", bean.getName_en());
        server.shutdown();
    }
}
