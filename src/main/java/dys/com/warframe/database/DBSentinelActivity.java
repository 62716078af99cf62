/*
 * Shows companion stat cards in a swipeable card pager, and a mod detail overlay when a mod tag on
 * a card is tapped. The companion list and the mod list are each filled first from the
 * ListDataSaveUtil cache and then requested from a network export. A parsed download rewrites the
 * cache, but it fills the in-memory list only if the cache gave nothing, so cached data stays on
 * screen for the session. dbSentinelClicked searches modBeans or, while that is empty, reloads the
 * mods with the name so the search runs after download.
 */
package dys.com.warframe.database;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.crazysunj.cardslideview.CardViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBSentinelsBean;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.common.CommonModDetailView;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DBSentinelActivity extends BaseActivity implements DBSentinelCardHandler.DBSentinelInterface, CommonModDetailView.CommonModDetailViewInterface {

    /**
     * The card data bound to the pager, filled from the cache or from the first download.
     */
    private List<DBSentinelsBean> list = new ArrayList<>();
    private CardViewPager cardViewPager;
    /**
     * Searched by exact name when a mod tag is tapped; empty until the cache or the network
     * supplies mods.
     */
    private List<ModBean> modBeans = new ArrayList<>();
    private ListDataSaveUtil listDataSaveUtil;
    private ListDataSaveUtil modslistDataSaveUtil;
    private CommonModDetailView commonModDetailView;
    private ImageView sentinel_center;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbsentinel);
        sentinel_center = findViewById(R.id.sentinel_center);
        // The handler keeps this callback in a static field, so it must be registered before
        // loadView binds any cards.
        DBSentinelCardHandler.setDbSentinelInterface(this);
        commonModDetailView = findViewById(R.id.sentinel_detail_alert);
        commonModDetailView.setCommonModDetailViewInterface(this);
        listDataSaveUtil = new ListDataSaveUtil(this,"kcache_sentinel");
        modslistDataSaveUtil = new ListDataSaveUtil(this,"kcache_mod");
        cardViewPager = findViewById(R.id.sentinel_cardView);
        cardViewPager.setCardTransformer(180,0.15f);
        cardViewPager.setCardPadding(30);    //设置左右Item Card显示宽度
        cardViewPager.setCardMargin(20);    //设置Card间距
        ImageView back = findViewById(R.id.sentinel_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBSentinelActivity.this.finish();
            }
        });
        loadData();
        // A null name means a preload only, with no search waiting for the result.
        loadMods(null);
    }


    private void loadMods(final String name) {
        // Cleared first so a repeated call does not add the cached mods twice; the cache is used
        // only when it returns a non-null, non-empty list.
        modBeans.clear();

        if (modslistDataSaveUtil.getModList("kcache_mod") != null && modslistDataSaveUtil.getModList("kcache_mod").size() > 0){
            modBeans.addAll(modslistDataSaveUtil.getModList("kcache_mod"));
        }
        String url = "http://content.warframe.com/MobileExport/Manifest/ExportUpgrades.json";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // As in loadData, a malformed response is caught inside the callback.
                try {
                    JSONObject res = JSONObject.parseObject(response);
                    List<ModBean> beans = JSONArray.parseArray(res.getJSONArray("ExportUpgrades").toJSONString(),ModBean.class);
                    // A download replaces nothing already loaded; for example, with 500 cached
                    // mods the fresh list is only saved for the next session.
                    if (modBeans.size() == 0){
                        modBeans.addAll(beans);
                    }
                    // A name is passed only from dbSentinelClicked when modBeans was empty, so the
                    // deferred search runs once the list is filled.
                    if (name != null){
                        searchWithName(name);
                    }
                    // Saved whether or not it was used above, so the next launch reads the newer
                    // data.
                    modslistDataSaveUtil.setDataList("kcache_mod",beans);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Renders cached cards immediately when present; the network result renders only when the
     * cache was empty, so loadView runs at most once per call.
     */
    private void loadData(){
        list.clear();
        if (listDataSaveUtil.getSentinelList("kcache_sentinel") != null && listDataSaveUtil.getSentinelList("kcache_sentinel").size() > 0){
            list.addAll(listDataSaveUtil.getSentinelList("kcache_sentinel"));
            loadView();
        }

        String url = "http://content.warframe.com/MobileExport/Manifest/ExportSentinels.json";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject res = JSONObject.parseObject(response);
                    List<DBSentinelsBean> beans = JSONArray.parseArray(res.getJSONArray("ExportSentinels").toJSONString(),DBSentinelsBean.class);
                    for (DBSentinelsBean bean : beans){
                        if (WFUtil.isZh()){
                            // The name is lowercased and passed through WFUtil.toUpperCaseFirstOne
                            // before the lookup; an empty result keeps the English description.
                            String desc = LanguageUtil.companionZhDescWithName(WFUtil.toUpperCaseFirstOne(bean.getName().toLowerCase()), DBSentinelActivity.this);
                            if (!desc.equals("")){
                                bean.setDescription(desc);
                            }
                        }
                    }
                    // Descriptions are translated before saving, so in a Chinese locale the cache
                    // holds the translated text.
                    listDataSaveUtil.setDataList("kcache_sentinel",beans);
                    if (list.size() == 0){
                        list.addAll(beans);
                        loadView();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    private void loadView(){
        // The placeholder hides only when there are cards, but bind still runs with an empty list.
        if (list.size() > 0){
            sentinel_center.setVisibility(View.GONE);
        }
        cardViewPager.bind(getSupportFragmentManager(), new DBSentinelCardHandler(), list);
    }

    @Override
    public void dbSentinelClicked(String name) {
        // The overlay appears at once; searchWithName hides its progress indicator once a result
        // is ready.
        commonModDetailView.setVisibility(View.VISIBLE);
        if (modBeans.size() != 0){
            searchWithName(name);
        }else {
            loadMods(name);
        }

    }

    private void searchWithName(String name){
        commonModDetailView.progressHidden();
        ModBean modBean = null;
        // The first bean with an exactly equal name wins; when none matches, null is passed to the
        // detail view.
        for (ModBean bean : modBeans){
            if (bean.getName().equals(name)){
                modBean = bean;
                break;
            }
        }

        commonModDetailView.loadViewWithBean(modBean,this);
    }

    @Override
    public void innerAnimationEnd() {
        // Called when the detail view's closing animation ends, so the overlay disappears only
        // after the animation.
        commonModDetailView.setVisibility(View.GONE);
    }
}
