/*
 * Drives the warframe list screen under Robolectric against a mock server answering /warframes. It
 * checks how names are grouped into header-led sections, how the grid spans those headers, what a
 * tap starts, and how a cached list relates to the network reply. Each test starts the server
 * through the shared Screens helpers and builds the activity. It then waits for the list or the
 * cache to change, asserts on the visible texts and shuts the server down. The tall screen
 * qualifier gives the grid room for every row of these small lists.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBWarframesBean;
import dys.com.warframe.utils.ListDataSaveUtil;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.started;
import static dys.com.warframe.Screens.tap;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DBWarframesActivityTest {

    @Test
    public void framesShowInSortedSectionsAndATapOpensTheFrame() throws Exception {
        // The six names arrive unsorted and mix plain, Prime and Umbra variants, so both the order
        // inside a section and the choice of section are exercised.
        MockWebServer server = serve("/warframes", "[{\"name\":\"Rhino\"},{\"name\":\"Excalibur Umbra\"},"
                + "{\"name\":\"Excalibur Prime\"},{\"name\":\"Ash\"},{\"name\":\"Excalibur\"},{\"name\":\"Ash Prime\"}]");
        DBWarframesActivity activity = Robolectric.buildActivity(DBWarframesActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.db_wfs_rcy);
        waitFor(() -> list.getChildCount() > 0);

        // Each section is a header followed by its names in alphabetical order: "Ash Prime" lands
        // under the second header and "Excalibur Umbra" under the third, not with the plain
        // frames.
        assertEquals("[普通战甲, Ash, Excalibur, Rhino, Prime战甲, Ash Prime, Excalibur Prime, Umbra战甲, Excalibur Umbra]",
                texts(list).toString());
        // a header takes the whole row of three
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        // Tracing positions: 0 is the first header, 1 to 3 are Ash, Excalibur and Rhino, 4 is the
        // second header, and 5 is Ash Prime, which takes a single column.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(4));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(5));

        tap(list, "Excalibur Prime");
        // The started intent names the detail screen and carries the tapped frame as a
        // Serializable under "bean".
        Intent intent = started(activity);
        assertEquals(DBWarframeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Excalibur Prime", ((DBWarframesBean) intent.getSerializableExtra("bean")).getName());
        server.shutdown();
    }

    @Test
    public void aCachedListShowsFirstAndTheReplyOnlyRefreshesTheCache() throws Exception {
        // The cache is filled under the same key before the activity starts, so the list drawn
        // first comes from it.
        final ListDataSaveUtil cache = new ListDataSaveUtil(RuntimeEnvironment.getApplication(), "kcache_warframes");
        // A lowercase "volt" and a name holding both Prime and Umbra check case handling and which
        // marker wins.
        cache.setDataList("kcache_warframes", Arrays.asList(frame("Volt Prime Umbra"), frame("volt")));
        MockWebServer server = serve("/warframes", "[{\"name\":\"Mag\"}]");
        DBWarframesActivity activity = Robolectric.buildActivity(DBWarframesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.db_wfs_rcy);
        // Waits until the one-frame reply has replaced the two cached frames; the screen is read
        // only after that, showing the reply did not redraw it.
        waitFor(() -> cache.getwfsList("kcache_warframes").size() == 1);

        // Prime is tested before Umbra; the sections are empty but their headers stay
        assertEquals("[普通战甲, volt, Prime战甲, Volt Prime Umbra, Umbra战甲]", texts(list).toString());
        assertEquals("Mag", cache.getwfsList("kcache_warframes").get(0).getName());
        server.shutdown();
    }

    /**
     * Builds a bean with only a name set, which is all these tests put in the cache.
     */
    private static DBWarframesBean frame(String name) {
        DBWarframesBean bean = new DBWarframesBean();
        bean.setName(name);
        return bean;
    }
}
