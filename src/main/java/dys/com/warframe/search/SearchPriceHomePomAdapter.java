/*
 * Binds the most-traded list to a grid, one cell per bean showing the item name and its amount,
 * and forwards cell taps by position to a listener set through setSearchPriceHomePomInterface. The
 * adapter keeps the list it is given rather than a copy, so changes to that list appear only after
 * the adapter is notified.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchPriceHomePomBean;

import java.util.List;

public class SearchPriceHomePomAdapter extends RecyclerView.Adapter<SearchPriceHomePomAdapter.SearchPriceHomePomHolder> {
    public class SearchPriceHomePomHolder extends RecyclerView.ViewHolder{
        TextView pom_name,pom_num;
        public SearchPriceHomePomHolder(@NonNull View itemView) {
            super(itemView);
            pom_name = itemView.findViewById(R.id.pom_name);
            pom_num = itemView.findViewById(R.id.pom_num);
        }
    }

    private List<SearchPriceHomePomBean> list;
    private Context context;
    public SearchPriceHomePomAdapter(Context context, List<SearchPriceHomePomBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface SearchPriceHomePomInterface{
        void itemClicked(int position);
    }

    private SearchPriceHomePomInterface searchPriceHomePomInterface;
    public void setSearchPriceHomePomInterface(SearchPriceHomePomInterface searchPriceHomePomInterface) {
        this.searchPriceHomePomInterface = searchPriceHomePomInterface;
    }

    @NonNull
    @Override
    public SearchPriceHomePomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.search_price_home_pom_item,parent,false);
        return new SearchPriceHomePomHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchPriceHomePomHolder holder, final int position) {
        SearchPriceHomePomBean bean = list.get(position);
        // Prefixing an empty string turns the value from getAmount into text before it is shown.
        holder.pom_num.setText(""+bean.getAmount());
        holder.pom_name.setText(bean.getItem());
        // Each bind sets a new listener that captures that bind's position, and
        // setSearchPriceHomePomInterface must be called before the first tap because the listener
        // calls the interface directly.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchPriceHomePomInterface.itemClicked(position);
            }
        });
    }
}
