/*
 * Shows a saved collection of custom builds read from ListDataSaveUtil, for either the zaw or the
 * kitgun type chosen by the "type" intent extra. The in-memory list is the same instance the
 * adapter displays, so each edit changes the list, saves it under house_type and then calls
 * notifyDataSetChanged. A tap opens the build in WeaponZawHouseDetailActivity, while a long press
 * or the clear button asks for confirmation before deleting. A one-time usage hint appears the
 * first time a non-empty collection is opened.
 */
package dys.com.warframe.search;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.SearchZawBean;
import dys.com.warframe.common.CommomDialog;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchZawHouseActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private List<SearchZawBean> list;
    private SearchZawHouseAdapter adapter;
    private ListDataSaveUtil listDataSaveUtil;
    /**
     * Storage key for the current collection, used both to create ListDataSaveUtil and on every
     * save.
     */
    private String house_type;
    private ImageView zaw_center_img;
    private Button zaw_house_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_zaw_house);
        recyclerView = (RecyclerView) findViewById(R.id.zaw_house_rcy);
        zaw_center_img = (ImageView) findViewById(R.id.zaw_center_img);
        zaw_house_clear = (Button) findViewById(R.id.zaw_house_clear);
        TextView title = (TextView) findViewById(R.id.zaw_house_title);
        LinearLayout layout = (LinearLayout) findViewById(R.id.zaw_skill_close_layout);
        final RelativeLayout zaw_skill_layout = (RelativeLayout) findViewById(R.id.zaw_skill_layout);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zaw_skill_layout.setVisibility(View.GONE);
            }
        });

        // The "type" extra must be present; "zaw" selects the zaw collection, and any other value
        // selects the kitgun one.
        if (getIntent().getStringExtra("type").equals("zaw")) {
            house_type = "kzaw_house";
            listDataSaveUtil = new ListDataSaveUtil(this, house_type);
            list = listDataSaveUtil.getZawHouseList("kzaw_house");
            title.setText(getResources().getString(R.string.search_zaw_house));
        } else {
            house_type = "kkitgun_houst";
            listDataSaveUtil = new ListDataSaveUtil(this, house_type);
            list = listDataSaveUtil.getKitgunHouseList("kkitgun_houst");
            title.setText(getResources().getString(R.string.search_kitgun_house));
        }
        // A non-empty collection shows the clear button and hides the empty-state image; an empty
        // one does the opposite.
        if (list.size() > 0) {
            zaw_house_clear.setVisibility(View.VISIBLE);
            zaw_center_img.setVisibility(View.GONE);
            // The usage hint is shown only once
            if (WFUtil.sharedPreferences(this).getBoolean("kzaw_skill", true)) {
                zaw_skill_layout.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = WFUtil.sharedPreferences(this).edit();
                editor.putBoolean("kzaw_skill", false);
                // commit() writes synchronously, so the flag is stored before the screen
                // continues.
                editor.commit();
            } else {
                zaw_skill_layout.setVisibility(View.GONE);
            }
        } else {
            zaw_skill_layout.setVisibility(View.GONE);
            zaw_house_clear.setVisibility(View.GONE);
            zaw_center_img.setVisibility(View.VISIBLE);
        }

        zaw_house_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(SearchZawHouseActivity.this, R.style.dialog, getResources().getString(R.string.search_zaw_clear_alert), new CommomDialog.OnCloseListener() {
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Clears the shared list so the adapter sees zero items, and saves a
                            // fresh empty list under the same key.
                            list.clear();
                            listDataSaveUtil.setDataList(house_type, new ArrayList<SearchZawBean>());
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                            zaw_house_clear.setVisibility(View.GONE);
                            zaw_center_img.setVisibility(View.VISIBLE);
                        }
                    }
                }).setTitle(getResources().getString(R.string.remind)).show();
            }
        });

        // The adapter receives this same list object, which is why edits made here show up after
        // notifyDataSetChanged.
        adapter = new SearchZawHouseAdapter(list, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ImageView zaw_house_back = (ImageView) findViewById(R.id.zaw_house_back);
        zaw_house_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new SearchZawHouseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchZawBean zawBean = list.get(position);
                Intent intent = new Intent(SearchZawHouseActivity.this, WeaponZawHouseDetailActivity.class);
                // The selected bean goes to the detail screen as the "bean" extra; isCustom marks
                // it as a saved build.
                intent.putExtra("bean", zawBean);
                intent.putExtra("isCustom", true);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(final int pos) {
                new CommomDialog(SearchZawHouseActivity.this, R.style.dialog, getResources().getString(R.string.search_zaw_delete_alert), new CommomDialog.OnCloseListener() {
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // pos is the adapter position captured at bind time, which equals the
                            // list index. The full notifyDataSetChanged rebinds every row, so the
                            // positions captured in the remaining rows' listeners move up after a
                            // removal.
                            list.remove(pos);
                            listDataSaveUtil.setDataList(house_type, list);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                }).setTitle(getResources().getString(R.string.remind)).show();
            }
        });
    }
}
