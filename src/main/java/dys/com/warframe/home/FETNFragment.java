/*
 * Shows the jobs offered by the "Solaris United" syndicate in a ListView, under a header that
 * holds a warm-or-cold cycle image and the time left. loadData and loadTime each fetch one
 * api.warframestat.us endpoint for a platform and update the list and the header from their
 * callbacks. Reloads come from three sources: pull to refresh and the "kupdate_data" broadcast
 * both read the stored platform, while the "dys.com.wareframe.PLATFORM" broadcast uses the
 * platform sent in its extra. Both receivers are registered on the activity in onCreateView and
 * unregistered in onDestroy, so those calls must stay paired.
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

public class FETNFragment extends Fragment {

    private ListView listView;
    private ImageView sj_header_img;
    private TextView sj_header_time;
    private RefreshLayout refreshLayout;

    /**
     * Reloads both endpoints for the platform named in the broadcast's "platform" extra rather
     * than the stored one.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String platform = intent.getStringExtra("platform");
            loadData(platform);
            loadTime(platform);
        }
    };

    /**
     * Reloads both endpoints with the platform currently stored through WFUtil.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String platform = WFUtil.getPlatform(getContext());
            loadData(platform);
            loadTime(platform);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fetn_fragment, null);
        listView = (ListView) view.findViewById(R.id.frtn_listView);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);
        // Added as a ListView header so it scrolls with the jobs; it goes in here, before loadData
        // sets any adapter.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.home_sj_header, null);
        sj_header_img = (ImageView) header.findViewById(R.id.sj_header_img);
        sj_header_time = (TextView) header.findViewById(R.id.sj_header_time);
        ImageView sj_header_type_icon = (ImageView) header.findViewById(R.id.sj_header_type_icon);
        // The type icon is looked up by resource name through WFUtil.getResource, and the label
        // comes from a string resource, both through the application context.
        sj_header_type_icon.setImageResource(WFUtil.getResource(getActivity().getApplicationContext(), "voxsolarisicon1"));
        TextView sj_header_type_name = (TextView) header.findViewById(R.id.sj_header_type_name);
        sj_header_type_name.setText(getActivity().getApplicationContext().getString(R.string.alert_solaris));

        listView.addHeaderView(header);
        // Read for the first load; pull to refresh reads the stored platform again.
        final String platform = WFUtil.getPlatform(getContext());
        refreshLayout = (RefreshLayout) view.findViewById(R.id.frenRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                String currentPlatform = WFUtil.getPlatform(getContext());
                loadData(currentPlatform);
                loadTime(currentPlatform);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("dys.com.wareframe.PLATFORM");
        getActivity().registerReceiver(receiver, filter);
        loadData(platform);
        loadTime(platform);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("kupdate_data");
        getActivity().registerReceiver(updateReceiver, filter2);

        return view;
    }

    private void loadTime(String platform){
        String url;
        if(platform.equals("xbox")){
            platform = "xb1";
        }else if(platform.equals("ns")){
            platform = "swi";
        }
        url = "https://api.warframestat.us/" + platform + "/vallisCycle";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        boolean isWarm = jsonObject.getBoolean("isWarm");
                        // Only the isWarm flag is read, and it picks between the two header
                        // images.
                        if(isWarm){
                            sj_header_img.setImageResource(R.mipmap.warm1);
                        }else{
                            sj_header_img.setImageResource(R.mipmap.cold1);
                        }

                    }

                    // On failure the header image keeps whatever it showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    private void loadData(String platform){
        String url;
        // Same platform mapping as loadTime, so both requests target the same platform path.
        if(platform.equals("xbox")){
            platform = "xb1";
        }else if(platform.equals("ns")){
            platform = "swi";
        }
        url = "https://api.warframestat.us/" + platform + "/syndicateMissions";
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
                        // The refresh indicator is stopped on both outcomes, and here before
                        // parsing, so a parse failure cannot leave it spinning.
                        refreshLayout.finishRefresh();
                        try {
                            // Parses the whole response as a list of SJBean; any exception in this
                            // block is caught and dropped, leaving the list and the header as they
                            // were.
                            ArrayList<SJBean> sjBeanArray = JSON.parseObject(response, new TypeReference<ArrayList<SJBean>>() {});
                            if (sjBeanArray == null) return;
                            SJBean sjBean = null;
                            for (SJBean bean : sjBeanArray) {
                                // Picks the first entry whose syndicate is exactly "Solaris
                                // United"; entries with a null syndicate are skipped.
                                if (bean.getSyndicate() != null && bean.getSyndicate().equals("Solaris United")) {
                                    sjBean = bean;
                                    break;
                                }
                            }
                            if (sjBean != null) {
                                ArrayList<SJBean.JobsBean> jobBeans = (ArrayList<SJBean.JobsBean>) sjBean.getJobs();
                                if (jobBeans != null) {
                                    // Each job's reward names go through
                                    // LanguageUtil.ostronReward, and the translated list replaces
                                    // the original in the bean before the adapter is built over
                                    // these jobs.
                                    for (SJBean.JobsBean bean : jobBeans) {
                                        if (bean.getRewardPool() != null) {
                                            List<String> rewardList = bean.getRewardPool();
                                            List<String> arr = new ArrayList<>();
                                            for (String str : rewardList) {
                                                str = LanguageUtil.ostronReward(str, getContext());
                                                arr.add(str);
                                            }
                                            bean.setRewardPool(arr);
                                        }
                                    }
                                    // A new adapter is made for each response and replaces the old
                                    // one; when the job list is null, the previous adapter stays.
                                    SJAdapter sjAdapter = new SJAdapter(jobBeans, getContext());
                                    listView.setAdapter(sjAdapter);
                                }

                                // keep only the parts of the ETA without seconds
                                String[] split = sjBean.getEta().split(" ");
                                String etaStr = "";
                                for (String s : split) {
                                    // Drops every space-separated token containing a lowercase s,
                                    // so "1h 23m 45s" becomes "1h 23m ", which is then upper-cased
                                    // and trimmed to "1H 23M".
                                    if (s.contains("s") == false) {
                                        etaStr += s + " ";
                                    }
                                }
                                sj_header_time.setText(etaStr.toUpperCase().trim());
                            } else {
                                // With no Solaris United entry, the header shows a no-jobs text,
                                // the Chinese one when WFUtil.isZh is true, and the list keeps its
                                // previous adapter.
                                if (WFUtil.isZh()) {
                                    sj_header_time.setText("闲暇时光");
                                } else {
                                    sj_header_time.setText("No Jobs");
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered on the activity, so without these calls they would stay
        // registered there after the fragment is gone.
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(updateReceiver);
    }
}
