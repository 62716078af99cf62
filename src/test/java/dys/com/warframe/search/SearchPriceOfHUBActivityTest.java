/*
 * Checks the item price hub screen against a mock web server that holds two canned bodies: one
 * "Set" component with selling and buying sides, then an empty component list. Each search that
 * reaches the network takes the next body in order, so the empty-input click must send nothing.
 * The test then checks the request path, the header, item and note rows, and the trend arrow. It
 * switches the price figure and the side, then runs a search that fails.
 */
package dys.com.warframe.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import dys.com.warframe.R;
import okhttp3.mockwebserver.MockWebServer;

import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchPriceOfHUBActivityTest {

    /**
     * Builds one JSON price side. It holds current median and max, a two-day series (previous day
     * first, current second) and the previous median and max, with min fixed at 1 and orders at 4;
     * side(100, 150, 90, 160) gives current 100/150 against previous 90/160.
     */
    private static String side(int median, int max, int previousMedian, int previousMax) {
        return "{\"current\":{\"median\":" + median + ",\"max\":" + max + ",\"min\":1,\"orders\":4,\"days\":[{\"median\":" + previousMedian
                + ",\"max\":" + previousMax + "},{\"median\":" + median + ",\"max\":" + max + "}]},"
                + "\"previous\":{\"median\":" + previousMedian + ",\"max\":" + previousMax + ",\"min\":1,\"orders\":4}}";
    }

    @Test
    public void aNamesPricesAreGroupedByComponentAndSwitchSideAndFigure() throws Exception {
        MockWebServer server = serve("{\"components\":[{\"name\":\"Set\",\"prices\":{\"selling\":" + side(100, 150, 90, 160)
                + ",\"buying\":" + side(70, 80, 75, 80) + "}}]}", "{\"components\":[]}");
        SearchPriceOfHUBActivity hub = Robolectric.buildActivity(SearchPriceOfHUBActivity.class).setup().get();
        // With the editor empty the click shows a toast and sends no request, leaving the first
        // canned body for the real search.
        hub.findViewById(R.id.hub_search).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        EditText edit = hub.findViewById(R.id.hub_edit);
        edit.setText("Rhino Prime Set");
        hub.findViewById(R.id.hub_search).performClick();
        // The expected path has the name lowercased, its trailing "Set" word dropped and the space
        // percent-encoded.
        assertEquals("/warframe/v1/items/rhino%20prime/prices", server.takeRequest().getPath());
        final RecyclerView rcy = hub.findViewById(R.id.hub_rcy);
        // Three children: the header with the side and figure toggles at 0, the single component
        // at 1, and the note text at 2.
        waitFor(() -> rcy.getChildCount() == 3);
        View row = rcy.getChildAt(1);
        // The 10 equals |100 - 90|, current median against previous median, and since it rose the
        // arrow is price_up.
        assertEquals("[Set, 100, 10]", texts(row).toString());
        ImageView arrow = row.findViewById(R.id.hub_item_icon);
        assertEquals(R.mipmap.price_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertEquals("上升或下降箭头，表示与过去一段时间的对比;\nx轴表示时间轴，折线图即表示过去每天的变化",
                ((TextView) rcy.getChildAt(2)).getText().toString());

        rcy.getChildAt(0).findViewById(R.id.price_hub_price2).performClick();
        // With the max figure chosen, 150 against a previous 160 also differs by 10, but it fell,
        // so the arrow turns to price_down.
        waitFor(() -> texts(rcy.getChildAt(1)).toString().equals("[Set, 150, 10]"));
        arrow = rcy.getChildAt(1).findViewById(R.id.hub_item_icon);
        assertEquals(R.mipmap.price_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        rcy.getChildAt(0).findViewById(R.id.hub_header_buyer).performClick();
        // The max figure stays chosen across the side switch: buying max 80 against previous 80
        // gives 0.
        waitFor(() -> texts(rcy.getChildAt(1)).toString().equals("[Set, 80, 0]"));
        assertEquals(true, rcy.getChildAt(0).findViewById(R.id.hub_header_buyer).isSelected());

        // This search gets the second body, an empty component list, and the assertion expects the
        // failure text to appear.
        edit.setText("Nothing");
        hub.findViewById(R.id.hub_search).performClick();
        final TextView fail = hub.findViewById(R.id.hub_fail_info_tv);
        waitFor(() -> fail.isShown());
        assertEquals("遥远的虚空未给出回应，请休息一下，或再次尝试！\n\n提示：请确保输入的名字正确。", fail.getText().toString());
        server.shutdown();
    }
}
