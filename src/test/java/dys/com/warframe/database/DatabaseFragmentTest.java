/*
 * Tests the database menu fragment hosted in a bare activity, whose twelve items sit in three rows
 * of four. A user who is not logged in gets a dialog leading to the login screen, and one logged
 * in without payment is sent to the payment info screen. A paid user reaches each section. Login
 * state is set through DBPayInfoActivityTest.signIn, and the first test signs in after the menu is
 * already open, so the check is made when an item is clicked.
 */
package dys.com.warframe.database;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dys.com.warframe.R;
import dys.com.warframe.user.UserCodeLoginActivity;

import static dys.com.warframe.Screens.host;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatabaseFragmentTest {

    /**
     * Set by open and read by tap to find which activity a click started.
     */
    private FragmentActivity host;
    private View menu;

    /** The menu in a bare host (no activity of the app hosts it). */
    private void open() {
        DatabaseFragment fragment = new DatabaseFragment();
        host = host(fragment);
        menu = fragment.getView().findViewById(R.id.db_content_layout);
    }

    private View item(int i) {
        // Maps a flat index to row i/4 and column i%4; item 11, for example, is row 2, column 3,
        // the last of the twelve.
        return ((ViewGroup) ((ViewGroup) menu).getChildAt(i / 4)).getChildAt(i % 4);
    }

    private String tap(int i) {
        item(i).performClick();
        // Pops the next recorded start from the host's shadow, so each call consumes exactly one
        // launch.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMenuAsksForLoginThenForPayment() {
        open();
        assertEquals(3, ((ViewGroup) menu).getChildCount());
        assertEquals("战甲", ((TextView) item(0).findViewById(R.id.db_title)).getText().toString());
        assertEquals("百科", ((TextView) item(11).findViewById(R.id.db_title)).getText().toString());

        item(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog body shows the no-login reminder string, and its submit button leads to the
        // code login screen.
        assertEquals(host.getString(R.string.no_login_remind), ((TextView) dialog.findViewById(R.id.commom_content)).getText().toString());
        dialog.findViewById(R.id.commom_submit).performClick();
        assertEquals(UserCodeLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Signed in but unpaid, the fourth item opens the payment info screen instead of its own
        // section.
        DBPayInfoActivityTest.signIn(false);
        assertEquals(DBPayInfoActivity.class.getName(), tap(3));
    }

    @Test
    public void aPaidUserOpensEachSection() {
        DBPayInfoActivityTest.signIn(true);
        open();
        // The array follows grid order; null marks items 5 and 11, which show the
        // under-development toast instead of starting a screen.
        Class<?>[] screens = {DBWarframesActivity.class, DBArchwingsActivity.class, DBSentinelActivity.class, DBWeaponsActivity.class,
                DBModsActivity.class, null, DBRankActivity.class, DBWFWebsActivity.class, DBMissionActivity.class,
                DBArcanesActivity.class, DBCeActivity.class, null};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) {
                item(i).performClick();
                assertEquals("This feature is under development", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(screens[i].getName(), tap(i));
            }
        }
    }
}
