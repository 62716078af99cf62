/*
 * Searches remote enemy drop tables by enemy name and lists each matching enemy as a group of its
 * drops. Three filter buttons set type, and type picks the mod, blueprint or misc table that
 * searchWithDesc fetches. Each response goes to dealData, which filters enemies into the shared
 * datas list and turns their mods or items into EnemyInnerBean rows for SearchDropEnemyAdapter. In
 * mod mode, a tapped row is looked up by name in modBeans and shown in CommonModDetailView.
 * loadMod fills modBeans from a cache and from a remote export. The detail view reports the end of
 * its closing animation through innerAnimationEnd, which hides it.
 */
package dys.com.warframe.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DropEnemyBean;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.common.CommonModDetailView;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchDropEnemyActivity extends BaseActivity implements CommonModDetailView.CommonModDetailViewInterface {

    private EditText editText;
    private ImageView searchImgView;
    private Button filterBtn1, filterBtn2, filterBtn3;
    /**
     * 0 selects enemy mod tables, 1 enemy blueprint tables, and any other value misc items. The
     * same value picks whether child taps open mod details.
     */
    private int type = 0;
    private StickyHeaderLayout stickyHeaderLayout;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same instance. dealData clears and refills it in place, then
     * notifies.
     */
    private List<DropEnemyBean> datas = new ArrayList<>();
    private SearchDropEnemyAdapter adapter;

    private LinearLayout drop_enemy_load_layout;
    private AVLoadingIndicatorView drop_enemy_load_avi;

    private ScrollView drop_mod_scrollView;
    private CommonModDetailView enemyDetailView;

    private ListDataSaveUtil listDataSaveUtil;
    /**
     * Filled by loadMod from the cache first, then from the download only if still empty.
     * searchWithName scans it.
     */
    private List<ModBean> modBeans = new ArrayList<>();
    /**
     * Holds the result of the last name lookup. It is null when no mod matched, and is then passed
     * to the detail view as null.
     */
    private ModBean alertModBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_drop_enemy);
        loadView();
        // Must be created before the thread below starts, because loadMod reads the cache through
        // it.
        listDataSaveUtil = new ListDataSaveUtil(this, "kcache_mod");

        // Preloads modBeans so that later row taps can be answered at once. A null name means no
        // detail lookup follows this load.
        new Thread() {
            @Override
            public void run() {
                loadMod(null);
            }
        }.start();
    }

    private void loadView() {
        editText = (EditText) findViewById(R.id.enemy_drop_edit);
        searchImgView = (ImageView) findViewById(R.id.enemy_drop_search);
        filterBtn1 = (Button) findViewById(R.id.enemy_drop_filter1);
        filterBtn2 = (Button) findViewById(R.id.enemy_drop_filter2);
        filterBtn3 = (Button) findViewById(R.id.enemy_drop_filter3);
        stickyHeaderLayout = (StickyHeaderLayout) findViewById(R.id.enemy_stick);
        stickyHeaderLayout.setSticky(true);

        recyclerView = (RecyclerView) findViewById(R.id.drop_enemy_rcy);
        drop_enemy_load_layout = (LinearLayout) findViewById(R.id.drop_enemy_load_layout);
        drop_enemy_load_avi = (AVLoadingIndicatorView) findViewById(R.id.drop_enemy_load_avi);
        drop_mod_scrollView = (ScrollView) findViewById(R.id.drop_mod_scrollView);
        enemyDetailView = (CommonModDetailView) findViewById(R.id.enemyDetailView);
        enemyDetailView.setCommonModDetailViewInterface(this);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text does nothing here, and no prompt is shown.
                    if (!v.getText().toString().equals("")) {
                        WFUtil.hideKeyboard(SearchDropEnemyActivity.this);
                        searchWithDesc(editText.getText().toString());
                    }
                }
                return false;
            }
        });
        searchImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editText.getText().toString().equals("")) {
                    WFUtil.hideKeyboard(SearchDropEnemyActivity.this);
                    searchWithDesc(editText.getText().toString());
                }
            }
        });

        // Each button gets its own FilterHandler, which tells the buttons apart by view id.
        filterBtn1.setOnClickListener(new FilterHandler());
        filterBtn2.setOnClickListener(new FilterHandler());
        filterBtn3.setOnClickListener(new FilterHandler());
        // The first button starts selected to match the initial type of 0.
        filterBtn1.setSelected(true);

        adapter = new SearchDropEnemyAdapter(this, datas);
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Only results from the mod table open details. Taps on blueprint or misc rows do
                // nothing.
                if (type == 0) {
                    enemyDetailView.setVisibility(View.VISIBLE);
                    // The key holds the raw mod name set in dealData, which is what ModBean names
                    // are compared against. The shown name is the mapped form.
                    DropEnemyBean.EnemyInnerBean innerBean = datas.get(groupPosition).getInnerBeans().get(childPosition);
                    // If the preload has not filled modBeans yet, mods are loaded again and the
                    // key is looked up when that response arrives. Otherwise the lookup happens at
                    // once.
                    if (modBeans.size() == 0) {
                        loadMod(innerBean.getKey());
                    } else {
                        searchWithName(innerBean.getKey());
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        ImageView backImg = (ImageView) findViewById(R.id.drop_enemy_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * The value of type is read when the request is sent. dealData picks the inner list from the
     * data that arrives, so switching filters while a request is running does not change it.
     */
    private void searchWithDesc(String desc) {
        loadShow();
        // The three branches differ only in the table address and the JSON array key. Each parses
        // into DropEnemyBean and hands off to dealData.
        if (type == 0) {
            OkHttpUtils.get()
                    .url("https://drops.warframestat.us/data/enemyModTables.json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // loadFail does not touch the loader, so the loader is hidden first.
                            loadHidden();
                            loadFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Object object = JSONObject.parseObject(response);
                            JSONObject json = (JSONObject) object;
                            JSONArray modsJson = json.getJSONArray("enemyModTables");
                            String string = modsJson.toJSONString();
                            List<DropEnemyBean> list = JSONArray.parseArray(string, DropEnemyBean.class);
                            dealData(list, desc);
                        }
                    });
        } else if (type == 1) {
            OkHttpUtils.get()
                    .url("https://drops.warframestat.us/data/enemyBlueprintTables.json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            loadHidden();
                            loadFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Object object = JSONObject.parseObject(response);
                            JSONObject json = (JSONObject) object;
                            JSONArray modsJson = json.getJSONArray("enemyBlueprintTables");
                            String string = modsJson.toJSONString();
                            List<DropEnemyBean> list = JSONArray.parseArray(string, DropEnemyBean.class);
                            dealData(list, desc);
                        }
                    });
        } else {
            OkHttpUtils.get()
                    .url("https://drops.warframestat.us/data/miscItems.json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            loadHidden();
                            loadFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Object object = JSONObject.parseObject(response);
                            JSONObject json = (JSONObject) object;
                            JSONArray modsJson = json.getJSONArray("miscItems");
                            String string = modsJson.toJSONString();
                            List<DropEnemyBean> list = JSONArray.parseArray(string, DropEnemyBean.class);
                            dealData(list, desc);
                        }
                    });
        }
    }

    /**
     * Called from the response callbacks. datas is cleared only here, so a failed request keeps
     * the old results on screen.
     */
    private void dealData(List<DropEnemyBean> list, String desc) {
        loadHidden();
        datas.clear();
        String targetDesc = WFUtil.toUpperCaseFirstOne(desc);
        for (DropEnemyBean bean : list) {
            String enemyName = WFUtil.toUpperCaseFirstOne(bean.getEnemyName());
            // There are five tests: raw containment in both directions, then containment between
            // names mapped by LanguageUtil.enemyNameWithStr, applied to the query, the enemy name
            // or both. For example, the query "Ab" matches the enemy "Abc" by the first test. A
            // query written in the mapped naming can still match through the later tests.
            if (enemyName.contains(targetDesc) ||
                    targetDesc.contains(enemyName) ||
                    LanguageUtil.enemyNameWithStr(targetDesc, this).contains(LanguageUtil.enemyNameWithStr(enemyName, this)) ||
                    LanguageUtil.enemyNameWithStr(enemyName, this).contains(targetDesc) ||
                    LanguageUtil.enemyNameWithStr(enemyName, this).contains(LanguageUtil.enemyNameWithStr(targetDesc, this))
                    ) {
                // Mods or items are turned into one row type, so the adapter needs only one child
                // layout. name holds the display form from dropItemNameWithStr, and key keeps the
                // raw name used for the mod lookup.
                List<DropEnemyBean.EnemyInnerBean> subBeans = new ArrayList<>();
                if (bean.getMods() != null) {
                    for (DropEnemyBean.ModsBean enemy : bean.getMods()) {
                        DropEnemyBean.EnemyInnerBean subBean = new DropEnemyBean.EnemyInnerBean();
                        subBean.set_id(enemy.get_id());
                        subBean.setChance(enemy.getChance());
                        subBean.setRarity(enemy.getRarity());
                        subBean.setName(LanguageUtil.dropItemNameWithStr(enemy.getModName(), this));
                        subBean.setKey(enemy.getModName());
                        subBeans.add(subBean);
                    }
                } else {
                    // When mods is null, the bean is read as an item table, so getItems must then
                    // be non-null.
                    for (DropEnemyBean.ItemsBean enemy : bean.getItems()) {
                        DropEnemyBean.EnemyInnerBean subBean = new DropEnemyBean.EnemyInnerBean();
                        subBean.set_id(enemy.get_id());
                        subBean.setChance(enemy.getChance());
                        subBean.setRarity(enemy.getRarity());
                        subBean.setName(LanguageUtil.dropItemNameWithStr(enemy.getItemName(), this));
                        subBean.setKey(enemy.getItemName());
                        subBeans.add(subBean);
                    }
                }
                bean.setInnerBeans(subBeans);
                datas.add(bean);
            }
        }
        // With no match, the failure scroll view is shown. Otherwise the sticky list replaces it.
        if (datas.size() == 0) {
            loadFail();
        } else {
            drop_mod_scrollView.setVisibility(View.GONE);
            stickyHeaderLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataChanged();
    }

    /*切换搜索类型*/
    private class FilterHandler implements View.OnClickListener {
        /**
         * Only the button selection and type change here. The results on screen stay until the
         * next search, which then fetches the newly chosen table.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.enemy_drop_filter1) {
                filterBtn1.setSelected(true);
                filterBtn2.setSelected(false);
                filterBtn3.setSelected(false);
                type = 0;
            } else if (v.getId() == R.id.enemy_drop_filter2) {
                filterBtn1.setSelected(false);
                filterBtn2.setSelected(true);
                filterBtn3.setSelected(false);
                type = 1;
            } else {
                filterBtn1.setSelected(false);
                filterBtn2.setSelected(false);
                filterBtn3.setSelected(true);
                type = 2;
            }
        }
    }

    /**
     * Only swaps visibility. Callers hide the loader themselves, either before calling this or at
     * the start of dealData.
     */
    private void loadFail() {
        drop_mod_scrollView.setVisibility(View.VISIBLE);
        stickyHeaderLayout.setVisibility(View.GONE);
    }

    private void loadShow() {
        drop_enemy_load_layout.setVisibility(View.VISIBLE);
        drop_enemy_load_avi.show();
    }

    private void loadHidden() {
        drop_enemy_load_layout.setVisibility(View.GONE);
        drop_enemy_load_avi.hide();
    }

    /*缓存所有的Mod*/
    private void loadMod(String name) {
        // Starts from the cached list, so lookups can succeed before the download finishes or when
        // it fails.
        modBeans.clear();
        if (listDataSaveUtil.getModList("kcache_mod") != null && listDataSaveUtil.getModList("kcache_mod").size() > 0) {
            modBeans.addAll(listDataSaveUtil.getModList("kcache_mod"));
        }
        OkHttpUtils.get()
                .url("http://content.warframe.com/MobileExport/Manifest/ExportUpgrades.json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject json = JSONObject.parseObject(response);
                        JSONArray modsJson = json.getJSONArray("ExportUpgrades");
                        String string = modsJson.toJSONString();
                        // The export must be an object holding an ExportUpgrades array, which is
                        // parsed into ModBean objects.
                        List<ModBean> list = JSONArray.parseArray(string, ModBean.class);
                        // When modBeans is already filled, it is kept as it is. A pending name is
                        // looked up in either case.
                        if (modBeans.size() == 0) {
                            // When modBeans already holds cached entries, they are kept as they
                            // are. The fresh list only fills an empty one.
                            modBeans.addAll(list);
                        }
                        if (name != null) {
                            searchWithName(name);
                        }
                        // The cache is replaced with the fresh download on every success, even
                        // when modBeans kept the older cached list. The next call to loadMod then
                        // starts from the new data.
                        listDataSaveUtil.setDataList("kcache_mod", list);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /*按名称查找Mod*/
    private void searchWithName(String name) {
        // The lookup is a linear scan where the first exact, case-sensitive match on getName wins.
        enemyDetailView.progressHidden();
        alertModBean = null;
        for (ModBean bean : modBeans) {
            if (bean.getName().equals(name)) {
                alertModBean = bean;
                break;
            }
        }
        // This runs even when nothing matched, passing a null bean.
        enemyDetailView.loadViewWithBean(alertModBean, this);
    }

    @Override
    public void innerAnimationEnd() {
        // The detail view is hidden only after its own closing animation has finished, so the
        // animation is not cut short.
        enemyDetailView.setVisibility(View.GONE);
    }

}
