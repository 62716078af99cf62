/*
 * Hosts SetFragment in a Robolectric FragmentActivity and checks two things. Clicking a platform
 * radio button should store the choice and broadcast it with a platform extra. The login entry
 * should follow the current user, and the author, reward and drop entries should each start their
 * own activity.
 */
package dys.com.warframe.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;
import dys.com.warframe.user.UserLoginActivity;
import dys.com.warframe.utils.WFUtil;

import static dys.com.warframe.Screens.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetFragmentTest {

    /**
     * Pops the next started intent off the shadow's queue, so successive calls see successive
     * starts; if nothing was started there is no intent and the call throws.
     */
    private static String started(FragmentActivity host) {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void thePlatformChoiceIsStoredAndSent() {
        FragmentActivity host = host(new SetFragment());
        final List<String> sent = new ArrayList<>();
        // Registered before the click so that the broadcast the choice sends is caught; only the
        // platform extra of each broadcast is recorded.
        host.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("platform"));
            }
        }, new IntentFilter("dys.com.wareframe.PLATFORM"));

        RadioGroup group = host.findViewById(R.id.set_platform);
        // PC is expected to be checked from the start, so clicking NS is a real change of choice.
        assertEquals(R.id.set_platform_pc, group.getCheckedRadioButtonId());
        ((RadioButton) host.findViewById(R.id.set_platform_ns)).performClick();
        // Runs the main looper's queued work so the broadcast reaches the receiver before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ns", WFUtil.getPlatform(host));
        // The list prints as [ns] only if exactly one broadcast carrying that value arrived.
        assertEquals("[ns]", sent.toString());
    }

    @Test
    public void theLoginStateLogsInAndOutAndTheEntriesOpenTheirScreens() {
        // Built with its own controller rather than through host() because the test pauses and
        // resumes the activity later.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SetFragment()).commitNow();
        TextView user = host.findViewById(R.id.set_user);
        TextView login = host.findViewById(R.id.set_login);
        assertEquals("未登录", user.getText().toString());
        login.performClick();
        // While no one is signed in, the login entry is expected to open the login screen.
        assertEquals(UserLoginActivity.class.getName(), started(host));

        MyUser signed = new MyUser();
        signed.setUsername("me@mail.example");
        signed.setPassword("secret");
        // The listener is empty because the outcome is checked through the fragment's texts after
        // the looper has run the posted callback.
        signed.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming gives the fragment a resume, where it is expected to reread the
        // current user; the user and login texts are checked only after this.
        controller.pause().resume();
        assertEquals("me@mail.example", user.getText().toString());
        assertEquals("退出登录", login.getText().toString());
        // Once signed in, the same entry is expected to log out instead of opening a screen,
        // leaving no current user.
        login.performClick();
        assertNull(BmobUser.getCurrentUser(MyUser.class));
        assertEquals("未登录", user.getText().toString());

        host.findViewById(R.id.set_author).performClick();
        assertEquals(AuthorActivity.class.getName(), started(host));
        host.findViewById(R.id.set_reward).performClick();
        assertEquals(RewardAuthorActivity.class.getName(), started(host));
        host.findViewById(R.id.set_drop).performClick();
        assertEquals(SetDropHomeActivity.class.getName(), started(host));
    }
}
