/*
 * Shows a grid of weapons sorted by riven disposition and returns the one the user taps to the
 * calling activity. The list comes first from a local cache, then from the weapons web endpoint.
 * The network list is merged with a local weapon table (disposition, subtype, localized name,
 * picture), extended with extra weapons from that table, sorted and written back to the cache.
 * allDatas holds the full list. datas holds the visible subset and is the same object the adapter
 * draws from, so every filter refills it in place and then notifies the adapter. Four tab buttons
 * filter by subtype, and the search box filters by name across all tabs.
 */
package dys.com.warframe.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.WeaponBean;
import dys.com.warframe.common.GridSpacingItemDecoration;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFSingle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class SearchRivenChooseWeaponActivity extends BaseActivity {
    private SearchView searchView;
    private LinearLayout riven_choose_ind;
    private RecyclerView recyclerView;

    /**
     * The full merged weapon list. Both the tab filter and the name search read from it, and it is
     * filled only once per load.
     */
    private ArrayList<WeaponBean> allDatas = new ArrayList<>();
    /**
     * Passed to the adapter by reference, so it is cleared and refilled rather than reassigned; a
     * new list would never reach the adapter.
     */
    private ArrayList<WeaponBean> datas = new ArrayList<>();

    private LinearLayout choose_weapon_indicator;

    private SearchRivenChooseWeaponAdapter adapter;

    private ImageView riven_center_img;
    private AVLoadingIndicatorView riven_load_avi;
    private LinearLayout riven_load_layout;
    private Button btn1, btn2, btn3, btn4;
    /**
     * The index in this list is the tab position used by chooseType, so the add order must match
     * that method's subtype array.
     */
    private List<Button> btns=new ArrayList<>();

    private ListDataSaveUtil listDataSaveUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_riven_choose_weapon);

        searchView = (SearchView) findViewById(R.id.weapon_searchView);
        riven_choose_ind = (LinearLayout) findViewById(R.id.riven_choose_ind);
        riven_center_img=(ImageView) findViewById(R.id.riven_center_img);

        recyclerView = (RecyclerView) findViewById(R.id.search_riven_choose_rcy);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 40, true));

        choose_weapon_indicator = (LinearLayout) findViewById(R.id.choose_weapon_indicator);

        riven_load_avi=(AVLoadingIndicatorView) findViewById(R.id.riven_load_avi);
        riven_load_layout=(LinearLayout) findViewById(R.id.riven_load_layout);

        btn1=(Button) findViewById(R.id.search_weapon_btn1);
        // Starts selected to match the chooseType(0) call that the first data load makes.
        btn1.setSelected(true);
        btn2=(Button) findViewById(R.id.search_weapon_btn2);
        btn3=(Button)findViewById(R.id.search_weapon_btn3);
        btn4=(Button)findViewById(R.id.search_weapon_btn4);
        btns.add(btn1);
        btns.add(btn2);
        btns.add(btn3);
        btns.add(btn4);
        ImageView img = (ImageView) findViewById(R.id.choose_weapon_back);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cache is opened under the same name that loadAllData uses as its key.
        listDataSaveUtil=new ListDataSaveUtil(this,"kcache_riven");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // An empty submit only shows a toast and leaves the current list and tab
                // untouched.
                if (TextUtils.isEmpty(query)) {
                    String empty_warn = getResources().getString(R.string.input_empty_warn);
                    Toast.makeText(getApplicationContext(), empty_warn, Toast.LENGTH_SHORT).show();
                } else {
                    List<WeaponBean> temp = new ArrayList<>();
                    for (WeaponBean bean : allDatas) {
                        // The match is a case-insensitive substring test on the displayed name,
                        // over every weapon regardless of the selected tab; a query "ar" matches
                        // any name containing "AR", "Ar" or "ar".
                        if (bean.getName().toLowerCase().contains(query.toLowerCase())) {
                            temp.add(bean);
                        }
                    }
                    // Hides the tab row while search results are shown; the close listener brings
                    // it back.
                    riven_choose_ind.setVisibility(View.GONE);
                    searchView.clearFocus();
                    datas.clear();
                    datas.addAll(temp);
                    if (datas.size() == 0) {
                        riven_center_img.setVisibility(View.VISIBLE);
                    } else {
                        riven_center_img.setVisibility(View.GONE);
                    }
                    // The adapter is created by an earlier chooseType call; before any data
                    // has loaded it is still null, so there is nothing to refresh yet.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Returning false keeps the default behaviour, so filtering happens only on
                // submit, not while typing.
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.clearFocus();
                // Closing the search always drops the results and goes back to the first tab.
                chooseType(0);
                riven_choose_ind.setVisibility(View.VISIBLE);
                return false;
            }
        });

        loadAllData();

    }

    /**
     * pos must be 0 to 3: it indexes both btns and the subtype array, and any other value throws.
     */
    private void chooseType(int pos) {
        String[] temp = {"melee", "rifle", "shotgun", "pistol"};
        for (int i=0;i<btns.size();i++){
            Button btn=btns.get(i);
            if (pos==i){
                btn.setSelected(true);
            }else {
                btn.setSelected(false);
            }
        }
        // With no data loaded, datas is left as it was, so any earlier search results stay
        // visible.
        if (allDatas!=null && allDatas.size()>0){
            datas.clear();
            for (WeaponBean bean:allDatas){
                // Weapons with a null subtype never appear under any tab, though a name search can
                // still find them.
                if (bean.getSubtype()!=null && bean.getSubtype().equals(temp[pos])){
                    datas.add(bean);
                }
            }
        }
        // The adapter is created on the first call and bound to datas; later calls only refresh
        // it.
        if (adapter==null){
            adapter=new SearchRivenChooseWeaponAdapter(this,datas);
            recyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        // The listener is replaced on every call. It reads datas at click time, so it returns
        // whatever is shown at that position now, including search results.
        adapter.setOnItemClickListener(new SearchRivenChooseWeaponAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                WeaponBean weaponBean=datas.get(position);

                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putParcelable("dataBean",weaponBean);
                intent.putExtras(bundle);
                // The caller reads the chosen weapon as a Parcelable under the key "dataBean".
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        if (datas.size() == 0) {
            riven_center_img.setVisibility(View.VISIBLE);
        } else {
            riven_center_img.setVisibility(View.GONE);
        }

        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // The indicator moves a quarter of the screen width per tab, using integer division. For a
        // width of 1080, off is 270, so tab 2 animates translationX from its current value to 540.
        int off = width / 4;

        float currentX = choose_weapon_indicator.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(choose_weapon_indicator, "translationX", new float[]{currentX, off * pos});
        animator.setDuration(300);
        animator.start();
    }

    /**
     * The cache is tried first and the network is always queried after it, so a cached list shows
     * at once while the request refreshes the cache.
     */
    private void loadAllData() {
        allDatas.clear();
        loadShow();

        if (listDataSaveUtil.getWeaponList("kcache_riven")!=null && listDataSaveUtil.getWeaponList("kcache_riven").size()!=0){
            allDatas.addAll(listDataSaveUtil.getWeaponList("kcache_riven"));
            for (Button btn:btns){
                btn.setOnClickListener(new MyClickedListenerr());
            }
            chooseType(0);
            // When the cache hits, the spinner is hidden here; the network response does not
            // replace the list shown now (see the size check below).
            loadHidden();
        }
        OkHttpUtils.get().url("https://api.warframestat.us/weapons").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure with no cache, allDatas stays empty and the tab buttons get no
                // listeners.
                loadHidden();
            }
            @Override
            public void onResponse(String response, int id) {
                loadHidden();

                // The local table is keyed by the English weapon name, as returned by the
                // endpoint.
                JSONObject weaponObj = WFSingle.getInstance().getWeaponObj(SearchRivenChooseWeaponActivity.this);

                List<WeaponBean> results = JSON.parseObject(response, new TypeReference<ArrayList<WeaponBean>>() {
                });
                for (WeaponBean bean : results) {
                    String name = bean.getName();
                    // Only weapons found in the table with a riven_disposition get subtype,
                    // localized name and picture. If that value fails to parse, the bean keeps its
                    // own disposition and is still given the other fields.
                    if (weaponObj.getJSONObject(name)!=null){
                        JSONObject tempO = weaponObj.getJSONObject(name);
                        String riven_dis = tempO.getString("riven_disposition");
                        if (riven_dis != null) {
                            try {
                                bean.setRiven_disposition(Float.parseFloat(riven_dis));
                            } catch (Exception e) {
                            }
                            bean.setSubtype(tempO.getString("subtype"));
                            // Localizing replaces the English name, so it must come after the
                            // table lookup that uses it.
                            bean.setName(LanguageUtil.weaponName(bean.getName(),SearchRivenChooseWeaponActivity.this));

                            if (tempO.getString("pic") != null) {
                                bean.setPic(tempO.getString("pic"));
                            }
                        }
                    }
                }
                // These names are looked up in the local table and added as new beans, named from
                // name_en and given no picture.
                String[] temp = {"Plague Keewar", "Plague Kripath", "Balla",
                        "Cyath", "Mewan", "Dehtat", "Kronsh", "Ooltha", "Sepfahn", "Rabvee", "Dokrahm"};
                for (String tempS : temp) {
                    JSONObject tempO = weaponObj.getJSONObject(tempS);
                    if (tempO.getString("riven_disposition") != null) {
                        WeaponBean tempBean = new WeaponBean();
                        try {
                            tempBean.setRiven_disposition(Float.parseFloat(tempO.getString("riven_disposition")));
                        } catch (Exception e) {
                            // An unparsable disposition becomes 0, which sorts these entries to
                            // the end.
                            tempBean.setRiven_disposition(0);
                        }
                        tempBean.setSubtype(tempO.getString("subtype"));
                        tempBean.setName(LanguageUtil.weaponName(tempO.getString("name_en"), SearchRivenChooseWeaponActivity.this));
                        results.add(tempBean);
                    }
                }
                // Sorts by disposition, highest first; 1.3 comes before 0.5, and Collections.sort
                // is stable, so equal values keep their order.
                Collections.sort(results, new Comparator<WeaponBean>() {
                    @Override
                    public int compare(WeaponBean o1, WeaponBean o2) {
                        if (o1.getRiven_disposition() > o2.getRiven_disposition()) {
                            return -1;
                        } else if (o1.getRiven_disposition() < o2.getRiven_disposition()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                // Every successful response overwrites the cache, and the next launch reads this
                // list.
                listDataSaveUtil.setDataList("kcache_riven",results);
                // The fresh list is shown only when the cache gave nothing; otherwise it appears
                // only on the next load.
                if (allDatas.size()==0){
                    //如果加载缓存失败，那么此时那四个btn是未绑定事件的
                    allDatas.addAll(results);
                    for (Button btn:btns){
                        btn.setOnClickListener(new MyClickedListenerr());
                    }
                    chooseType(0);
                }
            }
        });
    }

    /**
     * Maps a button's id to its tab index; any id other than the first three falls through to tab
     * 3.
     */
    private class MyClickedListenerr implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.search_weapon_btn1) {
                chooseType(0);
            } else if (v.getId() == R.id.search_weapon_btn2) {
                chooseType(1);
            } else if (v.getId() == R.id.search_weapon_btn3) {
                chooseType(2);
            } else {
                chooseType(3);
            }
        }
    }

    /**
     * Shows the loading layout and its spinner; loadHidden reverses both.
     */
    private void loadShow() {
        riven_load_layout.setVisibility(View.VISIBLE);
        riven_load_avi.show();
    }

    private void loadHidden() {
        riven_load_avi.hide();
        riven_load_layout.setVisibility(View.GONE);
    }
}
