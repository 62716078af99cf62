/*
 * Opens the forgotten-password screen, presses send-code with the email field left empty, and
 * expects only a toast saying the email must not be empty before taking the activity through
 * pause, stop and destroy.
 */
package dys.com.warframe.user;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import dys.com.warframe.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserForgetpwdActivityTest {

    @Test
    public void itOpensAndItsSendButtonAnswers() {
        ActivityController<UserForgetpwdActivity> controller = Robolectric.buildActivity(UserForgetpwdActivity.class).setup();
        controller.get().findViewById(R.id.forget_send_code).performClick();
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
