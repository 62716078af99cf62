/*
 * Searches item drop sources by name and shows the results in a paged list. Typing filters a
 * locally parsed name catalog into a suggestion list. A submitted search or a tapped suggestion is
 * turned into an English name and sent to the drop search API by loadDataWithName. The response is
 * held whole in allBeans, and refreshMoreData moves it into currentBeans ten rows at a time,
 * translating each row as it is added. The load-more gesture pages through those results in memory
 * and sends no new request.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import dys.com.warframe.bean.SearchPriceOtherBean;
import dys.com.warframe.common.SearchBarLayout;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchDropOtherActivity extends BaseActivity implements SearchPriceOtherFilterAdapter.PriceFilterInterface {
    private SearchBarLayout searchBarLayout;
    private ListView listView;
    private ImageView back;
    private LinearLayout drop_list_data_layout;
    private RecyclerView recyclerView;
    private SearchPriceOtherFilterAdapter filterAdapter;
    /**
     * Name catalog parsed once in onCreate; both the suggestion filter and the exact-name lookup
     * on search read it.
     */
    private List<SearchPriceOtherBean> searchPriceOtherBeanList;
    /**
     * Suggestion rows. The same object is handed to filterAdapter, so it is only cleared and
     * refilled in place and then notified.
     */
    private List<SearchPriceOtherBean> filterList = new ArrayList<>();
    private ImageView drop_center_img;
    private SearchDropAdapter adapter;
    /**
     * Every result of the latest query. It is replaced on each response, and its beans are
     * rewritten in place as they are paged.
     */
    private ArrayList<SearchDropBean> allBeans = new ArrayList<>();
    /**
     * The shown prefix of allBeans; its indices match list rows, so the row click handler indexes
     * it directly.
     */
    private ArrayList<SearchDropBean> currentBeans = new ArrayList<>();
    private static final int pageSize = 10;
    private SmartRefreshLayout drop_refresh_layout;
    private LinearLayout drop_load_layout;
    private AVLoadingIndicatorView drop_load_avi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_drop_other);
        // Filled before loadView registers any listener that reads it.
        searchPriceOtherBeanList = JSONArray.parseArray(WFSingle.getInstance().getDropOtherNormalArray(this).toJSONString(), SearchPriceOtherBean.class);
        loadView();
    }

    private void loadView() {
        back = findViewById(R.id.drop_other_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        drop_center_img = findViewById(R.id.drop_center_img);
        drop_refresh_layout = findViewById(R.id.drop__other_refresh_layout);
        // Pages the next chunk from results already in memory rather than querying again.
        drop_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshMoreData();
            }
        });
        drop_load_layout = findViewById(R.id.drop_other_load_layout);
        drop_load_avi = findViewById(R.id.drop_other_load_avi);
        searchBarLayout = findViewById(R.id.drop_searchBarlayout);
        listView = findViewById(R.id.search_drop_listView);
        recyclerView = findViewById(R.id.drop_filter_rcy);
        filterAdapter = new SearchPriceOtherFilterAdapter(this, filterList);
        filterAdapter.setPriceFilterInterface(this);
        recyclerView.setAdapter(filterAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        drop_list_data_layout = findViewById(R.id.drop_list_data_layout);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // nameEn is the English name saved before translation in refreshMoreData, so the
                // query stays in English while the editor shows the localized name.
                SearchDropBean searchDropBean = currentBeans.get(position);
                searchBarLayout.getEditor().setText(searchDropBean.getItem());
                loadDataWithName(searchDropBean.getNameEn());
            }
        });
        searchBarLayout.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing again reopens the suggestion list that a submitted search hid.
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                filterList.clear();
                String searchText = s.toString();
                // Empty text leaves filterList empty, so the notify clears the suggestions.
                // Matching is a case-insensitive substring test on the Chinese name only; for
                // example, typing "p" keeps every bean whose Chinese field contains "p" or "P".
                if (searchText.length() > 0) {
                    for (SearchPriceOtherBean bean : searchPriceOtherBeanList) {
                        if (bean.getZh().toLowerCase().contains(s.toString().toLowerCase())) {
                            filterList.add(bean);
                        }
                    }
                    filterAdapter.notifyDataSetChanged();
                } else {
                    filterAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchBarLayout.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
                //点击取消搜索按钮
                filterList.clear();
                filterAdapter.notifyDataSetChanged();
            }
        });
        searchBarLayout.getEditor().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = v.getText().toString();
                // Returning true consumes the editor action, so nothing is sent for empty input.
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(SearchDropOtherActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return true;
                }
                //点击搜索按钮
                recyclerView.setVisibility(View.GONE);
                WFUtil.hideKeyboard(SearchDropOtherActivity.this);
                // The first bean whose English or Chinese name equals the keyword wins; break
                // stops the scan there.
                for (SearchPriceOtherBean bean : searchPriceOtherBeanList) {
                    // Both sides are compared in lower case. On a match the English name is sent;
                    // otherwise the raw text goes to the API as typed.
                    if (bean.getEn().toLowerCase().equals(keyword.toLowerCase()) || bean.getZh().toLowerCase().equals(keyword.toLowerCase())) {
                        keyword = bean.getEn();
                        break;
                    }
                }
                loadDataWithName(keyword);
                return true;
            }
        });
        // Opens SearchDropActivity.
        Button btn = findViewById(R.id.drop_other_search);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchDropOtherActivity.this, SearchDropActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void itemClicked(int pos) {
        // pos indexes filterList, so the bean must be read before the list is cleared below.
        SearchPriceOtherBean bean = filterList.get(pos);
        // setText runs the text watcher at once, which makes the suggestions visible and refills
        // filterList. That is why the hiding and clearing below come after it.
        if (WFUtil.isZh()) {
            searchBarLayout.getEditor().setText(bean.getZh());
        } else {
            searchBarLayout.getEditor().setText(bean.getEn());
        }
        recyclerView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        filterList.clear();
        // The query always uses the English name, whatever language the editor shows.
        loadDataWithName(bean.getEn());
    }

    //通过物品名搜索
    private void loadDataWithName(String keyword) {
        // Shortens names to the API's form before the query. Replacement runs on the
        // first-letter-uppercased lowercase string and ignores case, so "forma blueprint" becomes
        // "Forma BP". The result is lowercased again for the URL.
        String finalKeyword = WFUtil.toUpperCaseFirstOne(keyword.toLowerCase()).replaceAll("(?i)Blueprint", "BP").replaceAll("(?i)Prime", "P.").replace("PRIME", "P.");
        final String url_2 = "https://api.warframestat.us/drops/search/" + finalKeyword.toLowerCase();
        // Both callbacks call loadHidden, so the indicator shown here is hidden on success and on
        // error.
        loadShow();
        OkHttpUtils.get().url(url_2).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadHidden();
                loadFail();
            }

            @Override
            public void onResponse(String response, int id) {
                loadHidden();
                if (response != null) {
                    try {
                        // Clearing and notifying first empties the visible list even when parsing
                        // then fails.
                        allBeans.clear();
                        // Cleared rather than replaced, because this is the list object given to
                        // the adapter.
                        currentBeans.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // allBeans is reassigned, not filled. Nothing else keeps a reference to
                        // it.
                        allBeans = JSON.parseObject(response, new TypeReference<ArrayList<SearchDropBean>>() {
                        });
                        if (allBeans.size() != 0) {
                            loadHidden();
                            drop_list_data_layout.setVisibility(View.VISIBLE);
                            // currentBeans was just cleared, so this shows the first page of up to
                            // pageSize rows.
                            refreshMoreData();
                            drop_center_img.setVisibility(View.GONE);

                        } else {
                            loadFail();
                        }
                    } catch (Exception e) {
                        loadFail();
                    }
                } else {
                    loadFail();
                }
            }
        });
    }

    /**
     * Appends the next page from allBeans to currentBeans, translating each appended bean.
     */
    private void refreshMoreData() {
        // The load-more indicator is stopped whether or not rows are added, so the gesture never
        // stays spinning.
        drop_refresh_layout.finishLoadMore();
        // This also covers an empty result, where both sizes are zero.
        if (currentBeans.size() == allBeans.size()) {
            Toast.makeText(getApplicationContext(), "无更多数据", Toast.LENGTH_SHORT).show();
            return;
        }
        final int count = currentBeans.size();
        int offset;
        // Worked case with 23 results: at 10 shown, 10 + 10 > 23 is false, so 10 are added; at 20
        // shown, 30 > 23, so offset is 23 - 20 = 3.
        if (count + pageSize > allBeans.size()) {
            offset = allBeans.size() - currentBeans.size();
        } else {
            offset = pageSize;
        }
        final int Xcount = offset;
        // The worker thread only posts back to the main looper, so the translation and every list
        // change run on the UI thread. count and Xcount are fixed before the post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Each index is translated once, because every page starts where the
                        // previous one ended.
                        for (int i = count; i < count + Xcount; i++) {
                            SearchDropBean bean = allBeans.get(i);
                            // The English name is stored before item is overwritten with its
                            // localized form.
                            bean.setNameEn(bean.getItem());
                            bean.setItem(LanguageUtil.dropItemNameWithStr(bean.getItem(), SearchDropOtherActivity.this));
                            bean.setPlace(LanguageUtil.dropStarAndMissionWithStr(bean.getPlace(), SearchDropOtherActivity.this));
                            currentBeans.add(bean);
                        }
                        // The adapter is built on the first page of the first query and later only
                        // notified.
                        if (adapter == null) {
                            adapter = new SearchDropAdapter(SearchDropOtherActivity.this, currentBeans);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    private void loadShow() {
        drop_load_layout.setVisibility(View.VISIBLE);
        drop_load_avi.show();
    }

    private void loadHidden() {
        drop_load_layout.setVisibility(View.GONE);
        drop_load_avi.hide();
    }

    /**
     * Hides the result list and shows the center image; the loading indicator is hidden separately
     * by loadHidden.
     */
    private void loadFail() {
        drop_list_data_layout.setVisibility(View.GONE);
        drop_center_img.setVisibility(View.VISIBLE);
    }
}
