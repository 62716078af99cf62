/*
 * Shows a list of reward entries that is fetched once when the screen opens. onCreate inflates the
 * layout, makes the back image close the screen and starts loadData. The loadData callback parses
 * the response and puts an SJAwardAdapter on listView.
 */
package dys.com.warframe.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TJAwardActivity extends BaseActivity {


    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tjaward);


        listView = findViewById(R.id.award_listView);
        ImageView backView = findViewById(R.id.tjaward_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        loadData();
    }


    private void loadData() {
        OkHttpUtils.get().url("https://drops.warframestat.us/data/sortieRewards.json").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json = JSONObject.parseObject(response);
                // A response without a sortieRewards array leaves the list empty instead of
                // failing.
                JSONArray jsonArray = json.getJSONArray("sortieRewards");
                if (jsonArray != null) {
                    // The array is turned back into text so fastjson can bind each element to
                    // AwardBean. The cast is needed because the adapter takes an ArrayList.
                    List<AwardBean> tjAwardList = JSONObject.parseArray(jsonArray.toJSONString(), AwardBean.class);
                    SJAwardAdapter adapter = new SJAwardAdapter(TJAwardActivity.this, (ArrayList<AwardBean>) tjAwardList);
                    listView.setAdapter(adapter);
                }

            }
        });
    }
}
