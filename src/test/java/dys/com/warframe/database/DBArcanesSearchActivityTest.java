/*
 * Tests the arcane search screen: an empty query shows a prompt, and a query is matched against
 * the names the server returns at /arcanes. With no cached list, the reply is searched and also
 * stored under "kcache_arcanes", whose size is read back through ListDataSaveUtil. A result row's
 * WIKI button opens the wiki page for that arcane in CommonWebActivity.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dys.com.warframe.R;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.utils.ListDataSaveUtil;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.started;
import static dys.com.warframe.Screens.tap;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBArcanesSearchActivityTest {

    @Test
    public void aNameFoundIgnoringCaseShowsItsArcaneWhoseWikiOpens() throws Exception {
        MockWebServer server = serve("/arcanes", "[{\"name\":\"Arcane Energize\",\"effect\":\"Energy to allies.\",\"rarity\":\"Legendary\"},"
                + "{\"name\":\"Arcane Grace\",\"effect\":\"Heals.\",\"rarity\":\"Legendary\"},{\"name\":\"Virtuos Null\",\"effect\":\"Amp.\",\"rarity\":\"Rare\"}]");
        DBArcanesSearchActivity activity = Robolectric.buildActivity(DBArcanesSearchActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.arcanes_search_rcy);
        TextView desc = activity.findViewById(R.id.arcanes_search_descTv);
        activity.findViewById(R.id.arcanes_search_icon).performClick();
        // Searching with the empty editor only shows the prompt and fetches nothing.
        assertEquals("请输入要查询的内容", desc.getText().toString());

        // with no cache the reply is searched, and kept for the next search
        ((EditText) activity.findViewById(R.id.arcanes_search_edit)).setText("GRACE");
        activity.findViewById(R.id.arcanes_search_icon).performClick();
        // Only Arcane Grace contains "GRACE" once case is ignored, so the list settles at one row.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("赋能查询结果", desc.getText().toString());
        assertEquals("Arcane Grace", texts(list).get(0));
        // All three arcanes of the reply are cached, not just the one that matched.
        assertEquals(3, new ListDataSaveUtil(RuntimeEnvironment.getApplication(), "kcache_arcanes").getArcanesList("kcache_arcanes").size());

        tap(list, "WIKI");
        Intent wiki = started(activity);
        assertEquals(CommonWebActivity.class.getName(), wiki.getComponent().getClassName());
        // The arcane's name is appended to the wiki base as it stands, space included.
        assertEquals("https://warframe.fandom.com/wiki/Arcane Grace", wiki.getStringExtra("url"));
        server.shutdown();
    }
}
