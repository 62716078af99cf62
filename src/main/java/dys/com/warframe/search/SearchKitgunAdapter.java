/*
 * Shows a kitgun build as a scrolling list: position 0 is a header with three chosen parts, a gild
 * toggle and save and house buttons, and every later position is one parameter row. Content rows
 * read list entry position minus one. Each row shows the translated parameter name and its
 * formatted value, and while gild is on it also shows the gilded value where the parameter allows
 * it. Header taps and toggle changes go out through SearchKitgunInterface, so
 * setSearchKitgunInterface must be called before the user can tap anything.
 */
package dys.com.warframe.search;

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

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchZawBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class SearchKitgunAdapter extends RecyclerView.Adapter {

    /**
     * View type codes; getItemViewType returns HEAD for position 0 and CONTENT for every other
     * position.
     */
    private static final int HEAD = 0;
    private static final int CONTENT = 1;

    private Context context;
    private List<SearchZawBean.ParameterBean> list;
    /**
     * Starts false and flips on each tap of the gild toggle. It sets the tint of the toggle icon
     * and decides whether rows append gilded values. Nothing here calls notify, so rows show the
     * new state only after they are rebound.
     */
    private boolean isGild;
    /**
     * The three part beans fill header slots 1 to 3. Each must be non-null because its getName_en
     * is always called. A bean whose English name is null leaves its slot's text and picture
     * untouched.
     */
    private SearchZawBean firstBean;
    private SearchZawBean secondBean;
    private SearchZawBean thirdBean;

    private SearchKitgunInterface searchKitgunInterface;

    public void setSearchKitgunInterface(SearchKitgunInterface searchKitgunInterface) {
        this.searchKitgunInterface = searchKitgunInterface;
    }

    /**
     * The list is stored as given, so the caller's later changes show up once the adapter is
     * notified.
     */
    public SearchKitgunAdapter(Context context, List<SearchZawBean.ParameterBean> list, SearchZawBean firstBean, SearchZawBean secondBean, SearchZawBean thirdBean) {
        this.context = context;
        this.list = list;
        this.firstBean=firstBean;
        this.secondBean=secondBean;
        this.thirdBean=thirdBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only HEAD gets the header layout; every other view type inflates the shared content-row
        // layout.
        if (viewType == HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.search_kitgun_header, parent, false);
            return new KitgunHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.search_zaw_item, parent, false);
            return new KitgunContentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, not the position, picks which branch binds it, which matches the
        // split made in onCreateViewHolder.
        if (holder instanceof KitgunHeaderHolder) {
            KitgunHeaderHolder kitgunheaderholder=(KitgunHeaderHolder)holder;
            // Every header button shares one handler type, which tells them apart by view id. The
            // listeners are set again on each bind.
            kitgunheaderholder.kitgun_header_layout1.setOnClickListener(new HeaderItemClickeHandler());
            kitgunheaderholder.kitgun_header_layout2.setOnClickListener(new HeaderItemClickeHandler());
            kitgunheaderholder.kitgun_header_layout3.setOnClickListener(new HeaderItemClickeHandler());
            kitgunheaderholder.save_layout.setOnClickListener(new HeaderItemClickeHandler());
            kitgunheaderholder.house_layout.setOnClickListener(new HeaderItemClickeHandler());

            // The name is chosen by language, and the picture resource is looked up by the part's
            // pic name in lower case.
            if (firstBean.getName_en()!=null){
                if (WFUtil.isZh()){
                    kitgunheaderholder.kitgun_part_name1.setText(firstBean.getName_zh());
                }else {
                    kitgunheaderholder.kitgun_part_name1.setText(firstBean.getName_en());
                }
                kitgunheaderholder.kitgun_part_pic1.setImageResource(WFUtil.getResource(context,firstBean.getPic().toLowerCase()));
            }
            if (secondBean.getName_en()!=null){
                if (WFUtil.isZh()){
                    kitgunheaderholder.kitgun_part_name2.setText(secondBean.getName_zh());
                }else {
                    kitgunheaderholder.kitgun_part_name2.setText(secondBean.getName_en());
                }
                kitgunheaderholder.kitgun_part_pic2.setImageResource(WFUtil.getResource(context,secondBean.getPic().toLowerCase()));
            }
            if (thirdBean.getName_en()!=null){
                if (WFUtil.isZh()){
                    kitgunheaderholder.kitgun_part_name3.setText(thirdBean.getName_zh());
                }else {
                    kitgunheaderholder.kitgun_part_name3.setText(thirdBean.getName_en());
                }
                kitgunheaderholder.kitgun_part_pic3.setImageResource(WFUtil.getResource(context,thirdBean.getPic().toLowerCase()));
            }
            // The toggle icon is tinted with the theme colour when gild is on and with the grey
            // colour when it is off.
            if (isGild){
                kitgunheaderholder.kitgun_gild_pic.setColorFilter(context.getResources().getColor(R.color.colorThemeFore));
            }else {
                kitgunheaderholder.kitgun_gild_pic.setColorFilter(context.getResources().getColor(R.color.COLOR_NULL_5));
            }
            kitgunheaderholder.kitgun_gild_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is flipped first so that the callback receives the new value.
                    isGild = !isGild;
                    searchKitgunInterface.glidChange(isGild);
                }
            });
        } else {
            // The header holds position 0, so position 1 maps to list index 0.
            final int index = position - 1;

            // Rows alternate in colour. Even indexes (0, 2, ...) get the translucent blue tint and
            // odd indexes stay transparent, so the first parameter row is tinted.
            if (index % 2 == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#1042b1ff"));
            }

            SearchZawBean.ParameterBean bean = list.get(index);
            String name = WFUtil.toUpperCaseFirstOne(LanguageUtil.weaponParameterNameWithStr(bean.getName(), context));
            KitgunContentHolder kitgunContentHolder = (KitgunContentHolder) holder;
            kitgunContentHolder.nameTv.setText(name);

            String value;

            // A "subtype" value is only translated; it skips the suffix rules in getValue.
            if (bean.getName().equals("subtype")){
                value = LanguageUtil.weaponParameterValueWithStr(bean.getValue(), context);
            }else{
                value = getValue(bean.getValue(),bean.getName());
            }

            kitgunContentHolder.valueTv.setText(value);

            // Example: a crit_chance row with value "20" and gild value "25" ends up reading "20%
            // >   25%".
            if (isGild&&bean.isCan_gild()){
                String temp = value + "   >   "+ getValue(bean.getGild_value(), bean.getName());
                kitgunContentHolder.valueTv.setText(temp);
            }
        }
    }

    /**
     * Translates the raw value. If the result is "-", it is returned unchanged. Otherwise
     * crit_mult appends "x" to the translated text, so a lookup result of "2.0" becomes "2.0x".
     * crit_chance and status_chance drop the translation and use the raw source plus "%".
     */
    private String getValue(String source, String name){
        String target = LanguageUtil.weaponParameterValueWithStr(source, context);
        if (!target.equals("-")) {
            if (name.equals("crit_mult")) {
                target += "x";
            }
            if (name.equals("crit_chance") || name.equals("status_chance")) {
                target = source + "%";
            }
        }

        return target;
    }

    @Override
    public int getItemCount() {
        // The header is always present, so an empty list still gives one item, and any other size
        // gives size + 1.
        if (list.size() == 0) {
            return 1;
        }
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD;
        }

        return CONTENT;
    }

    /**
     * Looks up the header's child views once so that each bind can reuse them.
     */
    public class KitgunHeaderHolder extends RecyclerView.ViewHolder {
        RelativeLayout kitgun_header_layout1;
        RelativeLayout kitgun_header_layout2;
        RelativeLayout kitgun_header_layout3;
        ImageView kitgun_part_pic1;
        ImageView kitgun_part_pic2;
        ImageView kitgun_part_pic3;
        TextView kitgun_part_name1;
        TextView kitgun_part_name2;
        TextView kitgun_part_name3;
        LinearLayout kitgun_gild_layout;
        ImageView kitgun_gild_pic;
        RelativeLayout save_layout;
        RelativeLayout house_layout;

        public KitgunHeaderHolder(@NonNull View itemView) {
            super(itemView);
            kitgun_header_layout1=itemView.findViewById(R.id.kitgun_header_layout1);
            kitgun_header_layout2=itemView.findViewById(R.id.kitgun_header_layout2);
            kitgun_header_layout3=itemView.findViewById(R.id.kitgun_header_layout3);
            kitgun_part_pic1=itemView.findViewById(R.id.kitgun_part_pic1);
            kitgun_part_pic2=itemView.findViewById(R.id.kitgun_part_pic2);
            kitgun_part_pic3=itemView.findViewById(R.id.kitgun_part_pic3);
            kitgun_part_name1=itemView.findViewById(R.id.kitgun_part_name1);
            kitgun_part_name2=itemView.findViewById(R.id.kitgun_part_name2);
            kitgun_part_name3=itemView.findViewById(R.id.kitgun_part_name3);
            kitgun_gild_layout=itemView.findViewById(R.id.kitgun_gild_layout);
            kitgun_gild_pic=itemView.findViewById(R.id.kitgun_gild_pic);
            save_layout= itemView.findViewById(R.id.kitgun_save_layout);
            house_layout= itemView.findViewById(R.id.kitgun_house_layout);
        }
    }

    public class KitgunContentHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView valueTv;

        public KitgunContentHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.zaw_item_name);
            valueTv = itemView.findViewById(R.id.zaw_item_other);
        }
    }

    /**
     * glidChange receives the toggle state after the flip. headClick receives 0, 1 or 2 for the
     * part slots, 3 for save and 4 for house.
     */
    public interface SearchKitgunInterface{
        void glidChange(boolean isGlid);
        void headClick(int kitgun_part_index);
    }

    /**
     * The ids are checked in order. Any id that is not a part slot or save, including the house
     * layout, reports 4.
     */
    private class HeaderItemClickeHandler implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.kitgun_header_layout1){
                searchKitgunInterface.headClick(0);
            }else if(v.getId()==R.id.kitgun_header_layout2){
                searchKitgunInterface.headClick(1);
            }else if (v.getId()==R.id.kitgun_header_layout3){
                searchKitgunInterface.headClick(2);
            }else if(v.getId()==R.id.kitgun_save_layout){
                searchKitgunInterface.headClick(3);
            }else {
                searchKitgunInterface.headClick(4);
            }
        }
    }
}
