/*
 * Binds StrategyBean entries to grid cells, each showing an image looked up from the bean's
 * lowercased picture name and the bean's title. Taps are not handled here. They are forwarded by
 * position to an optional StrategyInterface listener given through setStrategyInterface, and with
 * no listener set a tap does nothing. The adapter keeps the caller's list reference rather than a
 * copy, so the item count and each binding follow whatever that list holds.
 */
package dys.com.warframe.database;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.StrategyBean;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class DBStrategyAdapter extends RecyclerView.Adapter<DBStrategyAdapter.DBStrategyHolder> {
    private Context context;
    private List<StrategyBean> list;
    private StrategyInterface strategyInterface;

    public void setStrategyInterface(StrategyInterface strategyInterface) {
        this.strategyInterface = strategyInterface;
    }

    public DBStrategyAdapter(Context context, List<StrategyBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public DBStrategyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.db_strategy_item, parent, false);
        return new DBStrategyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DBStrategyHolder holder, final int position) {
        final StrategyBean bean = list.get(position);

        // The picture name is lowercased to match Android's lowercase resource naming before
        // WFUtil.getResource turns it into a resource id.
        holder.boss_img.setImageResource(WFUtil.getResource(context, bean.getPic_name().toLowerCase()));
        holder.boos_name.setText(bean.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strategyInterface != null) {
                    strategyInterface.itemClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DBStrategyHolder extends RecyclerView.ViewHolder {
        ImageView boss_img;
        TextView boos_name;

        public DBStrategyHolder(@NonNull View itemView) {
            super(itemView);

            boss_img = itemView.findViewById(R.id.boss_img);
            boos_name = itemView.findViewById(R.id.boos_name);
        }
    }

    /**
     * Implemented by the hosting activity. The int is the adapter position and is used as an index
     * into the same list the adapter was built with.
     */
    public interface StrategyInterface {
        void itemClicked(int position);
    }
}
