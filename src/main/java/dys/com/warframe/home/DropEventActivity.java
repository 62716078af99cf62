/*
 * Shows the drop table of one transient reward event in a list, choosing the event by an int
 * "type" extra on the launching Intent. onCreate wires the RecyclerView to an adapter that shares
 * the datas list, then loadData sets the title and fetches the public transient rewards JSON. In
 * the callback the matching event's rewards are translated, appended to datas and announced to the
 * adapter.
 */
package dys.com.warframe.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DropEventBean;
import dys.com.warframe.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DropEventActivity extends BaseActivity {
    /**
     * Shared by reference with the adapter, so it is filled in place rather than replaced.
     */
    private List<DropEventBean.RewardsBean> datas = new ArrayList<>();
    private RecyclerView recyclerView;
    private DropEventAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_event);
        recyclerView = (RecyclerView) findViewById(R.id.drop_event_rcy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DropEventAdapter(this, datas);
        recyclerView.setAdapter(adapter);
        ImageView backImg = (ImageView) findViewById(R.id.drop_event_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    private void loadData(){
        // Defaults to 1 when the extra is absent; it indexes both name arrays, so it must be 0 to
        // 3.
        final int type = getIntent().getIntExtra("type", 1);

        // Display titles in the same order as the English objective names in onResponse, so one
        // index selects both; with the default type 1 the second entry of each is used.
        String[] typeStr = new String[]{"噩梦模式", "巨人战舰", "利刃豺狼", "被遗弃的船只"};
        TextView titleTv = (TextView) findViewById(R.id.drop_event_title);
        titleTv.setText(typeStr[type]);

        String url = "https://drops.warframestat.us/data/transientRewards.json";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String[] enNames = new String[]{"Nightmare Mode Rewards", "Fomorian Sabotage", "Razorback", "Derelict Vault"};
                        String enName = enNames[type];
                        JSONObject json = JSONObject.parseObject(response);
                        JSONArray array = json.getJSONArray("transientRewards");
                        List<DropEventBean> dropEventBeans = JSONArray.parseArray(array.toJSONString(), DropEventBean.class);
                        // Only the first event whose objectiveName equals the English name is
                        // used, and the break ends the search; if none matches, datas stays empty.
                        for(DropEventBean bean1 : dropEventBeans){
                            if(bean1.getObjectiveName().equals(enName)){
                                List<DropEventBean.RewardsBean> rewards = bean1.getRewards();
                                for(DropEventBean.RewardsBean bean2 : rewards){
                                    String itemName = LanguageUtil.dropItemNameWithStr(bean2.getItemName(), DropEventActivity.this);
                                    bean2.setItemName(itemName);
                                    // The key ends up as the translated name, because the name was
                                    // overwritten on the line above.
                                    bean2.setKey(bean2.getItemName());
                                    datas.add(bean2);
                                }
                                break;
                            }
                        }
                        // Runs whether or not a match was found; on a network error onError does
                        // nothing, so the list stays empty.
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
}
