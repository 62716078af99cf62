package dys.com.warframe;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dys.com.warframe.user.UserNoCodeActivity;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsAndHelpPageCloses() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WFApplication);
        Activity help = Robolectric.buildActivity(UserNoCodeActivity.class).setup().get();
        help.findViewById(R.id.no_code_know).performClick();
        assertTrue(help.isFinishing());
    }
}
