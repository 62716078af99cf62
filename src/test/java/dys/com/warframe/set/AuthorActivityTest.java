/*
 * Checks that each of the three link buttons on the author screen opens the in-app web page with
 * its own address as the "url" extra.
 */
package dys.com.warframe.set;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dys.com.warframe.R;
import dys.com.warframe.common.CommonWebActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthorActivityTest {

    @Test
    public void eachLinkOpensItsPage() {
        AuthorActivity activity = Robolectric.buildActivity(AuthorActivity.class).setup().get();
        int[] buttons = {R.id.wf_alerting, R.id.wf_love, R.id.wf_cd};
        String[] urls = {"https://alerts.example", "http://fansite.example", "https://github.com/WFCD"};
        for (int i = 0; i < buttons.length; i++) {
            // Each click starts one activity and getNextStartedActivity consumes it, so the loop
            // pairs buttons and addresses in order.
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
        }
    }
}
