/*
 * Menu screen with two entries, one opening the kitgun search screen and one opening the zaw
 * search screen, plus a back button that finishes the screen. Each entry's background shows a
 * drawable named "wf_pic_bg" followed by a random number.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.utils.WFUtil;

public class SearchModuleWeaponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_module_weapon);

        RelativeLayout r1 = findViewById(R.id.search_module_weapon_kitgun);

        r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SearchModuleWeaponActivity.this,SearchKitgunActivity.class);
                startActivity(i);
            }
        });

        RelativeLayout r2 = findViewById(R.id.search_module_weapon_zaw);

        r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SearchModuleWeaponActivity.this,SearchZawActivity.class);
                startActivity(i);
            }
        });

        ImageView kitgun_bg_icon = findViewById(R.id.kitgun_bg_icon);
        // Each image gets its own rand() call, so the two backgrounds can differ.
        kitgun_bg_icon.setImageResource(WFUtil.getDrawableResource(this,"wf_pic_bg"+rand()));

        ImageView zaw_bg_icon = findViewById(R.id.zaw_bg_icon);
        zaw_bg_icon.setImageResource(WFUtil.getDrawableResource(this,"wf_pic_bg"+rand()));

        ImageView back = findViewById(R.id.module_weapon_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Math.random() is in [0, 1), so 1 + r * 63 truncates to 1 through 63. For example, r = 0.999
     * gives 63.937, which becomes 63, so 64 is never produced.
     */
    private int rand(){
        return (int)(1+Math.random()*(64-1));
    }

}
