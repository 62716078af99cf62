/*
 * Fills the register screen's email and password, presses register, and runs the main looper so
 * the posted callback arrives. It then checks the toast, whether the screen finishes and which
 * user is current. The single test signs up an email and then tries the same email again,
 * expecting the second attempt to be refused with an already-taken message and that screen to stay
 * open.
 */
package dys.com.warframe.user;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobUser;
import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest {

    private static UserRegisterActivity register(String email, String pwd) {
        UserRegisterActivity activity = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.register_email)).setText(email);
        ((EditText) activity.findViewById(R.id.register_pwd)).setText(pwd);
        activity.findViewById(R.id.register_register).performClick();
        // Without this, the callback the store posts would still sit in the queue, and no toast or
        // finish would have happened yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aNewUserSignsUpAndGoesBackToLoginWhereTheEmailIsThenTaken() {
        UserRegisterActivity activity = register("new@mail.example", "secret");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        assertEquals("new@mail.example", user.getUsername());
        // The password copy is expected to be saved along with the new user.
        assertEquals("secret", user.getPwdcopy());

        UserRegisterActivity again = register("new@mail.example", "other");
        assertEquals("username 'new@mail.example' already taken.", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
