/*
 * Shows price orders for a chosen item, fetched from a public market API, along with item details
 * and filter controls. Typing in the search bar narrows a local list of item names into a
 * suggestion list. Picking a suggestion or submitting the text calls loadDataWithName. That method
 * fetches the orders, keeps only those updated in the last 180 days in list, and copies them into
 * filterList, which the ListView adapter shows. The buyer/seller/online/offline buttons rebuild
 * filterList from list. The sort button reorders filterList in place, and calculate refreshes the
 * max, min and reference prices after each rebuild. A request counter makes the callbacks of
 * superseded requests do nothing.
 */
package dys.com.warframe.search;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.SearchPriceOtherBean;
import dys.com.warframe.bean.SearchPriceUserBean;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.common.SearchBarLayout;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;

/**
 * 高级筛选
 */

public class SearchPriceOtherActivity extends BaseActivity implements SearchPriceOtherFilterAdapter.PriceFilterInterface {

    private SearchBarLayout mSearchBar;
    private RelativeLayout search_price_other_data;
    private RecyclerView filter_rcy;
    private SearchPriceOtherFilterAdapter filterAdapter;
    /**
     * Every known item name, with Chinese and English fields, parsed once in onCreate; only this
     * list is searched, and it is never changed afterwards.
     */
    private List<SearchPriceOtherBean> searchPriceOtherBeanList;
    /**
     * Suggestions shown in filter_rcy; itemClicked indexes into it by adapter position, so it must
     * match what the adapter currently shows.
     */
    private List<SearchPriceOtherBean> filterBeans = new ArrayList<>();
    private LinearLayout load_layout;
    private AVLoadingIndicatorView avi;
    /**
     * Name shown as the goods label in the bottom panel: the Chinese name when the item matched
     * the local list, otherwise the raw search text.
     */
    private String selected_title;
    /**
     * Incremented by each loadDataWithName call and captured by its callbacks; a callback whose
     * captured value differs has been superseded and returns at once.
     */
    private int requestSeq;//当前请求序号
    private ListView listView;
    /**
     * All orders from the last response that were updated within 180 days; the filters always
     * rebuild filterList from this list, never from the previous filter result.
     */
    List<SearchPriceUserBean> list = new ArrayList<>();//商品数据
    private SearchPriceMoreAdapter adapter;
    /**
     * Cycles 0 and 1 from the sort button; -1 is restored by FilterListener and by each non-empty
     * response.
     */
    private int sortType = -1;  //排序类型 -1默认 0:价格升序 1:价格降序
    private boolean buyer_selected;//买家
    private boolean seller_selected;//卖家
    private boolean online_selected;//在线
    private boolean offline_selected;//离线
    private Button sort_btn;
    private Button buyer_btn;
    private Button seller_btn;
    private Button online_btn;
    private Button offline_btn;
    /**
     * Backing list of the ListView adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<SearchPriceUserBean> filterList = new ArrayList<>();
    private ImageView price_other_center;
    private RelativeLayout price_btm;
    private ImageView user_search_price_other_Img;
    private LinearLayout user_credits_layout;
    private TextView user_credits_txt;
    private LinearLayout user_ducats_layout;
    private TextView user_ducats_txt;
    private TextView price_max;
    private TextView price_min;
    private TextView price_reference;
    private TextView price_btm_name;
    private TextView price_btm_status;
    private TextView price_btm_goods;
    private TextView price_btm_sale;
    private TextView price_btm_price;
    private TextView price_btm_num;
    private TextView price_last_seen;
    private Button price_btm_wm;
    private LinearLayout price_btm_inner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name list must be parsed before loadView, because the search bar listeners set up
        // there read searchPriceOtherBeanList.
        setContentView(R.layout.activity_search_price_other);
        String data = WFSingle.getInstance().getPriceOtherNormalArray(this).toJSONString();
        searchPriceOtherBeanList = JSONArray.parseArray(data, SearchPriceOtherBean.class);
        loadBtmView();
        loadView();
    }

    private void loadBtmView() {
        price_btm = findViewById(R.id.price_btm);
        price_btm_inner = findViewById(R.id.price_btm_inner);
        price_btm_wm = findViewById(R.id.price_btm_wm);
        price_btm_name = findViewById(R.id.price_btm_name);
        price_btm_status = findViewById(R.id.price_btm_status);
        price_btm_goods = findViewById(R.id.price_btm_goods);
        price_btm_sale = findViewById(R.id.price_btm_sale);
        price_btm_price = findViewById(R.id.price_btm_price);
        price_btm_num = findViewById(R.id.price_btm_num);
        price_last_seen = findViewById(R.id.price_last_seen);
        // Tapping the bottom panel slides its inner part down by 160dp over 200ms; fillAfter holds
        // it off-screen until onAnimationEnd hides the whole panel.
        price_btm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        0,
                        0,
                        0,
                        WFUtil.dip2px(SearchPriceOtherActivity.this,160));
                translateAnimation.setDuration(200);
                translateAnimation.setFillAfter(true);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        price_btm.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The animation runs on the inner layout, while the outer price_btm is the view
                // that is hidden and later made visible again by the list item click.
                price_btm_inner.startAnimation(translateAnimation);
            }
        });
    }

    private void loadView() {
        RelativeLayout search_price_other_speak = findViewById(R.id.price_other_speak);
        search_price_other_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a one-button dialog with usage notes, and its only button closes it.
                new CommomSingleBtnDialog(SearchPriceOtherActivity.this, R.style.dialog,
                        "1.仅显示近半年的数据\n2.注意参考价并非有绝对参考价值，仅是全网计算结果\n3.点击买家、卖家、在线、离线可进行相应的筛选\n4.点击列表可查看更详细的信息",
                        new CommomSingleBtnDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        RelativeLayout price_to_advance = findViewById(R.id.price_to_advance);
        price_to_advance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the other price search screen; this screen stays on the back stack.
                Intent intent_advance = new Intent(SearchPriceOtherActivity.this, SearchPriceActivity.class);
                startActivity(intent_advance);
            }
        });
        mSearchBar = (SearchBarLayout) findViewById(R.id.price_searchBarlayout);
        search_price_other_data = (RelativeLayout) findViewById(R.id.search_price_other_data);
        filter_rcy = (RecyclerView) findViewById(R.id.price_filter_rcy);
        // The adapter gets the same filterBeans instance that the TextWatcher clears and refills,
        // so notifyDataSetChanged alone updates the suggestions.
        filterAdapter = new SearchPriceOtherFilterAdapter(SearchPriceOtherActivity.this, filterBeans);
        filterAdapter.setPriceFilterInterface(this);
        filter_rcy.setAdapter(filterAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        filter_rcy.setLayoutManager(layoutManager);
        findViewById(R.id.price_other_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchPriceOtherActivity.this.finish();
            }
        });
        price_other_center = (ImageView) findViewById(R.id.price_other_center);
        load_layout = (LinearLayout) findViewById(R.id.load_layout);
        avi = (AVLoadingIndicatorView) findViewById(R.id.load_avi);
        listView = (ListView) findViewById(R.id.search_price_listView);
        // The adapter is bound to filterList itself; every filter, sort and reload changes that
        // list in place and then notifies.
        adapter = new SearchPriceMoreAdapter(this, filterList);
        listView.setAdapter(adapter);
        user_search_price_other_Img = (ImageView) findViewById(R.id.user_search_price_other_Img);
        user_credits_layout = (LinearLayout) findViewById(R.id.user_credits_layout);
        user_credits_txt = (TextView) findViewById(R.id.user_credits_txt);
        user_ducats_layout = (LinearLayout) findViewById(R.id.user_ducats_layout);
        user_ducats_txt = (TextView) findViewById(R.id.user_ducats_txt);
        price_max = (TextView) findViewById(R.id.price_max);
        price_min = (TextView) findViewById(R.id.price_min);
        price_reference = (TextView) findViewById(R.id.price_reference);
        // Each keystroke rebuilds the suggestions by a case-insensitive substring match on the
        // Chinese name only. For example, any name containing the typed text matches wherever it
        // appears. Empty text leaves the list cleared, and the list view is shown again even if a
        // search had hidden it.
        mSearchBar.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (filter_rcy.getVisibility() == View.GONE) {
                    filter_rcy.setVisibility(View.VISIBLE);
                }
                filterBeans.clear();
                if (s.toString().length() > 0) {
                    for (SearchPriceOtherBean searchPriceBean : searchPriceOtherBeanList) {
                        if (searchPriceBean.getZh().toLowerCase().contains(s.toString().toLowerCase())) {//中文
                            filterBeans.add(searchPriceBean);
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

        // Cancelling the search only empties the suggestions; loaded orders and the result area
        // stay as they are.
        mSearchBar.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
                filterBeans.clear();
                filterAdapter.notifyDataSetChanged();
            }
        });
        // Pressing the editor action on empty text only shows a toast. Otherwise the text is
        // matched exactly, ignoring case, against both the English and Chinese names. On a match
        // the English name is used for the request, the Chinese name becomes the title, and the
        // wiki link is bound. With no match the raw text is sent as typed, and the wiki link keeps
        // whatever it was bound to before.
        mSearchBar.getEditor().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String item = v.getText().toString();
                if (TextUtils.isEmpty(item)) {
                    Toast.makeText(SearchPriceOtherActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return true;
                }
                filter_rcy.setVisibility(View.GONE);
                WFUtil.hideKeyboard(SearchPriceOtherActivity.this);
                selected_title = item;
                for (SearchPriceOtherBean searchPriceBean : searchPriceOtherBeanList) {
                    if (searchPriceBean.getEn().toLowerCase().equals(item.toLowerCase()) || searchPriceBean.getZh().toLowerCase().equals(item.toLowerCase())) {
                        item = searchPriceBean.getEn();
                        selected_title = searchPriceBean.getZh();
                        bindWiki(searchPriceBean);
                        // The first match wins, so the request uses one English name even if
                        // several entries share a Chinese name.
                        break;
                    }
                }
                loadDataWithName(item);
                return true;
            }
        });
    }

    /**
     * Turns the display name into a URL slug: lower case, spaces to underscores, "&" to "and", and
     * straight and left single quotes removed. For example "A & B's" becomes "a_and_bs". The
     * request is sent with a Platform header. The old results are cleared and the spinner is shown
     * before the call, so the screen never mixes orders from two items.
     */
    private void loadDataWithName(String name) {
        // The upper-cased original name is kept to find this item later among items_in_set in the
        // response.
        final String upperCaseName = name.toUpperCase();
        String slug = name.toLowerCase();
        String nameparam = slug.replaceAll(" ", "_");
        String nameparam2 = nameparam.replaceAll("&", "and");
        String nameParam3 = nameparam2.replaceAll("'", "");
        String nameParam4 = nameParam3.replaceAll("\u2018", "");
        String url = "https://api.warframe.market/v1/items/" + nameParam4 + "/orders?include=item";
        String platform = WFUtil.getPlatform(this);
        // The stored value "ns" is sent as "switch"; every other platform value is passed through
        // unchanged.
        if (platform.equals("ns"))  platform = "switch";
        // The pre-increment gives this request a new number and makes every earlier callback stale
        // at the same moment.
        final int seq = ++requestSeq;
        loadShow();
        list.clear();
        filterList.clear();
        adapter.notifyDataSetChanged();
        OkHttpUtils.get().url(url).addHeader("Platform", platform).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A stale failure must not hide the spinner, because a newer request is still
                // loading.
                if (seq != requestSeq) return;
                loadHidden();
            }

            @Override
            public void onResponse(String response, int id) {
                if (seq != requestSeq) return;
                loadHidden();
                // Any parse failure, missing key or null field in the block below lands in the
                // catch, which shows the empty-state image instead of the result area.
                try {


                    JSONObject result = JSONObject.parseObject(response);
                    JSONObject payload = result.getJSONObject("payload");
                    JSONArray order = payload.getJSONArray("orders");
                    List<SearchPriceUserBean> searchPriceUserBeans = JSONArray.parseArray(order.toJSONString(), SearchPriceUserBean.class);
                    // Both sides are in seconds: the current time is divided by 1000 and
                    // transformGMTTime returns seconds. 15552000 is 180 × 86400. An order whose
                    // time cannot be parsed gets 0, so it counts as very old and is dropped.
                    long now = (new Date()).getTime() / 1000;
                    for (SearchPriceUserBean searchPriceUserBean : searchPriceUserBeans) {
                        if (searchPriceUserBean.getLast_update() != null && now - transformGMTTime(searchPriceUserBean.getLast_update()) < 15552000L) {
                            //只添加180天内
                            list.add(searchPriceUserBean);
                        }
                    }
                    //未选择过筛选条件等于原始数据
                    filterList.addAll(list);
                    //排序
                    sort_btn = findViewById(R.id.sort_btn);
                    // The sort button and the four filter buttons are looked up and given new
                    // listeners on every successful response, so they have no effect before the
                    // first result arrives. Starting from -1, the first tap gives (−1+1)%2 = 0
                    // (ascending), the next gives 1, then 0 again.
                    sort_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sortType = (sortType+1) % 2;
                            sort();
                        }
                    });
                    // A separate FilterListener instance is created for each button; they share no
                    // state of their own and act only on the activity fields.
                    buyer_btn = findViewById(R.id.buyer_btn);
                    seller_btn = findViewById(R.id.seller_btn);
                    online_btn = findViewById(R.id.online_btn);
                    offline_btn = findViewById(R.id.offline_btn);
                    buyer_btn.setOnClickListener(new FilterListener());
                    seller_btn.setOnClickListener(new FilterListener());
                    online_btn.setOnClickListener(new FilterListener());
                    offline_btn.setOnClickListener(new FilterListener());
                    // The sort and filter state is reset only when the response has orders; with
                    // none, the previous button states and sortType stay as they were.
                    if (filterList.size() == 0) {
                        search_price_other_data.setVisibility(View.GONE);
                        price_other_center.setVisibility(View.VISIBLE);
                    } else {
                        search_price_other_data.setVisibility(View.VISIBLE);
                        price_other_center.setVisibility(View.GONE);
                        //赋初值
                        sortType = -1;
                        sort_btn.setText("默认排序");
                        buyer_selected = false;
                        seller_selected = false;
                        online_selected = false;
                        offline_selected = false;
                        buyer_btn.setSelected(buyer_selected);
                        seller_btn.setSelected(seller_selected);
                        online_btn.setSelected(online_selected);
                        offline_btn.setSelected(offline_selected);
                        calculate();
                    }
                    // Notifies the adapter and attaches the row click handler, for empty and
                    // non-empty results alike.
                    loadData();

                    // The item details come from the include section that the URL asked for. If
                    // the item or its set list is missing, both info rows are hidden and the rest
                    // is skipped.
                    JSONObject include = result.getJSONObject("include");
                    JSONObject item = include.getJSONObject("item");
                    if (item == null) {
                        user_credits_layout.setVisibility(View.GONE);
                        user_ducats_layout.setVisibility(View.GONE);
                        return;
                    }
                    JSONArray items_in_set = item.getJSONArray("items_in_set");
                    if (items_in_set == null || items_in_set.size() <= 0) {
                        user_credits_layout.setVisibility(View.GONE);
                        user_ducats_layout.setVisibility(View.GONE);
                        return;
                    }
                    JSONObject current = null;
                    // Picks the set entry whose English item_name equals the requested name,
                    // ignoring case. There is no break, so the last matching entry wins. If none
                    // matches, for example when raw search text did not exactly equal an item
                    // name, the info rows are hidden.
                    for (Object set_item : items_in_set) {
                        JSONObject set_item_ = (JSONObject) set_item;
                        String item_name = set_item_.getJSONObject("en").getString("item_name");
                        if (item_name.toUpperCase().equals(upperCaseName))
                            current = set_item_;
                    }
                    if (current == null) {
                        user_credits_layout.setVisibility(View.GONE);
                        user_ducats_layout.setVisibility(View.GONE);
                        return;
                    }
                    //获取图片 优先sub_icon
                    String main_icon_url = "https://warframe.market/static/assets/" + current.getString("icon");
                    String sub_icon = current.getString("sub_icon");
                    String load_url;
                    // The sub icon is used when present and non-empty; otherwise the main icon
                    // path is loaded, both under the same static assets prefix.
                    if (sub_icon == null || sub_icon.length() <= 0) {
                        load_url = main_icon_url;
                    } else {
                        load_url = "https://warframe.market/static/assets/" + sub_icon;
                    }
                    Glide.with(SearchPriceOtherActivity.this).load(load_url).into(user_search_price_other_Img);
                    //获取信用金
                    String trading_tax = current.getString("trading_tax");
                    user_credits_layout.setVisibility(View.VISIBLE);
                    // The credits row is always shown once an item matched, falling back to "0"
                    // when trading_tax is absent; the ducats row is shown only when a value
                    // exists.
                    if (trading_tax != null) {
                        user_credits_txt.setText(trading_tax + " " + getResources().getString(R.string.search_price_tax));
                    } else {
                        user_credits_txt.setText("0 " + getResources().getString(R.string.search_price_tax));
                    }
                    String ducats = current.getString("ducats");
                    if (ducats != null) {
                        user_ducats_layout.setVisibility(View.VISIBLE);
                        user_ducats_txt.setText(ducats);
                    } else {
                        user_ducats_layout.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    search_price_other_data.setVisibility(View.GONE);
                    price_other_center.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Max and min cover every order in filterList. The reference price averages only orders priced
     * at 5 or more platinum. For example, prices 3, 10 and 20 give max 20, min 3 and reference
     * (10+20)/2 = 15. An empty filterList shows "-" in all three fields.
     */
    private void calculate() {
        if (filterList.size() == 0) {
            price_reference.setText("-");
            price_max.setText("-");
            price_min.setText("-");
            return;
        }
        // The first element seeds max and min, so the loop needs no sentinel values; this relies
        // on the size check above.
        SearchPriceUserBean searchPriceUserBean_exaple = filterList.get(0);
        int max = searchPriceUserBean_exaple.getPlatinum();
        int min = searchPriceUserBean_exaple.getPlatinum();
        List<Integer> list_ = new ArrayList<>();
        for (SearchPriceUserBean searchPriceUserBean : filterList) {
            if (searchPriceUserBean.getPlatinum() > max) max = searchPriceUserBean.getPlatinum();
            if (searchPriceUserBean.getPlatinum() < min) min = searchPriceUserBean.getPlatinum();
            if (searchPriceUserBean.getPlatinum() >= 5) list_.add(searchPriceUserBean.getPlatinum());
        }
        price_max.setText(max + "");
        price_min.setText(min + "");
        avg(list_);
    }

    //参考价：列表的平均数，列表为空时显示"-"
    private void avg(List<Integer> list) {
        int all = 0;
        for (int num : list) {
            all += num;
        }
        try {
            // Integer division truncates, so 10 and 15 give 12. An empty list throws
            // ArithmeticException on division by zero, which the catch turns into "-". This
            // happens when every price is below 5.
            int avg_price = all / list.size();
            price_reference.setText(avg_price + "");
        } catch (Exception e) {
            price_reference.setText("-");
        }
    }

    /***
     *  GMT时间转换成时间戳（秒）
     */
    private static long transformGMTTime(String time) {
        // Turns an ISO-like UTC timestamp into epoch seconds. "T" becomes a space, "Z" is dropped,
        // anything after "+" is cut off, and the rest is parsed with millisecond precision as GMT.
        // A string without milliseconds fails to parse and yields 0.
        long time_stamp = 0;
        time = time.replace("T", " ");
        time = time.replace("Z", "");
        String[] times = time.split("\\+");
        String time24 = times[0];
        if (times.length >= 1) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);//格式大小写有区别

            // 2018-08-27T21:29:44.562+00:00
            format.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
            try {
                time_stamp = format.parse(time24).getTime();
            } catch (Exception e) {
                return 0;
            }
        }
        // The parser gives milliseconds and this divides them down to seconds, which is the unit
        // both callers expect.
        return time_stamp / 1000;
    }

    /**
     * Called by the suggestion adapter with a position in filterBeans.
     */
    @Override
    public void itemClicked(int position) {
        // The bean is read before setText, because setText runs the TextWatcher, which clears and
        // rebuilds filterBeans, and this position could then point to a different item.
        final SearchPriceOtherBean bean = filterBeans.get(position);
        mSearchBar.getEditor().setText(bean.getZh());
        selected_title = bean.getZh();
        // Hiding the suggestions must come after setText, because the TextWatcher makes filter_rcy
        // visible again on every text change.
        filter_rcy.setVisibility(View.GONE);
        search_price_other_data.setVisibility(View.GONE);
        filterList.clear();
        loadDataWithName(bean.getEn());
        // The empty-state image shows while loading; the response handler swaps it for the result
        // area if orders arrive.
        price_other_center.setVisibility(View.VISIBLE);
        bindWiki(bean);
    }

    /**
     * Replaces the click handler of the wiki row, so it always opens the item bound last. On a
     * Chinese locale it uses the Chinese name, lower-cased and then passed to
     * WFUtil.toUpperCaseFirstOne; otherwise it uses the English name.
     */
    private void bindWiki(final SearchPriceOtherBean bean) {
        findViewById(R.id.user_search_price_wiki_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://warframe.wikia.com/wiki/" + bean.getEn();
                if (WFUtil.isZh()) {
                    url = "https://warframe.huijiwiki.com/wiki/" + WFUtil.toUpperCaseFirstOne(bean.getZh().toLowerCase());
                }
                Intent intent_tab_wiki = new Intent(SearchPriceOtherActivity.this, CommonWebActivity.class);
                intent_tab_wiki.putExtra("url", url);
                startActivity(intent_tab_wiki);
            }
        });
    }

    /**
     * Shared handler for the four filter buttons. Buyer and seller exclude each other, as do
     * online and offline: selecting one clears its partner, while tapping a selected button only
     * deselects it. filterList is rebuilt from list after each tap.
     */
    private class FilterListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Cleared first because filterData only appends to filterList.
            filterList.clear();
            switch (v.getId()) {
                case R.id.buyer_btn:
                    buyer_selected = !buyer_selected;
                    buyer_btn.setSelected(buyer_selected);
                        if (buyer_selected) {
                            seller_selected = false;
                            seller_btn.setSelected(seller_selected);
                        }
                    filterData();
                    break;
                case R.id.seller_btn:
                    seller_selected = !seller_selected;
                    seller_btn.setSelected(seller_selected);
                        if (seller_selected) {
                            buyer_selected = false;
                            buyer_btn.setSelected(buyer_selected);
                        }
                    filterData();
                    break;
                case R.id.online_btn:
                    online_selected = !online_selected;
                    online_btn.setSelected(online_selected);
                    if (online_selected) {
                        offline_selected = false;
                        offline_btn.setSelected(offline_selected);
                    }
                    filterData();
                    break;
                case R.id.offline_btn:
                    offline_selected = !offline_selected;
                    offline_btn.setSelected(offline_selected);
                    if (offline_selected) {
                        online_selected = false;
                        online_btn.setSelected(online_selected);
                    }
                    filterData();
                    break;
            }

            //刷新之后，排序重置
            sortType = -1;
            // With sortType set to -1, sort only relabels the button, so the rebuilt list stays in
            // response order.
            sort();
        }
    }

    /**
     * Sorts filterList in place by platinum: ascending for 0 and descending for 1, with ties
     * returning 0. The button label is taken from sort_txt by the same index, so sortType must be
     * 0 or 1 once past the -1 check.
     */
    private void sort() {
        if (sortType == -1) {
            sort_btn.setText(getResources().getString(R.string.search_price_sort1));
            //默认就是按照下拉框加载的顺序
            return;
        }
        String[] sort_txt = {getResources().getString(R.string.search_price_sort2), getResources().getString(R.string.search_price_sort3)};
        sort_btn.setText(sort_txt[sortType]);
        Collections.sort(filterList, new Comparator<SearchPriceUserBean>() {
            @Override
            public int compare(SearchPriceUserBean o1, SearchPriceUserBean o2) {
                // For type 0, o1 > o2 returns 1 (ascending). For type 1, o1 < o2 returns 1
                // (descending). Equal prices give 0 and every other case gives -1.
                if (sortType == 0) {
                    if (o1.getPlatinum() > o2.getPlatinum()) return 1;
                } else if (o1.getPlatinum() < o2.getPlatinum()) {
                    return 1;
                }
                if (o1.getPlatinum() == o2.getPlatinum()) return 0;
                return -1;
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * The row click handler reads filterList at click time, so after filtering or sorting it shows
     * the order now at that row.
     */
    private void loadData() {

        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final SearchPriceUserBean userBean = filterList.get(position);
                // Copies the player's in-game name to the clipboard and slides the detail panel up
                // from 160dp below to its place over 200ms. This also resets the offset left by
                // the closing animation's fillAfter.
                ClipboardManager cm = (ClipboardManager) getApplication().getSystemService(CLIPBOARD_SERVICE);
                cm.setText(userBean.getUser().getIngame_name());

                //显示信息
                price_btm.setVisibility(View.VISIBLE);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        0,
                        0,
                        WFUtil.dip2px(SearchPriceOtherActivity.this,160),
                        0);
                translateAnimation.setDuration(200);
                price_btm_inner.startAnimation(translateAnimation);
                price_btm_name.setText(userBean.getUser().getIngame_name());
                if (selected_title != null) {
                    price_btm_goods.setText(selected_title);
                } else {
                    price_btm_goods.setText("");
                }

                price_btm_price.setText("标价:"+userBean.getPlatinum());
                //买家或者卖家
                String buyer = userBean.getOrder_type().equals("sell")?"卖家":"买家";
                price_btm_sale.setText(buyer);

                //状态
                String status = userBean.getUser().getStatus().equals("offline")?"离线":"在线";
                price_btm_status.setText(status);

                //库存
                price_btm_num.setText("库存:"+userBean.getQuantity());

                //最近查看

                long stamp = transformGMTTime(userBean.getUser().getLast_seen());
                // Formats in the device's default time zone, while transformGMTTime parsed the
                // value as GMT, so the shown time is local.
                String last_seen_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(stamp*1000));
                price_last_seen.setText("最近查看:"+last_seen_date);

                // The button opens the market's home page in the in-app web view, not a page for
                // this order or user.
                price_btm_wm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchPriceOtherActivity.this, CommonWebActivity.class);
                        intent.putExtra("url", "https://warframe.market");
                        startActivity(intent);
                    }
                });

            }
        });
    }

    /**
     * Rebuilds filterList from list using the current button flags. A buyer is any order whose
     * type is not "sell", and an online user is any status other than "offline". Each branch adds
     * the orders that pass both selected conditions. After that it recalculates the prices and
     * notifies the adapter.
     */
    private void filterData() {
        // The paired cases are tested first, so a flag pair such as seller and online never
        // reaches the single-condition branches below.
        if (buyer_selected && online_selected) {
            for (SearchPriceUserBean searchPriceUserBean: list) {
                if (!searchPriceUserBean.getOrder_type().equals("sell") && !searchPriceUserBean.getUser().getStatus().equals("offline")){
                    filterList.add(searchPriceUserBean);
                }
            }
        } else if (seller_selected && online_selected) {
            for (SearchPriceUserBean searchPriceUserBean: list) {
                if (searchPriceUserBean.getOrder_type().equals("sell") && !searchPriceUserBean.getUser().getStatus().equals("offline")){
                    filterList.add(searchPriceUserBean);
                }
            }
        } else if (buyer_selected && offline_selected) {
            for (SearchPriceUserBean searchPriceUserBean: list) {
                if (!searchPriceUserBean.getOrder_type().equals("sell") && searchPriceUserBean.getUser().getStatus().equals("offline")){
                    filterList.add(searchPriceUserBean);
                }
            }
        } else if (buyer_selected && offline_selected) {
            for (SearchPriceUserBean searchPriceUserBean: list) {
                if (!searchPriceUserBean.getOrder_type().equals("sell") && searchPriceUserBean.getUser().getStatus().equals("offline")){
                    filterList.add(searchPriceUserBean);
                }
            }
        }else if (seller_selected && offline_selected) {
            for (SearchPriceUserBean searchPriceUserBean: list) {
                if (searchPriceUserBean.getOrder_type().equals("sell") && searchPriceUserBean.getUser().getStatus().equals("offline")){
                    filterList.add(searchPriceUserBean);
                }
            }
        } else if (!buyer_selected && !seller_selected && online_selected) {
            for (SearchPriceUserBean searchPriceUserBean: list) {
                if (!searchPriceUserBean.getUser().getStatus().equals("offline")){
                    filterList.add(searchPriceUserBean);
                }
            }
        } else if (!buyer_selected && !seller_selected && offline_selected) {
            for (SearchPriceUserBean searchPriceUserBean: list) {
                if (searchPriceUserBean.getUser().getStatus().equals("offline")){
                    filterList.add(searchPriceUserBean);
                }
            }
        } else if (!online_selected && !offline_selected && buyer_selected) {
            for (SearchPriceUserBean searchPriceUserBean: list) {
                if (!searchPriceUserBean.getOrder_type().equals("sell")){
                    filterList.add(searchPriceUserBean);
                }
            }
        } else if (!online_selected && !offline_selected && seller_selected) {
            for (SearchPriceUserBean searchPriceUserBean: list) {
                if (searchPriceUserBean.getOrder_type().equals("sell")){
                    filterList.add(searchPriceUserBean);
                }
            }
        } else if (!online_selected && !offline_selected && !seller_selected && !buyer_selected) {
            // With no button selected, the full 180-day list is shown again, the same as right
            // after loading.
            filterList.addAll(list);
        }
        calculate();
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading overlay; each request calls it before sending, and both callbacks of the
     * current request hide it.
     */
    private void loadShow() {
        load_layout.setVisibility(View.VISIBLE);
        avi.show();
    }

    /**
     * Stops the indicator animation and hides its container together, so no spinner keeps running
     * behind a gone layout.
     */
    private void loadHidden() {
        avi.hide();
        load_layout.setVisibility(View.GONE);
    }

}
