/*
 * Looks up one relic's reward table. The user picks a tier from an action sheet and types a name;
 * the search button or the keyboard's search action then builds a JSON path from both and fetches
 * it. A successful response refills `list`, which SearchDropRelicAdapter reads directly, with one
 * group per refinement level present, and flags the relic if the cached vaulted data lists it.
 * loadShow and loadHidden wrap each request, and loadFail swaps the results for the info text.
 * Tapping the drop row opens SearchDropActivity with the relic's name.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import dys.com.warframe.bean.DropRelicBean;
import dys.com.warframe.common.ActionSheetDialog;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 搜索掉落 遗物
 */
public class SearchDropRelicActivity extends BaseActivity {

    /**
     * Spinner container, shown by loadShow and hidden by loadHidden around each request.
     */
    private LinearLayout relic_load_layout;
    private AVLoadingIndicatorView relic_load_avi;

    private StickyHeaderLayout stickyHeaderLayout;
    private LinearLayout tier_layout;
    private TextView tier_tv;
    /**
     * Rebuilt on every tap of the tier row; the sheet and cancel callbacks dismiss the dialog
     * through this field.
     */
    private ActionSheetDialog actionSheetDialog;

    private EditText name_edit;

    private TextView descTv;
    private LinearLayout relic_info;

    /**
     * Holds the relic title and reward list; it is toggled opposite relic_info, which holds
     * descTv's status text.
     */
    private LinearLayout relic_data_layout;
    private TextView relic_type;
    private TextView relic_put;
    private RelativeLayout relic_drop;

    private RecyclerView recyclerView;
    private SearchDropRelicAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is always cleared and refilled in place, never
     * reassigned.
     */
    private List<DropRelicBean> list = new ArrayList<>();//适配器的数据源

    /**
     * Incremented once per loadData. Each success callback compares the value it captured, so only
     * the newest request's response touches the screen.
     */
    private int requestSeq;//当前请求序号

    private ImageView search_img;

    /**
     * Display name of the last successfully loaded relic ("tier name" after
     * LanguageUtil.relicTierName). It is null until the first success and is sent as the dropText
     * extra.
     */
    private String relic;//遗物

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_drop_relic);
        loadView();
    }

    private void loadView() {
        ImageView backImg = (ImageView) findViewById(R.id.relic_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        relic_load_layout = (LinearLayout) findViewById(R.id.relic_load_layout);
        relic_load_avi = (AVLoadingIndicatorView) findViewById(R.id.relic_load_avi);

        stickyHeaderLayout = (StickyHeaderLayout) findViewById(R.id.relic_stick);
        // Keeps each group's refinement header pinned at the top while its rewards scroll.
        stickyHeaderLayout.setSticky(true);

        tier_layout = (LinearLayout) findViewById(R.id.relic_tier_layout);
        tier_tv = (TextView) findViewById(R.id.relic_tier_title);
        //layout 点击监听
        tier_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the four sheets writes its own label into tier_tv. loadData later maps
                // that label back to a tier code by looking for a single character in it.
                actionSheetDialog = new ActionSheetDialog.DialogBuilder(SearchDropRelicActivity.this)
                        .addSheet("古纪", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tier_tv.setText("古纪");
                                actionSheetDialog.dismiss();
                            }
                        })
                        .addSheet("前纪", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tier_tv.setText("前纪");
                                actionSheetDialog.dismiss();
                            }
                        })
                        .addSheet("中纪", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tier_tv.setText("中纪");
                                actionSheetDialog.dismiss();
                            }
                        })
                        .addSheet("后纪", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tier_tv.setText("后纪");
                                actionSheetDialog.dismiss();
                            }
                        })
                        .addCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                actionSheetDialog.dismiss();
                            }
                        }).setTitle("请选择").setCancelTextColor(getResources().getColor(R.color.colorThemeFore)).create();

            }
        });

        name_edit = (EditText) findViewById(R.id.relic_name);

        descTv = (TextView) findViewById(R.id.drop_relic_descTv);

        relic_type = (TextView) findViewById(R.id.relic_type);
        relic_put = (TextView) findViewById(R.id.relic_put);

        relic_drop = (RelativeLayout) findViewById(R.id.relic_drop);

        recyclerView = (RecyclerView) findViewById(R.id.relic_rcy);
        //设置Adapter
        adapter = new SearchDropRelicAdapter(this, list);
        // The adapter receives the same list instance that loadData fills.
        recyclerView.setAdapter(adapter);
        //设置LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        relic_info = (LinearLayout) findViewById(R.id.relic_info);
        relic_data_layout = (LinearLayout) findViewById(R.id.relic_data_layout);

        search_img = (ImageView) findViewById(R.id.relic_search);
        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No sheet option writes 层级, so while the label still reads 层级 no tier has been
                // picked and the search is refused.
                if (tier_tv.getText().toString().equals("层级")) {
                    descTv.setText("请选择层级");
                } else if (name_edit.getText().toString().equals("")) {
                    descTv.setText("遗物名至少有2个字符");
                } else {
                    WFUtil.hideKeyboard(SearchDropRelicActivity.this);
                    loadData();
                }
            }
        });

        // Repeats the search button's checks, but only for the keyboard's search action.
        name_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                    if (tier_tv.getText().toString().equals("层级")) {
                        descTv.setText("请选择层级");
                    } else if (name_edit.getText().toString().equals("")) {
                        descTv.setText("遗物名至少有2个字符");
                    } else {
                        WFUtil.hideKeyboard(SearchDropRelicActivity.this);
                        loadData();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        relic_drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchDropRelicActivity.this, SearchDropActivity.class);
                // Uses the translated name from the last successful load, not the current text in
                // name_edit.
                intent.putExtra("dropText", relic);//传递需要查看掉落星球的遗物名
                startActivity(intent);
            }
        });
    }

    //下载 layout数据
    private void loadData() {
        // Base path of the relic JSON endpoint; the tier and name are appended as path segments.
        String way = "https://drops.warframestat.us/data/relics/";
        String tier = "";

        String tier_str = tier_tv.getText().toString();
        // The label is matched by character in this order: 古 gives Lith, 前 gives Meso, 中 gives
        // Neo, and anything else gives Axi. For example, 后纪 contains none of the first three and
        // becomes Axi.
        if (tier_str.contains("古")) {
            tier = "Lith";
        } else if (tier_str.contains("前")) {
            tier = "Meso";
        } else if (tier_str.contains("中")) {
            tier = "Neo";
        } else {
            tier = "Axi";
        }

        String name = name_edit.getText().toString();
        // The name passes through WFUtil.toUpperCaseFirstOne. For tier 中纪 and name n, the URL is
        // base + "Neo/" + result + ".json".
        name = WFUtil.toUpperCaseFirstOne(name);
        String url = way + tier + "/" + name + ".json";

        //清空数据，显示加载
        list.clear();
        loadShow();
        // The pre-increment gives every request a distinct number; the final local lets the
        // anonymous callback compare it with requestSeq later.
        final int seq = ++requestSeq;

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the spinner goes away, the failure text appears, and the
                        // cleared list is pushed to the adapter so old rows disappear.
                        loadHidden();
                        loadFail();
                        adapter.notifyDataChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A newer request has started since this one, so its response is dropped
                        // and the screen keeps waiting for the newest one.
                        if (seq != requestSeq) {
                            return;
                        }
                        loadHidden();
                        // Shown before parsing; loadFail hides it again if parsing throws or no
                        // reward groups are found.
                        relic_data_layout.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObj = JSONObject.parseObject(response);
                            // Built from the raw tier and name fields, e.g. tier "Neo" and name
                            // "N1" give "Neo N1" before translation.
                            relic = jsonObj.getString("tier") + " " + jsonObj.getString("name");
                            relic = LanguageUtil.relicTierName(relic);
                            relic_type.setText(relic + " 遗物");

                            // Hidden by default; it becomes visible only when the loop below finds
                            // an exact match.
                            relic_put.setVisibility(View.GONE);

                            // VaultedRelics is keyed by tier. Each entry is compared with the raw,
                            // untranslated "tier name" string, not with the translated relic
                            // field.
                            JSONObject primejson = WFSingle.getInstance().getPrimevaultObj(SearchDropRelicActivity.this);
                            JSONObject vaultedJson = primejson.getJSONObject("VaultedRelics");
                            JSONArray vaultedarray = vaultedJson.getJSONArray(jsonObj.getString("tier"));
                            for (String viualtrelic : vaultedarray.toJavaList(String.class)) {
                                if (viualtrelic.equals(jsonObj.getString("tier") + " " + jsonObj.getString("name"))) {
                                    relic_put.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }


                            // The four refinement keys are checked in a fixed order, which becomes
                            // the group order. Missing keys are skipped, and each group title
                            // keeps the English key for the adapter to translate.
                            JSONObject rewardJson = jsonObj.getJSONObject("rewards");
                            if (rewardJson.getJSONArray("Intact") != null) {
                                DropRelicBean delRelicBean = new DropRelicBean();
                                delRelicBean.setTitle("Intact");
                                // The array is written back to JSON text and parsed into typed
                                // RelicItemBean rows.
                                delRelicBean.setList(JSONArray.parseArray(rewardJson.getJSONArray("Intact").toJSONString(), DropRelicBean.RelicItemBean.class));
                                list.add(delRelicBean);
                            }

                            if (rewardJson.getJSONArray("Exceptional") != null) {
                                DropRelicBean delRelicBean = new DropRelicBean();
                                delRelicBean.setTitle("Exceptional");
                                delRelicBean.setList(JSONArray.parseArray(rewardJson.getJSONArray("Exceptional").toJSONString(), DropRelicBean.RelicItemBean.class));
                                list.add(delRelicBean);
                            }

                            if (rewardJson.getJSONArray("Flawless") != null) {
                                DropRelicBean delRelicBean = new DropRelicBean();
                                delRelicBean.setTitle("Flawless");
                                delRelicBean.setList(JSONArray.parseArray(rewardJson.getJSONArray("Flawless").toJSONString(), DropRelicBean.RelicItemBean.class));
                                list.add(delRelicBean);
                            }

                            if (rewardJson.getJSONArray("Radiant") != null) {
                                DropRelicBean delRelicBean = new DropRelicBean();
                                delRelicBean.setTitle("Radiant");
                                delRelicBean.setList(JSONArray.parseArray(rewardJson.getJSONArray("Radiant").toJSONString(), DropRelicBean.RelicItemBean.class));
                                list.add(delRelicBean);
                            }

                            //设置俩个Layout
                            if (list.size() == 0) {//没有数据
                                loadFail();
                            } else {//有数据
                                relic_data_layout.setVisibility(View.VISIBLE);
                                relic_info.setVisibility(View.GONE);
                                descTv.setText(getResources().getString(R.string.search_desc6));
                            }
                            // The refilled list is pushed to the adapter only after every group
                            // has been added.
                            adapter.notifyDataChanged();
                        } catch (Exception e) {
                            // Any exception from parsing or a missing key, including an absent
                            // vaulted tier array, ends in the failure state.
                            loadFail();
                        }
                    }
                });
    }

    //显示 加载失败
    private void loadFail() {
        // Hides the results and shows the info block, with descTv set to the failure text.
        relic_data_layout.setVisibility(View.GONE);
        relic_info.setVisibility(View.VISIBLE);
        descTv.setText(getResources().getString(R.string.search_fail));
    }

    //显示 加载
    private void loadShow() {
        relic_load_layout.setVisibility(View.VISIBLE);
        relic_load_avi.show();
    }

    //隐藏 加载
    private void loadHidden() {
        relic_load_layout.setVisibility(View.GONE);
        relic_load_avi.hide();
    }
}
