/*
 * Checks the riven calculator screen, opened either the way the weapon detail screen does it or
 * empty. In the empty case a weapon comes back from the chooser through an activity result. The
 * helper rows() reads the header title and rank plus every stat row, so each test compares the
 * rendered ranges as one string. The last test changes rank, buff count and curse on the header
 * and checks how the ranges respond.
 */
package dys.com.warframe.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import dys.com.warframe.R;
import dys.com.warframe.bean.WeaponBean;
import dys.com.warframe.utils.WFSingle;

import static dys.com.warframe.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchRivenCalculatorActivityTest {

    /** The calculator as WeaponDetailActivity opens it: the weapon's Weapon.json entry as "weapon_bean". */
    private static SearchRivenCalculatorActivity openWith(String weapon) {
        // Looks the weapon up by name in the bundled weapon data and round-trips it through JSON
        // into a WeaponBean, the form the screen reads from "weapon_bean".
        JSONObject entry = WFSingle.getInstance().getWeaponObj(RuntimeEnvironment.getApplication()).getJSONObject(weapon);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchRivenCalculatorActivity.class)
                .putExtra("weapon_bean", JSONObject.parseObject(entry.toJSONString(), WeaponBean.class));
        return Robolectric.buildActivity(SearchRivenCalculatorActivity.class, intent).setup().get();
    }

    /** Each stat row's name and range(s), the header's rank and title first. */
    private static List<String> rows(SearchRivenCalculatorActivity calculator) {
        // Idles the main looper so adapter updates from earlier clicks are bound before the
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rcy = calculator.findViewById(R.id.riven_rcy);
        List<String> rows = new ArrayList<>();
        rows.add(((TextView) rcy.getChildAt(0).findViewById(R.id.riven_calculator_header_titleTv)).getText() + " "
                + ((TextView) rcy.getChildAt(0).findViewById(R.id.level_num_tv)).getText());
        // Starts at child 2 and stops before the last child, so only the rows between them are
        // collected.
        for (int i = 2; i < rcy.getChildCount() - 1; i++) {
            rows.add(String.join(" ", texts(rcy.getChildAt(i))));
        }
        return rows;
    }

    @Test
    public void aWeaponFromItsDetailShowsItsRivenRanges() {
        SearchRivenCalculatorActivity calculator = openWith("Braton");
        assertEquals("[1.4 Braton 等级:0, Critical Chance 19.0%~27.7%, Damage 21.1%~30.2%, Multishot 10.6%~17.4%, Punch Through 0.4~0.5]",
                rows(calculator).toString());

        calculator.findViewById(R.id.riven_calculator_speak).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(calculator.getString(R.string.search_riven_desc)));
    }

    @Test
    public void aWeaponChosenFromTheTitleFillsTheEmptyCalculator() {
        SearchRivenCalculatorActivity calculator = Robolectric.buildActivity(SearchRivenCalculatorActivity.class).setup().get();
        RecyclerView rcy = calculator.findViewById(R.id.riven_rcy);
        // With no weapon passed, the adapter holds only the header.
        assertEquals(1, rcy.getAdapter().getItemCount());
        rcy.getChildAt(0).findViewById(R.id.riven_calculator_header_titleTv).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(calculator).getNextStartedActivityForResult();
        assertEquals(SearchRivenChooseWeaponActivity.class.getName(), choose.intent.getComponent().getClassName());

        WeaponBean skana = new WeaponBean();
        skana.setName("Skana");
        skana.setSubtype("melee");
        skana.setRiven_disposition(1.35f);
        // Delivers the chooser's result as if it returned with "dataBean", running the activity's
        // result handling.
        shadowOf(calculator).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("dataBean", skana));
        // A melee subtype lists Combo Duration where the rifle lists Multishot and Punch Through.
        assertEquals("[1.35 Skana 等级:0, Critical Chance 22.3%~31.7%, Damage 20.3%~29.2%, Combo Duration 1.1S~1.3S]",
                rows(calculator).toString());
    }

    @Test
    public void rangesGrowWithRankShrinkWithThreeBuffsAndACurseAddsNegatives() {
        SearchRivenCalculatorActivity calculator = openWith("Braton");
        RecyclerView rcy = calculator.findViewById(R.id.riven_rcy);
        // One click on the right arrow takes the rank from 0 straight to 8, and Critical Chance
        // grows from 19.0%~27.7% to 187.0%~233.0%.
        rcy.getChildAt(0).findViewById(R.id.riven_right_img).performClick();
        assertEquals("1.4 Braton 等级:8(MAX)", rows(calculator).get(0));
        assertEquals("Critical Chance 187.0%~233.0%", rows(calculator).get(1));
        rcy.getChildAt(0).findViewById(R.id.level_img2).performClick();
        rcy.getChildAt(0).findViewById(R.id.three_buffs_btn).performClick();
        // After level_img2 and the three-buff button, the same stat reads 45.2%~59.7%.
        assertEquals("Critical Chance 45.2%~59.7%", rows(calculator).get(1));
        rcy.getChildAt(0).findViewById(R.id.riven_left_img).performClick();
        rcy.getChildAt(0).findViewById(R.id.two_buffs_btn).performClick();
        rcy.getChildAt(0).findViewById(R.id.curse_btn).performClick();
        // With the curse on, each stat row gains a second, negative range after its positive one.
        assertEquals("[Critical Chance 24.3%~34.1% -8.5%~-14.8%, Damage 26.9%~37.3% -9.6%~-16.1%,"
                + " Multishot 13.8%~21.3% -4.3%~-9.7%, Punch Through 0.5~0.6 -0.2~-0.2]", rows(calculator).subList(1, 5).toString());
    }
}
