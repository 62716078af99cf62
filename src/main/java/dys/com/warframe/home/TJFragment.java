/*
 * Shows the current sortie: a header with the remaining time and the boss, and a list of mission
 * variants. Two requests fill it, one after the other. loadData fetches the sortie for a platform,
 * fills the header, installs a TJAdapter and rewrites each variant through LanguageUtil. Only then
 * does loadPic fetch a second feed and copy each tileset onto the variant at the same index. The
 * adapter field is shared by both callbacks, so loadPic has to follow a successful loadData.
 * Reloads come from pull-to-refresh, a platform broadcast and a kupdate_data broadcast.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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

public class TJFragment extends Fragment {


    private RefreshLayout refreshLayout;
    private ListView listView;
    private TJAdapter adapter;
    private TextView timeTv;
    private TextView bossTv;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_tj_fragment, null);
        listView = v.findViewById(R.id.listView);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.home_tj_header,null);
        timeTv = headerView.findViewById(R.id.tj_header_timeTv);
        bossTv = headerView.findViewById(R.id.tj_header_bossTv);
        LinearLayout awardLayout = headerView.findViewById(R.id.tj_awardLayout);
        awardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TJAwardActivity, which loads its own data apart from this fragment.
                Intent intent = new Intent(getActivity(),TJAwardActivity.class);
                startActivity(intent);
            }
        });


        // Once this header is added, ListView position 0 is the header, not the first variant.
        listView.addHeaderView(headerView);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Pull-to-refresh reads the platform setting afresh each time, so it follows later
        // platform changes.
        final String platform = WFUtil.getPlatform(getContext());
        refreshLayout = v.findViewById(R.id.tjRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(WFUtil.getPlatform(getContext()));
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("dys.com.wareframe.PLATFORM");
        // Both receivers are registered on the host activity, and onDestroy removes them from that
        // same activity.
        getActivity().registerReceiver(receiver,filter);

        loadData(platform);

        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("kupdate_data");
        getActivity().registerReceiver(updateReceiver,updateFilter);
        return v;
    }


    /**
     * Maps the platform to the sortie path segment: "xbox" becomes "xb1", "ns" becomes "swi", and
     * any other value, such as "ps4", is used unchanged. loadPic still receives the unmapped
     * value.
     */
    private void loadData(final String platform) {

        String newpaltform = platform;
        if (platform.equals("xbox")) {
            newpaltform = "xb1";
        } else if (platform.equals("ns")) {
            newpaltform = "swi";
        }

        OkHttpUtils.get().url("https://api.warframestat.us/"+newpaltform+"/sortie").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops the pull-to-refresh indicator when the request fails as well.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                refreshLayout.finishRefresh();
                // Any exception in this block skips every step after it, including the adapter and
                // the tileset request. One example is a null boss, which makes toUpperCase throw.
                try {
                    // The anonymous subclass keeps TJBean as the target type for fastjson.
                    TypeReference<TJBean> typeReference = new TypeReference<TJBean>(){};
                    TJBean tjBean = JSON.parseObject(response,typeReference);
                    timeTv.setText(WFUtil.timeStr(tjBean.getEta()));
                    bossTv.setText("BOSS - " + tjBean.getBoss().toUpperCase());

                    // Each load replaces the previous adapter. The new one is kept in the field so
                    // that loadPic can notify it later.
                    adapter = new TJAdapter(getContext(),(ArrayList<TJBean.VariantsBean>)tjBean.getVariants());

                    listView.setAdapter(adapter);

                    // Node, mission type and modifier are replaced in place by LanguageUtil
                    // lookups. These use tables from WFSingle that are obtained with the
                    // application context.
                    if (tjBean.getVariants() != null) {
                        for (int i = 0; i < tjBean.getVariants().size();i ++) {
                            TJBean.VariantsBean bean = tjBean.getVariants().get(i);

                            bean.setNode(LanguageUtil.star(bean.getNode(),getContext()));

                            String missionType = bean.getMissionType();
                            String newDesc = LanguageUtil.missionType(missionType, WFSingle.getInstance().getMissiontypeObj(getContext().getApplicationContext()));
                            bean.setMissionType(newDesc);

                            String modifier = bean.getModifier();
                            String newModifier = LanguageUtil.sorities(modifier,WFSingle.getInstance().getSoritiesObj(getContext().getApplicationContext()));
                            bean.setModifier(newModifier);
                        }
                    }


                    // This starts only once the adapter exists, because its callback calls
                    // notifyDataSetChanged on it.
                    loadPic(tjBean,platform);

                } catch (Exception e) {

                }
            }
        });
    }

    private void loadPic(final TJBean tjBean,String platform) {

        // The second feed is chosen by the unmapped platform. "ps4", "xbox" and "ns" each select
        // their own subpath, with "ns" using "swi". Any other value falls back to the root file.
        String baseURL = "https://deathsnacks.com/wf/data/sorties.json";
        if (platform.equals("ps4")) {
            baseURL = "https://deathsnacks.com/wf/data/ps4/sorties.json";
        } else if (platform.equals("xbox")) {
            baseURL = "https://deathsnacks.com/wf/data/xbox/sorties.json";
        } else if (platform.equals("ns")) {
            baseURL = "https://deathsnacks.com/wf/data/swi/sorties.json";
        }


        OkHttpUtils.get().url(baseURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject json = JSONObject.parseObject(response);
                    JSONArray jsonArray = json.getJSONArray("Variants");
                    // Matches variants to the second feed purely by index, so both feeds must list the
                    // missions in the same order. A shorter array or a missing field is swallowed
                    // and leaves the remaining rows without tilesets.
                    for (int i = 0; i < tjBean.getVariants().size();i ++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String planet = jsonObject.getString("tileset");

                        planet = planet.toLowerCase();

                        tjBean.getVariants().get(i).setTileset(planet);
                    }

                    // If the loop throws, this refresh is skipped.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Reloads with the platform in the broadcast's "platform" extra, not with the stored setting.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String platform = intent.getStringExtra("platform");
            loadData(platform);
        }
    };

    /**
     * Reloads with whatever platform is stored when the broadcast arrives.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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
