/*
 * Checks that the drop event screen, given a type extra, shows that event's title. It lists only
 * the rewards of the matching objective from transientRewards.json on a mock server. The server is
 * kept in a field so the @After method shuts it down even when an assertion fails.
 */
package dys.com.warframe.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import dys.com.warframe.R;
import dys.com.warframe.Screens;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DropEventActivityTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Type 2 (from the Razorback row) lists the drops of the "Razorback" objective only. */
    @Test
    public void dropsOfTheChosenEventAreListed() throws Exception {
        // Two objectives are served so the filter has one to drop; the Derelict Vault reward must
        // not appear.
        server = Screens.serve("/data/transientRewards.json", "{\"transientRewards\":["
                + "{\"objectiveName\":\"Derelict Vault\",\"rewards\":[{\"itemName\":\"Nitain Extract\",\"rarity\":\"Common\",\"chance\":5}]},"
                + "{\"objectiveName\":\"Razorback\",\"rewards\":[{\"itemName\":\"Neurodes\",\"rarity\":\"Uncommon\",\"chance\":12.5}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DropEventActivity.class).putExtra("type", 2);
        Activity activity = Robolectric.buildActivity(DropEventActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.drop_event_rcy);

        // The title is checked before any wait, so it is set from the type alone, not from the
        // reply.
        assertEquals("利刃豺狼", ((TextView) activity.findViewById(R.id.drop_event_title)).getText().toString());
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // A chance of 12.5 shows with two decimals and a percent sign, and the rarity is not among
        // the row's texts.
        assertEquals(Arrays.asList("Neurodes", "12.50%"), Screens.texts(Screens.row(list, 0)));
    }
}
