/*
 * Lists riven market listings on one screen. onCreate asks Bmob for the listings of the platform
 * stored in the "platType" preferences. When the query succeeds, loadView adds one three-line
 * TextView per listing to the screen's LinearLayout. A failed query adds nothing, so the screen
 * stays empty.
 */
package dys.com.warframe.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.misaza.wf_flutter.bmobBean.MarketOfRiven;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.utils.WFUtil;

import java.util.List;
import java.util.Map;

/**
 * The riven market: the riven listings of the stored platform, newest first, read from the Bmob
 * table the other version's riven market keeps.
 */
public class SearchRivenMarketHomeActivity extends BaseActivity {

    /**
     * Holds the rows that loadView adds. loadView never removes the rows already there, so it is
     * meant to run once per screen.
     */
    private LinearLayout riven_market_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_riven_market_home);
        ImageView back = findViewById(R.id.riven_market_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        riven_market_list = findViewById(R.id.riven_market_list);

        BmobQuery<MarketOfRiven> query = new BmobQuery<>();
        // getPlatform returns "pc" when nothing is stored, so the query always has a platform to
        // match.
        query.addWhereEqualTo("platform", WFUtil.getPlatform(this));
        // The "-" prefix sorts by updatedAt in descending order.
        query.order("-updatedAt");
        // The query runs in the background, and the screen fills only when done is called.
        query.findObjects(new FindListener<MarketOfRiven>() {
            @Override
            public void done(List<MarketOfRiven> list, BmobException e) {
                if (e == null) {
                    loadView(list);
                }
            }
        });
    }

    //每条挂单一行：昵称与买卖，紫卡名，备注
    private void loadView(List<MarketOfRiven> list) {
        for (MarketOfRiven riven : list) {
            StringBuilder names = new StringBuilder();
            // Each entry of getRivens is read as a Map and its "name" is joined with "、". For
            // example, two rivens named A and B give "A、B".
            for (Object obj : riven.getRivens()) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(((Map) obj).get("name"));
            }
            TextView textView = new TextView(this);
            // The first line reads the nickname, two spaces, then 求购 (wanted) or 出售 (for sale) as
            // isTrade_wantBuy says. The second line is the joined names, and the third is the
            // note.
            textView.setText(riven.getUserNickname() + "  " + (riven.isTrade_wantBuy() ? "求购" : "出售")
                    + "\n" + names + "\n" + riven.getTrade_note());
            // 12 dp becomes pixels by density. At density 2.0, 12 * 2 + 0.5 = 24.5, which
            // truncates to 24 px.
            int padding = WFUtil.dip2px(this, 12);
            textView.setPadding(padding, padding, padding, padding);
            riven_market_list.addView(textView);
        }
    }
}
