/*
 * Search screen for arcanes. A query entered through the icon or the keyboard's search action runs
 * loadData. loadData takes the full list from the "kcache_arcanes" cache shared with
 * DBArcanesActivity, or from the network when the cache is empty. searchWithName filters that list
 * into the list shown by DBArcanesSearchAdapter and updates a status line. Item callbacks open the
 * same wiki, price and drop screens as the catalogue tabs.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBArcanesBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.search.SearchDropActivity;
import dys.com.warframe.search.SearchPriceActivity;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DBArcanesSearchActivity extends BaseActivity implements DBArcanesSearchAdapter.ArcanesSearchInterface {

    private EditText editText;
    // 输出描述
    private TextView desc;
    private RecyclerView recyclerView;
    private DBArcanesSearchAdapter adapter;
    // 本地缓存
    private ListDataSaveUtil listDataSaveUtil;
    /**
     * Full set used for matching; list holds the matches and is shared with the adapter.
     */
    private List<DBArcanesBean> allList = new ArrayList<>();
    private List<DBArcanesBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbarcanes_search);
        editText = (EditText) findViewById(R.id.arcanes_search_edit);
        desc = (TextView) findViewById(R.id.arcanes_search_descTv);
        ImageView imageView = (ImageView) findViewById(R.id.arcanes_search_icon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty query shows the alert text and starts no search.
                if (editText.getText().toString().length() == 0){
                    desc.setText(getResources().getString(R.string.search_alert));
                }else {
                    // Set before searching; searchWithName overwrites it once matches are known.
                    desc.setText(getResources().getString(R.string.search_desc5));
                    loadData(editText.getText().toString());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Only the IME search action triggers a search; returning false leaves the event
                // marked as not consumed.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (view.getText().toString().equals("")){
                        desc.setText(getResources().getString(R.string.search_alert));
                    }else {
                        editText.clearFocus();
                        loadData(editText.getText().toString());
                    }
                }
                return false;
            }
        });
        listDataSaveUtil = new ListDataSaveUtil(DBArcanesSearchActivity.this,"kcache_arcanes");
        recyclerView = (RecyclerView) findViewById(R.id.arcanes_search_rcy);
        adapter = new DBArcanesSearchAdapter(DBArcanesSearchActivity.this,list);
        adapter.setArcanesSearchInterface(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DBArcanesSearchActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        ImageView back = (ImageView) findViewById(R.id.arcances_search_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DBArcanesSearchActivity.this.finish();
            }
        });
    }

    private void loadData(final String name){
        // Cleared on each search so the full set is reloaded from the cache every time.
        allList.clear();
        if (listDataSaveUtil.getArcanesList("kcache_arcanes")!=null
                && listDataSaveUtil.getArcanesList("kcache_arcanes").size()>0){
            allList.addAll(listDataSaveUtil.getArcanesList("kcache_arcanes"));
            searchWithName(name);
        }
        // The request runs on every search; its result is saved to the cache but used for matching
        // only when the cache was empty.
        OkHttpUtils.get().url("https://api.warframestat.us/arcanes")
                .build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                ArrayList<DBArcanesBean> filterlist = JSON.parseObject(response,new TypeReference<ArrayList<DBArcanesBean>>(){});
                listDataSaveUtil.setDataList("kcache_arcanes",filterlist);
                if (allList.size()==0){
                    allList.addAll(filterlist);
                    searchWithName(name);
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void searchWithName(String name){
        list.clear();
        for (DBArcanesBean allBean:allList) {
            // Example: query "ene" matches the name "Arcane Energize" because both sides are
            // lowercased. The localized-name check has no lowercasing, so it is case-sensitive.
            if (allBean.getName().toLowerCase().contains(name.toLowerCase())
                    || LanguageUtil.arcaneNameWithName(allBean.getName(),DBArcanesSearchActivity.this).contains(name)) {
                list.add(allBean);
            }
        }
        // The keyboard is hidden after every search, including one with no matches.
        WFUtil.hideKeyboard(DBArcanesSearchActivity.this);
        if (list.size() == 0) {
            desc.setText(getResources().getString(R.string.search_fail));
        }else {
            desc.setText(getResources().getString(R.string.search_desc5));
        }
        // The adapter holds list by reference, so this redraw shows the new matches.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void itemClick(int type, int posistion) {
        DBArcanesBean bean = list.get(posistion);
        if (type==0){
            Intent intent = new Intent(DBArcanesSearchActivity.this, CommonWebActivity.class);
            intent.putExtra("url", WFUtil.wikiWithName(bean.getName()));
            startActivity(intent);
        }else if (type==1){
            Intent intent = new Intent(DBArcanesSearchActivity.this,SearchPriceActivity.class);
            intent.putExtra("priceText",LanguageUtil.arcaneNameWithName(bean.getName(),DBArcanesSearchActivity.this));
            startActivity(intent);
        }else {
            Intent intent = new Intent(DBArcanesSearchActivity.this, SearchDropActivity.class);
            intent.putExtra("dropText",LanguageUtil.arcaneNameWithName(bean.getName(),DBArcanesSearchActivity.this));
            startActivity(intent);
        }
    }
}
