package android.didikee.donate;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the donate library's AlipayDonate (not served by any registry): the Alipay app is
 * not installed here, so it answers so and starts nothing.
 */
public class AlipayDonate {

    public static boolean hasInstalledAlipayClient(Context context) {
        return false;
    }

    /** Would open the Alipay app on the payment code; answers false: nothing was started. */
    public static boolean startAlipayClient(Activity activity, String payCode) {
        return false;
    }
}
