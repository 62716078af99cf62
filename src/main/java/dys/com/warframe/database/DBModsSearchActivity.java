/*
 * Searches cached mods by name and lists matches with DBModSearchAdapter. Outside Chinese, the
 * typed text is matched directly against mod names. In Chinese it is first translated into
 * candidate mods, which are shown as tappable tags, and one candidate's English name drives the
 * search. Both the keyboard search action and the search icon start loadData, and both reject
 * empty input with an alert. Result taps arrive in itemClicked and open the wiki, price or drop
 * screen.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.bean.SearchPriceTranslateBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.search.SearchDropActivity;
import dys.com.warframe.search.SearchPriceActivity;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DBModsSearchActivity extends BaseActivity implements DBModSearchAdapter.DBModSearchInterface {

    private EditText editText;
    private RecyclerView recyclerView;
    private TextView desc;
    private DBModSearchAdapter adapter;
    private ImageView search_icon;
    private LinearLayout mods_tag_layout;

    /**
     * Holds candidates from the last Chinese lookup that returned any entries; it backs both the
     * tag row and the automatic pick.
     */
    private List<SearchPriceTranslateBean> allZhBeans = new ArrayList<>();
    /**
     * Loaded lazily from the "kcache_mod" cache on the first search and reused afterwards.
     */
    private List<ModBean> allMods;
    /**
     * This is the same list instance the adapter shows; it is cleared and refilled in place so the
     * adapter sees each new result.
     */
    private List<ModBean> filterMods = new ArrayList<>();
    private ScrollView mods_scrollView;
    private LinearLayout mods_load_layout;
    private AVLoadingIndicatorView mods_load_avi;
    private TextView search_mods_info_tv;

    private ListDataSaveUtil listDataSaveUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbmods_search);

        listDataSaveUtil = new ListDataSaveUtil(this, "kcache_mod");
        loadView();
    }

    private void loadView() {
        desc = findViewById(R.id.mods_search_descTv);
        editText = findViewById(R.id.mods_search_edit);
        search_icon = findViewById(R.id.mods_search_icon);
        mods_tag_layout = findViewById(R.id.mods_tag_layout);
        mods_scrollView = findViewById(R.id.mods_scrollView);
        recyclerView = findViewById(R.id.mods_search_rcy);
        mods_load_layout = findViewById(R.id.mods_load_layout);
        mods_load_avi = findViewById(R.id.mods_load_avi);
        search_mods_info_tv = findViewById(R.id.search_mods_info_tv);

        adapter = new DBModSearchAdapter(filterMods, this);
        adapter.setModSearchInterface(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Only editor action code 3 starts a search; returning false lets the editor go on
                // with its default handling.
                if (action == 3) {
                    if (textView.getText().toString().equals("")) {
                        desc.setText(getResources().getString(R.string.search_alert));
                    } else {
                        WFUtil.hideKeyboard(DBModsSearchActivity.this);
                        loadData();
                    }
                }

                return false;
            }
        });

        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText.getText().toString().equals("")) {
                    desc.setText(getResources().getString(R.string.search_alert));
                } else {
                    WFUtil.hideKeyboard(DBModsSearchActivity.this);
                    loadData();
                }
            }
        });

        ImageView back = findViewById(R.id.mods_search_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadData() {

        if (allMods == null) {
            allMods = listDataSaveUtil.getModList("kcache_mod");
        }

        mods_tag_layout.removeAllViews();

        // loadShow runs before the work, and every search path ends in loadHidden, either inside
        // searchWithDesc or in the failure branches.
        if (!WFUtil.isZh()) {
            loadShow();
            searchWithDesc(editText.getText().toString());
        } else {

            loadShow();
            // The first character is upper-cased before translation; the result is a list of maps
            // keyed "Zh", "En" and "Type".
            List<Map<String, String>> list = LanguageUtil.zhToEnOfModWithStr(WFUtil.toUpperCaseFirstOne(editText.getText().toString()), this);
            if (list != null && list.size() > 0) {
                allZhBeans.clear();
                for (Map<String, String> map : list) {
                    // Only entries whose type is "Mod" become candidates.
                    if (map.get("Type").equals("Mod")) {
                        SearchPriceTranslateBean searchPriceTranslateBean = new SearchPriceTranslateBean();
                        searchPriceTranslateBean.setZh(map.get("Zh"));
                        searchPriceTranslateBean.setEn(map.get("En"));
                        searchPriceTranslateBean.setType(map.get("Type"));
                        allZhBeans.add(searchPriceTranslateBean);
                    }
                }

                if (allZhBeans.size() > 0) {
                    // Tag heights are 80 raw pixels, not dp.
                    LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
                    tipParams.height = 80;
                    TextView tip = new TextView(DBModsSearchActivity.this);
                    tip.setText("  你可能要找：");
                    mods_tag_layout.addView(tip, tipParams);

                    // Candidate tags; the one matching the input exactly is searched, otherwise the first
                    SearchPriceTranslateBean same_bean = null;
                    // Views are added as the prompt, then each tag, with a separator after all but
                    // the last. Three candidates A, B and C give prompt, A, "、 ", B, "、 ", C, and
                    // the last tag is padded with two spaces instead of a separator.
                    for (int i = 0; i < allZhBeans.size(); i++) {
                        final SearchPriceTranslateBean bean = allZhBeans.get(i);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
                        params.height = 80;

                        TextView tv = new TextView(DBModsSearchActivity.this);
                        tv.setTextColor(getResources().getColor(R.color.colorThemeFore));
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                searchWithBean(bean);
                            }
                        });

                        mods_tag_layout.addView(tv, params);

                        if (i != allZhBeans.size() - 1) {
                            TextView t1 = new TextView(DBModsSearchActivity.this);
                            t1.setText("、 ");
                            tv.setText(bean.getZh());
                            mods_tag_layout.addView(t1, params);
                        } else {
                            tv.setText(bean.getZh() + "  ");
                        }

                        // The exact match compares the Chinese name with the raw input, not with
                        // the upper-cased text sent for translation.
                        if (bean.getZh().equals(editText.getText().toString())) {
                            same_bean = bean;
                        }

                    }

                    if (same_bean == null) {
                        searchWithBean(allZhBeans.get(0));
                    } else {
                        searchWithBean(same_bean);
                    }
                } else {
                    // No mod-type candidates were found, so old results are cleared and the
                    // failure text is shown in the info area.
                    loadHidden();
                    filterMods.clear();
                    adapter.notifyDataSetChanged();
                    desc.setText(getResources().getString(R.string.search_fail));
                    mods_scrollView.setVisibility(View.VISIBLE);
                    search_mods_info_tv.setText(getResources().getString(R.string.search_mod_fail));
                }

            } else {
                loadHidden();
                filterMods.clear();
                adapter.notifyDataSetChanged();
                desc.setText(getResources().getString(R.string.search_fail));
                mods_scrollView.setVisibility(View.VISIBLE);
                search_mods_info_tv.setText(getResources().getString(R.string.search_mod_fail));
            }
        }
    }

    /**
     * Keeps mods whose name contains the string, case-sensitively, and relies on loadData having
     * loaded allMods. An empty string would match every mod, but both triggers stop empty input
     * first.
     */
    private void searchWithDesc(String searchStr) {
        loadHidden();
        filterMods.clear();
        for (ModBean bean : allMods) {

            if (bean.getName().contains(searchStr)) {
                filterMods.add(bean);
            }

        }

        // The info scroll area is shown only on failure and is hidden when there are matches.
        if (filterMods.size() == 0) {
            desc.setText(getResources().getString(R.string.search_fail));
            mods_scrollView.setVisibility(View.VISIBLE);
            search_mods_info_tv.setText(getResources().getString(R.string.search_mod_fail));
        } else {
            mods_scrollView.setVisibility(View.GONE);
            desc.setText(getResources().getString(R.string.search_desc4));
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Searches with the English name when there is one, otherwise with the raw input. The input is
     * read before it is replaced with the Chinese name, so this order matters for the fallback.
     */
    private void searchWithBean(SearchPriceTranslateBean bean) {
        String searchStr = bean.getEn();
        if (searchStr != null && !searchStr.equals("")) {
            searchWithDesc(searchStr);
        } else {
            searchWithDesc(editText.getText().toString());
        }

        editText.setText(bean.getZh());
    }


    private void loadShow() {
        mods_load_layout.setVisibility(View.VISIBLE);
        mods_load_avi.show();
    }

    private void loadHidden() {
        mods_load_layout.setVisibility(View.GONE);
        mods_load_avi.hide();
    }

    /**
     * Here the adapter passes the name itself, which is used as given for price and drop and with
     * spaces turned into underscores for the wiki.
     */
    @Override
    public void itemClicked(int action, String name) {
        if (action == 0) {
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("url", WFUtil.wikiWithName(name.replace(" ", "_")));
            startActivity(intent);
        } else if (action == 1) {
            Intent intent = new Intent(this, SearchPriceActivity.class);
            intent.putExtra("priceText", name);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SearchDropActivity.class);
            intent.putExtra("dropText", name);
            startActivity(intent);
        }
    }
}
