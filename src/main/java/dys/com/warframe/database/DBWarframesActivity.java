/*
 * Shows all warframes in a three-column grid split into three sections: standard, Prime and Umbra.
 * loadData fills allList first from a local cache, then asks the warframestat.us API and stores
 * its response back into the cache. sortList groups and orders allList into sortList, which the
 * adapter holds by reference, then refreshes the adapter. A loading overlay stays up until
 * sortList runs or the request fails. Tapping an entry passes the bean to
 * DBWarframeDetailActivity.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBWarframesBean;
import dys.com.warframe.common.SectionedSpanSizeLookup;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class DBWarframesActivity extends BaseActivity implements DBWarframesAdapter.DBWarframeInterface {

    private RecyclerView recyclerView;
    private ListDataSaveUtil listDataSaveUtil;
    private List<DBWarframesBean> allList = new ArrayList<>();
    /**
     * This same list instance goes to DBWarframesAdapter, so filling it here changes what the
     * adapter shows once it is notified.
     */
    private List<List<DBWarframesBean>> sortList = new ArrayList<>();
    private DBWarframesAdapter adapter;
    private AVLoadingIndicatorView avi;
    private LinearLayout load_layout;
    private ImageView wf_centerImag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbwarframes);

        recyclerView = findViewById(R.id.db_wfs_rcy);
        wf_centerImag = findViewById(R.id.wf_centerImag);
        listDataSaveUtil = new ListDataSaveUtil(this, "kcache_warframes");
        adapter = new DBWarframesAdapter(sortList, this);
        adapter.setWarframeInterface(this);
        recyclerView.setAdapter(adapter);
        // The span lookup receives both the adapter and this layout manager, because section sizes
        // depend on the adapter's isHeader.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        linearLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, linearLayoutManager));
        recyclerView.setLayoutManager(linearLayoutManager);

        load_layout = findViewById(R.id.wf_layout);
        avi = findViewById(R.id.wf_avi);
        loadData();
        ImageView imageView = findViewById(R.id.wf_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        loadShow();
        // When cached data exists it is shown straight away, and that call to sortList also hides
        // the loading overlay.
        if (listDataSaveUtil.getwfsList("kcache_warframes").size() > 0) {
            allList.addAll(listDataSaveUtil.getwfsList("kcache_warframes"));
            sortList();
        }
        // The request runs even when the cache was used, so the cache stays current.
        OkHttpUtils.get().url("https://api.warframestat.us/warframes").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the overlay and the centre image are hidden, and whatever was
                // loaded from the cache stays on screen.
                wf_centerImag.setVisibility(View.GONE);
                loadHidden();
            }

            @Override
            public void onResponse(String response, int id) {
                List<DBWarframesBean> netList = JSON.parseObject(response,
                        new TypeReference<ArrayList<DBWarframesBean>>() {});
                // A successful response always overwrites the cache.
                listDataSaveUtil.setDataList("kcache_warframes", netList);
                // The fresh list is displayed only when nothing came from the cache. Otherwise the
                // new data appears on a later visit, read back from the cache.
                if (allList.size() == 0) {
                    allList.addAll(netList);
                    sortList();
                }

            }
        });
    }

    private void sortList() {
        loadHidden();
        List<DBWarframesBean> warframes = new ArrayList<>();
        List<DBWarframesBean> Prime = new ArrayList<>();
        List<DBWarframesBean> Umbra = new ArrayList<>();
        for (DBWarframesBean item : allList) {
            String name = item.getName();
            // Names are classified after WFUtil.toUpperCaseFirstOne, but they are sorted below by
            // the raw name. The Prime test runs first, so a name containing both "Prime" and
            // "Umbra" goes to Prime.
            String s = WFUtil.toUpperCaseFirstOne(name);
            if (s.contains("Prime")) {
                Prime.add(item);
            } else if (s.contains("Umbra")) {
                Umbra.add(item);
            } else {
                warframes.add(item);
            }
        }
        // The comparator returns the sign of String.compareTo, which gives case-sensitive natural
        // order. The Prime and Umbra sorts use the same rule.
        Collections.sort(warframes, new Comparator<DBWarframesBean>() {
            @Override
            public int compare(DBWarframesBean dbWarframesBean, DBWarframesBean t1) {
                if (dbWarframesBean.getName().compareTo(t1.getName()) > 0) {
                    return 1;
                } else if (dbWarframesBean.getName().compareTo(t1.getName()) < 0) {
                    return -1;
                }
                return 0;
            }
        });

        Collections.sort(Prime, new Comparator<DBWarframesBean>() {
            @Override
            public int compare(DBWarframesBean dbWarframesBean, DBWarframesBean t1) {
                if (dbWarframesBean.getName().compareTo(t1.getName()) > 0) {
                    return 1;
                } else if (dbWarframesBean.getName().compareTo(t1.getName()) < 0) {
                    return -1;
                }
                return 0;
            }
        });

        Collections.sort(Umbra, new Comparator<DBWarframesBean>() {
            @Override
            public int compare(DBWarframesBean dbWarframesBean, DBWarframesBean t1) {
                if (dbWarframesBean.getName().compareTo(t1.getName()) > 0) {
                    return 1;
                } else if (dbWarframesBean.getName().compareTo(t1.getName()) < 0) {
                    return -1;
                }
                return 0;
            }
        });
        // The order here must match the adapter's section indices: 0 standard, 1 Prime, 2 Umbra.
        sortList.add(warframes);
        sortList.add(Prime);
        sortList.add(Umbra);
        if (sortList.size() != 0) {
            wf_centerImag.setVisibility(View.GONE);
        } else {
            wf_centerImag.setVisibility(View.VISIBLE);
        }
        // The adapter recounts headers and positions from sortList during this refresh.
        adapter.notifyDataSetChanged();
    }
    @Override
    public void itemClicked(DBWarframesBean dbWarframesBean) {
        Intent intent = new Intent(DBWarframesActivity.this, DBWarframeDetailActivity.class);
        Bundle bundle = new Bundle();
        // The whole bean is passed as a Serializable extra under the key "bean".
        bundle.putSerializable("bean", dbWarframesBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void loadShow() {
        load_layout.setVisibility(View.VISIBLE);
        avi.show();
    }
    private void loadHidden() {
        avi.hide();
        load_layout.setVisibility(View.GONE);
    }
}
