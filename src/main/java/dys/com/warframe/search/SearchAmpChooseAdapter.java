/*
 * Feeds a RecyclerView from a list of SearchAmpBean entries. onCreateViewHolder inflates one row
 * layout, AmpChooseHolder caches the row's two text views and its image, and onBindViewHolder
 * fills them for each position. A tap on a row is passed as its position to the
 * SearchAmpChooseInterface that was set, so the host must register one before rows can be tapped.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchAmpBean;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class SearchAmpChooseAdapter extends RecyclerView.Adapter<SearchAmpChooseAdapter.AmpChooseHolder>{

    private Context context;
    /**
     * Held by reference, not copied. getItemCount reads its size on every call, so the caller's
     * later changes show up after a notify.
     */
    private List<SearchAmpBean> list;

    private SearchAmpChooseInterface searchAmpChooseInterface;

    public void setSearchAmpChooseInterface(SearchAmpChooseInterface searchAmpChooseInterface) {
        this.searchAmpChooseInterface = searchAmpChooseInterface;
    }

    public SearchAmpChooseAdapter(Context context, List<SearchAmpBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public AmpChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.search_amp_choose_item, parent, false);

        return new AmpChooseHolder(convertView);
    }

    @Override
    public void onBindViewHolder(AmpChooseHolder holder, final int position) {
        final SearchAmpBean bean = list.get(position);
        // The number shown is the one-based position, so the first row reads 1 and the third reads
        // 3.
        holder.amp_choose_levelTv.setText((position + 1) + "");
        if (WFUtil.isZh()){
            // The name shown follows the app language from WFUtil.isZh. The image below is always
            // looked up by the English name.
            holder.amp_choose_nameTv.setText(bean.getName_zh());
        }else{
            holder.amp_choose_nameTv.setText(bean.getName_en());
        }
        // The drawable id comes from WFUtil.getResource with the lower-cased English name, so both
        // languages share one image per amp.
        holder.amp_choose_pic.setImageResource(WFUtil.getResource(context, bean.getName_en().toLowerCase()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound.
                searchAmpChooseInterface.clickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AmpChooseHolder extends RecyclerView.ViewHolder{

        TextView amp_choose_nameTv,amp_choose_levelTv;
        ImageView amp_choose_pic;

        public AmpChooseHolder(View view){
            super(view);
            amp_choose_nameTv = (TextView) view.findViewById(R.id.amp_choose_nameTv);
            // The level text view is bound to the amp_choose_numTv id.
            amp_choose_levelTv = (TextView) view.findViewById(R.id.amp_choose_numTv);
            amp_choose_pic = (ImageView) view.findViewById(R.id.amp_choose_pic);
        }
    }

    public interface SearchAmpChooseInterface{
        void clickItem(int position);
    }
}
