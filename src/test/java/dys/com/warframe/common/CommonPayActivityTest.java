/*
 * Tests the pay screen with a user who is registered and signed in before each test. payOnce opens
 * a fresh screen and taps pay. Until the payment SDK's test hook is given the success code, the
 * payment does not succeed and the user's dbPay stays "0". After that, a success toast shows,
 * dbPay becomes "1" and an order id is stored. A second test checks the shown price, the two intro
 * links and the change-account button, which signs the user out and returns to login.
 */
package dys.com.warframe.common;

import android.content.Intent;
import android.widget.TextView;

import com.fentadex.sdk.EPay;
import com.fentadex.sdk.enums.EPayResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;
import dys.com.warframe.user.UserLoginActivity;

import static dys.com.warframe.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonPayActivityTest {

    @Before
    public void signIn() {
        MyUser user = new MyUser();
        user.setUsername("buyer@mail.example");
        user.setPassword("secret");
        // The listener ignores the outcome; the idle call after it lets the queued work finish, so
        // each test starts with this user as the current user.
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
            }
        });
        idle();
    }

    /**
     * Each call builds a new activity and taps pay once; the assert requires the screen to finish
     * whether the payment fails or succeeds.
     */
    private static CommonPayActivity payOnce() {
        CommonPayActivity pay = Robolectric.buildActivity(CommonPayActivity.class).setup().get();
        pay.findViewById(R.id.pay_toPay).performClick();
        idle();
        assertTrue(pay.isFinishing());
        return pay;
    }

    @Test
    public void payingStaysUnpaidUnlessTheTestMakesThePaymentSucceed() {
        payOnce();
        // Without a success answer the payment ends in the reminder toast, and the stored flag is
        // still "0".
        assertEquals("如果你支付成功但处理结果为未支付状态，请务必与我QQ联系:100000000", ShadowToast.getTextOfLatestToast());
        assertEquals("0", BmobUser.getCurrentUser(MyUser.class).getDbPay());

        EPay.answerForTest(EPayResult.SUCCESS_CODE);
        payOnce();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        assertEquals("1", user.getDbPay());
        // A successful payment also stores a non-empty order id on the user.
        assertTrue(user.getDbOrderId().length() > 0);
    }

    @Test
    public void thePriceTheLinksAndChangeAccount() {
        CommonPayActivity pay = Robolectric.buildActivity(CommonPayActivity.class).setup().get();
        assertEquals("8.00￥", ((TextView) pay.findViewById(R.id.dbpay_price)).getText().toString());
        pay.findViewById(R.id.article_intro).performClick();
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://article.example/p/intro", web.getStringExtra("url"));
        pay.findViewById(R.id.video_intro).performClick();
        // The video link starts an activity whose data is the video address, not a
        // CommonWebActivity with a url extra.
        assertEquals("https://video.example/intro", shadowOf(pay).getNextStartedActivity().getDataString());

        pay.findViewById(R.id.change_account_btn).performClick();
        assertNull(BmobUser.getCurrentUser(MyUser.class));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }
}
