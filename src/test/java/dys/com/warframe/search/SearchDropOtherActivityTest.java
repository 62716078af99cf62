/*
 * Tests the secondary drop-search screen with a mock server that is given a three-row and a
 * one-row drop result. Typing a Chinese fragment should offer a suggestion. Choosing it should
 * search by the item's English name. Tapping a result row should search that row's item again in
 * shortened form. Typed app-style names should be mapped to English before searching, and a button
 * should lead to the main drop search screen.
 */
package dys.com.warframe.search;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dys.com.warframe.R;
import dys.com.warframe.common.SearchBarLayout;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen gives the ListView room to lay out its rows, so getChildAt(0) has a row to
 * click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchDropOtherActivityTest {

    @Test
    public void aSuggestedItemsDropsAreListedAndItsRowsSearchedAgain() throws Exception {
        MockWebServer server = serve(SearchDropActivityTest.rows(3), SearchDropActivityTest.rows(1));
        SearchDropOtherActivity other = Robolectric.buildActivity(SearchDropOtherActivity.class).setup().get();
        SearchBarLayout bar = other.findViewById(R.id.drop_searchBarlayout);
        // Typing "佛" is expected to filter the suggestions down to a single entry, "佛珞亚".
        bar.getEditor().setText("佛");
        RecyclerView filter = other.findViewById(R.id.drop_filter_rcy);
        // The main looper is drained so the filter list binds before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[佛珞亚]", texts(filter).toString());

        tapRow(filter, 0);
        assertEquals("Forma", bar.getEditor().getText().toString());
        // The English name is lowercased in the request path.
        assertEquals("/drops/search/forma", server.takeRequest().getPath());
        final ListView list = other.findViewById(R.id.search_drop_listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // the row's English item name is searched, in the API's short form
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The row shows its full English name, "Forma Blueprint", but the request uses the API's
        // short form, "forma bp", URL-encoded.
        assertEquals("Forma Blueprint", bar.getEditor().getText().toString());
        assertEquals("/drops/search/forma%20bp", server.takeRequest().getPath());
        waitFor(() -> list.getAdapter().getCount() == 1);

        // a name typed as the app lists it is searched by its English name
        bar.getEditor().setText("Orokin反应堆");
        // Setting the text alone does not search. The IME search action starts it, and the mixed
        // name is mapped to "orokin reactor".
        bar.getEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("/drops/search/orokin%20reactor", server.takeRequest().getPath());

        other.findViewById(R.id.drop_other_search).performClick();
        assertEquals(SearchDropActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        server.shutdown();
    }
}
