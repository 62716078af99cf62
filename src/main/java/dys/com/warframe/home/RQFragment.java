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
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;

import okhttp3.Call;

public class RQFragment extends Fragment {

    private RefreshLayout refreshLayout;    // Switch refresh layout of rq invasion list
    private ListView listView;   // The listview of rq invasion list

    // A broadcasereceiver for platform changing, if hear the boradcast, then reload the data base on new platform
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String platform = intent.getStringExtra("platform");
            loadData(platform);
        }
    };

    // A broadcasereceiver for reloading the fragment, if hear the boradcast, then reload the fragment
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String platform = WFUtil.getPlatform(getContext());
            loadData(platform);
        }
    };

    /**
     * Draw the whole view of this fragment.
     *
     * @param inflater           Layout inflater.
     * @param container          Container for the fragment.
     * @param savedInstanceState Bundle for restoring data.
     * @return The whole view of this fragment.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the root in XML are not applied.
        View view = inflater.inflate(R.layout.home_rq_fragment, null);
        listView = (ListView) view.findViewById(R.id.rq_listView);
        listView.setVerticalScrollBarEnabled(false);    // disable the scrollbar
        listView.setFastScrollEnabled(false);   // disablethe fast scroll
        // The platform is read here for the first load; pull-to-refresh reads the stored platform
        // again.
        final String platform = WFUtil.getPlatform(getContext());    // get platform
        refreshLayout = (RefreshLayout) view.findViewById(R.id.rqRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(WFUtil.getPlatform(getContext()));
            }
        });
        // add platform changing listener
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dys.com.wareframe.PLATFORM");
        // Both receivers are registered on the activity and unregistered in onDestroy; registering
        // twice without that would leak them.
        getActivity().registerReceiver(receiver, intentFilter);
        loadData(platform);
        // add fragment reloading listener
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("kupdate_data");
        getActivity().registerReceiver(updateReceiver, intentFilter2);

        return view;
    }

    /**
     * Get invasion RQ data from server to draw the invasion lists.
     *
     * @param platform: Target platform of this query
     */
    private void loadData(String platform) {
        // The platform names "xbox" and "ns" are mapped to the path segments the API uses; other
        // names pass through unchanged.
        if (platform.equals("xbox"))
            platform = "xb1";
        else if (platform.equals("ns"))
            platform = "swi";
        String url = "https://api.warframestat.us/" + platform + "/invasions";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The refresh spinner is stopped on both failure and success, so the list keeps
                // its old data on error.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                refreshLayout.finishRefresh();
                try {
                    // Any parse or processing error is swallowed and the list stays as it was.
                    ArrayList<RQBean> beans = JSON.parseObject(response, new TypeReference<ArrayList<RQBean>>() {
                    });
                    ArrayList<RQBean> filteredBeans = new ArrayList<RQBean>();
                    JSONObject object = WFSingle.getInstance().getInvasionObj(getContext().getApplicationContext());
                    for (RQBean bean : beans) {
                        // Only invasions strictly between 0 and 100 percent are kept, which drops
                        // those not started and those already finished.
                        if (bean.getCompletion() > 0 && bean.getCompletion() < 100) {
                            bean.setNode(LanguageUtil.star(bean.getNode(), getContext()));
                            String zStr = bean.getAttackerReward().getAsString();
                            String zStr2 = bean.getDefenderReward().getAsString();
                            // The untranslated reward text is saved into the English field before
                            // the display text is replaced with the translation, so the adapter
                            // can test both.
                            bean.getAttackerReward().setAsString_en(zStr);
                            bean.getDefenderReward().setAsString_en(zStr2);
                            bean.getAttackerReward().setAsString(LanguageUtil.invasion(zStr, object));
                            bean.getDefenderReward().setAsString(LanguageUtil.invasion(zStr2, object));
                            filteredBeans.add(bean);
                        }
                    }
                    // A new adapter is made on every load, replacing the list instead of updating
                    // it.
                    RQAdapter adapter = new RQAdapter(getContext(), filteredBeans);
                    listView.setAdapter(adapter);
                } catch (Exception e) {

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
