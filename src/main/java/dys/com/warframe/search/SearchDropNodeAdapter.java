/*
 * Shows a plain list of strings, one search_price_filter_item row each, and reports a tapped row's
 * position to the registered SearchDropNodeInterface. The click calls the listener without a null
 * check, so it has to be set before any row can be tapped.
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

import java.util.List;

public class SearchDropNodeAdapter extends RecyclerView.Adapter<SearchDropNodeAdapter.SearchDropNodeHolder> {

    /**
     * Held by reference; the item count and row text always come from its current contents.
     */
    private List<String> list;

    private Context context;

    private SearchDropNodeInterface searchDropNodeInterface;

    public interface SearchDropNodeInterface{
        /**
         * Receives the adapter position of the tapped row, which the listener uses to index its
         * own copy of the data.
         */
        void itemClicked(int position);
    }

    public void setSearchDropNodeInterface(SearchDropNodeInterface searchDropNodeInterface) {
        this.searchDropNodeInterface = searchDropNodeInterface;
    }

    public SearchDropNodeAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public SearchDropNodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView =  LayoutInflater.from(context).inflate(R.layout.search_price_filter_item,parent,false);
        return new SearchDropNodeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchDropNodeHolder holder, int position) {
        // Rows show each string as it is, with no translation or formatting.
        holder.titleTv.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when the row was bound, so the listener must be
                // set before the user can tap.
                searchDropNodeInterface.itemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class SearchDropNodeHolder extends RecyclerView.ViewHolder{

        TextView titleTv;

        public SearchDropNodeHolder(@NonNull View itemView) {
            super(itemView);
            // The title view is looked up once here and reused on every bind.
            titleTv = itemView.findViewById(R.id.price_filter_title);
        }
    }
}
