/*
 * One tab of the arcane catalogue. It takes the beans that DBArcanesActivity passes in the
 * "arcanesList" argument and shows them in a two-column grid through DBArcanesAdapter. It handles
 * the adapter's button callbacks by opening the wiki page, the price search or the drop search for
 * the tapped arcane.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBArcanesBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.common.GridSpacingItemDecoration;
import dys.com.warframe.search.SearchDropActivity;
import dys.com.warframe.search.SearchPriceActivity;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class DBArcanesFragment extends Fragment implements DBArcanesAdapter.DBArcanesInterface {

    private View mView;
    private RecyclerView recyclerView;
    private DBArcanesAdapter adapter;
    /**
     * Shared with the adapter by reference; loadData fills it and itemClick reads from it.
     */
    private List<DBArcanesBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs first so the adapter exists before loadData fills the list and notifies
        // it.
        initView();
        loadData();
        return mView;
    }

    private void loadData(){
        Bundle args = getArguments();
        // Cleared so that rebuilding the view for the same fragment does not append the argument
        // beans twice.
        list.clear();
        if (args != null) {
            // Filled by DBArcanesActivity.dealData with one type group.
            ArrayList<DBArcanesBean> data = args.getParcelableArrayList("arcanesList");
            list.addAll(data);
            if (adapter!=null)
                adapter.notifyDataSetChanged();
        }
    }

    private void initView(){
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.db_arcanes_fragment,null);
        recyclerView = (RecyclerView) mView.findViewById(R.id.arcannes_rcy);
        // Two columns, with spacing of 10dp converted to pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, WFUtil.dip2px(getContext(),10), true));
        adapter = new DBArcanesAdapter(getContext(),list);
        adapter.setDbArcanesInterface(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void itemClick(int type, int posistion) {
        DBArcanesBean bean = list.get(posistion);
        if (type==0){
            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
            intent.putExtra("url", WFUtil.wikiWithName(bean.getName()));
            startActivity(intent);
        }else if (type==1){
            Intent intent = new Intent(getActivity(),SearchPriceActivity.class);
            intent.putExtra("priceText",LanguageUtil.arcaneNameWithName(bean.getName(),getContext()));
            startActivity(intent);
        }else {
            Intent intent = new Intent(getActivity(), SearchDropActivity.class);
            intent.putExtra("dropText",LanguageUtil.arcaneNameWithName(bean.getName(),getContext()));
            startActivity(intent);
        }
    }
}
