/*
 * Lets the user look up where mods drop and open one mod's details. A query from the search key or
 * the icon goes to loadData; in Chinese mode LanguageUtil turns it into English candidates that
 * become clickable tags. searchWithDesc then downloads the drop-location JSON and puts the mods
 * whose names overlap the query into the list that SearchDropModAdapter draws. Tapping a group
 * header opens CommonModDetailView, which searchWithName fills from the modBeans catalog; loadMod
 * fills that catalog from a local cache and from the remote upgrade export. requestSeq makes sure
 * a slower, older search cannot overwrite the results of a newer one.
 */
package dys.com.warframe.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DropModBean;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.bean.SearchPriceTranslateBean;
import dys.com.warframe.common.CommonModDetailView;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchDropModActivity extends BaseActivity implements CommonModDetailView.CommonModDetailViewInterface {

    private EditText editText;
    private ImageView searchImageView;
    private RecyclerView recyclerView;
    private LinearLayout drop_load_layout;
    private AVLoadingIndicatorView drop_load_avi;
    private SearchDropModAdapter adapter;
    private CommonModDetailView modDetailView;
    private ScrollView mod_drop_scrollView;
    private TextView infoTv;
    private TextView descTv;
    private LinearLayout tag_linelayout;

    /**
     * Candidates from the latest Chinese lookup, rebuilt only when that lookup returns at least
     * one match.
     */
    private List<SearchPriceTranslateBean> allZhBeans = new ArrayList<>();
    /**
     * The same list object the adapter reads; searchWithDesc clears it and refills it for every
     * search.
     */
    private List<DropModBean> list = new ArrayList<>();
    /** Counts the searches sent, so only the answer to the latest one fills the list. */
    private int requestSeq;
    /**
     * Mod catalog used to fill the detail view; loadMod fills it from the "kcache_mod" cache first
     * and takes the network list only when the cache was empty.
     */
    private List<ModBean> modBeans = new ArrayList<>();
    /**
     * Mod found by the latest searchWithName, or null when no name matched.
     */
    private ModBean alertModBean;
    private ListDataSaveUtil listDataSaveUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_drop_mod);
        editText = findViewById(R.id.mod_drop_edit);
        searchImageView = findViewById(R.id.mod_drop_search);
        recyclerView = findViewById(R.id.mod_drop_rcy);
        drop_load_layout = findViewById(R.id.mod_drop_load_layout);
        drop_load_avi = findViewById(R.id.mod_drop_load_avi);
        mod_drop_scrollView = findViewById(R.id.mod_drop_scrollView);
        modDetailView = findViewById(R.id.modDetailView);
        modDetailView.setCommonModDetailViewInterface(this);
        ImageView back = findViewById(R.id.mod_drop_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        infoTv = findViewById(R.id.mod_drop_info_tv);
        descTv = findViewById(R.id.mod_drop_descTv);

        tag_linelayout = findViewById(R.id.mod_drop_tag_layout);
        //1、设置软键盘的搜索按钮响应回车事件
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key and the icon click follow the same path: empty text only shows
                // the search_alert prompt, and any other text hides the keyboard and runs
                // loadData.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText().toString().equals("")) {
                        descTv.setText(getResources().getString(R.string.search_alert));
                    } else {
                        //隐藏软键盘
                        WFUtil.hideKeyboard(SearchDropModActivity.this);
                        loadData();
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        //1、设置搜索按钮点击事件
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText.getText().toString().equals("")) {
                    descTv.setText(getResources().getString(R.string.search_alert));
                } else {
                    //隐藏软键盘
                    WFUtil.hideKeyboard(SearchDropModActivity.this);
                    loadData();
                }
            }
        });

        adapter = new SearchDropModAdapter(this, list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                modDetailView.setVisibility(View.VISIBLE);
                // The detail view is shown at once. With an empty catalog, loadMod fetches it and
                // looks up the name when the response comes; otherwise the lookup runs straight
                // away.
                DropModBean dropModBean = list.get(groupPosition);
                if (modBeans.size() == 0){
                    loadMod(dropModBean.getModName());
                }else {
                    searchWithName(dropModBean.getModName());
                }
            }
        });

        listDataSaveUtil = new ListDataSaveUtil(this,"kcache_mod");
        // Fills the catalog off the main thread at startup; the null name means nothing is looked
        // up when it finishes.
        new Thread(){
            @Override
            public void run() {
                loadMod(null);
            }
        }.start();
    }

    private void loadData(){
        String zhKey = WFUtil.toUpperCaseFirstOne(editText.getText().toString());
        // In Chinese mode each returned map gives one candidate through its "En", "Type" and "Zh"
        // keys.
        if (WFUtil.isZh()){
            tag_linelayout.removeAllViews();
            List<Map<String,String>> maps = LanguageUtil.zhToEnOfModWithStr(zhKey,this);
            if (maps != null && maps.size() >0){
                allZhBeans.clear();
                for (Map<String,String> map : maps){
                    SearchPriceTranslateBean bean = new SearchPriceTranslateBean();
                    bean.setEn(map.get("En"));
                    bean.setType(map.get("Type"));
                    bean.setZh(map.get("Zh"));
                    allZhBeans.add(bean);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
                // Fixed row height of 80 pixels for the prompt label and every tag.
                lp.height = 80;
                TextView tv = new TextView(this);
                tv.setText("  你可能要找：");
                tag_linelayout.addView(tv,lp);
                SearchPriceTranslateBean totalBean = null;
                // Builds the tag row as the prompt label, then each candidate's Zh text in the
                // theme color with a separator view between tags; only the last tag gets trailing
                // spaces. Three candidates A, B, C give: label, A, separator, B, separator, C.
                for (int i =0; i < allZhBeans.size(); i++){
                    SearchPriceTranslateBean bean = allZhBeans.get(i);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    lp2.height = 80;
                    TextView tv2 = new TextView(this);
                    tv2.setTextColor(getResources().getColor(R.color.colorThemeFore));
                    //给tv2设置点击事件
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // bean is a fresh variable in each pass of the loop, so every tag
                            // searches its own candidate.
                            searchWithBean(bean);
                        }
                    });
                    tag_linelayout.addView(tv2,lp2);
                    if (i != (allZhBeans.size()-1)){
                        TextView tv3 = new TextView(this);
                        tv3.setText("、 ");
                        tv2.setText(bean.getZh());
                        tag_linelayout.addView(tv3,lp2);
                    }else {
                        tv2.setText(bean.getZh()+"  ");
                    }
                    // A candidate whose Zh text equals the typed text exactly is searched
                    // automatically; if none does, the first candidate is used. For candidates
                    // [Xa, X] and the query X, X is searched.
                    if (bean.getZh().equals(editText.getText().toString())){
                        totalBean = bean;
                    }
                }
                if (totalBean == null){
                    searchWithBean(allZhBeans.get(0));
                }else {
                    searchWithBean(totalBean);
                }
            }else {
                // No candidates: the raw typed text is searched without translation.
                searchWithDesc(editText.getText().toString());
            }
        }else {
            searchWithDesc(zhKey);
        }
    }

    private void searchWithDesc(String desc) {
        descTv.setText(getString(R.string.search_desc1));
        list.clear();
        adapter.notifyDataChanged();
        loadShow();
        // Each search takes a new number. If search A gets 1 and search B gets 2, A's late
        // response sees requestSeq equal to 2 and returns without touching the list.
        final int seq = ++requestSeq;
        OkHttpUtils.get().url("https://drops.warframestat.us/data/modLocations.json").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The loader is hidden; the list stays as cleared at the start of the search.
                loadHidden();
            }

            @Override
            public void onResponse(String response, int id) {
                if (seq != requestSeq) {
                    return;
                }
                loadHidden();
                // The response is an object whose "modLocations" array is mapped onto DropModBean.
                JSONObject jsonObject1 = JSONObject.parseObject(response);
                JSONArray array = jsonObject1.getJSONArray("modLocations");
                String name1 = WFUtil.toUpperCaseFirstOne(desc);
                List<DropModBean> allList = JSONArray.parseArray(array.toJSONString(), DropModBean.class);
                for (DropModBean modBean : allList) {
                    String name2 = WFUtil.toUpperCaseFirstOne(modBean.getModName());
                    // Names match in either direction after the first letter is capitalized: the
                    // query "Serration" matches "Amalgam Serration", and the query "Amalgam
                    // Serration" also matches "Serration".
                    if (name2.contains(name1) || name1.contains(name2)) {
                        list.add(modBean);
                    }
                }
                // No match switches to the failure text and the scroll view instead of the list.
                if (list.size() == 0) {
                    loadFail();
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                mod_drop_scrollView.setVisibility(View.GONE);
                adapter.notifyDataChanged();
            }
        });
    }

    private void searchWithBean(SearchPriceTranslateBean bean){
        // The English name is preferred; a null or empty one falls back to the text in the box.
        String kk = bean.getEn();
        if (kk != null && !kk.equals("")){
            searchWithDesc(kk);
        }else {
            searchWithDesc(editText.getText().toString());
        }
        // Runs after the search because the fallback above has to read the user's own text before
        // the box shows the candidate's Zh text.
        editText.setText(bean.getZh());
    }
    private void loadMod(String name) {
        modBeans.clear();
        // Cached mods are loaded first so header taps can find details before the network answers.
        if (listDataSaveUtil.getModList("kcache_mod") != null && listDataSaveUtil.getModList("kcache_mod").size() > 0){
            modBeans.addAll(listDataSaveUtil.getModList("kcache_mod"));
        }
        OkHttpUtils.get().url("http://content.warframe.com/MobileExport/Manifest/ExportUpgrades.json").build().execute(new StringCallback() {
            @Override
            public void onResponse(String s, int i) {
                JSONObject jsonObject1 = JSONObject.parseObject(s);
                JSONArray jsonArray = jsonObject1.getJSONArray("ExportUpgrades");
                List<ModBean> beans = JSONArray.parseArray(jsonArray.toJSONString(), ModBean.class);
                if (modBeans.size() == 0){
                    modBeans.addAll(beans);
                }
                // A name waiting from a header tap is looked up once the catalog is filled.
                if (name != null){
                    searchWithName(name);
                }
                listDataSaveUtil.setDataList("kcache_mod",beans);
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });
    }

    /**
     * Hides the detail view's progress indicator and takes the first mod whose name matches
     * exactly; when none matches, null is passed to the view.
     */
    private void searchWithName(String name){
        modDetailView.progressHidden();
        alertModBean = null;
        for (ModBean bean : modBeans){
            if (bean.getName().equals(name)){
                alertModBean = bean;
                break;
            }
        }
        modDetailView.loadViewWithBean(alertModBean,this);
    }

    /**
     * Hides the loader, shows search_fail and a hint about enemy drops in the scroll view, and
     * hides the list.
     */
    private void loadFail() {
        loadHidden();
        descTv.setText(getResources().getString(R.string.search_fail));
        recyclerView.setVisibility(View.GONE);
        mod_drop_scrollView.setVisibility(View.VISIBLE);
        infoTv.setText("请确保该物品可以在敌人身上掉落");
    }

    private void loadShow(){
        drop_load_layout.setVisibility(View.VISIBLE);
        drop_load_avi.show();
    }
    private void loadHidden(){
        drop_load_layout.setVisibility(View.GONE);
        drop_load_avi.hide();
    }

    @Override
    public void innerAnimationEnd() {
        modDetailView.setVisibility(View.GONE);
    }
}
