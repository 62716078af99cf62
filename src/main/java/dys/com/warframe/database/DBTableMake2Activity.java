/*
 * Lists warframes that have mods offered by six syndicates, shows each with its syndicates'
 * pictures and mod descriptions, and opens a mod detail panel on tap. Warframes come from a local
 * cache or a web request into allList. dealDatas narrows them to datas, and updateUI turns datas
 * into the adapter's rows, applying the syndicate filter. Six tabs toggle syndicate names in
 * filter and rebuild the rows each time. The mod catalog in modBeans is loaded separately, from
 * its own cache or a request, and a tapped mod is looked up in it by name.
 */
package dys.com.warframe.database;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBTableMake2Bean;
import dys.com.warframe.bean.DBWarframesBean;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.common.CommonModDetailView;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.ListDataSaveUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @类作用：阵营模组表
 */
public class DBTableMake2Activity extends BaseActivity implements DBTableMake2Adapter.DBTableMake2Interface, CommonModDetailView.CommonModDetailViewInterface {

    private RecyclerView recyclerView;
    /**
     * Filled once, from the cache or else from the network response, and never cleared, so
     * dealDatas always works from the first list that arrived.
     */
    private List<DBWarframesBean> allList = new ArrayList<>(); //所有的框架
    /**
     * Built by dealDatas from allList. It holds the warframes that updateUI may show before the
     * syndicate filter is applied.
     */
    private List<DBWarframesBean> datas = new ArrayList<>(); //拥有可刷模组的所有框架
    private DBTableMake2Adapter adapter;
    /**
     * Syndicate names currently selected by the tabs. When it is empty, updateUI shows every row
     * in datas.
     */
    private List<String> filter = new ArrayList<>(); //过滤器
    /**
     * This is the same list object handed to the adapter, so updateUI must clear and refill it in
     * place rather than assign a new list.
     */
    private List<DBTableMake2Bean> list = new ArrayList<>();

    private CommonModDetailView modDetailView;
    private LinearLayout dbtable_make2_load_layout;
    private AVLoadingIndicatorView dbtable_make2_avi;

    private ListDataSaveUtil listDataSaveUtil;
    private ListDataSaveUtil listDataSaveUtil1;

    private RelativeLayout tablayout1, tablayout2, tablayout3, tablayout4, tablayout5, tablayout6;
    private View lineView1, lineView2, lineView3, lineView4, lineView5, lineView6;
    /**
     * Each flag tracks whether its tab is selected. It flips on every tap in step with filter
     * membership, so it drives only the underline.
     */
    private boolean choose1, choose2, choose3, choose4, choose5, choose6;
    /**
     * Index order matches the tabs: tab 1 is index 0 and tab 6 is index 5, as passed to
     * clicked(int).
     */
    List<String> syndicates = new ArrayList<>();

    private List<ModBean> modBeans = new ArrayList<>();
    /**
     * Result of the last name search. It stays null when no mod matched.
     */
    private ModBean alertModBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbtable_make2);

        recyclerView = findViewById(R.id.dbtable_make2_rcy);
        modDetailView = findViewById(R.id.dbtable_make2_mod);
        modDetailView.setCommonModDetailViewInterface(this);

        dbtable_make2_load_layout = findViewById(R.id.dbtable_make2_load_layout);
        dbtable_make2_avi = findViewById(R.id.dbtable_make2_load_avi);

        ImageView back = findViewById(R.id.dbtable_make2_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The order of these adds is what the tab indices refer to. Reordering them changes which
        // syndicate each tab toggles.
        syndicates.add("Steel Meridian");
        syndicates.add("Arbiters of Hexis");
        syndicates.add("Cephalon Suda");
        syndicates.add("The Perrin Sequence");
        syndicates.add("Red Veil");
        syndicates.add("New Loka");

        tablayout1 = findViewById(R.id.tbmake2_tablayout1);
        tablayout1.setOnClickListener(new ClickHanlder());

        tablayout2 = findViewById(R.id.tbmake2_tablayout2);
        tablayout2.setOnClickListener(new ClickHanlder());

        tablayout3 = findViewById(R.id.tbmake2_tablayout3);
        tablayout3.setOnClickListener(new ClickHanlder());

        tablayout4 = findViewById(R.id.tbmake2_tablayout4);
        tablayout4.setOnClickListener(new ClickHanlder());

        tablayout5 = findViewById(R.id.tbmake2_tablayout5);
        tablayout5.setOnClickListener(new ClickHanlder());

        tablayout6 = findViewById(R.id.tbmake2_tablayout6);
        tablayout6.setOnClickListener(new ClickHanlder());

        lineView1 = findViewById(R.id.tbmake2_tabline1);
        lineView2 = findViewById(R.id.tbmake2_tabline2);
        lineView3 = findViewById(R.id.tbmake2_tabline3);
        lineView4 = findViewById(R.id.tbmake2_tabline4);
        lineView5 = findViewById(R.id.tbmake2_tabline5);
        lineView6 = findViewById(R.id.tbmake2_tabline6);

        // The adapter keeps a reference to list, which is why updateUI mutates that list instead
        // of replacing it.
        adapter = new DBTableMake2Adapter(this, list);
        adapter.setDbTableMake2Interface(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Two separate caches: one for the warframe list and one for the mod catalog.
        listDataSaveUtil = new ListDataSaveUtil(this, "kcache_warframes");
        listDataSaveUtil1 = new ListDataSaveUtil(this, "kcache_mod");

        loadData();
        // Starts the catalog load with no name, so nothing is displayed when it finishes. It only
        // fetches if the catalog cache is empty.
        loadModsWithName(null);
    }

    //有name代表load完成后，需要连带显示出来
    private void loadModsWithName(final String name) {
        modBeans.clear();
        // The cache is read up to three times. It is copied in only when it returns a non-null,
        // non-empty list.
        if (listDataSaveUtil1.getModList("kcache_mod") != null && listDataSaveUtil1.getModList("kcache_mod").size() > 0) {
            modBeans.addAll(listDataSaveUtil1.getModList("kcache_mod"));
        }
        // Goes to the network only when the cache gave nothing. Otherwise modBeans is already
        // complete and the method ends here.
        if (modBeans.size() == 0) {
            OkHttpUtils.get().url("http://content.warframe.com/MobileExport/Manifest/ExportUpgrades.json").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    JSONObject allObject = JSONObject.parseObject(response);
                    JSONArray upgradesArray = allObject.getJSONArray("ExportUpgrades");
                    final String jsonStr = upgradesArray.toJSONString();
                    List<ModBean> beans = JSONArray.parseArray(jsonStr, ModBean.class);
                    // Adds only while modBeans is still empty. If two requests are in flight, the
                    // second response then does not duplicate the catalog.
                    if (modBeans.size() == 0) {
                        modBeans.addAll(beans);
                    }
                    // A name is present when the user tapped a mod before the catalog was ready.
                    // The lookup runs once the data exists.
                    if (name != null) {
                        searchWithName(name);
                    }
                    // The full parsed list is cached even if it was not added, so later launches
                    // skip the request.
                    listDataSaveUtil1.setDataList("kcache_mod", beans);
                }
            });
        }
    }

    //根据名字去搜索mod
    private void searchWithName(String name) {
        modDetailView.progressHidden();
        alertModBean = null;
        // Linear scan that keeps the first exact, case-sensitive name match. If nothing matches,
        // null is passed to the detail view.
        for (ModBean itemBean : modBeans) {
            if (itemBean.getName().equals(name)) {
                alertModBean = itemBean;
                break;
            }
        }
        modDetailView.loadViewWithBean(alertModBean, this);
    }

    @Override
    public void innerAnimationEnd() {
        modDetailView.setVisibility(View.GONE);
    }

    /**
     * Toggles one syndicate in filter. For example, position 2 looks up "Cephalon Suda": it is
     * removed if present, otherwise added, and then every row is rebuilt.
     */
    private void clicked(int position) {
        String contain = null;
        for (String str : filter) {
            if (str.equals(syndicates.get(position))) {
                contain = str;
                break;
            }
        }
        if (contain == null) {
            filter.add(syndicates.get(position));
        } else {
            filter.remove(contain);
        }
        updateUI();
    }

    /**
     * One instance is attached to each tab. It identifies the tab by view id, flips that tab's
     * flag and underline, then toggles the matching syndicate index.
     */
    private class ClickHanlder implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tbmake2_tablayout1) {
                choose1 = !choose1;
                if (choose1) {
                    lineView1.setVisibility(View.VISIBLE);
                } else {
                    lineView1.setVisibility(View.GONE);
                }
                clicked(0);
            } else if (v.getId() == R.id.tbmake2_tablayout2) {
                choose2 = !choose2;
                if (choose2) {
                    lineView2.setVisibility(View.VISIBLE);
                } else {
                    lineView2.setVisibility(View.GONE);
                }
                clicked(1);
            } else if (v.getId() == R.id.tbmake2_tablayout3) {
                choose3 = !choose3;
                if (choose3) {
                    lineView3.setVisibility(View.VISIBLE);
                } else {
                    lineView3.setVisibility(View.GONE);
                }
                clicked(2);
            } else if (v.getId() == R.id.tbmake2_tablayout4) {
                choose4 = !choose4;
                if (choose4) {
                    lineView4.setVisibility(View.VISIBLE);
                } else {
                    lineView4.setVisibility(View.GONE);
                }
                clicked(3);
            } else if (v.getId() == R.id.tbmake2_tablayout5) {
                choose5 = !choose5;
                if (choose5) {
                    lineView5.setVisibility(View.VISIBLE);
                } else {
                    lineView5.setVisibility(View.GONE);
                }
                clicked(4);
            } else if (v.getId() == R.id.tbmake2_tablayout6) {
                choose6 = !choose6;
                if (choose6) {
                    lineView6.setVisibility(View.VISIBLE);
                } else {
                    lineView6.setVisibility(View.GONE);
                }
                clicked(5);
            }
        }
    }

    /**
     * Shows the loader, then fills from the cache at once if the cache has entries. The web
     * request is always made to refresh the cache, but its result fills allList only when the
     * cache was empty, so fresh data appears on a later launch.
     */
    private void loadData() {
        loadShow();
        if (listDataSaveUtil.getwfsList("kcache_warframes").size() > 0) {
            allList.addAll(listDataSaveUtil.getwfsList("kcache_warframes"));
            dealDatas();
            loadHidden();
        }
        OkHttpUtils.get().url("https://api.warframestat.us/warframes").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadHidden();
            }

            @Override
            public void onResponse(String jsonStr, int id) {
                // Hides the loader before parsing, because the cached path may already have hidden
                // it.
                loadHidden();
                List<DBWarframesBean> listss = JSON.parseObject(jsonStr, new TypeReference<ArrayList<DBWarframesBean>>() {
                });
                listDataSaveUtil.setDataList("kcache_warframes", listss);
                if (allList.size() == 0) {
                    allList.addAll(listss);
                    dealDatas();
                }
            }
        });
    }

    //处理数据
    private void dealDatas() {
        //找拥有刷mod的框架
        datas.clear();
        for (DBWarframesBean itemBean : allList) {
            // Lowercased so that "prime" and "umbra" match any case. For example, "Excalibur
            // Prime" becomes "excalibur prime" and is skipped. The lowercased name is also what
            // LanguageUtil receives here.
            String name = itemBean.getName().toLowerCase();
            if (!name.contains("prime") && !name.contains("umbra") && LanguageUtil.warframePVEMODsWithName(name, this).size() > 0) {
                datas.add(itemBean);
            }
        }
        // Rebuilds the rows right away so the current filter applies to the new datas.
        updateUI();
    }

    //刷新UI
    private void updateUI() {
        list.clear();

        // Maps each syndicate name to a picture key stored on the row. A syndicate missing from
        // this map yields a null entry in the row's pics.
        Map<String, String> pics = new HashMap<>();
        pics.put("Steel Meridian", "meridian1");
        pics.put("Arbiters of Hexis", "hexis1");
        pics.put("Cephalon Suda", "suda1");
        pics.put("The Perrin Sequence", "perrin1");
        pics.put("Red Veil", "veil1");
        pics.put("New Loka", "loka1");

        for (int k = 0; k < datas.size(); k++) {
            String wfName = datas.get(k).getName();
            JSONArray syndicates = LanguageUtil.warframePVEMODBelongSyndicatesWithName(wfName, this);
            // An OR match: a row passes if any of its syndicates is in filter. For example, filter
            // {Red Veil} with syndicates [Steel Meridian, Red Veil] passes on the second
            // comparison.
            boolean condition = true;
            if (filter.size() > 0) {
                condition = false;
                outerLoop:
                for (String item : filter) {
                    for (Object object1 : syndicates) {
                        // The JSON elements are compared with String.equals semantics, so a match
                        // needs an element that is an equal String.
                        if (object1.equals(item)) {
                            condition = true;
                            break outerLoop;
                        }
                    }
                }
            }
            if (!condition) {
                continue;
            }

            DBTableMake2Bean bean = new DBTableMake2Bean();

            bean.setName(wfName);

            // This local list hides the field of the same name, which is why the row is added
            // through this.list below.
            List<String> list = new ArrayList<>();
            for (Object object : syndicates) {
                list.add(pics.get(object));
            }
            bean.setPics(list);

            JSONArray warframePVEMODs = LanguageUtil.warframePVEMODsWithName(wfName, this);

            List<DBTableMake2Bean.DBTableMake2ItemBean> listss = new ArrayList<>();
            // One item per mod name. It keeps the English name as the lookup key, a display name
            // from modNameWithName, and a description list.
            for (int i = 0; i < warframePVEMODs.size(); i++) {
                String mod_en = warframePVEMODs.getString(i);

                DBTableMake2Bean.DBTableMake2ItemBean itemBean = new DBTableMake2Bean.DBTableMake2ItemBean();
                itemBean.setName_en(mod_en);//mod的英文名字
                itemBean.setName(LanguageUtil.modNameWithName(mod_en, this));

                List<String> textsList = new ArrayList<>();
                JSONArray warframes_textArray = LanguageUtil.modZhMaxDescWithName(mod_en, this);
                for (int j = 0; j < warframes_textArray.size(); j++) {
                    String text = warframes_textArray.getString(j);
                    // Only the last description line is dropped when it contains "技能强化". Earlier
                    // lines containing it are kept.
                    if (j == (warframes_textArray.size() - 1)) {
                        if (!text.contains("技能强化")) {//最后一项是技能强化时不加入
                            textsList.add(text);
                        }
                    } else {
                        textsList.add(text);
                    }
                }
                itemBean.setDescs(textsList);

                listss.add(itemBean);
            }
            bean.setDbTableMake2ItemBeans(listss);

            this.list.add(bean);
        }

        // Full refresh, because list was cleared and refilled rather than edited item by item.
        adapter.notifyDataSetChanged();
    }

    //点击了某项mod
    @Override
    public void clicked(String item) {
        modDetailView.setVisibility(View.VISIBLE);
        if (modBeans.size() == 0) {
            loadModsWithName(item);
        } else {
            searchWithName(item);
        }
    }

    /**
     * Shows the full loading overlay and starts the indicator animation.
     */
    private void loadShow() {
        dbtable_make2_load_layout.setVisibility(View.VISIBLE);
        dbtable_make2_avi.show();
    }

    /**
     * Hides the overlay. It can be called more than once per load, by the cached path and again by
     * the response.
     */
    private void loadHidden() {
        dbtable_make2_load_layout.setVisibility(View.GONE);
        dbtable_make2_avi.hide();
    }
}
