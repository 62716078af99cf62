/*
 * Opens the trader inventory screen with a manifest passed as a JSON string extra, under a
 * simplified Chinese default locale. It checks that item names are shown translated and that back
 * finishes the screen.
 */
package dys.com.warframe.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import dys.com.warframe.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InventoryActivityTest {

    /**
     * The default locale in force before the test, put back afterwards so later tests do not run
     * in Chinese.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void tradersItemsAreListedTranslatedAndBackCloses() {
        // Translation is checked under Locale.SIMPLIFIED_CHINESE, set as the JVM default before
        // the activity is built.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventoryActivity.class)
                .putExtra("manifest", "[{\"item\":\"Primed Flow\",\"ducats\":350,\"credits\":110000},"
                        + "{\"item\":\"Prisma Grakata\",\"ducats\":600,\"credits\":250000}]");
        Activity inventory = Robolectric.buildActivity(InventoryActivity.class, intent).setup().get();
        // Running the pending main-looper tasks lets the list fill before its children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = inventory.findViewById(R.id.inventory_listView);
        assertEquals(2, list.getChildCount());
        // In the first item only "Flow" is replaced and "Primed" stays; in the second both words
        // are replaced.
        assertEquals("Primed 川流不息", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("棱晶 葛拉卡达", ((TextView) list.getChildAt(1)).getText().toString());
        inventory.findViewById(R.id.inventory_back).performClick();
        assertTrue(inventory.isFinishing());
    }
}
