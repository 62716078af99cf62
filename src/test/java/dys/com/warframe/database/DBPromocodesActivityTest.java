/*
 * Loads the promo-code screen against a local mock server and checks the request it sends, the
 * update date in the header and the code list. It then checks that tapping a code opens the redeem
 * page in the web screen.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dys.com.warframe.R;
import dys.com.warframe.common.CommonWebActivity;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static dys.com.warframe.Screens.bodies;
import static dys.com.warframe.Screens.serve;
import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen so both rows are laid out, under the Chinese locale that the expected zh-hans
 * address goes with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h2000dp")
public class DBPromocodesActivityTest {

    @Test
    public void theCodesAreFetchedAndATapOpensTheRedeemPage() throws Exception {
        MockWebServer server = serve();
        // bodies maps a request path to its reply; the image sources point back at the mock server
        // so image loading stays local.
        bodies.put("/index.php", "{\"lastUpdate\":\"2019-05-01\",\"codes\":[{\"code\":\"ADMIRALBOBBLEHEAD\",\"source\":\""
                + server.url("/a.png") + "\"},{\"code\":\"RPSGLYPH\",\"source\":\"" + server.url("/b.png") + "\"}]}");
        DBPromocodesActivity promo = Robolectric.buildActivity(DBPromocodesActivity.class).setup().get();
        final RecyclerView grid = promo.findViewById(R.id.promo_rcy);
        // The fetch runs off the main thread, so the test polls until both cards exist.
        waitFor(() -> grid.getChildCount() == 2);
        RecordedRequest request = server.takeRequest();
        // takeRequest returns the first recorded request, whose path keeps the query that selects
        // the raw data page.
        assertEquals("/index.php?title=Data:Promocode.json&action=raw", request.getPath());
        assertEquals("更新于：2019-05-01", ((TextView) promo.findViewById(R.id.promocode_head_title)).getText().toString());
        assertEquals("[ADMIRALBOBBLEHEAD, RPSGLYPH]", texts(grid).toString());

        tapRow(grid, 1);
        Intent web = shadowOf(promo).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The tapped second card's code is appended as the code parameter.
        assertEquals("https://www.warframe.com/zh-hans/promocode?code=RPSGLYPH", web.getStringExtra("url"));
        server.shutdown();
    }
}
