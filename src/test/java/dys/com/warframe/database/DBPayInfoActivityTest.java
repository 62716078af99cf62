/*
 * Checks the pay screen under Robolectric: the price it shows, and that a tap on pay marks the
 * signed-in user as paid only when the EPay test answer reports success. signIn creates the user,
 * and the Bmob callbacks run only after the main looper is idled.
 */
package dys.com.warframe.database;

import android.os.Looper;
import android.widget.TextView;

import com.fentadex.sdk.EPay;
import com.fentadex.sdk.enums.EPayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DBPayInfoActivityTest {

    /** Signs a new user in; paid writes its dbPay "1" (the test's own write). */
    static void signIn(boolean paid) {
        // Every call signs up a fresh user with fixed credentials; the done callbacks ignore any
        // error.
        MyUser user = new MyUser();
        user.setUsername("reader@mail.example");
        user.setPassword("secret");
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
            }
        });
        if (paid) {
            MyUser pay = new MyUser();
            pay.setDbPay("1");
            // Writes only dbPay onto the signed-up user by its object id, so it has to come after
            // signUp.
            pay.update(user.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                }
            });
        }
        // Runs the queued signUp and update callbacks before the test builds the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payingStaysUnpaidUnlessTheTestMakesThePaymentSucceed() {
        signIn(false);
        DBPayInfoActivity pay = Robolectric.buildActivity(DBPayInfoActivity.class).setup().get();
        assertEquals("8.00￥", ((TextView) pay.findViewById(R.id.dbpay_price)).getText().toString());
        // With no success answer set, paying leaves dbPay at "0", shows the contact toast and
        // keeps the screen open.
        pay.findViewById(R.id.pay_toPay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("如果你支付成功但处理结果为未支付状态，请务必与我QQ联系:10000001", ShadowToast.getTextOfLatestToast());
        assertEquals("0", BmobUser.getCurrentUser(MyUser.class).getDbPay());
        assertFalse(pay.isFinishing());

        // Sets the result the next payment reports, so the second tap takes the success path: a
        // toast, dbPay "1", and the screen finishes.
        EPay.answerForTest(EPayResult.SUCCESS_CODE);
        pay.findViewById(R.id.pay_toPay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", BmobUser.getCurrentUser(MyUser.class).getDbPay());
        assertTrue(pay.isFinishing());
    }
}
