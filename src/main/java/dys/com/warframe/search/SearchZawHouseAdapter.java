/*
 * Displays each saved custom build as a row with its name, a gild icon, three part images and
 * names, and the weapon type taken from its parameters. Taps and long presses are forwarded by
 * position to OnItemClickListener, which must be set before any row is touched. The list is held
 * by reference, so the owner edits it and then notifies the adapter.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchZawBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class SearchZawHouseAdapter extends RecyclerView.Adapter<SearchZawHouseAdapter.ZawHouseHolder> {
    private Context context;
    private List<SearchZawBean> list;
    /**
     * Receives both tap kinds; it is called without a check, so it must be set before rows can be
     * touched.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SearchZawHouseAdapter(List<SearchZawBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ZawHouseHolder holder, final int position) {
        SearchZawBean searchZawBean = list.get(position);
        holder.zaw_house_nameTv.setText(searchZawBean.getName());
        // A gild value of "1" shows the gilded icon and any other value the plain one; getGild()
        // must be non-null.
        if (searchZawBean.getGild().equals("1")) {
            holder.zaw_house_gild.setImageResource(R.mipmap.amp_gild1);
        } else {
            holder.zaw_house_gild.setImageResource(R.mipmap.amp_gild6);
        }
        // Each part image is looked up by the lowercased custom pic name, so all three
        // getCustom_pic values must be non-null.
        holder.zaw_house_part1_pic.setImageResource(WFUtil.getResource(context, searchZawBean.getCustom_pic1().toLowerCase()));
        holder.zaw_house_part2_pic.setImageResource(WFUtil.getResource(context, searchZawBean.getCustom_pic2().toLowerCase()));
        holder.zaw_house_part3_pic.setImageResource(WFUtil.getResource(context, searchZawBean.getCustom_pic3().toLowerCase()));
        // Part names follow the same language choice as elsewhere: Chinese when WFUtil.isZh() is
        // true, otherwise English.
        holder.zaw_house_part1_tv.setText(WFUtil.isZh() ? searchZawBean.getCustom_part1_name_zh() : searchZawBean.getCustom_part1_name_en());
        holder.zaw_house_part2_tv.setText(WFUtil.isZh() ? searchZawBean.getCustom_part2_name_zh() : searchZawBean.getCustom_part2_name_en());
        holder.zaw_house_part3_tv.setText(WFUtil.isZh() ? searchZawBean.getCustom_part3_name_zh() : searchZawBean.getCustom_part3_name_en());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so it matches the list index only until
                // the list changes and the rows are rebound.
                onItemClickListener.onItemClick(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(position);
                // Returning true consumes the long press, so the normal click does not also fire.
                return true;
            }
        });

        // The first parameter named "subtype" supplies the type. If there is none, the empty
        // string is passed to weaponTypeWithStr.
        String typeName = "";
        List<SearchZawBean.ParameterBean> parameter = searchZawBean.getParameter();
        for (SearchZawBean.ParameterBean parameterBean : parameter) {
            if (parameterBean.getName().equals("subtype")) {
                typeName = parameterBean.getValue();
                break;
            }
        }
        holder.zaw_house_typename.setText(LanguageUtil.weaponTypeWithStr(typeName));
    }

    @Override
    public ZawHouseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_zaw_house_item, parent, false);
        return new ZawHouseHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ZawHouseHolder extends RecyclerView.ViewHolder {
        TextView zaw_house_nameTv;
        ImageView zaw_house_gild;
        TextView zaw_house_typename;
        ImageView zaw_house_part1_pic;
        TextView zaw_house_part1_tv;
        ImageView zaw_house_part2_pic;
        TextView zaw_house_part2_tv;
        ImageView zaw_house_part3_pic;
        TextView zaw_house_part3_tv;

        public ZawHouseHolder(View itemView) {
            super(itemView);
            zaw_house_nameTv = itemView.findViewById(R.id.zaw_house_nameTv);
            zaw_house_gild = itemView.findViewById(R.id.zaw_house_gild);
            zaw_house_typename = itemView.findViewById(R.id.zaw_house_typename);
            zaw_house_part1_pic = itemView.findViewById(R.id.zaw_house_part1_pic);
            zaw_house_part1_tv = itemView.findViewById(R.id.zaw_house_part1_tv);
            zaw_house_part2_pic = itemView.findViewById(R.id.zaw_house_part2_pic);
            zaw_house_part2_tv = itemView.findViewById(R.id.zaw_house_part2_tv);
            zaw_house_part3_pic = itemView.findViewById(R.id.zaw_house_part3_pic);
            zaw_house_part3_tv = itemView.findViewById(R.id.zaw_house_part3_tv);
        }
    }

    public interface OnItemClickListener {
        /**
         * Both methods receive the adapter position, which is also the index into the list passed
         * to the constructor.
         */
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
