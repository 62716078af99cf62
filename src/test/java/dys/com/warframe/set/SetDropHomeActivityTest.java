/*
 * Checks that the two fish cards on the drop home screen open the fish list with type 1 and type
 * 2, and that the global search bar opens the sites list.
 */
package dys.com.warframe.set;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dys.com.warframe.R;
import dys.com.warframe.database.DBWFWebsActivity;
import dys.com.warframe.search.SearchFishActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetDropHomeActivityTest {

    @Test
    public void theCardsOpenTheFishListsAndTheBarTheSites() {
        SetDropHomeActivity activity = Robolectric.buildActivity(SetDropHomeActivity.class).setup().get();
        activity.findViewById(R.id.drop_fish1_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchFishActivity.class.getName(), intent.getComponent().getClassName());
        // The default 0 differs from both card types, so a missing extra fails this check.
        assertEquals(1, intent.getIntExtra("type", 0));
        activity.findViewById(R.id.drop_fish2_layout).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
        // getNextStartedActivity consumes intents in order, so each assertion reads the activity
        // its own click started.
        activity.findViewById(R.id.set_drop_global_search_layout).performClick();
        assertEquals(DBWFWebsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
