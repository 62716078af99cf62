/*
 * Checks the list of game websites: the first two sites show a title and subtitle each, and
 * tapping a row opens its address in the web screen.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dys.com.warframe.R;
import dys.com.warframe.common.CommonWebActivity;

import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h2000dp")
public class DBWFWebsActivityTest {

    @Test
    public void theSitesAreShownAndATapOpensTheSiteInTheAppLanguage() {
        DBWFWebsActivity webs = Robolectric.buildActivity(DBWFWebsActivity.class).setup().get();
        RecyclerView grid = webs.findViewById(R.id.wfwebs_rcy);
        idle();
        // Only the first four texts are compared: the two entries' titles and subtitles.
        assertEquals("[官方网站, Warframe 官方网站, 灰机维基, 中文 Warframe 维基]", texts(grid).subList(0, 4).toString());

        tapRow(grid, 1);
        Intent web = shadowOf(webs).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // Row 1 is the Chinese wiki, whose bare address is passed under "url".
        assertEquals("https://warframe.huijiwiki.com", web.getStringExtra("url"));
    }
}
