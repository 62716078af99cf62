/*
 * Searches drop locations for an item or place the user types, and lists the results page by page.
 * loadData turns the input into a query: outside Chinese mode it goes straight to searchWithDesc,
 * while in Chinese mode it looks up English candidates through LanguageUtil, shows them as
 * tappable tags and searches the best one via searchWithBean. searchWithDesc fetches JSON from the
 * warframestat drop search, replaces allBeans and clears currentBeans. refreshMoreData then copies
 * the next page of translated beans into currentBeans, which SearchDropAdapter displays, while
 * loadShow, loadHidden and loadFail switch between the spinner, the list and the failure text.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.SearchDropBean;
import dys.com.warframe.bean.SearchPriceTranslateBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchDropActivity extends BaseActivity {

    private ListView listView;
    private EditText editText;
    private String searchText;
    private TextView  search_drop_descTv, search_drop_infoTv;
    private ImageView searchImageView;

    private LinearLayout drop_load_layout, drop_list_layout, drop_tag_layout;
    private SmartRefreshLayout drop_refresh_layout;
    private ScrollView drop_scrollView;
    private HorizontalScrollView drop_tag_scrollView;

    private SearchDropAdapter adapter;

    private AVLoadingIndicatorView drop_load_avi;

    /**
     * Translation candidates for the current Chinese input, rebuilt by each loadData that finds
     * any. The tag row mirrors this list in order.
     */
    private List<SearchPriceTranslateBean> allZhBeans = new ArrayList<>();

    /**
     * Every bean from the last successful response, replaced as a whole by each parse.
     */
    private ArrayList<SearchDropBean> allBeans = new ArrayList<>();
    /**
     * The part of allBeans shown so far. It is never reassigned, so an adapter built on it stays
     * attached across searches.
     */
    private ArrayList<SearchDropBean> currentBeans = new ArrayList<>();
    /**
     * Number of beans appended by each load-more step.
     */
    private static final int pageSize = 10;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_drop);
        // Optional starting query from the launching Intent. When present, it is put in the field
        // and searched at the end of onCreate.
        searchText = getIntent().getStringExtra("dropText");
        listView = (ListView) findViewById(R.id.drop_listView);
        editText = (EditText) findViewById(R.id.search_drop_edit);
        search_drop_descTv = (TextView) findViewById(R.id.search_drop_descTv);
        searchImageView = (ImageView) findViewById(R.id.drop_search);
        drop_tag_scrollView = (HorizontalScrollView) findViewById(R.id.drop_tag_scrollView);
        drop_scrollView = (ScrollView) findViewById(R.id.drop_scrollView);
        search_drop_infoTv = (TextView) findViewById(R.id.search_drop_info_tv);
        drop_load_layout = (LinearLayout) findViewById(R.id.drop_load_layout);
        drop_load_avi = (AVLoadingIndicatorView) findViewById(R.id.drop_load_avi);
        drop_list_layout = (LinearLayout) findViewById(R.id.drop_list_layout);
        drop_tag_layout = (LinearLayout) findViewById(R.id.drop_tag_layout);
        drop_refresh_layout = (SmartRefreshLayout) findViewById(R.id.drop_refresh_layout);
        // Pulling up at the end of the list appends the next page from allBeans. No network call
        // is made here.
        drop_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshMoreData();
            }
        });
        ((ImageView)findViewById(R.id.search_drop_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, and empty input just shows the
                // alert text. Returning false leaves the event to the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(v.getText().toString().equals("")){
                        search_drop_descTv.setText(getResources().getString(R.string.search_alert));
                    }else{
                        WFUtil.hideKeyboard(SearchDropActivity.this);
                        loadData();
                    }
                }
                return false;
            }
        });
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().equals("")){
                    search_drop_descTv.setText(getResources().getString(R.string.search_alert));
                } else {
                    WFUtil.hideKeyboard(SearchDropActivity.this);
                    loadData();
                }
            }
        });
        ((Button)findViewById(R.id.drop_to_price)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchDropActivity.this, SearchPriceActivity.class);
                intent.putExtra("priceText", editText.getText().toString());
                startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions match currentBeans indices because the adapter is built on
                // that list. Tapping a row puts its place in the field and searches for it.
                SearchDropBean bean = currentBeans.get(position);
                editText.setText(bean.getPlace());
                loadData();
            }
        });
        if (searchText != null) {
            editText.setText(searchText);
            editText.clearFocus();
            loadData();
        }

    }

    /**
     * Clears the tag row and searches the field's text. In Chinese mode it first tries to
     * translate the text, and searches the raw text only when no lookup matches.
     */
    private void loadData(){
        WFUtil.hideKeyboard(this);
        drop_tag_layout.removeAllViews();
        if (!WFUtil.isZh()){
            searchWithDesc(editText.getText().toString());
        }else{
            String zhText = WFUtil.toUpperCaseFirstOne(editText.getText().toString());
            List<Map<String,String>> modList = LanguageUtil.zhToEnOfModWithStr(zhText, this);
            List<Map<String,String>> listAll = new ArrayList<>();
            listAll.addAll(modList);
            // The lookups form a fallback chain: mods, then arcanes, then the Star and
            // SomeMaterial dictionaries, then enemies, then weapons. Each later source is tried
            // only while nothing has matched.
            if (listAll.size() == 0){
                List<Map<String,String>> arcaneList = LanguageUtil.zhToEnArcaneWithStr(zhText, this);
                listAll.addAll(arcaneList);
            }
            if (listAll.size() == 0){
                Map<String,String> starBean = LanguageUtil.zhToEnOfDictWithStr(zhText, "Star", this);
                Map<String,String> materialBean = LanguageUtil.zhToEnOfDictWithStr(zhText, "SomeMaterial", this);
                if (starBean != null)listAll.add(starBean);
                // A star match wins over a material match, because the material is added only when
                // no star was found. This step therefore adds at most one entry.
                if (listAll.size() == 0 && materialBean != null)listAll.add(materialBean);
            }
            if (listAll.size() == 0){
                List<Map<String,String>> enemyList = LanguageUtil.zhToEnOfEnemyWithStr(zhText, this);
                listAll.addAll(enemyList);
            }
            if (listAll.size() == 0){
                List<Map<String,String>> weaponList = LanguageUtil.zhToEnOfWeaponWithStr(zhText, this);
                listAll.addAll(weaponList);
            }
            // The En, Type and Zh keys of each candidate map become one SearchPriceTranslateBean.
            if (listAll != null && listAll.size() > 0){
                allZhBeans.clear();
                for (Map<String,String> weaponMap : listAll) {
                    SearchPriceTranslateBean bean = new SearchPriceTranslateBean();
                    bean.setEn(weaponMap.get("En"));
                    bean.setType(weaponMap.get("Type"));
                    bean.setZh(weaponMap.get("Zh"));
                    allZhBeans.add(bean);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The height is in pixels, fixed at 80 for the label and every tag.
                params.height = 80;
                TextView tag_desc_tv = new TextView(this);
                tag_desc_tv.setText("  你可能要找：");
                drop_tag_layout.addView(tag_desc_tv, params);
                SearchPriceTranslateBean currentBean = null;
                for (int i = 0; i < allZhBeans.size(); i++) {
                    final SearchPriceTranslateBean bean = allZhBeans.get(i);
                    LinearLayout.LayoutParams params_tx = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params_tx.height = 80;
                    final TextView textView = new TextView(this);
                    textView.setTextColor(getResources().getColor(R.color.colorThemeFore));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the adapter makes the next refreshMoreData build a new one
                            // on currentBeans.
                            adapter = null;
                            searchWithBean(bean);
                        }
                    });
                    drop_tag_layout.addView(textView, params_tx);
                    // Tags are separated by comma views, and the last tag gets trailing spaces
                    // instead, so three candidates render as A、 B、 C.
                    if (i == allZhBeans.size() - 1){
                        textView.setText(bean.getZh() + "  ");
                    }else{
                        TextView comma_tv = new TextView(this);
                        comma_tv.setText("、 ");
                        textView.setText(bean.getZh());
                        drop_tag_layout.addView(comma_tv, params_tx);
                    }
                    // A candidate whose Chinese name equals the input exactly is preferred, and if
                    // several match, the last one wins. Without a match, the first candidate is
                    // searched.
                    if (bean.getZh().equals(editText.getText().toString())){
                        currentBean = bean;
                    }
                }
                if (currentBean == null){
                    searchWithBean(allZhBeans.get(0));
                }else{
                    searchWithBean(currentBean);
                }

            }else{
                // No translation was found, so the raw text goes to the API as typed.
                searchWithDesc(editText.getText().toString());
            }
        }
    }

    /**
     * Appends the next page of allBeans to currentBeans, translating each bean's item and place
     * with LanguageUtil as it is added.
     */
    private void refreshMoreData(){
        // The load-more spinner is stopped first, whether or not anything remains.
        drop_refresh_layout.finishLoadMore();
        // Equal sizes mean every bean is already shown, so the only result is a toast saying there
        // is no more data.
        if (currentBeans.size() == allBeans.size()) {
            Toast.makeText(getApplicationContext(), "无更多数据", Toast.LENGTH_SHORT).show();
        } else {
            // count is the smaller of pageSize and what remains. With 23 beans and 20 shown, 20 +
            // 10 > 23 gives 3, so indices 20 to 22 are added. With 5 beans and none shown, the
            // first call adds all 5.
            final int count =  currentBeans.size() + pageSize > allBeans.size() ? allBeans.size() - currentBeans.size() : pageSize;
            final int start = currentBeans.size();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker thread only posts back to the main looper, so the translation
                    // loop, the list appends and the adapter calls all run on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = start; i < start + count; i++){
                                SearchDropBean bean = allBeans.get(i);
                                // Beans are translated in place as they move into currentBeans.
                                // Until every bean is shown, allBeans holds translated and
                                // untranslated entries side by side.
                                bean.setItem(LanguageUtil.dropItemNameWithStr(bean.getItem(), SearchDropActivity.this));
                                bean.setPlace(LanguageUtil.dropStarAndMissionWithStr(bean.getPlace(), SearchDropActivity.this));
                                currentBeans.add(bean);
                            }
                            // The adapter is created on the first page, or after a tag click
                            // cleared it. Otherwise the existing adapter is notified.
                            if (adapter == null) {
                                adapter = new SearchDropAdapter(SearchDropActivity.this, currentBeans);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Turns originText into the drop search URL and requests it. A non-empty result replaces
     * allBeans and shows the first page, while errors, null bodies and empty arrays all go to
     * loadFail.
     */
    private void searchWithDesc(String originText){
        search_drop_descTv.setText(getResources().getString(R.string.search_desc1));
        Map<String,String> starMap = new HashMap<>();
        starMap.put("古纪","Lith");
        starMap.put("前纪", "Meso");
        starMap.put("中纪","Neo");
        starMap.put("后纪","Axi");
        String searchText = originText;
        // Replaces one of four Chinese era words with its English name, so 古纪 A1 becomes Lith A1.
        // The loop stops at the first key found in HashMap order, so at most one key is replaced.
        for (String key : starMap.keySet()) {
            if (searchText.contains(key)){
                searchText = searchText.replace(key, starMap.get(key));
                break;
            }
        }
        // Blueprint becomes BP, Prime or PRIME becomes P., and the whole path is lower-cased, so
        // Soma Prime Blueprint is requested as soma p. bp.
        String postUrl = "https://api.warframestat.us/drops/search/"
                + searchText.replace("Blueprint", "BP").replace("Prime", "P.").replace("PRIME", "P.").toLowerCase();
        // The spinner is shown only while it is hidden, so chained searches do not restart it.
        if (drop_load_layout.getVisibility() == View.GONE){
            loadShow();
        }
        OkHttpUtils.get()
                .url(postUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null){
                            // Both lists are cleared and the adapter notified before the parse, so
                            // the old rows are gone before the new page is built.
                            allBeans.clear();
                            currentBeans.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // The parse creates a new allBeans list. currentBeans keeps its
                            // identity and is now empty, so refreshMoreData starts again from
                            // index 0.
                            allBeans = JSON.parseObject(response, new TypeReference<ArrayList<SearchDropBean>>(){});
                            if (allBeans.size() != 0){
                                loadHidden();
                                drop_list_layout.setVisibility(View.VISIBLE);
                                drop_scrollView.setVisibility(View.GONE);
                                // Shows the first page of up to pageSize beans.
                                refreshMoreData();
                            }else{
                                loadFail();
                            }
                        }else{
                            loadFail();
                        }

                    }
                });
    }

    /**
     * Hides the spinner and the list, then shows the scroll view with the failure texts. Network
     * errors, null bodies and empty results all end here.
     */
    private void loadFail(){
        loadHidden();
        search_drop_descTv.setText(getResources().getString(R.string.search_fail));
        drop_list_layout.setVisibility(View.GONE);
        drop_scrollView.setVisibility(View.VISIBLE);
        search_drop_infoTv.setText(getResources().getString(R.string.search_drop_fail));
    }

    /**
     * Searches a candidate by its English name, or by the field's text when En is null or empty,
     * then shows the candidate's Chinese name in the field. The request URL is built before
     * setText, so the field change does not affect it.
     */
    private void searchWithBean(SearchPriceTranslateBean bean){
        String text2 = bean.getEn();
        if (text2 != null && !text2.equals("")){
            searchWithDesc(text2);
        }else{
            searchWithDesc(editText.getText().toString());
        }
        editText.setText(bean.getZh());
    }

    private void loadShow(){
        drop_load_layout.setVisibility(View.VISIBLE);
        drop_load_avi.show();
    }

    /**
     * Counterpart of loadShow, called before the list or the failure view is shown.
     */
    private void loadHidden(){
        drop_load_layout.setVisibility(View.GONE);
        drop_load_avi.hide();
    }
}
