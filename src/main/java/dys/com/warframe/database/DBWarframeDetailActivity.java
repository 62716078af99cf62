/*
 * Shows a detail screen for one frame passed in the launching intent, filling stats, polarities,
 * abilities, build parts, recommended mod tags, mod build presets and related frames from that
 * object and from LanguageUtil lookups. onCreate binds the views in loadView, fills them in
 * loadData, and then posts a call that warms the mod catalog. The shared modBeans list holds that
 * catalog: it is filled from the "kcache_mod" cache and then from a network response. Tag taps
 * read it through searchWithName and preset taps read it through dealSimulation, and both match
 * mods by exact name. A bottom row of buttons opens history, wiki and drop-search screens or saves
 * a screenshot of the scroll view after a storage permission check.
 */
package dys.com.warframe.database;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBWarframesBean;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.common.CommonModDetailView;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.search.SearchDropActivity;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements the mod popup's callback so that the popup is hidden only in innerAnimationEnd, after
 * its closing animation has run.
 */
public class DBWarframeDetailActivity extends BaseActivity implements CommonModDetailView.CommonModDetailViewInterface {

    private ImageView wfdetail_nav_img;
    private ImageView wfdetail_icon;
    private TextView name_tv;
    private TextView zh_name_tv;
    private TextView desc_tv;
    private TextView health_tv;
    private TextView shield_tv;
    private TextView armor_tv;
    private TextView power_tv;
    private LinearLayout warframe_detail_polarities_layout;
    private LinearLayout warframe_detail_aura_layout;
    private TextView warframe_passive_type;
    private TextView database_warframe_passive_desc;
    private LinearLayout warframe_ablity_layout;
    private LinearLayout warframe_build_layout;
    /**
     * Receives one weighted cell per build component, so the cells share this row's width equally.
     */
    private LinearLayout warframe_build_innner_layout;
    private TextView warframe_buildSkipLabel;
    private TextView warframe_buildTime;
    private TextView warframe_buildPrice;
    private Button warframe_btn1;
    private Button warframe_btn2;
    private Button warframe_btn3;
    private Button warframe_btn4;
    private LinearLayout warframe_detail_mod;

    private LinearLayout warframe_pve__parent_layout;
    private TagFlowLayout warframe_pve_layout;
    private LinearLayout warframe_pvp__parent_layout;
    private TagFlowLayout warframe_pvp_layout;

    private TagFlowLayout wfdetail_modbuild_layout;
    private LinearLayout wfdetail_modbuild_parent_layout;

    /**
     * WFUtil.shotScrollView captures this view as a whole when the screenshot button is used,
     * whether permission was already granted or granted on request.
     */
    private ScrollView wfdetail_scrollview;
    /**
     * Full-screen overlay for a mod build preset. showSimulationView shows it and a tap anywhere
     * on it hides it again.
     */
    private RelativeLayout wf_detail_mods_layout;
    private TextView wf_detail_mods_name;
    /**
     * Preset rows: row 1 holds the aura and special slots, row 2 the first four listed mods, and
     * row 3 any further mods.
     */
    private LinearLayout wf_simulation_layout1;
    private LinearLayout wf_simulation_layout2;
    private LinearLayout wf_simulation_layout3;
    /**
     * Popup that shows a single mod. It is made visible before its content is ready and is hidden
     * through innerAnimationEnd.
     */
    private CommonModDetailView modDetailView;
    private LinearLayout warframe_same;
    private LinearLayout warframe_same_inner;

    /**
     * The frame being shown, read from the intent in onCreate. Every section of loadData reads it,
     * so the "bean" extra must be present before loadData runs.
     */
    private DBWarframesBean bean;
    /**
     * Mod catalog shared by tag taps and presets. loadMod and loadMods empty it at the start of
     * each call, refill it from the cache, and copy a network response in only if it is still
     * empty.
     */
    private ArrayList<ModBean> modBeans = new ArrayList<>();
    /**
     * Helper for the "kcache_mod" store. loadMod and loadMods read the cached mod list through it
     * and write each fresh response back.
     */
    private ListDataSaveUtil listDataSaveUtil;
    /**
     * Mod found by the last searchWithName call, or null when no name matched.
     */
    private ModBean alertModBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbwarframes_detail);

        // Callers put the frame under the "bean" key. The related-frame rows in loadData launch
        // this same activity the same way, so these screens can stack.
        bean = (DBWarframesBean) getIntent().getSerializableExtra("bean");
        listDataSaveUtil = new ListDataSaveUtil(this, "kcache_mod");

        // Views must be bound first, because loadData writes into every field that loadView sets.
        loadView();
        loadData();

        // This warms the mod list once the screen is up, on the main thread like the tag taps that
        // search it. With a null name, the response only fills modBeans and never touches views.
        new Handler().post(new Runnable() {
            public void run() {
                loadMod(null);
            }
        });
    }

    /**
     * Looks up each view once and attaches listeners. The four bottom buttons share the
     * WarframeListener type, which tells them apart by view id.
     */
    private void loadView() {
        wfdetail_nav_img = (ImageView) findViewById(R.id.wfdetail_nav_img);
        wfdetail_icon = (ImageView) findViewById(R.id.wfdetail_icon);
        name_tv = (TextView) findViewById(R.id.dbwarframe_name);
        zh_name_tv = (TextView) findViewById(R.id.dbwarframe_detail_zh_name);
        desc_tv = (TextView) findViewById(R.id.dbwarframe_detail_desc);
        health_tv = (TextView) findViewById(R.id.warframe_detail_health);
        shield_tv = (TextView) findViewById(R.id.warframe_detail_shield);
        armor_tv = (TextView) findViewById(R.id.warframe_detail_armor);
        power_tv = (TextView) findViewById(R.id.warframe_detail_power);

        warframe_detail_polarities_layout = (LinearLayout) findViewById(R.id.warframe_detail_polarities_layout);
        warframe_detail_aura_layout = (LinearLayout) findViewById(R.id.warframe_detail_aura_layout);

        warframe_passive_type = (TextView) findViewById(R.id.warframe_passive_type);
        database_warframe_passive_desc = (TextView) findViewById(R.id.database_warframe_passive_desc);
        warframe_ablity_layout = (LinearLayout) findViewById(R.id.warframe_ablity_layout);

        warframe_build_layout = (LinearLayout) findViewById(R.id.warframe_build_layout);
        warframe_build_innner_layout = (LinearLayout) findViewById(R.id.warframe_build_innner_layout);
        warframe_buildSkipLabel = (TextView) findViewById(R.id.warframe_buildSkipLabel);
        warframe_buildTime = (TextView) findViewById(R.id.warframe_buildTime);
        warframe_buildPrice = (TextView) findViewById(R.id.warframe_buildPrice);

        warframe_btn1 = (Button) findViewById(R.id.warframe_btn1);
        warframe_btn2 = (Button) findViewById(R.id.warframe_btn2);
        warframe_btn3 = (Button) findViewById(R.id.warframe_btn3);
        warframe_btn4 = (Button) findViewById(R.id.warframe_btn4);
        // Each button gets its own listener instance. The instances hold no state, so they all
        // behave the same.
        warframe_btn1.setOnClickListener(new WarframeListener());
        warframe_btn2.setOnClickListener(new WarframeListener());
        warframe_btn3.setOnClickListener(new WarframeListener());
        warframe_btn4.setOnClickListener(new WarframeListener());

        warframe_detail_mod = (LinearLayout) findViewById(R.id.warframe_detail_mod);

        warframe_pve__parent_layout = (LinearLayout) findViewById(R.id.warframe_pve__parent_layout);
        warframe_pve_layout = (TagFlowLayout) findViewById(R.id.warframe_pve_layout);
        warframe_pvp__parent_layout = (LinearLayout) findViewById(R.id.warframe_pvp__parent_layout);
        warframe_pvp_layout = (TagFlowLayout) findViewById(R.id.warframe_pvp_layout);

        wfdetail_modbuild_layout = (TagFlowLayout) findViewById(R.id.wfdetail_modbuild_layout);
        wfdetail_modbuild_parent_layout = (LinearLayout) findViewById(R.id.wfdetail_modbuild_parent_layout);

        wfdetail_scrollview = (ScrollView) findViewById(R.id.wfdetail_scrollview);

        wf_detail_mods_layout = (RelativeLayout) findViewById(R.id.wf_detail_mods_layout);
        // Tapping the preset overlay hides it. The next preset tap calls showSimulationView, which
        // makes it visible again.
        wf_detail_mods_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wf_detail_mods_layout.setVisibility(View.GONE);
            }
        });
        wf_detail_mods_name = (TextView) findViewById(R.id.wf_detail_mods_name);
        wf_simulation_layout1 = (LinearLayout) findViewById(R.id.wf_simulation_layout1);
        wf_simulation_layout2 = (LinearLayout) findViewById(R.id.wf_simulation_layout2);
        wf_simulation_layout3 = (LinearLayout) findViewById(R.id.wf_simulation_layout3);

        LinearLayout back = (LinearLayout) findViewById(R.id.wfdetail_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Registering this activity lets the mod popup call innerAnimationEnd once it has finished
        // closing.
        modDetailView = (CommonModDetailView) findViewById(R.id.wf_detail_alert);
        modDetailView.setCommonModDetailViewInterface(this);

        warframe_same = (LinearLayout) findViewById(R.id.warframe_same);
        warframe_same_inner = (LinearLayout) findViewById(R.id.warframe_same_inner);
    }

    /**
     * Fills each section from bean in turn and shows or hides it depending on whether its data
     * exists. Localized text from LanguageUtil is preferred where present, and the bean's own
     * values are the fallback.
     */
    private void loadData() {
        // A name such as "Some Frame" becomes "wf_some_frame", which WFUtil.getimages turns into
        // the header image resource.
        String name = "wf_" + bean.getName().replace(" ", "_").toLowerCase();
        wfdetail_nav_img.setImageResource(WFUtil.getimages(name));

        // A non-empty local picture name is used as a drawable resource. An empty one falls back
        // to loading the remote thumbnail with Glide.
        String wfPic = LanguageUtil.warframeLocalPicWithName(bean.getName(), this);
        if (wfPic.length() > 0) {
            wfdetail_icon.setImageResource(WFUtil.getResource(this, wfPic));
        } else {
            Glide.with(this).load(bean.getWikiaThumbnail()).into(wfdetail_icon);
        }

        name_tv.setText(bean.getName());

        // Only the Chinese locale shows the nickname line. There, an empty localized description
        // falls back to the bean's own description.
        if (WFUtil.isZh()) {
            zh_name_tv.setVisibility(View.VISIBLE);
            zh_name_tv.setText("玩家趣称：" + LanguageUtil.warframeZhNameWithName(bean.getName(), this));
            String desc = LanguageUtil.warframeZhDescWithName(bean.getName(), this);
            if (desc.equals("")) desc = bean.getDescription();
            desc_tv.setText(desc);
        } else {
            zh_name_tv.setVisibility(View.GONE);
            desc_tv.setText(bean.getDescription());
        }

        // Appending "" turns each int stat into a String, so setText takes the text overload
        // instead of treating the number as a resource id.
        health_tv.setText(bean.getHealth() + "");
        shield_tv.setText(bean.getShield() + "");
        armor_tv.setText(bean.getArmor() + "");
        power_tv.setText(bean.getPower() + "");

        RelativeLayout ruku_layout = (RelativeLayout) findViewById(R.id.ruku_layout);
        // The vaulted flag is a String. Only the exact text "true" shows the vaulted badge; null
        // or any other value hides it.
        if (bean.getVaulted() != null && bean.getVaulted().equals("true")) {
            ruku_layout.setVisibility(View.VISIBLE);
        } else {
            ruku_layout.setVisibility(View.GONE);
        }

        // Adds one tinted icon per polarity, with 5dp margins on each side. The drawable name is
        // the lower-cased polarity plus "_pol".
        if (bean.getPolarities() != null && bean.getPolarities().size() > 0) {
            warframe_detail_polarities_layout.setVisibility(View.VISIBLE);
            for (String polarities : bean.getPolarities()) {
                ImageView img = new ImageView(this);
                img.setColorFilter(getResources().getColor(R.color.colorThemeFore));
                img.setImageResource(WFUtil.getResource(this, polarities.toLowerCase() + "_pol"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = WFUtil.dip2px(this, 5);
                params.rightMargin = WFUtil.dip2px(this, 5);
                img.setLayoutParams(params);
                warframe_detail_polarities_layout.addView(img);
            }
        } else {
            warframe_detail_polarities_layout.setVisibility(View.GONE);
        }

        // The aura slot uses the same "_pol" drawable naming as the polarities, as a single tinted
        // icon without margins.
        if (bean.getAura() != null && bean.getAura().length() != 0) {
            warframe_detail_aura_layout.setVisibility(View.VISIBLE);

            ImageView img = new ImageView(this);
            img.setColorFilter(getResources().getColor(R.color.colorThemeFore));
            img.setImageResource(WFUtil.getResource(this, bean.getAura().toLowerCase() + "_pol"));
            warframe_detail_aura_layout.addView(img);
        } else {
            warframe_detail_aura_layout.setVisibility(View.GONE);
        }

        // The localized passive text replaces the bean's passive when it is non-empty. Any
        // exception leaves the passive text view unchanged.
        String desc = null;
        try {
            desc = bean.getPassiveDescription();
            // The localized passive lookup runs in every locale, not only in Chinese as the name
            // and abilities do.
            desc = LanguageUtil.warframeZhPassiveWithName(bean.getName(), this);
            if (desc == null || desc.equals("")) { desc = bean.getPassiveDescription(); }

            if (desc != null) database_warframe_passive_desc.setText(desc);
        } catch (Exception e) {}

        // Abilities come from the bean unless the app is in Chinese and LanguageUtil returns a
        // non-empty array. That array is turned into a JSON string and parsed back as
        // AbilitiesBean objects.
        List<DBWarframesBean.AbilitiesBean> abilityList = new ArrayList<DBWarframesBean.AbilitiesBean>();
        if (WFUtil.isZh()) {
            if (LanguageUtil.warframeZhAbilitiesWithName(bean.getName(), this).size() == 0) {
                abilityList = bean.getAbilities();
            } else {
                JSONArray abilities = LanguageUtil.warframeZhAbilitiesWithName(bean.getName(), this);
                String abilityStr = abilities.toJSONString();
                abilityList = JSONArray.parseArray(abilityStr, DBWarframesBean.AbilitiesBean.class);
            }
        } else {
            abilityList = bean.getAbilities();
        }

        for (int i = 0; i < abilityList.size(); i++) {
            DBWarframesBean.AbilitiesBean ablityBean = abilityList.get(i);
            View ablityView = LayoutInflater.from(this).inflate(R.layout.db_warframe_detail_ablity_item, null);
            TextView jntSkillLabel = (TextView) ablityView.findViewById(R.id.warframe_ablity_name);
            TextView jntSkillDesc = (TextView) ablityView.findViewById(R.id.warframe_ablity_desc);
            // Localized entries may carry abilityName instead of name, so a null name falls back
            // to abilityName.
            jntSkillLabel.setText(ablityBean.getName() == null ? ablityBean.getAbilityName() : ablityBean.getName());
            jntSkillDesc.setText(ablityBean.getDescription());

            // Only the last ability row gets a 15dp bottom margin, which separates the list from
            // the next section.
            if (i == abilityList.size() - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = WFUtil.dip2px(this, 15);
                ablityView.setLayoutParams(params);
            }
            warframe_ablity_layout.addView(ablityView);
        }

        // The build section shows only when the frame has at least one component.
        if (bean.getComponents() == null || bean.getComponents().size() == 0) {
            warframe_build_layout.setVisibility(View.GONE);
        } else {
            warframe_build_layout.setVisibility(View.VISIBLE);
            warframe_buildSkipLabel.setText(getString(R.string.database_weapon_buildskip) + ":" + bean.getSkipBuildTimePrice());
            String buildTime = "";
            // Values above 3600 are divided by 3600 with integer division and shown with the hour
            // suffix, so 259200 shows as 72. Values up to 3600 go through % 3600 and take the
            // minute suffix, so 1800 stays 1800.
            if (bean.getBuildTime() > 3600) {
                buildTime = bean.getBuildTime() / 3600 + getString(R.string.news_time_h);
            } else if (bean.getBuildTime() <= 3600) {
                buildTime = bean.getBuildTime() % 3600 + getString(R.string.news_time_m);
            }
            warframe_buildTime.setText(getString(R.string.database_weapon_buildtime) + ":" + buildTime);
            warframe_buildPrice.setText(getString(R.string.database_weapon_buildprice) + ":" + bean.getBuildPrice());

            // Each component cell has zero width and weight 1, so three components split the row
            // into three equal cells.
            for (DBWarframesBean.ComponentsBean component : bean.getComponents()) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.weapon_detail_build_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = 0;
                params.weight = 1;
                itemView.setLayoutParams(params);
                warframe_build_innner_layout.addView(itemView);

                TextView buildName = (TextView) itemView.findViewById(R.id.weapon_build_name);
                TextView count = (TextView) itemView.findViewById(R.id.weapon_build_count);
                TextView trade = (TextView) itemView.findViewById(R.id.weapon_build_trade);
                // Component names are localized through the drop-item lookup rather than the mod
                // or frame lookups.
                buildName.setText(LanguageUtil.dropItemNameWithStr(component.getName(), this));
                count.setText(component.getItemCount() + "");
                trade.setText(getString(component.isTradable() ? R.string.database_weapon_cantrad : R.string.database_weapon_cannottrad));
            }
        }

        List<String> pve_arr = new ArrayList<>();
        // The double cast lets the raw iterable from LanguageUtil be walked as Strings. Each
        // element must really be a String, or the loop throws ClassCastException.
        for (String str : (Iterable<String>) (Iterable) LanguageUtil.warframePVEMODsWithName(bean.getName(), this)) { pve_arr.add(str); }

        List<String> pvp_arr = new ArrayList<>();
        for (String str : (Iterable<String>) (Iterable) LanguageUtil.warframePVPMODsWithName(bean.getName(), this)) { pvp_arr.add(str); }

        // The whole mod section hides when both lists are empty. Each half also hides on its own
        // when only its list is empty.
        if (pve_arr.size() == 0 && pvp_arr.size() == 0) {
            warframe_detail_mod.setVisibility(View.GONE);
        } else {
            warframe_detail_mod.setVisibility(View.VISIBLE);

            final LayoutInflater mInflater = LayoutInflater.from(this);
            if (pve_arr.size() == 0) {
                warframe_pve__parent_layout.setVisibility(View.GONE);
            } else {
                warframe_pve__parent_layout.setVisibility(View.VISIBLE);
                warframe_pve_layout.setAdapter(new TagAdapter<String>(pve_arr) {
                    @Override
                    public View getView(FlowLayout parent, int position, String modName) {
                        // Inflating against the tag layout with attachToRoot false keeps the
                        // item's layout params without adding it, which TagFlowLayout does itself.
                        View view = mInflater.inflate(R.layout.db_warframe_detail_mod_item, warframe_pve_layout, false);

                        TextView tv = (TextView) view.findViewById(R.id.flowlayout_tv);
                        // Tags show the localized mod name, but taps search with the raw name from
                        // pve_arr, because modBeans entries are matched by their raw name.
                        tv.setText(LanguageUtil.modNameWithName(modName, DBWarframeDetailActivity.this));
                        return view;
                    }
                });
                // The popup is shown first. If the catalog is still empty, loadMod fetches it and
                // searches once the response arrives; otherwise the search runs at once.
                warframe_pve_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                        modDetailView.setVisibility(View.VISIBLE);
                        if (modBeans.size() == 0) {
                            loadMod(pve_arr.get(i));
                        } else {
                            searchWithName(pve_arr.get(i));
                        }
                        return false;
                    }
                });
            }

            if (pvp_arr.size() == 0) {
                warframe_pvp__parent_layout.setVisibility(View.GONE);
            } else {
                warframe_pvp__parent_layout.setVisibility(View.VISIBLE);
                warframe_pvp_layout.setAdapter(new TagAdapter<String>(pvp_arr) {
                    @Override
                    public View getView(FlowLayout parent, int position, String modName) {
                        View view = mInflater.inflate(R.layout.db_warframe_detail_mod_item, warframe_pvp_layout, false);

                        TextView tv = (TextView) view.findViewById(R.id.flowlayout_tv);
                        tv.setText(LanguageUtil.modNameWithName(modName, DBWarframeDetailActivity.this));
                        return view;
                    }
                });
                // Same flow as the PVE tags, using pvp_arr for both the label and the search name.
                warframe_pvp_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                        modDetailView.setVisibility(View.VISIBLE);
                        if (modBeans.size() == 0) {
                            loadMod(pvp_arr.get(i));
                        } else {
                            searchWithName(pvp_arr.get(i));
                        }
                        return false;
                    }
                });
            }
        }

        // Each preset is a JSON object with the keys title_zh, title_en, list, aura and special.
        // This method reads the titles, and dealSimulation reads the rest.
        final JSONArray modBuilds = LanguageUtil.warframeMODsSimulationWithName(bean.getName(), this);
        if (modBuilds == null || modBuilds.size() <= 0) {
            wfdetail_modbuild_parent_layout.setVisibility(View.GONE);
        } else {
            wfdetail_modbuild_parent_layout.setVisibility(View.VISIBLE);
            wfdetail_modbuild_layout.setAdapter(new TagAdapter<Object>(modBuilds) {
                @Override
                public View getView(FlowLayout parent, int position, Object item) {
                    JSONObject o = (JSONObject) item;
                    View view = LayoutInflater.from(DBWarframeDetailActivity.this).inflate(R.layout.db_warframe_detail_mod_item, null);
                    TextView mod_title = (TextView) view.findViewById(R.id.flowlayout_tv);
                    if (WFUtil.isZh()) {
                        // The preset title follows the app language, the same choice
                        // showSimulationView makes for the overlay heading.
                        mod_title.setText(o.getString("title_zh"));
                    } else {
                        mod_title.setText(o.getString("title_en"));
                    }
                    return view;
                }
            });
        }
        // The listener is set even when the section is hidden. The index i is the tapped preset's
        // position in modBuilds, and the adapter draws the tags in that same order.
        wfdetail_modbuild_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                JSONObject object = (JSONObject) modBuilds.get(i);
                showSimulationView(object);
                return false;
            }
        });
        // This local helper reads the separate "kcache_warframes" store, which holds the full
        // frame list, and shadows the field of the same name.
        ListDataSaveUtil listDataSaveUtil = new ListDataSaveUtil(this, "kcache_warframes");
        List<DBWarframesBean> beans = new ArrayList<>();
        if (listDataSaveUtil.getwfsList("kcache_warframes").size() > 0) {
            beans.addAll(listDataSaveUtil.getwfsList("kcache_warframes"));
        }
        // Base name without Prime/Umbra, used to find related frames
        String name_filt = bean.getName();
        // For "Some Frame Umbra", removing "Umbra" and trimming gives "Some Frame", which matches
        // "Some Frame" and "Some Frame Prime".
        if (name_filt.contains("Prime")) {
            name_filt = name_filt.replace("Prime", "");
        }
        if (name_filt.contains("Umbra")) {
            name_filt = name_filt.replace("Umbra", "");
        }
        name_filt = name_filt.trim();
        final String finalName_filt = name_filt;
        // Any exception while filtering hides the related section. An exception while filling one
        // row only leaves that row partly filled.
        try {
            List<DBWarframesBean> same_arr = new ArrayList<>();
            for (DBWarframesBean item : beans) {
                String name_same = item.getName();
                // The frame on screen is skipped by exact name, so only its other variants remain.
                if (name_same.equals(bean.getName())) continue;
                // Matching is by case-sensitive substring, so any frame whose name contains the
                // filter text is listed.
                if (name_same.contains(finalName_filt)) {
                    same_arr.add(item);
                }
            }
            if (same_arr.size() > 0) {
                warframe_same.setVisibility(View.VISIBLE);
                for (DBWarframesBean itemObj : same_arr) {
                    // Each related row is 130dp high with a 10dp gap above it, converted to pixels
                    // by WFUtil.dip2px.
                    View item_same = LayoutInflater.from(this).inflate(R.layout.db_warframe_same_item, null);
                    warframe_same_inner.addView(item_same);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.height = WFUtil.dip2px(this, 130);
                    params.topMargin = WFUtil.dip2px(this, 10);
                    item_same.setLayoutParams(params);

                    ImageView item_img = (ImageView) item_same.findViewById(R.id.wf_same_pic);
                    TextView item_name = (TextView) item_same.findViewById(R.id.wf_same_name);
                    TextView item1 = (TextView) item_same.findViewById(R.id.wf_same_item1);
                    View item_view1 = item_same.findViewById(R.id.wf_same_view1);
                    TextView item2 = (TextView) item_same.findViewById(R.id.wf_same_item2);
                    View item_view2 = item_same.findViewById(R.id.wf_same_view2);
                    TextView item3 = (TextView) item_same.findViewById(R.id.wf_same_item3);
                    View item_view3 = item_same.findViewById(R.id.wf_same_view3);
                    TextView item4 = (TextView) item_same.findViewById(R.id.wf_same_item4);
                    View item_view4 = item_same.findViewById(R.id.wf_same_view4);
                    try {
                        item_name.setText(itemObj.getName());

                        String itemPic = LanguageUtil.warframeLocalPicWithName(itemObj.getName(), this);
                        if (itemPic.length() > 0) {
                            item_img.setImageResource(WFUtil.getResource(this, itemPic));
                        } else {
                            Glide.with(this).load(itemObj.getWikiaThumbnail()).into(item_img);
                        }

                        // max is the largest of the four stats. For example, 300, 150, 225 and 150
                        // give max 300 and bar weights of 1.0, 0.5, 0.75 and 0.5.
                        int health = itemObj.getHealth();
                        int shield = itemObj.getShield();
                        int max = health;
                        if (shield > max) max = shield;
                        int armor = itemObj.getArmor();
                        if (armor > max) max = armor;
                        int power = itemObj.getPower();
                        if (power > max) max = power;

                        item1.setText(health + "");
                        item2.setText(shield + "");
                        item3.setText(armor + "");
                        item4.setText(power + "");

                        // Bar weights relative to the largest stat
                        LinearLayout.LayoutParams itemview1Params = (LinearLayout.LayoutParams) item_view1.getLayoutParams();
                        itemview1Params.weight = health * 1.0f / (max * 1.0f);
                        item_view1.setLayoutParams(itemview1Params);

                        LinearLayout.LayoutParams itemview2Params = (LinearLayout.LayoutParams) item_view2.getLayoutParams();
                        itemview2Params.weight = shield * 1.0f / (max * 1.0f);
                        item_view2.setLayoutParams(itemview2Params);

                        LinearLayout.LayoutParams itemview3Params = (LinearLayout.LayoutParams) item_view3.getLayoutParams();
                        itemview3Params.weight = armor * 1.0f / (max * 1.0f);
                        item_view3.setLayoutParams(itemview3Params);

                        LinearLayout.LayoutParams itemview4Params = (LinearLayout.LayoutParams) item_view4.getLayoutParams();
                        itemview4Params.weight = power * 1.0f / (max * 1.0f);
                        item_view4.setLayoutParams(itemview4Params);

                        // Tapping a related row opens a new instance of this screen for that
                        // frame, on top of the current one.
                        item_same.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(DBWarframeDetailActivity.this, DBWarframeDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", itemObj);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {}
                }
            } else {
                warframe_same.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            warframe_same.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the preset overlay with its localized title, then lays out the mods. If the catalog is
     * empty, loadMods fills it first and does the layout when data is available.
     */
    private void showSimulationView(JSONObject object) {
        wf_detail_mods_layout.setVisibility(View.VISIBLE);
        String title = "";
        if (WFUtil.isZh()) {
            title = object.getString("title_zh");
        } else {
            title = object.getString("title_en");
        }
        wf_detail_mods_name.setText(title);

        if (modBeans.size() == 0) {
            loadMods(object);
        } else {
            dealSimulation(object);
        }
    }

    /**
     * Resolves the preset's mod names against modBeans and rebuilds the three rows. Names with no
     * match are left out of the list, and a missing aura or special leaves an empty grey slot.
     */
    private void dealSimulation(JSONObject object) {
        JSONArray arr = object.getJSONArray("list");
        String aura = object.getString("aura");
        String special = object.getString("special");

        List<ModBean> listBeans = new ArrayList<>();
        // The outer loop stops early once every listed name has a match. Each inner search takes
        // the first bean whose name equals the listed name exactly.
        for (Object modName : arr) {
            for (ModBean item : modBeans) {
                if (item.getName().equals(modName)) {
                    listBeans.add(item);
                    break;
                }
            }
            if (listBeans.size() == arr.size()) {
                break;
            }
        }
        ModBean auraBean = null;
        for (ModBean item : modBeans) {
            if (item.getName().equals(aura)) {
                auraBean = item;
                break;
            }
        }
        ModBean specialBean = null;
        for (ModBean item : modBeans) {
            if (item.getName().equals(special)) {
                specialBean = item;
                break;
            }
        }

        // The rows are cleared first, so opening another preset replaces the earlier layout
        // instead of adding to it.
        wf_simulation_layout1.removeAllViews();
        wf_simulation_layout2.removeAllViews();
        wf_simulation_layout3.removeAllViews();

        // The aura slot comes first and the special slot second. Either entry may be null when its
        // name was not found.
        List<ModBean> auraArr = new ArrayList<>();
        auraArr.add(auraBean);
        auraArr.add(specialBean);
        for (int i = 0; i < auraArr.size(); i++) {
            final ModBean bean = auraArr.get(i);
            View item = LayoutInflater.from(this).inflate(R.layout.db_warframe_simulation_item, null);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modDetailView.setVisibility(View.VISIBLE);
                    modDetailView.loadViewWithBean(bean, DBWarframeDetailActivity.this);
                }
            });
            View bgView = item.findViewById(R.id.wf_simulation_bg);
            // A null bean or a null rarity gets the neutral grey color.
            if (bean == null || bean.getRarity() == null) {
                bgView.setBackgroundColor(getResources().getColor(R.color.COLOR_NULL_4));
            } else {
                bgView.setBackgroundColor(getSimulationBgColor(bean.getRarity()));
            }

            TextView tv = (TextView) item.findViewById(R.id.wf_simulation_name);
            // An empty slot keeps no text but still gets a click listener, which passes its null
            // bean to the popup.
            if (bean == null) {
                tv.setText("");
            } else {
                tv.setText(LanguageUtil.modNameWithName(bean.getName(), this));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int height = WFUtil.dip2px(this, 40);
            // Slot width is a quarter of the screen width after subtracting 25dp. For example, a
            // 1080px screen where 25dp is 75px gives (1080 - 75) / 4 = 251px.
            int width = (WFUtil.getScreenW(this) - WFUtil.dip2px(this, 25)) / 4;
            params.width = width;
            params.height = height;
            // Only the aura slot is pushed right, by one slot width plus dip2px(10), since 5 * (0
            // + 2) is 10. The special slot then sits 5dp after it.
            if (i == 0) {
                params.leftMargin = width * (i + 1) + WFUtil.dip2px(this, 5 * (i + 2));
            } else {
                params.leftMargin = WFUtil.dip2px(this, 5);
            }
            item.setLayoutParams(params);
            wf_simulation_layout1.addView(item);
        }

        for (int i = 0; i < listBeans.size(); i++) {
            final ModBean bean = listBeans.get(i);
            View item = LayoutInflater.from(this).inflate(R.layout.db_warframe_simulation_item, null);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modDetailView.setVisibility(View.VISIBLE);
                    modDetailView.loadViewWithBean(bean, DBWarframeDetailActivity.this);
                }
            });
            item.findViewById(R.id.wf_simulation_bg).setBackgroundColor(getSimulationBgColor(bean.getRarity()));
            TextView tv = (TextView) item.findViewById(R.id.wf_simulation_name);
            tv.setText(LanguageUtil.modNameWithName(bean.getName(), this));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = 0;
            params.weight = 1;
            params.height = WFUtil.dip2px(this, 40);
            params.leftMargin = WFUtil.dip2px(this, 5);
            item.setLayoutParams(params);

            // The first four mods fill row 2 and any further mods go to row 3. Each mod shares its
            // row equally through weight 1.
            if (i < 4) {
                wf_simulation_layout2.addView(item);
            } else {
                wf_simulation_layout3.addView(item);
            }
        }
    }

    /**
     * Maps a rarity string to a background color by exact, case-sensitive match. Null or any
     * unlisted value gives the neutral grey default.
     */
    private int getSimulationBgColor(String rarity) {
        int bgColor = getResources().getColor(R.color.COLOR_NULL_4);
        if (rarity == null) return bgColor;

        if (rarity.equals("COMMON")) {
            bgColor = getResources().getColor(R.color.COLOR_4);
        } else if (rarity.equals("UNCOMMON")) {
            bgColor = getResources().getColor(R.color.COLOR_1);
        } else if (rarity.equals("RARE")) {
            bgColor = getResources().getColor(R.color.COLOR_3);
        } else if (rarity.equals("LEGENDARY")) {
            bgColor = getResources().getColor(R.color.COLOR_NULL_1);
        } else if (rarity.equals("RIVEN")) {
            bgColor = getResources().getColor(R.color.COLOR_5);
        }
        return bgColor;
    }

    /**
     * Used by presets. It clears modBeans and, if the cache has mods, lays out the preset right
     * away. It then fetches the full upgrades export, which fills modBeans and lays out only when
     * the cache was empty, and the cache is rewritten with the new list.
     */
    private void loadMods(final JSONObject object) {
        modBeans.clear();
        if (listDataSaveUtil.getModList("kcache_mod") != null && listDataSaveUtil.getModList("kcache_mod").size() > 0) {
            modBeans.addAll(listDataSaveUtil.getModList("kcache_mod"));
            dealSimulation(object);
        }
        OkHttpUtils.get()
                .url("http://content.warframe.com/MobileExport/Manifest/ExportUpgrades.json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) { }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject responseObject = JSONObject.parseObject(response);
                        // The mods sit under the ExportUpgrades key. The array is turned back into
                        // a JSON string so fastjson can map it to ModBean objects.
                        String modJSON = responseObject.getJSONArray("ExportUpgrades").toJSONString();
                        List<ModBean> allBeans = JSONArray.parseArray(modJSON, ModBean.class);
                        // When the cache already supplied mods, the fresh list does not replace
                        // them on this screen. It only reaches later loads through the cache write
                        // below.
                        if (modBeans.size() == 0) {
                            modBeans.addAll(allBeans);
                            dealSimulation(object);
                        }
                        listDataSaveUtil.setDataList("kcache_mod", allBeans);
                    }
                });
    }

    /**
     * Fills modBeans from cache, then refreshes it over the network. When a name was given, the
     * name is looked up after the response.
     */
    private void loadMod(final String modName) {
        modBeans.clear();
        if (listDataSaveUtil.getModList("kcache_mod") != null && listDataSaveUtil.getModList("kcache_mod").size() > 0) {
            modBeans.addAll(listDataSaveUtil.getModList("kcache_mod"));
        }
        OkHttpUtils.get()
                .url("http://content.warframe.com/MobileExport/Manifest/ExportUpgrades.json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        String modJSON = object.getJSONArray("ExportUpgrades").toJSONString();
                        List<ModBean> allBeans = JSONArray.parseArray(modJSON, ModBean.class);
                        // A non-empty cache wins for this screen. The fresh list is only copied in
                        // when the cache gave nothing.
                        if (modBeans.size() == 0) {
                            modBeans.addAll(allBeans);
                        }
                        // A tag tap passes a name, and the search runs once modBeans may hold
                        // data. The onCreate warm-up passes null and only refreshes the data.
                        if (modName != null) {
                            searchWithName(modName);
                        }
                        listDataSaveUtil.setDataList("kcache_mod", allBeans);
                    }
                });
    }

    /**
     * Ends the popup's progress state and shows the first mod whose name equals modName exactly.
     * With no match, alertModBean stays null and null is passed to the popup.
     */
    private void searchWithName(String modName) {
        modDetailView.progressHidden();
        alertModBean = null;
        for (ModBean item : modBeans) {
            if (item.getName().equals(modName)) {
                alertModBean = item;
                break;
            }
        }
        modDetailView.loadViewWithBean(alertModBean, this);
    }

    /**
     * Handles the reply to the storage request made by the screenshot button. A grant saves the
     * screenshot and shows a one-button confirmation dialog; a denial shows a long toast. Only the
     * first grant result is read, whatever the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WFUtil.shotScrollView(wfdetail_scrollview, "wf_detail");
            CommomSingleBtnDialog dialog = new CommomSingleBtnDialog(DBWarframeDetailActivity.this, R.style.dialog, getResources().getString(R.string.save_screenshot_success), new CommomSingleBtnDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.setTitle(getResources().getString(R.string.search_zaw_alert)).show();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_screenShot_alert), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called by the mod popup when its closing animation finishes, so the popup is hidden only
     * after the animation has been seen.
     */
    @Override
    public void innerAnimationEnd() {
        modDetailView.setVisibility(View.GONE);
    }

    /**
     * Handles the bottom buttons by view id. Any id other than buttons 1 to 3 is treated as the
     * screenshot button.
     */
    private class WarframeListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.warframe_btn1) {
                Intent intent = new Intent(DBWarframeDetailActivity.this, WeaponHistoryActivity.class);
                Bundle bundle = new Bundle();
                // The history screen receives the frame under "wf_bean", not under the "bean" key
                // this screen reads.
                bundle.putSerializable("wf_bean", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (view.getId() == R.id.warframe_btn2) {
                // The replace is case-sensitive and removes only the upper-case " PRIME" text. The
                // first letter is then capitalized and WFUtil builds the wiki address that the web
                // screen opens.
                String name = bean.getName().replace(" PRIME", "");
                name = WFUtil.toUpperCaseFirstOne(name);
                String url = WFUtil.wikiWithName(name);
                Intent wiki = new Intent(DBWarframeDetailActivity.this, CommonWebActivity.class);
                wiki.putExtra("url", url);
                startActivity(wiki);
            } else if (view.getId() == R.id.warframe_btn3) {
                Intent intent = new Intent(DBWarframeDetailActivity.this, SearchDropActivity.class);
                // The drop search screen opens with the frame's English name already entered as
                // its search text.
                intent.putExtra("dropText", bean.getName());
                startActivity(intent);
            } else {
                // If storage permission is already granted, the scroll view is saved at once.
                // Otherwise permission is requested with code 100, and onRequestPermissionsResult
                // does the save.
                int ret = ContextCompat.checkSelfPermission(DBWarframeDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (ret == PackageManager.PERMISSION_GRANTED) {
                    WFUtil.shotScrollView(wfdetail_scrollview, "wf_detail");
                    CommomSingleBtnDialog dialog = new CommomSingleBtnDialog(DBWarframeDetailActivity.this, R.style.dialog, getResources().getString(R.string.save_screenshot_success), new CommomSingleBtnDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitle(getResources().getString(R.string.search_zaw_alert)).show();
                } else {
                    ActivityCompat.requestPermissions(DBWarframeDetailActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }
        }
    }
}
