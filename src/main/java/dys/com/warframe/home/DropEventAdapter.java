/*
 * Binds transient event rewards to list rows showing the item name, the drop chance as a
 * percentage and a circle whose opacity follows the reward's rarity. The list is held by
 * reference, so the caller fills it and then calls notify.
 */
package dys.com.warframe.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.DropEventBean;

import java.util.List;

public class DropEventAdapter extends RecyclerView.Adapter<DropEventAdapter.DropEventHolder> {

    private List<DropEventBean.RewardsBean> list;
    private Context context;

    public DropEventAdapter(Context context, List<DropEventBean.RewardsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull DropEventHolder holder, int position) {
        DropEventBean.RewardsBean bean = list.get(position);
        holder.name.setText(bean.getItemName());
        // Formats the chance to two decimals and appends a percent sign, so 12.5 becomes "12.50%".
        String chanceStr = String.format("%.2f", Double.valueOf(bean.getChance()));
        chanceStr = chanceStr + "%";
        holder.chance.setText(chanceStr);
        String rarity = bean.getRarity();
        // Only Common also sets the circle_layer background; the other known rarities change just
        // the alpha, from 0.36 for Uncommon up to 1 for Legendary, and any other value leaves the
        // circle as the recycled view had it.
        if(rarity.equals("Common")){
            holder.circle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_layer));
            holder.circle.setAlpha(0.48f);
        }else if(rarity.equals("Uncommon")){
            holder.circle.setAlpha(0.36f);
        }else if(rarity.equals("Rare")){
            holder.circle.setAlpha(0.64f);
        }else if(rarity.equals("Legendary")){
            holder.circle.setAlpha(1f);
        }
    }

    @NonNull
    @Override
    public DropEventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.drop_event_item, parent, false);
        return new DropEventHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DropEventHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView chance;
        View circle;
        public DropEventHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.drop_event_goods);
            chance = (TextView) itemView.findViewById(R.id.drop_event_chanceTv);
            // A plain View; only its background and alpha are changed.
            circle = itemView.findViewById(R.id.drop_event_circleView);
        }
    }
}
