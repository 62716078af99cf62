/*
 * Builds the author list in code from the "authors" array in the player-made JSON returned by
 * WFSingle. Each author becomes a 50dp row with the name on the left and a thin divider along the
 * bottom. Tapping a row opens that author's "url" with an ACTION_VIEW intent. The back button
 * finishes the screen.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

public class SearchPlayerAutorsActivity extends BaseActivity {

    private LinearLayout autor_autor_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_player_autors);

        initWithView();
    }

    private void initWithView(){
        ImageView back = findViewById(R.id.player_autor_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        autor_autor_layout=findViewById(R.id.autor_autor_layout);

        JSONObject playermade = WFSingle.getInstance().getPlayermadeObj(this);

        JSONArray jsonArray = playermade.getJSONArray("authors");
        // The raw Iterable cast means each element is cast to JSONObject as the loop reaches it,
        // and any element that is not an object throws ClassCastException. The item is final so
        // that the click listener can read it later.
        for (final JSONObject itemObj : (Iterable<JSONObject>) (Iterable) jsonArray){
            RelativeLayout layout = new RelativeLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The fixed 50dp height replaces the WRAP_CONTENT height given to the constructor.
            layoutParams.height= WFUtil.dip2px(this,50);
            layout.setLayoutParams(layoutParams);

            autor_autor_layout.addView(layout);

            TextView name = new TextView(this);
            name.setTextSize(15);
            name.setTextColor(getResources().getColor(R.color.COLOR_NULL_2));
            name.setText(itemObj.getString("name"));

            RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            nameLayoutParams.leftMargin=WFUtil.dip2px(this,15);
            // The name is centred vertically, and its 15dp left margin lines it up with the start
            // of the divider.
            nameLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            name.setLayoutParams(nameLayoutParams);

            layout.addView(name);

            View light = new View(this);
            light.setBackgroundColor(getResources().getColor(R.color.COLOR_NULL_6));

            RelativeLayout.LayoutParams lightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The divider is 0.8dp tall, pinned to the row's bottom and inset 15dp on the left and
            // 10dp on the right.
            lightParams.height=WFUtil.dip2px(this,0.8f);
            lightParams.leftMargin=WFUtil.dip2px(this,15);
            lightParams.rightMargin=WFUtil.dip2px(this,10);

            light.setLayoutParams(lightParams);

            layout.addView(light);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url is read when the row is tapped, not when it is built, and is parsed
                    // straight into the VIEW intent.
                    Intent intent = new  Intent(Intent.ACTION_VIEW, Uri.parse(itemObj.getString("url")));
                    startActivity(intent);
                }
            });
        }
    }

}
