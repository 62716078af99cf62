/*
 * Fetches every order for one item from the warframe.market orders API, lists them, and lets the
 * user filter by order side (buy or sell) and by the poster's online status, sort by platinum
 * price, and copy a player's in-game name. The response fills `list` with the full set, while
 * `filterList` holds the rows on screen. The adapter holds `filterList` by reference, so every
 * filter or sort rewrites it in place and then calls notifyDataSetChanged. The list, sort and
 * filter buttons are wired only after a successful response, so `list`, `adapter` and `sort_btn`
 * stay null until then. The explanation popup is wired in onCreate whether or not the request
 * succeeds.
 */
package dys.com.warframe.search;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.SearchPriceUserBean;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class SearchPriceMoreActivity extends BaseActivity {
    //区分买家和卖家
    private Button buyer_btn;
    private Button seller_btn;
    /**
     * At most one of these two flags is true at a time; both false means no buy/sell filter.
     */
    private boolean buyer_selected;
    private boolean seller_selected;

    //区分在线和离线
    private Button online_btn;
    private Button offline_btn;
    /**
     * Same rule as the side flags: at most one is true, and both false means status is not
     * filtered.
     */
    private boolean online_selected;
    private boolean offline_selected;

    //排序依据
    private Button sort_btn;

    private ListView listView;
    private SearchPriceMoreAdapter adapter;
    /**
     * Full, unfiltered order set from the response; filterData always rebuilds from this list,
     * never from filterList.
     */
    List<SearchPriceUserBean> list = null;

    /**
     * Only the filter listener sets -1; the sort button cycles 0 and 1 and never returns to -1.
     */
    private int sortType = -1;//-1=原始，0=升序，1=降序
    /**
     * The adapter keeps this exact instance, so it must be cleared and refilled, never reassigned.
     */
    private List<SearchPriceUserBean> filterList = new ArrayList<>();

    /**
     * The inner layout is the part that scales in and out, while the outer layout is the overlay
     * toggled between VISIBLE and GONE.
     */
    private LinearLayout search_price_explain_inner_layout;
    private LinearLayout search_price_explain_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_price_more);
        TextView search_price_more_title = (TextView) findViewById(R.id.searh_price_more_title);
        search_price_explain_inner_layout = (LinearLayout) findViewById(R.id.search_price_innerr_layout);
        search_price_explain_layout = (LinearLayout) findViewById(R.id.search_price_explain_layout);
        // Title joins the "component" extra with the buyer and seller labels.
        search_price_more_title.setText(getIntent().getStringExtra("component") + "-"
                + getResources().getString(R.string.search_price_buyplayer) + " & " +
                getResources().getString(R.string.search_price_sellplayer));

        // The "name" extra is inserted into the URL path unchanged, so it must already be in the
        // form the API expects.
        final String url = "https://api.warframe.market/v1/items/" + getIntent().getStringExtra("name") + "/orders?include=item";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Platform", WFUtil.getPlatform(this).equals("ns") ? "switch" : WFUtil.getPlatform(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the back arrow gets a listener; the list, sort and
                        // filter buttons stay unwired.
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        findViewById(R.id.search_price__more_back).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Expects the body to hold payload.orders; fastjson maps each order object
                        // onto SearchPriceUserBean by field name.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        JSONObject payload = jsonObject.getJSONObject("payload");
                        JSONArray orders = payload.getJSONArray("orders");
                        list = JSONArray.parseArray(orders.toJSONString(),SearchPriceUserBean.class);
                        // Starts as every order in response order, so the first screen shows the
                        // list unfiltered and unsorted.
                        filterList.addAll(list);

                        //对界面的初始化处理
                        listView = (ListView) findViewById(R.id.search_price_listView);
                        ImageView back = (ImageView) findViewById(R.id.search_price__more_back);
                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        //排序
                        sort_btn = (Button) findViewById(R.id.sort_btn);
                        sort_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // From -1 the first tap gives (−1+1)%2 = 0 (ascending), the next
                                // gives 1 (descending), then 0 again.
                                sortType = (sortType + 1) % 2;
                                sort();
                            }
                        });

                        //初始化筛选按钮
                        buyer_btn = (Button) findViewById(R.id.buyer_btn);
                        seller_btn = (Button) findViewById(R.id.seller_btn);
                        online_btn = (Button) findViewById(R.id.online_btn);
                        offline_btn = (Button) findViewById(R.id.offline_btn);

                        // A single listener class serves all four buttons and tells them apart by
                        // view id.
                        buyer_btn.setOnClickListener(new FilterListener());
                        seller_btn.setOnClickListener(new FilterListener());
                        online_btn.setOnClickListener(new FilterListener());
                        offline_btn.setOnClickListener(new FilterListener());

                        // Must run after filterList is filled and listView is found, since it
                        // binds the adapter to both.
                        loadData();
                    }
                });

        TextView textView = (TextView) findViewById(R.id.explain_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_price_explain_layout.setVisibility(View.VISIBLE);
                // Grows from 10% to full size around the centre in 300 ms; setFillAfter keeps the
                // final scale once the animation ends.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f
                        , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setFillAfter(true);
                scaleAnimation.setDuration(300);
                search_price_explain_inner_layout.startAnimation(scaleAnimation);
            }
        });

        Button ok = (Button) findViewById(R.id.search_price_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shrinks back to 10%, and the overlay is hidden only in onAnimationEnd so the
                // shrink stays visible.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f
                        , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setFillAfter(true);
                scaleAnimation.setDuration(300);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        search_price_explain_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                search_price_explain_inner_layout.startAnimation(scaleAnimation);
            }
        });

    }

    private void sort() {
        // With -1 only the label is reset; filterList keeps its current order, which after a
        // filter click is the order of `list`, because filterData appends in that order.
        if (sortType == -1) {
            sort_btn.setText(getResources().getString(R.string.search_price_sort1));
            return;
        }
        // Indexed by sortType: 0 picks the sort2 label, 1 picks sort3.
        String[] sortName = {
                getResources().getString(R.string.search_price_sort2),
                getResources().getString(R.string.search_price_sort3)
        };
        sort_btn.setText(sortName[sortType]);
        // Collections.sort is stable, so orders with equal prices keep their relative position.
        Collections.sort(filterList, new Comparator<SearchPriceUserBean>() {
            @Override
            public int compare(SearchPriceUserBean b1, SearchPriceUserBean b2) {
                // For 0, b1 sorts after b2 when its price is higher, which gives ascending order:
                // prices 8 and 5 compare to 1, so 5 comes first. For 1 the test is reversed, which
                // gives descending order. Equal prices return 0 and every other case returns -1.
                if (sortType == 0) {
                    if (b1.getPlatinum() > b2.getPlatinum()) {
                        return 1;
                    }
                } else {
                    if (b1.getPlatinum() < b2.getPlatinum()) {
                        return 1;
                    }
                }
                if (b1.getPlatinum() == b2.getPlatinum()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // The list is sorted in place on the adapter's own list, so a notify is all the redraw
        // needs.
        adapter.notifyDataSetChanged();
    }

    private void loadData() {

        // Passes filterList itself, so later filter and sort changes reach the adapter without
        // rebinding.
        adapter = new SearchPriceMoreAdapter(this, filterList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes filterList, which matches the row because the adapter reads the same
                // list.
                SearchPriceUserBean searchPriceUserBean = filterList.get(pos);
                // 获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the tapped player's in-game name to the clipboard so it can be pasted
                // into a game whisper.
                cm.setText(searchPriceUserBean.getUser().getIngame_name());
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.database_ce_copy),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class FilterListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Cleared before the switch; the matching case then calls filterData, which refills
            // the list from `list` with the new flags.
            filterList.clear();
            switch (view.getId()) {
                case R.id.buyer_btn:
                    // Tapping toggles this side; turning it on clears the opposite side, and
                    // turning it off leaves both sides off.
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
            //清空升降序状态
            sortType = -1;
            sort();
        }
    }

    //刷新过滤数据
    private void filterData() {
        //买家和在线
        if (buyer_selected && online_selected) {
            // Combined side-and-status cases are tested before single-dimension ones, and the
            // no-filter case comes last; the nine cases cover every flag combination. Any order
            // type other than "sell" counts as a buyer, and any status other than "offline" counts
            // as online, so a status such as "ingame" is treated as online.
            for (SearchPriceUserBean searchPriceUserBean : list) {
                if (searchPriceUserBean.getOrder_type().equals("sell")) {
                    continue;
                }
                if (searchPriceUserBean.getUser().getStatus().equals("offline")) {
                    continue;
                }
                filterList.add(searchPriceUserBean);
            }
        } else if (seller_selected && online_selected) {
            //卖家和在线
            for (SearchPriceUserBean searchPriceUserBean : list) {
                // The seller and online case keeps "sell" orders whose status is anything other
                // than "offline".
                if (searchPriceUserBean.getOrder_type().equals("sell")) {
                    if (!searchPriceUserBean.getUser().getStatus().equals("offline")) {
                        filterList.add(searchPriceUserBean);
                    }
                }
            }
        } else if (buyer_selected && offline_selected) {
            //买家和离线
            for (SearchPriceUserBean searchPriceUserBean : list) {
                if (searchPriceUserBean.getOrder_type().equals("sell")) {
                    continue;
                }
                if (!searchPriceUserBean.getUser().getStatus().equals("offline")) {
                    continue;
                }
                filterList.add(searchPriceUserBean);
            }
        } else if (buyer_selected && offline_selected) {
            //买家和离线
            for (SearchPriceUserBean searchPriceUserBean : list) {
                if (searchPriceUserBean.getOrder_type().equals("sell")) {
                    continue;
                }
                if (!searchPriceUserBean.getUser().getStatus().equals("offline")) {
                    continue;
                }
                filterList.add(searchPriceUserBean);
            }
        } else if (seller_selected && offline_selected) {
            //卖家和离线
            for (SearchPriceUserBean searchPriceUserBean : list) {
                // The seller and offline case keeps only "sell" orders whose user status is
                // exactly "offline".
                if (searchPriceUserBean.getOrder_type().equals("sell")) {
                    if (searchPriceUserBean.getUser().getStatus().equals("offline")) {
                        filterList.add(searchPriceUserBean);
                    }
                }
            }
        } else if (!buyer_selected && !seller_selected && online_selected) {
            //买家，卖家都没选，选在线
            for (SearchPriceUserBean searchPriceUserBean : list) {
                // With no side chosen, only status decides; for example, an "ingame" buyer passes
                // this online filter.
                if (!searchPriceUserBean.getUser().getStatus().equals("offline")) {
                    filterList.add(searchPriceUserBean);
                }
            }
        } else if (!buyer_selected && !seller_selected && offline_selected) {
            //买家，卖家都没选，选离线
            for (SearchPriceUserBean searchPriceUserBean : list) {
                if (searchPriceUserBean.getUser().getStatus().equals("offline")) {
                    filterList.add(searchPriceUserBean);
                }
            }
        } else if (!online_selected && !offline_selected && buyer_selected) {
            //在线，离线都没选，选买家
            for (SearchPriceUserBean searchPriceUserBean : list) {
                // With no status chosen, every order that is not "sell" passes as a buyer.
                if (searchPriceUserBean.getOrder_type().equals("sell")) {
                    continue;
                }
                filterList.add(searchPriceUserBean);
            }
        } else if (!online_selected && !offline_selected && seller_selected) {
            //在线，离线都没选，选卖家
            for (SearchPriceUserBean searchPriceUserBean : list) {
                if (searchPriceUserBean.getOrder_type().equals("sell")) {
                    filterList.add(searchPriceUserBean);
                }
            }
        } else if (!online_selected && !offline_selected && !seller_selected && !buyer_selected) {
            //都没选
            filterList.addAll(list);
        }
        // Every branch appends into the cleared filterList, so one notify redraws the result.
        adapter.notifyDataSetChanged();
    }
}
