/*
 * Checks that the patch-log screen titles itself with the weapon's name and shows one row per
 * patch log. Tapping a row opens that log's url in the common web screen; the weapon reaches the
 * screen as a Parcelable under "dataBean".
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dys.com.warframe.R;
import dys.com.warframe.bean.WeaponBean;
import dys.com.warframe.common.CommonWebActivity;

import static dys.com.warframe.Screens.idle;
import static dys.com.warframe.Screens.started;
import static dys.com.warframe.Screens.tap;
import static dys.com.warframe.Screens.texts;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WeaponHistoryActivityTest {

    @Test
    public void aWeaponsPatchLogsShowAndATapOpensItsPage() {
        // The single log has empty changes, which shows how the non-empty parts are joined.
        WeaponBean braton = JSON.parseObject("{\"name\":\"Braton\",\"patchlogs\":[{\"name\":\"Hotfix 24.1\","
                + "\"date\":\"2019-03-01T12:00:00.000Z\",\"url\":\"https://example.org/h241\",\"additions\":\"New skin.\","
                + "\"changes\":\"\",\"fixes\":\"Fixed reload.\"}]}", WeaponBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeaponHistoryActivity.class);
        intent.putExtra("dataBean", braton);
        WeaponHistoryActivity activity = Robolectric.buildActivity(WeaponHistoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.weapon_history_rcy);
        // Lets the list finish its layout before its texts are read.
        idle();

        assertEquals("Braton", ((TextView) activity.findViewById(R.id.weapon_history_title)).getText().toString());
        // The body joins additions and fixes, each followed by a newline, while the empty changes
        // add nothing; the ISO timestamp is shown with its T replaced by a space and its trailing
        // Z dropped.
        assertEquals("[Hotfix 24.1, New skin.\nFixed reload.\n, 2019-03-01 12:00:00.000]", texts(list).toString());
        tap(list, "Hotfix 24.1");
        Intent page = started(activity);
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // The log's url is handed to the web screen under "url".
        assertEquals("https://example.org/h241", page.getStringExtra("url"));
    }
}
