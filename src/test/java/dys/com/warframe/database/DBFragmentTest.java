/*
 * Tests the database home fragment hosted in a plain activity. Each of the fifteen tiles is tapped
 * in turn, and tapTile reduces the tap to the class it starts or the toast it shows, so one
 * expected array covers screens and unfinished features alike. The fragment also shows a random
 * glossary entry and wiki links. A second test repeats parts under the zh-rCN locale, where more
 * tiles open screens.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import dys.com.warframe.R;
import dys.com.warframe.Screens;
import dys.com.warframe.search.SearchPlayerMadeActivity;

import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBFragmentTest {

    /**
     * Tile ids in on-screen order; index i is tile i+1, as in the assert messages.
     */
    private static final int[] TILES = {R.id.db_item1, R.id.db_item2, R.id.db_item3, R.id.db_item4, R.id.db_item5,
            R.id.db_item6, R.id.db_item7, R.id.db_item8, R.id.db_item9, R.id.db_item10, R.id.db_item11, R.id.db_item12,
            R.id.db_item13, R.id.db_item14, R.id.db_item15};

    private static FragmentActivity host() {
        FragmentActivity host = Screens.host(new DBFragment());
        idle();
        return host;
    }

    /** What each tile opens: the screen's class name, or the toast it shows. */
    private static String tapTile(FragmentActivity host, int tile) {
        // Clearing the toast first keeps an earlier tile's toast from being read as this tile's
        // result.
        ShadowToast.reset();
        host.findViewById(tile).performClick();
        idle();
        Intent intent = started(host);
        // started returns null when the tap started nothing, and then the latest toast is the
        // answer.
        return intent != null ? intent.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theTilesOpenTheirScreensTheEntryIsOneOfTheGlossaryAndTheLinksOpenTheWiki() {
        FragmentActivity host = host();
        String soon = "This feature is under development";
        // In this locale, tiles 6, 9, 12 and 13 only toast.
        String[] expected = {DBWarframesActivity.class.getName(), DBWeaponsActivity.class.getName(),
                DBSentinelActivity.class.getName(), DBArchwingsActivity.class.getName(), DBModsActivity.class.getName(), soon,
                DBArcanesActivity.class.getName(), DBRankActivity.class.getName(), soon, DBMissionActivity.class.getName(),
                SearchPlayerMadeActivity.class.getName(), soon, soon, DBWFWebsActivity.class.getName(),
                DBPromocodesActivity.class.getName()};
        for (int i = 0; i < TILES.length; i++) {
            assertEquals("tile " + (i + 1), expected[i], tapTile(host, TILES[i]));
        }

        // The fragment's views live in the host window, so the decor view is searched.
        String title = text(host.getWindow().getDecorView(), R.id.ency_title);
        // The entry is picked from the three glossary terms, so any of them passes.
        assertTrue(title, Arrays.asList("#Forma", "#Endo", "#Riven").contains(title));
        host.findViewById(R.id.ency_btn).performClick();
        assertEquals(DBEncyclopediasActivity.class.getName(), started(host).getComponent().getClassName());
        host.findViewById(R.id.wiki_wiki).performClick();
        Intent wiki = started(host);
        assertEquals(Intent.ACTION_VIEW, wiki.getAction());
        assertEquals("https://warframe.huijiwiki.com", wiki.getDataString());
        host.findViewById(R.id.wiki_cc).performClick();
        assertTrue(started(host).getDataString().startsWith("https://www.huijiwiki.com/wiki/Project:"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChineseTheGuidesAndTheGlossaryTilesOpenTooAndTheEntryIsChinese() {
        FragmentActivity host = host();
        // In Chinese, tiles 9 and 12 open the guides and the glossary, while tile 13 still toasts,
        // now in Chinese.
        assertEquals(DBStrategyActivity.class.getName(), tapTile(host, R.id.db_item9));
        assertEquals(DBCeActivity.class.getName(), tapTile(host, R.id.db_item12));
        assertEquals("该功能正在开发中", tapTile(host, R.id.db_item13));
        String title = text(host.getWindow().getDecorView(), R.id.ency_title);
        assertTrue(title, Arrays.asList("#佛珞亚", "#内融核心", "#紫卡").contains(title));
    }
}
