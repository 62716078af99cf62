/*
 * Binds award entries to rows from home_tj_award_item, showing a localized item name, the drop
 * chance as a two-decimal percentage and a circle styled by rarity. Rows are recycled through a
 * ViewHolder that also keeps the circle's inflated background and alpha, so each bind can reset
 * them before styling.
 */
package dys.com.warframe.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.utils.LanguageUtil;

import java.util.ArrayList;

public class SJAwardAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<AwardBean> mData;

    public SJAwardAdapter(Context context, ArrayList<AwardBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;
        ViewHolder vh = null;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.home_tj_award_item, viewGroup, false);
            vh = new ViewHolder();
            vh.item_name = (TextView) view.findViewById(R.id.item_name);
            vh.chance = (TextView) view.findViewById(R.id.channce);
            vh.circleView = view.findViewById(R.id.award_circle);
            vh.defaultBackground = vh.circleView.getBackground();
            vh.defaultAlpha = vh.circleView.getAlpha();
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        AwardBean awardBean = mData.get(i);
        vh.item_name.setText(LanguageUtil.stortiesReward(awardBean.getItemName(), mContext));
        // A chance of 2.0 becomes "2.00%"; the checks below compare this formatted text, not the
        // number.
        vh.chance.setText(String.format("%.2f", awardBean.getChance()) + "%");

        // The match uses the untranslated item name, while the prefix is added to the localized
        // text already set. An untranslated "Melee Riven Mod" at exactly 2.00% therefore shows
        // "ZAW " followed by its localized name.
        if (awardBean.getItemName().equals("Melee Riven Mod") && vh.chance.getText().toString().equals("2.00%")) {
            vh.item_name.setText("ZAW " + vh.item_name.getText().toString());
        }
        if (awardBean.getItemName().equals("Pistol Riven Mod") && vh.chance.getText().toString().equals("2.00%")) {
            vh.item_name.setText("Kitgun " + vh.item_name.getText().toString());
        }

        String rarity = awardBean.getRarity();
        // Rarity must be non-null here. Each branch sets only one property, so the inflated
        // background and alpha are restored first for recycled rows.
        vh.circleView.setBackgroundDrawable(vh.defaultBackground);
        vh.circleView.setAlpha(vh.defaultAlpha);
        // Common swaps in the bordered drawable. Uncommon and Rare keep the default drawable at
        // alpha 0.36 or 0.64, and any other rarity keeps both defaults.
        if (rarity.equals("Common")) {
            vh.circleView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.award_border_circle_layer));
        } else if (rarity.equals("Uncommon")) {
            vh.circleView.setAlpha(0.36f);
        } else if (rarity.equals("Rare")) {
            vh.circleView.setAlpha(0.64f);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }


    static class ViewHolder {
        TextView item_name;
        TextView chance;
        View circleView;
        /**
         * Captured once from the freshly inflated circle so rarity styling can be undone when the
         * row is reused.
         */
        Drawable defaultBackground;
        float defaultAlpha;
    }
}
