/*
 * Hub screen for drop lookups. Two tiles open SearchFishActivity with type 1 or 2, and a search
 * row opens DBWFWebsActivity. loadView binds everything after the layout is set and gives each
 * tile image a randomly picked background. It also applies the same 20dp corner radius to both the
 * tile images and the fill views so their rounded shapes match.
 */
package dys.com.warframe.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.common.MutipleFillView;
import dys.com.warframe.common.ZQImageViewRoundOval;
import dys.com.warframe.database.DBWFWebsActivity;
import dys.com.warframe.search.SearchFishActivity;
import dys.com.warframe.utils.WFUtil;

public class SetDropHomeActivity extends BaseActivity {

    private MutipleFillView drop_fish_view1;
    private MutipleFillView drop_fish_view2;
    private ZQImageViewRoundOval drop_fish_img1;
    private ZQImageViewRoundOval drop_fish_img2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_drop_home);
        // loadView must run after setContentView, since every findViewById in it looks up views in
        // that layout.
        loadView();
    }

    private void loadView() {
        ImageView drop_home_back=(ImageView)findViewById(R.id.drop_home_back);
        drop_home_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        drop_fish_img1=(ZQImageViewRoundOval)findViewById(R.id.drop_fish1_img);
        drop_fish_img2=(ZQImageViewRoundOval)findViewById(R.id.drop_fish2_img);
        // Each tile calls randomBgImg separately, so on any launch the two tiles may show the same
        // image or different ones.
        drop_fish_img1.setImageResource(WFUtil.getDrawableResource(this,WFUtil.randomBgImg()));
        drop_fish_img2.setImageResource(WFUtil.getDrawableResource(this,WFUtil.randomBgImg()));
        drop_fish_view1=(MutipleFillView)findViewById(R.id.drop_fish1_view);
        drop_fish_view2=(MutipleFillView)findViewById(R.id.drop_fish2_view);

        // The images use type 1 and the fill views type 2. Both pairs get a 20dp radius, which
        // dip2px converts to pixels.
        drop_fish_img1.setType(1);
        drop_fish_img2.setType(1);

        drop_fish_img1.setRoundRadius(WFUtil.dip2px(this,20.0F));
        drop_fish_img2.setRoundRadius(WFUtil.dip2px(this,20.0F));

        drop_fish_view1.setType(2);
        drop_fish_view2.setType(2);

        drop_fish_view1.setRoundRadius(WFUtil.dip2px(this,20.0F));
        drop_fish_view2.setRoundRadius(WFUtil.dip2px(this,20.0F));

        RelativeLayout drop_fish1_layout=(RelativeLayout)findViewById(R.id.drop_fish1_layout);
        RelativeLayout drop_fish2_layout=(RelativeLayout)findViewById(R.id.drop_fish2_layout);
        // The two tiles differ only in the "type" extra passed to SearchFishActivity: 1 for the
        // first tile, 2 for the second.
        drop_fish1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SetDropHomeActivity.this,SearchFishActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        drop_fish2_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SetDropHomeActivity.this,SearchFishActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });

        LinearLayout set_drop_global_search_layout=(LinearLayout)findViewById(R.id.set_drop_global_search_layout);
        set_drop_global_search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the global search screen without any extras.
                Intent intent=new Intent(SetDropHomeActivity.this,DBWFWebsActivity.class);
                startActivity(intent);
            }
        });
    }
}
