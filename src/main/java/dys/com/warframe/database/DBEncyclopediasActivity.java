/*
 * Shows a searchable list of glossary entries read from the shared encyclopedia JSON for the
 * current language. loadData copies every entry into list and into showList. The adapter was given
 * showList itself, so the search and cancel handlers change only showList and then call
 * notifyDataSetChanged. Because list stays the full set, cancelling a search restores every entry
 * without reloading. A button opens a fixed web page in CommonWebActivity.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBEncyclopediasBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.common.SearchBarLayout;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class DBEncyclopediasActivity extends BaseActivity {

    /**
     * Full set of entries, filled once by loadData and only read afterwards.
     */
    private List<DBEncyclopediasBean> list = new ArrayList<>();
    /**
     * The exact list object handed to the adapter, so it must be cleared and refilled in place
     * rather than replaced.
     */
    private List<DBEncyclopediasBean> showList = new ArrayList<>();
    private DBEncyclopediasAdapter adapter;
    private RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbencyclopedias);
        recyclerView = findViewById(R.id.baike_rcy);
        adapter = new DBEncyclopediasAdapter(this,showList);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Runs after the adapter is attached, so its notifyDataSetChanged reaches the RecyclerView
        // that shows the rows.
        loadData();
        ((ImageView)findViewById(R.id.ency_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SearchBarLayout searchBarLayout = (SearchBarLayout)findViewById(R.id.ency_searchBarlayout);
        searchBarLayout.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
                showList.clear();
                showList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
        searchBarLayout.getEditor().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action runs the search, since actionId is not checked and true is
                // always returned to consume the action.
                String word = v.getText().toString();
                // An empty query shows a warning toast and leaves the current results as they are.
                if(TextUtils.isEmpty(word)){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.input_empty_warn),Toast.LENGTH_SHORT).show();
                    return true;
                }else{
                    showList.clear();
                    for (DBEncyclopediasBean i:list){
                        // Case-insensitive substring match on the name only; for example the query
                        // "AB" matches the name "cabal" because both sides are lowercased first.
                        if(i.getName().toLowerCase().contains(word.toLowerCase()))
                            showList.add(i);
                    }
                    adapter.notifyDataSetChanged();
                    return true;
                }
            }
        });
        ((Button) findViewById(R.id.ency_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DBEncyclopediasActivity.this, CommonWebActivity.class);
                intent.putExtra("url","https://warframe.huijiwiki.com/wiki/游戏用语");
                startActivity(intent);
            }
        });
    }

    private void loadData(){
        // Picks the "zh" array when WFUtil.isZh() is true, otherwise the "en" array.
        JSONArray jsonArray = WFSingle.getInstance().getEncyclopediasObj(this).getJSONArray(WFUtil.isZh() ? "zh" : "en");
        // Serializes the array back to a string and parses it into beans, one per element, in
        // array order.
        List<DBEncyclopediasBean> zh = JSONArray.parseArray(jsonArray.toJSONString(), DBEncyclopediasBean.class);
        list.addAll(zh);
        showList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
