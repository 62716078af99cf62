/*
 * Shows the alert list for the current platform in a pull-to-refresh ListView. loadData is the
 * single fetch path, and it runs in four cases: once when the view is created, on each
 * pull-to-refresh, on the platform-change broadcast (using the platform from its extra) and on the
 * "kupdate_data" broadcast (using the stored platform). Each successful response is parsed into
 * JBBean objects and localised in place. The result is then shown through a new JBAdapter that
 * replaces the previous one.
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
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.R;
import dys.com.warframe.bean.JBBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;

import okhttp3.Call;

public class JBFragment extends Fragment{

    private ListView listView;

    private JBAdapter jbAdapter;
    private RefreshLayout refreshLayout;


    /**
     * Handles the platform-change action, using the platform carried in the broadcast rather than
     * the stored value.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String platform = intent.getStringExtra("platform");
            loadData(platform);
        }
    };

    /**
     * Handles the "kupdate_data" action, which carries no platform, so it reads the stored one
     * through WFUtil.getPlatform.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String platform = WFUtil.getPlatform(getContext());
            loadData(platform);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_jb_fragment,null);
        listView = (ListView)v.findViewById(R.id.listView);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);

        // Read when the view is created for the first load; pull-to-refresh reads the stored
        // platform again.
        final String platform = WFUtil.getPlatform(getContext());
        refreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(WFUtil.getPlatform(getContext()));
            }
        });
        loadData(platform);

        IntentFilter filter = new IntentFilter();
        filter.addAction("dys.com.wareframe.PLATFORM");
        getActivity().registerReceiver(receiver,filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("kupdate_data");
        getActivity().registerReceiver(updateReceiver,filter2);
        return v;
    }

    /**
     * Maps "xbox" to "xb1" and "ns" to "swi" for the API path, with other values passing through,
     * then fetches that platform's alerts. Both callbacks finish the refresh, so the refresh
     * indicator stops whether the request succeeds or fails.
     */
    private void loadData(String platform){
        if(platform.equals("xbox")){
            platform = "xb1";
        }else if(platform.equals("ns")){
            platform = "swi";
        }
        final String url = "https://api.warframestat.us/"+platform+"/alerts";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        refreshLayout.finishRefresh();
                        try{
                            // Parses into a list of JBBean, then rewrites each mission's node,
                            // type and reward text in place before the adapter sees them. Any
                            // exception during parsing or translation drops the whole response and
                            // keeps the list already shown.
                            ArrayList<JBBean> dataList = JSON.parseObject(response,new TypeReference<ArrayList<JBBean>>(){});
                            JSONObject missiontypeObj = WFSingle.getInstance().getMissiontypeObj(JBFragment.this.getContext().getApplicationContext());
                            for(JBBean bean : dataList){
                                String node = bean.getMission().getNode();
                                String node_lan = LanguageUtil.star(node,JBFragment.this.getContext().getApplicationContext());
                                bean.getMission().setNode(node_lan);
                                String type = bean.getMission().getType();
                                // Mission types are translated through the missiontype lookup only
                                // when WFUtil.isZh() is true; otherwise the API's type text is
                                // kept.
                                if(WFUtil.isZh()){
                                    type = missiontypeObj.getString(type);
                                }
                                bean.getMission().setType(type);
                                String reward = bean.getMission().getReward().getAsString();
                                reward = LanguageUtil.alertReward(reward,JBFragment.this.getContext());
                                bean.getMission().getReward().setAsString(reward);
                            }
                            // A fresh adapter per response replaces the old one, so the list is
                            // rebuilt rather than updated.
                            jbAdapter = new JBAdapter(getContext(),dataList);
                            listView.setAdapter(jbAdapter);
                        }catch (Exception e){

                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered from the activity they were registered with in
        // onCreateView.
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(updateReceiver);
    }
}
