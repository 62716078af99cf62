/*
 * Shows the mod list passed in its arguments as a two-column grid and turns taps from the adapter
 * into a wiki page, a price search or a drop search. onCreateView must build the views and adapter
 * before loading data, because loadData notifies the adapter. The fragment and adapter share one
 * list instance, so filling it here is what the adapter shows.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dys.com.warframe.R;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.common.GridSpacingItemDecoration;
import dys.com.warframe.common.MyRecycleView;
import dys.com.warframe.search.SearchDropActivity;
import dys.com.warframe.search.SearchPriceActivity;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class DBModsFragment extends Fragment implements DBModsAdapter.ModsInterface {

    private View mView;
    private List<ModBean> list = new ArrayList<>();
    private MyRecycleView recyclerView;
    private DBModsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView();
        loadData();
        return mView;
    }

    /**
     * Re-binds every row, and each bind reads WFUtil.modDefaultMax again, so a changed default
     * rank shows without reloading data.
     */
    public void changeDefault() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadData() {
        Bundle bundle = getArguments();
        list.clear();
        if (bundle != null) {
            // Reads the list stored under "modList"; with no arguments the grid stays empty.
            ArrayList<ModBean> list1 = bundle.getParcelableArrayList("modList");
            list.addAll(list1);
            adapter.notifyDataSetChanged();
            if (list.size() > 0) {
                Log.i("---===", list.get(0).toString());
            }
        }
    }

    private void initView() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.db_mods_fragment, null);
        recyclerView = mView.findViewById(R.id.mods_rcy);
        // Uses two columns, matching the column count given to the spacing decoration below.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, WFUtil.dip2px(getContext(), 8), true));

        adapter = new DBModsAdapter(getContext(), list);
        adapter.setModsInterface(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void itemClicked(int position, int mode) {

        // Mode 0 opens the wiki with spaces turned into underscores, so "Blind Rage" becomes
        // "Blind_Rage". Mode 1 searches prices and any other mode searches drops, both by the
        // localized name.
        ModBean bean = list.get(position);
        if (mode == 0) {
            String name = bean.getName().replace(" ", "_");
            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
            intent.putExtra("url", WFUtil.wikiWithName(name));
            startActivity(intent);
        } else if (mode == 1) {
            String name = LanguageUtil.modNameWithName(bean.getName(), getContext());
            Intent intent = new Intent(getActivity(), SearchPriceActivity.class);
            intent.putExtra("priceText", name);
            startActivity(intent);
        } else {
            String name = LanguageUtil.modNameWithName(bean.getName(), getContext());
            Intent intent = new Intent(getActivity(), SearchDropActivity.class);
            intent.putExtra("dropText", name);
            startActivity(intent);
        }

    }

}
