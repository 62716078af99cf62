/*
 * Tests the weapon detail screen, which is built from a WeaponBean parsed with fastjson and passed
 * as a Parcelable under "dataBean". The first test checks how stats are formatted, the disposition
 * dots and the build section, and that each action button starts its screen. The second checks a
 * melee weapon's layout and its secondary-stats block. It also checks the toast shown when there
 * is no riven data. The tall screen qualifier lets the whole scroll view be read in one pass.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import dys.com.warframe.R;
import dys.com.warframe.bean.WeaponBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.search.SearchDropActivity;
import dys.com.warframe.search.SearchPriceActivity;
import dys.com.warframe.search.SearchRivenCalculatorActivity;

import static dys.com.warframe.Screens.started;
import static dys.com.warframe.Screens.texts;
import static dys.com.warframe.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class WeaponDetailActivityTest {

    /**
     * Parses the JSON into the bean the screen expects and drives the activity through setup
     * before returning it.
     */
    private static WeaponDetailActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeaponDetailActivity.class);
        intent.putExtra("dataBean", JSON.parseObject(json, WeaponBean.class));
        return Robolectric.buildActivity(WeaponDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aWeaponShowsItsStatsAndBuildAndItsButtonsOpenRivenPriceDropWikiAndHistory() {
        WeaponDetailActivity activity = open("{\"name\":\"Braton\",\"name_en\":\"Braton\",\"category\":\"Primary\","
                + "\"fireRate\":8.75,\"magazineSize\":\"45\",\"criticalMultiplier\":1.6,\"criticalChance\":0.12,\"procChance\":0.06,"
                + "\"disposition\":4,\"masteryReq\":0,\"accuracy\":\"28.6\",\"polarities\":[],\"tags\":[\"Tenno\"],"
                + "\"components\":[{\"name\":\"Barrel\",\"itemCount\":1,\"tradable\":true}],\"buildTime\":43200,\"buildPrice\":15000,"
                + "\"skipBuildTimePrice\":25,\"damageTypes\":{\"impact\":\"7.9\"}}");
        List<String> shown = texts(activity.findViewById(R.id.weapon_scrollView));
        // The expected texts trace the formatting: fireRate 8.75 becomes "8.750",
        // criticalMultiplier 1.6 becomes "1.60x", criticalChance 0.12 becomes "12.00%", procChance
        // 0.06 becomes "6.00%", accuracy "28.6" becomes "28.60" and buildTime 43200 seconds
        // becomes 12 hours; each text is checked for presence only, not position.
        String[] expected = {"无限制", "Tenno", "Polarities", "无", "Magazine", "45", "Rate", "8.750", "Crit_mult", "1.60x",
                "Crit_chance", "12.00%", "Accuracy", "28.60", "Riven_disposition", "Status_chance", "6.00%", "Impact", "7.9",
                "Barrel", "可交易", "制造时间:12小时", "制造费用:15000", "跳过制造:25"};
        for (String text : expected) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // four of five disposition dots filled
        ViewGroup dots = (ViewGroup) ((ViewGroup) withText(activity.findViewById(R.id.weapon_scrollView), "Riven_disposition").getParent()).getChildAt(1);
        // The dots sit in the second child of the row holding the "Riven_disposition" label; with
        // disposition 4, dot index 3 uses the filled drawable and index 4 the bordered one.
        assertEquals(activity.getResources().getDrawable(R.drawable.award_circle_layer).getConstantState(), dots.getChildAt(3).getBackground().getConstantState());
        assertEquals(activity.getResources().getDrawable(R.drawable.award_border_circle_layer).getConstantState(), dots.getChildAt(4).getBackground().getConstantState());

        activity.findViewById(R.id.weapon_detail_riven).performClick();
        Intent riven = started(activity);
        assertEquals(SearchRivenCalculatorActivity.class.getName(), riven.getComponent().getClassName());
        // Category Primary reaches the riven calculator as subtype "rifle".
        assertEquals("rifle", ((WeaponBean) riven.getParcelableExtra("weapon_bean")).getSubtype());
        // The two arrays are parallel, so each button index must match the screen it starts.
        int[] buttons = {R.id.weapon_price, R.id.weapon_drop, R.id.weapon_wiki, R.id.weapon_history};
        Class<?>[] screens = {SearchPriceActivity.class, SearchDropActivity.class, CommonWebActivity.class, WeaponHistoryActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(activity).getComponent().getClassName());
        }
    }

    @Test
    public void aWeaponWithNoRivenDataWarnsAndAMeleeShowsItsAttackSpeed() {
        // The secondary field is itself a JSON string holding slide, zoom and polarities; slide is
        // shown but zoom is not, as the later check on "Zoom" shows.
        WeaponDetailActivity activity = open("{\"name\":\"Skana\",\"name_en\":\"Skana Prime\",\"category\":\"Melee\","
                + "\"fireRate\":1.0,\"masteryReq\":2,\"secondary\":\"{\\\"slide\\\":\\\"120\\\",\\\"zoom\\\":\\\"2x\\\",\\\"polarities\\\":[]}\"}");
        List<String> shown = texts(activity.findViewById(R.id.weapon_scrollView));
        // masteryReq 2 shows as "2", and for this melee weapon fireRate 1.0 is labelled Speed and
        // shown as "1.000".
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2", "Speed", "1.000", "次要", "Slide", "120", "Polarities", "无")));
        assertTrue(shown.toString(), !shown.contains("Zoom"));
        // With no build fields in the JSON, the build section is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.build_layout).getVisibility());

        activity.findViewById(R.id.weapon_detail_riven).performClick();
        // For this weapon the riven button shows a toast rather than starting the calculator.
        assertEquals("该武器暂无紫卡数据", ShadowToast.getTextOfLatestToast());
    }
}
