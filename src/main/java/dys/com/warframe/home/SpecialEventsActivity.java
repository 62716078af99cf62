/*
 * Lists current in-game events for the chosen platform in a RecyclerView, with an empty-state
 * image shown when there is nothing to display or a request fails. loadData fetches the events
 * array and shows it at once through dealWithData. It then fetches persistent enemies and, if any
 * exist, wraps them as one extra entry and runs dealWithData again on the combined list.
 * dealWithData rebuilds datas so ordinary events come first and known recurring events follow in a
 * fixed order. A data-update broadcast reloads, and the adapter's callback opens DropEventActivity
 * for a chosen type.
 */
package dys.com.warframe.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SpecialEventsActivity extends BaseActivity implements SpecialEventsAdapter.SpecialEventInterface {

    private SpecialEventsAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Changed in place and never reassigned; it is the list given to the adapter when the screen
     * is created.
     */
    private List<JSONObject> datas=new ArrayList<>();
    private ImageView special_event_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_events);
        recyclerView=(RecyclerView)findViewById(R.id.special_event_rcy);
        adapter=new SpecialEventsAdapter(datas,this);
        // The activity itself receives the adapter's drop requests through showDropWithType.
        adapter.setSpecialEventInterface(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        special_event_img=(ImageView)findViewById(R.id.special_event_img);

        loadData();
        ImageView back=(ImageView)findViewById(R.id.special_event_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //注册接收器，用于接受更新广播
        IntentFilter updateFilter=new IntentFilter();
        updateFilter.addAction("kupdate_data");
        registerReceiver(updateReceiver,updateFilter);


        Button button=(Button)findViewById(R.id.special_events_speak);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommomSingleBtnDialog dialog=new CommomSingleBtnDialog(SpecialEventsActivity.this, R.style.dialog, getResources().getString(R.string.special_event_explain), new CommomSingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    private void loadData() {
        // The platform is read once per load and reused for the second request. The default path
        // is "pc", while "ps4", "xbox" and "ns" select "ps4", "xb1" and "swi".
        final String platform= WFUtil.getPlatform(SpecialEventsActivity.this);
        String url="https://api.warframestat.us/pc/events";
        if(platform.equals("ps4")){
            url="https://api.warframestat.us/ps4/events";
        }else if(platform.equals("xbox")){
            url="https://api.warframestat.us/xb1/events";
        }else if(platform.equals("ns")){
            url="https://api.warframestat.us/swi/events";
        }

        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the empty-state image is shown and datas is left untouched.
                special_event_img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                if(response==null){
                    return;
                }
                try{
                    JSONArray jsonArray=JSONArray.parseArray(response);
                    final List<JSONObject> list=new ArrayList<>();
                    // Every array element must be a JSON object; anything else throws, and the
                    // outer catch drops the whole response without updating the list.
                    for(Object temp:jsonArray){
                        list.add((JSONObject) temp);
                    }
                    // Events are shown before the enemy request completes, so the screen is not
                    // blank while that request runs.
                    dealWithData(list);

                    String url1="https://api.warframestat.us/pc/persistentEnemies";
                    if(platform.equals("ps4")){
                        url1="https://api.warframestat.us/ps4/persistentEnemies";
                    }else if(platform.equals("xbox")){
                        url1="https://api.warframestat.us/xb1/persistentEnemies";
                    }else if(platform.equals("ns")){
                        url1="https://api.warframestat.us/swi/persistentEnemies";
                    }

                    OkHttpUtils.get().url(url1).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            special_event_img.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try{
                            JSONArray jsonArray1=JSONArray.parseArray(response);
                            // The outer try has already returned, so this one catches a failure
                            // to parse.
                            if(jsonArray1!=null&&jsonArray1.size()>0){
                                //字符串拼接，套壳
                                JSONObject jsonObject=JSONObject.parseObject("{\"description\":\"Stalker's Minions\",\"list\":"+response+"}");
                                List<JSONObject> newList=new ArrayList<>();
                                newList.add(jsonObject);
                                // The earlier event list is appended, so this second dealWithData
                                // call shows both the wrapper and the events instead of only the
                                // wrapper.
                                newList.addAll(list);
                                dealWithData(newList);
                            }
                            }catch (Exception e){

                            }
                        }
                    });

                }catch (Exception e){

                }
            }
        });
    }

    private void dealWithData(List<JSONObject> list) {
        // Clearing first makes each call a full replacement, which lets loadData call it twice in
        // a row.
        datas.clear();

        if (list.size()>0){
            special_event_img.setVisibility(View.GONE);
            JSONObject ghoulPurge=null;
            JSONObject stalkersMinion=null;
            JSONObject corpusRazorback=null;
            JSONObject balor=null;
            JSONObject relay=null;

            // Entries with a null description are dropped. Five descriptions are held back as
            // recurring events; if one appears twice, the later entry wins.
            for(JSONObject temp:list){
                String des = temp.getString("description");
                if(des!=null){
                    if (des.equals("Ghoul Purge")) {
                        ghoulPurge = temp;
                    } else if (des.equals("Corpus Razorback Project")) {
                        //紧随其后
                        corpusRazorback = temp;
                    } else if (des.equals("Balor Fomorian")) {
                        balor = temp;
                    } else if (des.equals("Relay Station Tenno Con")) {
                        relay = temp;
                    } else if (des.equals("Stalker's Minions")) {
                        stalkersMinion = temp;
                    }else{
                        //正常活动放前面，常态活动放后面
                        datas.add(temp);
                    }
                }
            }
            //常态活动
            if(stalkersMinion!=null){
                datas.add(stalkersMinion);
            }
            if(ghoulPurge!=null){
                datas.add(ghoulPurge);
            }
            if(corpusRazorback!=null){
                datas.add(corpusRazorback);
            }
            if(balor!=null){
                datas.add(balor);
            }
            if(relay!=null){
                datas.add(relay);
            }

        }else{
            // An empty list shows the empty-state image, and the cleared datas leaves no rows to
            // display.
            special_event_img.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 接收器，用于更新界面
     */
    private BroadcastReceiver updateReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    @Override
    public void showDropWithType(int type) {
        // The type from the adapter is passed through unchanged as the "type" extra.
        Intent intent=new Intent(this,DropEventActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }
}
