/*
 * Searches item prices: it takes an item name, and in the Chinese locale first maps the text to
 * English candidates through LanguageUtil dictionaries, then runs the lookup. In mode 0 it fetches
 * a statistics list and keeps entries whose titles contain the query. One match draws
 * supply/demand and per-component price charts. Several matches show a pick list. No match, a
 * failed request, or mode 1 leads to a per-item orders request that fills a filterable, sortable
 * trader list. Picking a component in the chart view issues another orders request for that
 * component. That request shows up to four traders plus tax and ducat values. The mode, the
 * current statistics entry, the order lists with their adapter, and the filter and sort flags are
 * shared fields that these callbacks read and overwrite.
 */
package dys.com.warframe.search;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.SearchPriceBean;
import dys.com.warframe.bean.SearchPriceTranslateBean;
import dys.com.warframe.bean.SearchPriceUserBean;
import dys.com.warframe.common.ActionSheetDialog;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchPriceActivity extends BaseActivity {

    private ScrollView scrollView;
    private TextView search_price_name;
    private LinearLayout search_price_component_layout;
    private LinearLayout difficulty_select_layout;
    private LinearLayout search_price_sale_list;
    private EditText search_price_edit;
    private TextView search_price_descTv;
    private LinearLayout search_price_changeTv;
    private ListView search_price_name_listView;
    private ScrollView search_price_scrollView;
    private LinearLayout search_price_info_layout;
    private LinearLayout search_price_center_layout;
    private TextView supplyDemandDesc;
    private RelativeLayout search_price_sale_layout;
    private TextView search_price_component_type;
    private LineChart lineChart;
    private PieChart pieChart;
    private LinearLayout ducats_layout;
    private TextView ducats_tv;
    private LinearLayout credits_layout;
    private TextView credits_tv;
    private LinearLayout loadAnimation_layout;
    private ImageView loadAnimation_img;
    private LinearLayout load_layout;
    private AVLoadingIndicatorView avi;
    private ImageView search_price_other_Img;
    private TextView search_price_info_tv;
    private ImageView user_search_price_other_Img;
    private ActionSheetDialog actionSheetDialog;
    private TextView search_price_type;

    private String searchText;
    /**
     * Position in allZhBeans of the translation candidate searched last. loadData resets it to its
     * preferred candidate, and the change button advances it with wrap-around.
     */
    private int searchZhIndex = 0;
    /**
     * Statistics entry whose charts are on screen. It is set on a single match or a list pick, and
     * read by the wiki button and by component clicks to build lookup names.
     */
    private SearchPriceBean searchPriceBean;
    /**
     * Statistics entries whose titles contained the query, in response order. Both the pick-list
     * adapter and its click handler index into this list.
     */
    private List<SearchPriceBean> searchDatas = new ArrayList<>();
    /**
     * Translation candidates from the latest Chinese-locale search, each holding English name,
     * type and Chinese name.
     */
    private List<SearchPriceTranslateBean> allZhBeans = new ArrayList<>();
    /**
     * Full order list from the latest orders lookup. It is replaced wholesale on each response and
     * is the source that filterData copies from.
     */
    private List<SearchPriceUserBean> userList = new ArrayList<>();
    /**
     * Subset of userList currently displayed. The adapter holds this exact instance, so it is
     * cleared and refilled in place rather than reassigned.
     */
    private List<SearchPriceUserBean> filterUserList = new ArrayList<>();
    /**
     * Display name of the component picked in the chart view, forwarded to the more-orders screen.
     */
    private String componentName;
    /**
     * Orders adapter, created when an orders response is shown. sort and filterData notify it
     * after changing filterUserList.
     */
    private SearchPriceMoreAdapter adapter = null;
    private LinearLayout search_price_user_layout;
    private Button user_sort_btn;
    private Button user_buyer_btn;
    private Button user_seller_btn;
    private Button user_online_btn;
    private Button userr_offline_btn;
    private ListView user_list_view;
    /**
     * The four filter flags pair up: buyer/seller exclude each other and online/offline exclude
     * each other. FilterListener enforces this, so at most one flag of each pair is true.
     */
    private boolean buyer_selected;
    private boolean seller_selected;
    private boolean online_selected;
    private boolean offline_selected;
    private LinearLayout user_credits_layout;
    private TextView user_credits_txt;
    private LinearLayout user_ducats_layout;
    private TextView user_ducats_txt;
    /**
     * -1 keeps the list in received order, 0 sorts by platinum ascending, 1 descending. It also
     * indexes the sort-label array in sort().
     */
    private int sortType = -1;
    /**
     * Lower-case, underscore-joined lookup name of the selected component, as built in
     * selectComponent and passed to the more-orders screen.
     */
    private String name;
    /**
     * 0 tries the statistics list before orders; 1 skips straight to the orders lookup. It is read
     * in searchWithDesc on every search.
     */
    private int search_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_price);
        // Read before loadView because loadView can start a search at once from the intent extra,
        // and searchWithDesc consults this value.
        search_type = WFUtil.getSearchPriceType(this);
        search_price_type = findViewById(R.id.search_price_type);
        // The label shows mode 0's text for 0 and mode 1's text for any other stored value,
        // matching the two choices offered by the action sheet below.
        if (search_type == 0) {
            search_price_type.setText("智能搜索");
        } else {
            search_price_type.setText("WM优先");
        }
        loadView();
        loadOtherView();
    }

    private void loadView() {
        scrollView = findViewById(R.id.search_price_scrollview);
        search_price_name = findViewById(R.id.search_price_name);
        search_price_component_layout = findViewById(R.id.search_price_component_layout);
        difficulty_select_layout = findViewById(R.id.difficulty_select_layout);
        search_price_sale_list = findViewById(R.id.search_price_sale_list);
        search_price_edit = findViewById(R.id.search_price_edit);
        search_price_descTv = findViewById(R.id.search_price_descTv);
        search_price_changeTv = findViewById(R.id.search_price_changeTv);
        search_price_name_listView = findViewById(R.id.search_price_name_listView);
        search_price_scrollView = findViewById(R.id.search_price_scrollview);
        search_price_info_layout = findViewById(R.id.search_price_info_layout);
        search_price_center_layout = findViewById(R.id.search_price_center_layout);
        supplyDemandDesc = findViewById(R.id.supplyDemandDesc);
        search_price_sale_layout = findViewById(R.id.search_price_sale_layout);
        search_price_component_type = findViewById(R.id.search_price_component_type);
        credits_layout = findViewById(R.id.credits_layout);
        credits_tv = findViewById(R.id.credits_txt);
        ducats_layout = findViewById(R.id.ducats_layout);
        ducats_tv = findViewById(R.id.ducats_txt);
        loadAnimation_layout = findViewById(R.id.loadAnimation_layout);
        loadAnimation_img = findViewById(R.id.loadAnimation_img);
        load_layout = findViewById(R.id.load_layout);
        avi = findViewById(R.id.load_avi);
        search_price_info_tv = findViewById(R.id.search_price_info_tv);
        user_search_price_other_Img = findViewById(R.id.user_search_price_other_Img);
        search_price_other_Img = findViewById(R.id.search_price_other_Img);

        // The keyboard search action runs the same checks as the search icon. Empty text only
        // shows the alert; otherwise the keyboard is hidden and loadData runs.
        search_price_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = textView.getText().toString();
                    if (name.equals("")) {
                        search_price_descTv.setText(getResources().getText(R.string.search_alert));
                    } else {
                        WFUtil.hideKeyboard(SearchPriceActivity.this);
                        loadData();
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the search starts.
                return false;
            }
        });

        findViewById(R.id.search_price_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_price_edit.clearFocus();
                finish();
            }
        });

        ((LinearLayout) findViewById(R.id.search_price_sale_more_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchPriceActivity.this, SearchPriceMoreActivity.class);
                intent.putExtra("component", componentName);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });

        ((ImageView) findViewById(R.id.price_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search_price_edit.getText().toString().equals("")) {
                    search_price_descTv.setText(getResources().getText(R.string.search_alert));
                    return;
                }
                search_price_edit.clearFocus();
                loadData();
            }
        });

        // Steps to the next translation candidate and searches it. With 3 candidates and index 2,
        // (2+1)%3 gives 0, wrapping to the first. loadData shows this button only when there is
        // more than one candidate.
        search_price_changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchZhIndex++;
                searchZhIndex = searchZhIndex % allZhBeans.size();
                SearchPriceTranslateBean zhBean = allZhBeans.get(searchZhIndex);
                searchWithZhDesc(zhBean);
            }
        });

        ((LinearLayout) findViewById(R.id.search_price_wiki)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article title is the raw statistics title, not the localized name. The
                // Chinese locale switches to a Chinese-language wiki with the same title appended.
                String title = searchPriceBean.getTitle();
                String url = "http://warframe.wikia.com/wiki/" + title;
                if (WFUtil.isZh())
                    url = "https://warframe.huijiwiki.com/wiki/" + title;
                Intent intent = new Intent(SearchPriceActivity.this, CommonWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        pieChart = findViewById(R.id.search_price_piechart);
        // Slices are shown as percentages of the total rather than raw counts. The legend and
        // description are switched off, so the spannable text under the chart carries the labels.
        pieChart.setUsePercentValues(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(70);
        pieChart.setEntryLabelColor(getResources().getColor(R.color.colorWhite));
        pieChart.setEntryLabelTextSize(15);
        pieChart.setDrawSlicesUnderHole(true);
        // One empty Description object is shared by both charts so neither draws the library's
        // default description text.
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.getLegend().setEnabled(false);
        lineChart = (LineChart) findViewById(R.id.lineChart);
        lineChart.setDescription(description);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        // X labels are "6" down to "1" and then the today string, seven in all. Data index 0 is
        // labelled "6" and index 6 is labelled today, so initLineData's j-th point lands on the
        // j-th label.
        List<String> mMonths = new ArrayList<>();
        for (int i = 6; i > 0; i--) {
            mMonths.add(String.valueOf(i));
        }
        mMonths.add(getResources().getString(R.string.search_price_today));
        xAxis.setValueFormatter(new IndexAxisValueFormatter(mMonths));
        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);
        YAxis leftYAxis = lineChart.getAxisLeft();
        // Prices cannot be negative, so the left axis starts at zero; the right axis is hidden so
        // values are read from one side only.
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);

        // When started with a priceText extra, the search runs immediately as if the user had
        // typed the text and pressed search.
        searchText = getIntent().getStringExtra("priceText");
        if (searchText != null) {
            search_price_edit.setText(searchText);
            search_price_edit.clearFocus();
            loadData();
        }

        ((RelativeLayout) findViewById(R.id.capacity_price)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog writes the chosen mode under the key "search_price_type" and also
                // updates search_type in memory. The next search uses the new mode without a
                // restart; a search already on screen is not re-run.
                actionSheetDialog = new ActionSheetDialog.DialogBuilder(SearchPriceActivity.this)
                        .addSheet("智能搜索", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SharedPreferences.Editor editor = WFUtil.sharedPreferences(SearchPriceActivity.this).edit();
                                editor.putInt("search_price_type",0);
                                editor.commit();
                                search_type = 0;
                                search_price_type.setText("智能搜索");
                                actionSheetDialog.dismiss();
                            }
                        }).addSheet("WM优先", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SharedPreferences.Editor editor = WFUtil.sharedPreferences(SearchPriceActivity.this).edit();
                                editor.putInt("search_price_type",1);
                                editor.commit();
                                search_type = 1;
                                search_price_type.setText("WM优先");
                                actionSheetDialog.dismiss();
                            }
                        }).addCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                actionSheetDialog.dismiss();
                            }
                        })
                        .setTitle("请选择")
                        .setCancelTextColor(getResources().getColor(R.color.colorThemeFore))
                        .create();
            }
        });

        ((RelativeLayout) findViewById(R.id.price_to_drop)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever is in the search box, including a Chinese name substituted by
                // searchWithZhDesc, to the drop search screen.
                Intent intent = new Intent(SearchPriceActivity.this, SearchDropActivity.class);
                intent.putExtra("dropText", search_price_edit.getText().toString());
                startActivity(intent);
            }
        });

    }

    private void loadOtherView() {
        search_price_user_layout = findViewById(R.id.search_price_user_layout);
        user_sort_btn = findViewById(R.id.user_sort_btn);
        user_buyer_btn = findViewById(R.id.user_buyer_btn);
        user_seller_btn = findViewById(R.id.user_seller_btn);
        user_online_btn = findViewById(R.id.user_online_btn);
        userr_offline_btn = findViewById(R.id.user_offline_btn);
        user_list_view = findViewById(R.id.user_list_view);
        user_credits_layout = findViewById(R.id.user_credits_layout);
        user_credits_txt = findViewById(R.id.user_credits_txt);
        user_ducats_layout = findViewById(R.id.user_ducats_layout);
        user_ducats_txt = findViewById(R.id.user_ducats_txt);

        // Each button gets its own listener instance; all four share the same logic and tell
        // themselves apart by the clicked view's id.
        user_buyer_btn.setOnClickListener(new FilterListener());
        user_seller_btn.setOnClickListener(new FilterListener());
        user_online_btn.setOnClickListener(new FilterListener());
        userr_offline_btn.setOnClickListener(new FilterListener());

        user_sort_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles -1→0→1→0: the first press from the default gives (−1+1)%2 = 0, later
                // presses alternate between 0 and 1, never returning to -1.
                sortType = (sortType + 1) % 2;
                sort();
            }
        });

        ((LinearLayout) findViewById(R.id.user_search_price_wiki_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order view has no statistics entry, so the wiki title comes from the search
                // box text instead of a statistics title.
                String title = search_price_edit.getText().toString();
                String url = "http://warframe.wikia.com/wiki/" + title;
                if (WFUtil.isZh())
                    url = "https://warframe.huijiwiki.com/wiki/" + title;
                Intent intent = new Intent(SearchPriceActivity.this, CommonWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    /**
     * Toggles the tapped flag, clears its partner when the flag turns on, then rebuilds the
     * visible list and resets sorting. Example: buyer on, then seller tapped → seller on and buyer
     * off, so only "sell" orders remain.
     */
    private class FilterListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // filterData only appends, so the visible list must be emptied first or the new
            // selection would be added on top of the old rows.
            filterUserList.clear();
            switch (v.getId()) {
                case R.id.user_buyer_btn:
                    buyer_selected = !buyer_selected;
                    user_buyer_btn.setSelected(buyer_selected);
                    if (buyer_selected) {
                        seller_selected = false;
                        user_seller_btn.setSelected(seller_selected);
                    }
                    filterData();
                    break;
                case R.id.user_seller_btn:
                    seller_selected = !seller_selected;
                    user_seller_btn.setSelected(seller_selected);
                    if (seller_selected) {
                        buyer_selected = false;
                        user_buyer_btn.setSelected(buyer_selected);
                    }
                    filterData();
                    break;
                case R.id.user_online_btn:
                    online_selected = !online_selected;
                    user_online_btn.setSelected(online_selected);
                    if (online_selected) {
                        offline_selected = false;
                        userr_offline_btn.setSelected(offline_selected);
                    }
                    filterData();
                    break;
                case R.id.user_offline_btn:
                    offline_selected = !offline_selected;
                    userr_offline_btn.setSelected(offline_selected);
                    if (offline_selected) {
                        online_selected = false;
                        user_online_btn.setSelected(online_selected);
                    }
                    filterData();
                    break;
            }
            // Any filter change drops back to the unsorted label. The rebuilt list is already in
            // userList order, so the old sort direction no longer applies.
            sortType = -1;
            sort();
        }
    }

    /**
     * With -1 only the label changes and the list keeps its current order. Otherwise
     * filterUserList is sorted in place by platinum and the adapter is refreshed.
     */
    private void sort() {
        if (sortType == -1) {
            user_sort_btn.setText(getResources().getString(R.string.search_price_sort1));
        } else {
            String[] sortTypes = {
                    getResources().getString(R.string.search_price_sort2),
                    getResources().getString(R.string.search_price_sort3)};
            user_sort_btn.setText(sortTypes[sortType]);
            // The comparator returns 1 when the first order should come later. For sortType 0 with
            // prices 5 and 3, 5>3 returns 1, giving ascending order. For sortType 1, 5<3 fails and
            // the prices differ, so -1 puts 5 first, giving descending order. Collections.sort is
            // stable, so equal prices keep their previous relative order.
            Collections.sort(filterUserList, new Comparator<SearchPriceUserBean>() {
                @Override
                public int compare(SearchPriceUserBean searchPriceUserBean, SearchPriceUserBean t1) {
                    if (sortType == 0) {
                        if (searchPriceUserBean.getPlatinum() > t1.getPlatinum())
                            return 1;
                    } else {
                        if (searchPriceUserBean.getPlatinum() < t1.getPlatinum())
                            return 1;
                    }
                    if (searchPriceUserBean.getPlatinum() == t1.getPlatinum())
                        return 0;
                    return -1;
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies from userList into filterUserList the orders matching the current flags, keeping
     * userList order. An order counts as a seller when order_type is "sell" and as a buyer
     * otherwise. A user counts as offline when status is "offline" and as online otherwise. The
     * first matching branch wins. Example: buyer and online set keeps non-"sell" orders whose user
     * status is not "offline".
     */
    private void filterData() {
        if (buyer_selected && online_selected) {
            for (SearchPriceUserBean bean : userList) {
                if (!bean.getOrder_type().equals("sell") && !bean.getUser().getStatus().equals("offline")) {
                    filterUserList.add(bean);
                }
            }
        } else if (seller_selected && online_selected) {
            for (SearchPriceUserBean bean : userList) {
                if (bean.getOrder_type().equals("sell") && !bean.getUser().getStatus().equals("offline")) {
                    filterUserList.add(bean);
                }
            }
        } else if (buyer_selected && offline_selected) {
            for (SearchPriceUserBean bean : userList) {
                if (!bean.getOrder_type().equals("sell") && bean.getUser().getStatus().equals("offline")) {
                    filterUserList.add(bean);
                }
            }
        } else if (buyer_selected && offline_selected) {
            for (SearchPriceUserBean bean : userList) {
                if (!bean.getOrder_type().equals("sell") && bean.getUser().getStatus().equals("offline")) {
                    filterUserList.add(bean);
                }
            }
        } else if (seller_selected && offline_selected) {
            for (SearchPriceUserBean bean : userList) {
                if (bean.getOrder_type().equals("sell") && bean.getUser().getStatus().equals("offline")) {
                    filterUserList.add(bean);
                }
            }
        } else if (!buyer_selected && !seller_selected && online_selected) {
            for (SearchPriceUserBean bean : userList) {
                if (!bean.getUser().getStatus().equals("offline")) {
                    filterUserList.add(bean);
                }
            }
        } else if (!buyer_selected && !seller_selected && offline_selected) {
            for (SearchPriceUserBean bean : userList) {
                if (bean.getUser().getStatus().equals("offline")) {
                    filterUserList.add(bean);
                }
            }
        } else if (!online_selected && !offline_selected && buyer_selected) {
            for (SearchPriceUserBean bean : userList) {
                if (!bean.getOrder_type().equals("sell")) {
                    filterUserList.add(bean);
                }
            }
        } else if (!online_selected && !offline_selected && seller_selected) {
            for (SearchPriceUserBean bean : userList) {
                if (bean.getOrder_type().equals("sell")) {
                    filterUserList.add(bean);
                }
            }
        } else if (!online_selected && !offline_selected && !seller_selected && !buyer_selected) {
            filterUserList.addAll(userList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Outside the Chinese locale the box text goes straight to the search. Otherwise it is
     * normalized to capitalize the first character and trim. Candidates are then gathered from
     * several dictionaries in priority order. The first source that yields anything supplies all
     * candidates.
     */
    private void loadData() {
        if (!WFUtil.isZh()) {
            String name = search_price_edit.getText().toString();
            searchWithDesc(name);
            return;
        }
        WFUtil.hideKeyboard(this);
        String text = WFUtil.toUpperCaseFirstOne(search_price_edit.getText().toString()).trim();
        List<Map<String, String>> zhBeans = new ArrayList<>();
        // Priority is arcane, then mod, then the material dictionary; each later source is
        // consulted only while nothing has been found.
        if (zhBeans.size() == 0)
            zhBeans.addAll(LanguageUtil.zhToEnArcaneWithStr(text, this));
        if (zhBeans.size() == 0)
            zhBeans.addAll(LanguageUtil.zhToEnOfModWithStr(text, this));
        if (zhBeans.size() == 0) {
            Map<String, String> map = LanguageUtil.zhToEnOfDictWithStr(text, "SomeMaterial", this);
            if (map != null) {
                zhBeans.add(map);
            }
        }

        // Weapons are looked up unconditionally but used only when none of the earlier
        // dictionaries matched.
        List<Map<String, String>> weaponZhBeans = LanguageUtil.zhToEnOfWeaponWithStr(text, this);
        if (zhBeans.size() == 0) {
            zhBeans.addAll(weaponZhBeans);
        }
        // The loading overlay goes up here, so searchWithDesc sees it visible and does not show it
        // a second time.
        loadShow();
        if (zhBeans != null && zhBeans.size() > 0) {
            allZhBeans.clear();
            // Each candidate map's "En", "Type" and "Zh" values are copied into a bean; a map
            // lacking "En" gives a bean that searchWithZhDesc later handles by searching the box
            // text.
            for (Map<String, String> map : zhBeans) {
                SearchPriceTranslateBean bean = new SearchPriceTranslateBean();
                bean.setEn(map.get("En"));
                bean.setType(map.get("Type"));
                bean.setZh(map.get("Zh"));
                allZhBeans.add(bean);
            }
            searchZhIndex = 0;
            // The last candidate whose Chinese name equals the typed text, or whose type is Weapon
            // or Warframe, becomes the default; otherwise the first. Example: [mod with another
            // name, weapon] gives index 1.
            int index = -1;
            for (int i = 0; i < allZhBeans.size(); i++) {
                SearchPriceTranslateBean bean = allZhBeans.get(i);
                index = index + 1;
                String type = bean.getType();
                if (bean.getZh().equals(text) || type.equals("Weapon") || type.equals("Warframe")) {
                    searchZhIndex = index;
                }
            }
            if (index == -1) {
                search_price_changeTv.setVisibility(View.GONE);
                search_price_descTv.setVisibility(View.VISIBLE);
                searchWithDesc(search_price_edit.getText().toString());
            } else {
                // A single candidate hides the change button and keeps the description line;
                // several candidates offer cycling instead.
                if (allZhBeans.size() == 1) {
                    search_price_changeTv.setVisibility(View.GONE);
                    search_price_descTv.setVisibility(View.VISIBLE);
                } else {
                    search_price_changeTv.setVisibility(View.VISIBLE);
                    search_price_descTv.setVisibility(View.GONE);
                }
                searchWithZhDesc(allZhBeans.get(searchZhIndex));
            }
        } else {
            // No dictionary match: the raw text is searched as typed and the candidate switcher is
            // hidden.
            search_price_changeTv.setVisibility(View.GONE);
            search_price_descTv.setVisibility(View.VISIBLE);
            searchWithDesc(search_price_edit.getText().toString());
        }
    }

    /**
     * Searches by the candidate's English name, or by the box text when the candidate has none.
     * The box is then overwritten with the Chinese name. This happens after the search call, so
     * the query itself used the earlier text.
     */
    private void searchWithZhDesc(SearchPriceTranslateBean bean) {
        String text = bean.getEn();
        if (text == null) {
            text = search_price_edit.getText().toString();
            searchWithDesc(text);
        } else {
            searchWithDesc(text);
        }
        search_price_edit.setText(bean.getZh());
    }

    /**
     * The " Set" suffix is removed only for title matching against the statistics list. The
     * unmodified text is what falls through to the orders lookup. Example: "Rhino Prime Set"
     * matches titles containing "rhino prime", but the orders lookup uses "rhino_prime_set".
     */
    private void searchWithDesc(final String Description) {
        final String replace_desc = Description.replace(" Set", "");
        search_price_descTv.setText(getResources().getText(R.string.search_desc2));
        // loadData already shows the overlay in the Chinese path; this covers searches started
        // elsewhere, such as the non-Chinese path and the candidate switcher.
        if (load_layout.getVisibility() == View.GONE)
            loadShow();
        // Mode 1 skips the statistics list entirely and goes to the per-item orders.
        if (search_type == 1){
            loadBSPlayerWithName(Description);
            return;
        }
        OkHttpUtils
                .get()
                .url("https://nexus-stats.com/api")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed statistics request is not shown as an error; the orders lookup
                        // is tried instead and reports its own failure.
                        loadBSPlayerWithName(Description);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is read as an array of statistics entries.
                        List<SearchPriceBean> dataSource = JSON.parseObject(response, new TypeReference<ArrayList<SearchPriceBean>>() {
                        });
                        // An empty or unparsable list falls back to the order lookup.
                        if (dataSource == null || dataSource.size() == 0) {
                            loadBSPlayerWithName(Description);
                            return;
                        }
                        // Matching is a case-insensitive substring test of each title against the
                        // trimmed, suffix-stripped query. "prime" would match every title
                        // containing it.
                        List<String> titles = new ArrayList<>();
                        for (SearchPriceBean bean : dataSource) {
                            titles.add(bean.getTitle());
                        }
                        List<String> filterTitles = new ArrayList<>();
                        for (String name : titles) {
                            if (name.toLowerCase().contains(replace_desc.toLowerCase().trim())) {
                                filterTitles.add(name);
                            }
                        }
                        // The matched entries are rebuilt in response order. The inner break adds
                        // each entry at most once even if its title appears several times among
                        // the matches.
                        searchDatas.clear();
                        for (SearchPriceBean bean : dataSource) {
                            for (String name : filterTitles) {
                                if (bean.getTitle().equals(name)) {
                                    searchDatas.add(bean);
                                    break;
                                }
                            }
                        }
                        if (searchDatas.size() == 0) {
                            // Statistics were fetched but nothing matched, so the orders lookup
                            // gets the original text.
                            loadBSPlayerWithName(Description);
                        } else {
                            loadHidden();
                            search_price_info_layout.setVisibility(View.GONE);
                            // Exactly one match skips the pick list and draws its charts straight
                            // away; both branches hide the order panel from any earlier orders
                            // search.
                            if (searchDatas.size() == 1) {
                                searchPriceBean = searchDatas.get(0);
                                loadPriceDataAndUI();
                                search_price_name_listView.setVisibility(View.GONE);
                                search_price_scrollView.setVisibility(View.VISIBLE);
                                search_price_user_layout.setVisibility(View.GONE);
                            } else {
                                search_price_name_listView.setVisibility(View.VISIBLE);
                                search_price_scrollView.setVisibility(View.GONE);
                                search_price_user_layout.setVisibility(View.GONE);
                                // This local adapter shadows the orders adapter field, which is
                                // left pointing at the last orders list.
                                SearchPriceNameAdapter adapter = new SearchPriceNameAdapter(SearchPriceActivity.this, searchDatas);
                                search_price_name_listView.setAdapter(adapter);

                                search_price_name_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The clicked row index maps directly into searchDatas
                                        // because the pick-list adapter renders the same list in
                                        // the same order.
                                        searchPriceBean = searchDatas.get(i);
                                        loadPriceDataAndUI();
                                        search_price_name_listView.setVisibility(View.GONE);
                                        search_price_scrollView.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Builds a lookup name: lower-case, spaces become underscores, "&" becomes "and", and both
     * apostrophe forms are dropped. "A & B's Set" gives "a_and_bs_set". The platform setting goes
     * in a header, with "ns" sent as "switch". The upper-cased original name is kept to find the
     * matching set member in the response.
     */
    private void loadBSPlayerWithName(String name) {
        final String upperCaseName = name.toUpperCase();
        String lower_name = name.toLowerCase()
                .replaceAll(" ", "_")
                .replaceAll("&", "and")
                .replaceAll("'", "")
                .replaceAll("‘", "");
        String url = "https://api.warframe.market/v1/items/" + lower_name + "/orders?include=item";
        String orderType = WFUtil.getPlatform(this);
        if (orderType.equals("ns")) {
            orderType = "switch";
        }
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Platform", orderType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadHidden();
                        loadFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The overlay is hidden before parsing so it disappears on success and on
                        // every failure path below.
                        loadHidden();
                        try {
                            JSONObject res = JSONObject.parseObject(response);
                            if (res != null) {
                                // Each new result resets all four filters and the sort, so choices
                                // made for the previous item do not silently apply to the new
                                // list.
                                search_price_info_layout.setVisibility(View.GONE);
                                seller_selected = false;
                                buyer_selected = false;
                                online_selected = false;
                                offline_selected = false;
                                user_seller_btn.setSelected(false);
                                user_buyer_btn.setSelected(false);
                                user_online_btn.setSelected(false);
                                userr_offline_btn.setSelected(false);
                                sortType = -1;
                                user_sort_btn.setText("默认排序");

                                JSONObject payload = res.getJSONObject("payload");
                                search_price_name_listView.setVisibility(View.GONE);
                                search_price_scrollView.setVisibility(View.GONE);
                                search_price_user_layout.setVisibility(View.VISIBLE);
                                JSONArray user_orders = payload.getJSONArray("orders");
                                userList.clear();
                                // userList becomes the freshly parsed list. filterUserList is
                                // refilled in place so the new adapter and later filter passes
                                // share one instance.
                                userList = JSONArray.parseArray(user_orders.toJSONString(), SearchPriceUserBean.class);
                                filterUserList.clear();
                                filterUserList.addAll(userList);
                                adapter = new SearchPriceMoreAdapter(SearchPriceActivity.this, filterUserList);
                                user_list_view.setAdapter(adapter);
                                // Tapping an order copies that trader's in-game name to the
                                // clipboard and confirms with a toast.
                                user_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        SearchPriceUserBean userBean = filterUserList.get(position);
                                        ClipboardManager cmb = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setText(userBean.getUser().getIngame_name());
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.database_ce_copy), Toast.LENGTH_SHORT).show();
                                    }
                                });

                                // The response's include.item.items_in_set lists the item's set
                                // members. The one whose English name equals the searched name,
                                // ignoring case, supplies the icon, trading tax and ducats. If
                                // several match, the last one wins. With no list or no match, both
                                // value rows are hidden.
                                JSONObject include = res.getJSONObject("include");
                                JSONObject item = include.getJSONObject("item");
                                if (item != null) {
                                    JSONArray items_in_set = item.getJSONArray("items_in_set");
                                    if (items_in_set == null || items_in_set.size() <= 0) {
                                        user_credits_layout.setVisibility(View.GONE);
                                        user_ducats_layout.setVisibility(View.GONE);
                                    } else {
                                        JSONObject temp = null;
                                        for (JSONObject it : (Iterable<JSONObject>) (Iterable) items_in_set) {
                                            JSONObject item_info = it.getJSONObject("en");
                                            String item_name = item_info.getString("item_name");
                                            if (item_name.toUpperCase().equals(upperCaseName)) {
                                                temp = it;
                                            }
                                        }
                                        if (temp != null) {
                                            // A non-empty sub_icon replaces the main icon path;
                                            // both are relative to the market's static asset
                                            // folder.
                                            String icon = "https://warframe.market/static/assets/" + temp.getString("icon");
                                            String sub_icon = temp.getString("sub_icon");
                                            if (sub_icon != null && sub_icon.length() > 0) {
                                                icon = "https://warframe.market/static/assets/" + sub_icon;
                                            }
                                            Glide.with(SearchPriceActivity.this)
                                                    .load(icon)
                                                    .into(user_search_price_other_Img);
                                            String credits = temp.getString("trading_tax");
                                            user_credits_layout.setVisibility(View.VISIBLE);
                                            // A missing tax is shown as 0 tax rather than hiding
                                            // the row, while missing ducats hide their row.
                                            if (credits != null) {
                                                user_credits_txt.setText(credits + " " + getResources().getString(R.string.search_price_tax));
                                            } else {
                                                user_credits_txt.setText(0 + " " + getResources().getString(R.string.search_price_tax));
                                            }
                                            String ducats = temp.getString("ducats");
                                            if (ducats != null) {
                                                user_ducats_layout.setVisibility(View.VISIBLE);
                                                user_ducats_txt.setText(ducats);
                                            } else {
                                                user_ducats_layout.setVisibility(View.GONE);
                                            }
                                        } else {
                                            user_credits_layout.setVisibility(View.GONE);
                                            user_ducats_layout.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    user_credits_layout.setVisibility(View.GONE);
                                    user_ducats_layout.setVisibility(View.GONE);
                                }
                            } else {
                                loadFail();
                            }
                        } catch (Exception e) {
                            loadFail();
                        }
                    }
                });
    }

    /**
     * Hides the chart, pick-list and order panels and shows only the info panel with the failure
     * texts, leaving no stale result on screen.
     */
    private void loadFail() {
        search_price_scrollView.setVisibility(View.GONE);
        search_price_name_listView.setVisibility(View.GONE);
        search_price_user_layout.setVisibility(View.GONE);
        search_price_descTv.setText(getResources().getString(R.string.search_fail));
        search_price_info_layout.setVisibility(View.VISIBLE);
        search_price_info_tv.setText(getResources().getString(R.string.search_price_fail));
    }

    /**
     * Shows the localized title both as heading and in the search box, moves the Set component
     * first, and redraws both charts. It does nothing when no statistics entry is selected.
     */
    private void loadPriceDataAndUI() {
        if (searchPriceBean == null)
            return;
        search_price_name.setText(LanguageUtil.searchPriceItemName(searchPriceBean.getTitle(), this));
        search_price_edit.setText(LanguageUtil.searchPriceItemName(searchPriceBean.getTitle(), this));

        // Move the "Set" component to the front
        int offsetSet = -1;
        List<SearchPriceBean.ComponentsBean> componentsBeans = searchPriceBean.getComponents();
        for (int i = 0; i < componentsBeans.size(); i++) {
            SearchPriceBean.ComponentsBean bean = componentsBeans.get(i);
            String zhName = bean.getName();
            if (zhName.equals("Set") || zhName.equals("set")) {
                offsetSet = i;
                break;
            }
        }
        // Collections.swap exchanges two positions rather than shifting. [Barrel, Set, Receiver]
        // becomes [Set, Barrel, Receiver], but [Barrel, Stock, Set] becomes [Set, Stock, Barrel].
        // The swap alters the entry's own component list, so the new order persists for later
        // clicks.
        if (offsetSet != -1) {
            Collections.swap(componentsBeans, offsetSet, 0);
        }
        initPieData(searchPriceBean);
        initLineData(searchPriceBean);
    }

    /**
     * getSupDemNum index 1 is labelled as buy and index 0 as sell. Each label text is coloured by
     * finding its first occurrence in the string. Example: [30, 10] prints buy:10 and sell:30;
     * with percent values the slices read 75% and 25%.
     */
    private void initPieData(SearchPriceBean dataBean) {
        String wtb = getResources().getString(R.string.search_price_wtb);
        String wts = getResources().getString(R.string.search_price_wts);
        String descText = wtb + ":" + String.valueOf(dataBean.getSupDemNum().get(1)) + "  /  " + wts + ":" + String.valueOf(dataBean.getSupDemNum().get(0));
        SpannableString spannableString = new SpannableString(descText);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorThemeFore)),
                descText.indexOf(wtb), descText.indexOf(wtb) + wtb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorThemeFore)),
                descText.indexOf(wts), descText.indexOf(wts) + wts.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        supplyDemandDesc.setText(spannableString);

        ArrayList<PieEntry> values = new ArrayList<>();
        for (Integer i : dataBean.getSupDemNum()) {
            // Slices follow list order, so the first value takes COLOR_1 and the second
            // COLOR_1_LIGHT; empty labels keep text off the slices.
            values.add(new PieEntry(i, ""));
        }
        PieDataSet dataSet = new PieDataSet(values, "");
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(12f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.COLOR_1));
        colors.add(getResources().getColor(R.color.COLOR_1_LIGHT));
        dataSet.setColors(colors);
        dataSet.setSliceSpace(3f);
        pieChart.setData(pieData);
        pieChart.invalidate();
        // Clears any highlight left from a previously shown item, since the chart view is reused
        // across searches.
        pieChart.highlightValue(null);
    }

    /**
     * One line per component, coloured from a palette whose first colour is always the same.
     * Entries with more than two components get five more colours, six in all. Otherwise only one
     * more is added. Components beyond the palette keep the library's default colour; for example,
     * the seventh of seven lines.
     */
    private void initLineData(SearchPriceBean dataBean) {
        final List<SearchPriceBean.ComponentsBean> componentsBeans = dataBean.getComponents();
        List<String> colors = new ArrayList<>();
        String black = "#42b1ff";
        String nn = "#49d6ff";
        String sz = "#43CD80";
        String hh = "#FFC125";
        String ff = "#ff4634";
        String pp = "#8968CD";
        String gg = "#575757";
        colors.add(black);
        if (componentsBeans.size() > 2) {
            colors.add(sz);
            colors.add(hh);
            colors.add(ff);
            colors.add(pp);
            colors.add(gg);
        } else {
            colors.add(nn);
        }
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        for (int i = 0; i < componentsBeans.size(); i++) {
            SearchPriceBean.ComponentsBean bean = componentsBeans.get(i);
            ArrayList<Entry> values = new ArrayList<>();
            for (int j = 0; j < bean.getData().size(); j++) {
                Integer d = bean.getData().get(j);
                // A null price point is plotted as 0 so the line stays continuous, which pulls the
                // curve to the axis for missing data.
                if (d == null)
                    d = 0;
                values.add(new Entry(j, d));
            }
            LineDataSet lineDataSet = new LineDataSet(values, LanguageUtil.priceComponentKind(bean.getName()));
            lineDataSet.setLineWidth(2.0f);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setCubicIntensity(0.2f);
            lineDataSet.setDrawCircles(true);
            if (i < colors.size()) {
                int color = Color.parseColor(colors.get(i));
                lineDataSet.setCircleColor(color);
                lineDataSet.setColor(color);
            }
            sets.add(lineDataSet);
        }
        LineData lineData = new LineData(sets);
        lineChart.setData(lineData);
        // Value labels are turned off on the LineData already attached to the chart; invalidate
        // then redraws with the new data.
        lineData.setDrawValues(false);
        lineChart.invalidate();
        // The component strip is rebuilt from scratch. Width 0 with weight 1 gives every component
        // an equal share of the row.
        search_price_component_layout.removeAllViews();
        final List<TextView> nameViews = new ArrayList<>();
        final List<TextView> priceViews = new ArrayList<>();
        for (int i = 0; i < componentsBeans.size(); i++) {
            final SearchPriceBean.ComponentsBean componentsBean = componentsBeans.get(i);
            final int index = i;
            View view = LayoutInflater.from(this).inflate(R.layout.search_price_component_item, null);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.weight = 1.0f;
            linearLayoutParams.width = 0;
            view.setLayoutParams(linearLayoutParams);
            final TextView search_price_component_item_name = view.findViewById(R.id.search_price_component_item_name);
            final TextView search_price_component_item_price = view.findViewById(R.id.search_price_component_item_price);
            nameViews.add(search_price_component_item_name);
            priceViews.add(search_price_component_item_price);
            final String component_name = LanguageUtil.priceComponentKind(componentsBean.getName());
            search_price_component_item_name.setText(component_name);
            // The average price arrives with a "p" suffix that is stripped for display, e.g. "45p"
            // shows as "45".
            search_price_component_item_price.setText(componentsBean.getAvg().replace("p", ""));
            // With several components the lookup name is title plus component name, e.g. "Rhino
            // Prime" and "Set" give "Rhino Prime Set". A single component uses the title alone.
            // Every label is reset to the idle colours before the tapped one is highlighted.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (componentsBeans.size() > 1) {
                        selectComponent(searchPriceBean.getTitle() + " " + componentsBean.getName(), component_name, index, componentsBeans.size());
                    } else {
                        selectComponent(searchPriceBean.getTitle(), component_name, index, componentsBeans.size());
                    }
                    for (TextView tv : nameViews) {
                        tv.setTextColor(getResources().getColor(R.color.COLOR_NULL_3));
                    }
                    for (TextView tv : priceViews) {
                        tv.setTextColor(getResources().getColor(R.color.colorBlack));
                    }
                    search_price_component_item_name.setTextColor(getResources().getColor(R.color.colorThemeFore));
                    search_price_component_item_price.setTextColor(getResources().getColor(R.color.colorThemeFore));
                }
            });
            // The first component is selected and loaded automatically when the strip is built.
            // Because Set was moved to index 0, a set item opens on its Set prices.
            if (i == 0 && componentsBeans.size() > 1) {
                search_price_component_item_name.setTextColor(getResources().getColor(R.color.colorThemeFore));
                search_price_component_item_price.setTextColor(getResources().getColor(R.color.colorThemeFore));
                selectComponent(searchPriceBean.getTitle() + " " + componentsBean.getName(), component_name, i, componentsBeans.size());
            }
            if (i == 0 && componentsBeans.size() == 1) {
                search_price_component_item_name.setTextColor(getResources().getColor(R.color.colorThemeFore));
                search_price_component_item_price.setTextColor(getResources().getColor(R.color.colorThemeFore));
                selectComponent(searchPriceBean.getTitle(), component_name, i, componentsBeans.size());
            }
            search_price_component_layout.addView(view);
        }
    }

    /**
     * Plays the frame animation and hides the centre panel, then records the component's display
     * name and lookup name for the more-orders button. It then fetches orders for that component
     * and fills the trader preview, icon, tax and ducats.
     */
    private void selectComponent(String name, final String componentName, int index, int count) {
        final AnimationDrawable mDrawable;
        loadAnimation_layout.setVisibility(View.VISIBLE);
        mDrawable = (AnimationDrawable) loadAnimation_img.getDrawable();
        mDrawable.start();
        search_price_center_layout.setVisibility(View.GONE);
        this.componentName = componentName;
        // Inside this method, name is the parameter; the normalized form is stored in the field of
        // the same name, e.g. "Rhino Prime Set" becomes "rhino_prime_set".
        this.name = name.toLowerCase()
                .replaceAll(" ", "_")
                .replaceAll("&", "and")
                .replaceAll("'", "")
                .replaceAll("‘", "");
        // Upper-cased from the unnormalized parameter so it compares against the set members'
        // English display names, not the underscore form.
        final String upperCaseName = name.toUpperCase();
        String url = "https://api.warframe.market/v1/items/" + this.name + "/orders?include=item";
        String orderType = WFUtil.getPlatform(this);
        if (orderType.equals("ns")) {
            orderType = "switch";
        }
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Platform", orderType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the animation stops; the centre panel stays hidden, so
                        // no stale traders from an earlier component remain visible.
                        mDrawable.stop();
                        loadAnimation_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDrawable.stop();
                        loadAnimation_layout.setVisibility(View.GONE);
                        search_price_center_layout.setVisibility(View.VISIBLE);
                        // Heading is the component name followed by the seller and buyer labels.
                        search_price_component_type.setText(componentName + "-" + getResources().getString(R.string.search_price_sellplayer) + " & " + getResources().getString(R.string.search_price_buyplayer));
                        JSONObject res = JSONObject.parseObject(response);
                        JSONObject payload = res.getJSONObject("payload");
                        JSONArray user_orders = payload.getJSONArray("orders");
                        List<SearchPriceUserBean> dataSource = JSONArray.parseArray(user_orders.toJSONString(), SearchPriceUserBean.class);
                        // Orders are passed in response order, so the preview shows the first four
                        // as received, not the cheapest.
                        loadsearch_price_sale_list(dataSource);
                        JSONObject include = res.getJSONObject("include");
                        JSONObject item = include.getJSONObject("item");
                        // Same set-member lookup as in the orders view, but writing to the chart
                        // view's own icon, tax and ducat widgets.
                        if (item != null) {
                            JSONArray items_in_set = item.getJSONArray("items_in_set");
                            if (items_in_set == null || items_in_set.size() <= 0) {
                                credits_layout.setVisibility(View.GONE);
                                ducats_layout.setVisibility(View.GONE);
                            } else {
                                JSONObject temp = null;
                                for (JSONObject it : (Iterable<JSONObject>) (Iterable) items_in_set) {
                                    JSONObject item_info = it.getJSONObject("en");
                                    String item_name = item_info.getString("item_name");
                                    if (item_name.toUpperCase().equals(upperCaseName)) {
                                        temp = it;
                                    }
                                }
                                if (temp != null) {
                                    String icon = "https://warframe.market/static/assets/" + temp.getString("icon");
                                    String sub_icon = temp.getString("sub_icon");
                                    if (sub_icon != null && sub_icon.length() > 0) {
                                        icon = "https://warframe.market/static/assets/" + sub_icon;
                                    }
                                    Glide.with(SearchPriceActivity.this)
                                            .load(icon)
                                            .into(search_price_other_Img);
                                    String credits = temp.getString("trading_tax");
                                    credits_layout.setVisibility(View.VISIBLE);
                                    if (credits != null) {
                                        credits_tv.setText(credits + " " + getResources().getString(R.string.search_price_tax));
                                    } else {
                                        credits_tv.setText(0 + " " + getResources().getString(R.string.search_price_tax));
                                    }
                                    String ducats = temp.getString("ducats");
                                    if (ducats != null) {
                                        ducats_layout.setVisibility(View.VISIBLE);
                                        ducats_tv.setText(ducats);
                                    } else {
                                        ducats_layout.setVisibility(View.GONE);
                                    }
                                } else {
                                    credits_layout.setVisibility(View.GONE);
                                    ducats_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            credits_layout.setVisibility(View.GONE);
                            ducats_layout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Lays out up to 4 traders in rows of two: even indexes start a new row and odd ones join it.
     * Only odd items get a right margin, so a lone last item has none. An empty list hides the
     * whole section; a list with orders shows it.
     */
    private void loadsearch_price_sale_list(List<SearchPriceUserBean> users) {
        search_price_sale_list.removeAllViews();
        int displayUserCount = users.size();
        if (displayUserCount == 0) {
            search_price_sale_layout.setVisibility(View.GONE);
            return;
        }
        search_price_sale_layout.setVisibility(View.VISIBLE);
        if (users.size() > 4) {
            displayUserCount = 4;
        }
        LinearLayout linearLayout = null;
        for (int i = 0; i < displayUserCount; i++) {
            SearchPriceUserBean bean = users.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.search_price_sale_item, null);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.weight = 1.0f;
            linearLayoutParams.width = 0;
            // Every card gets a 10-pixel left margin; only the second card of a row adds a right
            // margin, as described above.
            linearLayoutParams.leftMargin = 10;
            if (i % 2 != 0) {
                linearLayoutParams.rightMargin = 10;
            }
            view.setLayoutParams(linearLayoutParams);
            TextView search_price_sale_item_name = view.findViewById(R.id.search_price_sale_item_name);
            TextView search_price_sale_item_num = view.findViewById(R.id.search_price_sale_item_num);
            TextView search_price_sale_item_type = view.findViewById(R.id.search_price_sale_item_type);
            View search_price_slae_item_circle = view.findViewById(R.id.search_price_slae_item_circle);
            search_price_sale_item_name.setText(bean.getUser().getIngame_name());
            search_price_sale_item_num.setText(bean.getPlatinum() + "");
            // order_type "sell" shows the seller label and any other value the buyer label. The
            // status dot is greyed only for status "offline".
            search_price_sale_item_type.setText(bean.getOrder_type().equals("sell") ? getResources().getString(R.string.search_price_sellplayer) : getResources().getString(R.string.search_price_buyplayer));
            if (bean.getUser().getStatus().equals("offline")) {
                search_price_slae_item_circle.setBackgroundColor(getResources().getColor(R.color.COLOR_NULL_5));
            } else {
                search_price_slae_item_circle.setBackgroundColor(getResources().getColor(R.color.colorThemeFore));
            }
            if (i % 2 == 0) {
                linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 10;
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.addView(view);
                search_price_sale_list.addView(linearLayout);
            } else {
                // An odd index always follows an even one in this loop, so the row created at the
                // previous step is non-null here.
                linearLayout.addView(view);
            }
        }
    }

    /**
     * Shows the full-screen overlay and starts its indicator; loadHidden is the exact inverse.
     */
    private void loadShow() {
        load_layout.setVisibility(View.VISIBLE);
        avi.show();
    }

    private void loadHidden() {
        avi.hide();
        load_layout.setVisibility(View.GONE);
    }

    /**
     * Caches the single name TextView of a pick-list row so recycled rows skip findViewById.
     */
    static class DDViewHolder {
        TextView tv;
    }

    /**
     * Renders each matching statistics entry by its localized title. The count comes from mData
     * while rows read searchDatas. These agree only because the activity passes searchDatas itself
     * as the data list.
     */
    private class SearchPriceNameAdapter extends BaseAdapter {
        private Context context;
        private List<SearchPriceBean> mData;

        public SearchPriceNameAdapter(Context context, List<SearchPriceBean> data) {
            this.context = context;
            this.mData = data;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            DDViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_price_name_item, viewGroup, false);
                holder = new DDViewHolder();
                holder.tv = convertView.findViewById(R.id.search_price_name_item_name);
                convertView.setTag(holder);
            } else {
                holder = (DDViewHolder) convertView.getTag();
            }
            SearchPriceBean bean = searchDatas.get(i);
            holder.tv.setText(LanguageUtil.searchPriceItemName(bean.getTitle(), context));
            return convertView;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id, matching the index the click handler uses into
            // searchDatas.
            return i;
        }
    }

}
