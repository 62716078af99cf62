package android.didikee.donate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Stand-in for the donate library's AlipayDonate (not served by any registry): asks the package
 * manager whether the Alipay app is installed, and opens it on the payment code.
 */
public class AlipayDonate {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean hasInstalledAlipayClient(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the Alipay app on the payment code's QR link; answers whether it was started. */
    public static boolean startAlipayClient(Activity activity, String payCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.alipay.com/" + Uri.encode(payCode)));
        intent.setPackage(ALIPAY_PACKAGE);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
