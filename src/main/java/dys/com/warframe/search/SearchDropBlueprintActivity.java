/*
 * Searches a downloaded list of blueprint drop locations for items whose name matches the typed
 * text, and shows each match as a group with a sticky header above its enemy rows. A tap on the
 * search icon or the keyboard's search action calls searchWithDesc. It fetches the JSON and
 * filters it into datas, which is the same list the adapter holds. When nothing matches, it falls
 * back to a local list from WFSingle. It then shows either the result list or the info scroll
 * view. loadShow and loadHidden show and hide the loading indicator around the request.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DropBlueprintBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchDropBlueprintActivity extends BaseActivity {

    private EditText editText;
    private ImageView searchImg;
    private TextView descTv, infoTv;
    private ScrollView scrollView;
    private android.support.v7.widget.RecyclerView recyclerView;
    private SearchDropBlueprintAdapter adapter;
    /**
     * The adapter gets this same instance in configView, so results are cleared and refilled in
     * place. Assigning a new list here would leave the adapter bound to the old one.
     */
    private List<DropBlueprintBean> datas = new ArrayList<>();

    private LinearLayout load_layout, drop_blueprint_list_layout;
    private AVLoadingIndicatorView load_avi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_drop_blueprint);
        configView();
    }

    private void configView() {
        ImageView backImage = (ImageView) findViewById(R.id.drop_blueprint_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        load_layout = (LinearLayout) findViewById(R.id.drop_blueprint_load_layout);
        load_avi = (AVLoadingIndicatorView) findViewById(R.id.drop_blueprint_load_avi);

        editText = (EditText) findViewById(R.id.drop_bulueprint_edit);
        searchImg = (ImageView) findViewById(R.id.drop_blueprint_search);
        descTv = (TextView) findViewById(R.id.drop_blueprint_descTv);
        infoTv = (TextView) findViewById(R.id.blueprint_info_tv);
        scrollView = (ScrollView) findViewById(R.id.drop_blueprint_scrollView);
        drop_blueprint_list_layout = (LinearLayout) findViewById(R.id.drop_blueprint_list_layout);

        recyclerView = (android.support.v7.widget.RecyclerView) findViewById(R.id.drop_blueprint_rcy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchDropBlueprintAdapter(this, datas);
        recyclerView.setAdapter(adapter);

        StickyHeaderLayout stickyHeaderLayout = (StickyHeaderLayout) findViewById(R.id.blueprint_stick);
        stickyHeaderLayout.setSticky(true);

        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a prompt instead of searching. Text made only of spaces is not
                // equal to "" and is searched.
                if (editText.getText().toString().equals("")) {
                    descTv.setText(getResources().getString(R.string.search_alert));
                } else {
                    WFUtil.hideKeyboard(SearchDropBlueprintActivity.this);
                    searchWithDesc(editText.getText().toString());
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText().toString().equals("")) {
                        descTv.setText(getResources().getString(R.string.search_alert));
                    } else {
                        WFUtil.hideKeyboard(SearchDropBlueprintActivity.this);
                        searchWithDesc(v.getText().toString());
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });
    }

    /**
     * The request is asynchronous and desc is captured by the callback, so the filter uses the
     * text as it was at the time of the tap.
     */
    private void searchWithDesc(String desc) {
        descTv.setText(getString(R.string.search_desc1));
        loadShow();
        OkHttpUtils.get()
                .url("https://drops.warframestat.us/data/blueprintLocations.json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Object object = JSONObject.parseObject(response);
                        JSONObject json = (JSONObject) object;
                        // The response must be an object holding a blueprintLocations array. The
                        // array is serialised back to a string and parsed again into
                        // DropBlueprintBean objects.
                        JSONArray modsJson = json.getJSONArray("blueprintLocations");
                        String string = modsJson.toJSONString();
                        List<DropBlueprintBean> list = JSONArray.parseArray(string, DropBlueprintBean.class);
                        // The query and each item name go through the same
                        // WFUtil.toUpperCaseFirstOne transform, so both sides of every comparison
                        // are in the same form.
                        String targetDesc = WFUtil.toUpperCaseFirstOne(desc);
                        // datas is cleared only once a response arrives, so a failed request
                        // leaves the previous results in the list.
                        datas.clear();
                        for (DropBlueprintBean bean : list) {
                            String itemName = WFUtil.toUpperCaseFirstOne(bean.getItemName());
                            // A bean matches if its name contains the query, if the query contains
                            // its name, or if the name mapped by LanguageUtil.dropItemNameWithStr
                            // contains the query. For example, query "Abc Part" matches item "Abc"
                            // through the second test.
                            if (itemName.contains(targetDesc) ||
                                    targetDesc.contains(itemName) ||
                                    LanguageUtil.dropItemNameWithStr(itemName, SearchDropBlueprintActivity.this).contains(targetDesc)
                                    ) {
                                datas.add(bean);
                            }
                        }
                        // The local list is searched only when the remote list gave no match. It
                        // appends to the same datas.
                        if (datas.size() == 0) {
                            searchInPlistWithDesc(targetDesc);
                        }
                        // This is checked again because searchInPlistWithDesc may have added
                        // matches.
                        if (datas.size() == 0) {
                            loadFail();
                        } else {
                            loadHidden();
                            drop_blueprint_list_layout.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                        }
                        // This runs for both outcomes, so the adapter redraws from the cleared or
                        // refilled datas.
                        adapter.notifyDataChanged();
                    }
                });
    }

    /**
     * Shared by request errors and empty results. It hides the loader and the list, then shows the
     * failure text and a fixed hint in the scroll view.
     */
    private void loadFail() {
        loadHidden();
        descTv.setText(getResources().getString(R.string.search_fail));
        drop_blueprint_list_layout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        String str = "请确保该物品是普通的蓝图，并且可以在敌人身上掉落";
        infoTv.setText(str);
    }

    /**
     * desc arrives already transformed, so it is compared as is. Beans are appended without
     * clearing, so the caller must clear datas first.
     */
    private void searchInPlistWithDesc(String desc) {
        WFSingle wfSingle = WFSingle.getInstance();
        // The list is read from WFSingle on each fallback search and parsed into the same bean
        // type as the remote data.
        JSONArray jsonArray = wfSingle.getBlueprintDropObj(this);
        String str = jsonArray.toJSONString();
        List<DropBlueprintBean> blueprintBeans = JSONArray.parseArray(str, DropBlueprintBean.class);
        for (DropBlueprintBean bean : blueprintBeans) {
            String itemName = WFUtil.toUpperCaseFirstOne(bean.getItemName());
            if (itemName.contains(desc) ||
                    desc.contains(itemName) ||
                    LanguageUtil.dropItemNameWithStr(itemName, this).contains(desc)
                    ) {
                datas.add(bean);
            }
        }
    }

    private void loadShow() {
        load_layout.setVisibility(View.VISIBLE);
        load_avi.show();
    }

    private void loadHidden() {
        load_layout.setVisibility(View.GONE);
        load_avi.hide();
    }

}
