/*
 * Shows the fissures for the chosen platform. loadData requests them, rewrites each bean's node,
 * mission type and tier through LanguageUtil, then sets a new YWAdapter on the list. Loads run
 * when the view is created, on pull-to-refresh, on a dys.com.wareframe.PLATFORM broadcast carrying
 * a platform and on a kupdate_data broadcast. onDestroy unregisters both receivers from the
 * activity.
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
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.R;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;

import okhttp3.Call;

public class YWFragment extends Fragment {

    private RefreshLayout refreshLayout;
    private ListView listView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_yw_fragment, null);
        listView = v.findViewById(R.id.listView);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);


        // Used for the first load; pull-to-refresh reads the currently chosen platform each time.
        final String platform = WFUtil.getPlatform(getContext());

        refreshLayout = v.findViewById(R.id.ywRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(WFUtil.getPlatform(getContext()));
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("dys.com.wareframe.PLATFORM");
        // The receivers are attached to the host activity, so onDestroy must remove them from that
        // same activity.
        getActivity().registerReceiver(receiver,filter);

        loadData(platform);

        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("kupdate_data");
        getActivity().registerReceiver(updateReceiver,updateFilter);
        return v;
    }


    /**
     * Converts paltform to the URL path segment: "xbox" becomes "xb1", "ns" becomes "swi", and
     * other values such as "ps4" stay unchanged.
     */
    private void loadData(String paltform) {

        if (paltform.equals("xbox")) {
            paltform = "xb1";
        } else if (paltform.equals("ns")) {
            paltform = "swi";
        }

        OkHttpUtils.get().url("https://api.warframestat.us/" + paltform + "/fissures").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stopping the indicator here keeps pull-to-refresh from spinning after a failed
                // request.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                // Called before parsing, so the indicator stops whether or not the body parses.
                refreshLayout.finishRefresh();
                try {
                    // The anonymous subclass records ArrayList<YWBean>, so fastjson builds YWBean
                    // elements instead of generic JSON objects.
                    TypeReference<ArrayList<YWBean>> typeReference = new TypeReference<ArrayList<YWBean>>(){};
                    ArrayList<YWBean> beans = JSON.parseObject(response,typeReference);

                    // Each bean is rewritten in place before the adapter sees it. A null list or
                    // any exception from a lookup jumps to the catch, and the previous adapter
                    // stays.
                    for (YWBean bean : beans) {
                        bean.setNode(LanguageUtil.star(bean.getNode(),getContext().getApplicationContext()));

                        String missionType = bean.getMissionType();
                        String newDesc = LanguageUtil.missionType(missionType, WFSingle.getInstance().getMissiontypeObj(getContext().getApplicationContext()));
                        bean.setMissionType(newDesc);

                        // relicTierName takes only the tier string, while the lookups above also
                        // take a context or a table.
                        String tier = bean.getTier();
                        String newTier = LanguageUtil.relicTierName(tier);
                        bean.setTier(newTier);

                    }

                    YWAdapter adapter = new YWAdapter(getContext(),beans);
                    listView.setAdapter(adapter);
                } catch (Exception e) {

                }
            }
        });

    }




    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The new platform comes from the broadcast's "platform" extra.
            String platform = intent.getStringExtra("platform");
            loadData(platform);
        }
    };

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the stored platform again on each kupdate_data broadcast.
            String platform = WFUtil.getPlatform(getContext());
            loadData(platform);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(updateReceiver);
    }
}
