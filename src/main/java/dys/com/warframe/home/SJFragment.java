/*
 * Shows the Ostrons syndicate's jobs in a list under a header that holds a day or night image and
 * the remaining time. Two requests run together, one for the cycle state and one for syndicate
 * missions. They start on first creation, on pull-to-refresh, on a platform-change broadcast whose
 * extra names the new platform, and on a data-update broadcast. Both receivers are registered on
 * the host activity in onCreateView and unregistered in onDestroy. Each successful missions
 * response builds a fresh adapter from the parsed jobs.
 */
package dys.com.warframe.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.R;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SJFragment extends Fragment{
    private ListView listView;
    private RefreshLayout refreshLayout;
    private ImageView sj_header_img;
    private TextView sj_header_time;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.home_sj_fragment,null);
        listView=(ListView)view.findViewById(R.id.sj_listView);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);

        //头View
        View headerView=LayoutInflater.from(getContext()).inflate(R.layout.home_sj_header,null);
        sj_header_img=(ImageView)headerView.findViewById(R.id.sj_header_img);
        sj_header_time=(TextView)headerView.findViewById(R.id.sj_header_time);
        // The header is added once here, and ListView keeps it above the rows of each adapter set
        // later.
        listView.addHeaderView(headerView);

        // The platform is read here for the first load; each refresh reads the current one again.
        final String platform= WFUtil.getPlatform(getContext());
        //加载刷新
        refreshLayout=(RefreshLayout)view.findViewById(R.id.sjRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                String currentPlatform=WFUtil.getPlatform(getContext());
                loadData(currentPlatform);
                loadTime(currentPlatform);
            }
        });
        //注册接收器
        IntentFilter filter=new IntentFilter();
        filter.addAction("dys.com.wareframe.PLATFORM");
        getActivity().registerReceiver(receiver,filter);
        loadData(platform);
        loadTime(platform);

        //注册接收器，用于接受更新广播
        IntentFilter updateFilter=new IntentFilter();
        updateFilter.addAction("kupdate_data");
        getActivity().registerReceiver(updateReceiver,updateFilter);
        return view;
    }

    private BroadcastReceiver updateReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String platform=WFUtil.getPlatform(getContext());
            loadData(platform);
            loadTime(platform);
        }
    };

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the platform carried in the broadcast rather than the stored setting.
            String platform=intent.getStringExtra("platform");
            loadData(platform);
            loadTime(platform);
        }
    };
    private void loadTime(String platform) {
        // The API uses its own path names for two platforms: "xbox" maps to "xb1" and "ns" to
        // "swi". Any other value, such as "ps4", is used unchanged.
        if(platform.equals("xbox")){
            platform="xb1";
        }else if(platform.equals("ns")){
            platform="swi";
        }
        String url="https://api.warframestat.us/"+platform+"/cetusCycle";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Any failure is swallowed, including a missing isDay field, whose null Boolean
                // throws when unboxed; the header image then stays as it was.
                try{
                    JSONObject jsonObject=JSONObject.parseObject(response);
                    boolean isDay=jsonObject.getBoolean("isDay");
                    if(isDay){
                        sj_header_img.setImageResource(R.mipmap.sun1);
                    }else{
                        sj_header_img.setImageResource(R.mipmap.moon1);
                    }
                }catch (Exception e){

                }
            }
        });
    }

    private void loadData(String platform) {
        if(platform.equals("xbox")){
            platform="xb1";
        }else if(platform.equals("ns")){
            platform="swi";
        }
        final String platformURL="https://api.warframestat.us/"+platform+"/syndicateMissions";
        OkHttpUtils.get().url(platformURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The refresh indicator is stopped on both outcomes so a failed request does not
                // leave it spinning.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                refreshLayout.finishRefresh();
                TypeReference<ArrayList<SJBean>> typeReference=new TypeReference<ArrayList<SJBean>>(){};
                ArrayList<SJBean> sjBeans;
                try{
                    // A body that does not parse as an array of syndicate entries ends the
                    // callback without touching the list or the header.
                    sjBeans=JSON.parseObject(response,typeReference);
                }catch (Exception e){
                    return;
                }
                if(sjBeans==null){
                    return;
                }
                // Only the first entry whose syndicate is "Ostrons" is used; entries with a null
                // syndicate are skipped.
                SJBean sjBean=null;
                for(SJBean sj:sjBeans){
                    if(sj.getSyndicate()!=null){
                        if(sj.getSyndicate().equals("Ostrons")){
                            sjBean=sj;
                            break;
                        }
                    }
                }
                if(sjBean!=null) {
                    //Job是一个集合
                    ArrayList<SJBean.JobsBean> jobsBean = (ArrayList) sjBean.getJobs();
                    if (jobsBean != null) {
                        // Reward names are replaced with localized ones inside the parsed beans
                        // before the adapter is built, so SJAdapter displays them as stored.
                        for (SJBean.JobsBean jb : jobsBean) {
                            if (jb.getRewardPool() != null) {
                                //把奖励名称本地化
                                List<String> list = new ArrayList<>();
                                for (String reward : jb.getRewardPool()) {
                                    list.add(LanguageUtil.ostronReward(reward, getContext()));
                                }
                                jb.setRewardPool(list);
                            }
                        }
                        // A new adapter replaces the previous one on each load that finds jobs.
                        SJAdapter sjAdapter=new SJAdapter(jobsBean,getContext());
                        listView.setAdapter(sjAdapter);
                    }
                    //去掉含有"s"的部分（秒数）
                    String eta = sjBean.getEta();
                    // Tokens containing "s" are dropped and the rest are uppercased, so an eta of
                    // "1h 23m 45s" becomes "1H 23M".
                    String[] sj_times = eta.split(" ");
                    String resultStr = "";
                    for (String sjTime : sj_times) {
                        if (!sjTime.contains("s")) {
                            resultStr = resultStr + sjTime + " ";
                        }
                    }
                    resultStr=resultStr.toUpperCase().trim();
                    sj_header_time.setText(resultStr);
                }else{
                    //空啊，这个syndicate没有找到
                    if(WFUtil.isZh()){
                        sj_header_time.setText("闲暇时光");
                    }else {
                        sj_header_time.setText("No Jobs");
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(updateReceiver);
    }
}
