/*
 * Checks that the table-making menu's two entries start the relic table screen and the syndicate
 * table screen, each read back as the next started intent.
 */
package dys.com.warframe.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dys.com.warframe.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DBTableMakeActivityTest {

    @Test
    public void theMenuOpensTheRelicTableAndTheSyndicateTable() {
        DBTableMakeActivity menu = Robolectric.buildActivity(DBTableMakeActivity.class).setup().get();
        menu.findViewById(R.id.dbtable_make_layout1).performClick();
        // Intents are taken in order, so the second assertion sees only the second click.
        assertEquals(DBTableMake1Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.dbtable_make_layout2).performClick();
        assertEquals(DBTableMake2Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
