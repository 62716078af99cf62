/*
 * Lists selectable parts as a flat grid or list of picture-and-name items, one per SearchZawBean.
 * A tap reports the item's position through SearchZawChooseInterface, which must be set before any
 * item is tapped. The adapter holds the caller's list directly, so the caller has to notify it
 * after changing that list.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchZawBean;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class SearchZawChooseAdapter extends RecyclerView.Adapter<SearchZawChooseAdapter.SearchZawChooseHolder> {
    private Context context;
    private SearchZawChooseInterface searchZawChooseInterface;

    public void setSearchZawChooseInterface(SearchZawChooseInterface searchZawChooseInterface) {
        this.searchZawChooseInterface = searchZawChooseInterface;
    }

    private List<SearchZawBean> list;

    public SearchZawChooseAdapter(Context context, List<SearchZawBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchZawChooseHolder holder, final int position) {
        SearchZawBean searchZawBean = list.get(position);
        // The Chinese name is used when WFUtil.isZh() is true; otherwise the English name.
        if (WFUtil.isZh()) {
            holder.tv.setText(searchZawBean.getName_zh());
        } else {
            holder.tv.setText(searchZawBean.getName_en());
        }

        // The drawable is found by the lowercased pic name; getPic() must be non-null.
        holder.pic.setImageResource(WFUtil.getResource(context, searchZawBean.getPic().toLowerCase()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so after list changes it stays
                // correct only if the rows are rebound.
                searchZawChooseInterface.clickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public SearchZawChooseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_zaw_choose_item, parent, false);
        return new SearchZawChooseHolder(view);
    }

    public class SearchZawChooseHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView tv;

        public SearchZawChooseHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.zaw_choose_header_pic);
            tv = itemView.findViewById(R.id.zaw_choose_header_name);
        }
    }

    public interface SearchZawChooseInterface {
        /**
         * Receives the adapter position of the tapped item, which is also its index in the list
         * given to the constructor.
         */
        void clickItem(int pos);
    }
}
