/*
 * Shows archwings in a swipeable card pager, filling it from a local cache and from a remote
 * export JSON. loadData clears the list and shows any non-empty cached entries. It then requests
 * the export and keeps only entries whose name contains the archwing tag. It strips that tag and,
 * in Chinese mode, replaces each description with a localized one. A parsed response is written to
 * the cache but shown only when nothing was cached, so otherwise it appears on a later open.
 * loadView binds the shared list to the pager through DBArchwingsCardHandler.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.crazysunj.cardslideview.CardViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBArchwingsBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DBArchwingsActivity extends BaseActivity {

    private ListDataSaveUtil listDataSaveUtil;
    private List<DBArchwingsBean> list = new ArrayList<>();
    private CardViewPager cardViewPager;
    private ImageView archwings_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbarchwings);

        archwings_center = findViewById(R.id.archwings_center);
        // The same key string is used in this constructor and in every cache get and set below.
        // They must match for saved data to be read back.
        listDataSaveUtil = new ListDataSaveUtil(this, "kcache_archwings");

        cardViewPager = findViewById(R.id.archwings_cardView);
        cardViewPager.setCardTransformer(180, 0.15f);
        cardViewPager.setCardPadding(30);
        cardViewPager.setCardMargin(20);

        Button wiki = findViewById(R.id.archwings_wiki);
        wiki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = WFUtil.wikiWithName("Archwing");
                Intent intent = new Intent(DBArchwingsActivity.this, CommonWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        ImageView back = findViewById(R.id.archwings_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        list.clear();
        // Reads the cache up to three times. Only a non-null, non-empty cached list is shown at
        // once, before the request returns.
        if (listDataSaveUtil.getArchwingsList("kcache_archwings") != null && listDataSaveUtil.getArchwingsList("kcache_archwings").size() > 0) {
            list.addAll(listDataSaveUtil.getArchwingsList("kcache_archwings"));
            loadView();
        }
        String url = "http://content.warframe.com/MobileExport/Manifest/ExportWarframes.json";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                // A failure to parse, for example a missing ExportWarframes array, is only
                // printed. Any cached list already on screen stays.
                try {
                    JSONObject object = JSONObject.parseObject(s);
                    List<DBArchwingsBean> temp1 = JSONArray.parseArray(object.getJSONArray("ExportWarframes").toJSONString(), DBArchwingsBean.class);
                    List<DBArchwingsBean> temp2 = new ArrayList<>();
                    for (DBArchwingsBean d : temp1) {
                        // Keeps an entry only when its name contains "ARCHWING". For example,
                        // "<ARCHWING> Foo" is kept and then becomes "Foo" below.
                        if (d.getName().contains("ARCHWING")) {
                            temp2.add(d);
                        }
                    }
                    for (DBArchwingsBean t : temp2) {
                        // Removes the exact prefix text including its trailing space. A name
                        // holding ARCHWING in another form keeps it.
                        t.setName(t.getName().replace("<ARCHWING> ", ""));
                        if(WFUtil.isZh()){
                            t.setDescription(LanguageUtil.archwingZhDescWithName(t.getName(), DBArchwingsActivity.this));
                        }
                    }
                    listDataSaveUtil.setDataList("kcache_archwings", temp2);
                    // Network data is shown only when the cache showed nothing, so a screen
                    // already filled from the cache is not rebound.
                    if (list.size() == 0) {
                        list.addAll(temp2);
                        loadView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadView() {
        // The center image is visible only when the list is empty. The pager is bound either way.
        if (list.size() == 0) {
            archwings_center.setVisibility(View.VISIBLE);
        } else {
            archwings_center.setVisibility(View.GONE);
        }
        cardViewPager.bind(getSupportFragmentManager(), new DBArchwingsCardHandler(), list);

    }
}
