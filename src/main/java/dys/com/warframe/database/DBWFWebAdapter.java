/*
 * Lists reference websites as grid cards that show a title, a description and a background image.
 * The text language is chosen on every bind, and a tap reports the card's adapter position through
 * the DBWFWebInterface listener.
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
import dys.com.warframe.bean.DBWFWebBean;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class DBWFWebAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DBWFWebBean> list;
    private DBWFWebInterface dbwfWebInterface;

    public void setDbwfWebInterface(DBWFWebInterface dbwfWebInterface) {
        this.dbwfWebInterface = dbwfWebInterface;
    }

    public DBWFWebAdapter(Context context, List<DBWFWebBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.db_webs_item, viewGroup, false);
        return new DBWFWebHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        DBWFWebBean item = list.get(position);

        // The Chinese or English fields are picked again each time a row is bound. The background
        // is a random drawable chosen at that moment, so a card's image can change whenever it is
        // rebound.
        if (WFUtil.isZh()) {
            ((DBWFWebHolder) holder).web_title.setText(item.getName_zh());
            ((DBWFWebHolder) holder).web_desc.setText(item.getDesc_zh());
        } else {
            ((DBWFWebHolder) holder).web_title.setText(item.getName_en());
            ((DBWFWebHolder) holder).web_desc.setText(item.getDesc_en());
        }
        ((DBWFWebHolder) holder).web_bg.setImageResource(WFUtil.getDrawableResource(context ,WFUtil.randomBgImg()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is what gets reported. The listener is called
                // without a null check, so it must be set before any click.
                dbwfWebInterface.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DBWFWebHolder extends RecyclerView.ViewHolder {
        TextView web_title;
        TextView web_desc;
        ImageView web_bg;
        public DBWFWebHolder(@NonNull View itemView) {
            super(itemView);
            web_title = itemView.findViewById(R.id.web_title);
            web_desc = itemView.findViewById(R.id.web_desc);
            web_bg = itemView.findViewById(R.id.web_bg);
        }
    }

    public interface DBWFWebInterface {
        void itemClick(int position);
    }
}
