/*
 * Looks up mission reward drops for a chosen planet and node and shows them grouped by rotation.
 * loadView builds tappable planet tags from the star table, and a bottom picker lists that
 * planet's endless nodes. Picking a node, or tapping the search icon after one is picked, calls
 * loadData. loadData fetches the node's reward JSON, localizes the item names, sorts the groups by
 * rotation and refreshes the grouped adapter. planet_en and node_en are the shared state that
 * every request reads.
 */
package dys.com.warframe.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.SearchDropPlanetNodeBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class SearchDropPlanetNodeActivity extends BaseActivity implements SearchDropNodeAdapter.SearchDropNodeInterface {
    private TextView planet_title, planet_info_tv, node_name, planet_btm_name, planet_btm_type, desc;
    /**
     * planet_en is used in URLs and in the node lookup. planet_zh holds whatever name the tag
     * showed (Chinese or English, depending on language) and appears in the result header.
     */
    private String planet_en = "Venus", planet_zh = "金星";
    private LinearLayout tag_layout;
    private RecyclerView planet_btm_rcy;
    private RecyclerView node_btm_rcy;
    private SearchDropPlanetNodeAdapter adapter;
    private AVLoadingIndicatorView avi;
    private LinearLayout planet_load_layout;
    private ImageView search_img;
    private String node_en = "";//搜索用
    private LinearLayout planet_info_layout, planet_btm_layout, node_btm_layout, node_layout;
    private StickyHeaderLayout planet_btm_sticky;
    /**
     * Shared with nodeAdapter, so it is refilled in place.
     */
    private List<String> nodeList = new ArrayList<>();
    private RelativeLayout node_filter_cancel;
    private SearchDropNodeAdapter nodeAdapter;
    /**
     * Rotation groups shared with the grouped adapter.
     */
    private List<SearchDropPlanetNodeBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_drop_planeet_node);
        loadView();
    }

    private void loadView() {
        planet_info_tv = findViewById(R.id.planet_info_tv);
        planet_info_layout = findViewById(R.id.planet_info_layout);
        planet_btm_layout = findViewById(R.id.planet_btm_layout);
        planet_btm_name = findViewById(R.id.planet_btm_name);
        planet_btm_type = findViewById(R.id.planet_btm_type);
        planet_btm_sticky = findViewById(R.id.planet_btm_sticky);

        planet_btm_rcy = findViewById(R.id.planet_btm_rcy);
        adapter = new SearchDropPlanetNodeAdapter(this, list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        planet_btm_rcy.setAdapter(adapter);
        planet_btm_rcy.setLayoutManager(mLayoutManager);

        planet_load_layout = findViewById(R.id.planet_load_layout);
        avi = findViewById(R.id.planet_load_avi);

        node_btm_rcy = findViewById(R.id.node_btm_rcy);
        nodeAdapter = new SearchDropNodeAdapter(this, nodeList);
        nodeAdapter.setSearchDropNodeInterface(this);
        node_btm_rcy.setAdapter(nodeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        node_btm_rcy.setLayoutManager(layoutManager);
        node_btm_layout = findViewById(R.id.node_btm_layout);
        ImageView back = findViewById(R.id.planet_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        planet_title = findViewById(R.id.planet_title);
        node_layout = findViewById(R.id.node_layout);
        node_name = findViewById(R.id.node_name);
        search_img = findViewById(R.id.planet_node_search);
        desc = findViewById(R.id.planet_node_descTv);


        tag_layout = findViewById(R.id.planet_node_tag_layout);
        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a request until a node has been picked.
                if (node_en.equals("")) {
                    desc.setText(getResources().getString(R.string.search_relic_alert2));
                    return;
                }
                loadData();
            }
        });
        // Keys are the planet names used in URLs; in Chinese mode the values are shown instead.
        Map<String, Object> map = WFSingle.getInstance().getStarObj(this).getInnerMap();
        // This local list shadows the field of the same name, and the tag listeners read the local
        // one. list_en keeps the key at the same index as each display name.
        List<String> list = new ArrayList<>();
        List<String> list_en = new ArrayList<>();
        for (String key : map.keySet()) {
            // The four named keys are skipped in both lists, so their indices stay aligned.
            if (!key.equals("Plains of Eidolon")
                    && !key.equals("Fortuna")
                    && !key.equals("Orb Vallis")
                    && !key.equals("Cetus")) {
                if (WFUtil.isZh()) {
                    list.add((String) map.get(key));
                } else {
                    list.add(key);
                }
                list_en.add(key);
            }

        }
        // Tags and separators alternate. For three planets A, B and C the row reads "A", "、 ",
        // "B", "、 ", "C  "; with a single planet it reads "  A".
        for (int i = 0; i < list.size(); i++) {
            String t = list.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.height = WFUtil.dip2px(this, 40);
            final TextView tv = new TextView(this);
            tv.setTextColor(getResources().getColor(R.color.colorThemeFore));
            final int index = i;//内部类需要
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only changes the selection and the title. node_en is kept, so the next
                    // search pairs the new planet with the previously picked node.
                    planet_en = list_en.get(index);
                    planet_zh = list.get(index);
                    planet_title.setText(list.get(index));
                }
            });
            tag_layout.addView(tv, params);
            if (i != list.size() - 1) {
                TextView sep = new TextView(this);
                sep.setText("、 ");
                tv.setText(t);
                tag_layout.addView(sep, params);
            } else {
                if (i == 0) {
                    tv.setText("  " + t);
                } else {
                    tv.setText(t + "  ");
                }
            }
        }
        node_filter_cancel = findViewById(R.id.node_filter_cancel);
        node_filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                node_btm_layout.setVisibility(View.GONE);
            }
        });
        node_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the node array stored under planet_en. A missing or empty array leaves the
                // picker empty.
                nodeList.clear();
                node_btm_layout.setVisibility(View.VISIBLE);
                JSONObject obj = WFSingle.getInstance().getEndlessNodesObj(SearchDropPlanetNodeActivity.this);
                JSONArray array = obj.getJSONArray(planet_en);
                if (array != null && array.size() > 0) {
                    for (Object o : array) {
                        String b = (String) o;
                        nodeList.add(b);
                    }
                }
                nodeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void itemClicked(int pos) {
        node_btm_layout.setVisibility(View.GONE);
        node_name.setText(nodeList.get(pos));
        // node_en is the picked name with its first letter uppercased; it becomes a path segment
        // of the request URL.
        node_en = WFUtil.toUpperCaseFirstOne(nodeList.get(pos));
        node_name.setTextColor(getResources().getColor(R.color.colorThemeFore));
        loadData();
    }

    private void loadData() {
        // The URL has the form missionRewards/<planet>/<node>.json, built from the current
        // selection.
        final String url = "https://drops.warframestat.us/data/missionRewards/" + planet_en + "/" + node_en + ".json";

        loadShow();
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadHidden();
                loadFail();
            }

            @Override
            public void onResponse(String response, int id) {
                loadHidden();
                try {
                    if (planet_btm_layout.getVisibility() == View.GONE) {
                        planet_btm_layout.setVisibility(View.VISIBLE);
                    }
                    // The header pairs the English node name with the planet name shown on the
                    // tag.
                    String str = node_en + "(" + planet_zh + ")";
                    planet_btm_name.setText(str);
                    JSONObject object = JSONObject.parseObject(response);
                    // The mode is shown through the mission type table when it has an entry, and
                    // as the raw string otherwise.
                    if (object.getString("gameMode") != null) {
                        JSONObject missionObj = WFSingle.getInstance().getMissiontypeObj(SearchDropPlanetNodeActivity.this);
                        String s = missionObj.getString(object.getString("gameMode"));
                        if (s != null) {
                            planet_btm_type.setText(s);
                        } else {
                            planet_btm_type.setText(object.getString("gameMode"));
                        }
                    }
                    // Each key of rewards is a rotation name whose value is an array of rewards.
                    JSONObject jsonObject = object.getJSONObject("rewards");
                    Set<String> keys = jsonObject.keySet();
                    list.clear();
                    for (String k : keys) {
                        List<SearchDropPlanetNodeBean.Rewards> rewardsList = JSONArray.parseArray(jsonObject.getJSONArray(k).toJSONString(), SearchDropPlanetNodeBean.Rewards.class);
                        for (SearchDropPlanetNodeBean.Rewards bean : rewardsList) {
                            // key keeps the English item name before itemName is localized.
                            bean.setKey(bean.getItemName());
                            bean.setItemName(LanguageUtil.dropItemNameWithStr(bean.getItemName(), SearchDropPlanetNodeActivity.this));
                        }
                        SearchDropPlanetNodeBean bean = new SearchDropPlanetNodeBean();
                        bean.setList(rewardsList);
                        bean.setRotation(k);
                        // Every group also carries the node's top-level itemName, localized.
                        bean.setItemName(LanguageUtil.dropItemNameWithStr(object.getString("itemName"), SearchDropPlanetNodeActivity.this));
                        list.add(bean);
                    }
                    // Groups are ordered by rotation string ascending, for example "A" before "B"
                    // before "C", whatever order keySet gave.
                    Collections.sort(list, new Comparator<SearchDropPlanetNodeBean>() {
                        @Override
                        public int compare(SearchDropPlanetNodeBean o1, SearchDropPlanetNodeBean o2) {
                            if (o1.getRotation().compareTo(o2.getRotation()) > 0) {
                                return 1;
                            } else if (o1.getRotation().compareTo(o2.getRotation()) < 0) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                    adapter.notifyDataChanged();
                    // A response with no rotations shows the failure panel.
                    if (list.size() == 0) {
                        loadFail();
                    } else {
                        planet_info_layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Errors are only printed. Views already changed earlier in the try keep their
                    // new state.
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadFail() {
        planet_btm_layout.setVisibility(View.GONE);
        planet_info_layout.setVisibility(View.VISIBLE);
        desc.setText(getResources().getString(R.string.search_fail));
        // The text says that only endless or repeating multi-round nodes, such as survival,
        // defense, interception and spy, are listed.
        planet_info_tv.setText("只显示任务类型是无尽任务或多轮重复的节点，如生存、防御、拦截、间谍");
    }


    private void loadShow() {
        avi.show();
        planet_load_layout.setVisibility(View.VISIBLE);
    }

    private void loadHidden() {
        avi.hide();
        planet_load_layout.setVisibility(View.GONE);
    }
}
