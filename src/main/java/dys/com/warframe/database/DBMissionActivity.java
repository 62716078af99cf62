/*
 * Shows a mission-type browser: it parses a mission list from WFSingle into DBMissionBean objects,
 * lays them out as tappable items in two rows, and shows details for the selected mission.
 * selected() fills in the name, description, extra notes and any sub-mission buttons, and it
 * highlights the matching top item. The lists list, views and textViews share one index, and
 * selected() relies on that to pair each bean with its view. A sub-mission tap builds a temporary
 * DBMissionBean and passes it back through selected(), and the wiki button opens the English name
 * of whichever bean is currently selected.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBMissionBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class DBMissionActivity extends BaseActivity {

    private LinearLayout mission_top_layout;
    private TextView mission_name;
    private TextView mission_desc;
    private LinearLayout mission_other_layout;
    private LinearLayout mission_other_parent_layout;
    private RelativeLayout mission_sub_layout;
    private LinearLayout mission_sub_inner_layout;
    /**
     * Missions in source order; index i here matches index i in views and textViews.
     */
    private List<DBMissionBean> list;

    /**
     * Item views and their title TextViews, appended in the same loop so they stay index-aligned
     * with list.
     */
    private List<TextView> textViews = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    /**
     * Set by loadData before any click can happen, so the wiki button always has a bean to read.
     */
    private DBMissionBean selectedBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbmission);

        mission_top_layout = (LinearLayout) findViewById(R.id.mission_top_layout);
        mission_name = (TextView) findViewById(R.id.mission_name);
        mission_desc = (TextView) findViewById(R.id.mission_desc);
        mission_other_parent_layout = (LinearLayout) findViewById(R.id.mission_other_parent_layout);
        mission_other_layout = (LinearLayout) findViewById(R.id.mission_other_layout);
        mission_sub_layout = (RelativeLayout) findViewById(R.id.mission_sub_layout);
        mission_sub_inner_layout = (LinearLayout) findViewById(R.id.mission_sub_inner_layout);

        Button mission_wiki = (Button) findViewById(R.id.mission_wiki);
        mission_wiki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wiki link always uses the English name, whatever the device language.
                String url = WFUtil.wikiWithName(selectedBean.getName_en());
                Intent intent = new Intent(DBMissionActivity.this, CommonWebActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);

            }
        });

        ImageView mission_back = (ImageView) findViewById(R.id.mission_back);
        mission_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadData();
    }


    private void loadData() {
        // The mission data is turned into a JSON string and parsed again into typed beans.
        String s = WFSingle.getInstance().getMissionObj(this).toJSONString();
        list = JSONArray.parseArray(s,DBMissionBean.class);

        LinearLayout layout = null;
        for (int i = 0; i < list.size(); i++) {
            final DBMissionBean bean = list.get(i);
            // Row breaks come at 0 and 14: items 0 to 13 go in the first row and every later item
            // in the second.
            if(i==0||i==14){

                layout = new LinearLayout(this);
                LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_layout.bottomMargin = WFUtil.dip2px(this,10);
                layout.setLayoutParams(lp_layout);
                mission_top_layout.addView(layout);
            }
            View view = LayoutInflater.from(this).inflate(R.layout.db_mission_item,null);
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected(list.get(finalI));


                }
            });
            LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_item.height = WFUtil.dip2px(this,45);
            lp_item.width = WFUtil.dip2px(this,100);
            lp_item.leftMargin = WFUtil.dip2px(this,10);
            // Items 13 and 27 close their rows and get a right margin that mirrors the 10dp left
            // margin; this assumes 14 items per row.
            if(i==13||i==27){
                lp_item.rightMargin = WFUtil.dip2px(this,10);
            }
            view.setLayoutParams(lp_item);
            TextView title = (TextView) view.findViewById(R.id.mission_item_title);

            // Both lists are filled in list order so selected() can pair views.get(i) with
            // list.get(i).
            views.add(view);
            textViews.add(title);

            if(WFUtil.isZh()){
                title.setText(bean.getName_zh());
            }else{
                title.setText(bean.getName_en());
            }


            layout.addView(view);
        }

        // The list needs at least one mission, since the first entry is selected by default.
        selected(list.get(0));

    }

    /**
     * Redraws the detail panel for bean in the device language. It is called for top-level
     * missions and for the synthetic sub-mission beans.
     */
    private void selected(DBMissionBean bean) {
        selectedBean = bean;
        String name;
        String desc;
        List<String> others;
        if(WFUtil.isZh()){
            name = selectedBean.getName_zh();
            desc = selectedBean.getDesc_zh();
            others = selectedBean.getOthers_zh();
        }else{
            name = selectedBean.getName_en();
            desc = selectedBean.getDesc_en();
            others = selectedBean.getOthers_en();
        }

        mission_name.setText(name);
        mission_desc.setText(desc);
        // An empty notes list hides the whole notes section instead of leaving an empty header.
        if(others.size()==0){
            mission_other_parent_layout.setVisibility(View.GONE);
        }else {
            mission_other_parent_layout.setVisibility(View.VISIBLE);
            // The old note rows are cleared first, because without this each new selection would
            // add its notes below the previous ones.
            mission_other_layout.removeAllViews();
            for (String other : others) {
                View view1 = LayoutInflater.from(this).inflate(R.layout.db_strategy_detail_item,null);
                TextView db_strategy_title = (TextView) view1.findViewById(R.id.strategy_detail_item_title);
                db_strategy_title.setText(other);
                mission_other_layout.addView(view1);

            }
        }

        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            TextView title = textViews.get(i);

            // Highlighting follows DBMissionBean.equals against each list entry: the matching item
            // is set selected with white text, and every other item gets COLOR_NULL_2.
            if(selectedBean.equals(list.get(i))){
                view.setSelected(true);
                title.setTextColor(getResources().getColor(R.color.colorWhite));
            }else{
                view.setSelected(false);
                title.setTextColor(getResources().getColor(R.color.COLOR_NULL_2));
            }
        }


        // A null or empty sub-mission list hides the sub-mission panel; the panel is cleared
        // before rebuilding for the same reason as the notes.
        if(selectedBean.getSubMissions()==null||selectedBean.getSubMissions().size()<=0){
            mission_sub_layout.setVisibility(View.GONE);
        }else{
            mission_sub_layout.setVisibility(View.VISIBLE);
            mission_sub_inner_layout.removeAllViews();
            LinearLayout layout = null;
            for (int i = 0; i < selectedBean.getSubMissions().size(); i++) {
                final DBMissionBean.SubMissionsBean subMissionsBean = selectedBean.getSubMissions().get(i);
                Button button = new Button(this);
                button.setBackgroundColor(Color.parseColor("#00000000"));

                if(WFUtil.isZh()){
                    button.setText(subMissionsBean.getName_zh());
                }else{
                    button.setText(subMissionsBean.getName_en());
                }
                button.setTextColor(getResources().getColor(R.color.colorThemeFore));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.width = 0;
                lp.weight=1;
                lp.leftMargin = WFUtil.dip2px(this,5);
                lp.rightMargin = WFUtil.dip2px(this,5);
                button.setLayoutParams(lp);

                // Buttons are placed two per row, each with weight 1; for example, 3 sub-missions
                // give rows [0,1] and [2], and the single button fills its row.
                if(i%2==0){
                    layout = new LinearLayout(this);
                    mission_sub_inner_layout.addView(layout);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The temporary bean copies only names, descriptions and notes and gets no
                        // sub-missions, so showing it takes the hide branch for the sub-mission
                        // panel unless the bean class fills that list by default.
                        DBMissionBean bean1 = new DBMissionBean();
                        bean1.setDesc_en(subMissionsBean.getDesc_en());
                        bean1.setDesc_zh(subMissionsBean.getDesc_zh());
                        bean1.setName_en(subMissionsBean.getName_en());
                        bean1.setName_zh(subMissionsBean.getName_zh());
                        bean1.setOthers_en(subMissionsBean.getOthers_en());
                        bean1.setOthers_zh(subMissionsBean.getOthers_zh());
                        selected(bean1);
                    }
                });
                layout.addView(button);
            }

        }
    }
}
