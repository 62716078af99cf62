/*
 * Checks the home fragment's tab labels and platform logo. It also covers the special-event banner
 * built from the events and persistentEnemies replies, and the screens or dialog its buttons open.
 * A platform broadcast switches the API path prefix. The second test therefore serves three
 * platforms and waits after each broadcast for the banner to change.
 */
package dys.com.warframe.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import dys.com.warframe.R;
import dys.com.warframe.Screens;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Reads and consumes the next activity start recorded on the host.
     */
    private static String nextStarted(FragmentActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsTabsAndEventAndOpensItsScreens() throws Exception {
        server = Screens.serve("/pc/events", "[{\"description\":\"Plague Star\"}]", "/pc/persistentEnemies", "[]");
        FragmentActivity activity = Screens.host(new HomeFragment());
        TextView banner = activity.findViewById(R.id.event_title);
        // Waits both for the two requests and for the banner to show the single event's
        // description.
        Screens.waitFor(() -> server.getRequestCount() >= 2 && banner.getText().toString().equals("Plague Star"));

        assertEquals(Arrays.asList("警报", "入侵", "裂缝", "突击", "赏金", "福尔图娜", "武形秘仪"),
                Screens.texts(activity.findViewById(R.id.magic_indicator)));
        // With no platform stored, the pc paths and the pc logo are used.
        assertEquals(R.mipmap.platfrom_pc, shadowOf(((ImageView) activity.findViewById(R.id.platform_logo)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.event_layout).performClick();
        assertEquals(SpecialEventsActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.remind_btn).performClick();
        assertEquals(RemindActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.alert_btn).performClick();
        // The alert button shows a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** No event, several, or the Stalker's minions: the banner follows the platform chosen. */
    @Test
    public void bannerFollowsThePlatform() throws Exception {
        // pc has no events, xb1 has two, and ps4 has one event plus a persistent enemy, covering
        // the empty, several and Stalker cases.
        server = Screens.serve("/pc/events", "[]", "/xb1/events", "[{\"description\":\"A\"},{\"description\":\"B\"}]",
                "/xb1/persistentEnemies", "[]", "/ps4/events", "[{\"description\":\"A\"}]",
                "/ps4/persistentEnemies", "[{\"agentType\":\"Angst\"}]");
        FragmentActivity activity = Screens.host(new HomeFragment());
        TextView banner = activity.findViewById(R.id.event_title);
        // With no events the banner shows its empty text and the event logo is gone.
        Screens.waitFor(() -> banner.getText().toString().equals("暂无特殊事件"));
        assertEquals(View.GONE, activity.findViewById(R.id.event_logo).getVisibility());

        activity.sendBroadcast(new Intent("dys.com.wareframe.PLATFORM").putExtra("platform", "xbox"));
        // Two events give the several-events text and bring the logo back.
        Screens.waitFor(() -> banner.getText().toString().equals("多个特殊事件进行中"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.event_logo).getVisibility());

        activity.sendBroadcast(new Intent("dys.com.wareframe.PLATFORM").putExtra("platform", "ps4"));
        // The persistent enemy takes the banner over the single ps4 event "A".
        Screens.waitFor(() -> banner.getText().toString().equals("Stalker's Minions"));
        assertEquals(R.mipmap.platfrom_ps4, shadowOf(((ImageView) activity.findViewById(R.id.platform_logo)).getDrawable()).getCreatedFromResId());
    }
}
