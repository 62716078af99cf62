/*
 * Tests the login screen against the local Bmob store. A user is created and then logged out,
 * after which the email and password fields are filled and the login button pressed. The test then
 * checks the toast, whether the activity finishes and which user is current. Other tests open the
 * register screen and the two text dialogs, and check that a bad email, an empty password or a
 * wrong password is refused with no one signed in.
 */
package dys.com.warframe.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;

import static dys.com.warframe.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    /**
     * Each attempt gets a fresh activity, so no field or dialog state carries over; the callbacks
     * from the Bmob stub are posted to the main looper, which is why idle() runs before the
     * activity is returned.
     */
    private static UserLoginActivity login(String email, String pwd) {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_email)).setText(email);
        ((EditText) activity.findViewById(R.id.login_pwd)).setText(pwd);
        activity.findViewById(R.id.login_login).performClick();
        idle();
        return activity;
    }

    /** An old user signed up without a password copy. */
    private static void oldUser(String email, String pwd) {
        MyUser user = new MyUser();
        user.setUsername(email);
        user.setPassword(pwd);
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
            }
        });
        idle();
        BmobUser.logOut();
    }

    @Test
    public void aUserLogsInAndThePasswordCopyIsKept() {
        oldUser("old@mail.example", "secret");
        UserLoginActivity first = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        View notice = first.findViewById(R.id.login_skillView);
        // The notice view is expected to show on the first open and to go away when its close
        // control is pressed.
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.findViewById(R.id.skill_close).performClick();
        assertEquals(View.GONE, notice.getVisibility());

        UserLoginActivity activity = login("old@mail.example", "secret");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        assertEquals("old@mail.example", user.getUsername());
        // After login the password copy is expected to hold the typed password, although this user
        // was signed up without one.
        assertEquals("secret", user.getPwdcopy());
        // A later login screen is also expected to keep the notice hidden after it was closed on
        // the first screen.
        assertEquals(View.GONE, activity.findViewById(R.id.login_skillView).getVisibility());
    }

    @Test
    public void registerForgotAndNoticeOpenFromTheLoginScreen() {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        activity.findViewById(R.id.login_register).performClick();
        assertEquals(UserRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.login_forget).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.single_content);
        // Only checks that the dialog text contains this number; pressing cancel should then
        // dismiss the dialog.
        assertTrue(message.getText().toString().contains("100000001"));
        ShadowDialog.getLatestDialog().findViewById(R.id.single_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The notice entry opens a second dialog whose text is expected to contain the
        // go-to-register wording.
        activity.findViewById(R.id.login_speak).performClick();
        message = ShadowDialog.getLatestDialog().findViewById(R.id.single_content);
        assertTrue(message.getText().toString().contains("前往注册"));
    }

    @Test
    public void aBadEmailAnEmptyPasswordAndAWrongPasswordAreRefused() {
        oldUser("old@mail.example", "secret");
        // The email has no @, so it is expected to fail the format check with a format-error
        // toast.
        login("old.mail.example", "secret");
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        login("old@mail.example", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        UserLoginActivity wrong = login("old@mail.example", "guess");
        // With a wrong password the toast is expected to carry the store's error text, the screen
        // to stay open, and the loading view to be hidden again.
        assertEquals("username or password incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        assertEquals(View.GONE, wrong.findViewById(R.id.login_load_layout).getVisibility());
        assertNull(BmobUser.getCurrentUser(MyUser.class));
    }
}
