/*
 * Binds rank beans to grid cells, showing the level, the Chinese title and the Chinese name, and
 * reports taps to a RankInterface by position. The owning activity must call setRankInterface
 * before any cell can be tapped, since the click handler calls the interface directly.
 */
package dys.com.warframe.database;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBRankBean;

import java.util.List;

public class DBRankAdapter extends RecyclerView.Adapter<DBRankAdapter.RankHolder> {

    private RankInterface rankInterface;

    public void setRankInterface(RankInterface rankInterface) {
        this.rankInterface = rankInterface;
    }

    private List<DBRankBean> mList;
    private Context context;

    /**
     * Implemented by the hosting activity to turn a tapped position into navigation.
     */
    public interface RankInterface{
        void click(int position);
    }

    public DBRankAdapter(List<DBRankBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.db_rank_item,parent,false);
        RankHolder rankHolder = new RankHolder(v);
        return rankHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RankHolder holder, final int position) {
        final DBRankBean bean = mList.get(position);
        holder.rank_level.setText(bean.getLevel());
        // The desc view receives the Chinese title and the title view receives the Chinese name.
        holder.rank_desc.setText(bean.getTitle_zh());
        holder.rank_title.setText(bean.getName_zh());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured as a final value when the cell is bound and reported
                // unchanged.
                rankInterface.click(position);
            }
        });

    }

    public class RankHolder extends RecyclerView.ViewHolder{

        TextView rank_level;
        TextView rank_title;
        TextView rank_desc;

        /**
         * The three text views are looked up once per holder, so rebinding a recycled cell does no
         * view searches.
         */
        public RankHolder(@NonNull View itemView) {
            super(itemView);
            rank_title = itemView.findViewById(R.id.rank_title);
            rank_desc = itemView.findViewById(R.id.rank_desc);
            rank_level = itemView.findViewById(R.id.rank_level);

        }
    }
}
