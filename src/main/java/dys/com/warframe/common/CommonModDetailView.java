/*
 * Displays a popup card with the details of one mod. The panel scales in with a loading spinner
 * whenever the view is made visible. loadViewWithBean then hides the spinner and fills in the
 * name, a rarity-based tint for the polarity icon and background, the type, and a numbered list of
 * description lines. The left and right arrow images switch that list between minimum-rank and
 * max-rank text by replacing the shared descs field and re-running loadDesc. Tapping the OK area
 * scales the panel out and reports the end of that animation through CommonModDetailViewInterface,
 * which must be registered first because it is called without a null check.
 */
package dys.com.warframe.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import dys.com.warframe.R;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonModDetailView extends RelativeLayout {

    private TextView name_tv;
    private RelativeLayout mod_alert_inner_inner_layout;
    private ImageView mod_alert_polarity;
    private TextView mod_alert_type;
    private View mod_alert_bg;
    private ProgressBar mod_alert_loading;
    private LinearLayout mod_alert_desc_layout;
    private TextView mod_alert_level;
    private ImageView mod_left_img;
    private ImageView mod_right_img;
    private RelativeLayout mod_level_layout;
    private LinearLayout mod_alert_ok;

    /**
     * Stored by loadViewWithBean and used by loadDesc to create the TextViews and convert dp to
     * pixels.
     */
    private Context context;
    private RelativeLayout mod_alert_inner_layout;

    /**
     * The description lines currently shown. Each path builds a new list and assigns it here
     * before calling loadDesc, so rows from the previous rank never mix in.
     */
    private List<String> descs;

    private CommonModDetailViewInterface commonModDetailViewInterface;

    public void setCommonModDetailViewInterface(CommonModDetailViewInterface commonModDetailViewInterface) {
        this.commonModDetailViewInterface = commonModDetailViewInterface;
    }

    public interface CommonModDetailViewInterface {
        void innerAnimationEnd();
    }

    /**
     * Only the AttributeSet constructor inflates the layout and binds the child views. With this
     * one, every view field stays null.
     */
    public CommonModDetailView(Context context) {
        super(context);
    }

    public CommonModDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.common_mod_detail_view,this);

        name_tv = findViewById(R.id.mod_alert_name);
        mod_alert_inner_inner_layout = findViewById(R.id.mod_alert_inner_inner_layout);
        mod_alert_polarity = findViewById(R.id.mod_alert_polarity);
        mod_alert_type = findViewById(R.id.mod_alert_type);
        mod_alert_bg = findViewById(R.id.mod_alert_bg);
        mod_alert_loading = findViewById(R.id.mod_alert_loading);
        mod_alert_desc_layout = findViewById(R.id.mod_alert_desc_layout);
        mod_alert_level = findViewById(R.id.mod_alert_level);
        mod_left_img = findViewById(R.id.mod_left_img);
        mod_right_img = findViewById(R.id.mod_right_img);
        mod_level_layout = findViewById(R.id.mod_level_layout);
        mod_alert_ok = findViewById(R.id.mod_alert_ok);
        mod_alert_inner_layout = findViewById(R.id.mod_alert_inner_layout);
        mod_alert_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shrinks the panel from full size to 10% around its own centre over 300 ms,
                // mirroring the zoom-in in setVisibility.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1,0.1f,1,0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);

                mod_alert_inner_layout.startAnimation(scaleAnimation);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Invoked unconditionally, so a listener has to be set through
                        // setCommonModDetailViewInterface before the OK area can be tapped.
                        commonModDetailViewInterface.innerAnimationEnd();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    /**
     * Every call with VISIBLE replays the zoom-in and hides the content behind the spinner until
     * loadViewWithBean or progressHidden is called. Other values are passed through unchanged.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == VISIBLE){
            mod_alert_inner_inner_layout.setVisibility(GONE);
            mod_alert_loading.setVisibility(VISIBLE);

            ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f,1,0.1f,1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);

            mod_alert_inner_layout.startAnimation(scaleAnimation);
        }
    }

    /**
     * Hides only the spinner and leaves the content layout in whatever state it was in.
     */
    public void progressHidden(){
        mod_alert_loading.setVisibility(GONE);
    }

    public void loadViewWithBean(final ModBean bean, final Context context){
        this.context = context;

        mod_alert_loading.setVisibility(GONE);

        // With a null bean the spinner is still hidden but the content stays GONE, so only an
        // empty panel remains.
        if (bean != null) {
            mod_alert_inner_inner_layout.setVisibility(VISIBLE);
            name_tv.setText(LanguageUtil.modNameWithName(bean.getName(),context));

            String rarity = bean.getRarity();
            // The theme colour applies when the rarity matches none of the five strings. For
            // example, "RARE" becomes COLOR_3. The chosen colour tints both the polarity icon and
            // the background strip.
            int baseColor = getResources().getColor(R.color.colorThemeFore);
            if (rarity.equals("COMMON")) {
                baseColor = getResources().getColor(R.color.COLOR_4);
            }
            else if (rarity.equals("UNCOMMON")) {
                baseColor = getResources().getColor(R.color.COLOR_1);
            }
            else if (rarity.equals("RARE")) {
                baseColor = getResources().getColor(R.color.COLOR_3);
            }
            else if (rarity.equals("LEGENDARY")) {
                baseColor = getResources().getColor(R.color.COLOR_NULL_1);
            }
            else if (rarity.equals("RIVEN")) {
                baseColor = getResources().getColor(R.color.COLOR_5);
            }

            String polarity = bean.getPolarity();
            // An unmatched polarity leaves the resource name empty before it is passed to
            // WFUtil.getResource.
            String polarityName = "";
            if (polarity.equals("AP_ATTACK")) polarityName = "madurai_pol";
            else if (polarity.equals("AP_TACTIC")) polarityName = "naramon_pol";
            else if (polarity.equals("AP_DEFENSE")) polarityName = "vazarin_pol";
            else if (polarity.equals("AP_WARD")) polarityName = "unairu_pol";
            else if (polarity.equals("AP_POWER")) polarityName = "zenurik_pol";
            else if (polarity.equals("AP_PRECEPT")) polarityName = "penjaga_pol";

            mod_alert_polarity.setImageResource(WFUtil.getResource(context,polarityName));

            mod_alert_polarity.setColorFilter(baseColor);

            String typeStr = bean.getType();

            // The "---" type is turned into an empty string before it is handed to
            // LanguageUtil.modTypeWithStr.
            if (typeStr.equals("---")) typeStr = "";
            mod_alert_type.setText(LanguageUtil.modTypeWithStr(typeStr));

            mod_alert_bg.setBackgroundColor(baseColor);

            // Whether this array exists decides if the rank row is shown, and it also supplies the
            // max-rank description lines.
            JSONArray jsonArray = LanguageUtil.modZhMaxDescWithName(bean.getName(),context);
            if (jsonArray != null){
                mod_level_layout.setVisibility(VISIBLE);

                // When WFUtil.modDefaultMax is true, the title is the max label plus ":" and the
                // fusion limit, e.g. "<max label>:5" for a limit of 5. Otherwise it is the min
                // label.
                String title = WFUtil.modDefaultMax(context) ? (getResources().getString(R.string.database_mod_level_max) + ":" + bean.getFusionLimit()) : (getResources().getString(R.string.database_mod_level_min));
                mod_alert_level.setText(title);
            }
            else {
                mod_level_layout.setVisibility(GONE);
            }

            List<String> tempDescs = new ArrayList<>();
            // Max-rank lines are used only when both the max default is set and the array exists.
            // Otherwise the minimum-rank lines are used.
            if (WFUtil.modDefaultMax(context) && jsonArray != null) {
                for (Object desc : jsonArray) {
                    tempDescs.add((String) desc);
                }
            }
            else {
                // When WFUtil.isZh() is true, the lines come from modZhDescWithName, falling back
                // to the bean's own description if that list is empty. Otherwise the bean's
                // description is used directly.
                if (WFUtil.isZh()) {
                    if (LanguageUtil.modZhDescWithName(bean.getName(),context).size() > 0) {
                        for (Object desc : LanguageUtil.modZhDescWithName(bean.getName(),context)) {
                            tempDescs.add((String) desc);
                        }
                    }
                    if (tempDescs.size() == 0) tempDescs.addAll(bean.getDescription());
                }
                else {
                    tempDescs.addAll(bean.getDescription());
                }
            }
            descs = tempDescs;

            loadDesc();

            // The left arrow resets the title to the min label and rebuilds the minimum-rank lines
            // with the same fallback rules as the initial load.
            mod_left_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mod_alert_level.setText(getResources().getString(R.string.database_mod_level_min));

                    List<String> tempDescs = new ArrayList<>();
                    if (WFUtil.isZh()) {
                        if (LanguageUtil.modZhDescWithName(bean.getName(), context).size() > 0) {
                            for (Object desc : LanguageUtil.modZhDescWithName(bean.getName(), context)) {
                                tempDescs.add((String) desc);
                            }
                        }
                        if (tempDescs.size() == 0) tempDescs.addAll(bean.getDescription());
                    } else {
                        tempDescs.addAll(bean.getDescription());
                    }
                    descs = tempDescs;

                    loadDesc();
                }
            });

            // The right arrow sets the max title with the fusion limit and loads the lines from
            // modZhMaxDescWithName.
            mod_right_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String title = getResources().getString(R.string.database_mod_level_max) + ":" + bean.getFusionLimit();
                    mod_alert_level.setText(title);

                    JSONArray jsonArray = LanguageUtil.modZhMaxDescWithName(bean.getName(),context);
                    List<String> tempDescs = new ArrayList<>();
                    for (Object desc : jsonArray) {
                        tempDescs.add((String) desc);
                    }
                    descs = tempDescs;

                    loadDesc();
                }
            });
        }
        else {
            mod_alert_inner_inner_layout.setVisibility(GONE);
        }
    }

    private void loadDesc(){
        // Clearing the old rows first keeps repeated loads and arrow taps from appending
        // duplicates.
        mod_alert_desc_layout.removeAllViews();
        for (int i = 0; i < descs.size(); i++){
            String desc = descs.get(i);

            TextView textView = new TextView(context);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.COLOR_NULL_2));
            // Rows are numbered from 1, so index 0 with text "x" shows as "1. x".
            textView.setText(""+(i+1)+". " + desc);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Each row gets a 10 dp top margin, converted to pixels for the current screen
            // density.
            lp.topMargin = WFUtil.dip2px(context,10);
            textView.setLayoutParams(lp);

            mod_alert_desc_layout.addView(textView);
        }
    }
}
