/*
 * Drives the mod search screen under Robolectric against three mods that setup writes into the
 * list cache, so no network is needed. The search helper types a query, taps the search icon and
 * runs pending main-thread work before the description line and result list are read. The English
 * test covers the empty-query prompt, a hit, the level toggle on a card and the price link. The
 * Chinese test covers the suggestion tags and the wiki link.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import dys.com.warframe.R;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.search.SearchPriceActivity;
import dys.com.warframe.utils.ListDataSaveUtil;

import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.started;
import static dys.com.warframe.Screens.tap;
import static dys.com.warframe.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBModsSearchActivityTest {

    /**
     * Rebuilt for each test by the setup method after the cache is written, so every test starts
     * from the same three mods.
     */
    private DBModsSearchActivity activity;

    /** The mods screen has left its list in the cache; the search reads only that. */
    @Before
    public void openWithCachedMods() {
        new ListDataSaveUtil(RuntimeEnvironment.getApplication(), "kcache_mod").setDataList("kcache_mod", JSON.parseArray("["
                + "{\"name\":\"Serration\",\"type\":\"PRIMARY\",\"rarity\":\"UNCOMMON\",\"polarity\":\"AP_ATTACK\",\"description\":[\"+15% Damage\"],\"fusionLimit\":10},"
                + "{\"name\":\"Split Chamber\",\"type\":\"PRIMARY\",\"rarity\":\"RARE\",\"polarity\":\"AP_TACTIC\",\"description\":[\"+15% Multishot\"],\"fusionLimit\":5},"
                + "{\"name\":\"Vitality\",\"type\":\"WARFRAME\",\"rarity\":\"COMMON\",\"polarity\":\"AP_DEFENSE\",\"description\":[\"+40% Health\"],\"fusionLimit\":10}]",
                ModBean.class));
        // The cache write comes first so the activity, once created, finds the three mods in the
        // cache.
        activity = Robolectric.buildActivity(DBModsSearchActivity.class).setup().get();
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.mods_search_edit)).setText(text);
        activity.findViewById(R.id.mods_search_icon).performClick();
        // Lets posted main-thread work finish so the description and list reflect this query
        // before the caller reads them.
        idle();
    }

    private String desc() {
        return ((TextView) activity.findViewById(R.id.mods_search_descTv)).getText().toString();
    }

    @Test
    public void anEnglishNameFindsItsModsWhoseCardsSwitchLevelsAndOpenThePrice() {
        RecyclerView list = activity.findViewById(R.id.mods_search_rcy);
        // An empty query gives the prompt text instead of a result heading.
        search("");
        assertEquals("请输入要查询的内容", desc());
        search("Chamber");
        assertEquals("MOD查询结果", desc());
        // Only Split Chamber contains "Chamber". Its card texts are name, type, level, numbered
        // description, then the three link labels.
        assertEquals("[Split Chamber, PRIMARY, 等级:0, 1. +15% Multishot, WIKI, 价格, 掉落]", texts(list).toString());

        activity.findViewById(R.id.mods_search_right).performClick();
        // At full rank the card shows the fusion limit and scales the bonus: 15% at level 0
        // becomes 90% at level 5, that is 15 × (5 + 1).
        assertEquals("[Split Chamber, PRIMARY, 满级5, 1. +90% Multishot, WIKI, 价格, 掉落]", texts(list).toString());
        tap(list, "价格");
        // started returns the activity the tap launched; the price screen receives the mod's
        // English name under "priceText".
        Intent price = started(activity);
        assertEquals(SearchPriceActivity.class.getName(), price.getComponent().getClassName());
        assertEquals("Split Chamber", price.getStringExtra("priceText"));

        search("chamber");
        // The lowercase query finds nothing, so matching is case-sensitive, and the scroll view
        // stays visible for the empty result.
        assertEquals("没有查询到结果", desc());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mods_scrollView).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aChineseNameOffersTheModsItMatchesAndATagSearchesThatOne() {
        RecyclerView list = activity.findViewById(R.id.mods_search_rcy);
        // Under zh-rCN resources a Chinese name is accepted; the tag row starts with its label and
        // the list's first text is that Chinese name.
        search("膛线");
        assertEquals("[  你可能要找：, 膛线  ]", texts(activity.findViewById(R.id.mods_tag_layout)).toString());
        assertEquals("膛线", texts(list).get(0));

        search("膛");
        List<String> tags = texts(activity.findViewById(R.id.mods_tag_layout));
        // Tags may carry two trailing spaces, so both spellings are accepted here and in the tap
        // below; a partial name offers more than one mod.
        assertTrue(tags.toString(), tags.contains("膛线") || tags.contains("膛线  "));
        tap(activity.findViewById(R.id.mods_tag_layout), tags.contains("分裂膛室") ? "分裂膛室" : "分裂膛室  ");
        // Tapping a tag copies its text into the search box and runs the search for it.
        assertEquals("分裂膛室", ((EditText) activity.findViewById(R.id.mods_search_edit)).getText().toString());
        assertEquals("[分裂膛室]", String.valueOf(texts(list).subList(0, 1)));
        tap(list, "WIKI");
        Intent wiki = started(activity);
        assertEquals(CommonWebActivity.class.getName(), wiki.getComponent().getClassName());
        // The wiki link is the Chinese name appended to the wiki's base address.
        assertEquals("https://warframe.huijiwiki.com/wiki/分裂膛室", wiki.getStringExtra("url"));
    }
}
