/*
 * Tests email-code login against a local SMTP server and the Bmob user store. Sending a code is
 * expected to save it in preferences, mail it and start a 60-second countdown on the button. A
 * matching, fresh code should register a new user or log in an existing one, then close the
 * screen. Any code that does not match the stored code, the stored email and the 30-minute window
 * is rejected with a toast.
 */
package dys.com.warframe.user;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;
import dys.com.warframe.utils.WFUtil;

import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCodeLoginActivityTest {

    /**
     * Builds a fresh login screen and fills both fields without pressing login, so each caller
     * decides when to submit.
     */
    private static UserCodeLoginActivity codeLogin(String email, String code) {
        UserCodeLoginActivity activity = Robolectric.buildActivity(UserCodeLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_email)).setText(email);
        ((EditText) activity.findViewById(R.id.login_code)).setText(code);
        return activity;
    }

    @Test
    public void theCodeComesByMailCountsDownAndRegistersANewUser() throws Exception {
        // try-with-resources closes the SMTP server even if an assertion fails inside.
        try (SmtpServer smtp = new SmtpServer()) {
            ActivityController<UserCodeLoginActivity> controller = Robolectric.buildActivity(UserCodeLoginActivity.class).setup();
            UserCodeLoginActivity activity = controller.get();
            ((EditText) activity.findViewById(R.id.login_email)).setText("new@mail.example");
            Button send = activity.findViewById(R.id.send_code);
            send.performClick();
            assertFalse(send.isEnabled());
            assertEquals("60s", send.getText().toString());

            // The code is read back from the same preference key that the login check uses.
            String code = WFUtil.sharedPreferences(activity).getString("verification_code", "");
            // smtp.next() returns the raw message text, which javax.mail parses to check the
            // recipient and that the body contains the code.
            MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()),
                    new ByteArrayInputStream(smtp.next().getBytes("UTF-8")));
            assertEquals("new@mail.example", mail.getAllRecipients()[0].toString());
            assertTrue(mail.getContent().toString().contains(code));

            // After about a second the countdown is expected to drop from 60s to 59s.
            waitFor(() -> send.getText().toString().equals("59s"));
            assertEquals("59s", send.getText().toString());

            ((EditText) activity.findViewById(R.id.login_code)).setText(code);
            activity.findViewById(R.id.login_login).performClick();
            // Registration completes through posted callbacks, so the looper is drained before the
            // current user is read.
            idle();
            MyUser user = BmobUser.getCurrentUser(MyUser.class);
            assertEquals("new@mail.example", user.getUsername());
            // The new account's password copy must not be the email address.
            assertNotEquals("new@mail.example", user.getPwdcopy());
            assertTrue(activity.isFinishing());
            // The rest of the lifecycle is run here, while the SMTP server is still open.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theHelpPageOpensAndCloses() {
        UserCodeLoginActivity activity = Robolectric.buildActivity(UserCodeLoginActivity.class).setup().get();
        activity.findViewById(R.id.code_question).performClick();
        UserNoCodeActivity help = Robolectric.buildActivity(UserNoCodeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        help.findViewById(R.id.no_code_know).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void aCodeMustMatchItsEmailAndExpiresAfterHalfAnHour() {
        SharedPreferences.Editor editor = WFUtil.sharedPreferences(RuntimeEnvironment.getApplication()).edit();
        editor.putString("verification_code", "123456").putString("verificationV_email", "a@mail.example")
                .putLong("verification_time", System.currentTimeMillis() - 31 * 60 * 1000).commit();
        String wrong = RuntimeEnvironment.getApplication().getString(R.string.code_error_warn);

        // no test account is built in
        codeLogin("tester@mail.example", "TEST_CODE_PLACEHOLDER").findViewById(R.id.login_login).performClick();
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        // The right code is rejected when given with the wrong email.
        codeLogin("b@mail.example", "123456").findViewById(R.id.login_login).performClick();
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        // The right email and code are still rejected once the code is older than 30 minutes.
        codeLogin("a@mail.example", "123456").findViewById(R.id.login_login).performClick();
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        idle();
        // None of the three attempts may leave a user logged in.
        assertNull(BmobUser.getCurrentUser(MyUser.class));
    }

    @Test
    public void anExistingUserLogsInWithTheCodeUsingItsPasswordCopy() {
        // The existing account is created with a password copy equal to its password, then logged
        // out, so only the code login can log it back in.
        MyUser old = new MyUser();
        old.setUsername("old@mail.example");
        old.setPassword("secret");
        old.setPwdcopy("secret");
        old.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser user, BmobException e) {
            }
        });
        idle();
        BmobUser.logOut();
        // A code issued now for this email is inside the 30-minute window.
        WFUtil.sharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("verification_code", "654321").putString("verificationV_email", "old@mail.example")
                .putLong("verification_time", System.currentTimeMillis()).commit();

        UserCodeLoginActivity activity = codeLogin("old@mail.example", "654321");
        activity.findViewById(R.id.login_login).performClick();
        idle();
        // Matching objectId shows the code login reached the existing account rather than
        // registering a new one.
        assertEquals(old.getObjectId(), BmobUser.getCurrentUser(MyUser.class).getObjectId());
        assertTrue(activity.isFinishing());
    }
}
