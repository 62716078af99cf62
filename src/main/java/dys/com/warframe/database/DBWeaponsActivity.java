/*
 * Shows weapons in a searchable three-column grid with three category tabs. It fills the grid from
 * a local cache first, then from a network download. initView wires the views and calls
 * loadAllData. That method hands the loaded list to loadDataWithList, which localizes names, sorts
 * the beans into list1, list2 and list3, and opens the first tab. chooseType and the search submit
 * both refill showDatas in place, because the adapter holds that exact list, and then notify it.
 * Tapping a cell opens the detail screen for the bean at that position in showDatas.
 */
package dys.com.warframe.database;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.WeaponBean;
import dys.com.warframe.common.GridSpacingItemDecoration;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//武器
public class DBWeaponsActivity extends BaseActivity implements WeaponAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    /**
     * The adapter was built with this very list object, so it is cleared and refilled, never
     * reassigned; otherwise notifyDataSetChanged would redraw stale data.
     */
    private List<WeaponBean> showDatas = new ArrayList<>();
    private WeaponAdapter adapter;
    private LinearLayout choose_weapon_indicator;
    private Button btn1, btn2, btn3;
    private List<Button> btns = new ArrayList<>();
    private ImageView weapons_center_img;
    private SearchView searchView;
    /**
     * Every loaded weapon, in every category; search scans this pool rather than the current tab.
     */
    private ArrayList<WeaponBean> allDatas = new ArrayList<>();
    /**
     * list1, list2 and list3 hold Primary, Secondary and Melee beans, which chooseType shows for
     * tabs 0, 1 and 2.
     */
    private List<WeaponBean> list1 = new ArrayList<>();
    private List<WeaponBean> list2 = new ArrayList<>();
    private List<WeaponBean> list3 = new ArrayList<>();
    private ListDataSaveUtil listDataSaveUtil;
    /**
     * Holds the tab bar; it is hidden while search results are shown and made visible again when
     * the search view closes.
     */
    private LinearLayout weapons_indicator_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weapons);
        initView();
    }

    private void initView() {
        searchView = findViewById(R.id.weapon_searchView);
        weapons_center_img = findViewById(R.id.weapons_center_img);
        recyclerView = findViewById(R.id.weapons_rcy);
        weapons_indicator_layout = findViewById(R.id.weapons_indicator_layout);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The spacing decoration uses 3 columns to match the grid's span count, with a spacing of
        // 40.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 40, true));
        adapter = new WeaponAdapter(this, showDatas);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        choose_weapon_indicator = findViewById(R.id.weapons_indicator);

        btn1 = findViewById(R.id.weapons_btn1);
        // Tab 0 starts highlighted because loadDataWithList later opens tab 0.
        btn1.setSelected(true);
        btn2 = findViewById(R.id.weapons_btn2);
        btn3 = findViewById(R.id.weapons_btn3);
        // The order added here fixes each button's index, and chooseType highlights only the
        // button whose index equals the chosen tab.
        btns.add(btn1);
        btns.add(btn2);
        btns.add(btn3);

        ImageView back = findViewById(R.id.weapons_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The same cache key is used for reading in loadAllData and for writing the response, so
        // both must stay identical.
        listDataSaveUtil = new ListDataSaveUtil(this, "kcache_weapons");
        loadAllData();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                String nilStr = "不能为空";
                // The empty-query message is Chinese or English depending on WFUtil.isZh.
                if (!WFUtil.isZh()) {
                    nilStr = "Can't be empty";
                }
                if (TextUtils.isEmpty(query)) {
                    Toast.makeText(getApplicationContext(), nilStr, Toast.LENGTH_SHORT).show();
                } else {
                    List<WeaponBean> searchList = new ArrayList<>();
                    for (WeaponBean bean : allDatas) {
                        // The match is a case-insensitive substring test on the name stored in the
                        // bean, which loadDataWithList has already replaced with the localized
                        // name. For example, the query "BO" matches a name containing "bo".
                        if (bean.getName().toLowerCase().contains(query.toLowerCase())) {
                            searchList.add(bean);
                        }
                    }
                    // Results ignore categories, so the tab bar is hidden until the search view is
                    // closed.
                    weapons_indicator_layout.setVisibility(View.GONE);
                    searchView.clearFocus();
                    showDatas.clear();
                    showDatas.addAll(searchList);
                    // An empty result shows the centered placeholder image instead of a blank
                    // grid.
                    if (showDatas.size() == 0) {
                        weapons_center_img.setVisibility(View.VISIBLE);
                    } else {
                        weapons_center_img.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Returning true marks the submit as handled even when only the empty-query toast
                // was shown.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering happens only on submit; typing leaves the grid unchanged.
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.clearFocus();
                // Closing search restores tab 0 and the tab bar. Returning false lets SearchView
                // run its own close handling too.
                chooseType(0);
                weapons_indicator_layout.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }
    private void loadAllData() {
        allDatas.clear();
        // The cache is read up to three times. A non-empty cache fills the grid immediately,
        // before any network reply.
        if (listDataSaveUtil.getWeaponList("kcache_weapons") != null && listDataSaveUtil.getWeaponList("kcache_weapons").size() != 0) {
            allDatas.addAll(listDataSaveUtil.getWeaponList("kcache_weapons"));
            loadDataWithList(allDatas);
        }
        // The request is always sent, even after a cache hit. onError is empty, so with no cache
        // and a failed request the grid simply stays empty.
        OkHttpUtils.get().url("https://api.warframestat.us/weapons").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ArrayList<WeaponBean> weaponBeans = JSON.parseObject(response, new TypeReference<ArrayList<WeaponBean>>() {
                });
                // Every reply overwrites the cache. The screen uses it only when the cache gave
                // nothing, so fresher data shows on the next visit.
                listDataSaveUtil.setDataList("kcache_weapons",weaponBeans);
                if (allDatas.size() == 0) {
                    allDatas.addAll(weaponBeans);
                    loadDataWithList(allDatas);
                }
            }
        });
    }

    /**
     * The beans are changed in place. name_en gets the name as received, and name becomes the
     * LanguageUtil translation. Beans with a null or different category stay searchable but appear
     * in no tab. The tab lists are appended to, not cleared. Button listeners are attached only
     * here, so the tabs respond only once data has loaded.
     */
    private void loadDataWithList(List<WeaponBean> dataList) {
        for (WeaponBean bean : dataList) {
            bean.setName_en(bean.getName());
            bean.setName(LanguageUtil.weaponName(bean.getName(), this));
            String category = bean.getCategory();
            if (category != null) {
                if (category.equals("Primary")) {
                    list1.add(bean);
                } else if (category.equals("Secondary")) {
                    list2.add(bean);
                } else if (category.equals("Melee")) {
                    list3.add(bean);
                }
            }
        }

        for (Button btn : btns) {
            btn.setOnClickListener(new MyClickedListenerr());
        }
        chooseType(0);
    }

    //点击按钮切换武器类型
    private void chooseType(int i) {
        for (int k = 0; k < btns.size(); k++) {
            Button button = btns.get(k);
            if (i == k) {
                button.setSelected(true);
            } else {
                button.setSelected(false);
            }
        }
        showDatas.clear();
        // Any index other than 0, 1 or 2 leaves showDatas empty, so the placeholder is shown.
        if (i == 0) {
            showDatas.addAll(list1);
        } else if (i == 1) {
            showDatas.addAll(list2);
        } else if (i == 2) {
            showDatas.addAll(list3);
        }
        adapter.notifyDataSetChanged();
        if (showDatas.size() == 0) {
            weapons_center_img.setVisibility(View.VISIBLE);
        } else {
            weapons_center_img.setVisibility(View.GONE);
        }
        int screenW = WFUtil.getScreenW(this);
        // The indicator moves one third of the screen width per tab. For example, on a 1080 px
        // screen tab 2 gives 2 * 360 = 720 px, animated from its current offset over 300 ms.
        int translateX = i * (screenW / 3);
        float x = choose_weapon_indicator.getTranslationX();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(choose_weapon_indicator, "translationX", x, translateX);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    /**
     * Maps each button id to its tab index; a view with any other id does nothing.
     */
    private class MyClickedListenerr implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.weapons_btn1) {
                chooseType(0);
            } else if (v.getId() == R.id.weapons_btn2) {
                chooseType(1);
            } else if (v.getId() == R.id.weapons_btn3) {
                chooseType(2);
            }
        }
    }

    @Override
    public void onClick(int position) {
        // The position indexes showDatas, so it refers to the current tab or the current search
        // results. The bean is passed as the "dataBean" extra.
        WeaponBean bean = showDatas.get(position);
        Intent intent = new Intent(this, WeaponDetailActivity.class);
        intent.putExtra("dataBean", bean);
        startActivity(intent);
    }
}
