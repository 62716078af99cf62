/*
 * Builds the database search hub: a back button, two fish-search cards, a search bar and a grid of
 * six search cards created in code. The fish cards and the search bar open their screens straight
 * away. Each grid card first checks the current Bmob user: with no user it shows a login prompt,
 * and without a dbPay value of "1" it opens DBPayInfoActivity. Only after both checks pass does it
 * start the search activity that matches the card's position. All views are found or built once in
 * onCreate, and every later action happens in click listeners.
 */
package dys.com.warframe.database;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;
import dys.com.warframe.common.CommomDialog;
import dys.com.warframe.common.MutipleFillView;
import dys.com.warframe.common.ZQImageViewRoundOval;
import dys.com.warframe.search.SearchDropActivity;
import dys.com.warframe.search.SearchDropBlueprintActivity;
import dys.com.warframe.search.SearchDropEnemyActivity;
import dys.com.warframe.search.SearchDropModActivity;
import dys.com.warframe.search.SearchDropPlanetNodeActivity;
import dys.com.warframe.search.SearchDropRelicActivity;
import dys.com.warframe.search.SearchDropSpecialEventActivity;
import dys.com.warframe.search.SearchFishActivity;
import dys.com.warframe.user.UserCodeLoginActivity;
import dys.com.warframe.utils.WFUtil;

public class DBGlobalSearchActivity extends BaseActivity {
    /**
     * Parent for the grid rows built in onCreate; each row is a horizontal LinearLayout added to
     * it.
     */
    private LinearLayout btm_layout;
    /**
     * Image and overlay views of the two fish cards; they are found and styled only in onCreate.
     */
    private ZQImageViewRoundOval drop_fish_img1;
    private ZQImageViewRoundOval drop_fish_img2;
    private MutipleFillView drop_fish_view1;
    private MutipleFillView drop_fish_view2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbglobal_search);
        ImageView global_search_back = (ImageView)findViewById(R.id.global_search_back);
        global_search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        drop_fish_img1 = (ZQImageViewRoundOval)findViewById(R.id.drop_fish1_img);
        drop_fish_img2 = (ZQImageViewRoundOval)findViewById(R.id.drop_fish2_img);
        // Each fish card gets its own WFUtil.randomBgImg() pick, resolved to a drawable id, so the
        // two cards can show different backgrounds.
        drop_fish_img1.setImageResource(WFUtil.getDrawableResource(this,WFUtil.randomBgImg()));
        drop_fish_img2.setImageResource(WFUtil.getDrawableResource(this,WFUtil.randomBgImg()));
        drop_fish_view1 = (MutipleFillView) findViewById(R.id.drop_fish1_view);
        drop_fish_view2 = (MutipleFillView) findViewById(R.id.drop_fish2_view);
        // The images use type 1 and the overlays type 2, and all four get the same 20dp radius.
        drop_fish_img1.setType(1);
        drop_fish_img2.setType(1);
        drop_fish_img1.setRoundRadius(WFUtil.dip2px(this,20));
        drop_fish_img2.setRoundRadius(WFUtil.dip2px(this,20));
        drop_fish_view1.setType(2);
        drop_fish_view2.setType(2);
        drop_fish_view1.setRoundRadius(WFUtil.dip2px(this,20));
        drop_fish_view2.setRoundRadius(WFUtil.dip2px(this,20));

        RelativeLayout drop_fish1_layout = (RelativeLayout) findViewById(R.id.drop_fish1_layout);
        RelativeLayout drop_fish2_layout = (RelativeLayout) findViewById(R.id.drop_fish2_layout);
        // Both fish cards open SearchFishActivity; only the "type" extra differs (1 or 2), which
        // tells that screen which card was tapped.
        drop_fish1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DBGlobalSearchActivity.this, SearchFishActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        drop_fish2_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DBGlobalSearchActivity.this, SearchFishActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });


        LinearLayout global_search_layout = (LinearLayout) findViewById(R.id.global_search_layout);
        // Unlike the grid cards, the search bar opens SearchDropActivity without any login or
        // payment check.
        global_search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DBGlobalSearchActivity.this, SearchDropActivity.class);
                startActivity(intent);
            }
        });


        btm_layout = (LinearLayout) findViewById(R.id.global_search_btm);
        // Side of the icon square, derived from a third of the screen width minus 50dp; e.g. a
        // 1080 px screen where dip2px(50) returns 150 gives w = (1080-150)/3 = 310.
        int w = (WFUtil.getScreenW(this)-WFUtil.dip2px(this,50))/3;
        // Position i in this array picks the card label, the icon "wf_icon"+(i+1) and the switch
        // case in the click listener, so all three must stay in the same order.
        String [] texts = new String[]{"普通蓝图","星球节点","MOD掉落","遗物搜索","敌人掉落","特殊事件"};
        // Current row; it is assigned at i == 0 before the first card is added, so it is never
        // null when used.
        LinearLayout layout = null;

        // two rows of three entries each
        for (int i = 0; i < 6; i++) {
            // Index 0 opens the first row and index 3 the second, giving two rows of three cards
            // with a 10dp gap above each row.
            if(i==0||i==3){
                layout = new LinearLayout(this);
                LinearLayout.LayoutParams relat_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                relat_lp.topMargin = WFUtil.dip2px(this,10);
                layout.setLayoutParams(relat_lp);
                btm_layout.addView(layout);
            }

            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shadow_layer));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // Zero width with weight 1 makes the three cards in a row split its width equally,
            // whatever the screen size.
            lp.width=0;
            lp.weight=1;
            lp.leftMargin=WFUtil.dip2px(this,5);
            lp.rightMargin=WFUtil.dip2px(this,5);
            lp.height =WFUtil.dip2px(this,140);
            relativeLayout.setLayoutParams(lp);
            layout.addView(relativeLayout);


            RelativeLayout relativeLayout1 = new RelativeLayout(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The square is 3/5 of w and sits w/5 below the card top; with w = 310 that is a 186
            // px square 62 px down.
            params.height = params.width = w*3/5;
            params.topMargin = w/5;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeLayout1.setLayoutParams(params);
            relativeLayout.addView(relativeLayout1);

            // Children of the square stack in the order they are added: random background, then
            // the icon, then the fill overlay on top.
            ZQImageViewRoundOval zqImageViewRoundOval = new ZQImageViewRoundOval(this);
            zqImageViewRoundOval.setImageResource(WFUtil.getDrawableResource(this,WFUtil.randomBgImg()));
            zqImageViewRoundOval.setScaleType(ImageView.ScaleType.CENTER_CROP);
            relativeLayout1.addView(zqImageViewRoundOval);

            ImageView imageView2 = new ImageView(this);
            // i = 0 loads "wf_icon1" and i = 5 loads "wf_icon6"; the icon is w/2 wide (155 for w =
            // 310), centred and tinted white.
            imageView2.setImageResource(WFUtil.getResource(this,"wf_icon"+(i+1)));

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.CENTER_IN_PARENT);
            params2.width = w/2;
            imageView2.setLayoutParams(params2);
            imageView2.setColorFilter(getResources().getColor(R.color.colorWhite));
            relativeLayout1.addView(imageView2);

            // Added last and sized MATCH_PARENT, the type-0 overlay covers the whole square above
            // the image and icon.
            MutipleFillView mutipleFillView = new MutipleFillView(this);
            mutipleFillView.setType(0);
            RelativeLayout.LayoutParams  params1= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            mutipleFillView.setLayoutParams(params1);
            relativeLayout1.addView(mutipleFillView);

            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.bottomMargin = WFUtil.dip2px(this,15);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textView.setLayoutParams(layoutParams1);
            relativeLayout.addView(textView);
            textView.setText(texts[i]);
            // Copied into a final local so the anonymous listener can capture this card's index.
            final int finalI = i;
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The current user is read again on every tap, so a user who logs in later
                    // gets through without rebuilding the screen.
                    MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
                    if(myUser==null){
                        CommomDialog commomDialog1 = new CommomDialog(DBGlobalSearchActivity.this, R.style.dialog, getResources().getString(R.string.no_login_remind), new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Only the confirm button acts: it dismisses the prompt and opens
                                // UserCodeLoginActivity; the other button does nothing here.
                                if(confirm){
                                    dialog.dismiss();
                                    Intent intent = new Intent(DBGlobalSearchActivity.this, UserCodeLoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        commomDialog1.setTitle(getResources().getString(R.string.remind)).show();
                        // Returning here stops the tap until the user has logged in and tapped
                        // again.
                        return;
                    }
                    // A missing dbPay value and any value other than "1" both lead to
                    // DBPayInfoActivity, so only "1" reaches the search screens.
                    String dbPay = myUser.getDbPay();
                    if(dbPay==null){
                        Intent intent = new Intent(DBGlobalSearchActivity.this, DBPayInfoActivity.class);
                        startActivity(intent);
                        return;
                    }
                    if(!dbPay.equals("1")){
                        Intent intent = new Intent(DBGlobalSearchActivity.this, DBPayInfoActivity.class);
                        startActivity(intent);
                        return;
                    }

                    // Cases 0 to 5 match the order of texts: blueprint, planet node, mod, relic,
                    // enemy and special-event searches.
                    switch (finalI){
                        case 0:
                            Intent intent = new Intent(DBGlobalSearchActivity.this, SearchDropBlueprintActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            Intent intent1 = new Intent(DBGlobalSearchActivity.this, SearchDropPlanetNodeActivity.class);
                            startActivity(intent1);
                            break;
                        case 2:
                            Intent intent2 = new Intent(DBGlobalSearchActivity.this, SearchDropModActivity.class);
                            startActivity(intent2);
                            break;
                        case 3:
                            Intent intent3 = new Intent(DBGlobalSearchActivity.this, SearchDropRelicActivity.class);
                            startActivity(intent3);
                            break;
                        case 4:
                            Intent intent4 = new Intent(DBGlobalSearchActivity.this, SearchDropEnemyActivity.class);
                            startActivity(intent4);
                            break;
                        case 5:
                            Intent intent5 = new Intent(DBGlobalSearchActivity.this, SearchDropSpecialEventActivity.class);
                            startActivity(intent5);
                            break;
                        default:
                            Toast.makeText(getApplicationContext(),"该功能正在开发中",0).show();
                            break;
                    }

                }
            });

        }
    }

}
