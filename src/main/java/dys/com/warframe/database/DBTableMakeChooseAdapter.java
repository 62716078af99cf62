/*
 * Shows a single scrolling list that picks one entry from four sections: warframes, primary
 * weapons, secondary weapons and melee weapons. The four section lists live in one outer list and
 * are flattened into adapter positions. Each section starts with a header row, and its entries
 * follow in order. onCreateViewHolder, onBindViewHolder, getItemCount, isHeader and
 * getItemViewType all recompute the same header offsets from the current section sizes, so all of
 * them must stay in step. Tapping an entry hands its key/value map to the listener set through
 * setTableMakeChooseInterface.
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
import dys.com.warframe.common.MyAdapter;

import java.util.List;
import java.util.Map;

public class DBTableMakeChooseAdapter extends MyAdapter {
    /**
     * Either empty, or holding at least four section lists in fixed order (0 warframes, 1 primary,
     * 2 secondary, 3 melee); any nonempty outer list with fewer than four throws on index access
     * in the count and type methods.
     */
    private List<List<Map<String, String>>> lists;
    private Context context;
    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder uses them to choose the
     * header or the item layout.
     */
    private static final int HEADER = 1;
    private static final int CONTENT = 2;
    private TableMakeChooseInterface tableMakeChooseInterface;
    public void setTableMakeChooseInterface(TableMakeChooseInterface tableMakeChooseInterface) {
        this.tableMakeChooseInterface = tableMakeChooseInterface;
    }

    public DBTableMakeChooseAdapter(Context context, List<List<Map<String, String>>> lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == HEADER) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.db_warframes_head, viewGroup, false);
            return new TableMakeChooseTitleHolder(itemView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.db_table_make_choose_item, viewGroup, false);
        return new TableMakeChooseContentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TableMakeChooseTitleHolder) {
            // Headers sit at 0, w+1, w+p+2 and w+p+s+3. For example, with w=3, p=2, s=1 and m=2
            // they are at 0, 4, 7 and 9, and any other header position falls through to the last
            // label.
            if (position == 0) {
                ((TableMakeChooseTitleHolder) holder).db_wfs_head_title.setText(
                        "战甲"
                );
            } else if (position == (lists.get(0).size() + 1)) {
                ((TableMakeChooseTitleHolder) holder).db_wfs_head_title.setText(
                        "主武器"
                );
            } else if (position == (lists.get(0).size() + lists.get(1).size() + 2)) {
                ((TableMakeChooseTitleHolder) holder).db_wfs_head_title.setText(
                        "副武器"
                );
            } else {
                ((TableMakeChooseTitleHolder) holder).db_wfs_head_title.setText(
                        "近战"
                );
            }
        }  else {
            List<Map<String, String>> warframes = this.lists.get(0);
            List<Map<String, String>> primary_weapons = this.lists.get(1);
            List<Map<String, String>> secondary_weapons = this.lists.get(2);
            List<Map<String, String>> melee_weapons = this.lists.get(3);
            Map<String, String> item;
            // Each section's start shifts by one header per earlier section. With the sizes above,
            // position 5 is below 7, so it maps to primary index 5-3-2=0, and position 11 maps to
            // melee index 11-3-2-1-4=1.
            if (position < warframes.size() + 1) {
                item = warframes.get(position - 1);
            } else if (position < warframes.size() + primary_weapons.size() + 2) {
                item = primary_weapons.get(position - warframes.size() - 2);
            } else if (position < warframes.size() + primary_weapons.size() + secondary_weapons.size() + 3) {
                item = secondary_weapons.get(position - warframes.size() - primary_weapons.size() - 3);
            } else {
                item = melee_weapons.get(position - warframes.size() - primary_weapons.size() - secondary_weapons.size() - 4);
            }

            ((TableMakeChooseContentHolder) holder).title.setText(item.get("name"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setTableMakeChooseInterface
                    // must be called before a content row can be clicked.
                    tableMakeChooseInterface.itemClicked(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty outer list means nothing has loaded yet, and this guard keeps the get(0..3)
        // calls below from running.
        if (lists.size() == 0) {
            return 0;
        }
        List<Map<String, String>> warframes = this.lists.get(0);
        List<Map<String, String>> primary_weapons = this.lists.get(1);
        List<Map<String, String>> secondary_weapons = this.lists.get(2);
        List<Map<String, String>> melee_weapons = this.lists.get(3);
        // Adds the four headers to the entry total. The example sizes give 3+2+1+2+4=12 rows.
        return warframes.size() + primary_weapons.size() + secondary_weapons.size() + melee_weapons.size() + 4;
    }

    @Override
    public boolean isHeader(int position) {
        // Reports a header when the outer list is empty, which matches getItemViewType returning
        // HEADER in that case.
        if (lists.size() == 0) {
            return true;
        }
        List<Map<String, String>> warframes = this.lists.get(0);
        List<Map<String, String>> primary_weapons = this.lists.get(1);
        List<Map<String, String>> secondary_weapons = this.lists.get(2);
        // Only the first three sections are read, because the last header position depends only on
        // the sizes before it.
        return position == 0 || position == (warframes.size() + 1)
                || position == (warframes.size() + primary_weapons.size() + 2)
                || position == (warframes.size() + primary_weapons.size() + secondary_weapons.size() + 3);
    }

    @Override
    public int getItemViewType(int position) {
        if (lists.size() == 0) {
            return HEADER;
        }
        List<Map<String, String>> warframes = this.lists.get(0);
        List<Map<String, String>> primary_weapons = this.lists.get(1);
        List<Map<String, String>> secondary_weapons = this.lists.get(2);
        boolean b = (position == 0 || position == (warframes.size() + 1)
                || position == (warframes.size() + primary_weapons.size() + 2)
                || position == (warframes.size() + primary_weapons.size() + secondary_weapons.size() + 3));
        return b ? HEADER : CONTENT;
    }

    public class TableMakeChooseTitleHolder extends RecyclerView.ViewHolder {
        TextView db_wfs_head_title;
        public TableMakeChooseTitleHolder(@NonNull View itemView) {
            super(itemView);
            db_wfs_head_title = itemView.findViewById(R.id.db_wfs_head_title);
        }
    }

    public class TableMakeChooseContentHolder extends RecyclerView.ViewHolder {
        TextView title;
        public TableMakeChooseContentHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tablemake_choose_title);
        }
    }

    public interface TableMakeChooseInterface {
        void itemClicked(Map<String, String> map);
    }
}
