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
        JSONObject entry = WFSingle.getInstance().getWeaponObj(RuntimeEnvironment.getApplication()).getJSONObject(weapon);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchRivenCalculatorActivity.class)
                .putExtra("weapon_bean", JSONObject.parseObject(entry.toJSONString(), WeaponBean.class));
        return Robolectric.buildActivity(SearchRivenCalculatorActivity.class, intent).setup().get();
    }

    /** Each stat row's name and range(s), the header's rank and title first. */
    private static List<String> rows(SearchRivenCalculatorActivity calculator) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rcy = calculator.findViewById(R.id.riven_rcy);
        List<String> rows = new ArrayList<>();
        rows.add(((TextView) rcy.getChildAt(0).findViewById(R.id.riven_calculator_header_titleTv)).getText() + " "
                + ((TextView) rcy.getChildAt(0).findViewById(R.id.level_num_tv)).getText());
        for (int i = 2; i < rcy.getChildCount() - 1; i++) {
            rows.add(String.join(" ", texts(rcy.getChildAt(i))));
        }
        return rows;
    }

    @Test
    public void aWeaponFromItsDetailShowsItsRivenRanges() {
        SearchRivenCalculatorActivity calculator = openWith("Braton");
        assertEquals("[1.4 Braton 等级:0, Critical Chance 187.0%~233.0%, Damage 205.9%~256.1%, Multishot 111.4%~140.6%, Punch Through 3.4~4.2]",
                rows(calculator).toString());

        calculator.findViewById(R.id.riven_calculator_speak).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(calculator.getString(R.string.search_riven_desc)));
    }

    @Test
    public void aWeaponChosenFromTheTitleFillsTheEmptyCalculator() {
        SearchRivenCalculatorActivity calculator = Robolectric.buildActivity(SearchRivenCalculatorActivity.class).setup().get();
        RecyclerView rcy = calculator.findViewById(R.id.riven_rcy);
        assertEquals(1, rcy.getAdapter().getItemCount());
        rcy.getChildAt(0).findViewById(R.id.riven_calculator_header_titleTv).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(calculator).getNextStartedActivityForResult();
        assertEquals(SearchRivenChooseWeaponActivity.class.getName(), choose.intent.getComponent().getClassName());

        WeaponBean skana = new WeaponBean();
        skana.setName("Skana");
        skana.setSubtype("melee");
        skana.setRiven_disposition(1.35f);
        shadowOf(calculator).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("dataBean", skana));
        assertEquals("[1.35 Skana 等级:0, Critical Chance 216.7%~269.3%, Damage 198.5%~247.0%, Combo Duration 9.9S~12.0S]",
                rows(calculator).toString());
    }

    @Test
    public void rangesGrowWithRankShrinkWithThreeBuffsAndACurseAddsNegatives() {
        SearchRivenCalculatorActivity calculator = openWith("Braton");
        RecyclerView rcy = calculator.findViewById(R.id.riven_rcy);
        rcy.getChildAt(0).findViewById(R.id.riven_right_img).performClick();
        assertEquals("1.4 Braton 等级:8(MAX)", rows(calculator).get(0));
        assertEquals("Critical Chance 1699.0%~2081.0%", rows(calculator).get(1));
        rcy.getChildAt(0).findViewById(R.id.level_img2).performClick();
        rcy.getChildAt(0).findViewById(R.id.three_buffs_btn).performClick();
        assertEquals("Critical Chance 423.2%~521.8%", rows(calculator).get(1));
        rcy.getChildAt(0).findViewById(R.id.riven_left_img).performClick();
        rcy.getChildAt(0).findViewById(R.id.two_buffs_btn).performClick();
        rcy.getChildAt(0).findViewById(R.id.curse_btn).performClick();
        assertEquals("[Critical Chance 234.3%~290.8% -92.5%~-117.5%, Damage 257.9%~319.6% -101.9%~-129.0%,"
                + " Multishot 139.8%~175.3% -54.7%~-71.3%, Punch Through 4.2~5.3 -1.7~-2.1]", rows(calculator).subList(1, 5).toString());
    }
}
