/*
 * Binds a list of arcane beans into RecyclerView rows. Each row shows a localized name, a
 * description and a rarity-plus-type line, each built from LanguageUtil lookups keyed by the
 * bean's name. Three action views in each row report taps through ArcanesSearchInterface with an
 * action code and the row position, so the host decides what each action does. The adapter keeps
 * the caller's list reference, so the caller changes that list and then notifies the adapter.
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
import dys.com.warframe.bean.DBArcanesBean;
import dys.com.warframe.utils.LanguageUtil;

import java.util.List;

public class DBArcanesSearchAdapter extends RecyclerView.Adapter<DBArcanesSearchAdapter.DBArcanesSearchHolder> {

    private Context context;
    private List<DBArcanesBean> list;
    /**
     * Receives every row tap. Set it through setArcanesSearchInterface before the first tap,
     * because each click handler calls it directly.
     */
    private ArcanesSearchInterface arcanesSearchInterface;

    public void setArcanesSearchInterface(ArcanesSearchInterface arcanesSearchInterface) {
        this.arcanesSearchInterface = arcanesSearchInterface;
    }

    public DBArcanesSearchAdapter(Context context, List<DBArcanesBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public DBArcanesSearchHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passes the parent so the row gets its layout params, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.db_arcanes_search_item, viewGroup, false);
        return new DBArcanesSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DBArcanesSearchHolder dbArcanesSearchHolder, final int i) {
        DBArcanesBean bean = list.get(i);
        dbArcanesSearchHolder.name.setText(LanguageUtil.arcaneNameWithName(bean.getName(),context));
        dbArcanesSearchHolder.desc.setText(LanguageUtil.arcaneZhDescWithName(bean.getName(), context));
        // Joins rarity and arcane type with two spaces, giving the rarity text, then "  ", then
        // the type text.
        String str = LanguageUtil.rarityWithStr(bean.getRarity()) + "  " + LanguageUtil.arcaneTypeWithName(bean.getName(), context);
        dbArcanesSearchHolder.type.setText(str);

        dbArcanesSearchHolder.wiki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports action code 0 together with the position i captured when this row was
                // bound.
                arcanesSearchInterface.itemClick(0, i);
            }
        });
        dbArcanesSearchHolder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arcanesSearchInterface.itemClick(1, i);
            }
        });
        dbArcanesSearchHolder.drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arcanesSearchInterface.itemClick(2, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ArcanesSearchInterface {
        /**
         * type is 0 for the wiki view, 1 for price and 2 for drop. i is the row's index in the
         * adapter's list.
         */
        void itemClick(int type, int i);
    }

    public class DBArcanesSearchHolder extends RecyclerView.ViewHolder {

        TextView name, desc, type, wiki, price, drop;

        public DBArcanesSearchHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.arcanes_search_name);
            desc = itemView.findViewById(R.id.arcanes_search_desc);
            type = itemView.findViewById(R.id.arcanes_search_type);
            wiki = itemView.findViewById(R.id.arcanes_search_wiki);
            price = itemView.findViewById(R.id.arcanes_search_price);
            drop = itemView.findViewById(R.id.arcanes_search_drop);
        }
    }
}
