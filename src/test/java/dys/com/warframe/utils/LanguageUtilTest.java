/*
 * Checks LanguageUtil lookups against the app's bundled asset data, once under the zh resource
 * qualifier and once under the default locale. In Chinese mode, names of weapons, stars, invasion
 * rewards, drops, mods and companions come back in Chinese. In English mode names stay as given,
 * but vaulted items are still marked. The search test turns Chinese text into rows that hold both
 * an En name and a Zh name.
 */
package dys.com.warframe.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The zh qualifier sets the resource locale, which is expected to switch the lookups into
     * Chinese.
     */
    @Test
    @Config(qualifiers = "zh")
    public void chineseModeTranslatesFromTheAssets() {
        WFSingle single = WFSingle.getInstance();
        assertEquals("MK1-布莱顿", LanguageUtil.weaponName("Mk1-Braton", context));
        assertEquals("Olympus (火星)", LanguageUtil.star("Olympus (Mars)", context));
        // A reward such as 3x Fieldron is split into count and item, giving the spaced 3 x form; a
        // name with no entry, as on the next line, comes back with its space removed.
        assertEquals("3 x 电磁力场装置", LanguageUtil.invasion("3x Fieldron", single.getInvasionObj(context)));
        assertEquals("GrineerGallion", LanguageUtil.invasion("Grineer Gallion", single.getInvasionObj(context)));
        assertEquals("重型机枪手卓越者", LanguageUtil.dropStarAndMissionWithStr("Heavy Gunner Eximus", context));
        // "P." is expanded, the part is split off and translated, and the vaulted mark is added.
        assertEquals("索玛 Prime枪管(已入库)", LanguageUtil.dropItemNameWithStr("Soma P. Barrel", context));
        // A relic gets the vaulted text after a dash, while a drop item gets it in brackets.
        assertEquals("Lith S1-已入库", LanguageUtil.HasVaultedRelicWithStr("Lith S1", context));
        assertEquals("+165% 伤害", LanguageUtil.modZhMaxDescWithName("Serration", context).getString(0));
        // Only the number of abilities is checked, four for this frame.
        assertEquals(4, LanguageUtil.warframeZhAbilitiesWithName("Excalibur Prime", context).size());
        assertEquals("携带者", LanguageUtil.companionNameWithName("Carrier", context));
    }

    @Test
    public void englishModeKeepsNamesButStillMarksVaultedItems() {
        assertEquals("Mk1-Braton", LanguageUtil.weaponName("Mk1-Braton", context));
        assertEquals("Heavy Gunner Eximus", LanguageUtil.dropStarAndMissionWithStr("Heavy Gunner Eximus", context));
        assertEquals("Vasto Prime Barrel(已入库)", LanguageUtil.dropItemNameWithStr("Vasto P. Barrel", context));
        assertEquals("+165% Damage", LanguageUtil.modZhMaxDescWithName("Serration", context).getString(0));
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseSearchTextGivesEnglishNames() {
        // One row matches, and its Zh value is the search text as typed, spaces included.
        List<Map<String, String>> part = LanguageUtil.zhToEnOfWeaponWithStr("索玛 Prime 枪管", context);
        assertEquals(1, part.size());
        assertEquals("Soma Prime Barrel", part.get(0).get("En"));
        assertEquals("索玛 Prime 枪管", part.get(0).get("Zh"));

        // Every weapon whose name holds the text, plus the set of the exact match.
        Set<String> names = new HashSet<>();
        for (Map<String, String> row : LanguageUtil.zhToEnOfWeaponWithStr("布莱顿", context)) {
            names.add(row.get("En"));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("Braton", "Braton Prime", "MK1-Braton", "Braton Set")), names);

        assertEquals("Serration", LanguageUtil.zhToEnOfModWithStr("膛线", context).get(0).get("En"));
        assertEquals("Arcane Grace", LanguageUtil.zhToEnArcaneWithStr("恩典", context).get(0).get("En"));
        assertEquals("Butcher", LanguageUtil.zhToEnOfEnemyWithStr("屠夫", context).get(0).get("En"));
        // Dictionary lookups are made per section: the same text is found under Star and gives
        // null under Planet.
        assertEquals("Mars", LanguageUtil.zhToEnOfDictWithStr("火星", "Star", context).get("En"));
        assertNull(LanguageUtil.zhToEnOfDictWithStr("火星", "Planet", context));
    }
}
