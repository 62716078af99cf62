/*
 * Shows the conclaveChallenges entries for the chosen platform. loadData requests them, then
 * replaces each bean's description and asString through LanguageUtil.pvpTitle and pvpDesc using
 * WFSingle's pvp table. It then installs a fresh WXMYAdapter. The same load runs when the view is
 * created, on pull-to-refresh, on a dys.com.wareframe.PLATFORM broadcast carrying a platform and
 * on a kupdate_data broadcast. onDestroy removes both receivers.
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
import android.util.Log;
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

public class WXMYFragment extends Fragment {


    private RefreshLayout refreshLayout;
    private ListView listView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_wxmy_fragment, null);


        listView = v.findViewById(R.id.listView);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);

        // Initial platform; pull-to-refresh reads the stored platform again.
        final String platform = WFUtil.getPlatform(getContext());

        IntentFilter filter = new IntentFilter();
        filter.addAction("dys.com.wareframe.PLATFORM");
        // Registered on the host activity, to match the unregister calls in onDestroy.
        getActivity().registerReceiver(receiver,filter);

        refreshLayout = v.findViewById(R.id.wxmyRefreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(WFUtil.getPlatform(getContext()));
            }
        });


        loadData(platform);

        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("kupdate_data");
        getActivity().registerReceiver(updateReceiver,updateFilter);


        return v;
    }


    /**
     * Rewrites paltform into the API path segment. "xbox" becomes "xb1" and "ns" becomes "swi";
     * other values pass through, so "ps4" requests /ps4/conclaveChallenges.
     */
    private void loadData(String paltform) {

        if (paltform.equals("xbox")) {
            paltform = "xb1";
        } else if (paltform.equals("ns")) {
            paltform = "swi";
        }

        OkHttpUtils.get().url("https://api.warframestat.us/" + paltform + "/conclaveChallenges").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // String.valueOf turns a null message into the text "null" instead of throwing.
                Log.i("error1111",String.valueOf(e.getMessage()));
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                // Called before parsing, so the indicator stops even when parsing fails.
                refreshLayout.finishRefresh();
                try {
                    // The anonymous subclass keeps the ArrayList<WXMYBean> element type for
                    // fastjson, which a plain class literal would lose to erasure.
                    TypeReference<ArrayList<WXMYBean>> typeReference = new TypeReference<ArrayList<WXMYBean>>(){};
                    ArrayList<WXMYBean> beans = JSON.parseObject(response,typeReference);
                    // A null result throws here, for example from a body reading null. The catch
                    // below then keeps the previous adapter.
                    for (WXMYBean bean : beans) {

                        String title = bean.getDescription();
                        // Both translations look up the same pvp table from WFSingle with the
                        // application context.
                        String newString = LanguageUtil.pvpTitle(title,WFSingle.getInstance().getPvpObj(getContext().getApplicationContext()));
                        bean.setDescription(newString);
                        String descString = bean.getAsString();
                        String newDescString = LanguageUtil.pvpDesc(descString,WFSingle.getInstance().getPvpObj(getContext().getApplicationContext()));
                        bean.setAsString(newDescString);


                    }


                    // Each successful load builds a new adapter instead of updating the old one.
                    WXMYAdapter adapter = new WXMYAdapter(getContext(),beans);
                    listView.setAdapter(adapter);
                } catch (Exception e) {

                }
            }
        });

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the platform named in the broadcast, not the stored setting.
            String platform = intent.getStringExtra("platform");
            loadData(platform);
        }
    };

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the stored platform at the moment the broadcast arrives.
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
