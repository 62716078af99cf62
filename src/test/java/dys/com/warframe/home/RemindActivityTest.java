/*
 * Drives the reminder settings screen under Robolectric. One test opens a group, picks a reminder,
 * flips the switch and saves, then reads back what went into shared preferences and the list
 * cache. The other turns notifications off first and checks that saving only raises a dialog.
 */
package dys.com.warframe.home;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dys.com.warframe.R;
import dys.com.warframe.Screens;
import dys.com.warframe.utils.ListDataSaveUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindActivityTest {

    /** Open a group, pick a reminder, switch reminders on and save: all is kept, the screen closes. */
    @Test
    public void chosenRemindersAreSaved() {
        // setup() takes the activity through create, start and resume, so the list is laid out
        // before any row is read.
        Activity activity = Robolectric.buildActivity(RemindActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.remind_list);
        assertEquals("警报", Screens.texts(Screens.row(list, 0)).get(0));

        // Tapping the first row, a group, expands it, and its children then start at position 1;
        // that is why the next row checked is a child.
        Screens.tapRow(list, 0);
        assertEquals("Orokin反应堆", Screens.texts(Screens.row(list, 1)).get(0));
        Screens.tapRow(list, 1);
        activity.findViewById(R.id.sw).performClick();
        // The switch is clicked before saving, and the test then expects kjpush_time to read 1
        // rather than the default 0.
        activity.findViewById(R.id.remind_update).performClick();

        assertEquals(1, activity.getSharedPreferences("kjpush", Context.MODE_PRIVATE).getInt("kjpush_time", 0));
        // The saved group keeps its expanded state, and only the tapped child, index 0 among its
        // children, is selected.
        RemindBean saved = new ListDataSaveUtil(activity, "kremind_cache_file").getPushList("kjpush_type").get(0);
        assertTrue(saved.isExpand());
        assertTrue(saved.getChilds().get(0).isIsSelected());
        assertFalse(saved.getChilds().get(1).isIsSelected());
        assertTrue(activity.isFinishing());
    }

    /** With notifications off, saving asks to turn them on and stays on the screen. */
    @Test
    public void savingWithNotificationsOffAsksToTurnThemOn() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off through the shadow before the activity is built, so the
        // screen sees them off from its start.
        shadowOf(manager).setNotificationsEnabled(false);
        Activity activity = Robolectric.buildActivity(RemindActivity.class).setup().get();

        activity.findViewById(R.id.remind_update).performClick();

        // getLatestDialog returns the most recent dialog Robolectric recorded, and its text must
        // include the push_warn string.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.push_warn)));
        assertFalse(activity.isFinishing());
    }
}
