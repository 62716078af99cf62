/*
 * Shows the detail screen for one item passed in as a serialized SearchZawBean extra, with an
 * isCustom flag that decides whether the gild badge and the three part slots are shown and filled.
 * onCreate binds the views, wires the back and riven buttons and sets the visibility of the two
 * custom-only sections. It then calls loadData, which fills the header and the custom part slots
 * and ends by calling loadAttachView. loadAttachView turns the bean's parameters into an ordered
 * list and builds one row view per entry into the attribute list layout.
 */
package dys.com.warframe.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchZawBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeaponZawHouseDetailActivity extends AppCompatActivity {

    private TextView weapon_detail_name;
    private LinearLayout weapon_detail_three_weapon;
    private RelativeLayout weapon_detail_gild_layout;
    private ImageView weapon_detail_weapon_img1;
    private ImageView weapon_detail_weapon_img2;
    private ImageView weapon_detail_weapon_img3;
    private TextView weapon_detail_weapon_name1;
    private TextView weapon_detail_weapon_name2;
    private TextView weapon_detail_weapon_name3;
    private ImageView weapon_detail_gild_img;
    private LinearLayout weapon_detail_attach_list;
    private Button weapon_detail_riven;

    private SearchZawBean bean;
    /**
     * Boxed Boolean, but it is assigned from getBooleanExtra, which returns a primitive, so it is
     * never null once onCreate has run; every if test unboxes it.
     */
    private Boolean isCustom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_zaw_house_detail);
        // Both extras are read before any view work. loadData dereferences bean without a null
        // check, so the launching intent must carry a "bean" extra.
        bean=(SearchZawBean)getIntent().getSerializableExtra("bean");
        // A missing flag defaults to true, so a caller that omits it gets the custom layout.
        isCustom=getIntent().getBooleanExtra("isCustom",true);

        weapon_detail_name=(TextView)findViewById(R.id.weapon_detail_name);
        weapon_detail_three_weapon=(LinearLayout)findViewById(R.id.weapon_detail_three_weapon);
        weapon_detail_gild_layout=(RelativeLayout)findViewById(R.id.weapon_detail_gild_layout);
        weapon_detail_weapon_img1=(ImageView)findViewById(R.id.weapon_detail_weapon_img1);
        weapon_detail_weapon_name1=(TextView)findViewById(R.id.weapon_detail_weapon_name1);
        weapon_detail_weapon_img2=(ImageView)findViewById(R.id.weapon_detail_weapon_img2);
        weapon_detail_weapon_name2=(TextView)findViewById(R.id.weapon_detail_weapon_name2);
        weapon_detail_weapon_img3=(ImageView)findViewById(R.id.weapon_detail_weapon_img3);
        weapon_detail_weapon_name3=(TextView)findViewById(R.id.weapon_detail_weapon_name3);
        weapon_detail_gild_img=(ImageView)findViewById(R.id.weapon_detail_gild_img);
        weapon_detail_attach_list=(LinearLayout)findViewById(R.id.weapon_detail_attach_list);
        weapon_detail_riven=(Button)findViewById(R.id.weapon_detail_riven);
        weapon_detail_riven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For non-custom items the button does nothing when tapped.
                if (isCustom){
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.database_weapon_riven_warning),Toast.LENGTH_SHORT).show();
                }
            }
        });


        ImageView weapon_detail_back=(ImageView)findViewById(R.id.weapon_detail_back);
        weapon_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // GONE rather than INVISIBLE, so the hidden sections take no space and the attribute list
        // moves up.
        if (isCustom){
            weapon_detail_gild_layout.setVisibility(View.VISIBLE);
            weapon_detail_three_weapon.setVisibility(View.VISIBLE);
        }else {
            weapon_detail_gild_layout.setVisibility(View.GONE);
            weapon_detail_three_weapon.setVisibility(View.GONE);
        }

        loadData();
    }

    private void loadData() {
        weapon_detail_name.setText(bean.getName());
        if (isCustom){
            // Only the exact string "1" selects the first gild image. Any other value, including
            // an empty string, shows the second.
            if (bean.getGild().equals("1")){
                weapon_detail_gild_img.setImageResource(R.mipmap.amp_gild1);
            }else {
                weapon_detail_gild_img.setImageResource(R.mipmap.amp_gild6);
            }

            // Part names come in two language variants, and WFUtil.isZh chooses which set of
            // getters feeds the three labels.
            if (WFUtil.isZh()){
                weapon_detail_weapon_name1.setText(bean.getCustom_part1_name_zh());
                weapon_detail_weapon_name2.setText(bean.getCustom_part2_name_zh());
                weapon_detail_weapon_name3.setText(bean.getCustom_part3_name_zh());
            }else {
                weapon_detail_weapon_name1.setText(bean.getCustom_part1_name_en());
                weapon_detail_weapon_name2.setText(bean.getCustom_part2_name_en());
                weapon_detail_weapon_name3.setText(bean.getCustom_part3_name_en());
            }
            // Picture names are lowercased before lookup, because Android resource names may only
            // be lowercase.
            weapon_detail_weapon_img1.setImageResource(WFUtil.getResource(this,bean.getCustom_pic1().toLowerCase()));
            weapon_detail_weapon_img2.setImageResource(WFUtil.getResource(this,bean.getCustom_pic2().toLowerCase()));
            weapon_detail_weapon_img3.setImageResource(WFUtil.getResource(this,bean.getCustom_pic3().toLowerCase()));
        }


        loadAttachView();
    }

    /**
     * Works in three phases: it collects name and value pairs into a map, puts them in the fixed
     * display order, then builds one row per entry into weapon_detail_attach_list.
     */
    private void loadAttachView() {
        //获取所有属性
        Map<String,String> map=new HashMap<>();
        // Disposition is put in first, so a parameter with the same name would replace it in the
        // map.
        map.put("riven_disposition",bean.getRiven_disposition());
        for (SearchZawBean.ParameterBean par:bean.getParameter()){
            // Null-valued parameters are skipped and produce no row. Names are map keys, so a
            // repeated name keeps only its last value.
            if (par.getValue()!=null){
                map.put(par.getName(),par.getValue());
            }
        }
        //按顺序组装属性
        List<Map<String,String>> list=new ArrayList<>();
        //需要出现的属性
        String[] attach_names=new String[]{"polarities","subtype","noise","magazine","ammo","channeling","speed","rate","crit_mult","crit_chance","slide","trigger","accuracy","riven_disposition","reload","status_chance","wall","jump","slash","impact","puncture","viral","toxin","corrosive","heat","electricity","radiation","blast","magnetic","cold"};

        // Rows follow the order of attach_names, not the bean's order, and any map key missing
        // from the array gets no row. The inner scan over keySet acts as a key lookup and breaks
        // at the first match, so each name yields at most one row.
        for (String attach_name:attach_names){
            for (String temp_name:map.keySet()){
                if (temp_name.equals(attach_name)){
                    Map<String,String> temp=new HashMap<>();
                    temp.put("paramter_name",temp_name);
                    temp.put("paramter_value",map.get(temp_name));
                    list.add(temp);
                    break;
                }
            }
        }

        //需要增加描述的属性
        Map<String,String> describe=new HashMap<>();
        // Only these three damage types get an info icon. The value is the drawable name that is
        // looked up later.
        describe.put("impact","impact_d");
        describe.put("slash","slash_d");
        describe.put("puncture","puncture_d");

        for (int i=0;i<list.size();i++){
            Map<String,String> temp=list.get(i);
            String parameter_name=temp.get("paramter_name");
            String parameter_value=temp.get("paramter_value");
            // Only the display text is translated. The raw key stays in temp, and the later checks
            // compare against that key.
            parameter_name=LanguageUtil.weaponParameterNameWithStr(parameter_name,this);
            RelativeLayout layout=new RelativeLayout(this);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView par_name=new TextView(this);
            // The row index is used as the label's id so the info icon can be anchored to it with
            // RIGHT_OF. Each row has its own RelativeLayout, so the id only needs to be unique
            // within that row.
            par_name.setId(i);
            par_name.setText(parameter_name);
            RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            rlp.leftMargin= WFUtil.dip2px(this,8);
            par_name.setLayoutParams(rlp);
            layout.addView(par_name);
            if (temp.get("paramter_name").equals("riven_disposition")){
                LinearLayout circle_layout=new LinearLayout(this);
                RelativeLayout.LayoutParams cll=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                cll.addRule(RelativeLayout.CENTER_VERTICAL);
                cll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                cll.rightMargin=(WFUtil.dip2px(this,15));
                circle_layout.setLayoutParams(cll);
                layout.addView(circle_layout);

                // Disposition renders as five dots rather than text. The value must parse as an
                // integer, and the first count dots are filled: for "3", dots 0 to 2 are filled
                // and dots 3 and 4 are outlined. A value of 5 or more fills all five; 0 or less
                // fills none.
                int count=Integer.parseInt(parameter_value);
                for (int j=0;j<5;j++){
                    View view=new View(this);
                    LinearLayout.LayoutParams viewlp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    viewlp.width=WFUtil.dip2px(this,8);
                    viewlp.height=WFUtil.dip2px(this,8);
                    viewlp.leftMargin=(WFUtil.dip2px(this,5));
                    view.setLayoutParams(viewlp);
                    circle_layout.addView(view);
                    if (j<count){
                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.award_circle_layer));
                    }else {
                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.award_border_circle_layer));
                    }
                }
            }else {
                TextView par_value=new TextView(this);
                //去掉"<"及其后面的内容
                if (parameter_value.contains("<")){
                    // Keeps only the text before the first "<", so "12<br>" becomes "12".
                    parameter_value=parameter_value.substring(0,parameter_value.indexOf('<'));
                }
                // Chances get a percent sign when it is missing: "25" becomes "25%", while "25%"
                // is left alone. This runs before translation, so the translator receives the
                // suffixed value.
                if ((temp.get("paramter_name").equals("crit_chance")||temp.get("paramter_name").equals("status_chance"))&&!parameter_value.contains("%")){
                    parameter_value=parameter_value+"%";
                }
                // Subtype values go through the weapon-type translator, and every other value goes
                // through the general parameter-value translator.
                if (temp.get("paramter_name").equals("subtype")){
                    parameter_value= LanguageUtil.weaponTypeWithStr(parameter_value);
                }else {
                    parameter_value= LanguageUtil.weaponParameterValueWithStr(parameter_value,this);
                }
                par_value.setText(parameter_value);
                RelativeLayout.LayoutParams rlp2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                rlp2.rightMargin=WFUtil.dip2px(this,15);
                // The value is right-aligned 15dp from the edge, the same margin the disposition
                // dots use.
                rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                par_value.setLayoutParams(rlp2);
                layout.addView(par_value);
                //如果有描述
                if (describe.get(temp.get("paramter_name"))!=null){
                    // The icon's drawable name comes from describe, so "slash" loads "slash_d". It
                    // is tinted with the theme foreground colour and sized 10dp square.
                    ImageView description=new ImageView(this);
                    description.setImageResource(WFUtil.getResource(this,describe.get(temp.get("paramter_name"))));
                    description.setColorFilter(this.getResources().getColor(R.color.colorThemeFore));
                    RelativeLayout.LayoutParams des=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    des.addRule(RelativeLayout.CENTER_VERTICAL);
                    des.addRule(RelativeLayout.RIGHT_OF,par_name.getId());
                    des.width=WFUtil.dip2px(this,10);
                    des.height=WFUtil.dip2px(this,10);
                    des.leftMargin=WFUtil.dip2px(this,3);
                    description.setLayoutParams(des);
                    layout.addView(description);
                }
            }


            // Every row gets a 10dp bottom gap. The first row adds a 15dp top gap and the last row
            // widens its bottom gap to 15dp, so a single row gets 15dp above and below.
            lp.bottomMargin=WFUtil.dip2px(this,10);
            if (i==0){
                lp.topMargin=WFUtil.dip2px(this,15);
            }
            if (i==list.size()-1){
                lp.bottomMargin=WFUtil.dip2px(this,15);
            }
            layout.setLayoutParams(lp);
            weapon_detail_attach_list.addView(layout);
        }
    }

}
