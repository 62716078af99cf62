/*
 * Binds invasion entries to list rows, one row per RQBean, with the attacker on the left and the
 * defender on the right. getView reuses recycled rows through a ViewHolder kept as the view's tag.
 * It then fills in the completion percentages, two proportional progress bars, the node text,
 * reward text and pictures, and faction icons and colours. RQFragment fills the list, keeping only
 * entries with completion strictly between 0 and 100. It stores the localized reward text in
 * asString and the English text in asString_en; this adapter displays the former and tests the
 * latter.
 */
package dys.com.warframe.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import dys.com.warframe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for RQ invasions list.
 */

public class RQAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to load reward thumbnails with Glide and to read colour resources.
     */
    private Context mContext;    // Context for holding this adapter
    /**
     * Holds the caller's list reference as given; getCount and getView read it directly, so row
     * positions index straight into it.
     */
    private ArrayList<RQBean> mData;  // List of rq invasions beings holded by this adapter

    public RQAdapter(Context context, ArrayList<RQBean> data) {
        mContext = context;
        mData = data;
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
        // Row ids are simply the row positions.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row pays for inflation and the findViewById lookups. A recycled row gets
        // its holder back from the tag set below, so every value filled in afterwards must be set
        // on each bind, not just the first.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.home_rq_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.leftPic = (ImageView) view.findViewById(R.id.rq_left_pic);
            viewHolder.rightPic = (ImageView) view.findViewById(R.id.rq_right_pic);
            viewHolder.leftProgressTv = (TextView) view.findViewById(R.id.rq_left_tv);
            viewHolder.rightProgressTv = (TextView) view.findViewById(R.id.rq_right_tv);
            viewHolder.leftRewordPic = (ImageView) view.findViewById(R.id.rq_left_reward_pic);
            viewHolder.rightRewordPic = (ImageView) view.findViewById(R.id.rq_right_reward_pic);
            viewHolder.leftRewordTv = (TextView) view.findViewById(R.id.rq_left_reward_tv);
            viewHolder.rightRewordTv = (TextView) view.findViewById(R.id.rq_right_reward_tv);
            viewHolder.nodeTv = (TextView) view.findViewById(R.id.rq_locationTv);
            viewHolder.leftProgress = (TextView) view.findViewById(R.id.rq_left_progress);
            viewHolder.rightProgress = (TextView) view.findViewById(R.id.rq_right_progress);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        RQBean bean = mData.get(position);
        double progress1 = bean.getCompletion();
        // The defender share is the remainder; for example, completion 62.5 gives 62.5 and 37.5,
        // shown as "62.50%" and "37.50%".
        double progress2 = 100 - progress1;
        viewHolder.leftProgressTv.setText(String.format("%.2f",progress1) + "%");
        viewHolder.rightProgressTv.setText(String.format("%.2f",progress2) + "%");
        // A zero width with the share as weight lets the two bars split the space they share in
        // that proportion, so weights 62.5 and 37.5 give the left bar the larger part.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, (float) progress1);
        viewHolder.leftProgress.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, (float) progress2);
        viewHolder.rightProgress.setLayoutParams(layoutParams2);
        viewHolder.nodeTv.setText(bean.getNode());

        // The English text is kept only for the picture test below. A bare "0cr" is blanked so
        // that a zero-credit reward shows neither text nor picture.
        String eStr = bean.getAttackerReward().getAsString_en();
        if (eStr.equals("0cr"))
            eStr = "";
        String zStr = bean.getAttackerReward().getAsString();
        if (zStr.equals("0cr"))
            zStr = "";
        // The label shows the localized text, not the English one used in the test.
        viewHolder.leftRewordTv.setText(zStr);
        List<?> list = bean.getAttackerReward().getCountedItems();
        String url = bean.getAttackerReward().getThumbnail();

        // The thumbnail shows only when the reward has counted items and a non-empty English
        // description that names neither Vandal nor Wraith; otherwise it is hidden. Both branches
        // set visibility because a recycled row may still be showing an older picture.
        if (list == null || list.size() <= 0 || eStr == null || eStr.length() <= 0 || eStr.contains("Vandal") || eStr.contains("Wraith")) {
            viewHolder.leftRewordPic.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(url).into(viewHolder.leftRewordPic);
            viewHolder.leftRewordPic.setVisibility(View.VISIBLE);
        }

        String eStr2 = bean.getDefenderReward().getAsString_en();
        if (eStr2.equals("0cr"))
            eStr2 = "";
        String zStr2 = bean.getDefenderReward().getAsString();
        if (zStr2.equals("0cr"))
            zStr2 = "";
        viewHolder.rightRewordTv.setText(zStr2);

        // Same steps as the attacker side, applied to the defender reward and the right-hand
        // views.
        List<RQBean.DefenderRewardBean.CountedItemsBean> list2 = bean.getDefenderReward().getCountedItems();
        String url2 = bean.getDefenderReward().getThumbnail();

        if (list2 == null || list2.size() <= 0 || eStr2 == null || eStr2.length() <= 0 || eStr2.contains("Vandal") || eStr2.contains("Wraith")) {
            viewHolder.rightRewordPic.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(url2).into(viewHolder.rightRewordPic);
            viewHolder.rightRewordPic.setVisibility(View.VISIBLE);
        }

        // Exact, case-sensitive match: "Corpus" and "Grineer" get their own icon and colour, and
        // any other faction name gets the infested icon and COLOR_2. The colour is applied to both
        // the percentage text and the bar.
        String defencing = bean.getDefendingFaction();
        if (defencing.equals("Corpus")) {
            viewHolder.rightPic.setImageResource(R.mipmap.alert_corpus1);
            viewHolder.rightProgressTv.setTextColor(mContext.getResources().getColor(R.color.COLOR_1));
            viewHolder.rightProgress.setBackgroundColor(mContext.getResources().getColor(R.color.COLOR_1));
        } else if (defencing.equals("Grineer")) {
            viewHolder.rightPic.setImageResource(R.mipmap.alert_grineer4);
            viewHolder.rightProgressTv.setTextColor(mContext.getResources().getColor(R.color.COLOR_4));
            viewHolder.rightProgress.setBackgroundColor(mContext.getResources().getColor(R.color.COLOR_4));
        } else {
            viewHolder.rightPic.setImageResource(R.mipmap.alert_infested2);
            viewHolder.rightProgressTv.setTextColor(mContext.getResources().getColor(R.color.COLOR_2));
            viewHolder.rightProgress.setBackgroundColor(mContext.getResources().getColor(R.color.COLOR_2));
        }

        // The attacker side uses the same mapping on the left-hand views.
        String attacking = bean.getAttackingFaction();
        if (attacking.equals("Corpus")) {
            viewHolder.leftPic.setImageResource(R.mipmap.alert_corpus1);
            viewHolder.leftProgressTv.setTextColor(mContext.getResources().getColor(R.color.COLOR_1));
            viewHolder.leftProgress.setBackgroundColor(mContext.getResources().getColor(R.color.COLOR_1));
        } else if (attacking.equals("Grineer")) {
            viewHolder.leftPic.setImageResource(R.mipmap.alert_grineer4);
            viewHolder.leftProgressTv.setTextColor(mContext.getResources().getColor(R.color.COLOR_4));
            viewHolder.leftProgress.setBackgroundColor(mContext.getResources().getColor(R.color.COLOR_4));
        } else {
            viewHolder.leftPic.setImageResource(R.mipmap.alert_infested2);
            viewHolder.leftProgressTv.setTextColor(mContext.getResources().getColor(R.color.COLOR_2));
            viewHolder.leftProgress.setBackgroundColor(mContext.getResources().getColor(R.color.COLOR_2));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }

    /**
     * Caches one row's child views so that rebinding a recycled row skips the lookups. Fields
     * starting with left belong to the attacker, and fields starting with right belong to the
     * defender.
     */
    static class ViewHolder {
        ImageView leftPic;
        ImageView rightPic;
        TextView leftProgressTv;
        TextView rightProgressTv;
        ImageView leftRewordPic;
        ImageView rightRewordPic;
        TextView leftRewordTv;
        TextView rightRewordTv;
        TextView nodeTv;
        TextView leftProgress;
        TextView rightProgress;
    }
}
