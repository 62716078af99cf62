/*
 * Lists player-made entries one row per bean. Each row shows the title in Chinese or English
 * depending on WFUtil.isZh, and a line built as "来自 ", the source and the author. A tap on a row
 * reports its position through PlayerMadeInterface, so setPlayerMadeInterface must be called
 * before rows can be tapped.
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
import dys.com.warframe.bean.SearchPlayerMadeBean;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class SearchPlayerMadeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SearchPlayerMadeBean> list;

    private PlayerMadeInterface playerMadeInterface;

    public void setPlayerMadeInterface(PlayerMadeInterface playerMadeInterface) {
        this.playerMadeInterface = playerMadeInterface;
    }

    public SearchPlayerMadeAdapter(Context context, List<SearchPlayerMadeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // There is no header, so the adapter position indexes the list directly.
        SearchPlayerMadeBean bean = list.get(position);
        //title name
        if (WFUtil.isZh()){
            ((PlyerMadeHolder)holder).title.setText(bean.getTitle_zh());
        }else {
            ((PlyerMadeHolder)holder).title.setText(bean.getTitle_en());
        }

        ((PlyerMadeHolder)holder).name.setText("来自 "+bean.getFrom()+" "+bean.getAuthor());

        // The listener is set again on every bind and captures the position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerMadeInterface.itemClicked(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_player_rcy_item,parent,false);
        return new PlyerMadeHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is exactly the list size, so an empty list shows no rows.
        return list.size();
    }

    public class PlyerMadeHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView name;

        public PlyerMadeHolder(@NonNull View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.player_item_title);
            name=itemView.findViewById(R.id.player_item_name);
        }
    }

    public class PlayerMadeFooterHolder extends RecyclerView.ViewHolder{
        public PlayerMadeFooterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * itemClicked receives the tapped row's adapter position as its page argument.
     */
    public interface PlayerMadeInterface{
        void itemClicked(int page);
    }
}
