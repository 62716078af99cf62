/*
 * Checks that WFSingle hands out one shared instance and that its asset objects are parsed once
 * and cached. It checks that each section getter returns the very object nested in the object of
 * its file, and reads the second entry of the other-drops array.
 */
package dys.com.warframe.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class WFSingleTest {

    @Test
    public void assetsAreParsedOnceAndSectionsShareTheirFile() {
        Context context = RuntimeEnvironment.getApplication();
        WFSingle single = WFSingle.getInstance();
        assertSame(single, WFSingle.getInstance());

        // After the first call the context is not used again.
        assertSame(single.getWeaponObj(context), single.getWeaponObj(null));
        assertSame(single.getRankObj(context), single.getRankObj(null));

        // assertSame rather than assertEquals: each section getter must return the nested object
        // itself, not a separate parse of the same data.
        assertSame(single.getRivenObj(context).getJSONObject("RivenCalculator"), single.getRivenCalculatorObj(context));
        assertSame(single.getModularizationObj(context).getJSONObject("ZAW"), single.getZawObj(context));
        assertSame(single.getRewardObj(context).getJSONObject("SortieState"), single.getSoritiesObj(context));
        assertEquals("Forma", single.getDropOtherNormalArray(context).getJSONObject(1).getString("en"));
    }
}
