/*
 * Binds WXMYBean entries to rows. Each row shows a description, the remaining time, the bean's
 * asString text and an icon for four named modes. getView reuses recycled rows through a
 * ViewHolder stored in the view's tag.
 */
package dys.com.warframe.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;

public class WXMYAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<WXMYBean> mData;

    /**
     * The list is kept by reference and must not be null, because getCount reads its size.
     */
    public WXMYAdapter(Context context ,ArrayList<WXMYBean> data) {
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

        // Only a newly inflated row calls findViewById. Recycled rows read back the holder stored
        // in their tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_wxmy_item,parent,false);
            holder = new ViewHolder();
            holder.topImage = convertView.findViewById(R.id.topImage);
            holder.taskTv = convertView.findViewById(R.id.taskTv);
            holder.timeTv = convertView.findViewById(R.id.timeTv);
            holder.descTv = convertView.findViewById(R.id.descTv);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WXMYBean bean = mData.get(position);
        holder.taskTv.setText(bean.getDescription());
        holder.timeTv.setText(WFUtil.timeStr(bean.getEta()));
        holder.descTv.setText(bean.getAsString());

        // getMode must not be null, because a switch on a null String throws NullPointerException.
        // The default label is used only when no case matches, wherever it is placed.
        switch (bean.getMode()) {
            default: {
                // INVISIBLE keeps the icon's space in the row. Visibility is set in both branches
                // because a recycled row may still show an earlier row's icon.
                holder.topImage.setVisibility(View.INVISIBLE);
            }break;

            case "Lunaro":
            case "Annihilation":
            case "Team Annihilation":
            case "Capture the Cephalon": {
                holder.topImage.setVisibility(View.VISIBLE);

                // Example: "Team Annihilation" reaches this block and gets pvp_team_death_match.
                // The matches are exact and case-sensitive, so a mode of "lunaro" would hide the
                // icon instead.
                if (bean.getMode().equals("Lunaro")) {
                    holder.topImage.setImageResource(R.mipmap.pvp_lunaro);
                } else if (bean.getMode().equals("Annihilation")) {
                    holder.topImage.setImageResource(R.mipmap.pvp_death_match);
                } else if (bean.getMode().equals("Capture the Cephalon")) {
                    holder.topImage.setImageResource(R.mipmap.pvp_capture_the_cephalon);
                } else if (bean.getMode().equals("Team Annihilation")) {
                    holder.topImage.setImageResource(R.mipmap.pvp_team_death_match);
                }

            }break;


        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }








    static class ViewHolder {
        ImageView topImage;

        TextView taskTv;
        TextView timeTv;

        TextView descTv;
    }

}
