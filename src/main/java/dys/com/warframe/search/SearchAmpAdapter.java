/*
 * Renders the amp comparison as one vertical list: a header with three part slots and a gild
 * toggle, then a titled block for each of the two merged parameter lists. Positions are derived
 * from the size of the first block, so getItemCount, getItemViewType and onBindViewHolder must
 * agree on the same layout. Data is not changed here: header taps and gild toggles go back through
 * SearchAmpInterface, and the host mutates the shared beans and list before notifying. The gild
 * flag lives here and decides whether each gildable row also shows its raised value.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchAmpBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class SearchAmpAdapter extends RecyclerView.Adapter {

    /**
     * View types; while no parameter blocks exist, the header is the only type returned.
     */
    private static final int HEADER = 0;
    private static final int TITLE = 1;
    private static final int CONTENT = 2;

    /**
     * Gild display mode, false at start; flipped by the header toggle and read by both header and
     * content binding.
     */
    private boolean isGild;

    private Context context;
    /**
     * Slot beans and the two-block list belong to the host and are read on every bind; the host
     * fills them in place.
     */
    private SearchAmpBean firstBean;
    private SearchAmpBean secondBean;
    private SearchAmpBean thirdBean;
    private List<List<SearchAmpBean.ParameterBean>> list;

    private SearchAmpInterface searchAmpInterface;

    public void setSearchAmpInterface(SearchAmpInterface searchAmpInterface) {
        this.searchAmpInterface = searchAmpInterface;
    }

    /**
     * Callbacks to the host: ampHeadeType receives slot 0, 1 or 2, and changeGild is called after
     * isGild has already been flipped here, so the host only needs to refresh.
     */
    public interface SearchAmpInterface{
        void ampHeadeType(int type);
        void changeGild();
    }

    public SearchAmpAdapter(Context context, SearchAmpBean firstBean, SearchAmpBean secondBean, SearchAmpBean thirdBean, List<List<SearchAmpBean.ParameterBean>> list) {
        this.context = context;
        this.firstBean = firstBean;
        this.secondBean = secondBean;
        this.thirdBean = thirdBean;

        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.search_amp_header, parent, false);
            AmpHeadHolder mHolder = new AmpHeadHolder(view);
            return mHolder;
        } else if (viewType == TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.search_amp_title, parent, false);
            AmpTitleHolder mHolder = new AmpTitleHolder(view);
            return mHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.search_amp_item, parent, false);
            AmpContentHolder mHolder = new AmpContentHolder(view);
            return mHolder;
        }

    }

    /**
     * Maps the tapped header view to a slot index by id; any view other than the first two choose
     * views counts as slot 2.
     */
    private class HeaderListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            int type = 0;
            if (view.getId() == R.id.amp_header_choose1) {
                type = 0;
            } else if (view.getId() == R.id.amp_header_choose2) {
                type = 1;
            } else {
                type = 2;
            }
            searchAmpInterface.ampHeadeType(type);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AmpHeadHolder) {
            AmpHeadHolder ampHead = (AmpHeadHolder)holder;
            // New listeners are attached on every bind and replace the previous ones.
            ampHead.amp_header_choose1.setOnClickListener(new HeaderListener());
            ampHead.amp_header_choose2.setOnClickListener(new HeaderListener());
            ampHead.amp_header_choose3.setOnClickListener(new HeaderListener());

            // Gild mode shows the first gild image and fully opaque part images; otherwise the
            // other gild image and 85% opacity.
            if (isGild) {
                ampHead.gild_imageView.setImageResource(R.mipmap.amp_gild1);
                ampHead.amp_header_img1.setAlpha(1.0f);
                ampHead.amp_header_img2.setAlpha(1.0f);
                ampHead.amp_header_img3.setAlpha(1.0f);
            } else {
                ampHead.gild_imageView.setImageResource(R.mipmap.amp_gild6);
                ampHead.amp_header_img1.setAlpha(0.85f);
                ampHead.amp_header_img2.setAlpha(0.85f);
                ampHead.amp_header_img3.setAlpha(0.85f);
            }
            // The toggle only flips the flag and asks the host to refresh; header and content pick
            // up the new mode on the rebind that follows.
            ampHead.gild_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isGild = !isGild;
                    searchAmpInterface.changeGild();
                }
            });

            // A slot is filled only once it has an English name; that name, lower-cased, selects
            // the image resource, and the Chinese name is shown when WFUtil.isZh is true.
            if (firstBean.getName_en() != null) {
                if (WFUtil.isZh()) {
                    ampHead.amp_header_name1.setText(firstBean.getName_zh());
                }else {
                    ampHead.amp_header_name1.setText(firstBean.getName_en());
                }
                ampHead.amp_header_img1.setImageResource(WFUtil.getResource(context,firstBean.getName_en().toLowerCase()));
                ampHead.amp_header_num1.setText(firstBean.getNumber());
            }
            if (secondBean.getName_en() != null) {
                if (WFUtil.isZh()) {
                    ampHead.amp_header_name2.setText(secondBean.getName_zh());
                }else {
                    ampHead.amp_header_name2.setText(secondBean.getName_en());
                }
                ampHead.amp_header_img2.setImageResource(WFUtil.getResource(context,secondBean.getName_en().toLowerCase()));
                ampHead.amp_header_num2.setText(secondBean.getNumber());
            }
            if (thirdBean.getName_en() != null) {
                if (WFUtil.isZh()) {
                    ampHead.amp_header_name3.setText(thirdBean.getName_zh());
                }else {
                    ampHead.amp_header_name3.setText(thirdBean.getName_en());
                }
                ampHead.amp_header_img3.setImageResource(WFUtil.getResource(context,thirdBean.getName_en().toLowerCase()));
                ampHead.amp_header_num3.setText(thirdBean.getNumber());
            }
            // The gild toggle stays hidden until at least one slot is chosen.
            if (firstBean.getName_en() == null && secondBean.getName_en() == null && thirdBean.getName_en() == null) {
                ampHead.gild_layout.setVisibility(View.GONE);
            }else {
                ampHead.gild_layout.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof AmpTitleHolder){
            // Position 1 is the first title; the only other title position is right after the
            // first block.
            if (position == 1) {
                ((AmpTitleHolder)holder).amp_title.setText(context.getResources().getString(R.string.search_amp_primary));
            } else {
                ((AmpTitleHolder)holder).amp_title.setText(context.getResources().getString(R.string.search_amp_secondary));
            }
        } else {
            // Guard for an empty list; getItemCount is then 1, so no content row should reach this
            // point.
            if (list.size() == 0) {
                return;
            }
            List<SearchAmpBean.ParameterBean> list1 = list.get(0);
            SearchAmpBean.ParameterBean bean;

            // Positions 2 to size + 1 belong to the first block. Example with blocks of 4 and 3:
            // positions 2 to 5 are rows 0 to 3 of the first block, position 6 is the second title,
            // and positions 7 to 9 map to rows 0 to 2 of the second block through position - 4 - 2
            // - 1.
            if (position > 1 && position < list1.size() + 2) {

                int row = position - 2;
                // Backgrounds alternate with the tinted colour on row 0, counted separately within
                // each block.
                if (row % 2 == 1) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#1042b1ff"));
                }

                bean = list1.get(row);

            } else {
                List<SearchAmpBean.ParameterBean> list2 = list.get(1);
                int row = position - list1.size() - 2 - 1;
                if (row % 2 == 1) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#1042b1ff"));
                }
                bean = list2.get(row);
            }

            ((AmpContentHolder)holder).name.setText(LanguageUtil.weaponParameterNameWithStr(bean.getName(), context));
            String valueStr = getValueWithValue(bean.getValue(),bean.getName());

            ((AmpContentHolder)holder).other.setText(valueStr);
            // In gild mode a gildable row shows base and gilded value side by side, for example
            // "30.00   >   45.00" before any unit is appended.
            if (isGild && bean.isCan_gild()) {
                String str1 = getValueWithValue(bean.getGild_value(),bean.getName());
                String str = valueStr + "   >   " + str1;
                ((AmpContentHolder)holder).other.setText(str);
            }


        }

    }

    /**
     * Turns a raw value into display text through LanguageUtil, then appends a unit by parameter
     * name: "x" for crit_mult, "%" for crit_chance and status_chance, "s" for recharge_delay and
     * "/s" for recharge_rate. Text that still parses as a negative number is shown as "0"; text
     * that does not parse is kept as is after the stack trace is printed. "-" skips both steps.
     */
    private String getValueWithValue(String oldValue,String type) {
        String valueStr = LanguageUtil.weaponParameterValueWithStr(oldValue,context);
        if (!valueStr.equals("-")) {
            if (type.equals("crit_mult")) {
                valueStr = valueStr + "x";
            } else if (type.equals("crit_chance") || type.equals("status_chance")) {
                valueStr = valueStr + "%";
            } else if (type.equals("recharge_delay")) {
                valueStr = valueStr + "s";
            } else if (type.equals("recharge_rate")) {
                valueStr = valueStr + "/s";
            }
            try{
                float valueNum = Float.parseFloat(valueStr);
                if (valueNum < 0) {
                    valueStr = "0";
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return valueStr;
    }

    @Override
    public int getItemCount() {
        if (list.size() == 0) {
            return 1;
        }

        List<SearchAmpBean.ParameterBean> list1 = list.get(0);
        List<SearchAmpBean.ParameterBean> list2 = list.get(1);
        return list1.size() + list2.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (list.size() == 0) {
            return HEADER;
        }
        if (position == 0) {
            return HEADER;
        } else if (position == 1 || position == list.get(0).size() + 2) {
            return TITLE;
        } else {
            return CONTENT;
        }
    }

    /**
     * Holds the three slot tiles with their images, names and numbers, plus the gild toggle and
     * its image.
     */
    public class AmpHeadHolder extends RecyclerView.ViewHolder{
        RelativeLayout amp_header_choose1;
        RelativeLayout amp_header_choose2;
        RelativeLayout amp_header_choose3;

        LinearLayout gild_layout;
        ImageView gild_imageView;

        ImageView amp_header_img1;
        ImageView amp_header_img2;
        ImageView amp_header_img3;

        TextView amp_header_name1;
        TextView amp_header_name2;
        TextView amp_header_name3;

        TextView amp_header_num1;
        TextView amp_header_num2;
        TextView amp_header_num3;

        public AmpHeadHolder(View itemView) {
            super(itemView);

            amp_header_choose1 = itemView.findViewById(R.id.amp_header_choose1);
            amp_header_choose2 = itemView.findViewById(R.id.amp_header_choose2);
            amp_header_choose3 = itemView.findViewById(R.id.amp_header_choose3);

            amp_header_img1 = itemView.findViewById(R.id.amp_header_img1);
            amp_header_img2 = itemView.findViewById(R.id.amp_header_img2);
            amp_header_img3 = itemView.findViewById(R.id.amp_header_img3);

            amp_header_name1 = itemView.findViewById(R.id.amp_header_name1);
            amp_header_name2 = itemView.findViewById(R.id.amp_header_name2);
            amp_header_name3 = itemView.findViewById(R.id.amp_header_name3);

            gild_layout = itemView.findViewById(R.id.gild_layout);
            gild_imageView = itemView.findViewById(R.id.gild_imageView);

            amp_header_num1 = itemView.findViewById(R.id.amp_header_num1);
            amp_header_num2 = itemView.findViewById(R.id.amp_header_num2);
            amp_header_num3 = itemView.findViewById(R.id.amp_header_num3);
        }
    }

    public class AmpTitleHolder extends RecyclerView.ViewHolder{
        TextView amp_title;

        public AmpTitleHolder(View itemView) {
            super(itemView);

            amp_title = itemView.findViewById(R.id.amp_title);

        }
    }

    public class AmpContentHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView other;
        public AmpContentHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.amp_item_name);
            other = itemView.findViewById(R.id.amp_item_other);
        }
    }


}
