/*
 * Shows a list of ModBean records as rows in a RecyclerView, each with a name, a polarity icon, a
 * type label, colors chosen by rarity and a numbered list of effect lines. onCreateViewHolder
 * inflates a row and DBModSearchHolder caches its child views; onBindViewHolder then fills those
 * views for one position. loadDesc rebuilds the effect lines, and the bind step and the left/right
 * arrow handlers all call it. Taps on the three text links in a row are passed to the
 * DBModSearchInterface set through setModSearchInterface, which the owner must set before any link
 * is tapped.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import dys.com.warframe.R;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class DBModSearchAdapter extends RecyclerView.Adapter<DBModSearchAdapter.DBModSearchHolder> {
    /**
     * Backs getItemCount and onBindViewHolder by position; the adapter keeps this reference and
     * does not copy it.
     */
    private List<ModBean> list;
    private Context context;
    /**
     * Receives link taps; it stays null until setModSearchInterface is called, and the click
     * handlers call it without a check.
     */
    private DBModSearchInterface modSearchInterface;

    public void setModSearchInterface(DBModSearchInterface modSearchInterface) {
        this.modSearchInterface = modSearchInterface;
    }

    public DBModSearchAdapter(List<ModBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public DBModSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.db_mods_search_item, parent, false);
        return new DBModSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DBModSearchHolder holder, int position) {
        // Every listener, text and color is set again on each bind, because a recycled holder
        // still carries the state of the row it showed before.
        final ModBean bean = list.get(position);
        // This localized name is the row title and is also the name handed to the interface by all
        // three links.
        final String name = LanguageUtil.modNameWithName(bean.getName(), context);
        //传递Wiki/infomation/DropTable
        //0/1/2
        holder.wiki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modSearchInterface.itemClicked(0, name);
            }
        });
        holder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modSearchInterface.itemClicked(1, name);
            }
        });
        holder.drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modSearchInterface.itemClicked(2, name);
            }
        });

        holder.name.setText(name);

        String polarity = bean.getPolarity();
        String poler = "";
        // Maps each known polarity code to a drawable name, which WFUtil.getResource looks up; for
        // example AP_POWER resolves the resource named zenurik_pol.
        if (polarity.equals("AP_ATTACK"))
            poler = "madurai_pol";
        else if (polarity.equals("AP_TACTIC"))
            poler = "naramon_pol";
        else if (polarity.equals("AP_DEFENSE"))
            poler = "vazarin_pol";
        else if (polarity.equals("AP_WARD"))
            poler = "unairu_pol";
        else if (polarity.equals("AP_POWER"))
            poler = "zenurik_pol";
        else if (polarity.equals("AP_PRECEPT"))
            poler = "penjaga_pol";
        holder.type_icon.setImageResource(WFUtil.getResource(context, poler));

        // A type of "---" is shown as OTHER, and any other type is shown unchanged.
        String type = bean.getType().equals("---") ? "OTHER" : bean.getType();
        holder.type.setText(type);

        // The max-level effect lines decide whether the level switcher is shown at all; the left
        // and right handlers are attached only when at least one line exists.
        final JSONArray array = LanguageUtil.modZhMaxDescWithName(bean.getName(), context);
        if (null != array && array.size() > 0) {
            holder.mods_search_level_layout.setVisibility(View.VISIBLE);
            // Starts the label at the min text; the default-max check further down may then
            // overwrite it, so that check must run after this line.
            holder.level.setText(context.getString(R.string.database_mod_level_min));

            // Copied once here so that every later tap on the right arrow reuses the same list.
            final List<String> maxDescList = new ArrayList<>();
            for (Object ob : array) {
                String str = (String) ob;
                maxDescList.add(str);
            }

            holder.right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the max label followed by the fusion limit, so a mod with a fusion
                    // limit of 5 gets the max text with 5 appended.
                    holder.level.setText(context.getString(R.string.database_mod_level_max) + bean.getFusionLimit());
                    loadDesc(maxDescList, holder);
                }
            });

            holder.left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.level.setText(context.getString(R.string.database_mod_level_min));
                    // Chooses the min-level lines in the same way as the default path below:
                    // Chinese lines when the app language is Chinese and the lookup returns any,
                    // otherwise the bean's own description.
                    List<String> modDescList = new ArrayList<>();
                    if (WFUtil.isZh()) {
                        if (LanguageUtil.modZhDescWithName(bean.getName(), context).size() > 0) {
                            for (Object ob : LanguageUtil.modZhDescWithName(bean.getName(), context)) {
                                String str = (String) ob;
                                modDescList.add(str);
                            }
                        }
                        if (modDescList.size() == 0) {
                            modDescList.addAll(bean.getDescription());
                        }
                    } else
                        modDescList.addAll(bean.getDescription());
                    loadDesc(modDescList, holder);
                }
            });
        } else
            holder.mods_search_level_layout.setVisibility(View.GONE);

        //颜色控制
        int colorId = context.getResources().getColor(R.color.colorThemeFore);
        // Colors are written as #AARRGGBB, so the leading 10 is a low alpha that keeps the row
        // background faint; rarities not listed below keep this value and the theme foreground
        // color.
        String colorRgb = "#1042b1ff";
        String colorLevel = bean.getRarity();
        if (colorLevel.equals("COMMON")) {
            colorId = context.getResources().getColor(R.color.COLOR_4);
            colorRgb = "#10ff4634";
        } else if (colorLevel.equals("UNCOMMON")) {
            colorId = context.getResources().getColor(R.color.COLOR_1);
            colorRgb = "#1042b1ff";
        } else if (colorLevel.equals("RARE")) {
            colorId = context.getResources().getColor(R.color.COLOR_3);
            colorRgb = "#10FFC125";
        } else if (colorLevel.equals("LEGENDARY")) {
            colorId = context.getResources().getColor(R.color.COLOR_NULL_1);
            colorRgb = "#10323232";
        } else if (colorLevel.equals("RIVEN")) {
            colorId = context.getResources().getColor(R.color.COLOR_5);
            colorRgb = "#108968CD";
        }
        //设定项目背景色
        holder.itemView.setBackgroundColor(Color.parseColor(colorRgb));
        // The same rarity color tints the polarity icon and the three link texts, so each element
        // of the row matches.
        holder.type_icon.setColorFilter(colorId);
        holder.wiki.setTextColor(colorId);
        holder.price.setTextColor(colorId);
        holder.drop.setTextColor(colorId);

        //加载描述、判断是否加载满级Mod效果
        List<String> modDescList = new ArrayList<>();
        // The max-level text is shown by default only when that setting is on and max descriptions
        // exist, and the level label then shows the max value with the fusion limit; otherwise the
        // min-level text below is used and the label keeps its min value.
        if (WFUtil.modDefaultMax(context) && null != array && array.size() > 0) {
            holder.level.setText(context.getString(R.string.database_mod_level_max) + bean.getFusionLimit());
            for (Object ob : array) {
                String str = (String) ob;
                modDescList.add(str);
            }
        } else {
            if (WFUtil.isZh()) {
                if (LanguageUtil.modZhDescWithName(bean.getName(), context).size() > 0) {
                    for (Object ob : LanguageUtil.modZhDescWithName(bean.getName(), context)) {
                        String str = (String) ob;
                        modDescList.add(str);
                    }
                }
                if (modDescList.size() == 0) {
                    modDescList.addAll(bean.getDescription());
                }
            } else
                modDescList.addAll(bean.getDescription());
        }
        loadDesc(modDescList, holder);
    }

    //加载Mod描述
    private void loadDesc(List<String> modDescList, DBModSearchHolder holder) {
        // Clears the lines left from an earlier bind or toggle; without this, each refresh would
        // add to the old lines.
        holder.mods_search_desc_layout.removeAllViews();
        for (int i = 0; i < modDescList.size(); i++) {
            String desc = modDescList.get(i);
            TextView textView = new TextView(context);
            textView.setTextSize(14f);
            textView.setTextColor(context.getResources().getColor(R.color.COLOR_NULL_2));
            // Numbers the lines from 1, so the list ["A", "B"] is shown as "1. A" and "2. B"; an
            // empty list leaves the container empty.
            textView.setText((i + 1) +". "+desc);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Puts a 5 dp gap above each line, converted to pixels for the current screen.
            layoutParams.topMargin = WFUtil.dip2px(context, 5f);
            textView.setLayoutParams(layoutParams);
            holder.mods_search_desc_layout.addView(textView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once when the row is inflated, so binding a row never has to search
     * the view tree again.
     */
    public class DBModSearchHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView left;
        ImageView right;
        TextView level;
        ImageView type_icon;
        TextView type;
        TextView wiki;
        TextView price;
        TextView drop;
        LinearLayout mods_search_desc_layout;
        RelativeLayout mods_search_level_layout;

        public DBModSearchHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.mods_search_name);
            left = itemView.findViewById(R.id.mods_search_left);
            right = itemView.findViewById(R.id.mods_search_right);
            level = itemView.findViewById(R.id.mods_search_level);
            type = itemView.findViewById(R.id.mods_search_type);
            type_icon = itemView.findViewById(R.id.mods_search_type_icon);
            mods_search_level_layout = itemView.findViewById(R.id.mods_search_level_layout);
            mods_search_desc_layout = itemView.findViewById(R.id.mods_search_desc_layout);
            wiki = itemView.findViewById(R.id.mods_search_wiki);
            price = itemView.findViewById(R.id.mods_search_price);
            drop = itemView.findViewById(R.id.mods_search_drop);
        }
    }

    /**
     * The action is 0 for the wiki link, 1 for the price link and 2 for the drop link, and name is
     * the localized title of the tapped row.
     */
    public interface DBModSearchInterface {
        void itemClicked(int action, String name);
    }

}
