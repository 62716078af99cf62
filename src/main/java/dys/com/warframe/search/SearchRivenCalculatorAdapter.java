/*
 * Builds the riven calculator list. Position 0 is a header with the weapon title, two-buff and
 * three-buff tabs, a curse toggle and an eight-step level bar. Position 1 is a column title row,
 * the stat rows follow, and a footer ends the list. Header widgets set header_type, curse_selected
 * and currentLevel, then call stateChange(), which asks the host through the interface to rebind
 * the title and stat rows. Each stat row bind calls change() to turn those fields and the weapon's
 * disposition into multipliers, then scales the row's min and max and formats them as a range.
 */
package dys.com.warframe.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchRivenCalculatorBean;
import dys.com.warframe.bean.WeaponBean;

import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder tells holders apart with instanceof.
 */
public class SearchRivenCalculatorAdapter extends RecyclerView.Adapter  {
    /**
     * View types returned by getItemViewType for the header, stat rows, column title row and
     * footer.
     */
    private static final int TYPE_HEAD = 0; //头布局
    private static final int TYPE_CONTENT =1; //中间的Content布局
    private static final int TYPE_TITLE = 2; //顶部标题
    private static final int TYPE_FOOTER = 3; //尾部错误提示

    private Context context;
    /**
     * Header widgets are cached in these fields when a HeadHolder is built, so BuffsListener and
     * slideInditor can reach them outside binding; they point at the most recently created header
     * holder.
     */
    private LinearLayout calculator_inditorr;
    private Button tow_buffs_btnn,three_buffs_btnn,curse_btnn;
    /**
     * True while the curse toggle is on; it switches the title and stat rows to the two-column
     * layout with a negative range.
     */
    private boolean curse_selected;
    /**
     * 0 for the two-buff tab and 1 for the three-buff tab; change() uses it to pick the base
     * multipliers.
     */
    private int header_type;
    private SearchRivenCalculatorInterface searchRivenCalculatorInterface;

    public void setSearchRivenCalculatorInterface(SearchRivenCalculatorInterface searchRivenCalculatorInterface){
        this.searchRivenCalculatorInterface=searchRivenCalculatorInterface;
    }

    private WeaponBean weaponBean;
    private List<SearchRivenCalculatorBean> list;
    /**
     * change() recomputes these on every stat row bind; negative_multi is updated and read only
     * while curse_selected is true.
     */
    private float positive_multi,negative_multi;

    public SearchRivenCalculatorAdapter(Context context, WeaponBean weaponBean, List<SearchRivenCalculatorBean> list) {
        this.context = context;
        this.weaponBean = weaponBean;
        this.list = list;
    }

    /**
     * Binding goes by holder class, so a FooterHolder matches no branch and receives no data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            // The title keeps its layout text until a weapon name is set; the disposition number
            // is shown before the name.
            if (weaponBean.getName()!=null) {
                ((HeadHolder) holder).titleTv.setText(weaponBean.getRiven_disposition() + " " + weaponBean.getName());
            }

            ((HeadHolder)holder).titleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A title tap asks the host to open the weapon chooser, so the interface must
                    // be set before the header is tapped.
                    searchRivenCalculatorInterface.titleClick();
                }
            });

            // Tab selection is redrawn from header_type on each bind so the buttons match the
            // multiplier in use.
            if (header_type == 0) {
                ((HeadHolder)holder).two_buffs_btn.setSelected(true);
                ((HeadHolder)holder).three_buffs_btn.setSelected(false);
            } else {
                ((HeadHolder)holder).two_buffs_btn.setSelected(false);
                ((HeadHolder)holder).three_buffs_btn.setSelected(true);
            }

            ((HeadHolder)holder).two_buffs_btn.setOnClickListener(new BuffsListener());
            ((HeadHolder)holder).three_buffs_btn.setOnClickListener(new BuffsListener());

            ((HeadHolder)holder).curse_btn.setOnClickListener(new BuffsListener());

            ((HeadHolder)holder).levellTv.setText(context.getResources().getString(R.string.search_price_modrank) + ":" + currentLevel);
        } else if( holder instanceof ContentHolder){
            // With the curse on, the single-value layout is hidden and the positive/negative
            // layout is shown.
            if (!curse_selected) {
                ((ContentHolder)holder).riven_calculator_single_layout.setVisibility(View.VISIBLE);
                ((ContentHolder)holder).riven_calculator_double_layout.setVisibility(View.GONE);
            } else {
                ((ContentHolder)holder).riven_calculator_single_layout.setVisibility(View.GONE);
                ((ContentHolder)holder).riven_calculator_double_layout.setVisibility(View.VISIBLE);
            }

            // Stat rows start after the header and title, so position 2 maps to list index 0.
            int num=position-2;
            // Rows alternate: even list indices get the tinted background and odd ones stay
            // transparent.
            if (num%2==1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#1042b1ff"));
            }

            SearchRivenCalculatorBean bean = list.get(num);
            // Refreshes the multipliers from the current tab, curse state and level before this
            // row is scaled.
            change();
            ((ContentHolder) holder).nameTv.setText(bean.getName());

            float min = bean.getMin() * positive_multi;
            float max = bean.getMax() * positive_multi;

            // The unit follows the stat name in English or Chinese. Combo duration is shown in
            // seconds and punch through with no unit. Every other stat is a percentage whose range
            // is widened by 2 on each side.
            String str = "%";
            if (bean.getName().equals("Combo Duration") || bean.getName().equals("连击时间")) {
                str = "S";
            } else if (bean.getName().equals("Punch Through") || bean.getName().equals("穿透")) {
                str = "";
            } else {
                // Example with no curse, the two-buff tab, level 8 and disposition 1.0: the
                // multiplier is 1.0*9*1.0 = 9, so min 10 and max 20 become 90 and 180, shown as
                // 88.0%~182.0%.
                min = min - 2;
                max = max + 2;
            }

            // Formatted to one decimal in the default locale; text is searched for these same
            // strings to place the size spans.
            String start = String.format("%.1f", min);
            String end = String.format("%.1f", max);
            String text = start + str + "~" + end + str;

            if (!curse_selected) {
                SpannableString ss = new SpannableString(text);
                // Enlarges the two numbers by 1.3x and leaves the units and the tilde at normal
                // size.
                ss.setSpan(new RelativeSizeSpan(1.3f),text.indexOf(start), text.indexOf(start)+start.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(1.3f),text.indexOf(end), text.indexOf(end)+end.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                ((ContentHolder) holder).riven_calculator_item_one_positive.setText(ss);
            } else {
                //第一个上升值
                SpannableString ss = new SpannableString(text);
                ss.setSpan(new RelativeSizeSpan(1.3f),text.indexOf(start), text.indexOf(start)+start.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(1.3f),text.indexOf(end), text.indexOf(end)+end.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                ((ContentHolder) holder).riven_calculator_item_tow_positive.setText(ss);

                //第二个下降值

                float n_min = bean.getMin() * negative_multi;
                // The negative range uses its own multiplier. For example, the two-buff tab at
                // level 0 with disposition 1.0 gives 0.5, so min 10 and max 20 become 5 and 10.
                float n_max = bean.getMax() * negative_multi;

                String s_min;
                // A value of zero or more is shown with a leading minus, and a negative one has
                // its sign flipped to positive. For percentages the range is still widened by 2 on
                // each end, so 5 and 10 become -3.0 and -12.0, giving -3.0%~-12.0%.
                if (n_min < 0){
                    s_min = String.format("%.1f",(str.equals("%")?-(n_min+2):-n_min));
                } else {
                    s_min = String.format("-%.1f",(str.equals("%")?n_min-2:n_min));
                }

                String s_max;
                if (n_max < 0){
                    s_max = String.format("%.1f",(str.equals("%")?-(n_max-2):-n_max));
                } else {
                    s_max = String.format("-%.1f",(str.equals("%")?n_max+2:n_max));
                }

                String curse_text = s_min + str + "~" + s_max + str;

                SpannableString ss2 = new SpannableString(curse_text);
                ss2.setSpan(new RelativeSizeSpan(1.3f),curse_text.indexOf(s_min), curse_text.indexOf(s_min)+s_min.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss2.setSpan(new RelativeSizeSpan(1.3f),curse_text.indexOf(s_max), curse_text.indexOf(s_max)+s_max.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                ((ContentHolder) holder).riven_calculator_item_tow_negative.setText(ss2);
            }
        } else if(holder instanceof TitleHolder){
            // The column title row switches between its single and double headings in step with
            // the stat rows.
            if (curse_selected) {
                ((TitleHolder) holder).riven_calculator_double_title.setVisibility(View.VISIBLE);
                ((TitleHolder) holder).riven_calculator_single_title.setVisibility(View.GONE);
            } else {
                ((TitleHolder) holder).riven_calculator_double_title.setVisibility(View.GONE);
                ((TitleHolder) holder).riven_calculator_single_title.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Base factors without the curse are 1.0 for two buffs and 0.75 for three. With the curse, the
     * positive factor is 1.25 or 0.9375 and the negative one 0.5 or 0.75. Each is then multiplied
     * by (currentLevel + 1) and the weapon's disposition, so level 0 keeps the base and level 8
     * gives nine times it.
     */
    private void change(){
        if (!curse_selected) {
            if (header_type == 0) {
                positive_multi = 1.0f;
            } else {
                positive_multi = 0.75f;
            }
            // For example, three buffs at level 3 with disposition 1.2 give 0.75*4*1.2 = 3.6.
            positive_multi = positive_multi * (currentLevel + 1) * weaponBean.getRiven_disposition();
        } else {
            if (header_type == 0) {
                positive_multi = 1.25f;
                negative_multi = 0.5f;
            } else {
                positive_multi = 0.9375f;
                negative_multi = 0.75f;
            }
            positive_multi = positive_multi * (currentLevel + 1) * weaponBean.getRiven_disposition();
            negative_multi = negative_multi * (currentLevel + 1) * weaponBean.getRiven_disposition();
        }
    }

    /**
     * Passes the change to the host, which rebinds the title and stat rows; the interface must be
     * set before any header control is used.
     */
    private void stateChange(){
        searchRivenCalculatorInterface.stateChange();
    }

    /**
     * 动态指示器移动动画
     * @param tabIndex
     */
    private void slideInditor(int tabIndex) {
        //获取指示器位移量
        int offset = (context.getResources().getDisplayMetrics().widthPixels/4)*tabIndex;
        //动画载体
        float curTranslationX = calculator_inditorr.getTranslationX();
        //位移动画
        ObjectAnimator inditorAnimator = ObjectAnimator.ofFloat(calculator_inditorr,"translationX",curTranslationX, offset);
        //动画播放时长
        inditorAnimator.setDuration(300);
        // The indicator moves a quarter of the screen width per tab index, so tab 1 ends one
        // quarter across; the animation starts from the current translationX rather than from
        // zero.
        inditorAnimator.start();
    }

    /**
     * 点击事件
     */
    private class BuffsListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Branches on the clicked view's id. The two tab buttons set header_type and slide the
            // indicator, and any other view with this listener, here the curse button, flips
            // curse_selected.
            if (v.getId() == R.id.two_buffs_btn) {
                tow_buffs_btnn.setSelected(true);
                three_buffs_btnn.setSelected(false);
                header_type = 0;
                slideInditor(header_type);
            } else if (v.getId() == R.id.three_buffs_btn) {
                tow_buffs_btnn.setSelected(false);
                three_buffs_btnn.setSelected(true);
                header_type = 1;
                slideInditor(header_type);
            } else {
                if (!curse_selected) {
                    curse_selected = true;
                } else {
                    curse_selected = false;
                }
                curse_btnn.setSelected(curse_selected);
            }
            // Every branch ends in a rebind so the stat rows pick up the new multipliers.
            stateChange();
        }
    }

    @Override
    public int getItemCount() {
        // With no stat rows only the header is shown; otherwise the header, title row, stat rows
        // and footer add up to list.size() + 3.
        if (list.size()==0) {
            return 1;
        } else {
            return list.size() + 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.search_riven_calculator_header,parent,false);
            return new HeadHolder(view);
        } else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.search_riven_calculator_item,parent,false);
            return new ContentHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.common_error_footer,parent,false);
            return new FooterHolder(view);
        } else {
            // The default branch covers TYPE_TITLE.
            View view = LayoutInflater.from(context).inflate(R.layout.search_riven_calculator_title,parent,false);
            return new TitleHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        //当前位置是最后一个,可以当Footer/如果说FooterView不止一个,或者说还有其他的View那么就可以在这里处理
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == 1) {
            return TYPE_TITLE;
        } else if (position == list.size()+2) {
            // Example with 4 rows: positions 2 to 5 are stat rows, and position 6, which is
            // list.size()+2, is the footer.
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Selected rank from 0 to 8; package-visible and 0 until a level image or arrow is clicked.
     */
    int currentLevel;
    /**
     * Filled in the header holder's constructor; setLevelImagesWithTag loops over it, so it stays
     * null until a header has been created.
     */
    private ImageView[] levelImages = null;
    private TextView levelTv;

    private class HeadHolder extends RecyclerView.ViewHolder {
        TextView titleTv,levellTv;
        ImageView level1,level2,level3,level4,level5,level6,level7,level8;
        Button two_buffs_btn,three_buffs_btn,curse_btn;
        ImageView level_left_imageView,level_right_imageView;
        LinearLayout calculator_inditor;

        public HeadHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.riven_calculator_header_titleTv);

            // Each level image's tag is its rank from 1 to 8, and LevelClickListener reads it
            // back.
            level1 = itemView.findViewById(R.id.level_img1);
            level1.setTag(1);
            level2 = itemView.findViewById(R.id.level_img2);
            level2.setTag(2);
            level3 = itemView.findViewById(R.id.level_img3);
            level3.setTag(3);
            level4 = itemView.findViewById(R.id.level_img4);
            level4.setTag(4);
            level5 = itemView.findViewById(R.id.level_img5);
            level5.setTag(5);
            level6 = itemView.findViewById(R.id.level_img6);
            level6.setTag(6);
            level7 = itemView.findViewById(R.id.level_img7);
            level7.setTag(7);
            level8 = itemView.findViewById(R.id.level_img8);
            level8.setTag(8);

            level1.setOnClickListener(new LevelClickListener());
            level2.setOnClickListener(new LevelClickListener());
            level3.setOnClickListener(new LevelClickListener());
            level4.setOnClickListener(new LevelClickListener());
            level5.setOnClickListener(new LevelClickListener());
            level6.setOnClickListener(new LevelClickListener());
            level7.setOnClickListener(new LevelClickListener());
            level8.setOnClickListener(new LevelClickListener());

            levelImages = new ImageView[]{level1,level2,level3,level4,level5,level6,level7,level8};

            levellTv = itemView.findViewById(R.id.level_num_tv);
            // Copied out to an adapter field so setLevelImagesWithTag can update the text outside
            // onBindViewHolder.
            levelTv = levellTv;

            two_buffs_btn = itemView.findViewById(R.id.two_buffs_btn);
            three_buffs_btn = itemView.findViewById(R.id.three_buffs_btn);
            curse_btn = itemView.findViewById(R.id.curse_btn);

            curse_btnn = curse_btn;
            three_buffs_btnn = three_buffs_btn;
            tow_buffs_btnn = two_buffs_btn;

            level_left_imageView = itemView.findViewById(R.id.riven_left_img);
            level_right_imageView = itemView.findViewById(R.id.riven_right_img);
            calculator_inditor = itemView.findViewById(R.id.calculator_inditor);
            calculator_inditorr = calculator_inditor;

            // The left arrow resets the rank to 0, and the right arrow jumps to 8.
            level_left_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLevelImagesWithTag(0);
                }
            });
            level_right_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLevelImagesWithTag(8);
                }
            });
        }
    }

    private class LevelClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The tag was stored as an Integer in the holder constructor, so this cast unboxes it.
            int level = (int) v.getTag();
            setLevelImagesWithTag(level);
        }
    }

    /**
     * Stores the rank, triggers the rebind, then redraws the bar. Images whose index is below the
     * rank are lit, fully opaque and pulse to 1.2x around their centre for 500 ms. The rest are
     * dimmed to 0.3 alpha. For example, rank 3 lights indices 0 to 2.
     */
    private void setLevelImagesWithTag(int level_tag) {
        currentLevel = level_tag;
        stateChange();
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置点击动画的持续时间
        scaleAnimation.setDuration(500);

        for (int i=0; i<levelImages.length; i++) {
            ImageView tempImg = levelImages[i];
            if (i < level_tag) {
                tempImg.setImageResource(R.mipmap.riven_level1);
                tempImg.setAlpha(1.0f);
                tempImg.startAnimation(scaleAnimation);
            } else {
                tempImg.setImageResource(R.mipmap.riven_level6);
                tempImg.setAlpha(0.3f);
            }
        }

        // The text is written here because the header lies outside the range the host rebinds;
        // rank 8 gets a "(MAX)" suffix that the header bind does not add.
        String getLevel = context.getResources().getString(R.string.search_price_modrank) + ":" + level_tag;
        if (level_tag == 8) {
            getLevel = getLevel + "(MAX)";
        }
        levelTv.setText(getLevel);
    }

    /**
     * Holds the two column headings, one of which is shown depending on curse_selected.
     */
    public class TitleHolder extends RecyclerView.ViewHolder{
        LinearLayout riven_calculator_single_title,riven_calculator_double_title;

        public TitleHolder(View itemView) {
            super(itemView);
            riven_calculator_single_title = itemView.findViewById(R.id.riven_calculator_single_title);
            riven_calculator_double_title = itemView.findViewById(R.id.riven_calculator_double_title);
        }
    }

    /**
     * Holds both row layouts; binding shows one and hides the other.
     */
    public class ContentHolder extends RecyclerView.ViewHolder {
        LinearLayout riven_calculator_single_layout,riven_calculator_double_layout;
        TextView nameTv, riven_calculator_item_one_positive,riven_calculator_item_tow_positive,riven_calculator_item_tow_negative;
        public ContentHolder(View itemView) {
            super(itemView);
            riven_calculator_single_layout = itemView.findViewById(R.id.riven_calculator_single_layout);
            riven_calculator_double_layout = itemView.findViewById(R.id.riven_calculator_double_layout);

            riven_calculator_item_one_positive = itemView.findViewById(R.id.riven_calculator_item_one_positive);
            riven_calculator_item_tow_positive = itemView.findViewById(R.id.riven_calculator_item_tow_positive);
            riven_calculator_item_tow_negative = itemView.findViewById(R.id.riven_calculator_item_tow_negative);

            nameTv = itemView.findViewById(R.id.riven_calculator_item_name);
        }
    }

    /**
     * Inflates the common error footer layout and binds nothing to it.
     */
    public class FooterHolder extends RecyclerView.ViewHolder{

        public FooterHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Implemented by the host: stateChange rebinds rows after a setting changes, and titleClick
     * opens weapon selection.
     */
    public interface SearchRivenCalculatorInterface{
        void stateChange();
        void titleClick();
    }


}
