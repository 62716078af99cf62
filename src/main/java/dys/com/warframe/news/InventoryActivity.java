/*
 * Shows a list of manifest entries handed over by the launching screen. The "manifest" intent
 * extra is parsed from JSON into ManifestBean objects, and each item name is rewritten through
 * LanguageUtil. The list then feeds an InventoryAdapter on the ListView.
 */
package dys.com.warframe.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.ManifestBean;
import dys.com.warframe.utils.LanguageUtil;

import java.util.ArrayList;

public class InventoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);

        // The caller must put a JSON array string under the "manifest" key. The anonymous
        // TypeReference keeps the generic element type, so fastjson builds ManifestBean objects
        // rather than plain maps.
        ArrayList<ManifestBean> manList = JSON.parseObject(getIntent().getStringExtra("manifest"),
                new TypeReference<ArrayList<ManifestBean>>() {
        });

        // Names are replaced in place before the adapter is created, so rows show the converted
        // names.
        for (ManifestBean mb: manList) {
            mb.setItem(LanguageUtil.voidTraderItemName(mb.getItem(), this));
        }

        InventoryAdapter adapter = new InventoryAdapter(this, manList);

        ListView lv = (ListView) findViewById(R.id.inventory_listView);
        lv.setAdapter(adapter);

        ImageView backTv = (ImageView) findViewById(R.id.inventory_back);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
