/*
 * Checks the weapon chooser. It loads from the mock server's "/weapons", which lists names only,
 * yet the rows show dispositions and weapons the server never sent, so the screen draws them from
 * its own data. Rows are split by kind buttons, the default list runs from highest disposition
 * down, and a search box filters by name. The chosen weapon goes back as the result under
 * "dataBean".
 */
package dys.com.warframe.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dys.com.warframe.R;
import dys.com.warframe.bean.WeaponBean;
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
public class SearchRivenChooseWeaponActivityTest {

    @Test
    public void weaponsComeByKindHighestDispositionFirstAndThePickedOneGoesBack() throws Exception {
        MockWebServer server = serve("[{\"name\":\"Braton\"},{\"name\":\"Skana\"},{\"name\":\"Hek\"},{\"name\":\"Lato\"}]");
        SearchRivenChooseWeaponActivity choose = Robolectric.buildActivity(SearchRivenChooseWeaponActivity.class).setup().get();
        final RecyclerView rcy = choose.findViewById(R.id.search_riven_choose_rcy);
        // Waits until the load has produced rows before checking which request was made.
        waitFor(() -> rcy.getChildCount() > 0);
        assertEquals("/weapons", server.takeRequest().getPath());
        // The default list is in falling disposition: 1.35, then the 1.3 group, then 1.2.
        assertEquals("[Skana, 1.35, Balla, 1.3, Cyath, 1.3, Mewan, 1.3, Dehtat, 1.3, Kronsh, 1.3, Ooltha, 1.3, Sepfahn, 1.3, Rabvee, 1.3,"
                + " Dokrahm, 1.3, Plague Keewar, 1.2, Plague Kripath, 1.2]", texts(rcy).toString());

        choose.findViewById(R.id.search_weapon_btn3).performClick();
        // The third kind button narrows the rows to Hek alone.
        waitFor(() -> texts(rcy).toString().equals("[Hek, 1.1]"));
        ((SearchView) choose.findViewById(R.id.weapon_searchView)).setQuery("BRA", true);
        waitFor(() -> texts(rcy).toString().equals("[Braton, 1.4]"));

        tapRow(rcy, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        WeaponBean picked = shadowOf(choose).getResultIntent().getParcelableExtra("dataBean");
        // The returned bean carries subtype "rifle" and disposition 1.4, neither of which the
        // server sent.
        assertEquals("Braton rifle 1.4", picked.getName() + " " + picked.getSubtype() + " " + picked.getRiven_disposition());
        server.shutdown();
    }

    @Test
    public void aSearchBeforeAnyWeaponsLoadedFindsNothing() throws Exception {
        // No bodies are queued; takeRequest blocks until the load request is sent, so the search
        // runs after that attempt.
        MockWebServer server = serve();
        SearchRivenChooseWeaponActivity choose = Robolectric.buildActivity(SearchRivenChooseWeaponActivity.class).setup().get();
        server.takeRequest();
        ((SearchView) choose.findViewById(R.id.weapon_searchView)).setQuery("BRA", true);
        // riven_center_img is expected to show when the search finds no rows.
        assertTrue(choose.findViewById(R.id.riven_center_img).isShown());
        server.shutdown();
    }
}
