/*
 * Walks the mastery-rank screens with their built-in data: the grid of ranks, the help dialog, and
 * the detail screen opened from the first rank with its video and wiki buttons. The detail
 * activity is built from the intent the grid tap started, so the row tapped decides which rank it
 * shows.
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

import static dys.com.warframe.Screens.dialogText;
import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h2000dp")
public class DBRankActivityTest {

    @Test
    public void aRankOpensItsDetailWithTheTestItsNotesVideoAndWikiPage() {
        DBRankActivity rank = Robolectric.buildActivity(DBRankActivity.class).setup().get();
        RecyclerView grid = rank.findViewById(R.id.rank_rcy);
        idle();
        // Each rank gives three texts (number, short name and title), here for ranks 1 to 3.
        assertEquals("[1, 初始, 初始者, 2, 白银初始, 白银初始者, 3, 黄金初始, 黄金初始者]", texts(grid).toString());
        rank.findViewById(R.id.rank_btn).performClick();
        // The help button shows the rank description string in a dialog.
        assertEquals(rank.getString(R.string.database_rank_desc), dialogText());

        tapRow(grid, 0);
        Intent intent = shadowOf(rank).getNextStartedActivity();
        assertEquals(DBRankDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent because the started activity is only recorded, not
        // launched.
        DBRankDetailActivity detail = Robolectric.buildActivity(DBRankDetailActivity.class, intent).setup().get();
        // Texts are read from the container of the level view: number, title, the test goal, its
        // tip, the video label and the retry note.
        assertEquals("[1, 初始者, 在限定时间内击杀全部敌人。, 使用范围伤害的武器，边移动边射击。, 视频, 测试失败后需等待24小时才能再次尝试。]",
                texts(((View) detail.findViewById(R.id.rank_detail_level).getParent())).toString());

        detail.findViewById(R.id.rank_detail_video).performClick();
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The video opens outside the app through ACTION_VIEW; the search keyword ends with the
        // rank number 1.
        assertEquals("https://search.bilibili.com/all?keyword=warframe%E6%AE%B5%E4%BD%8D%E6%B5%8B%E8%AF%951", video.getDataString());
        detail.findViewById(R.id.rank_detail_wiki).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The wiki address ends in an anchor for the same rank.
        assertEquals("https://warframe.huijiwiki.com/wiki/Mastery_Rank#Rank1", web.getStringExtra("url"));
    }
}
