/*
 * Shows a list of strings in a RecyclerView and marks one row as selected by giving its text the
 * theme color, while every other row gets COLOR_NULL_2. A click stores the row as selected and
 * reports its position through CeLeftInterface. Both steps happen only when a listener has been
 * set. Text colors are chosen only in onBindViewHolder, so a new selection shows on screen only
 * after the rows are bound again.
 */
package dys.com.warframe.bean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dys.com.warframe.R;

import java.util.List;

public class DBCeLeftAdapter extends RecyclerView.Adapter<DBCeLeftAdapter.CeLeftHolder> {
    private CeLeftInterface ceLeftInterface;
    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    private int selectedIndex = 0;// 被选中的Item索引

    /**
     * Keeps the caller's list reference, not a copy, so getItemCount and binding follow later
     * changes to that list.
     */
    public DBCeLeftAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCeLeftInterface(CeLeftInterface ceLeftInterface) {
        this.ceLeftInterface = ceLeftInterface;
    }

    @Override
    @NonNull
    public CeLeftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.db_ce_left_item, null);
        return new CeLeftHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CeLeftHolder holder, final int position) {
        holder.textView.setText(list.get(position));
        // Each bind sets the color in both branches, so a recycled holder never keeps the color of
        // the row it showed before.
        if (selectedIndex != position) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.COLOR_NULL_2));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.colorThemeFore));

        }
        // The position is captured at bind time, so a click reports the index the row had when it
        // was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing, and the selection stays unchanged
                // too.
                if (ceLeftInterface != null) {
                    // Set before the callback runs, so a rebind started from inside leftClicked
                    // colors the new row.
                    selectedIndex = position;
                    ceLeftInterface.leftClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface CeLeftInterface {
        void leftClicked(int position);
    }

    public class CeLeftHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public CeLeftHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.ce_left_title);
        }
    }
}
