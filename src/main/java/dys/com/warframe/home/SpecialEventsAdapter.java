/*
 * Turns a list of special-event JSON objects into RecyclerView rows, choosing one of several row
 * layouts per event. getItemViewType classifies each object by its "description" text,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills that
 * holder from the same list position. Several row kinds show a countdown built by timeWithInterval
 * from an "expiry" string, and most rebuild nested child views on every bind. The adapter shares
 * the caller's list and an optional SpecialEventInterface callback that receives taps on the
 * drop-reward area.
 */
package dys.com.warframe.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dys.com.warframe.R;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialEventsAdapter extends RecyclerView.Adapter{

    // ItemType
    private static int CORPUS_CONTENT = 3;
    private static int GHOUL_CONTENT = 2;
    private static int RELAY_CONTENT = 4;
    private static int STALKER_CONTENT = 5;
    private static int OTHER_CONTENT = 6;
    private static int HALLOWED_CONTENT = 7;
    /**
     * getItemViewType returns these codes and onCreateViewHolder maps them back to layouts, so the
     * two methods must agree on them. RELAY_CONTENT is returned for one description but has no
     * branch in onCreateViewHolder, so that row, like any unmatched code, gets the empty layout.
     */
    private static int WAR_ON = 8;

    /**
     * Stays null until setSpecialEventInterface is called; until then, taps on the drop-reward
     * area of the first row kind do nothing.
     */
    private SpecialEventInterface specialEventInterface;
    public void setSpecialEventInterface(SpecialEventInterface specialEventInterface) {
        this.specialEventInterface = specialEventInterface;
    }

    /**
     * The adapter keeps the reference it is given, so getItemCount and every bind read whatever
     * the list holds at that moment.
     */
    private List<JSONObject>     list;

    private Context context;

    /**
     * The context is used for inflating layouts, reading strings, colors and drawables, and
     * converting dp to pixels throughout the adapter.
     */
    public SpecialEventsAdapter(List<JSONObject> list, Context context) {
        this.list       = list;
        this.context    = context;
    }

    /**
     * Maps a view type code to its layout and holder class; any code without a branch, including
     * RELAY_CONTENT, falls through to the empty layout and SpecialEventNullHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CORPUS_CONTENT) {
            View v = LayoutInflater.from(context).inflate(R.layout.home_special_event_item1, parent, false);
            return new SpecialEventHolder1(v);
        } else if (viewType == OTHER_CONTENT) {
            View v = LayoutInflater.from(context).inflate(R.layout.home_special_event_item2, parent, false);
            return new SpecialEventHolder2(v);
        } else if (viewType == GHOUL_CONTENT) {
            View v = LayoutInflater.from(context).inflate(R.layout.home_special_event_item3, parent, false);
            return new SpecialEventHolder3(v);
        } else if (viewType == HALLOWED_CONTENT) {
            View v = LayoutInflater.from(context).inflate(R.layout.home_special_event_item4, parent, false);
            return new SpecialEventHolder4(v);
        } else if (viewType == STALKER_CONTENT) {
            View v = LayoutInflater.from(context).inflate(R.layout.home_special_event_item5, parent, false);
            return new SpecialEventHolder5(v);
        } else if(viewType == WAR_ON) {
            View v = LayoutInflater.from(context).inflate(R.layout.home_special_event_item6, parent, false);
            return new SpecialEventHolder6(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.home_special_event_item_null, parent, false);
            return new SpecialEventNullHolder(v);
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type, so each branch trusts that
     * list.get(position) has the fields that row kind reads. Nested layouts are cleared before
     * children are added because recycled holders still carry the previous item's views.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SpecialEventHolder1) {
            final JSONObject jsonObject = list.get(position);
            if (jsonObject.getString("description").equals("Corpus Razorback Project")) {
                ((SpecialEventHolder1) holder).titlePic.setImageResource(R.mipmap.special_line11);
            } else {
                ((SpecialEventHolder1) holder).titlePic.setImageResource(R.mipmap.special_line21);
            }

            ((SpecialEventHolder1) holder).event_drop_reward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first row kind covers two descriptions: Razorback yields type 2 and the
                    // other one, Balor Fomorian, yields type 1.
                    int entryType = 1;
                    if (jsonObject.getString("description").equals("Corpus Razorback Project")) {
                        entryType = 2;
                    }
                    // The listener is replaced on every bind and captures this position's
                    // jsonObject, so a recycled holder always reports the event it currently
                    // shows.
                    if (specialEventInterface != null) {
                        specialEventInterface.showDropWithType(entryType);
                    }
                }
            });

            ((SpecialEventHolder1) holder).title.setText(LanguageUtil.specialEvnetsTitleWithStr(jsonObject.getString("description")));
            // The node name is localized first and then appended after the health percentage, for
            // example "<health label>42.5% <node>", and the whole line goes through alertReward.
            String text = LanguageUtil.star(jsonObject.getString("victimNode"), context);
            ((SpecialEventHolder1) holder).state.setText(LanguageUtil.alertReward(context.getResources().getString(R.string.special_event_health) + jsonObject.getString("health") + "% " + text, context));

            JSONArray arr = jsonObject.getJSONArray("rewards");
            final LinearLayout rewardLinearLayout = ((SpecialEventHolder1) holder).special_event_item1_reward;
            // Clearing first keeps rewards from a previously bound event from piling up in a
            // recycled row.
            rewardLinearLayout.removeAllViews();
            // A missing "rewards" array leaves the row with no reward lines instead of failing.
            if (arr != null) {
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    String asString = LanguageUtil.alertReward(obj.getString("asString"), context);
                    TextView view = new TextView(context);
                    view.setText(asString);
                    view.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    param.leftMargin = WFUtil.dip2px(context, 10);
                    param.rightMargin = WFUtil.dip2px(context, 10);
                    // The first reward gets no top margin and each later one 8dp, so the gaps fall
                    // only between rewards.
                    if (i == 0) {
                        param.topMargin = WFUtil.dip2px(context, 0);
                    } else {
                        param.topMargin = WFUtil.dip2px(context, 8);
                    }
                    view.setLayoutParams(param);
                    rewardLinearLayout.addView(view);
                }
            }
        } else if (holder instanceof SpecialEventHolder2) {
            JSONObject jsonObject = list.get(position);
            ((SpecialEventHolder2) holder).special_event_item2_name.setText(LanguageUtil.specialEvnetsTitleWithStr(jsonObject.getString("description")));

            String str = jsonObject.getString("expiry");
            // Only an expiry containing Z is converted with transformGMTTime; the remaining
            // seconds are that time minus now in whole seconds, and a past expiry gives a negative
            // interval.
            if (str.contains("z") || str.contains("Z"))
            {
                Date current = new Date();
                //此时间是格林威治时间
                long timeIntervalOfDate = WFUtil.transformGMTTime(str) - current.getTime()/1000;
                ((SpecialEventHolder2) holder).special_event_item2_time.setText(timeWithInterval(timeIntervalOfDate));
            }
            else {
                Date bar = new Date(0);
                Date current = new Date();
                long timeIntervalOfDate = (current.getTime() - bar.getTime()) / 1000;
                ((SpecialEventHolder2) holder).special_event_item2_time.setText(timeWithInterval(timeIntervalOfDate));
            }

            JSONArray arr = jsonObject.getJSONArray("rewards");
            ((SpecialEventHolder2) holder).specail_event_item2_layout.removeAllViews();
            // Each reward inflates a fresh child row with its name and a position number.
            for (int i = 0; i < arr.size(); i++) {
                JSONObject obj = (JSONObject) arr.get(i);
                View v = LayoutInflater.from(context).inflate(R.layout.home_special_event_item2_item, null);
                TextView special_event_item2_item_name = (TextView) v.findViewById(R.id.special_event_item2_item_name);
                special_event_item2_item_name.setText(LanguageUtil.alertReward(obj.getString("asString"), context));
                TextView special_event_item2_item_num = (TextView) v.findViewById(R.id.special_event_item2_item_num);
                // Addition runs left to right, so i + 1 is summed as numbers before the string
                // join: i = 0 shows "1", not "01".
                special_event_item2_item_num.setText(i + 1 + "");
                ((SpecialEventHolder2) holder).specail_event_item2_layout.addView(v);
            }
        } else if (holder instanceof SpecialEventHolder3) {
            JSONObject jsonObject = list.get(position);
            ((SpecialEventHolder3) holder).special_event_item3_title.setText(LanguageUtil.specialEvnetsTitleWithStr(jsonObject.getString("description")));

            // Health is read as a percentage; the row shows what is left, so a health of 37.5
            // gives a label of "62.50%".
            Float health = jsonObject.getFloat("health");
            float leftPercent = 100 - health;
            ((SpecialEventHolder3) holder).special_event_item3_progress.setText(String.format("%.2f", leftPercent) + "%");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((SpecialEventHolder3) holder).special_event_item3_left_layout.getLayoutParams();
            // The two halves share the width by weight, left getting 100 - health and right
            // getting health: with health 37.5 the left half takes 62.5 of 100 parts.
            layoutParams.weight = leftPercent;
            ((SpecialEventHolder3) holder).special_event_item3_left_layout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ((SpecialEventHolder3) holder).special_event_item3_right_layout.getLayoutParams();
            layoutParams2.weight = health;
            ((SpecialEventHolder3) holder).special_event_item3_right_layout.setLayoutParams(layoutParams2);

            String locastion = jsonObject.getString("victimNode");
            // In a Chinese locale a fixed Chinese place name replaces victimNode, whatever the
            // event reports.
            if (WFUtil.isZh()) {
                locastion = "夜灵平原(地球)";
            }
            ((SpecialEventHolder3) holder).special_event_item3_location.setText(locastion);

            String str = jsonObject.getString("expiry");
            if (str.contains("z") || str.contains("Z"))
            {
                Date current = new Date();
                //此时间是格林威治时间
                long timeIntervalOfDate = WFUtil.transformGMTTime(str) - current.getTime()/1000;
                ((SpecialEventHolder3) holder).special_event_item3_time.setText(timeWithInterval(timeIntervalOfDate));
            }
            else {
                Date bar = new Date(0);
                Date current = new Date();
                long timeIntervalOfDate = (current.getTime() - bar.getTime()) / 1000;
                ((SpecialEventHolder3) holder).special_event_item3_time.setText(timeWithInterval(timeIntervalOfDate));
            }

            // Each entry in "jobs" becomes one inflated sub-row with its type, level range,
            // standing stages and reward pool.
            JSONArray arr = jsonObject.getJSONArray("jobs");
            ((SpecialEventHolder3) holder).special_event_item3_layout.removeAllViews();
            for (int i = 0; i < arr.size(); i++) {
                JSONObject obj = (JSONObject) arr.get(i);
                View v = LayoutInflater.from(context).inflate(R.layout.home_sj_item, null);
                TextView sj_type = (TextView) v.findViewById(R.id.sj_type);
                sj_type.setText(obj.getString("type"));
                TextView sj_level = (TextView) v.findViewById(R.id.sj_level);
                JSONArray minAndMax = obj.getJSONArray("enemyLevels");
                // The level text is set only when enemyLevels holds exactly two values (min and
                // max); otherwise the layout's default text stays.
                if (minAndMax.size() == 2) {
                    sj_level.setText(context.getResources().getText(R.string.alert_level) + ":" + minAndMax.get(0).toString() + "-" + minAndMax.get(1).toString());
                }

                LinearLayout levelLayout = (LinearLayout) v.findViewById(R.id.stageLayout);
                levelLayout.removeAllViews();
                JSONArray stage = obj.getJSONArray("standingStages");
                // Stages are laid out as fixed 100px labels with a separator between each
                // neighbouring pair: three stages give label, line, label, line, label.
                int span = stage.size();
                for (int j = 0; j < span; j++) {
                    String str1 = stage.get(j).toString();
                    TextView textView = new TextView(context);
                    textView.setText(str1);
                    textView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.width = 100;
                    textView.setLayoutParams(params);
                    levelLayout.addView(textView);

                    // Separators have zero width and weight 1, so they share out the space left by
                    // the fixed labels; the height of 1 makes them thin lines, and none follows
                    // the last stage.
                    if (j != span - 1) {
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params1.height = 1;
                        params1.leftMargin = 10;
                        params1.rightMargin = 10;
                        TextView line = new TextView(context);
                        line.setBackgroundColor(context.getResources().getColor(R.color.colorThemeAlpaFore));
                        params1.weight = 1;
                        params1.width = 0;
                        line.setLayoutParams(params1);
                        levelLayout.addView(line);
                    }
                }

                LinearLayout c_layout = (LinearLayout) v.findViewById(R.id.rewardpool_layout);
                JSONArray rewardPool = obj.getJSONArray("rewardPool");
                c_layout.removeAllViews();
                // itemLayout carries the current two-item row across iterations: even indexes open
                // it and odd indexes add to it.
                LinearLayout itemLayout = null;
                for (int j = 0; j < rewardPool.size(); j++) {
                    View rewardView = LayoutInflater.from(context).inflate(R.layout.home_sj_rewardpool_item, null);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.weight = 1;
                    params1.width = 0;
                    params1.height = 80;
                    rewardView.setLayoutParams(params1);
                    String reward = rewardPool.get(j).toString();
                    TextView title = (TextView) rewardView.findViewById(R.id.rewardpool_title);
                    reward = LanguageUtil.ostronReward(reward, context);
                    title.setText(reward);
                    View circle = (View) rewardView.findViewById(R.id.rewardpool_circle);
                    // Only the last reward (j equal to size - 1) gets a solid circle, the up to
                    // three before it get a dimmed solid circle, and the rest get a bordered
                    // circle. With six rewards: index 5 solid, 2 to 4 dimmed, 0 and 1 bordered.
                    if (j > (rewardPool.size() - 2)) {
                        circle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_circle_layer));
                    } else if (j < (rewardPool.size() - 1) && j > (rewardPool.size() - 5)) {
                        circle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_circle_layer));
                        circle.setAlpha(0.56f);
                    } else {
                        circle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_border_circle_layer));

                    }
                    // Each row holds two rewards with weight 1 and width 0, so they split the
                    // width evenly; with an odd count the last row has one reward that takes the
                    // full width.
                    if (j % 2 == 0) {
                        itemLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The first row gets a 10px top margin; the 20px bottom margin applies
                        // only when the last reward opens its own row, which happens when the
                        // count is odd.
                        if (j == 0) {
                            layoutParams1.topMargin = 10;
                        } else if (j == rewardPool.size() - 1) {
                            layoutParams1.bottomMargin = 20;
                        }
                        itemLayout.setLayoutParams(layoutParams1);
                        itemLayout.addView(rewardView);
                        c_layout.addView(itemLayout);
                    } else {
                        itemLayout.addView(rewardView);
                    }

                }

                ((SpecialEventHolder3) holder).special_event_item3_layout.addView(v);
            }
        } else if (holder instanceof SpecialEventHolder4) {
            JSONObject jsonObject = list.get(position);
            ((SpecialEventHolder4) holder).special_event_item4_name.setText(LanguageUtil.specialEvnetsTitleWithStr(jsonObject.getString("description")));

            String str = jsonObject.getString("expiry");
            if (str.contains("z") || str.contains("Z"))
            {
                Date current = new Date();
                //此时间是格林威治时间
                long timeIntervalOfDate = WFUtil.transformGMTTime(str) - current.getTime()/1000;
                ((SpecialEventHolder4) holder).special_event_item4_time.setText(timeWithInterval(timeIntervalOfDate));
            }
            else {
                Date bar = new Date(0);
                Date current = new Date();
                long timeIntervalOfDate = (current.getTime() - bar.getTime()) / 1000;
                ((SpecialEventHolder4) holder).special_event_item4_time.setText(timeWithInterval(timeIntervalOfDate));
            }

            // Each reward's text passes through alertReward, then the shop-item lookup using the
            // shared object from WFSingle, then alertReward again before it is shown.
            JSONArray arr = jsonObject.getJSONArray("rewards");
            ((SpecialEventHolder4) holder).special_event_item4_layout.removeAllViews();
            for (int i = 0; i < arr.size(); i++) {
                JSONObject obj = (JSONObject) arr.get(i);
                View rewardView = LayoutInflater.from(context).inflate(R.layout.home_special_event_item4_item, null);
                TextView special_event_item2_item_name = (TextView) rewardView.findViewById(R.id.special_event_item4_item_name);
                String rewardName = LanguageUtil.alertReward(obj.getString("asString"), context);
                rewardName = LanguageUtil.shopItem(rewardName,  WFSingle.getInstance().shopObject(context));
                special_event_item2_item_name.setText(LanguageUtil.alertReward(rewardName, context));
                ((SpecialEventHolder4) holder).special_event_item4_layout.addView(rewardView);
            }
        } else if (holder instanceof SpecialEventHolder5) {
            JSONObject jsonObject = list.get(position);
            ((SpecialEventHolder5) holder).special_event_item5_title.setText(LanguageUtil.specialEvnetsTitleWithStr(jsonObject.getString("description")));

            ((SpecialEventHolder5) holder).special_event_item5_layout.removeAllViews();
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // The cast through raw Iterable lets for-each yield JSONObject directly; an element
            // that is not a JSONObject throws ClassCastException at that point.
            for (JSONObject obj : (Iterable<JSONObject>) (Iterable) jsonArray) {
                View v = LayoutInflater.from(context).inflate(R.layout.home_special_event_item5_item, null);
                ImageView special_event_item5_img = v.findViewById(R.id.special_event_item5_img);
                TextView special_event_item5_type = v.findViewById(R.id.special_event_item5_type);
                TextView special_event_item5_percent = v.findViewById(R.id.special_event_item5_percent);
                TextView special_event_item5_time = v.findViewById(R.id.special_event_item5_time);

                // The label map is rebuilt for each agent; it maps English agent types to Chinese
                // labels.
                Map<String, String> map = new HashMap<>();
                map.put("Angst", "焦虑");
                map.put("Malice", "怨恨");
                map.put("Mania", "躁狂");
                map.put("Torment", "折磨");
                map.put("Violence", "暴力");
                map.put("Misery", "苦难");

                String str = obj.getString("agentType");
                // An agentType with no entry in the map leaves the layout's default type text in
                // place.
                if (map.get(str) != null) {
                    special_event_item5_type.setText(map.get(str));
                }
                // healthPercent is a fraction, so 0.4567 is shown as "45.67%".
                special_event_item5_percent.setText(String.format("%.2f", obj.getFloat("healthPercent")*100) + "%");

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) v.findViewById(R.id.special_event_item5_left_view).getLayoutParams();
                // The weights are written into the params objects before the view is attached and
                // laid out, so they take effect without a setLayoutParams call; a fraction of
                // 0.4567 gives the left bar 0.4567 and the right bar 0.5433.
                layoutParams1.weight = obj.getFloat("healthPercent");
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) v.findViewById(R.id.special_event_item5_right_view).getLayoutParams();
                layoutParams2.weight = 1-obj.getFloat("healthPercent");

                special_event_item5_time.setText("近期出现:"+LanguageUtil.star(obj.getString("lastDiscoveredAt"), context));
                TextView haha = (TextView) v.findViewById(R.id.special_event_item5_haha);
                // Only the discovered state changes the text color; the undiscovered label keeps
                // the inflated layout's color, which is a fresh view on each bind.
                if (obj.getBoolean("isDiscovered")) {
                    haha.setText("已发现");
                    haha.setTextColor(context.getResources().getColor(R.color.colorThemeFore));
                } else {
                    haha.setText("未被发现");
                }
                // The image is looked up by a name built from the agent type, e.g. "Angst"
                // resolves the resource "stalker_angst".
                special_event_item5_img.setImageResource(WFUtil.getResource(context, "stalker_"+str.toLowerCase()));

                ((SpecialEventHolder5) holder).special_event_item5_layout.addView(v);
            }
        }
        else if(holder instanceof SpecialEventHolder6)
        {
            JSONObject jsonObject = list.get(position);
            ((SpecialEventHolder6) holder).special_event_item6_name.setText(LanguageUtil.specialEvnetsTitleWithStr(jsonObject.getString("description")));

            String str = jsonObject.getString("expiry");
            if (str.contains("z") || str.contains("Z"))
            {
                Date current = new Date();
                //此时间是格林威治时间
                long timeIntervalOfDate = WFUtil.transformGMTTime(str) - current.getTime()/1000;
                ((SpecialEventHolder6) holder).special_event_item6_time.setText(timeWithInterval(timeIntervalOfDate));
            }
            else {
                Date bar = new Date(0);
                Date current = new Date();
                long timeIntervalOfDate = (current.getTime() - bar.getTime()) / 1000;
                ((SpecialEventHolder6) holder).special_event_item6_time.setText(timeWithInterval(timeIntervalOfDate));
            }

            ((SpecialEventHolder6) holder).special_event_item6_current.setText("击杀：" + jsonObject.getString("currentScore"));
            ((SpecialEventHolder6) holder).special_event_item6_max.setText("目标：" + jsonObject.getString("maximumScore"));
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ((SpecialEventHolder6) holder).special_event_item6_left.getLayoutParams();
            // The progress split uses current over maximum score as float weights: 250 of 1000
            // gives the left bar 0.25 and the right bar 0.75.
            layoutParams1.weight = jsonObject.getInteger("currentScore") * 1f / jsonObject.getInteger("maximumScore");
            ((SpecialEventHolder6) holder).special_event_item6_left.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ((SpecialEventHolder6) holder).special_event_item6_right.getLayoutParams();
            layoutParams2.weight = 1 - jsonObject.getInteger("currentScore") * 1f / jsonObject.getInteger("maximumScore");
            ((SpecialEventHolder6) holder).special_event_item6_right.setLayoutParams(layoutParams2);

            // Grineer and Corpus get their own icons; every other faction string shows the
            // infested icon.
            String faction = jsonObject.getString("faction");
            ImageView img = ((SpecialEventHolder6) holder).special_event_item6_img;
            if (faction.equals("Grineer")) {
                img.setImageResource(R.mipmap.alert_grineer1);
            } else if (faction.equals("Corpus")) {
                img.setImageResource(R.mipmap.alert_corpus1);
            } else {
                img.setImageResource(R.mipmap.alert_infested1);
            }
        }
    }

    /**
     * Splits a second count into days, hours and minutes, dropping leftover seconds, and colors
     * the first character of each unit label. For 93784 s: 93784 / 86400 = 1 day, the remainder
     * 7384 / 3600 = 2 hours, the remainder 184 / 60 = 3 minutes.
     */
    private SpannableString timeWithInterval(long time)
    {
        // Integer division truncates toward zero, so a negative interval yields negative parts:
        // -90 becomes 0 days, 0 hours, -1 minute.
        long day = time / (60 * 60 * 24);
        long hour = (time % (60 * 60 * 24)) / (60 * 60);
        long minute = ((time % (60 * 60 * 24)) % (60 * 60)) / 60;

        String string = day + context.getString(R.string.day) + " " + hour + context.getString(R.string.hour) + " " + minute + context.getString(R.string.minute);
        SpannableString ss = new SpannableString(string);
        // Each span covers one character starting at the first occurrence of that unit's label in
        // the built string.
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.COLOR_NULL_3)),
                string.indexOf(context.getString(R.string.day)),
                string.indexOf(context.getString(R.string.day))+1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.COLOR_NULL_3)),
                string.indexOf(context.getString(R.string.hour)),
                string.indexOf(context.getString(R.string.hour))+1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.COLOR_NULL_3)),
                string.indexOf(context.getString(R.string.minute)),
                string.indexOf(context.getString(R.string.minute))+1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }

    @Override
    public int getItemCount() {
        // The row count is read live from the shared list, so the caller must notify the adapter
        // after changing it.
        return list.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Exact description matches are tested first, then substring tests for "Hallowed" and "War
        // on" in that order, so a description containing both gets HALLOWED_CONTENT; anything else
        // gets OTHER_CONTENT.
        JSONObject object = list.get(position);
        String desc = object.getString("description");
        if (desc.equals("Corpus Razorback Project") || desc.equals("Balor Fomorian")) {
            return CORPUS_CONTENT;
        } else if (desc.equals("Ghoul Purge") || desc.equals("Plague Star")) {
            return GHOUL_CONTENT;
        } else if (desc.equals("Relay Station Tenno Con")) {
            return RELAY_CONTENT;
        } else if (desc.equals("Stalker's Minions")) {
            return STALKER_CONTENT;
        } else if (desc.contains("Hallowed")) {
            return HALLOWED_CONTENT;
        } else if(desc.contains("War on")){
            return WAR_ON;
        } else {
            return OTHER_CONTENT;
        }
    }

    /**
     * Holds the views of the first row kind: title, image, state line, the reward container
     * refilled on each bind, and the tappable drop-reward area.
     */
    public class SpecialEventHolder1 extends RecyclerView.ViewHolder {

        TextView title;
        TextView state;
        ImageView titlePic;
        LinearLayout special_event_item1_reward;
        LinearLayout event_drop_reward;

        public SpecialEventHolder1(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.special_event_item1_title);
            state = (TextView) itemView.findViewById(R.id.special_event_item1_state);
            titlePic = (ImageView) itemView.findViewById(R.id.special_event_item1_pic);
            special_event_item1_reward = (LinearLayout) itemView.findViewById(R.id.special_event_item1_reward);
            event_drop_reward = (LinearLayout) itemView.findViewById(R.id.event_drop_reward);
        }
    }

    /**
     * Holds the name, countdown and numbered reward list of the default row kind used by
     * OTHER_CONTENT.
     */
    public class SpecialEventHolder2 extends RecyclerView.ViewHolder {
        TextView special_event_item2_name;
        TextView special_event_item2_time;
        LinearLayout specail_event_item2_layout;

        public SpecialEventHolder2(@NonNull View itemView) {
            super(itemView);
            special_event_item2_name = (TextView) itemView.findViewById(R.id.special_event_item2_name);
            special_event_item2_time = (TextView) itemView.findViewById(R.id.special_event_item2_time);
            specail_event_item2_layout = (LinearLayout) itemView.findViewById(R.id.special_event_item2_layout);
        }
    }

    /**
     * Holds the views of the health-bar row: title, remaining-percent label, the two weighted
     * halves, location, countdown and the container for job sub-rows.
     */
    public class SpecialEventHolder3 extends RecyclerView.ViewHolder {
        TextView special_event_item3_title;
        TextView special_event_item3_progress;
        LinearLayout special_event_item3_left_layout;
        LinearLayout special_event_item3_right_layout;
        TextView special_event_item3_location;
        TextView special_event_item3_time;
        LinearLayout special_event_item3_layout;

        public SpecialEventHolder3(@NonNull View itemView) {
            super(itemView);
            special_event_item3_title = (TextView) itemView.findViewById(R.id.special_event_item3_title);
            special_event_item3_progress = (TextView) itemView.findViewById(R.id.special_event_item3_progress);
            special_event_item3_left_layout = (LinearLayout) itemView.findViewById(R.id.special_event_item3_left_layout);
            special_event_item3_right_layout = (LinearLayout) itemView.findViewById(R.id.special_event_item3_right_layout);
            special_event_item3_location = (TextView) itemView.findViewById(R.id.special_event_item3_location);
            special_event_item3_time = (TextView) itemView.findViewById(R.id.special_event_item3_time);
            special_event_item3_layout = (LinearLayout) itemView.findViewById(R.id.special_event_item3_layout);
        }
    }

    /**
     * Holds the name, countdown and reward list of the row used for descriptions containing
     * "Hallowed".
     */
    public class SpecialEventHolder4 extends RecyclerView.ViewHolder {
        TextView special_event_item4_name;
        TextView special_event_item4_time;
        LinearLayout special_event_item4_layout;

        public SpecialEventHolder4(@NonNull View itemView) {
            super(itemView);
            special_event_item4_name = (TextView) itemView.findViewById(R.id.special_event_item4_name);
            special_event_item4_time = (TextView) itemView.findViewById(R.id.special_event_item4_time);
            special_event_item4_layout = (LinearLayout) itemView.findViewById(R.id.special_event_item4_layout);
        }
    }

    /**
     * Holds the title and the container that receives one inflated sub-row per agent.
     */
    public class SpecialEventHolder5 extends RecyclerView.ViewHolder {
        TextView special_event_item5_title;
        LinearLayout special_event_item5_layout;

        public SpecialEventHolder5(@NonNull View itemView) {
            super(itemView);
            special_event_item5_title = (TextView) itemView.findViewById(R.id.special_event_item5_title);
            special_event_item5_layout = (LinearLayout) itemView.findViewById(R.id.special_event_item5_layout);
        }
    }

    /**
     * Holds the views of the score row: name, countdown, current and target scores, the two
     * weighted bar halves and the faction image.
     */
    public class SpecialEventHolder6 extends RecyclerView.ViewHolder
    {
        TextView special_event_item6_name;
        TextView special_event_item6_time;
        TextView special_event_item6_current;
        TextView special_event_item6_max;
        View special_event_item6_left;
        View special_event_item6_right;
        ImageView special_event_item6_img;

        public SpecialEventHolder6(@NonNull View itemView) {
            super(itemView);
            special_event_item6_name = (TextView) itemView.findViewById(R.id.special_event_item6_name);
            special_event_item6_time = (TextView) itemView.findViewById(R.id.special_event_item6_time);
            special_event_item6_current = (TextView) itemView.findViewById(R.id.special_event_item6_current);
            special_event_item6_max = (TextView) itemView.findViewById(R.id.special_event_item6_max);
            special_event_item6_left = itemView.findViewById(R.id.special_event_item6_left);
            special_event_item6_right = itemView.findViewById(R.id.special_event_item6_right);
            special_event_item6_img = (ImageView) itemView.findViewById(R.id.special_event_item6_img);
        }
    }

    /**
     * Backs the empty layout; onBindViewHolder has no branch for it, so nothing is bound.
     */
    public class SpecialEventNullHolder extends RecyclerView.ViewHolder {

        public SpecialEventNullHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Lets the host react to taps on the drop-reward area; it receives 2 for the Razorback event
     * and 1 for the other event in that row kind.
     */
    public interface SpecialEventInterface
    {
        public void showDropWithType(int type);
    }
}
