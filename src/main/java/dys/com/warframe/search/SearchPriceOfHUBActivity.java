/*
 * Lets the user type an item name, turns it into the lowercase English key that the remote price
 * API expects, fetches that item's price data and hands it to SearchPriceOfHUBAdapter for display.
 * A search starts from the search icon or the keyboard search action. It goes through loadData,
 * which in Chinese mode turns the input into translation candidates, then through searchWithZhDesc
 * and searchResult, which sends the HTTP request. The response's components array is wrapped,
 * together with the current market side and price type, into dealObj, the one JSONObject the
 * adapter was built with. Header clicks in the adapter come back through HUBInterface and only
 * rebuild dealObj from the cached array, with no new request.
 */
package dys.com.warframe.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.SearchPriceTranslateBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * nexushub 价格查询
 */
public class SearchPriceOfHUBActivity extends BaseActivity implements SearchPriceOfHUBAdapter.HUBInterface {

    /**
     * UI
     */
    private LinearLayout hub_fail_layout;
    private TextView hub_fail_info_tv;

    private LinearLayout load_layout;
    private AVLoadingIndicatorView avi;

    private StickyHeaderLayout stickyHeaderLayout;
    private RecyclerView recyclerView;
    private LinearLayout change_layout;
    private EditText editText;
    private ImageView search_img;

    /**
     * 数据
     */
    private String searchKey;
    /**
     * Translation candidates from the last Chinese search; the change button cycles through them
     * by index.
     */
    private List<SearchPriceTranslateBean> allZhBeans = new ArrayList<>();
    /**
     * Index into allZhBeans of the candidate that was searched last.
     */
    private int searchZhIndex = 0;

    /**
     * Market side shown, "selling" or "buying"; dealData copies it into dealObj so the adapter
     * rows read the matching prices.
     */
    private String buyerOrSell = "selling";

    /**
     * Price field shown and plotted: "median", "max", "min" or "orders".
     */
    private String priceType = "median";


    /**
     * Last parsed response and its components array, kept so a change of side or price type can
     * rebuild dealObj without another request.
     */
    private JSONObject jsonObject;
    private JSONArray jsonArray;

    /**
     * Shared with the adapter by reference, so it is only cleared and refilled, never replaced; a
     * new object would leave the adapter reading stale data. While it is empty the adapter shows
     * no group.
     */
    private JSONObject dealObj = new JSONObject();

    private SearchPriceOfHUBAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_price_of_hub);
        loadView();
    }

    private void loadView() {

        hub_fail_layout = findViewById(R.id.hub_fail_layout);
        hub_fail_info_tv = findViewById(R.id.hub_fail_info_tv);

        load_layout = findViewById(R.id.hub_load_layout);
        avi = findViewById(R.id.hub_load_avi);
        recyclerView = findViewById(R.id.hub_rcy);
        stickyHeaderLayout = findViewById(R.id.hub_sticky);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);


        adapter = new SearchPriceOfHUBAdapter(this, dealObj);
        adapter.setHubInterface(this);
        recyclerView.setAdapter(adapter);


        editText = findViewById(R.id.hub_edit);
        search_img = findViewById(R.id.hub_search);
        change_layout = findViewById(R.id.hub_changeTv);


        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false does not consume the action, so the keyboard's default handling
                // still runs after search().
                return false;
            }
        });

        change_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the next candidate and wraps around, e.g. with three candidates index 2
                // goes back to 0, then searches again with that candidate.
                searchZhIndex++;
                searchZhIndex = searchZhIndex % allZhBeans.size();
                SearchPriceTranslateBean bean = allZhBeans.get(searchZhIndex);
                searchWithZhDesc(bean);
            }
        });

    }


    /**
     * 处理点击，1.内容为空，2.中文，需联动，
     */
    private void search() {
        // Empty input only shows a toast; no request is made.
        if (editText.getText().toString().length() == 0) {

            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            loadData();
        }
    }

    @SuppressWarnings("all")
    private void loadData() {

        searchKey = editText.getText().toString();
        // The raw text goes through WFUtil.toUpperCaseFirstOne and is trimmed before any lookup or
        // request.
        searchKey = WFUtil.toUpperCaseFirstOne(searchKey).trim();


        // Outside Chinese mode the typed text is used directly as the request key, with no
        // translation.
        if (!WFUtil.isZh()) {

            searchResult();
            return;
        }

        WFUtil.hideKeyboard(this);

        List<Map<String, String>> searchlist = new ArrayList<>();

        // Lookups run in order (arcane, mod, the SomeMaterial dictionary, then weapon), and each
        // is used only if every earlier one found nothing, so the first category with a match
        // wins.
        if (searchlist.size() == 0) {
            searchlist.addAll(LanguageUtil.zhToEnArcaneWithStr(searchKey, this));
        }

        if (searchlist.size() == 0) {
            searchlist.addAll(LanguageUtil.zhToEnOfModWithStr(searchKey, this));
        }

        if (searchlist.size() == 0) {
            Map<String, String> m = LanguageUtil.zhToEnOfDictWithStr(searchKey, "SomeMaterial", this);
            if (m != null) {
                searchlist.add(m);
            }
        }

        // The weapon lookup always runs, but its results are added only when all earlier lookups
        // came back empty.
        List<Map<String, String>> s = LanguageUtil.zhToEnOfWeaponWithStr(searchKey, this);
        if (searchlist.size() == 0) {
            searchlist.addAll(s);
        }


        // With no translation, the change button is hidden and the typed text is searched as-is.
        if (searchlist == null || searchlist.size() <= 0) {
            change_layout.setVisibility(View.GONE);
            searchResult();
            return;
        }

        // Old candidates are replaced; each map's En, Type and Zh entries become one bean.
        allZhBeans.clear();


        for (Map<String, String> dic : searchlist) {

            SearchPriceTranslateBean bean = new SearchPriceTranslateBean();
            bean.setEn(dic.get("En"));
            bean.setType(dic.get("Type"));
            bean.setZh(dic.get("Zh"));
            allZhBeans.add(bean);
        }


        searchZhIndex = 0;
        int max = -1;
        // Default candidate: the last bean whose Zh equals the input or whose Type is Weapon or
        // Warframe, otherwise index 0; max just follows i. For example, types [Mod, Weapon, Mod]
        // select index 1.
        for (int i = 0; i < allZhBeans.size(); i++) {
            SearchPriceTranslateBean bean = allZhBeans.get(i);
            max++;
            String t = bean.getType();
            if (bean.getZh().equals(searchKey) ||
                    t.equals("Weapon") || t.equals("Warframe")) {
                searchZhIndex = max;
            }
        }

        if (max == -1) {
            change_layout.setVisibility(View.GONE);
            searchResult();
            return;
        }


        // The change button is shown only when there is more than one candidate to cycle through.
        if (allZhBeans.size() == 1) {
            change_layout.setVisibility(View.GONE);
        } else {
            change_layout.setVisibility(View.VISIBLE);
        }

        SearchPriceTranslateBean bean = allZhBeans.get(searchZhIndex);
        searchWithZhDesc(bean);
    }

    private void searchWithZhDesc(SearchPriceTranslateBean bean) {
        // The candidate's English name becomes the key when present, otherwise the current key
        // stays. searchResult reads the key before the edit box is switched to the candidate's
        // Chinese name.
        String en = bean.getEn();
        if (en != null) {
            searchKey = en;
        }
        searchResult();

        editText.setText(bean.getZh());
    }

    private void searchResult() {
        loadShow();

        // Builds the path segment, e.g. "Primed Flow Set" becomes "primed flow" in the request
        // path.
        searchKey = searchKey.replace(" Set", "");

        searchKey = searchKey.trim();
        searchKey = searchKey.toLowerCase();


        String u = "https://api.nexushub.co/warframe/v1/items/" + searchKey + "/prices";
        OkHttpUtils.get().url(u).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the old data is cleared and the list is notified, so no
                // earlier item's prices remain behind the failure panel.
                dealObj.clear();
                adapter.notifyDataChanged();
                loadHidden();

                searchFail();
            }

            @Override
            public void onResponse(String response, int id) {
                // The list is made visible before parsing; searchFail hides it again when nothing
                // usable came back.
                loadHidden();
                hub_fail_layout.setVisibility(View.GONE);
                stickyHeaderLayout.setVisibility(View.VISIBLE);

                try {
                    jsonObject = JSONObject.parseObject(response);
                    jsonArray = jsonObject.getJSONArray("components");

                    // An empty components array counts as a failed search. A missing array or an
                    // unparseable body throws and is handled by the catch below.
                    if (jsonArray.size() == 0) {
                        searchFail();
                    } else {
                        dealData();
                    }
                } catch (Exception e) {
                    dealObj.clear();
                    adapter.notifyDataChanged();
                    searchFail();
                }

            }
        });
    }

    private void searchFail() {
        stickyHeaderLayout.setVisibility(View.GONE);
        hub_fail_layout.setVisibility(View.VISIBLE);
        hub_fail_info_tv.setText("遥远的虚空未给出回应，请休息一下，或再次尝试！\n\n提示：请确保输入的名字正确。");
    }

    private void dealData() {

        // Builds {"buyerOrSell":…, "priceType":…, "components":[…]} as text and parses it back, so
        // the adapter rows find the current settings inside the same object as the data. It uses
        // jsonArray from the last successful response.
        String s = "{\"buyerOrSell\":\"" + buyerOrSell + "\"," +
                "\"priceType\":\"" + priceType + "\"," +
                "\"components\":" + jsonArray.toJSONString() + "}";

        JSONObject o = JSONObject.parseObject(s);

        // clear() followed by putAll keeps the very object the adapter holds.
        dealObj.clear();
        dealObj.putAll(o.getInnerMap());

        adapter.notifyDataChanged();

    }

    @Override
    public void buyOrSellClick(String bos) {
        // Called from the adapter header; the stored setting changes and the display is rebuilt
        // from cached data without a new request.
        buyerOrSell = bos;
        dealData();
    }

    @Override
    public void priceTypeClick(String pt) {
        priceType = pt;
        dealData();
    }


    /**
     * 显示隐藏
     */
    private void loadShow() {
        load_layout.setVisibility(View.VISIBLE);
        avi.show();
    }

    private void loadHidden() {
        load_layout.setVisibility(View.GONE);
        avi.hide();
    }
}
