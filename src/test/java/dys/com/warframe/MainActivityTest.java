/*
 * Drives MainActivity under Robolectric while a MockWebServer answers every request with 404, its
 * address published in the wf.http.base property. launch builds and resumes the activity and
 * drains the main looper, and dialogs are then found by the texts they hold, through dialogWith
 * and texts. The tests check the login and payment gates on each resume, the bottom bar's tabs and
 * their state after recreation, and the store choice offered by the update dialog. They also check
 * the hint that stops once confirmed, and leaving on a second back press.
 */
package dys.com.warframe;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.misaza.wf_flutter.bmobBean.MyUser;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import dys.com.warframe.common.CommonPayActivity;
import dys.com.warframe.database.DBFragment;
import dys.com.warframe.home.HomeFragment;
import dys.com.warframe.news.NewsFragment;
import dys.com.warframe.search.ExtendFragment;
import dys.com.warframe.set.SetFragment;
import dys.com.warframe.user.UserLoginActivity;
import dys.com.warframe.utils.WFUtil;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, started in
     * setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // With fail-fast set and no responses queued, the dispatcher answers every request with
        // this 404.
        QueueDispatcher notFound = new QueueDispatcher();
        notFound.setFailFast(new MockResponse().setResponseCode(404));
        server.setDispatcher(notFound);
        server.start();
        // Cleared in tearDown, so no later test sees this server's address.
        System.setProperty("wf.http.base", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("wf.http.base");
        server.shutdown();
    }

    private static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Drains the looper so that work the activity posted while starting has run before the
        // tests look.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The shown dialog whose texts include the given one, or null. */
    private static Dialog dialogWith(String text) {
        // Searches every dialog shown so far and keeps only one that is still showing and whose
        // texts contain the given one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts((ViewGroup) dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Unlike Screens.texts, this ignores visibility, so a hidden text also matches; each text ends
     * with a newline.
     */
    private static String texts(ViewGroup group) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                out.append(((TextView) group.getChildAt(i)).getText()).append('\n');
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                out.append(texts((ViewGroup) group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * The listener does nothing; the result is read from the current user after the looper is
     * drained, so the sign-up must have finished by then.
     */
    private static MyUser signUp() {
        MyUser user = new MyUser();
        user.setUsername("tenno@mail.example");
        user.setPassword("secret");
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return BmobUser.getCurrentUser(MyUser.class);
    }

    @Test
    public void gatesAskForLoginThenPaymentOnEveryResume() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        Dialog login = dialogWith("您还未登录，需要登录才能使用该APP");
        // The login dialog cannot be cancelled, and its button opens UserLoginActivity.
        assertFalse(shadowOf(login).isCancelable());
        login.findViewById(R.id.single_cancel).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MyUser user = signUp();
        // Pausing and resuming runs the gates again: with a user signed in, the login dialog is
        // gone and the payment one shows.
        controller.pause().resume();
        assertNull(dialogWith("您还未登录，需要登录才能使用该APP"));
        Dialog pay = dialogWith("您还未开启APP，需要先付费才能开启APP");
        pay.findViewById(R.id.single_cancel).performClick();
        assertEquals(CommonPayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MyUser paid = new MyUser();
        // Once the user's dbPay is set to 1 and the activity resumes, neither gate shows.
        paid.setDbPay("1");
        paid.update(user.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertNull(dialogWith("您还未开启APP，需要先付费才能开启APP"));
        assertNull(dialogWith("您还未登录，需要登录才能使用该APP"));
    }

    @Test
    public void bottomBarSwitchesBetweenTheFiveTabs() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        BottomNavigationBar bar = activity.findViewById(R.id.btmNav);
        Class<?>[] tabs = {HomeFragment.class, NewsFragment.class, ExtendFragment.class, DBFragment.class, SetFragment.class};
        // Starts at 1 because the home tab is shown at launch; for each tab exactly one visible
        // fragment may sit in the main container, and the assertNull catches a second.
        for (int i = 1; i < tabs.length; i++) {
            bar.selectTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            Class<?> shown = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.maindfragment && !fragment.isHidden()) {
                    assertNull(shown);
                    shown = fragment.getClass();
                }
            }
            assertEquals(tabs[i], shown);
        }

        // recreated, e.g. on rotation: the home tab alone, not over the restored tabs
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> inTabs = new ArrayList<>();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.maindfragment) {
                inTabs.add(fragment.getClass());
            }
        }
        assertEquals(Arrays.asList(HomeFragment.class), inTabs);
    }

    @Test
    public void anUpdateOffersTheTwoStores() {
        UpdateResponse response = new UpdateResponse();
        response.updateLog = "修复若干问题";
        // Reported before launch, so that the update check made while the activity starts finds
        // it.
        XiaomiUpdateAgent.reportUpdateForTest(response);
        MainActivity activity = launch().get();
        Dialog update = dialogWith("修复若干问题");
        assertTrue(texts((ViewGroup) update.getWindow().getDecorView()).contains("发现新版本"));
        // Confirming opens a sheet of stores; its second row is Coolapk, and tapping it starts a
        // VIEW intent on the app's Coolapk page and closes the sheet.
        update.findViewById(R.id.commom_submit).performClick();
        Dialog sheet = dialogWith(activity.getString(R.string.market_xiaomi));
        ViewGroup list = sheet.findViewById(R.id.sheet_list);
        assertEquals(activity.getString(R.string.market_coolapk), ((TextView) list.getChildAt(1)).getText());
        list.getChildAt(1).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("https://www.coolapk.com/game/dys.com.warframe", market.getDataString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void wifiHintUntilConfirmedAndUpdateBroadcast() throws Exception {
        String hint = "是否不再提示？";
        Dialog dialog = null;
        launch();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // If several shown dialogs hold the hint, the last one is kept.
            if (texts((ViewGroup) shown.getWindow().getDecorView()).contains(hint)) {
                dialog = shown;
            }
        }
        dialog.findViewById(R.id.commom_submit).performClick();
        // Confirming stores kalert as true in the app's preferences.
        assertTrue(WFUtil.sharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("kalert", false));
        int shownBefore = ShadowDialog.getShownDialogs().size();
        launch();
        // Only the dialogs shown by the second launch, after the count taken before it, are
        // checked for the hint.
        for (Dialog shown : ShadowDialog.getShownDialogs().subList(shownBefore, ShadowDialog.getShownDialogs().size())) {
            assertFalse(texts((ViewGroup) shown.getWindow().getDecorView()).contains(hint));
        }
        boolean sent = false;
        // Polls up to 100 times, 20 ms apart, for a kupdate_data broadcast, since it need not have
        // been sent by the time launch returns.
        for (int i = 0; i < 100 && !sent; i++) {
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                sent |= "kupdate_data".equals(intent.getAction());
            }
            Thread.sleep(20);
        }
        assertTrue(sent);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = launch().get();
        // The first back press only shows the exit_remind toast; a second press right after
        // finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.exit_remind), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
