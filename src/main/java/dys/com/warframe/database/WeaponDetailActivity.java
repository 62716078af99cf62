/*
 * Shows one weapon's details from a WeaponBean passed in the launching intent under "dataBean",
 * and links out to wiki, price, drop, history and riven-calculator screens. onCreate reads the
 * bean, initView binds views and click handlers, and loadData then turns the bean's raw numbers
 * into display strings before it draws the header, build section and tags. loadMain turns the
 * bean, plus an optional secondary JSON block, into lists of name/value maps, and
 * attackViewAddUIWithAttackDict renders each list as rows in one attribute list. The camera button
 * saves a capture of the scroll view once write-storage permission is held, asking for it first if
 * needed and finishing in onRequestPermissionsResult.
 */
package dys.com.warframe.database;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.WeaponBean;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.search.SearchDropActivity;
import dys.com.warframe.search.SearchPriceActivity;
import dys.com.warframe.search.SearchRivenCalculatorActivity;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 武器详情
* */
public class WeaponDetailActivity extends BaseActivity {

    //滚动布局 id
    private ScrollView scrollView;
    //拍照按钮 id
    private LinearLayout weapon_camera;
    //WIKI
    private TextView weapon_wiki;
    //概览
    private TextView weapon_history;
    //历史价格
    private TextView weapon_price;
    //掉落位置
    private TextView weapon_drop;
    //返回按钮 id
    private ImageView weapon1_detail_back;
    //武器名称 id
    private TextView weapon1_detail_name;
    //武器头像 id
    private ImageView weapon_detail_icon;
    //武器段位要求 id
    private TextView mastery_tv;
    //武器部分配件等 id
    private LinearLayout weapon1_detail_attach_list;
    //武器合成总布局 id
    private LinearLayout build_layout;
    //武器合成内部布局 id
    private LinearLayout build_innner_layout;
    //武器加速合成需要花费的晶石
    private TextView buildSkipLabel;
    //武器合成时间
    private TextView buildTime;
    //合成花费
    private TextView buildPrice;
    //武器标签外部 id
    private LinearLayout weapon_tag_layout;
    //武器标签内部 id
    private LinearLayout weapon_tag_innner_layout;

    //申请权限的请求码
    private static final int REQUEST_CODE=100;
    /**
     * The weapon on display, read from the intent in onCreate. loadData overwrites several of its
     * display fields in place, and the click handlers hand this same object, or its name, to other
     * screens.
     */
    private WeaponBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weapon_detail);
        // The extra must be present, since every later step dereferences bean without a null
        // check.
        this.bean=getIntent().getParcelableExtra("dataBean");
        // initView must run before loadData, because loadData and the row builder write into the
        // views that initView looks up.
        initView();
        loadData();
    }

    private void initView(){

        // This scroll view is what gets captured, both from the camera button and after a
        // permission grant.
        scrollView=findViewById(R.id.weapon_scrollView);

        weapon_history=findViewById(R.id.weapon_history);
        weapon_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole bean, which by the time a click can happen already carries the
                // display fields that loadData filled in.
                Intent intent = new Intent(WeaponDetailActivity.this,WeaponHistoryActivity.class);
                intent.putExtra("dataBean",bean);
                startActivity(intent);
            }
        });

        weapon_wiki=findViewById(R.id.weapon_wiki);
        weapon_wiki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commas are removed from the display name before WFUtil builds the wiki address,
                // which CommonWebActivity receives under the "url" extra.
                String url = WFUtil.wikiWithName(bean.getName().replace(",",""));
                Intent intent=new Intent(WeaponDetailActivity.this,CommonWebActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });

        weapon_price=findViewById(R.id.weapon_price);
        weapon_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(WeaponDetailActivity.this,SearchPriceActivity.class);
                // The price search gets the display name, not name_en, as its query text under
                // "priceText"; the drop search below does the same under "dropText".
                intent.putExtra("priceText",bean.getName());
                startActivity(intent);
            }
        });

        weapon_drop=findViewById(R.id.weapon_drop);
        weapon_drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(WeaponDetailActivity.this,SearchDropActivity.class);
                intent.putExtra("dropText",bean.getName());
                startActivity(intent);
            }
        });

        weapon_camera=findViewById(R.id.weapon_camera);
        weapon_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //查询和请求权限
                if (ContextCompat.checkSelfPermission(WeaponDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Permission already held: capture the scroll view under the "wf_weapon" name,
                    // then confirm with a one-button dialog whose only action closes it.
                    WFUtil.shotScrollView(scrollView,"wf_weapon");
                    new CommomSingleBtnDialog(WeaponDetailActivity.this, R.style.dialog,getResources().getString(R.string.save_screenshot_success), new CommomSingleBtnDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setTitle(getResources().getString(R.string.prompt)).show();
                } else {
                    // Without the permission nothing is captured yet; the answer to the system
                    // prompt arrives in onRequestPermissionsResult, which runs the same capture
                    // when it is granted.
                    ActivityCompat.requestPermissions(WeaponDetailActivity.this, new String []{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE);
                }



            }
        });

        weapon1_detail_back=findViewById(R.id.weapon1_detail_back);
        weapon1_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        weapon1_detail_name=findViewById(R.id.weapon1_detail_name);
        weapon_detail_icon=findViewById(R.id.weapon_detail_icon);
        mastery_tv=findViewById(R.id.mastery_tv);
        weapon1_detail_attach_list=findViewById(R.id.weapon1_detail_attach_list);
        build_layout=findViewById(R.id.build_layout);
        build_innner_layout=findViewById(R.id.build_innner_layout);
        buildSkipLabel=findViewById(R.id.buildSkipLabel);
        buildPrice=findViewById(R.id.buildPrice);
        buildTime=findViewById(R.id.buildTime);
        weapon_tag_layout=findViewById(R.id.weapon_tag_layout);
        weapon_tag_innner_layout=findViewById(R.id.weapon_tag_inner_layout);

        Button weapon_detail_riven = findViewById(R.id.weapon_detail_riven);
        weapon_detail_riven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The riven calculator needs this weapon's entry from the shared weapon JSON,
                // keyed by English name. A missing English name and a missing entry both end in
                // the same warning toast, and the calculator is not opened.
                JSONObject obj = WFSingle.getInstance().getWeaponObj(WeaponDetailActivity.this);
                String name_en = bean.getName_en();
                if(name_en == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.database_weapon_riven_warning), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject mObj = obj.getJSONObject(name_en);
                if(mObj != null) {
                    // fastjson serialises the entry and parses it back into a fresh WeaponBean.
                    // This local variable shadows the field, so the thumbnail is copied from the
                    // outer bean through WeaponDetailActivity.this.
                    WeaponBean bean = JSONObject.parseObject(mObj.toJSONString(),WeaponBean.class);
                    bean.setWikiaThumbnail(WeaponDetailActivity.this.bean.getWikiaThumbnail());
                    Intent intent = new Intent(WeaponDetailActivity.this,SearchRivenCalculatorActivity.class);
                    Bundle data = new Bundle();
                    // The calculator reads its weapon from the "weapon_bean" parcelable extra.
                    data.putParcelable("weapon_bean",bean);
                    intent.putExtras(data);
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.database_weapon_riven_warning), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Writes formatted strings back onto the bean from its raw numeric fields, fills the header,
     * build section and tags, and calls loadMain last. loadMain reads those same string fields, so
     * calling it before the conversions would drop the rate, speed, crit and status rows wherever
     * the bean carried only raw numbers.
     */
    private void loadData(){

        //攻速
        String fireRateStr=String.format("%.3f", bean.getFireRate());

        //近战是攻速 远程是射速
        if(bean.getCategory().equals("Melee")){
            // Melee weapons show fire rate as attack speed and all others show it as rate, so only
            // one of the two rows comes from here. For example, a fire rate of 1.08 is stored as
            // "1.080".
            bean.setSpeed(fireRateStr);
        }else {
            bean.setRate(fireRateStr);
            if(bean.getMagazineSize() != null) {
                // The magazine row is copied from magazineSize only when that value exists;
                // otherwise any magazine value already on the bean is kept.
                bean.setMagazine(bean.getMagazineSize());
            }
        }

        //暴击伤害
        if(bean.getCrit_mult() == null) {
            // Crit multiplier, crit chance and status chance are filled only when the bean lacks
            // them, so values already present pass through unchanged.
            String crit_multStr = String.format("%.2f", bean.getCriticalMultiplier());
            bean.setCrit_mult(crit_multStr);
        }
        //暴击率
        if(bean.getCrit_chance() == null) {
            // Chances are held as fractions and shown as percentages, so 0.25 becomes "25.00". The
            // "%" sign is added later by the row builder.
            String crit_chanceStr = String.format("%.2f", bean.getCriticalChance() * 100);
            bean.setCrit_chance(crit_chanceStr);
        }
        //状态率
        if(bean.getStatus_chance() == null) {
            String status_chanceStr = String.format("%.2f", bean.getProcChance() * 100);
            bean.setStatus_chance(status_chanceStr);
        }

        // Disposition is copied unconditionally, which is why loadMain adds the riven_disposition
        // row without a null check.
        bean.setRiven_disposition(bean.getDisposition());

        // String concatenation turns the mastery requirement into text. A value of "0" is then
        // replaced by the unlimited label instead of being shown as a rank.
        bean.setMr(bean.getMasteryReq() + "");
        weapon1_detail_name.setText(bean.getName());

        // Glide loads the thumbnail asynchronously into the header icon.
        Glide.with(this).load(bean.getWikiaThumbnail()).into(weapon_detail_icon);
        
        String mr=bean.getMr();

        if(mr == null){
            mr = this.getString(R.string.database_weapon_unspecified);
        }else if(mr.equals("0")){
            mr = this.getString(R.string.database_weapon_unlimited);
        }
        mastery_tv.setText(mr);

        List<WeaponBean.ComponentsBean> components = bean.getComponents();
        if(components == null || components.size() == 0){

            // A null or empty component list hides the whole build block, including skip price,
            // time and cost.
            build_layout.setVisibility(View.GONE);

        }else {
            build_layout.setVisibility(View.VISIBLE);

            buildSkipLabel.setText(getString(R.string.database_weapon_buildskip)+":"+bean.getSkipBuildTimePrice());

            String buildTimeStr ;
            // Above 3600 the time is divided by 3600 and given the hour label; otherwise it is
            // divided by 60 and given the minute label. Exactly 3600 takes the minute branch and
            // shows 60.
            if(bean.getBuildTime() > 3600){
                buildTimeStr = bean.getBuildTime() / 3600 + getString(R.string.news_time_h);
            }else {
                buildTimeStr = bean.getBuildTime() / 60 + getString(R.string.news_time_m);
            }

            buildTime.setText(getString(R.string.database_weapon_buildtime)+":"+buildTimeStr);

            buildPrice.setText(getString(R.string.database_weapon_buildprice)+":"+bean.getBuildPrice());

            for(WeaponBean.ComponentsBean componentsBean : components){

                // One inflated cell per component. A width of 0 with weight 1 makes every cell
                // share the row equally, so four components each take a quarter of it.
                View itemView = LayoutInflater.from(this).inflate(R.layout.weapon_detail_build_item,null);
                LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                vp.weight = 1;
                vp.width = 0;
                itemView.setLayoutParams(vp);

                build_innner_layout.addView(itemView);

                TextView build_name = itemView.findViewById(R.id.weapon_build_name);
                TextView build_count = itemView.findViewById(R.id.weapon_build_count);
                TextView build_trade = itemView.findViewById(R.id.weapon_build_trade);

                // The component name is translated through LanguageUtil. The count is shown as
                // plain text, and the tradable flag picks one of two labels.
                build_name.setText(LanguageUtil.dropItemNameWithStr(componentsBean.getName(),this));
                build_count.setText(""+componentsBean.getItemCount());
                build_trade.setText(getString(componentsBean.isTradable()?R.string.database_weapon_cantrad:R.string.database_weapon_cannottrad));

            }

        }



        List<String> tags = bean.getTags();
        if(tags != null && tags.size() != 0){

            weapon_tag_layout.setVisibility(View.VISIBLE);

            for(String tag : tags){

                //渐变背景
                LinearLayout button = new LinearLayout(this);
                // Each tag becomes a gradient pill: a centred LinearLayout 15dp left of its
                // neighbour, holding white 12sp text with 15dp margins on both sides.
                button.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.common_btn_shape_gradient));
                LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                vp.leftMargin = WFUtil.dip2px(this,15);
                button.setGravity(Gravity.CENTER);
                button.setLayoutParams(vp);

                TextView text = new TextView(this);
                text.setTextSize(12);
                text.setTextColor(this.getResources().getColor(R.color.colorWhite));
                text.setText(tag);
                LinearLayout.LayoutParams vp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                vp1.leftMargin = WFUtil.dip2px(this,15);
                vp1.rightMargin = WFUtil.dip2px(this,15);
                text.setLayoutParams(vp1);

                button.addView(text);
                weapon_tag_innner_layout.addView(button);

            }

        }else {
            // A null or empty tag list hides the tag section.
            weapon_tag_layout.setVisibility(View.GONE);
        }

        loadMain();

    }
    
    /**
     * Collects the primary attributes as maps under the keys "paramter_name" and "paramter_value",
     * which the row builder reads back, and skips null values. The order is fixed: general stats,
     * riven disposition, status chance, then damage types. These rows are rendered with id base
     * 100. If the bean has a secondary JSON string, a title and that block's rows follow with id
     * base 200.
     */
    private void loadMain(){
        List<Map<String,Object>> mDatas = new ArrayList<>();

        if(bean.getPolarities() != null) {
            Map<String, Object> object = new HashMap<>();
            object.put("paramter_name","polarities");
            // Polarities are stored as the list itself, not as text, because the row builder casts
            // this value to a list to draw icons.
            object.put("paramter_value",bean.getPolarities());
            mDatas.add(object);
        }

        if(bean.getSubtype() != null) {
            Map<String, Object> object = new HashMap<>();
            object.put("paramter_name", "subtype");
            object.put("paramter_value", bean.getSubtype());
            mDatas.add(object);
        }

        if(bean.getNoise() != null) {
            Map<String, Object> object = new HashMap<>();
            object.put("paramter_name", "noise");
            object.put("paramter_value", bean.getNoise());
            mDatas.add(object);
        }

        if(bean.getMagazine() != null) {
            Map<String, Object> object = new HashMap<>();
            object.put("paramter_name", "magazine");
            object.put("paramter_value", bean.getMagazine());
            mDatas.add(object);
        }

        if(bean.getAmmo() != null) {
            Map<String, Object> object = new HashMap<>();
            object.put("paramter_name", "ammo");
            object.put("paramter_value", bean.getAmmo());
            mDatas.add(object);
        }

        if(bean.getChanneling() != null) {
            Map<String, Object> object = new HashMap<>();
            object.put("paramter_name", "channeling");
            object.put("paramter_value", bean.getChanneling());
            mDatas.add(object);
        }

        if(bean.getSpeed() != null) {
            Map<String, Object> object = new HashMap<>();
            object.put("paramter_name", "speed");
            object.put("paramter_value", bean.getSpeed());
            mDatas.add(object);
        }

        if(bean.getRate() != null) {
            Map<String, Object> object = new HashMap<>();
            object.put("paramter_name", "rate");
            object.put("paramter_value", bean.getRate());
            mDatas.add(object);
        }

        if(bean.getCrit_mult() != null) {
            Map<String, Object> object = new HashMap<>();
            object.put("paramter_name", "crit_mult");
            object.put("paramter_value", bean.getCrit_mult());
            mDatas.add(object);
        }

        if(bean.getCrit_chance() != null) {
            Map<String, Object> object = new HashMap<>();
            object.put("paramter_name", "crit_chance");
            object.put("paramter_value", bean.getCrit_chance());
            mDatas.add(object);
        }

        if(bean.getTrigger() != null) {
            Map<String, Object> object = new HashMap<>();
            object.put("paramter_name", "trigger");
            object.put("paramter_value", bean.getTrigger());
            mDatas.add(object);
        }

        if(bean.getAccuracy() != null) {
            Map<String, Object> object = new HashMap<>();
            object.put("paramter_name", "accuracy");
            // Accuracy is parsed and re-formatted to two decimals, so "32" becomes "32.00". A
            // non-numeric string throws NumberFormatException at this point.
            String accuracyStr = String.format("%.2f", Float.parseFloat(bean.getAccuracy()));
            object.put("paramter_value", accuracyStr);
            mDatas.add(object);
        }

        // The disposition row is always present, even when the value is null.
        Map<String, Object> object = new HashMap<>();
        object.put("paramter_name", "riven_disposition");
        object.put("paramter_value", bean.getRiven_disposition());
        mDatas.add(object);

        if(bean.getStatus_chance() != null) {
            Map<String, Object> object1 = new HashMap<>();
            object1.put("paramter_name", "status_chance");
            object1.put("paramter_value", bean.getStatus_chance());
            mDatas.add(object1);
        }


        // Each damage type becomes a row when non-null, in the fixed order slash through cold.
        // Only slash, impact and puncture get an icon later.
        if(bean.getDamageTypes() != null){
            WeaponBean.DamageTypesBean damageTypesBean = bean.getDamageTypes();
            if(damageTypesBean!= null){

                if(damageTypesBean.getSlash() != null){
                    Map<String, Object> attack = new HashMap<>();
                    attack.put("paramter_name", "slash");
                    attack.put("paramter_value", damageTypesBean.getSlash());
                    mDatas.add(attack);
                }
                if(damageTypesBean.getImpact() != null){
                    Map<String, Object> attack = new HashMap<>();
                    attack.put("paramter_name","impact");
                    attack.put("paramter_value",damageTypesBean.getImpact());
                    mDatas.add(attack);
                }
                if(damageTypesBean.getPuncture() != null){
                    Map<String, Object> attack = new HashMap<>();
                    attack.put("paramter_name","puncture");
                    attack.put("paramter_value",damageTypesBean.getPuncture());
                    mDatas.add(attack);
                }
                if(damageTypesBean.getViral() != null){
                    Map<String, Object> attack = new HashMap<>();
                    attack.put("paramter_name","viral");
                    attack.put("paramter_value",damageTypesBean.getViral());
                    mDatas.add(attack);
                }
                if(damageTypesBean.getToxin() != null){
                    Map<String, Object> attack = new HashMap<>();
                    attack.put("paramter_name","toxin");
                    attack.put("paramter_value",damageTypesBean.getToxin());
                    mDatas.add(attack);
                }
                if(damageTypesBean.getCorrosive() != null){
                    Map<String, Object> attack = new HashMap<>();
                    attack.put("paramter_name","corrosive");
                    attack.put("paramter_value",damageTypesBean.getCorrosive());
                    mDatas.add(attack);
                }
                if(damageTypesBean.getHeat() != null){
                    Map<String, Object> attack = new HashMap<>();
                    attack.put("paramter_name","heat");
                    attack.put("paramter_value",damageTypesBean.getHeat());
                    mDatas.add(attack);
                }
                if(damageTypesBean.getElectricity() != null){
                    Map<String, Object> attack = new HashMap<>();
                    attack.put("paramter_name","electricity");
                    attack.put("paramter_value",damageTypesBean.getElectricity());
                    mDatas.add(attack);
                }
                if(damageTypesBean.getRadiation() != null){
                    Map<String, Object> attack = new HashMap<>();
                    attack.put("paramter_name","radiation");
                    attack.put("paramter_value",damageTypesBean.getRadiation());
                    mDatas.add(attack);
                }
                if(damageTypesBean.getBlast() != null){
                    Map<String, Object> attack = new HashMap<>();
                    attack.put("paramter_name","blast");
                    attack.put("paramter_value",damageTypesBean.getBlast());
                    mDatas.add(attack);
                }
                if(damageTypesBean.getMagnetic() != null){
                    Map<String, Object> attack = new HashMap<>();
                    attack.put("paramter_name","magnetic");
                    attack.put("paramter_value",damageTypesBean.getMagnetic());
                    mDatas.add(attack);
                }
                if(damageTypesBean.getCold() != null) {
                    Map<String, Object> attack = new HashMap<>();
                    attack.put("paramter_name","cold");
                    attack.put("paramter_value",damageTypesBean.getCold());
                    mDatas.add(attack);
                }

            }
        }

        // The base of 100 offsets the title view ids. The primary list has at most 26 entries, so
        // its ids stay within 100 to 125, clear of the secondary rows' 200 to 229.
        attackViewAddUIWithAttackDict(mDatas,100);

        //处理次要的
        if(bean.getSecondary() != null) {
            TextView secondary_title = new TextView(this);
            // The secondary rows share the same attribute list, so this title separates them from
            // the primary rows above.
            secondary_title.setText("次要");
            secondary_title.setTextColor(getResources().getColor(R.color.colorThemeFore));
            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vp.leftMargin = WFUtil.dip2px(this, 10);
            secondary_title.setLayoutParams(vp);
            secondary_title.setTextSize(17);
            weapon1_detail_attach_list.addView(secondary_title);

            // The secondary block is a JSON string parsed with fastjson. Rows follow that object's
            // own key iteration order, because headerKeyList only filters keys and does not sort
            // them.
            JSONObject mSecondObject = JSONObject.parseObject(bean.getSecondary());
            List<Map<String, Object>> mSecondDatas = new ArrayList<>();
            List<String> headerKeyList = new ArrayList<>();


            headerKeyList.add("polarities");
            headerKeyList.add("subtype");
            headerKeyList.add("noise");
            headerKeyList.add("magazine");
            headerKeyList.add("ammo");
            headerKeyList.add("channeling");
            headerKeyList.add("speed");
            headerKeyList.add("rate");
            headerKeyList.add("crit_mult");
            headerKeyList.add("crit_chance");
            // The whitelist also admits slide, reload, wall and jump, which the primary list never
            // emits.
            headerKeyList.add("slide");
            headerKeyList.add("trigger");
            headerKeyList.add("accuracy");
            headerKeyList.add("riven_disposition");
            headerKeyList.add("reload");
            headerKeyList.add("status_chance");
            headerKeyList.add("wall");
            headerKeyList.add("jump");
            headerKeyList.add("slash");
            headerKeyList.add("impact");
            headerKeyList.add("puncture");
            headerKeyList.add("viral");
            headerKeyList.add("toxin");
            headerKeyList.add("corrosive");
            headerKeyList.add("heat");
            headerKeyList.add("electricity");
            headerKeyList.add("radiation");
            headerKeyList.add("blast");
            headerKeyList.add("magnetic");
            headerKeyList.add("cold");


            for (String key : mSecondObject.keySet()) {

                // A key becomes a row only when it is whitelisted and its value is non-null.
                if (headerKeyList.contains(key) && mSecondObject.get(key) != null) {
                    Map<String, Object> secondMap = new HashMap<>();
                    secondMap.put("paramter_name", key);
                    // Polarities stay a JSON array, which the builder casts to a list. Every other
                    // value is converted to a string, so the builder's String cast holds.
                    secondMap.put("paramter_value", key.equals("polarities") ? mSecondObject.getJSONArray(key) : mSecondObject.getString(key));
                    mSecondDatas.add(secondMap);
                }
            }

            attackViewAddUIWithAttackDict(mSecondDatas,200);
        }
        
    }
    
    /**
     * Builds one RelativeLayout row per map and appends it to weapon1_detail_attach_list. Each row
     * has the translated title on the left and, on the right, either polarity icons, a five-dot
     * disposition meter or text, chosen by name. The tag is added to the row index to form the
     * title's view id.
     */
    private void attackViewAddUIWithAttackDict(List<Map<String,Object>> parameters,int tag){

        //带图标的伤害类型及对应的图标资源名
        Map<String,String> impact = new HashMap<>();
        // Only these three damage types get a small icon next to the title, named by the resource
        // string mapped here.
        impact.put("impact","impact_d");
        impact.put("slash","slash_d");
        impact.put("puncture","puncture_d");

        for(int i=0;i<parameters.size();i++){
            Map<String,Object> parameter=parameters.get(i);
            String name=(String) parameter.get("paramter_name");
            Object obj=parameter.get("paramter_value");

            String weaponTitle=LanguageUtil.weaponParameterNameWithStr(name,this);

            RelativeLayout relativeLayout = new RelativeLayout(this);
            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView title = new TextView(this);
            // The id lets the damage icon below be placed RIGHT_OF this title within the same row.
            title.setId(i+tag);
            title.setText(weaponTitle);
            RelativeLayout.LayoutParams vp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            vp1.addRule(RelativeLayout.CENTER_VERTICAL);
            vp1.leftMargin = WFUtil.dip2px(this,8);
            title.setLayoutParams(vp1);
            relativeLayout.addView(title);

            if(name.equals("polarities")){
                List<String> polarities = (List<String>) obj;
                // An empty polarity list shows the null label instead of icons.
                if(polarities.size() == 0){
                    TextView none=new TextView(this);
                    none.setText(getResources().getString(R.string.database_weapon_null));
                    RelativeLayout.LayoutParams vp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    vp2.rightMargin = WFUtil.dip2px(this,15);
                    vp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    none.setLayoutParams(vp2);
                    relativeLayout.addView(none);
                }else {

                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    RelativeLayout.LayoutParams vp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    vp3.rightMargin = WFUtil.dip2px(this,15);
                    vp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    linearLayout.setLayoutParams(vp3);
                    relativeLayout.addView(linearLayout);
                    
                    for(String str : polarities){

                        // The polarity name is lowercased and given the "_pol" suffix to form a
                        // drawable name, so "V" becomes "v_pol". WFUtil resolves that name, and
                        // the icon is tinted with the theme colour.
                        str = str.toLowerCase();
                        str += "_pol";
                        
                        ImageView header=new ImageView(this);
                        header.setImageResource(WFUtil.getResource(this,str));
                        LinearLayout.LayoutParams vp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        vp4.leftMargin = WFUtil.dip2px(this,5);
                        header.setLayoutParams(vp4);

                        int imgColor=getResources().getColor(R.color.colorThemeFore);
                        header.setColorFilter(imgColor);

                        linearLayout.addView(header);
                        
                    }
                    
                }

            }else if(name.equals("riven_disposition")){

                LinearLayout linearLayout = new LinearLayout(this);
                RelativeLayout.LayoutParams vp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                vp2.addRule(RelativeLayout.CENTER_VERTICAL);
                vp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                vp2.rightMargin = WFUtil.dip2px(this, 15);
                linearLayout.setLayoutParams(vp2);
                relativeLayout.addView(linearLayout);
                
                // Disposition is parsed as a float and truncated, so "3.5" gives 3 filled dots and
                // 2 outlined. Unparseable text leaves 0, giving five outlined dots, and any value
                // of 5 or more fills all five.
                String valueStr=obj.toString();
                int number=0;

                if(valueStr != null) {
                    try {
                        number = (int)Float.parseFloat(valueStr);
                    } catch (Exception e) {
                        //啥也不干
                    }
                }
                
                // Always exactly five 8dp dots spaced 5dp apart. The first number of them use the
                // filled drawable and the rest use the outlined one.
                for(int j=0;j<5;j++){
                    View imageView=new View(this);
                    LinearLayout.LayoutParams vp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    vp5.width = WFUtil.dip2px(this, 8);
                    vp5.height = WFUtil.dip2px(this, 8);
                    vp5.leftMargin = WFUtil.dip2px(this, 5);
                    imageView.setLayoutParams(vp5);
                    linearLayout.addView(imageView);

                    if(j<number){
                        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.award_circle_layer));
                    }else {
                        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.award_border_circle_layer));
                    }
                    
                }

            }else {
                TextView value=new TextView(this);
                String valueStr=(String) obj;

                // Everything from the first '<' onward is dropped, so "20<br>" becomes "20".
                if(valueStr.contains("<")){
                    valueStr = valueStr.substring(0,valueStr.indexOf('<'));
                }

                // Suffixes are added only when missing: "25.00" becomes "25.00%" and "2.00"
                // becomes "2.00x", and a value that already has the sign is left alone.
                if((name.equals("crit_chance") || name.equals("status_chance")) && !valueStr.contains("%")){
                    valueStr += "%";
                }
                if((name.equals("crit_mult") || name.equals("channeling")) && !valueStr.contains("x")) {
                    valueStr += "x";
                }

                // Subtype goes through weapon-type translation; every other text value goes
                // through parameter-value translation.
                if(name.equals("subtype")) {
                    value.setText(LanguageUtil.weaponTypeWithStr(valueStr));
                }else {
                    value.setText(LanguageUtil.weaponParameterValueWithStr(valueStr,this));
                }
                RelativeLayout.LayoutParams vp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                vp2.rightMargin = WFUtil.dip2px(this, 15);
                vp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                value.setLayoutParams(vp2);
                relativeLayout.addView(value);

                if(impact.get(name) != null){
                    ImageView header=new ImageView(this);
                    // The 10dp icon sits vertically centred, 3dp right of the title it refers to.
                    header.setImageResource(WFUtil.getResource(this,impact.get(name)));

                    int imgColor=getResources().getColor(R.color.colorThemeFore);
                    header.setColorFilter(imgColor);

                    RelativeLayout.LayoutParams vp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    vp3.addRule(RelativeLayout.CENTER_VERTICAL);
                    vp3.addRule(RelativeLayout.RIGHT_OF, title.getId());
                    vp3.width=WFUtil.dip2px(this,10);
                    vp3.height=WFUtil.dip2px(this,10);
                    vp3.leftMargin = WFUtil.dip2px(this,3);
                    header.setLayoutParams(vp3);
                    relativeLayout.addView(header);

                }

            }

            // Every row gets a 10dp bottom margin. The first row also gets a 15dp top margin and
            // the last row a 15dp bottom margin, so a one-row list gets both.
            vp.bottomMargin = WFUtil.dip2px(this,10);
            if(i == 0){
                vp.topMargin = WFUtil.dip2px(this,15);
            }
            if(i == parameters.size()-1){
                vp.bottomMargin = WFUtil.dip2px(this,15);
            }
            relativeLayout.setLayoutParams(vp);
            weapon1_detail_attach_list.addView(relativeLayout);

        }
        
    }

    //重写处理结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only one permission is requested, so only the first result is checked. A grant runs the
        // same capture and dialog as the camera button; a denial or an empty result array shows a
        // long toast instead.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WFUtil.shotScrollView(scrollView,"wf_weapon");
            new CommomSingleBtnDialog(WeaponDetailActivity.this, R.style.dialog,getResources().getString(R.string.save_screenshot_success), new CommomSingleBtnDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }).setTitle(getResources().getString(R.string.prompt)).show();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_screenShot_alert), Toast.LENGTH_LONG).show();
        }
    }
}
