/*
 * Checks the reward screen's two payment buttons. With neither payment app installed, the first
 * button shows a toast, and the second opens a page whose button shows another toast and asks for
 * no permission. When the package manager reports the apps, the first button targets the payment
 * app's package. The second page writes a QR image to external storage and then starts the
 * messaging app's launcher activity.
 */
package dys.com.warframe.set;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import dys.com.warframe.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardAuthorActivityTest {

    @Test
    public void withoutThePaymentAppsTheUserIsTold() {
        RewardAuthorActivity activity = Robolectric.buildActivity(RewardAuthorActivity.class).setup().get();
        activity.findViewById(R.id.alip_reward_btn).performClick();
        assertEquals("You did not install alipay", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.wechat_pay).performClick();
        RewardAuthorWXActivity wx = Robolectric.buildActivity(RewardAuthorWXActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        wx.findViewById(R.id.wx_reward_btn).performClick();
        assertEquals("You did not install WeChat", ShadowToast.getTextOfLatestToast());
        // No permission request is made when the app is missing, so the check stops before the
        // storage step.
        assertNull(shadowOf(wx).getLastRequestedPermission());
    }

    @Test
    public void installedPaymentAppsAreOpened() {
        RewardAuthorActivity activity = Robolectric.buildActivity(RewardAuthorActivity.class).setup().get();
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registering the package makes the shadow package manager report the app as installed.
        packages.installPackage(alipay);
        activity.findViewById(R.id.alip_reward_btn).performClick();
        assertEquals("com.eg.android.AlipayGphone", shadowOf(activity).getNextStartedActivity().getPackage());

        ComponentName weixin = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        packages.addActivityIfNotPresent(weixin);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter lets the launch intent for the package resolve to this component.
        packages.addIntentFilterForActivity(weixin, launcher);
        // Granting storage write ahead of time lets the image be saved without a permission
        // prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.wechat_pay).performClick();
        RewardAuthorWXActivity wx = Robolectric.buildActivity(RewardAuthorWXActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        wx.findViewById(R.id.wx_reward_btn).performClick();
        // The saved image must be non-empty before the app is opened.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WFVoid/warframe_weixin.png").length() > 0);
        assertEquals(weixin, shadowOf(wx).getNextStartedActivity().getComponent());
    }
}
