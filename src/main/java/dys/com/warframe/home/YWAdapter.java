/*
 * Binds YWBean entries to rows. Each row shows the tier and mission type, the node, the remaining
 * time and one of four images chosen by tier number. Rows are recycled through a ViewHolder kept
 * in the view's tag.
 */
package dys.com.warframe.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;

public class YWAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<YWBean> mData;

    /**
     * The list is kept by reference and must not be null, because getCount reads its size.
     */
    public YWAdapter(Context context, ArrayList<YWBean> data) {
        this.mContext = context;
        this.mData = data;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_yw_item,parent,false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image);
            holder.typeTv = convertView.findViewById(R.id.typeTv);
            holder.loactoinTv = convertView.findViewById(R.id.locationTv);
            holder.timeTv = convertView.findViewById(R.id.yw_timeTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        YWBean bean = mData.get(position);
        // Example: tier "T" and mission type "M" are shown as "T - M". YWFragment has already
        // rewritten both fields before building the adapter.
        holder.typeTv.setText(bean.getTier() + " - " + bean.getMissionType());
        holder.loactoinTv.setText(bean.getNode());

        String time = WFUtil.timeStr(bean.getEta());
        // Expired entries are colored red by comparing the formatted time with the alert_expired
        // string. Both branches set a color because a recycled row may still be red from an
        // earlier entry.
        if (time.equals(mContext.getResources().getString(R.string.alert_expired))) {
            holder.timeTv.setTextColor(Color.RED);
        } else {
            holder.timeTv.setTextColor(mContext.getResources().getColor(R.color.colorThemeFore));
        }

        holder.timeTv.setText(time);

        // 1, 2 and 3 select the a1, b1 and c1 images. Every other number, including 0 or a
        // negative value, falls through to d1.
        int num = bean.getTierNum();
        if (num == 1) {
            holder.imageView.setImageResource(R.mipmap.oro_epoch_a1);
        } else if (num == 2) {
            holder.imageView.setImageResource(R.mipmap.oro_epoch_b1);
        } else if (num == 3) {
            holder.imageView.setImageResource(R.mipmap.oro_epoch_c1);
        } else {
            holder.imageView.setImageResource(R.mipmap.oro_epoch_d1);
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        return convertView;
    }



    static class ViewHolder {
        ImageView imageView;

        TextView typeTv;
        TextView loactoinTv;
        TextView timeTv;
    }

}
