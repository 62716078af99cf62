/*
 * Lists filter options, one row per SearchPriceOtherBean showing its Zh text, and reports row taps
 * by position through PriceFilterInterface. The list is kept by reference, so its owner changes it
 * and notifies this adapter to update the rows.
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
import dys.com.warframe.bean.SearchPriceOtherBean;

import java.util.List;

public class SearchPriceOtherFilterAdapter extends RecyclerView.Adapter<SearchPriceOtherFilterAdapter.SearchPriceOtherFilterHolder>{

    private Context context;
    /**
     * Kept by reference from the constructor, not copied; getItemCount and binding read it
     * directly.
     */
    private List<SearchPriceOtherBean> list;

    /**
     * Must be set before any row is tapped, since the click handler calls it directly.
     */
    private PriceFilterInterface priceFilterInterface;

    public void setPriceFilterInterface(PriceFilterInterface priceFilterInterface) {
        this.priceFilterInterface = priceFilterInterface;
    }

    public interface PriceFilterInterface{

        void itemClicked(int position);

    }


    public SearchPriceOtherFilterAdapter(Context context, List<SearchPriceOtherBean> list){
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public SearchPriceOtherFilterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v=LayoutInflater.from(context).inflate(R.layout.search_price_filter_item,viewGroup,false);
        return new SearchPriceOtherFilterHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchPriceOtherFilterHolder searchPriceOtherFilterHolder, int i) {

        final SearchPriceOtherBean bean=list.get(i);

       // The position is captured when the row is bound, so the callback reports the position as
       // of the last bind.
       final int position=i;

       searchPriceOtherFilterHolder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               priceFilterInterface.itemClicked(position);


           }
       });





        searchPriceOtherFilterHolder.titleTv.setText(bean.getZh());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the title view so it is found once per holder rather than on every bind.
     */
    public class SearchPriceOtherFilterHolder extends RecyclerView.ViewHolder{
        TextView titleTv;
        public SearchPriceOtherFilterHolder(@NonNull View itemView) {
            super(itemView);
            titleTv=itemView.findViewById(R.id.price_filter_title);


        }

    }
}
