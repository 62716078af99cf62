/*
 * Tests the term list, which loads three terms, each row reading name, two spaces, description,
 * plus one empty text at the end. A search typed in the bar and sent with the IME search action
 * narrows the rows, and cancel restores them. The more button opens the wiki's terms page in
 * CommonWebActivity.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dys.com.warframe.R;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.common.SearchBarLayout;

import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DBEncyclopediasActivityTest {

    @Test
    public void theTermsAreListedSearchedByNameAndMoreOpensTheWiki() {
        DBEncyclopediasActivity ency = Robolectric.buildActivity(DBEncyclopediasActivity.class).setup().get();
        RecyclerView list = ency.findViewById(R.id.baike_rcy);
        idle();
        assertEquals("[Forma  An item that adds a polarity to a gear slot., Endo  A resource used to rank up mods., "
                + "Riven  A Riven Mod: a weapon mod with random stats., ]", texts(list).toString());

        EditText editor = ((SearchBarLayout) ency.findViewById(R.id.ency_searchBarlayout)).getEditor();
        editor.setText("eN");
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // "eN" matches Endo and Riven but not Forma, so case is ignored; the trailing empty text
        // stays.
        assertEquals("[Endo  A resource used to rank up mods., Riven  A Riven Mod: a weapon mod with random stats., ]", texts(list).toString());
        ency.findViewById(R.id.search_bar_cancel).performClick();
        idle();
        // Back to three rows plus the empty text.
        assertEquals(4, texts(list).size());

        ency.findViewById(R.id.ency_more).performClick();
        Intent web = shadowOf(ency).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://warframe.huijiwiki.com/wiki/游戏用语", web.getStringExtra("url"));
    }
}
