/*
 * Tests the glossary screen in Simplified Chinese. A left list holds ten categories, and a right
 * list holds the chosen category's entries, each shown as a Chinese and an English name. Tapping a
 * category swaps the right list and colours the chosen one, and tapping an entry copies it. The
 * search bar filters only the current category, and its cancel button clears the query and brings
 * the full category back.
 */
package dys.com.warframe.database;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import dys.com.warframe.R;
import dys.com.warframe.common.SearchBarLayout;

import static dys.com.warframe.Screens.dialogText;
import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.tapRow;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.withText;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h2000dp")
public class DBCeActivityTest {

    @Test
    public void aCategoryShowsItsEntriesByEnglishNameAndATapCopiesTheName() {
        DBCeActivity ce = Robolectric.buildActivity(DBCeActivity.class).setup().get();
        RecyclerView left = ce.findViewById(R.id.ce_left_rcy);
        RecyclerView right = ce.findViewById(R.id.ce_right_rcy);
        idle();
        assertEquals("[MOD, 武器, 赋能, 同伴, 星系, 关卡, 警报奖励, 突击奖励, 赏金奖励, 敌人]", texts(left).toString());
        // With no tap, the first category, MOD, is shown: four entries give eight texts, each
        // Chinese name followed by its English name.
        assertEquals("[川流不息, Flow, 膛线, Serration, 分裂膛室, Split Chamber, 生命力, Vitality]", texts(right).toString());

        // Row 9 is the tenth category, 敌人.
        tapRow(left, 9);
        assertEquals("[屠夫, Butcher, 重型机枪手, Heavy Gunner, 枪兵, Lancer]", texts(right).toString());
        assertEquals(ce.getResources().getColor(R.color.colorThemeFore), withText(left, "敌人").getCurrentTextColor());
        // Only the chosen category gets the theme colour; the others keep COLOR_NULL_2.
        assertEquals(ce.getResources().getColor(R.color.COLOR_NULL_2), withText(left, "MOD").getCurrentTextColor());

        withText(right, "枪兵").performClick();
        assertEquals("枪兵", ((ClipboardManager) ce.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        ce.findViewById(R.id.ce_explain).performClick();
        assertEquals("你可以点击中文词条或英文词条进行复制", dialogText());
    }

    @Test
    public void searchFiltersTheChosenCategoryEnglishIgnoringCaseAndCancelRestoresIt() {
        DBCeActivity ce = Robolectric.buildActivity(DBCeActivity.class).setup().get();
        RecyclerView left = ce.findViewById(R.id.ce_left_rcy);
        RecyclerView right = ce.findViewById(R.id.ce_right_rcy);
        SearchBarLayout bar = ce.findViewById(R.id.searchBarlayout);
        EditText editor = bar.getEditor();
        // Row 1 is the weapons category, whose four entries are listed in full after cancel below.
        tapRow(left, 1);

        search(editor, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // An empty query only toasts and leaves the list as it was, still eight texts.
        assertEquals(8, texts(right).size());

        search(editor, "PRIME");
        assertEquals("[索玛 Prime, Soma Prime]", texts(right).toString());
        // A Chinese query matches the Chinese name too: 空 finds 空刃.
        search(editor, "空");
        assertEquals("[空刃, Skana]", texts(right).toString());
        // only the chosen category is searched: "Serration" is a MOD
        search(editor, "serration");
        assertEquals("[]", texts(right).toString());

        bar.findViewById(R.id.search_bar_cancel).performClick();
        idle();
        assertEquals("", editor.getText().toString());
        assertEquals("[布莱顿, Braton, 赫克, Hek, 空刃, Skana, 索玛 Prime, Soma Prime]", texts(right).toString());
    }

    /**
     * Types the query and sends the IME search action, as the keyboard's search key would, then
     * idles so the filtered list is laid out before it is read.
     */
    private static void search(EditText editor, String text) {
        editor.setText(text);
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }
}
