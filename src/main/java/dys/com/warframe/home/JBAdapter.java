/*
 * Renders each JBBean as one ListView row. It reads node, type, enemy level range, reward and
 * reward thumbnail from the bean's mission, and formats its ETA through WFUtil.timeStr. Rows are
 * reused through the ViewHolder stored in each view's tag, so child views are looked up once per
 * inflated row. The list passed to the constructor is held by reference, and getCount reads its
 * current size.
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

import com.bumptech.glide.Glide;

import dys.com.warframe.R;
import dys.com.warframe.bean.JBBean;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;

public class JBAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<JBBean> mData;

    public JBAdapter(Context mContext, ArrayList<JBBean> mData){
        this.mContext = mContext;
        this.mData = mData;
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
        // Inflates a row and caches its child views in a ViewHolder tag only when no recycled view
        // is offered; otherwise it reuses the cached holder.
        ViewHolder holder = null;
        if(convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_jb_item, parent, false);
            holder = new ViewHolder();
            holder.bg_icon = (ImageView)convertView.findViewById(R.id.bgImg);
            holder.inner_icon = (ImageView)convertView.findViewById(R.id.innerImg);
            holder.node_text = (TextView)convertView.findViewById(R.id.nodeTv);
            holder.type_text = (TextView)convertView.findViewById(R.id.typeTv);
            holder.level_text = (TextView)convertView.findViewById(R.id.levelTv);
            holder.reward_text = (TextView)convertView.findViewById(R.id.rewardTv);
            holder.type_icon = (ImageView)convertView.findViewById(R.id.jb_type_img);
            holder.timeTv = (TextView)convertView.findViewById(R.id.jb_timeTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        JBBean bean = mData.get(position);
        holder.node_text.setText(bean.getMission().getNode());
        holder.type_text.setText(bean.getMission().getType());
        // Built from the alert_level string, ": ", then min-max. For example, levels 20 and 30
        // make the text end in ": 20-30".
        String level = mContext.getResources().getText(R.string.alert_level)+": "+bean.getMission().getMinEnemyLevel()+"-"+bean.getMission().getMaxEnemyLevel();
        holder.level_text.setText(level);
        // The reward line is the alert_reward string, a colon, then the reward's text form with no
        // space between.
        String reward = mContext.getResources().getText(R.string.alert_reward)+":"+bean.getMission().getReward().getAsString();
        holder.reward_text.setText(reward);

        // Glide loads the reward thumbnail into the inner image, bound to the row view's context.
        Glide.with(convertView.getContext()).load(bean.getMission().getReward().getThumbnail()).into(holder.inner_icon);
        String timeStr = WFUtil.timeStr(bean.getEta());
        // Red marks an ETA whose formatted text equals the alert_expired string; any other text
        // uses the theme foreground colour. The colour is set on every bind because recycled rows
        // would otherwise keep the previous row's colour.
        if(timeStr.equals(mContext.getResources().getString(R.string.alert_expired))){
            holder.timeTv.setTextColor(Color.rgb(255,0,0));
        }else{
            holder.timeTv.setTextColor(mContext.getResources().getColor(R.color.colorThemeFore));
        }
        holder.timeTv.setText(timeStr);

        // Only the faction names Grineer, Corpus and Infested set a faction icon, each its own
        // image.
        String faction = bean.getMission().getFaction();
        if(faction.equals("Grineer")){
            holder.type_icon.setImageResource(R.mipmap.alert_grineer1);
        }else if(faction.equals("Corpus")){
            holder.type_icon.setImageResource(R.mipmap.alert_corpus1);
        }else if(faction.equals("Infested")){
            holder.type_icon.setImageResource(R.mipmap.alert_infested1);
        }
        return convertView;
    }
    /**
     * Caches a row's child views so getView skips findViewById for recycled rows.
     */
    static class ViewHolder {
        ImageView bg_icon;
        ImageView inner_icon;
        TextView node_text;
        TextView type_text;
        TextView level_text;
        TextView reward_text;
        ImageView type_icon;
        TextView timeTv;
    }
}
