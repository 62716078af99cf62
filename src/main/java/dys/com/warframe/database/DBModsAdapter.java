/*
 * Binds each mod from a list into a card, tinting text, icon and background by rarity, picking a
 * polarity icon, and listing the mod's effect lines under the card. Each bind chooses between a
 * maximum-rank and a minimum-rank description. It stores the chosen lines in the shared descs
 * field and then calls loadDesc, which renders whatever that field holds. The left and right
 * arrows repeat the same store-then-render step on click. Taps on the wiki, price and drop labels
 * go to the registered ModsInterface with the row position and a mode of 0, 1 or 2.
 */
package dys.com.warframe.database;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import dys.com.warframe.R;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class DBModsAdapter extends RecyclerView.Adapter<DBModsAdapter.DBModHolder> {

    private Context context;

    /**
     * Rows are read straight from this list reference, so changes the owner makes to it appear
     * after the next notifyDataSetChanged.
     */
    private List<ModBean> list;

    /**
     * Receives the label taps. Set it through setModsInterface before any label can be tapped,
     * because the listeners call it directly.
     */
    private ModsInterface modsInterface;

    /**
     * Holds the lines that loadDesc renders. Every bind and every arrow click overwrites it just
     * before calling loadDesc, so it holds only the most recently chosen description.
     */
    private List<String> descs = new ArrayList<>();

    public DBModsAdapter(Context context, List<ModBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull final DBModHolder holder, final int position) {
        final ModBean bean = list.get(position);
        final String name = LanguageUtil.modNameWithName(bean.getName(), context);

        holder.name.setText(name);

        // These are the defaults kept when rarity is null or is not one of the five values below.
        int color = context.getResources().getColor(R.color.colorThemeFore);
        // Background strings have eight hex digits, which Color.parseColor reads as alpha followed
        // by RGB, so the leading 10 gives the card a faint tint.
        String alpha = "#1042b1ff";
        String rarity = bean.getRarity();
        if (rarity != null) {
            if (rarity.equals("COMMON")) {
                color = context.getResources().getColor(R.color.COLOR_4);
                alpha = "#10ff4634";
            } else if (rarity.equals("UNCOMMON")) {
                color = context.getResources().getColor(R.color.COLOR_1);
                alpha = "#1042b1ff";
            } else if (rarity.equals("RARE")) {
                color = context.getResources().getColor(R.color.COLOR_3);
                alpha = "#10FFC125";
            } else if (rarity.equals("LEGENDARY")) {
                color = context.getResources().getColor(R.color.COLOR_NULL_1);
                alpha = "#10323232";
            } else if (rarity.equals("RIVEN")) {
                color = context.getResources().getColor(R.color.COLOR_5);
                alpha = "#108968CD";
            }
        }

        holder.wiki.setTextColor(color);
        holder.price.setTextColor(color);
        holder.drop.setTextColor(color);

        holder.mods_layout.setBackgroundColor(Color.parseColor(alpha));

        String pol = bean.getPolarity();
        // An unknown or null polarity leaves the name empty; the icon is still set from
        // WFUtil.getResource and tinted with the rarity colour.
        String pol_img = "";
        if (pol != null) {
            if (pol.equals("AP_ATTACK")) {
                pol_img = "madurai_pol";
            } else if (pol.equals("AP_TACTIC")) {
                pol_img = "naramon_pol";
            } else if (pol.equals("AP_DEFENSE")) {
                pol_img = "vazarin_pol";
            } else if (pol.equals("AP_WARD")) {
                pol_img = "unairu_pol";
            } else if (pol.equals("AP_POWER")) {
                pol_img = "zenurik_pol";
            } else if (pol.equals("AP_PRECEPT")) {
                pol_img = "penjaga_pol";
            }
        }
        holder.type_icon.setImageResource(WFUtil.getResource(context, pol_img));
        holder.type_icon.setColorFilter(color);

        String type = bean.getType();
        // A type of "---" is blanked before translation.
        if (type.equals("---")) {
            type = "";
        }
        holder.type.setText(LanguageUtil.modTypeWithStr(type));

        // A non-empty result means a maximum-rank description exists, which is also what makes the
        // min/max arrows and level label visible.
        JSONArray max_value = LanguageUtil.modZhMaxDescWithName(bean.getName(), context);

        if (max_value != null && max_value.size() > 0) {
            holder.leftImg.setVisibility(View.VISIBLE);
            holder.rightImg.setVisibility(View.VISIBLE);
            holder.level.setVisibility(View.VISIBLE);

            // The label is the max-level string, a colon and the fusion limit, so a limit of 10
            // gives "<max>:10". When WFUtil.modDefaultMax is false, the minimum-level string is
            // shown instead, matching the lines chosen below.
            String max_level = context.getResources().getString(R.string.database_mod_level_max) + ":" + bean.getFusionLimit();
            if (!WFUtil.modDefaultMax(context)) {
                max_level = context.getResources().getString(R.string.database_mod_level_min);
            }
            holder.level.setText(max_level);
        } else {
            holder.leftImg.setVisibility(View.GONE);
            holder.rightImg.setVisibility(View.GONE);
            holder.level.setVisibility(View.GONE);
        }

        List<String> descs = new ArrayList<>();
        // The maximum-rank lines are used only when that is the default and they exist. Otherwise,
        // in Chinese, the localized lines are used, with the bean's own description as fallback
        // when none are found; in other languages, the bean's description is used.
        if (WFUtil.modDefaultMax(context) && max_value != null && max_value.size() > 0) {
            for (String s : (Iterable<String>) (Iterable) max_value) {
                descs.add(s);
            }
        } else {
            if (WFUtil.isZh()) {
                if (LanguageUtil.modZhDescWithName(bean.getName(), context).size() > 0) {
                    for (String s : (Iterable<String>) (Iterable) LanguageUtil.modZhDescWithName(bean.getName(), context)) {
                        descs.add(s);
                    }
                }
                if (descs.size() == 0) {
                    descs.addAll(bean.getDescription());
                }
            } else {
                descs.addAll(bean.getDescription());
            }
        }
        // Assign this before calling loadDesc, because loadDesc reads the field rather than taking
        // a list.
        this.descs = descs;

        loadDesc(holder);

        // Each listener reports the position given to this bind; modes 0, 1 and 2 belong to the
        // wiki, price and drop labels.
        holder.wiki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modsInterface.itemClicked(position, 0);
            }
        });

        holder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modsInterface.itemClicked(position, 1);
            }
        });

        holder.drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modsInterface.itemClicked(position, 2);
            }
        });

        // Switches to the minimum-rank view using the same language rule as the non-max branch
        // above, then re-renders.
        holder.leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.level.setText(context.getString(R.string.database_mod_level_min));

                List<String> descs = new ArrayList<>();
                if (WFUtil.isZh()) {
                    if (LanguageUtil.modZhDescWithName(bean.getName(), context).size() > 0) {
                        for (String s : (Iterable<String>) (Iterable) LanguageUtil.modZhDescWithName(bean.getName(), context)) {
                            descs.add(s);
                        }
                    }
                    if (descs.size() == 0) {
                        descs.addAll(bean.getDescription());
                    }
                } else {
                    descs.addAll(bean.getDescription());
                }
                DBModsAdapter.this.descs = descs;
                loadDesc(holder);
            }
        });

        // Switches back to the maximum-rank label and lines, then re-renders.
        holder.rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String max_level = context.getResources().getString(R.string.database_mod_level_max) + ":" + bean.getFusionLimit();
                holder.level.setText(max_level);
                // The right arrow is shown only when the max description was non-empty at bind
                // time, so the loop below relies on that lookup returning the same non-null array.
                JSONArray max_value = LanguageUtil.modZhMaxDescWithName(bean.getName(), context);
                List<String> descs = new ArrayList<>();
                for (String s : (Iterable<String>) (Iterable) max_value) {
                    descs.add(s);
                }
                DBModsAdapter.this.descs = descs;
                loadDesc(holder);
            }
        });

    }

    /**
     * Rebuilds the description area from scratch so lines from an earlier bind or toggle never
     * remain. Each line becomes a numbered TextView, so a second entry "x" appears as "2. x", with
     * a 5 dp top margin. An empty descs leaves the area blank.
     */
    private void loadDesc(DBModHolder holder) {
        holder.mods_btm_layout.removeAllViews();

        for (int i = 0; i < descs.size(); i++) {
            String s = descs.get(i);
            TextView tv = new TextView(context);
            // setTextSize with a bare float uses sp units.
            tv.setTextSize(14);
            tv.setTextColor(context.getResources().getColor(R.color.COLOR_NULL_2));
            tv.setText((i + 1) + ". " + s);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.topMargin = WFUtil.dip2px(context, 5);
            tv.setLayoutParams(params1);

            holder.mods_btm_layout.addView(tv);
        }

    }

    @Override
    @NonNull
    public DBModHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.db_mods_item, null);
        return new DBModHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setModsInterface(ModsInterface modsInterface) {
        this.modsInterface = modsInterface;
    }

    /**
     * Implemented by the host. The first argument carries the adapter position and the second the
     * label mode.
     */
    public interface ModsInterface {
        void itemClicked(int action, int mode);
    }

    /**
     * Looks up the card's views once per inflated item so that binds reuse them.
     */
    public class DBModHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView wiki;
        TextView price;
        TextView drop;
        TextView type;
        ImageView type_icon;
        ImageView leftImg;
        ImageView rightImg;
        TextView level;
        LinearLayout mods_btm_layout;
        LinearLayout mods_layout;

        public DBModHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.mods_name);
            wiki = itemView.findViewById(R.id.mods_wiki);
            price = itemView.findViewById(R.id.mods_price);
            drop = itemView.findViewById(R.id.mods_drop);
            type = itemView.findViewById(R.id.mods_type);
            type_icon = itemView.findViewById(R.id.mods_type_icon);
            leftImg = itemView.findViewById(R.id.mods_left);
            rightImg = itemView.findViewById(R.id.mods_right);
            level = itemView.findViewById(R.id.mods_level);
            mods_btm_layout = itemView.findViewById(R.id.mods_btm_layout);
            mods_layout = itemView.findViewById(R.id.mods_layout);

        }
    }
}
