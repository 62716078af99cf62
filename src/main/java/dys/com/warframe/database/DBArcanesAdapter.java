/*
 * RecyclerView adapter that draws arcane cards from a list the caller owns. DBArcanesFragment uses
 * it for one tab, and the search screen uses a similar card list. Each bind shows the localized
 * name, colors chosen by the arcane's type, a description, and a rarity label. Three buttons
 * report back through DBArcanesInterface.itemClick with code 0, 1 or 2 and the card's position.
 * The caller must set the interface before any button is tapped.
 */
package dys.com.warframe.database;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBArcanesBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class DBArcanesAdapter extends RecyclerView.Adapter<DBArcanesAdapter.DBArcanesHolder> {

    private Context context;
    /**
     * Held by reference, so the owner changes this same list and then calls notifyDataSetChanged.
     */
    private List<DBArcanesBean> list;
    private DBArcanesInterface dbArcanesInterface;

    /**
     * The click listeners call this interface directly, so it must be set before any card button
     * is tapped.
     */
    public void setDbArcanesInterface(DBArcanesInterface dbArcanesInterface) {
        this.dbArcanesInterface = dbArcanesInterface;
    }

    public DBArcanesAdapter(Context context, List<DBArcanesBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public DBArcanesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.db_arcanes_item,null);
        DBArcanesHolder holder = new DBArcanesHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DBArcanesHolder holder, final int position) {
        // position indexes the shared list directly, so it must not change without a notify.
        DBArcanesBean bean = list.get(position);
        holder.name.setText(LanguageUtil.arcaneNameWithName(bean.getName(),context));

        // The defaults apply to every type not matched below. "TENNO" gets COLOR_3 with #20FFC125,
        // where the leading 20 is the alpha, making the tint translucent.
        int lineColor = context.getResources().getColor(R.color.COLOR_1);
        int bgColor = Color.parseColor("#206CA6CD");
        String type = LanguageUtil.arcaneTypeWithName(bean.getName(),context);
        if (type.equals("TENNO")){
            lineColor = context.getResources().getColor(R.color.COLOR_3);
            bgColor = Color.parseColor("#20FFC125");
        }else if (type.equals("AMP")){
            lineColor = context.getResources().getColor(R.color.COLOR_2);
            bgColor = Color.parseColor("#2043CD80");
        }else if (type.equals("ZAW")){
            lineColor = context.getResources().getColor(R.color.COLOR_4);
            bgColor = Color.parseColor("#20ff4634");
        }
        holder.arcanes_bg.setBackgroundColor(bgColor);
        holder.arcanes_line.setBackgroundColor(lineColor);

        // Non-Chinese locales always show the bean's effect text. In Chinese, the effect text is
        // kept when the translation lookup returns an empty string.
        String desc = bean.getEffect();
        if (WFUtil.isZh()) {
            desc = LanguageUtil.arcaneZhDescWithName(bean.getName(),context);
            if (desc.equals("")) {
                desc = bean.getEffect();
            }
        }
        holder.desc.setText(desc);
        // The rarity string from the bean is converted to display text by LanguageUtil.
        String rarity = LanguageUtil.rarityWithStr(bean.getRarity());
        holder.type.setText(rarity);
        // position is final so each listener reports the card it was bound to. The codes are 0 for
        // wiki, 1 for price and 2 for drop.
        holder.wiki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbArcanesInterface.itemClick(0,position);
            }
        });
        holder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbArcanesInterface.itemClick(1,position);
            }
        });
        holder.drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbArcanesInterface.itemClick(2,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the card's child views once so each bind only sets text and colors.
     */
    public class DBArcanesHolder extends RecyclerView.ViewHolder{

        private TextView name;
        private TextView type;
        private TextView desc;
        private TextView wiki;
        private TextView price;
        private TextView drop;
        private LinearLayout arcanes_bg;
        private View arcanes_line;

        public DBArcanesHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.arcanes_name);
            type = itemView.findViewById(R.id.arcanes_type);
            desc = itemView.findViewById(R.id.arcanes_desc);
            wiki = itemView.findViewById(R.id.arcanes_wiki);
            price = itemView.findViewById(R.id.arcanes_price);
            drop = itemView.findViewById(R.id.arcanes_drop);
            arcanes_bg = itemView.findViewById(R.id.arcanes_bg);
            arcanes_line = itemView.findViewById(R.id.arcanes_line);
        }
    }

    /**
     * type is the button code 0, 1 or 2; posistion indexes the list given to the adapter.
     */
    public interface DBArcanesInterface{

        void itemClick(int type,int posistion);

    }
}
