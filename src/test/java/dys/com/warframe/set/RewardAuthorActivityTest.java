package dys.com.warframe.set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dys.com.warframe.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        assertNull(shadowOf(wx).getLastRequestedPermission());
    }
}
