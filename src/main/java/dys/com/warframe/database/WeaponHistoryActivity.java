/*
 * Lists the patch log entries of either a weapon, passed as the Parcelable "dataBean" extra, or a
 * warframe, passed as the Serializable "wf_bean" extra. Warframe entries are copied field by field
 * into WeaponBean.PatchlogsBean, so one adapter type serves both. The title shows the item's name.
 * Tapping an entry opens CommonWebActivity with that entry's url.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBWarframesBean;
import dys.com.warframe.bean.WeaponBean;
import dys.com.warframe.common.CommonWebActivity;

import java.util.ArrayList;
import java.util.List;

public class WeaponHistoryActivity extends BaseActivity implements WeaponHistoryAdapter.WeaponHistoryInterface{
    private RecyclerView recyclerView;
    private List<WeaponBean.PatchlogsBean> list = new ArrayList<>();
    private WeaponHistoryAdapter adapter;
    private WeaponBean bean;
    private DBWarframesBean wf_bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weapon_history);
        recyclerView = findViewById(R.id.weapon_history_rcy);
        TextView titleView = findViewById(R.id.weapon_history_title);
        Intent intent = getIntent();
        // The weapon extra takes priority. If both extras are absent, the list stays empty and the
        // title is left as the layout sets it.
        bean = intent.getParcelableExtra("dataBean");
        wf_bean = (DBWarframesBean) intent.getSerializableExtra("wf_bean");
        if (bean != null) {
            if (bean.getPatchlogs() != null) {
                list.addAll(bean.getPatchlogs());
            }
            titleView.setText(bean.getName());
        } else if (wf_bean != null) {
            // A warframe without patch logs gives an empty list but still sets the title.
            if (wf_bean.getPatchlogs()!=null){
                // 将战甲的更新记录转换成武器的更新记录格式
                for (DBWarframesBean.PatchlogsBean log: wf_bean.getPatchlogs()){
                    WeaponBean.PatchlogsBean log1 = new WeaponBean.PatchlogsBean();
                    log1.setAdditions(log.getAdditions());
                    log1.setChanges(log.getChanges());
                    log1.setDate(log.getDate());
                    log1.setName(log.getName());
                    log1.setUrl(log.getUrl());
                    log1.setFixes(log.getFixes());
                    list.add(log1);
                }
            }
            titleView.setText(wf_bean.getName());
        }

        // The adapter gets the same list object that was filled above, so it must be built after
        // filling or be notified later.
        adapter = new WeaponHistoryAdapter(list,this);
        adapter.setWeaponHistoryInterface(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ImageView iv = findViewById(R.id.weapon_history_back);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void itemClicked(int position) {
        // The position indexes the list passed to the adapter, and the entry's url is sent as the
        // "url" extra.
        String url = list.get(position).getUrl();
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }
}
