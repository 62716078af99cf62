/*
 * Shows one rank's details from the DBRankBean passed under the "bean" extra, picking Chinese or
 * English fields with WFUtil.isZh(). onCreate binds the views and fills the title, description and
 * strategy text, then inflates one row per note into a container. An empty description or an empty
 * note list hides its view. A wiki button builds a page name from the level, and in Chinese only,
 * a video row opens the first Chinese video address in an external viewer.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBRankBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class DBRankDetailActivity extends AppCompatActivity {

    private TextView rank_detail_title;
    private TextView rank_detail_desc;
    private TextView rank_detail_note;
    private LinearLayout rank_detail_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbrank_detail);
        rank_detail_title = findViewById(R.id.rank_detail_title);
        rank_detail_desc = findViewById(R.id.rank_detail_desc);
        rank_detail_note = findViewById(R.id.rank_detail_note);
        // This field is declared at the end of the class and is assigned here before either branch
        // below uses it.
        rank_detail_video = findViewById(R.id.rank_detail_video);
        rank_detail_tips = findViewById(R.id.rank_detail_tips);
        ImageView rank_detail_back = findViewById(R.id.rank_detail_back);
        rank_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBRankDetailActivity.this.finish();
            }
        });
        // Read once and captured as final by the click listeners below.
        final DBRankBean bean = (DBRankBean) getIntent().getSerializableExtra("bean");
        Button rank_detail_wiki = findViewById(R.id.rank_detail_wiki);
        rank_detail_wiki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The level is appended to a fixed anchor; for example, level 5 gives
                // "Mastery_Rank#Rank5", which WFUtil.wikiWithName turns into the page address.
                String wiki = "Mastery_Rank#Rank"+bean.getLevel();
                String wiki_htm = WFUtil.wikiWithName(wiki);
                Intent intent = new Intent(DBRankDetailActivity.this, CommonWebActivity.class);
                intent.putExtra("url",wiki_htm);
                startActivity(intent);
            }
        });
        TextView rank_detail_level = findViewById(R.id.rank_detail_level);
        rank_detail_level.setText(bean.getLevel());
        String title ;
        String desc;
        String strategy;
        List<String> notes ;

        // Each of the four texts, and whether the video row appears, depends on this single locale
        // check.
        if (WFUtil.isZh()){
            title = bean.getTitle_zh();
            desc = bean.getDesc_zh();
            strategy = bean.getStrategy_zh();
            notes = bean.getNotes_zh();
            rank_detail_video.setVisibility(View.VISIBLE);
            rank_detail_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first Chinese video is used; a null or empty list makes the tap do
                    // nothing.
                    if (bean.getVideos_zh() != null && bean.getVideos_zh().size() > 0){
                        DBRankBean.VideosZhBean videosZhBean = bean.getVideos_zh().get(0);
                        String url = videosZhBean.getUrl();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                }
            });
        }else {
            title = bean.getTitle_en();
            desc = bean.getDesc_en();
            strategy = bean.getStrategy_en();
            notes = bean.getNotes_en();
            // English has no video link, so the row is removed from the layout.
            rank_detail_video.setVisibility(View.GONE);
        }

        rank_detail_title.setText(title);
        // A null or zero-length description removes the view from the layout instead of leaving a
        // blank gap.
        if (desc == null || desc.length() == 0){
            rank_detail_desc.setVisibility(View.GONE);
        }else {
            rank_detail_desc.setText(desc);
        }

        rank_detail_note.setText(strategy);

        if (notes == null || notes.size() == 0){
            rank_detail_tips.setVisibility(View.GONE);
        }else {
            rank_detail_tips.setVisibility(View.VISIBLE);
            for (String note : notes){
                // The row is inflated without a parent, so its layout params are set explicitly:
                // full width, wrapped height and a 5dp top margin.
                View item = LayoutInflater.from(this).inflate(R.layout.db_strategy_detail_item, null);
                TextView textView = item.findViewById(R.id.strategy_detail_item_title);
                textView.setText(note);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = WFUtil.dip2px(this,5);
                item.setLayoutParams(layoutParams);
                rank_detail_tips.addView(item);

            }
        }




    }

    private LinearLayout rank_detail_video;
}
