/*
 * Adds the tools fragment to a bare AppCompatActivity and clicks each tile, checking which
 * activity each one starts. It also checks that tile 7 only shows a toast, and that the price tile
 * opens a different screen once the stored platform is ps4.
 */
package dys.com.warframe.search;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dys.com.warframe.R;
import dys.com.warframe.database.DBTableMakeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtendFragmentTest {

    @Test
    public void eachTileOpensItsScreenAndThePriceTileFollowsThePlatform() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExtendFragment extend = new ExtendFragment();
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, extend).commitNow();
        View view = extend.getView();
        // tiles and screens are parallel arrays, so the tile at index i must start the class at
        // index i; layout 7 is left out and tested below.
        int[] tiles = {R.id.extend_layout1, R.id.extend_layout2, R.id.extend_layout3, R.id.extend_layout4,
                R.id.extend_layout5, R.id.extend_layout6, R.id.extend_layout8};
        Class<?>[] screens = {SearchDropOtherActivity.class, SearchPriceHomeActivity.class, SearchRivenMarketHomeActivity.class,
                SearchRivenCalculatorActivity.class, SearchAmpActivity.class, SearchModuleWeaponActivity.class, DBTableMakeActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            view.findViewById(tiles[i]).performClick();
            // getNextStartedActivity takes each intent off the queue, so every loop step sees the
            // intent made by its own click.
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }

        view.findViewById(R.id.extend_layout7).performClick();
        assertEquals("该功能正在开发中", ShadowToast.getTextOfLatestToast());

        // commit writes synchronously, so the next click already reads platform "ps4" from the
        // platType preferences.
        host.getSharedPreferences("platType", 0).edit().putString("platform", "ps4").commit();
        view.findViewById(R.id.extend_layout2).performClick();
        assertEquals(SearchPriceOtherActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
