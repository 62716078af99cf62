/*
 * Tests the mission screen, which has a top row of mission types and a detail area under the
 * mission name with the chosen mission's notes and sub-missions. Choosing a type or a sub-mission
 * rewrites the detail. The wiki button opens the page of whichever mission is shown.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dys.com.warframe.R;
import dys.com.warframe.common.CommonWebActivity;

import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DBMissionActivityTest {

    @Test
    public void aMissionTypeShowsItsNotesAndSubMissionsAndOpensItsWikiPage() {
        DBMissionActivity mission = Robolectric.buildActivity(DBMissionActivity.class).setup().get();
        LinearLayout top = mission.findViewById(R.id.mission_top_layout);
        // The detail texts are read from the mission name's parent, so the name, notes and
        // sub-mission names come in layout order.
        View detail = (View) mission.findViewById(R.id.mission_name).getParent();
        assertEquals("[Exterminate, Survival, Defense]", texts(top).toString());
        assertEquals("[Exterminate, Kill the required number of enemies, then extract., The enemy count rises with level.]",
                texts(detail).toString());

        // The clickable item is the parent of the label, not the label itself; clicking it marks
        // it selected.
        View survival = (View) withText(top, "Survival").getParent();
        survival.performClick();
        assertTrue(survival.isSelected());
        assertEquals("[Survival, Hold out against endless enemies and collect life support capsules., Dark Sector Survival, "
                + "Rewards come every 5 minutes.]", texts(detail).toString());

        withText(mission.findViewById(R.id.mission_sub_inner_layout), "Dark Sector Survival").performClick();
        assertEquals("[Dark Sector Survival, Survive in a Dark Sector.]", texts(detail).toString());

        mission.findViewById(R.id.mission_wiki).performClick();
        Intent web = shadowOf(mission).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The wiki follows the sub-mission chosen last, not the selected type.
        assertEquals("https://warframe.fandom.com/wiki/Dark Sector Survival", web.getStringExtra("url"));
    }
}
