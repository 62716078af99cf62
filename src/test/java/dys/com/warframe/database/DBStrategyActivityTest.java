/*
 * Covers the boss guide. The grid lists bosses from built-in data, and a tap starts the detail
 * screen for that boss. Its two buttons open the wiki page and the drop search, both using the
 * English name while the screen shows the Chinese one.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dys.com.warframe.R;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.search.SearchDropActivity;

import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h2000dp")
public class DBStrategyActivityTest {

    @Test
    public void aBossOpensItsGuideWhichLeadsToTheWikiAndTheDrops() {
        DBStrategyActivity strategy = Robolectric.buildActivity(DBStrategyActivity.class).setup().get();
        RecyclerView grid = strategy.findViewById(R.id.dbstrategy_rcy);
        idle();
        // Three bosses in grid order; index 2 below is the third.
        assertEquals("[沃尔上尉, 克里尔中尉, 豺狼]", texts(grid).toString());

        tapRow(grid, 2);
        Intent intent = shadowOf(strategy).getNextStartedActivity();
        assertEquals(DBStrategyDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so it shows the boss the grid tap chose.
        DBStrategyDetailActivity detail = Robolectric.buildActivity(DBStrategyDetailActivity.class, intent).setup().get();
        // Read from the container of the name view: name, location, two attacks and two tactics.
        assertEquals("[豺狼, Corpus 机械，位于金星的 Fossa。, 导弹齐射, 跳跃冲击, 射击它的腿使其倒地, 倒地后攻击身体]",
                texts((View) detail.findViewById(R.id.boss_detail_name).getParent()).toString());

        detail.findViewById(R.id.strategy_wiki).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The wiki page uses the English name, not the Chinese one on screen.
        assertEquals("https://warframe.huijiwiki.com/wiki/Jackal", web.getStringExtra("url"));
        detail.findViewById(R.id.strategy_drop).performClick();
        Intent drop = shadowOf(detail).getNextStartedActivity();
        assertEquals(SearchDropActivity.class.getName(), drop.getComponent().getClassName());
        // The drop search receives the same English name under "dropText".
        assertEquals("Jackal", drop.getStringExtra("dropText"));
    }
}
