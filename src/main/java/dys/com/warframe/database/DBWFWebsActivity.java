/*
 * Opens a two-column grid of reference websites. It builds the bean list from the JSON held by
 * WFSingle, shows it through DBWFWebAdapter, and opens the tapped site's URL in CommonWebActivity.
 * The activity acts as the adapter's click listener, and it resolves positions against the same
 * list instance the adapter displays.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBWFWebBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.common.GridSpacingItemDecoration;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class DBWFWebsActivity extends BaseActivity implements DBWFWebAdapter.DBWFWebInterface {

    private RecyclerView recyclerView;
    private List<DBWFWebBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbwfwebs);

        ImageView imageView = findViewById(R.id.wfwebs_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.wfwebs_rcy);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The JSON object is serialised back to a string and then parsed by fastjson into typed
        // DBWFWebBean entries.
        list = JSONArray
                .parseArray(
                        WFSingle.getInstance()
                                .getWfWebsObj(DBWFWebsActivity.this).toJSONString(),
                        DBWFWebBean.class
                );
        DBWFWebAdapter adapter = new DBWFWebAdapter(this, list);
        adapter.setDbwfWebInterface(this);
        recyclerView.setAdapter(adapter);
        // The span count given here matches the grid's two columns, and the 8dp gap is converted
        // to pixels for the current screen density.
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(
                        2, WFUtil.dip2px(this, 8.0F), true
                )
        );
    }

    @Override
    public void itemClick(int position) {
        // The adapter was built on this same list, so a position from itemClick indexes the same
        // bean.
        DBWFWebBean dbwfWebBean = list.get(position);
        Intent intent = new Intent(this, CommonWebActivity.class);
        // The URL follows the same language test the adapter uses for the card text, and it is
        // passed under the key "url".
        if (WFUtil.isZh()) {
            intent.putExtra("url", dbwfWebBean.getUrl_zh());
        } else {
            intent.putExtra("url", dbwfWebBean.getUrl_en());
        }
        startActivity(intent);
    }
}
