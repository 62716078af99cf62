/*
 * Lets the user pick a prime warframe or prime weapon from a sectioned grid and returns the choice
 * to the calling screen. Warframes load first, from the kcache_warframes cache or else from the
 * warframestat API, and become the first section. Only after that do weapons load the same way,
 * split into primary, secondary and melee sections. Once all four sections are in allList, the
 * adapter and a three-column grid are built. A tap then sends the picked item's wiki thumbnail and
 * name back as the result.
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBWarframesBean;
import dys.com.warframe.bean.WeaponBean;
import dys.com.warframe.common.SectionedSpanSizeLookup;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.ListDataSaveUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DBTableMakeChooseActivity extends BaseActivity implements DBTableMakeChooseAdapter.TableMakeChooseInterface{

    /**
     * Sections in display order: prime warframes, then prime primary, secondary and melee weapons.
     * Each entry maps "name" and "wiki", and weapon entries also map "search_key".
     */
    private List<List<Map<String,String>>> allList = new ArrayList<>();

    private List<DBWarframesBean> wfBeans = new ArrayList<>();
    private List<WeaponBean> weaponBeans = new ArrayList<>();

    /**
     * Created only after the weapon sections are added, so it never sees a partly built allList.
     */
    private DBTableMakeChooseAdapter adapter;


    private RecyclerView recyclerView;

    private ListDataSaveUtil listDataSaveUtil;
    private ListDataSaveUtil listDataSaveUtil1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbtable_make_choose);
        // One store per cache key, so warframes and weapons are saved and read separately.
        listDataSaveUtil = new ListDataSaveUtil(this,"kcache_warframes");
        listDataSaveUtil1 = new ListDataSaveUtil(this,"kcache_weapons");

        recyclerView = findViewById(R.id.dbtable_make_choose_rcy);

        ImageView imageView = findViewById(R.id.dbtable_make_choose_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadWF();
    }

    private void loadWF() {
        List<DBWarframesBean> cacheList = listDataSaveUtil.getwfsList("kcache_warframes");
        if(cacheList.size() > 0){
            wfBeans.addAll(cacheList);
            loadDataWithWarframe(wfBeans);
        }
        // The request runs only when the cache gave nothing; a cached list is used without being
        // refreshed.
        if(wfBeans.size() == 0) {
            OkHttpUtils.get().url("https://api.warframestat.us/warframes")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    final List<DBWarframesBean> list = JSON.parseObject(response, new TypeReference<ArrayList<DBWarframesBean>>() {
                    });
                    // The response is cached before it is used. The size check skips adding it if
                    // the list was already filled, so no entries are doubled.
                    listDataSaveUtil.setDataList("kcache_warframes",list);
                    if(wfBeans.size() == 0) {
                        wfBeans.addAll(list);
                        loadDataWithWarframe(wfBeans);
                    }
                }
            });
        }
    }
    private void loadWeapons() {
        List<WeaponBean> cacheList = listDataSaveUtil1.getWeaponList("kcache_weapons");
        // Unlike the warframe cache, a null result here is also treated as empty.
        if(cacheList != null && cacheList.size() !=0){
            weaponBeans.addAll(cacheList);
            loadWeapon(weaponBeans);
        }
        if(weaponBeans.size() == 0) {
            OkHttpUtils.get().url("https://api.warframestat.us/weapons")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    final List<WeaponBean> list1 = JSON.parseObject(response, new TypeReference<ArrayList<WeaponBean>>() {
                    });
                    listDataSaveUtil1.setDataList("kcache_weapons",list1);
                    if (weaponBeans.size() == 0) {
                        weaponBeans.addAll(list1);
                        loadWeapon(weaponBeans);
                    }
                }
            });
        }

    }
    /**
     * Must finish before loadWeapons, which it calls at the end, so the warframe section always
     * lands at index 0 of allList.
     */
    private void loadDataWithWarframe(List<DBWarframesBean> list) {
        if(list.size() == 0) {
            return;
        }
        List<DBWarframesBean> list1=new ArrayList<>();

        for(DBWarframesBean bean : list) {
            String n = bean.getName();
            // Matching ignores case, so "Ash Prime" and "ash prime" both pass, and non-prime
            // warframes are dropped.
            if(n.toLowerCase().contains("prime")) {
                list1.add(bean);
            }
        }
        // Plain String.compareTo order, which is case-sensitive: "Ash Prime" sorts before "Banshee
        // Prime", and any upper-case first letter sorts before a lower-case one.
        Collections.sort(list1, new Comparator<DBWarframesBean>() {
            @Override
            public int compare(DBWarframesBean o1, DBWarframesBean o2) {
                if(o1.getName().compareTo(o2.getName()) > 0) {
                    return 1;
                }else if(o1.getName().compareTo(o2.getName()) < 0) {
                    return -1;
                }else {
                    return 0;
                }
            }
        });
        List<Map<String,String>> wfList = new ArrayList<>();
        for(DBWarframesBean bean : list1) {
            Map<String,String> map = new HashMap<>();
            String n = bean.getName();
            map.put("name",n);
            map.put("wiki",bean.getWikiaThumbnail());
            wfList.add(map);
        }
        allList.add(wfList);

        loadWeapons();
    }
    private void loadWeapon(List<WeaponBean> list1) {
        if(list1.size() == 0) {
            return;
        }
        List<Map<String,String>> wfList = new ArrayList<>();
        List<Map<String,String>> wfList2 = new ArrayList<>();
        List<Map<String,String>> wfList3 = new ArrayList<>();
        for(WeaponBean bean : list1) {
            String n = bean.getName();
            // The shown name comes from LanguageUtil.weaponName, while search_key keeps the raw
            // API name, which itemClicked returns.
            String ss = LanguageUtil.weaponName(n,this);
            Map<String,String> map = new HashMap<>();
            map.put("name",ss);
            map.put("search_key",n);
            map.put("wiki",bean.getWikiaThumbnail());
            String lower = bean.getName().toLowerCase();
            if(lower.contains("prime")) {
                String category = bean.getCategory();
                // Categories must match exactly, and a prime weapon of any other category goes
                // into no section.
                if (category.equals("Primary")) {
                    wfList.add(map);
                } else if (category.equals("Secondary")) {
                    wfList2.add(map);
                } else if (category.equals("Melee")) {
                    wfList3.add(map);
                }
            }
        }
        allList.add(wfList);
        allList.add(wfList2);
        allList.add(wfList3);

        adapter = new DBTableMakeChooseAdapter(this,allList);
        adapter.setTableMakeChooseInterface(this);
        recyclerView.setAdapter(adapter);

        // The span lookup receives both the adapter and the grid manager, and decides for each
        // position how many of the three columns that cell takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter,gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Warframe entries have no search_key, so their shown name is returned; weapon entries return
     * the raw API name instead. The result code -1 is Activity.RESULT_OK.
     */
    @Override
    public void itemClicked(Map<String, String> map) {
        Intent intent = new Intent();
        intent.putExtra("wiki",map.get("wiki"));
        if (map.get("search_key") != null) {
            intent.putExtra("name",map.get("search_key"));
        }else {
            intent.putExtra("name",map.get("name"));
        }
        setResult(-1,intent);
        finish();
    }
}
