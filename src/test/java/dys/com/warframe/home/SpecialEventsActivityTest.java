/*
 * Feeds the special events screen three events and one persistent enemy from a mock server. It
 * checks the order of the four rows and the texts each kind of row shows. It also checks that the
 * drop-reward button starts DropEventActivity and that the speak button opens a dialog.
 */
package dys.com.warframe.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import dys.com.warframe.R;
import dys.com.warframe.Screens;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialEventsActivityTest {
    /**
     * A far-future expiry shared by the events that carry one; the Razorback event has none.
     */
    private static final String EXPIRY = "\"expiry\":\"2099-01-01T00:00:00.000Z\"";
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Other events come first, then the recurring ones in a fixed order, the Stalker's first. */
    @Test
    public void eventsAreSortedShownByKindAndOpenTheirDrops() throws Exception {
        server = Screens.serve("/pc/events", "["
                + "{\"description\":\"Ghoul Purge\",\"health\":40,\"victimNode\":\"Gara (Earth)\"," + EXPIRY + ",\"jobs\":[]},"
                + "{\"description\":\"Corpus Razorback Project\",\"health\":30,\"victimNode\":\"Ose (Europa)\",\"rewards\":[{\"asString\":\"Neurodes\"}]},"
                + "{\"description\":\"Operation: Scarlet Spear\"," + EXPIRY + ",\"rewards\":[{\"asString\":\"Endo\"}]}]",
                "/pc/persistentEnemies", "[{\"agentType\":\"Angst\",\"healthPercent\":0.25,"
                + "\"lastDiscoveredAt\":\"Olympus (Mars)\",\"isDiscovered\":true}]");
        Activity activity = Robolectric.buildActivity(SpecialEventsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.special_event_rcy);
        // Three events plus the persistent enemy make four rows, and they arrive asynchronously,
        // hence the wait.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 4);

        // Scarlet Spear comes first, then the Stalker row, then Ghoul Purge and Razorback.
        assertEquals("Operation: Scarlet Spear", Screens.texts(Screens.row(list, 0)).get(0));
        List<String> stalker = Screens.texts(Screens.row(list, 1));
        // healthPercent 0.25 shows as 25.00%, and the discovered flag and the last location each
        // get their own text.
        assertEquals(Arrays.asList("Stalker's Minions", "焦虑", "已发现", "25.00%", "近期出现:Olympus (Mars)"), stalker);
        // Ghoul Purge's health 40 is shown as 60.00%, that is 100 minus the value, while
        // Razorback's 30 below is shown as is.
        assertTrue(Screens.texts(Screens.row(list, 2)).containsAll(Arrays.asList("Ghoul Purge", "60.00%", "Gara (Earth)")));
        View razorback = Screens.row(list, 3);
        assertTrue(Screens.texts(razorback).containsAll(Arrays.asList("Corpus Razorback Project", "剩余进度:30% Ose (Europa)", "Neurodes")));

        razorback.findViewById(R.id.event_drop_reward).performClick();
        Intent drop = shadowOf(activity).getNextStartedActivity();
        assertEquals(DropEventActivity.class.getName(), drop.getComponent().getClassName());
        // The Razorback row passes type 2 to the drop screen.
        assertEquals(2, drop.getIntExtra("type", 0));

        activity.findViewById(R.id.special_events_speak).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
