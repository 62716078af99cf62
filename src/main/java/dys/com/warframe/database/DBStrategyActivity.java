/*
 * Shows a two-column grid of strategy entries parsed from the bundled "Strategy.json" asset, and
 * opens a detail screen for the entry the user taps. onCreate wires the back button and then calls
 * loadData. loadData parses the JSON into the list field, hands that same list to the adapter and
 * registers this activity as the adapter's click callback. itemClicked then indexes the same list
 * by the adapter's position, so the adapter and the list must keep the same order.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.StrategyBean;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;

public class DBStrategyActivity extends BaseActivity implements DBStrategyAdapter.StrategyInterface {

    private RecyclerView recyclerView;
    private ArrayList<StrategyBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbstrategy);

        // 返回按钮
        ImageView back = (ImageView) this.findViewById(R.id.strategy_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadData();
    }

    private void loadData() {
        String json = WFUtil.getJson(this, "Strategy.json");
        // Kept in a field rather than a local because itemClicked later reads beans from it by the
        // position the adapter reports.
        list = JSON.parseObject(json, new TypeReference<ArrayList<StrategyBean>>(){});

        DBStrategyAdapter adapter = new DBStrategyAdapter(this, list);
        adapter.setStrategyInterface(this);
        recyclerView = this.findViewById(R.id.dbstrategy_rcy);
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void itemClicked(int position) {
        // The position comes from an adapter built on this very list, so it picks out the bean
        // behind the tapped cell.
        StrategyBean bean = list.get(position);

        Intent intent = new Intent(this, DBStrategyDetailActivity.class);
        // The detail screen reads this back with getParcelableExtra under the same "bean" key.
        intent.putExtra("bean", bean);
        startActivity(intent);
    }
}
