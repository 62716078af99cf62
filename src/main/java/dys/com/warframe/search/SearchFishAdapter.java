/*
 * Feeds a RecyclerView with one header row followed by one row per fish. Position 0 is always the
 * header, inflated from search_drop_fish_header, which shows one or two map images depending on
 * the region. Every later position maps to list entry position - 1 and is inflated from
 * search_drop_fish_item. Binding picks Chinese or English text through WFUtil.isZh() and picks the
 * first-region or second-region sections through type. Header taps go to the registered
 * SearchFishAdapterInterface, together with the resource name of the tapped image, so the host can
 * open an enlarged view of it.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchDropFishBean;
import dys.com.warframe.utils.WFUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchFishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SearchDropFishBean> list;
    /**
     * The header and the bottom section test type == 1 with an else, while the column titles and
     * the third field test type == 2.
     */
    private int type;//1夜灵平原，2奥布山谷

    /**
     * This stays null until setSearchFishAdapterInterface is called. The header listeners
     * dereference it without a check, so it must be set before the header is tapped.
     */
    private SearchFishAdapterInterface searchFishAdapterInterface;

    public void setSearchFishAdapterInterface(SearchFishAdapterInterface searchFishAdapterInterface) {
        this.searchFishAdapterInterface = searchFishAdapterInterface;
    }

    /**
     * The list is kept by reference; onBindViewHolder and getItemCount read it directly.
     */
    public SearchFishAdapter(Context context, List<SearchDropFishBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A FishHeadHolder only ever exists at position 0, following getItemViewType and
        // onCreateViewHolder.
        if (holder instanceof FishHeadHolder) {
            if (type == 1) {
                // Picks a language-specific map image. The displayed image and the name passed to
                // the callback come from the same string, so the enlarged view shows the same
                // picture.
                String name = "fishmap_zh";
                if (!WFUtil.isZh()) {
                    name = "fishmap_en";
                }
                // Copied into a final local because the anonymous listener can only capture final
                // locals, and name is reassigned above.
                final String name_final = name;
                ((FishHeadHolder) holder).drop_fish_header_img.setImageResource(WFUtil.getResource(context, name));
                ((FishHeadHolder) holder).drop_fish_header_img1.setImageResource(WFUtil.getResource(context, "fish_eidolon_zh2"));

               ((FishHeadHolder) holder).drop_fish_header_img.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       searchFishAdapterInterface.headClicked(v, name_final);
                   }
               });
                ((FishHeadHolder) holder).drop_fish_header_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchFishAdapterInterface.headClicked(v, "fish_eidolon_zh2");
                    }
                });
            } else {
                ((FishHeadHolder) holder).drop_fish_header_img1.setVisibility(View.GONE);
                String name = "fishorbzh";
                if (!WFUtil.isZh()) {
                    name = "fishorben";
                }
                final String name_final = name;
                ((FishHeadHolder) holder).drop_fish_header_img.setImageResource(WFUtil.getResource(context, name));

                ((FishHeadHolder) holder).drop_fish_header_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchFishAdapterInterface.headClicked(v, name_final);
                    }
                });
            }
        } else {
            // Subtracts one because the header occupies position 0; for example, position 3 binds
            // list index 2.
            SearchDropFishBean searchDropFishBean = list.get((position - 1));

            // These tables map the English values in the data to the Chinese text shown, and they
            // are rebuilt on every bind. A value that is absent from a table makes get return
            // null.
            Map<String, String> boolMap = new HashMap<>();
            boolMap.put("Any", "全天");
            boolMap.put("Day", "白天");
            boolMap.put("Night", "夜间");

            Map<String, String> timeMap = new HashMap<>();
            timeMap.put("Warm", "温暖");
            timeMap.put("Cold", "寒冷");
            timeMap.put("Cold/Freezing", "寒冷/刺骨");
            timeMap.put("Cold/Warm", "寒冷/温暖");

            Map<String, String> posMap = new HashMap<>();
            posMap.put("Sea", "海");
            posMap.put("Lake", "湖");
            posMap.put("Pond", "池塘");
            posMap.put("Cave", "洞穴");
            posMap.put("Pond (Hotspot)", "池塘 (热点)");
            posMap.put("Cave (Hotspot)", "洞穴 (热点)");

            Map<String, String> worldMap = new HashMap<>();
            worldMap.put("Lanzo", "兰佐");
            worldMap.put("Tulok", "图洛克");
            worldMap.put("Peram", "佩拉姆");
            worldMap.put("Any", "任意");

            // Second-region rows relabel two column titles with string resources; for type 1 the
            // titles come from the item layout itself.
            if (type == 2) {
                ((FishHolder) holder).fish_title1.setText(context.getString(R.string.search_drop_fish_part12));
                ((FishHolder) holder).fish_title2.setText(context.getString(R.string.search_drop_fish_part15));
            }

            if (WFUtil.isZh()) {
                ((FishHolder) holder).fish_nameTv.setText(searchDropFishBean.getFishName_zh());
                ((FishHolder) holder).search_drop_fish_part1.setText(searchDropFishBean.getUnique_zh());
                ((FishHolder) holder).search_drop_fish_part2.setText(posMap.get(searchDropFishBean.getLocation()));
                // Type 1 shows the Time field through boolMap; type 2 shows the Activity field
                // through timeMap instead.
                String ts = boolMap.get(searchDropFishBean.getTime());
                if (type == 2) {
                    ts = timeMap.get(searchDropFishBean.getActivity());
                }
                ((FishHolder) holder).search_drop_fish_part3.setText(ts);
                ((FishHolder) holder).search_drop_fish_part4.setText(searchDropFishBean.getBait_zh());
                // Translates region names in the spear text. The outer loop walks worldMap in
                // HashMap order and replaces every occurrence of each key it finds; the inner loop
                // then replaces the first still-present key it meets and stops. For example,
                // "Lanzo/Tulok" first becomes "兰佐/Tulok", and the inner loop then turns it into
                // "兰佐/图洛克". A null spear throws at contains.
                String spear = searchDropFishBean.getSpear();
                for (String key : worldMap.keySet()) {
                    if (spear.contains(key)) {
                        spear = spear.replace(key, worldMap.get(key));

                        for (String key1 : worldMap.keySet()) {
                            if (spear.contains(key1)) {
                                spear = spear.replace(key1, worldMap.get(key1));
                                break;
                            }
                        }
                    }
                }
                ((FishHolder) holder).search_drop_fish_part5.setText(spear);
            } else {
                ((FishHolder) holder).fish_nameTv.setText(searchDropFishBean.getFishName_en());
                ((FishHolder) holder).search_drop_fish_part1.setText(searchDropFishBean.getUnique_en());
                ((FishHolder) holder).search_drop_fish_part2.setText(searchDropFishBean.getLocation());
                // In English mode the raw data values are shown untranslated, with Time or
                // Activity chosen by type as in the Chinese branch.
                String ts = searchDropFishBean.getTime();
                if (type == 2) {
                    ts = searchDropFishBean.getActivity();
                }
                ((FishHolder) holder).search_drop_fish_part3.setText(ts);
                ((FishHolder) holder).search_drop_fish_part4.setText(searchDropFishBean.getBait_en());
                ((FishHolder) holder).search_drop_fish_part5.setText(searchDropFishBean.getSpear());
            }

            // Type 1 shows the weight and the fish_btm1 section; any other type shows points and
            // fish_btm2. Both visibilities are set explicitly, so the result depends neither on
            // the layout defaults nor on the holder's earlier bind.
            if (type == 1) {
                ((FishHolder) holder).search_drop_fish_part6.setText(searchDropFishBean.getMaxWeight());
                ((FishHolder) holder).fish_btm1.setVisibility(View.VISIBLE);
                ((FishHolder) holder).fish_btm2.setVisibility(View.GONE);
                // Types are read by position: entries 0, 1 and 2 fill three groups of meat,
                // scales, oil and standing. Every fish therefore needs at least three types
                // entries, or get throws IndexOutOfBoundsException.
                SearchDropFishBean.TypesBean prime = searchDropFishBean.getTypes().get(0);
                ((FishHolder) holder).drop_fish_btm_part1.setText(prime.getMeat());
                ((FishHolder) holder).drop_fish_btm_part2.setText(prime.getScales());
                ((FishHolder) holder).drop_fish_btm_part3.setText(prime.getOil());
                ((FishHolder) holder).drop_fish_btm_part4.setText(prime.getStanding());

                SearchDropFishBean.TypesBean vull = searchDropFishBean.getTypes().get(1);
                ((FishHolder) holder).drop_fish_btm_part5.setText(vull.getMeat());
                ((FishHolder) holder).drop_fish_btm_part6.setText(vull.getScales());
                ((FishHolder) holder).drop_fish_btm_part7.setText(vull.getOil());
                ((FishHolder) holder).drop_fish_btm_part8.setText(vull.getStanding());

                SearchDropFishBean.TypesBean arum = searchDropFishBean.getTypes().get(2);
                ((FishHolder) holder).drop_fish_btm_part9.setText(arum.getMeat());
                ((FishHolder) holder).drop_fish_btm_part10.setText(arum.getScales());
                ((FishHolder) holder).drop_fish_btm_part11.setText(arum.getOil());
                ((FishHolder) holder).drop_fish_btm_part12.setText(arum.getStanding());

            } else {
                ((FishHolder) holder).search_drop_fish_part6.setText(searchDropFishBean.getMaxPoint());
                ((FishHolder) holder).fish_btm1.setVisibility(View.GONE);
                ((FishHolder) holder).fish_btm2.setVisibility(View.VISIBLE);
                // The same positional rule applies here with two values per entry, scrap and
                // standing, so at least three entries are again required.
                SearchDropFishBean.TypesBean common = searchDropFishBean.getTypes().get(0);
                ((FishHolder) holder).drop_fish_btm_part1_1.setText(common.getScrap());
                ((FishHolder) holder).drop_fish_btm_part1_2.setText(common.getStanding());

                SearchDropFishBean.TypesBean rare = searchDropFishBean.getTypes().get(1);
                ((FishHolder) holder).drop_fish_btm_part1_3.setText(rare.getScrap());
                ((FishHolder) holder).drop_fish_btm_part1_4.setText(rare.getStanding());

                SearchDropFishBean.TypesBean legendary = searchDropFishBean.getTypes().get(2);
                ((FishHolder) holder).drop_fish_btm_part1_5.setText(legendary.getScrap());
                ((FishHolder) holder).drop_fish_btm_part1_6.setText(legendary.getStanding());
            }
            ((FishHolder) holder).fish_img1.setImageResource(WFUtil.getResource(context, searchDropFishBean.getFish_pic().toLowerCase()));
            ((FishHolder) holder).fish_img2.setImageResource(WFUtil.getResource(context, searchDropFishBean.getUnique_pic().toLowerCase()));
            ((FishHolder) holder).fish_img3.setImageResource(WFUtil.getResource(context, searchDropFishBean.getBait_pic().toLowerCase()));
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty list still shows the header on its own.
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 means the header, and any other value means a
        // fish row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.search_drop_fish_header, parent, false);
            return new FishHeadHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.search_drop_fish_item, parent, false);
            return new FishHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a fish row.
        return position == 0 ? 0 : 1;
    }

    /**
     * Finds every view of a fish row once, when the holder is created, so onBindViewHolder only
     * fills them. The twelve drop_fish_btm_partN fields are filled only for type 1, and the six
     * drop_fish_btm_part1_N fields only for other types.
     */
    public class FishHolder extends RecyclerView.ViewHolder {
        TextView fish_title1;
        TextView fish_title2;
        TextView search_drop_fish_part1;
        TextView search_drop_fish_part2;
        TextView search_drop_fish_part3;
        TextView search_drop_fish_part4;
        TextView search_drop_fish_part5;
        TextView search_drop_fish_part6;

        ImageView fish_img1;
        ImageView fish_img2;
        ImageView fish_img3;

        TextView fish_nameTv;

        TextView drop_fish_btm_part1;
        TextView drop_fish_btm_part2;
        TextView drop_fish_btm_part3;
        TextView drop_fish_btm_part4;
        TextView drop_fish_btm_part5;
        TextView drop_fish_btm_part6;
        TextView drop_fish_btm_part7;
        TextView drop_fish_btm_part8;
        TextView drop_fish_btm_part9;
        TextView drop_fish_btm_part10;
        TextView drop_fish_btm_part11;
        TextView drop_fish_btm_part12;

        TextView drop_fish_btm_part1_1;
        TextView drop_fish_btm_part1_2;
        TextView drop_fish_btm_part1_3;
        TextView drop_fish_btm_part1_4;
        TextView drop_fish_btm_part1_5;
        TextView drop_fish_btm_part1_6;


        LinearLayout fish_btm1;
        LinearLayout fish_btm2;


        public FishHolder(View itemView) {
            super(itemView);
            fish_title1 = (TextView) itemView.findViewById(R.id.fish_title1);
            fish_title2 = (TextView) itemView.findViewById(R.id.fish_title2);
            // Field names differ from view ids here: each search_drop_fish_partN is bound to
            // fish_top_partN.
            search_drop_fish_part1 = (TextView) itemView.findViewById(R.id.fish_top_part1);
            search_drop_fish_part2 = (TextView) itemView.findViewById(R.id.fish_top_part2);
            search_drop_fish_part3 = (TextView) itemView.findViewById(R.id.fish_top_part3);
            search_drop_fish_part4 = (TextView) itemView.findViewById(R.id.fish_top_part4);
            search_drop_fish_part5 = (TextView) itemView.findViewById(R.id.fish_top_part5);
            search_drop_fish_part6 = (TextView) itemView.findViewById(R.id.fish_top_part6);
            fish_img1 = (ImageView) itemView.findViewById(R.id.fish_img1);
            fish_img2 = (ImageView) itemView.findViewById(R.id.fish_img2);
            fish_img3 = (ImageView) itemView.findViewById(R.id.fish_img3);
            fish_nameTv = (TextView) itemView.findViewById(R.id.fish_nameTv);

            drop_fish_btm_part1 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part1);
            drop_fish_btm_part2 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part2);
            drop_fish_btm_part3 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part3);
            drop_fish_btm_part4 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part4);
            drop_fish_btm_part5 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part5);
            drop_fish_btm_part6 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part6);
            drop_fish_btm_part7 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part7);
            drop_fish_btm_part8 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part8);
            drop_fish_btm_part9 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part9);
            drop_fish_btm_part10 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part10);
            drop_fish_btm_part11 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part11);
            drop_fish_btm_part12 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part12);

            drop_fish_btm_part1_1 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part1_1);
            drop_fish_btm_part1_2 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part1_2);
            drop_fish_btm_part1_3 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part1_3);
            drop_fish_btm_part1_4 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part1_4);
            drop_fish_btm_part1_5 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part1_5);
            drop_fish_btm_part1_6 = (TextView) itemView.findViewById(R.id.drop_fish_btm_part1_6);

            fish_btm1 = (LinearLayout) itemView.findViewById(R.id.fish_btm1);
            fish_btm2 = (LinearLayout) itemView.findViewById(R.id.fish_btm2);
        }
    }

    /**
     * Holds the header's two map images; drop_fish_header_img1 is hidden for the second region.
     */
    public class FishHeadHolder extends RecyclerView.ViewHolder {
        ImageView drop_fish_header_img;
        ImageView drop_fish_header_img1;

        public FishHeadHolder(View itemView) {
            super(itemView);

            drop_fish_header_img = (ImageView) itemView.findViewById(R.id.drop_fish_header_img);
            drop_fish_header_img1 = (ImageView) itemView.findViewById(R.id.drop_fish_header_img1);
        }
    }

    /**
     * Implemented by the host screen. name is the resource name of the tapped header image, for
     * example "fishmap_en" when WFUtil.isZh() is false for the first region.
     */
    public interface SearchFishAdapterInterface {
        void headClicked(View v, String name);
    }
}
