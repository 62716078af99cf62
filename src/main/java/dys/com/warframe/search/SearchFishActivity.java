/*
 * Shows a fishing guide screen for one of two regions, chosen by the "type" intent extra. It sets
 * a matching title, loads that region's fish data as JSON from WFSingle, converts it to
 * SearchDropFishBean objects and passes them to SearchFishAdapter in a vertical list. The activity
 * registers itself as the adapter's callback, so tapping a header map image opens
 * SearchFishImgScaleActivity, zooming from that image.
 */
package dys.com.warframe.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.SearchDropFishBean;
import dys.com.warframe.utils.WFSingle;

import java.util.List;

public class SearchFishActivity extends BaseActivity implements SearchFishAdapter.SearchFishAdapterInterface {
    private int type;//1夜灵平原，2奥布山谷
    private List<SearchDropFishBean> list;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fish);

        // Defaults to 1 when the caller puts no extra, so a bare intent shows the first region.
        type = getIntent().getIntExtra("type", 1);

        TextView title = (TextView) findViewById(R.id.fish_title);
        if(type==1){
            title.setText(getResources().getString(R.string.search_drop_fish_1));
        }else{
            title.setText(getResources().getString(R.string.search_drop_fish_2));
        }

        recyclerView = (RecyclerView) findViewById(R.id.search_fish_recycleView);

        // The first region's array is fetched in every case and replaced only when type is exactly
        // 2. The JSON is then serialized and parsed again to bind each element to
        // SearchDropFishBean fields.
        JSONArray jsonArray = WFSingle.getInstance().getPlainsofeidolonObj(this);
        if (type == 2) {
            jsonArray = WFSingle.getInstance().getOrbVallisObj(this);
        }
        list = JSONArray.parseArray(jsonArray.toJSONString(), SearchDropFishBean.class);
        SearchFishAdapter adapter = new SearchFishAdapter(this, list, type);
        // This must be set before the header can be tapped, because the adapter's click listeners
        // call the callback without a null check.
        adapter.setSearchFishAdapterInterface(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        ImageView back = (ImageView) findViewById(R.id.fish_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void headClicked(View v, String name) {
        SearchFishImgScaleActivity.startActivity(this, v, name);
    }
}
