/*
 * Lets the user build a three-part weapon by picking a Strike, a Grip and a Link from lists parsed
 * out of the zaw JSON from WFSingle, then shows the combined stats in a RecyclerView. The three
 * slot beans and the stats list are created once and handed by reference to SearchZawAdapter, so
 * clickItem and loadDatas change them in place and then notify the adapter. headClick sends each
 * header tap to one of three actions: open the picker for a slot, save the build, or open
 * SearchZawHouseActivity. A save puts the new entry first in a list stored under "kzaw_house" and
 * keeps that list from growing past 30 when it is full. The camera button screenshots the stats
 * list once storage permission is granted.
 */
package dys.com.warframe.search;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.SearchZawBean;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.common.GridSpacingItemDecoration;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SearchZawActivity extends BaseActivity implements SearchZawAdapter.SearchZawInterface, SearchZawChooseAdapter.SearchZawChooseInterface, WFUtil.WFUtilInterface {

    private RecyclerView recyclerView;
    private LinearLayout zaw_choose_layout;
    private LinearLayout zaw_choose_inner_layout;
    /**
     * Slot index (0, 1 or 2) that the open picker fills; headClick sets it and clickItem reads it.
     */
    private int currentType;
    private RecyclerView search_zaw_choose_rcy;
    /**
     * Set by the alert's cancel button and cleared by its OK button; layoutHiddenEnd reads it to
     * decide whether to show the "stored" dialog.
     */
    private boolean isAlertCancelClicked;
    /**
     * Computed stat rows; the same instance is held by the adapter, so it is cleared and refilled
     * rather than reassigned.
     */
    private List<SearchZawBean.ParameterBean> datas = new ArrayList<>();
    /**
     * The three slot beans are shared with the adapter; clickItem only calls setters on them and
     * never replaces them.
     */
    private SearchZawBean firstBean = new SearchZawBean();
    private SearchZawBean secondBean = new SearchZawBean();
    private SearchZawBean thirdBean = new SearchZawBean();
    /**
     * Index 0 holds Strikes, 1 Grips and 2 Links, matching the slot tags used by headClick and
     * clickItem.
     */
    private List<List<SearchZawBean>> allList = new ArrayList<>();
    /**
     * Backing list of the picker adapter, refilled in place each time the picker opens.
     */
    private List<SearchZawBean> chooseList = new ArrayList<>();
    private SearchZawAdapter adapter;
    private SearchZawChooseAdapter chooseAdapter;
    private EditText zaw_save_edit;
    private LinearLayout zaw_save_alert_layout;
    private LinearLayout zaw_save_alert_inner_layout;
    private LinearLayout zaw_save_alert_cancel;
    private LinearLayout zaw_save_alert_ok;
    /**
     * Created on the first save and reused after that.
     */
    private ListDataSaveUtil listDataSaveUtil;
    /**
     * Updated by glidChange; saved as "1" or "0" on the stored entry.
     */
    private boolean isGild;
    private TextView zaw_choose_titleTv;
    private static final int REQUEST_CODE = 100;
    private JSONArray linksArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_zaw);
        zaw_choose_layout = (LinearLayout) findViewById(R.id.zaw_choose_layout);
        zaw_save_alert_layout = (LinearLayout) findViewById(R.id.zaw_save_alert_layout);
        zaw_save_alert_inner_layout = (LinearLayout) findViewById(R.id.zaw_save_alert_inner_layout);
        zaw_save_alert_cancel = (LinearLayout) findViewById(R.id.zaw_save_alert_cancel);
        zaw_save_alert_ok = (LinearLayout) findViewById(R.id.zaw_save_alert_ok);
        zaw_save_edit = (EditText) findViewById(R.id.zaw_save_edit);
        zaw_choose_titleTv = (TextView) findViewById(R.id.zaw_choose_titleTv);
        // Cancel empties the name field and sets the flag so that layoutHiddenEnd skips the
        // success dialog.
        zaw_save_alert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zaw_save_edit.setText("");
                isAlertCancelClicked = true;
                WFUtil.hiddenAlert(zaw_save_alert_layout, zaw_save_alert_inner_layout);
            }
        });
        zaw_save_alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查输入
                if(zaw_save_edit.getText().toString().equals("")) {
                    // An empty name only shows a toast; the alert stays open and nothing is
                    // stored.
                    Toast.makeText(SearchZawActivity.this,getResources().getString(R.string.search_zaw_name_alert), Toast.LENGTH_SHORT).show();
                } else {
                    // Clearing the flag lets the hide callback show the success dialog for this
                    // save.
                    isAlertCancelClicked = false;
                    // The saved entry takes its name from the field and its picture and names from
                    // each slot bean, and gets the current datas list as its parameters.
                    SearchZawBean bean = new SearchZawBean();
                    bean.setName(zaw_save_edit.getText().toString());
                    // Fixed values written on every saved entry, as is the "0" set for mr below.
                    bean.setRiven_disposition("3");
                    bean.setCustom_pic1(firstBean.getPic());
                    bean.setCustom_part1_name_en(firstBean.getName_en());
                    bean.setCustom_part1_name_zh(firstBean.getName_zh());
                    bean.setCustom_pic2(secondBean.getPic());
                    bean.setCustom_part2_name_en(secondBean.getName_en());
                    bean.setCustom_part2_name_zh(secondBean.getName_zh());
                    bean.setCustom_pic3(thirdBean.getPic());
                    bean.setCustom_part3_name_en(thirdBean.getName_en());
                    bean.setCustom_part3_name_zh(thirdBean.getName_zh());
                    bean.setParameter(datas);
                    if(isGild) {
                        bean.setGild("1");
                    } else {
                        bean.setGild("0");
                    }
                    bean.setMr("0");
                    // Uses the same key for the helper and for the list it reads and writes.
                    if(listDataSaveUtil==null) {
                        listDataSaveUtil = new ListDataSaveUtil(SearchZawActivity.this, "kzaw_house");
                    }
                    List<SearchZawBean> list = listDataSaveUtil.getZawHouseList("kzaw_house");
                    // When exactly 30 entries are stored, the one at index 29 is dropped. Example:
                    // 30 stored, remove one to get 29, add the new one to get 30.
                    if(list.size()==30) {
                        list.remove(29);
                    }
                    // The new entry goes first, so the stored list runs from newest to oldest.
                    List<SearchZawBean> total = new ArrayList<>();
                    total.add(bean);
                    total.addAll(list);
                    listDataSaveUtil.setDataList("kzaw_house", total);
                    zaw_save_edit.setText("");
                    WFUtil.hiddenAlert(zaw_save_alert_layout, zaw_save_alert_inner_layout);
                    // 隐藏键盘
                    WFUtil.hideKeyboard(SearchZawActivity.this);
                }
            }
        });
        ((LinearLayout) findViewById(R.id.zaw_choose_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenChooseLayout();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.zaw_rcy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the slot beans and datas by reference; later changes reach the screen
        // only through the notify calls.
        adapter = new SearchZawAdapter(this, firstBean, secondBean, thirdBean, datas);
        adapter.setSearchZawInterface(this);
        recyclerView.setAdapter(adapter);
        zaw_choose_inner_layout = (LinearLayout) findViewById(R.id.zaw_choose_inner_layout);
        search_zaw_choose_rcy = (RecyclerView) findViewById(R.id.search_zaw_choose_rcy);
        // Two-column grid, with spacing 10 between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        search_zaw_choose_rcy.setLayoutManager(layoutManager);
        search_zaw_choose_rcy.addItemDecoration(new GridSpacingItemDecoration(2,10,false));
        // 处理数据
        JSONObject zawObj = WFSingle.getInstance().getZawObj(this);
        JSONArray array = zawObj.getJSONArray("Strikes");
        List<SearchZawBean> list_1 = JSONArray.parseArray(array.toJSONString(), SearchZawBean.class);
        allList.add(list_1);
        array = zawObj.getJSONArray("Grips");
        List<SearchZawBean> list_2 = JSONArray.parseArray(array.toJSONString(), SearchZawBean.class);
        allList.add(list_2);
        array = zawObj.getJSONArray("Links");
        List<SearchZawBean> list_3 = JSONArray.parseArray(array.toJSONString(), SearchZawBean.class);
        allList.add(list_3);
        // Shows a dialog with the description text; it has no other effect.
        Button button = (Button) findViewById(R.id.zaw_speak);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomSingleBtnDialog(SearchZawActivity.this, R.style.dialog, getResources().getString(R.string.search_zaw_desc), new CommomSingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).setTitle(getResources().getString(R.string.search_zaw_alert)).show();
            }
        });
        ImageView backImage = (ImageView) findViewById(R.id.zaw_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView cameraImg = (ImageView) findViewById(R.id.zaw_camera);
        cameraImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPermission
                if (ContextCompat.checkSelfPermission(SearchZawActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    WFUtil.shotRecyclerView(recyclerView, "wf_zaw");
                    new CommomSingleBtnDialog(SearchZawActivity.this, R.style.dialog, getResources().getString(R.string.save_screenshot_success), new CommomSingleBtnDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setTitle(getResources().getString(R.string.search_zaw_alert)).show();
                } else {
                    ActivityCompat.requestPermissions(SearchZawActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Adapter callback: tags 0 to 2 open the picker for that slot, tag 3 starts a save, and any
     * other tag opens the saved-builds screen with type "zaw".
     */
    public void headClick(int tag) {
        if(tag==0||tag==1||tag==2) {
            currentType = tag;
            showChooseLayout();
            // The picker adapter is created once with chooseList; on later opens the list is
            // refilled and the adapter is told the data changed.
            chooseList.clear();
            chooseList.addAll(allList.get(tag));
            if(chooseAdapter==null) {
                chooseAdapter = new SearchZawChooseAdapter(this, chooseList);
                chooseAdapter.setSearchZawChooseInterface(this);
                search_zaw_choose_rcy.setAdapter(chooseAdapter);
            } else {
                chooseAdapter.notifyDataSetChanged();
            }
            // The title is picked by tag, so it needs the same 0 to 2 range as allList.
            String[] array = new String[]{getResources().getString(R.string.search_zaw_part1), getResources().getString(R.string.search_zaw_part2), getResources().getString(R.string.search_zaw_part3)};
            zaw_choose_titleTv.setText(array[tag]);
        } else if(tag==3) {
            // A slot whose name_en is still null counts as not chosen; a save is allowed only when
            // all three are set.
            if(firstBean.getName_en()==null||secondBean.getName_en()==null||thirdBean.getName_en()==null) {
                new CommomSingleBtnDialog(this, R.style.dialog, getResources().getString(R.string.search_zaw_alert_desc), new CommomSingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).setTitle(getResources().getString(R.string.remind)).show();
            } else {
                // Registers this activity as the WFUtil callback so that layoutHiddenEnd runs for
                // this alert.
                WFUtil.showAlert(zaw_save_alert_layout, zaw_save_alert_inner_layout);
                // 动画完毕的回复
                WFUtil.setWfUtilInterface(this);
            }
        } else {
            Intent intent = new Intent(this, SearchZawHouseActivity.class);
            intent.putExtra("type", "zaw");
            startActivity(intent);
        }
    }

    @Override
    public void layoutHiddenEnd() {
        if(!isAlertCancelClicked) {
            // 创建弹框
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new CommomSingleBtnDialog(SearchZawActivity.this, R.style.dialog, getResources().getString(R.string.search_zaw_store_success), new CommomSingleBtnDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setTitle("").show();
                }
            });
        }
    }

    @Override
    public void clickItem(int position) {
        SearchZawBean bean = chooseList.get(position);
        if(currentType==0) {
            firstBean.setName_en(bean.getName_en());
            firstBean.setName_zh(bean.getName_zh());
            firstBean.setPic(bean.getPic());
            firstBean.setParameter(bean.getParameter());
            firstBean.setType1(bean.getType1());
            firstBean.setType2(bean.getType2());
        } else if(currentType==1) {
            secondBean.setName_en(bean.getName_en());
            secondBean.setName_zh(bean.getName_zh());
            secondBean.setPic(bean.getPic());
            secondBean.setHand_type(bean.getHand_type());
            secondBean.setParameter(bean.getParameter());
        } else {
            thirdBean.setName_en(bean.getName_en());
            thirdBean.setName_zh(bean.getName_zh());
            thirdBean.setPic(bean.getPic());
            thirdBean.setParameter(bean.getParameter());
        }
        // 隐藏
        hiddenChooseLayout();
        // 刷新页面
        loadDatas();
    }

    /**
     * With a slot still empty, only adapter row 0 is refreshed. Otherwise datas is rebuilt in this
     * order: subtype, channeling, the merged part stats with scaled damage, then jump, slide and
     * wall.
     */
    private void loadDatas() {
        if(firstBean.getName_en()==null||secondBean.getName_en()==null||thirdBean.getName_en()==null) {
            adapter.notifyItemChanged(0);
        } else {
            // 数据准备
            List<SearchZawBean.ParameterBean> beans1 = firstBean.getParameter();
            List<SearchZawBean.ParameterBean> beans2 = secondBean.getParameter();
            List<SearchZawBean.ParameterBean> beans3 = thirdBean.getParameter();
            datas.clear();
            // 计算damage
            String type = null;
            float bili = 1;
            // A "single" grip uses the Strike's type1 with a factor of 1. Any other grip uses
            // type2 with a factor of 1.18, raised to 1.7 for Heavy Blade or Hammer. Example: a
            // two-handed Sword gives 1.18.
            if(secondBean.getHand_type().equals("single")) {
                type = firstBean.getType1();
            } else {
                type = firstBean.getType2();
                bili = 1.18f;
                if(type.equals("Heavy Blade") || type.equals("Hammer")) {
                    bili = 1.7f;
                }
            }
            // The first two rows are always subtype and a fixed "1.5x" channeling value.
            SearchZawBean.ParameterBean no11 = new SearchZawBean.ParameterBean();
            no11.setName("subtype");
            no11.setValue(type);
            datas.add(no11);
            SearchZawBean.ParameterBean no12 = new SearchZawBean.ParameterBean();
            no12.setName("channeling");
            no12.setValue("1.5x");
            datas.add(no12);
            // Grip and Link stats are merged first, then the Strike is merged with that result; a
            // name found in several parts ends with the sum of its values.
            List<SearchZawBean.ParameterBean> SearchZawBeans = newListWith(beans2, beans3);
            SearchZawBeans = newListWith(beans1, SearchZawBeans);
            // The defaults of "1" stay if no damage row exists; damageG also stays "1" when the
            // damage row cannot gild.
            String damageS = "1";
            String damageG = "1";
            // Only the first row named "damage" is rescaled, because the loop breaks after it.
            for(int i=0; i<SearchZawBeans.size(); i++) {
                SearchZawBean.ParameterBean bean1 = SearchZawBeans.get(i);
                // 伤害计算
                if(bean1.getName().equals("damage")) {
                    // Example: a merged damage of 30.0 with a two-handed Hammer gives 30.0 * 1.7 =
                    // "51.0". The result goes into a new bean in the merged list, because
                    // newListWith may have handed over the part's own bean uncopied.
                    damageS = String.format(Locale.US, "%.1f", Float.parseFloat(bean1.getValue()) * bili);
                    if(bean1.isCan_gild()) {
                        damageG = String.format(Locale.US, "%.1f", Float.parseFloat(bean1.getGild_value()) * bili);
                    }
                    // 修正
                    bean1 = new SearchZawBean.ParameterBean();
                    SearchZawBeans.set(i, bean1);
                    bean1.setName("damage");
                    bean1.setGild_value(damageG);
                    bean1.setCan_gild(true);
                    bean1.setValue(damageS);
                    break;
                }
            }
            // 开始计算
            String[] parts = new String[]{"impact", "puncture", "slash", "viral"};
            for(SearchZawBean.ParameterBean bean1 : SearchZawBeans) {
                // Each row is copied into a fresh bean before it goes into datas, so datas shares
                // no beans with the part lists.
                SearchZawBean.ParameterBean bean2 = new SearchZawBean.ParameterBean();
                bean2.setName(bean1.getName());
                bean2.setGild_value(bean1.getGild_value());
                bean2.setCan_gild(bean1.isCan_gild());
                bean2.setValue(bean1.getValue());
                for(String str : parts) {
                    if(bean1.getName().equals(str)) {
                        float temp = Float.parseFloat(bean1.getValue());
                        bean2.setValue(String.format("%.1f", Float.parseFloat(damageS) * temp));
                        bean2.setCan_gild(true);
                        bean2.setGild_value(String.format("%.1f", Float.parseFloat(damageG) * temp));
                        break;
                    }
                }
                datas.add(bean2);
            }
            // 增加的属性
            String temp = String.format("%.1f", Float.parseFloat(damageS) * 2);
            String temp2 = String.format("%.1f", Float.parseFloat(damageG) * 2);
            SearchZawBean.ParameterBean bean2 = new SearchZawBean.ParameterBean();
            bean2.setName("jump");
            bean2.setValue(temp);
            bean2.setCan_gild(true);
            bean2.setGild_value(temp2);
            datas.add(bean2);
            // 共同的增加属性
            Map<String, Float> map1 = new HashMap<>();
            map1.put("Sword", 2.142857f);
            map1.put("Scythe", 2f);
            map1.put("Rapier", 2.142857f);
            map1.put("Glaive", 3f);
            map1.put("Dagger", 2.142857f);
            map1.put("Polearm", 2.2222223f);
            map1.put("Tonfa", 2.142857f);
            map1.put("Hammer", 2f);
            map1.put("Heavy Blade", 2f);
            map1.put("Nikana", 2.142857f);
            bean2 = new SearchZawBean.ParameterBean();
            bean2.setName("slide");
            if(map1.get(type)!=null) {
                float ss = map1.get(type);
                temp = String.format("%.1f", Float.parseFloat(damageS) * ss);
                temp2 = String.format("%.1f", Float.parseFloat(damageG) * ss);
            } else {
                temp = getResources().getString(R.string.search_zaw_unknown);
                temp2 = temp;
            }
            bean2.setValue(temp);
            bean2.setCan_gild(true);
            bean2.setGild_value(temp2);
            datas.add(bean2);
            // Wall multipliers work the same way. Example: Dagger, 51.0 × 3 = "153.0".
            Map<String, Float> map2 = new HashMap<>();
            map2.put("Sword", 4f);
            map2.put("Scythe", 2f);
            map2.put("Rapier", 4f);
            map2.put("Glaive", 4f);
            map2.put("Dagger", 3f);
            map2.put("Polearm", 1.6666666f);
            map2.put("Tonfa", 1.6666666f);
            map2.put("Hammer", 2f);
            map2.put("Heavy Blade", 2f);
            map2.put("Nikana", 2.142857f);
            bean2 = new SearchZawBean.ParameterBean();
            bean2.setName("wall");
            if(map2.get(type)!=null) {
                float ss = map2.get(type);
                temp = String.format("%.1f", Float.parseFloat(damageS) * ss);
                temp2 = String.format("%.1f", Float.parseFloat(damageG) * ss);
            } else {
                temp = getResources().getString(R.string.search_zaw_unknown);
                temp2 = temp;
            }
            bean2.setValue(temp);
            bean2.setCan_gild(true);
            bean2.setGild_value(temp2);
            datas.add(bean2);
            // The whole list was rebuilt, so the adapter gets a full refresh.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each name found in both lists gives a new bean holding beans1's fields with the two values
     * added, kept to 3 decimals for "speed" and 1 otherwise. When beans1 can gild, the gild value
     * is beans1's gild value plus beans2's plain value. Only the first match in beans2 counts.
     * Example: speed 1.0 and 0.1 give "1.100".
     */
    private List<SearchZawBean.ParameterBean> newListWith(List<SearchZawBean.ParameterBean> beans1, List<SearchZawBean.ParameterBean> beans2) {
        List<SearchZawBean.ParameterBean> list = new ArrayList<>();
        for(SearchZawBean.ParameterBean bean1 : beans1) {
            String name1 = bean1.getName();
            String s1 = bean1.getValue();
            for(SearchZawBean.ParameterBean bean2 : beans2) {
                if(name1.equals(bean2.getName())) {
                    SearchZawBean.ParameterBean bean3 = new SearchZawBean.ParameterBean();
                    bean3.setCan_gild(bean1.isCan_gild());
                    bean3.setGild_value(bean1.getGild_value());
                    bean3.setName(bean1.getName());
                    bean3.setValue(bean1.getValue());
                    String s2 = bean2.getValue();
                    if(name1.equals("speed")) {
                        bean3.setValue(String.format(Locale.US, "%.3f", Float.parseFloat(s1) + Float.parseFloat(s2)));
                    } else {
                        bean3.setValue(String.format(Locale.US, "%.1f", Float.parseFloat(s1) + Float.parseFloat(s2)));
                    }
                    if(bean1.isCan_gild()) {
                        s1 = bean1.getGild_value();
                        if(name1.equals("speed")) {
                            bean3.setGild_value(String.format(Locale.US, "%.3f", Float.parseFloat(s1) + Float.parseFloat(s2)));
                        } else {
                            bean3.setGild_value(String.format(Locale.US, "%.1f", Float.parseFloat(s1) + Float.parseFloat(s2)));
                        }
                    }
                    list.add(bean3);
                    break;
                }
            }
        }
        // The result has the merged rows first, followed by the unmatched rows from beans1 and
        // then beans2 as the same objects, not copies. Every row whose name was merged is dropped
        // from both inputs, duplicates included.
        List<SearchZawBean.ParameterBean> beans3 = new ArrayList<>();
        beans3.addAll(list);
        List<SearchZawBean.ParameterBean> beans4 = new ArrayList<>();
        beans4.addAll(beans1);
        beans4.addAll(beans2);
        for(SearchZawBean.ParameterBean bean1 : beans4) {
            String send = bean1.getName();
            boolean use = false;
            for(SearchZawBean.ParameterBean bean2 : list) {
                String receive = bean2.getName();
                if(send.equals(receive)) {
                    use = true;
                    break;
                }
            }
            if(!use) {
                beans3.add(bean1);
            }
        }
        return beans3;
    }

    @Override
    public void glidChange(boolean isSelected) {
        isGild = isSelected;
        adapter.notifyDataSetChanged();
    }

    private void showChooseLayout() {
        // The panel is made visible before the animation, which grows the inner layout from 10% to
        // full size about its centre over 300 ms; fillAfter keeps the final scale.
        zaw_choose_layout.setVisibility(View.VISIBLE);
        // ScaleAnimation
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300);
        zaw_choose_inner_layout.startAnimation(scaleAnimation);
    }

    /**
     * Reverse of showChooseLayout. The panel is set to GONE only when the shrink ends, so the
     * animation stays visible; clickItem calls loadDatas right away without waiting for it.
     */
    private void hiddenChooseLayout() {
        // ScaleAnimation
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                zaw_choose_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        zaw_choose_inner_layout.startAnimation(scaleAnimation);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if(isShouldHideInput(view, ev)) {
                view.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if(view!=null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only for an EditText when the raw touch point is not strictly inside the box
     * built from the view's window position and size. Example: view at (100,200) sized 300×80 with
     * a touch at (50,250) gives true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event){
        if(v!= null&&(v instanceof EditText)){
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int l = leftTop[0];
            int t = leftTop[1];
            int b = t + v.getHeight();
            int r = l + v.getWidth();
            return !(event.getRawX() > l && event.getRawX() < r && event.getRawY() > t && event.getRawY() < b);
        }
        return false;
    }

    /**
     * Checks only the first grant result. If granted, it takes the same screenshot and shows the
     * same dialog as the camera button; otherwise it shows a long toast.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(grantResults.length > 0 && grantResults[0] ==PackageManager.PERMISSION_GRANTED){
            WFUtil.shotRecyclerView(recyclerView, "wf_zaw");
            new CommomSingleBtnDialog(SearchZawActivity.this, R.style.dialog, getResources().getString(R.string.save_screenshot_success), new CommomSingleBtnDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }).setTitle(getResources().getString(R.string.search_zaw_alert)).show();
        } else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.save_screenShot_alert), Toast.LENGTH_LONG).show();
        }
    }
}
