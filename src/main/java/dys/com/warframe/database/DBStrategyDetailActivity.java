/*
 * Shows one strategy entry received as the "bean" extra: its title, image and description, plus
 * one inflated row per ability string and one per strategy string. One button opens
 * CommonWebActivity on a wiki page built from the bean's wiki key. Another opens
 * SearchDropActivity with the bean's drop key as its search text. The last block coordinates an
 * outer and an inner ScrollView, so that dragging inside the inner one scrolls it instead of the
 * whole page.
 */
package dys.com.warframe.database;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.StrategyBean;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.search.SearchDropActivity;
import dys.com.warframe.utils.WFUtil;

public class DBStrategyDetailActivity extends BaseActivity {

    private ScrollView parentSc, childSc;
    private TextView boss_detail_name, boss_detail_desc;
    private ImageView boss_detail_img;
    private LinearLayout boss_detail_strategy_layout, boss_detail_ablity_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbstrategy_detail);

        Intent intent = getIntent();
        // Declared final because the button listeners below read it. If the screen is started
        // without a "bean" extra this is null, and the getTitle call below throws.
        final StrategyBean bean = intent.getParcelableExtra("bean");

        boss_detail_name = findViewById(R.id.boss_detail_name);
        boss_detail_img = findViewById(R.id.boss_detail_img);
        boss_detail_desc = findViewById(R.id.boss_detail_desc);
        boss_detail_ablity_layout = findViewById(R.id.boss_detail_ablity_layout);
        boss_detail_strategy_layout = findViewById(R.id.boss_detail_strategy_layout);

        boss_detail_name.setText(bean.getTitle());
        boss_detail_img.setImageResource(WFUtil.getResource(this, bean.getPic_name().toLowerCase()));
        boss_detail_desc.setText(bean.getDesc());

        for (String str : bean.getAbilities()) {
            // With a null root, the row layout's own root layout_ attributes are dropped, and the
            // LinearLayout gives the row default params when it is added.
            View view = LayoutInflater.from(this).inflate(R.layout.db_strategy_detail_item, null);
            TextView textView = view.findViewById(R.id.strategy_detail_item_title);
            textView.setText(str);
            boss_detail_ablity_layout.addView(view);
        }

        // Uses the same row layout as the abilities, but fills its own container from the strategy
        // list.
        for (String str : bean.getStrategy()) {
            View view = LayoutInflater.from(this).inflate(R.layout.db_strategy_detail_item, null);
            TextView textView = view.findViewById(R.id.strategy_detail_item_title);
            textView.setText(str);
            boss_detail_strategy_layout.addView(view);
        }

        Button wiki = (Button) findViewById(R.id.strategy_wiki);
        wiki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wiki key is appended to the page path as it is, without URL encoding.
                String url = "https://warframe.huijiwiki.com/wiki/" + bean.getWiki_key();

                Intent intent = new Intent(DBStrategyDetailActivity.this, CommonWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        Button drop = (Button) findViewById(R.id.strategy_drop);
        drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This holds the bean's drop key, and SearchDropActivity receives it under
                // "dropText" as the text to search for.
                String dropUrl = bean.getDrop_key();

                Intent intent = new Intent(DBStrategyDetailActivity.this, SearchDropActivity.class);
                intent.putExtra("dropText", dropUrl);
                startActivity(intent);
            }
        });

        // 返回按钮
        ImageView back = (ImageView) this.findViewById(R.id.strategy_detail_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        parentSc = (ScrollView) this.findViewById(R.id.strategy_parent_sc);
        childSc = (ScrollView) this.findViewById(R.id.strategy_child_sc);
        // A touch on the outer ScrollView re-allows interception, undoing an earlier disallow from
        // the inner view. Returning false leaves the event to normal scrolling.
        parentSc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                childSc.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        childSc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch inside the inner ScrollView asks its parent chain not to intercept, so
                // the drag scrolls the inner view. Returning false keeps its own handling intact.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }
}
