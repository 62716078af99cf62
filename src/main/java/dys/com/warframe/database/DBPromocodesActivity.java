/*
 * Shows a two-column grid of promo codes fetched as JSON from a wiki page, and opens a tapped
 * code's redemption page in the in-app web screen. onCreate wires the back button and grid
 * spacing, then calls loadData, which returns at once. Its response callback reveals the header,
 * shows the update time, fills allList and only then installs the adapter and layout manager.
 * itemClicked indexes the same allList by position, so the adapter and the click handler read one
 * shared list.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBPromocodeBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.common.GridSpacingItemDecoration;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DBPromocodesActivity extends BaseActivity implements DBPromocodeAdapter.PromocodeInterface {

    private RecyclerView recyclerView;
    private LinearLayout promocode_head;
    private TextView timeTv;
    /**
     * Handed by reference to the adapter and indexed in itemClicked; it is only appended to, in
     * the response callback.
     */
    private List<DBPromocodeBean> allList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbpromocodes);
        timeTv = findViewById(R.id.promocode_head_title);
        promocode_head = findViewById(R.id.promocode_head);
        ImageView promo_back = findViewById(R.id.promo_back);
        promo_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBPromocodesActivity.this.finish();
            }
        });
        recyclerView = findViewById(R.id.promo_rcy);
        // Added before any adapter exists; the span of 2 must match the GridLayoutManager span set
        // after the data arrives, and 15dp is converted to pixels for the gap.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, WFUtil.dip2px(this,15), true);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);
        loadData();
    }

    /**
     * Issues an asynchronous GET; the grid is filled later on the callback, not when this method
     * returns.
     */
    private void loadData() {
        String url = "https://warframe.huijiwiki.com/index.php?title=Data:Promocode.json&action=raw";
        OkHttpUtils
                .get()
                .url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The header is made visible before parsing, and any exception from the steps
                    // below lands in the catch.
                    promocode_head.setVisibility(View.VISIBLE);
                    JSONObject res = JSONObject.parseObject(response);
                    timeTv.setText("更新于："+res.getString("lastUpdate"));
                    // The payload must be an object with a string "lastUpdate" and an array
                    // "codes"; the array is re-serialised and parsed into typed beans.
                    List<DBPromocodeBean> list = JSONArray.parseArray(res.getJSONArray("codes").toJSONString(),DBPromocodeBean.class);
                    allList.addAll(list);
                    // The adapter and layout manager are created only here, so the RecyclerView
                    // has neither until a response has been parsed.
                    DBPromocodeAdapter adapter = new DBPromocodeAdapter(DBPromocodesActivity.this, allList);
                    adapter.setPromocodeInterface(DBPromocodesActivity.this);
                    recyclerView.setAdapter(adapter);
                    GridLayoutManager manager = new GridLayoutManager(DBPromocodesActivity.this, 2);
                    recyclerView.setLayoutManager(manager);

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void itemClicked(int position) {
        // The adapter position maps straight onto allList because the adapter was built from that
        // list.
        DBPromocodeBean bean = allList.get(position);
        String promocodeUrl = "https://www.warframe.com/zh-hans/promocode?code="+bean.getCode();
        // A Chinese locale keeps the localised page path; any other locale uses the default path,
        // and both append the raw code.
        if (!WFUtil.isZh()){
            promocodeUrl = "https://www.warframe.com/promocode?code="+bean.getCode();
        }
        Intent intent = new Intent(DBPromocodesActivity.this, CommonWebActivity.class);
        // The target screen receives the page address under the "url" extra key.
        intent.putExtra("url",promocodeUrl);
        startActivity(intent);

    }
}
