/*
 * Stores three riven trade posts through the Bmob SDK, then opens the market screen and checks
 * that it lists only the posts for the stored platform. The posts differ by platform, nickname and
 * buy or sell flag, and all carry the note "50p". The list runs from the last-saved post first,
 * with nickname, trade label, riven name and note in each row.
 */
package dys.com.warframe.search;

import android.app.Activity;
import android.os.Looper;

import com.misaza.wf_flutter.bmobBean.MarketOfRiven;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import dys.com.warframe.R;

import static dys.com.warframe.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchRivenMarketHomeActivityTest {

    /**
     * Saves one post with an empty callback, so a failed save goes unnoticed and only shows up in
     * the listing.
     */
    private static void post(String platform, String nickname, boolean wantBuy, String riven) {
        MarketOfRiven post = new MarketOfRiven();
        post.setPlatform(platform);
        post.setUserNickname(nickname);
        post.setTrade_wantBuy(wantBuy);
        post.setTrade_note("50p");
        // Each post holds its rivens as a list of maps, here one map whose "name" is the riven
        // shown in the row.
        post.setRivens(Collections.singletonList(Collections.singletonMap("name", riven)));
        post.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
    }

    @Test
    public void listsTheStoredPlatformsRivenPosts() {
        post("pc", "Tenno", false, "Soma Acri-critatis");
        post("ps4", "Other", false, "Braton Visi-tox");
        post("pc", "Buyer", true, "Lex Crita-cron");
        // Idles the main looper so the save callbacks are done before the screen queries the
        // posts.
        shadowOf(Looper.getMainLooper()).idle();

        Activity market = Robolectric.buildActivity(SearchRivenMarketHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the platform is "pc" until the user picks another
        assertEquals("[Buyer  求购\nLex Crita-cron\n50p, Tenno  出售\nSoma Acri-critatis\n50p]",
                texts(market.findViewById(R.id.riven_market_list)).toString());
    }
}
