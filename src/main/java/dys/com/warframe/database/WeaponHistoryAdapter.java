/*
 * Binds a list of weapon patch log entries to RecyclerView rows, one row per entry with a title, a
 * combined change text and a cleaned-up timestamp. The list is held by reference, so edits the
 * caller makes show after a notify call, and the row count comes straight from its size. Row taps
 * are passed by position to an optional WeaponHistoryInterface listener set after construction.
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
import dys.com.warframe.bean.WeaponBean;

import java.util.List;

public class WeaponHistoryAdapter extends RecyclerView.Adapter<WeaponHistoryAdapter.WeaponHistoryHoler> {
    private List<WeaponBean.PatchlogsBean> list;
    private Context context;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private WeaponHistoryInterface weaponHistoryInterface;

    public void setWeaponHistoryInterface(WeaponHistoryInterface weaponHistoryInterface) {
        this.weaponHistoryInterface = weaponHistoryInterface;
    }

    public WeaponHistoryAdapter(List<WeaponBean.PatchlogsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public WeaponHistoryHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.weapon_history_item, parent, false);
        return new WeaponHistoryHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeaponHistoryHoler holer, final int position) {
        WeaponBean.PatchlogsBean bean = list.get(position);
        holer.titleTv.setText(bean.getName());
        // Builds the body from additions, changes and fixes in that order, skipping null or empty
        // parts and ending each kept part with a newline; for example additions "A" and fixes "F"
        // give "A\nF\n".
        String str = "";
        if(bean.getAdditions() != null && bean.getAdditions().length() > 0){
            str += bean.getAdditions() + "\n";
        }
        if(bean.getChanges() != null && bean.getChanges().length() > 0){
            str += bean.getChanges() + "\n";
        }
        if(bean.getFixes() != null && bean.getFixes().length() > 0){
            str += bean.getFixes() + "\n";
        }
        holer.contentTv.setText(str);
        // Replaces the T separator with a space and drops the trailing Z, so a value of the form
        // dateTtimeZ is shown as "date time".
        String date = bean.getDate().replace("T", " ").replace("Z", "");
        holer.timeTv.setText(date);
        holer.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position captured when this row was bound.
                if(weaponHistoryInterface != null){
                    weaponHistoryInterface.itemClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class WeaponHistoryHoler extends RecyclerView.ViewHolder{
        TextView titleTv;
        TextView contentTv;
        TextView timeTv;

        public WeaponHistoryHoler(@NonNull View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.weapon_history_title);
            contentTv = (TextView) itemView.findViewById(R.id.weapon_history_content);
            timeTv = (TextView) itemView.findViewById(R.id.weapon_history_time);
        }
    }

    public interface WeaponHistoryInterface{
        void itemClicked(int i);
    }

}
