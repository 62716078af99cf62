/*
 * Shows each term as a Chinese text view and an English text view. It passes the tapped view's
 * text to DBCeRightInterface, which DBCeActivity implements by copying it to the clipboard. The
 * list is the activity's showList reference, so the item count and contents follow that list after
 * each notify.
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
import dys.com.warframe.bean.DBCeBean;

import java.util.List;

public class DBCeRightAdapter extends RecyclerView.Adapter<DBCeRightAdapter.CeRightHolder> {

    private List<DBCeBean> list;
    private Context context;
    private DBCeRightInterface dbCeRightInterface;

    public void setDbCeRightInterface(DBCeRightInterface dbCeRightInterface) {
        this.dbCeRightInterface = dbCeRightInterface;
    }

    public DBCeRightAdapter(Context context, List<DBCeBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CeRightHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root's XML layout params are not applied and
        // RecyclerView gives the row its default params.
        View view = LayoutInflater.from(context).inflate(R.layout.db_ce_right_item, null);
        return new CeRightHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CeRightHolder ceRightHolder, int i) {
        // bean is final so both click listeners capture the entry bound to this position.
        final DBCeBean bean = list.get(i);
        ceRightHolder.zh_tv.setText(bean.getName_zh());
        ceRightHolder.en_tv.setText(bean.getName_en());
        ceRightHolder.zh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbCeRightInterface.click(bean.getName_zh());
            }
        });
        ceRightHolder.en_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbCeRightInterface.click(bean.getName_en());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CeRightHolder extends RecyclerView.ViewHolder {

        TextView zh_tv, en_tv;

        public CeRightHolder(@NonNull View itemView) {
            super(itemView);
            zh_tv = itemView.findViewById(R.id.ce_right_zh);
            en_tv = itemView.findViewById(R.id.ce_right_en);
        }
    }

    /**
     * click receives exactly the text shown, either name_zh or name_en.
     */
    public interface DBCeRightInterface{
        void click(String key);
    }
}
