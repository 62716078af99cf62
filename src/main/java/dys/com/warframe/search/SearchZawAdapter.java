/*
 * Shows one header row, one row per parameter and a closing warning footer in a RecyclerView. The
 * header holds three part slots and a gild toggle, and the content rows show parameter values.
 * Header taps and gild toggles go out through SearchZawInterface, which the host must set before
 * the header is tapped. The shared isGild flag drives both the header icon and whether content
 * rows append gilded values. Rows re-read that flag only when they are bound again.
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

public class SearchZawAdapter extends RecyclerView.Adapter {
    private Context context;
    private SearchZawInterface searchZawInterface;

    public void setSearchZawInterface(SearchZawInterface searchZawInterface) {
        this.searchZawInterface = searchZawInterface;
    }

    /**
     * Gild state, false by default; the gild toggle flips it and it is read on every bind.
     * Flipping it does not rebind anything, so rows already on screen keep their text until the
     * adapter is refreshed, for example by the glidChange listener.
     */
    boolean isGild;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int HEAD = 0;
    private static final int CONTENT = 1;
    private static final int FOOTER = 2;

    /**
     * Parameter rows for the content section; list index i is shown at adapter position i + 1
     * because the header takes position 0.
     */
    private List<SearchZawBean.ParameterBean> list;
    /**
     * The three header slots; a slot whose getName_en() is null counts as empty. All three beans
     * must be non-null, since every header bind calls getName_en on each.
     */
    private SearchZawBean firstBean;
    private SearchZawBean secondBean;
    private SearchZawBean thirdBean;

    public SearchZawAdapter(Context context, SearchZawBean firstBean, SearchZawBean secondBean, SearchZawBean thirdBean, List<SearchZawBean.ParameterBean> list) {
        this.context = context;
        this.firstBean = firstBean;
        this.secondBean = secondBean;
        this.thirdBean = thirdBean;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ZawHeadHolder) {
            ZawHeadHolder holder1 = (ZawHeadHolder) holder;
            // Listeners are set again on every header bind; HeadClickListener tells the five areas
            // apart by view id, so sharing one class is enough.
            holder1.zaw_header_layout1.setOnClickListener(new HeadClickListener());
            holder1.zaw_header_layout2.setOnClickListener(new HeadClickListener());
            holder1.zaw_header_layout3.setOnClickListener(new HeadClickListener());
            holder1.house_layout.setOnClickListener(new HeadClickListener());
            holder1.save_layout.setOnClickListener(new HeadClickListener());

            if (isGild) {
                holder1.zaw_gild_pic.setImageResource(R.mipmap.amp_gild1);
            } else {
                holder1.zaw_gild_pic.setImageResource(R.mipmap.amp_gild6);
            }
            // The toggle is made visible only when at least one slot is filled; otherwise its
            // visibility is left as the layout or an earlier bind set it.
            if (firstBean.getName_en() != null || secondBean.getName_en() != null || thirdBean.getName_en() != null) {
                holder1.zaw_gild_layout.setVisibility(View.VISIBLE);
                holder1.zaw_gild_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flip the flag and report the new value; the adapter itself does not
                        // redraw, so the listener is expected to refresh.
                        if (isGild) {
                            isGild = false;
                        } else {
                            isGild = true;
                        }
                        searchZawInterface.glidChange(isGild);
                    }
                });
            }
            // A filled slot gets its name in the current language and an image looked up by the
            // lowercased pic name; an empty slot's views are left untouched.
            if (firstBean.getName_en() != null) {
                if (WFUtil.isZh()) {
                    holder1.zaw_part_name1.setText(firstBean.getName_zh());
                } else {
                    holder1.zaw_part_name1.setText(firstBean.getName_en());
                }
                holder1.zaw_part_pic1.setImageResource(WFUtil.getResource(context, firstBean.getPic().toLowerCase()));
            }
            if (secondBean.getName_en() != null) {
                if (WFUtil.isZh()) {
                    holder1.zaw_part_name2.setText(secondBean.getName_zh());
                } else {
                    holder1.zaw_part_name2.setText(secondBean.getName_en());
                }
                holder1.zaw_part_pic2.setImageResource(WFUtil.getResource(context, secondBean.getPic().toLowerCase()));
            }
            if (thirdBean.getName_en() != null) {
                if (WFUtil.isZh()) {
                    holder1.zaw_part_name3.setText(thirdBean.getName_zh());
                } else {
                    holder1.zaw_part_name3.setText(thirdBean.getName_en());
                }
                holder1.zaw_part_pic3.setImageResource(WFUtil.getResource(context, thirdBean.getPic().toLowerCase()));
            }
        } else if (holder instanceof ZawContentHolder) {
            // Shift by one for the header: position 1 maps to index 0. Even indexes get the tinted
            // background and odd ones are transparent, so rows alternate starting with a tinted
            // first row.
            int i = position - 1;
            if (i % 2 == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#1042b1ff"));
            }
            SearchZawBean.ParameterBean searchZawBean = list.get(i);
            // The parameter key is turned into a display name, then its first letter is
            // upper-cased.
            String s = LanguageUtil.weaponParameterNameWithStr(searchZawBean.getName(), context);
            s = WFUtil.toUpperCaseFirstOne(s);
            ((ZawContentHolder) holder).nameTv.setText(s);
            String value;
            // The subtype value is translated as a weapon type; every other value goes through
            // getValue for its unit suffix.
            if (searchZawBean.getName().equals("subtype")) {
                value = LanguageUtil.weaponTypeWithStr(searchZawBean.getValue());
            } else {
                value = getValue(searchZawBean.getValue(), searchZawBean.getName());
            }
            ((ZawContentHolder) holder).valueTv.setText(value);
            // Only gildable parameters show both values. Example: crit_chance with value "20" and
            // gild value "25" gives "20%   >   25%".
            if (isGild && searchZawBean.isCan_gild()) {
                String s1 = value + "   >   " + getValue(searchZawBean.getGild_value(), searchZawBean.getName());
                ((ZawContentHolder) holder).valueTv.setText(s1);
            }
        } else {
            ((ZawFooterHolder) holder).textView.setText(context.getString(R.string.search_zaw_warning));
        }
    }

    /**
     * Translates a raw value and adds a unit. A "-" result is returned unchanged. crit_mult keeps
     * the translated text plus "x". crit_chance and status_chance drop the translation and use the
     * raw string plus "%", so "15" becomes "15%".
     */
    private String getValue(String str, String name) {
        String s = LanguageUtil.weaponParameterValueWithStr(str, context);
        if (!s.equals("-")) {
            if (name.equals("crit_mult")) {
                s = s + "x";
            }
            if (name.equals("crit_chance") || name.equals("status_chance")) {
                s = str + "%";
            }
        }
        return s;
    }

    @Override
    public int getItemCount() {
        // With no parameters only the header is shown. Otherwise there is header + rows + footer;
        // 5 parameters give 7 items, with positions 1–5 as content and 6 as the footer.
        if (list.size() == 0) {
            return 1;
        }
        return list.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than HEAD or CONTENT inflates the footer.
        RecyclerView.ViewHolder holder = null;
        if (viewType == HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.search_zaw_header, parent, false);
            holder = new ZawHeadHolder(view);
        } else if (viewType == CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.search_zaw_item, parent, false);
            holder = new ZawContentHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.common_error_footer, parent, false);
            holder = new ZawFooterHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and list.size() + 1 is the footer; everything between is
        // content. With an empty list the footer position is never requested, because the item
        // count is 1.
        if (position == 0) {
            return HEAD;
        } else if (position == list.size() + 1) {
            return FOOTER;
        } else {
            return CONTENT;
        }
    }

    public class ZawHeadHolder extends RecyclerView.ViewHolder {
        RelativeLayout zaw_header_layout1;
        RelativeLayout zaw_header_layout2;
        RelativeLayout zaw_header_layout3;
        RelativeLayout save_layout;
        RelativeLayout house_layout;

        ImageView zaw_part_pic1;
        ImageView zaw_part_pic2;
        ImageView zaw_part_pic3;
        TextView zaw_part_name1;
        TextView zaw_part_name2;
        TextView zaw_part_name3;
        LinearLayout zaw_gild_layout;
        ImageView zaw_gild_pic;

        public ZawHeadHolder(View itemView) {
            super(itemView);
            zaw_header_layout1 = itemView.findViewById(R.id.zaw_header_layout1);
            zaw_header_layout2 = itemView.findViewById(R.id.zaw_header_layout2);
            zaw_header_layout3 = itemView.findViewById(R.id.zaw_header_layout3);

            zaw_part_pic1 = itemView.findViewById(R.id.zaw_part_pic1);
            zaw_part_pic2 = itemView.findViewById(R.id.zaw_part_pic2);
            zaw_part_pic3 = itemView.findViewById(R.id.zaw_part_pic3);

            zaw_part_name1 = itemView.findViewById(R.id.zaw_part_name1);
            zaw_part_name2 = itemView.findViewById(R.id.zaw_part_name2);
            zaw_part_name3 = itemView.findViewById(R.id.zaw_part_name3);

            zaw_gild_layout = itemView.findViewById(R.id.zaw_gild_layout);
            zaw_gild_pic = itemView.findViewById(R.id.zaw_gild_pic);

            save_layout = itemView.findViewById(R.id.zaw_save_layout);
            house_layout = itemView.findViewById(R.id.zaw_house_layout);
        }
    }

    public class ZawContentHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView valueTv;

        public ZawContentHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.zaw_item_name);
            valueTv = itemView.findViewById(R.id.zaw_item_other);
        }
    }

    public class ZawFooterHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ZawFooterHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.error_tv);
        }


    }

    /**
     * glidChange receives the gild state after the toggle. headClick receives 0–2 for the three
     * slots, 3 for save and 4 for the house area.
     */
    public interface SearchZawInterface {

        void glidChange(boolean isGild);

        void headClick(int num);
    }

    private class HeadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Slot layouts map to 0–2 and save to 3. Any other id falls through to 4; of the views
            // given this listener, only house_layout reaches that branch.
            if (v.getId() == R.id.zaw_header_layout1) {
                searchZawInterface.headClick(0);
            } else if (v.getId() == R.id.zaw_header_layout2) {
                searchZawInterface.headClick(1);
            } else if (v.getId() == R.id.zaw_header_layout3) {
                searchZawInterface.headClick(2);
            } else if (v.getId() == R.id.zaw_save_layout) {
                searchZawInterface.headClick(3);
            } else {
                searchZawInterface.headClick(4);
            }
        }
    }
}
