/*
 * Shows one category of player-made entries in a two-column grid and opens an entry's link in an
 * external viewer when it is tapped. onCreateView reads the integer "type" argument, inflates the
 * layout and calls loadData. loadData takes the matching JSON array from the shared WFSingle
 * object, puts recommended entries ahead of the rest and hands the list to
 * SearchPlayerMadeAdapter. The adapter reports taps back through itemClicked, which indexes the
 * same list field, so the fragment and the adapter must keep sharing that list.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchPlayerMadeBean;
import dys.com.warframe.common.GridSpacingItemDecoration;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchPlayerMadeFragment extends Fragment implements SearchPlayerMadeAdapter.PlayerMadeInterface {
    private RecyclerView recyclerView;
    private int type;
    private SearchPlayerMadeAdapter adapter;
    private List<SearchPlayerMadeBean> list = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with arguments holding an int "type"; with no arguments
        // this throws, and a missing key reads as 0.
        type = getArguments().getInt("type");

        View v = inflater.inflate(R.layout.search_player_made_fragment,container,false);
        recyclerView = v.findViewById(R.id.player_rcy);
        loadData();
        return v;
    }

    private void loadData() {
        JSONObject obj = WFSingle.getInstance().getPlayermadeObj(getContext());
        // Types 0 to 3 pick mv, appearance, test and strategy, and any other value, such as 7 or
        // -1, falls through to others.
        JSONArray arr = type==0?obj.getJSONArray("mv"):(type==1?obj.getJSONArray("appearance"):(type==2?obj.getJSONArray("test"):(type==3?obj.getJSONArray("strategy"):obj.getJSONArray("others"))));
        List<SearchPlayerMadeBean> noRecList = new ArrayList<>();
        List<SearchPlayerMadeBean> recList = new ArrayList<>();
        List<SearchPlayerMadeBean> allList = JSONArray.parseArray(arr.toJSONString(),SearchPlayerMadeBean.class);
        // Two passes into separate lists put recommended entries first while each group keeps its
        // JSON order, so [A, B*, C, D*] becomes [B*, D*, A, C].
        for(SearchPlayerMadeBean bean : allList){
            if(bean.isRecommend()){
                recList.add(bean);
            }else{
                noRecList.add(bean);
            }
        }
        // Refills the field list, so a second call to loadData shows each entry once.
        list.clear();
        list.addAll(recList);
        list.addAll(noRecList);
        GridLayoutManager manager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(manager);
        adapter = new SearchPlayerMadeAdapter(getContext(),list);
        adapter.setPlayerMadeInterface(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,WFUtil.dip2px(getContext(),10),true));
    }

    @Override
    public void itemClicked(int position) {
        // position indexes the list handed to the adapter, which is this same field, so the entry
        // matches the tapped cell.
        SearchPlayerMadeBean bean = list.get(position);
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(bean.getUrl()));
        startActivity(intent);
    }
}
