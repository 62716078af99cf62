/*
 * Shows and saves the user's push-reminder settings: a reminder time option and a grouped list of
 * selectable reminder items. onCreate reads the stored time index from the "kjpush" preferences.
 * loadData fills the grouped list from the "kjpush_type" cache when it holds entries, and from the
 * bundled Remind.json otherwise. Child taps flip selection flags directly on the shared beans. The
 * update button writes back both the time index and those beans, refreshes the push tags, and
 * closes the screen only when notifications are enabled. A Chinese locale shows a button that
 * cycles through all five time options; other locales show a switch that sets only 0 or 1.
 */
package dys.com.warframe.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.NotificationsUtils;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;

public class RemindActivity extends BaseActivity {

    private RecyclerView listView;    // Listview of remind activity

    private LinearLayout remind_update; // Button to update
    /**
     * Shared with the adapter; selection flags changed by taps live here until the update button
     * saves them.
     */
    private ArrayList<RemindBean> beans; //List ot beans contained in this activity
    private RemindAdapter adapter;  // Adapter for remind activity
    /**
     * Index 0 means no reminder, 1 means all day, and 2 to 4 are the three time ranges. The stored
     * remindType indexes this array, so it has to stay within 0 to 4.
     */
    private String[] remindArray = new String[]{
            "不提醒",
            "全天",
            "00:00-06:00",
            "06:00-18:00",
            "18:00-24:00"};
    /**
     * Set by the cycle button or the switch, and written to preferences only when the update
     * button is tapped.
     */
    private int remindType; // Type of remind choosed

    private ListDataSaveUtil listDataSaveUtil;  // SharedPreferences util for storing data

    /**
     * Draw the whole view of remind setting activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        WFUtil.updateJpushTags(this);
        listDataSaveUtil = new ListDataSaveUtil(this, "kremind_cache_file");
        listView = (RecyclerView) findViewById(R.id.remind_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        remind_update = (LinearLayout) findViewById(R.id.remind_update);
        remind_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // push shows a dialog when notifications are off; the settings below are saved
                // either way, and the screen stays open under the dialog.
                push();
                SharedPreferences sp = getSharedPreferences("kjpush", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                //保存所选值到preferences里面
                editor.putInt("kjpush_time", remindType);
                //保存到磁盘
                editor.commit();
                // Stores the whole bean list with its current selection flags, so the next
                // loadData reads it back instead of Remind.json.
                listDataSaveUtil.setDataList("kjpush_type", beans);
                WFUtil.updateJpushTags(RemindActivity.this);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.update_success), Toast.LENGTH_SHORT).show();
                // When notifications are off, the screen stays open so the dialog raised by push
                // remains in front of the user.
                if (NotificationsUtils.isNotificationEnabled(RemindActivity.this)) RemindActivity.this.finish();
            }
        });
        final TextView remindTypeBtn = (TextView) findViewById(R.id.remind_type_btn);
        // Defaults to 0, meaning no reminder, when nothing has been saved.
        remindType = getSharedPreferences("kjpush", Context.MODE_PRIVATE).getInt("kjpush_time", 0);
        remindTypeBtn.setText(remindArray[remindType]);
        remindTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps through the options and wraps around: from 4, (4 + 1) % 5 gives 0.
                remindType = (remindType + 1) % remindArray.length;
                remindTypeBtn.setText(remindArray[remindType]);
            }
        });
        loadData();
        ImageView back = (ImageView) findViewById(R.id.remind_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayout remindTypeLayout = (LinearLayout) findViewById(R.id.remind_type_layout);
        LinearLayout swLayout = (LinearLayout) findViewById(R.id.sw_layout);
        if (WFUtil.isZh()) {
            remindTypeLayout.setVisibility(View.VISIBLE);
            swLayout.setVisibility(View.GONE);
        } else {
            remindTypeLayout.setVisibility(View.GONE);
            swLayout.setVisibility(View.VISIBLE);
        }
        Switch remindSwitch = (Switch) findViewById(R.id.sw);
        // The switch shows on for any non-zero type. A stored 3 stays 3 unless the switch is
        // toggled, which then replaces it with 0 or 1.
        if (remindType == 0) {
            remindSwitch.setChecked(false);
        } else {
            remindSwitch.setChecked(true);
        }
        remindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    remindType = 1;
                } else {
                    remindType = 0;
                }
            }
        });
    }

    /**
     * Load all the data for drawing on the UI
     */
    private void loadData() {
        // An empty cache means nothing has been saved yet, so the default item list comes from the
        // bundled asset.
        if (listDataSaveUtil.getPushList("kjpush_type").size() == 0) {
            beans = JSON.parseObject(WFUtil.getJson(this, "Remind.json"), new TypeReference<ArrayList<RemindBean>>() {
            });
        } else {
            beans = (ArrayList<RemindBean>) listDataSaveUtil.getPushList("kjpush_type");
        }
        adapter = new RemindAdapter(this, beans);
        listView.setAdapter(adapter);

        // Expand state is kept on each bean, so a header tap flips that flag through the adapter,
        // which then recounts the group's children.
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                RemindAdapter gridBabiesAdapter = (RemindAdapter) adapter;
                if (gridBabiesAdapter.isExpand(groupPosition)) {
                    gridBabiesAdapter.collapseGroup(groupPosition);
                } else {
                    gridBabiesAdapter.expandGroup(groupPosition);
                }
            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Indexes into the same beans list the adapter holds, so both see the toggle; only
                // the one changed child is redrawn.
                RemindBean.ChildsBean bean = beans.get(groupPosition).getChilds().get(childPosition);
                bean.setIsSelected(!bean.isIsSelected());
                adapter.notifyChildRangeChanged(groupPosition, childPosition, 1);
            }
        });
    }

    /**
     * Push message dialog
     */
    private void push() {
        // Does nothing when notifications are enabled. Otherwise it offers to open the system
        // settings screen, and cancel just dismisses the dialog.
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            AlertDialog.Builder remindDialog = new AlertDialog.Builder(this);
            remindDialog.setTitle(getResources().getString(R.string.remind));
            remindDialog.setMessage(getResources().getString(R.string.push_warn));
            remindDialog.setPositiveButton(getResources().getString(R.string.push_open), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    startActivity(intent);
                }
            });
            remindDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            remindDialog.show();
            return;
        }
    }
}
