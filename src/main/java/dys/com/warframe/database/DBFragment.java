/*
 * Builds the database landing screen: it inflates the layout, fills decorative images, sizes three
 * banner images from the screen width, shows one randomly picked glossary entry and wires click
 * handlers. onCreateView assigns the view field before loadView runs, because loadView looks up
 * every child through it. Fifteen item layouts share the DBItemClick class, which dispatches on
 * the clicked view's id to open a category activity or show an "in development" toast. Other
 * buttons open the full glossary list or external web pages through ACTION_VIEW intents.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBEncyclopediasBean;
import dys.com.warframe.common.MutipleFillView;
import dys.com.warframe.common.ZQImageViewRoundOval;
import dys.com.warframe.search.SearchPlayerMadeActivity;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

/**
 * Every view field is assigned once in loadView and is not read elsewhere in this class.
 */
public class DBFragment extends Fragment{

    /**
     * Root of the inflated layout; loadView depends on it being set first.
     */
    private View view;
    private ImageView db_icon1;
    private ImageView db_icon2;
    private ImageView db_icon3;
    private ImageView db_icon4;
    private ImageView db_icon5;
    private ImageView db_icon6;
    private ImageView db_icon7;
    private ImageView db_rank_img;
    private ImageView db_boss_img;
    private ImageView db_mission_img;
    private ZQImageViewRoundOval zq_img1;
    private ZQImageViewRoundOval zq_img2;
    private ZQImageViewRoundOval zq_img3;
    private ZQImageViewRoundOval zq_img4;
    private MutipleFillView db_fillview1;
    private MutipleFillView db_fillview2;
    private MutipleFillView db_fillview3;
    private MutipleFillView db_fillview4;
    private ImageView db_table_icon;
    private RelativeLayout db_item1;
    private RelativeLayout db_item2;
    private RelativeLayout db_item3;
    private RelativeLayout db_item4;
    private RelativeLayout db_item5;
    private RelativeLayout db_item6;
    private RelativeLayout db_item7;
    private RelativeLayout db_item8;
    private RelativeLayout db_item9;
    private RelativeLayout db_item10;
    private RelativeLayout db_item11;
    private RelativeLayout db_item12;
    private RelativeLayout db_item13;
    private RelativeLayout db_item14;
    private RelativeLayout db_item15;
    private Button ency_btn;
    private TextView ency_title;
    private TextView ency_text;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.db_fragment,container,false);
        // Must follow the inflate above, because every lookup in loadView goes through the view
        // field.
        loadView();
        return view;
    }

    private void loadView() {
        db_table_icon = (ImageView) view.findViewById(R.id.db_table_icon);
        db_icon1 = (ImageView) view.findViewById(R.id.db_icon1);
        db_icon2 = (ImageView) view.findViewById(R.id.db_icon2);
        db_icon3 = (ImageView) view.findViewById(R.id.db_icon3);
        db_icon4 = (ImageView) view.findViewById(R.id.db_icon4);
        db_icon5 = (ImageView) view.findViewById(R.id.db_icon5);
        db_icon6 = (ImageView) view.findViewById(R.id.db_icon6);
        db_icon7 = (ImageView) view.findViewById(R.id.db_icon7);
        db_rank_img = (ImageView) view.findViewById(R.id.db_rank_img);
        db_boss_img = (ImageView) view.findViewById(R.id.db_boss_img);
        db_mission_img = (ImageView) view.findViewById(R.id.db_mission_img);
        // Each image gets the drawable for its own randomBgImg call, resolved through
        // getDrawableResource with the fragment's context.
        db_icon1.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        db_icon2.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        db_icon3.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        db_icon4.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        db_icon5.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        db_icon6.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        db_icon7.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        db_table_icon.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) db_rank_img.getLayoutParams();
        // The height is a third of the screen width less 60dp, minus another 30dp. If getScreenW
        // returns 1080 and dip2px gives 180 for 60dp and 90 for 30dp, that is (1080 - 180) / 3 -
        // 90 = 210 pixels. The cast requires the image's parent to be a RelativeLayout, otherwise
        // it throws ClassCastException.
        layoutParams1.height = ((WFUtil.getScreenW(getContext()) - WFUtil.dip2px(getContext(),60))/3) - WFUtil.dip2px(getContext(),30);
        // Setting the params again makes the view request a new layout with the changed height.
        db_rank_img.setLayoutParams(layoutParams1);
        db_rank_img.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) db_boss_img.getLayoutParams();
        // Same formula as the rank image, so the three banners end up equal in height.
        layoutParams2.height = ((WFUtil.getScreenW(getContext()) - WFUtil.dip2px(getContext(),60))/3) - WFUtil.dip2px(getContext(),30);
        db_boss_img.setLayoutParams(layoutParams2);
        db_boss_img.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) db_mission_img.getLayoutParams();
        layoutParams3.height = ((WFUtil.getScreenW(getContext()) - WFUtil.dip2px(getContext(),60))/3) - WFUtil.dip2px(getContext(),30);
        db_mission_img.setLayoutParams(layoutParams3);
        db_mission_img.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        zq_img1 = (ZQImageViewRoundOval) view.findViewById(R.id.zq_img1);
        zq_img1.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        zq_img2 = (ZQImageViewRoundOval) view.findViewById(R.id.zq_img2);
        zq_img2.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        zq_img3 = (ZQImageViewRoundOval) view.findViewById(R.id.zq_img3);
        zq_img3.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        zq_img4 = (ZQImageViewRoundOval) view.findViewById(R.id.zq_img4);
        zq_img4.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        zq_img1.setType(3);
        zq_img2.setType(3);
        zq_img3.setType(3);
        zq_img4.setType(3);
        db_fillview1 = (MutipleFillView) view.findViewById(R.id.db_fillview1);
        db_fillview2 = (MutipleFillView) view.findViewById(R.id.db_fillview2);
        db_fillview3 = (MutipleFillView) view.findViewById(R.id.db_fillview3);
        db_fillview4 = (MutipleFillView) view.findViewById(R.id.db_fillview4);
        db_fillview1.setType(1);
        db_fillview2.setType(1);
        db_fillview3.setType(1);
        db_fillview4.setType(1);
        db_item1 = (RelativeLayout) view.findViewById(R.id.db_item1);
        db_item2 = (RelativeLayout) view.findViewById(R.id.db_item2);
        db_item3 = (RelativeLayout) view.findViewById(R.id.db_item3);
        db_item4 = (RelativeLayout) view.findViewById(R.id.db_item4);
        db_item5 = (RelativeLayout) view.findViewById(R.id.db_item5);
        db_item6 = (RelativeLayout) view.findViewById(R.id.db_item6);
        db_item7 = (RelativeLayout) view.findViewById(R.id.db_item7);
        db_item8 = (RelativeLayout) view.findViewById(R.id.db_item8);
        db_item9 = (RelativeLayout) view.findViewById(R.id.db_item9);
        db_item10 = (RelativeLayout) view.findViewById(R.id.db_item10);
        db_item11 = (RelativeLayout) view.findViewById(R.id.db_item11);
        db_item12 = (RelativeLayout) view.findViewById(R.id.db_item12);
        db_item13 = (RelativeLayout) view.findViewById(R.id.db_item13);
        db_item14 = (RelativeLayout) view.findViewById(R.id.db_item14);
        db_item15 = (RelativeLayout) view.findViewById(R.id.db_item15);
        // Each item gets its own DBItemClick instance; the class holds no state, so the behavior
        // depends only on the clicked view's id.
        db_item1.setOnClickListener(new DBItemClick());
        db_item2.setOnClickListener(new DBItemClick());
        db_item3.setOnClickListener(new DBItemClick());
        db_item4.setOnClickListener(new DBItemClick());
        db_item5.setOnClickListener(new DBItemClick());
        db_item6.setOnClickListener(new DBItemClick());
        db_item7.setOnClickListener(new DBItemClick());
        db_item8.setOnClickListener(new DBItemClick());
        db_item9.setOnClickListener(new DBItemClick());
        db_item10.setOnClickListener(new DBItemClick());
        db_item11.setOnClickListener(new DBItemClick());
        db_item12.setOnClickListener(new DBItemClick());
        db_item13.setOnClickListener(new DBItemClick());
        db_item14.setOnClickListener(new DBItemClick());
        db_item15.setOnClickListener(new DBItemClick());
        ency_btn = (Button) view.findViewById(R.id.ency_btn);
        ency_title = (TextView) view.findViewById(R.id.ency_title);
        ency_text = (TextView) view.findViewById(R.id.ency_text);
        // Reads the same language-specific array as the glossary activity: "zh" when WFUtil.isZh()
        // is true, otherwise "en".
        JSONArray jsonArray = WFSingle.getInstance().getEncyclopediasObj(getContext()).getJSONArray(WFUtil.isZh() ? "zh" : "en");
        // Converts the JSON array to one bean per element through a string round trip, the same
        // way the glossary activity does.
        List<DBEncyclopediasBean> zh = JSONArray.parseArray(jsonArray.toJSONString(), DBEncyclopediasBean.class);
        // random position in 1..size, shown as a daily entry
        int dataRandom = (int) (1.0 + Math.random() * zh.size());
        // Example: with 5 entries and Math.random() returning 0.73, dataRandom is (int)(1 + 3.65)
        // = 4, so entry index 3 is shown; because Math.random() stays below 1, dataRandom never
        // exceeds the size. The array needs at least one entry, since an empty one still yields
        // index 0 here.
        DBEncyclopediasBean current = zh.get(dataRandom-1);
        // A new entry is picked each time the view is created, so recreating the fragment can show
        // a different one.
        ency_title.setText("#"+current.getName());
        ency_text.setText(current.getName_desc());
        ency_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full glossary list, where entries can be searched by name.
                Intent intent = new Intent(getContext(), DBEncyclopediasActivity.class);
                startActivity(intent);
            }
        });
        TextView wiki_wiki = view.findViewById(R.id.wiki_wiki);
        wiki_wiki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the address to whatever app handles ACTION_VIEW, usually a browser,
                // instead of an in-app web view.
                Uri uri = Uri.parse("https://warframe.huijiwiki.com");
                Intent intent = new Intent (Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        TextView wiki_cc = view.findViewById(R.id.wiki_cc);
        wiki_cc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed page externally, in the same way as the link above.
                Uri uri = Uri.parse("https://www.huijiwiki.com/wiki/Project:用户编辑条款?rdfrom=https%3A%2F%2Fwarframe.huijiwiki.com%2Findex.php%3Ftitle%3Dwarframe%25E4%25B8%25AD%25E6%2596%2587%25E7%25BB%25B4%25E5%259F%25BA%3A%25E7%2589%2588%25E6%259D%2583%26redirect%3Dno");
                Intent intent = new Intent (Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Click handler shared by all fifteen item layouts; the if-else chain tests ids from item1
     * upward, and the first match wins.
     */
    private class DBItemClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The toast text is picked by language on each click, using the same locale check that
            // gates items 9 and 12.
            String back_tip = WFUtil.isZh() ? "该功能正在开发中" : "This feature is under development";
            if(v.getId() == R.id.db_item1){
                Intent intent = new Intent(getActivity(), DBWarframesActivity.class);
                // Each category branch starts a new activity from the hosting activity returned by
                // getActivity().
                startActivity(intent);
            }else if (v.getId() == R.id.db_item2){
                Intent intent = new Intent(getActivity(), DBWeaponsActivity.class);
                startActivity(intent);
            }else if (v.getId() == R.id.db_item3){
                Intent intent = new Intent(getActivity(), DBSentinelActivity.class);
                startActivity(intent);
            }else if (v.getId() == R.id.db_item4){
                Intent intent = new Intent(getActivity(), DBArchwingsActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.db_item5){
                Intent intent = new Intent(getActivity(), DBModsActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.db_item6){
                // Item 6 has no screen of its own and only shows the toast.
                Toast.makeText(getContext().getApplicationContext(), back_tip,Toast.LENGTH_LONG).show();
            } else if (v.getId() == R.id.db_item7){
                Intent intent = new Intent(getActivity(), DBArcanesActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.db_item8){
                Intent intent = new Intent(getActivity(), DBRankActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.db_item9){
                // Item 9 opens its screen only when the language is Chinese; other languages get
                // the toast.
                if(WFUtil.isZh()){
                    Intent intent = new Intent(getActivity(), DBStrategyActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(getContext().getApplicationContext(), back_tip,Toast.LENGTH_LONG).show();
                }
            } else if (v.getId() == R.id.db_item10){
                Intent intent = new Intent(getActivity(), DBMissionActivity.class);
             startActivity(intent);
            } else if (v.getId() == R.id.db_item11){
                Intent intent = new Intent(getActivity(), SearchPlayerMadeActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.db_item12){
                // Same locale gate as item 9.
                if(WFUtil.isZh()){
                    Intent intent = new Intent(getActivity(), DBCeActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(getContext().getApplicationContext(), back_tip,Toast.LENGTH_LONG).show();
                }
            } else if (v.getId() == R.id.db_item14){
                // Item 13 has no branch of its own, so it falls through to the final else and
                // shows the toast.
                Intent intent = new Intent(getActivity(), DBWFWebsActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.db_item15){
                Intent intent = new Intent(getActivity(), DBPromocodesActivity.class);
                startActivity(intent);
            } else{
                // Reached by item 13 and by any other view using this listener whose id is not
                // listed above.
                Toast.makeText(getContext().getApplicationContext(), back_tip,Toast.LENGTH_LONG).show();
            }
        }
    }
}
