/*
 * Opens the fish screen for the area chosen by the type extra. It checks that only that area's
 * fish are listed, along with its scrap table and its points. It then follows the header image
 * into the zoom screen and checks that back closes that screen only after a delay.
 */
package dys.com.warframe.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import dys.com.warframe.R;

import static dys.com.warframe.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets the list lay out enough rows for their texts to be read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchFishActivityTest {

    @Test
    public void orbVallisFishAreListedAndTheMapZoomsOpenAndClosed() {
        // Type 2 selects the area whose title is the string search_drop_fish_2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFishActivity.class).putExtra("type", 2);
        Activity fish = Robolectric.buildActivity(SearchFishActivity.class, intent).setup().get();
        List<String> shown = texts(fish.findViewById(android.R.id.content));
        assertTrue(shown.contains(fish.getString(R.string.search_drop_fish_2)));
        // Tink and Mirewinkle must be present while Mawfish must be absent, which proves the list
        // is filtered by area.
        assertTrue(shown.toString(), shown.contains("Tink") && shown.contains("Mirewinkle") && !shown.contains("Mawfish"));
        // Orb Vallis shows the scrap table and the points
        assertTrue(shown.toString(), shown.contains(fish.getString(R.string.search_drop_fish_part15)) && shown.contains("250"));

        RecyclerView list = fish.findViewById(R.id.search_fish_recycleView);
        // The header row sits at adapter position 0, and its image opens the zoom screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.drop_fish_header_img).performClick();
        Intent zoom = shadowOf(fish).getNextStartedActivity();
        assertTrue(zoom.hasExtra("extra_zoom_info"));
        // The zoom screen is built from the started intent, so it receives the same extra.
        Activity scale = Robolectric.buildActivity(SearchFishImgScaleActivity.class, zoom).setup().get();
        assertEquals(R.mipmap.fishorben, shadowOf(((android.widget.ImageView) scale.findViewById(R.id.scale_img)).getDrawable()).getCreatedFromResId());

        scale.onBackPressed();
        // Back starts the exit but does not finish the activity at once.
        assertFalse(scale.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second of main-looper time the delayed finish has run.
        assertTrue(scale.isFinishing());
    }
}
