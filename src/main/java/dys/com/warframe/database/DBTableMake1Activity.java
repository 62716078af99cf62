/*
 * Builds a comparison table of up to six items and the relics that drop their components, and can
 * save that table as an image. The add button starts DBTableMakeChooseActivity for request 101,
 * and onActivityResult hands the chosen English name to addObject. addObject refuses the item if
 * the limit is reached or the name is already present. Otherwise it queries the warframestat drop
 * search API, keeps Flawless drops whose item starts with the chosen name, groups them by
 * component, converts names for display and appends a DBTableMake1ObjBean to the list the
 * SmartTable shows. The save button takes a screenshot of the table once the storage permission is
 * granted, either at once or in onRequestPermissionsResult.
 */
package dys.com.warframe.database;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.style.FontStyle;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBTableMake1ComponBean;
import dys.com.warframe.bean.DBTableMake1ObjBean;
import dys.com.warframe.bean.DBTableMake1Relic;
import dys.com.warframe.bean.SearchDropBean;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DBTableMake1Activity extends BaseActivity {

    private LinearLayout load_layout;
    private AVLoadingIndicatorView indicatorView;
    private SmartTable<DBTableMake1ObjBean> table;
    /**
     * Every added object collects here. It serves as the source for the duplicate check and, after
     * each successful add, as the full data set handed to the table.
     */
    private List<DBTableMake1ObjBean> list = new ArrayList<>();
    /**
     * Request code for the storage permission, kept apart from the literal 101 used for the
     * chooser. onRequestPermissionsResult does not compare it, and treats any permission result as
     * this request.
     */
    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbtable_make1);

        load_layout = findViewById(R.id.tablemake1_load_layout);
        indicatorView = findViewById(R.id.tablemake1_load_avi);

        table = findViewById(R.id.dbtable_make1_table);
        // 设置标题属性
        table.getConfig().setShowTableTitle(false);
        // 设置首行，首列属性
        table.getConfig().setShowXSequence(false);
        table.getConfig().setShowYSequence(false);
        // 设置默认字体大小
        FontStyle.setDefaultTextSize(WFUtil.dip2px(this, 16));

        // 返回按钮
        ImageView back = (ImageView) findViewById(R.id.dbtable_make1_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 添加对象按钮
        RelativeLayout addBtn = (RelativeLayout) findViewById(R.id.add_table_obj);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DBTableMake1Activity.this, DBTableMakeChooseActivity.class);
                // 101 must match the requestCode that onActivityResult checks before it reads the
                // result.
                startActivityForResult(intent, 101);
            }
        });

        // 保存截屏按钮
        RelativeLayout saveBtn = (RelativeLayout) findViewById(R.id.save_table_pic);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is checked on every tap. When it is missing, nothing is saved
                // here, and the screenshot is taken later in onRequestPermissionsResult if the
                // user grants it.
                int x = ContextCompat.checkSelfPermission(DBTableMake1Activity.this,
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                if (x != PackageManager.PERMISSION_GRANTED) {
                    // 6.0权限问题
                    ActivityCompat.requestPermissions(DBTableMake1Activity.this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_CODE);
                } else {
                    // 截取并保存界面，并弹框提醒
                    WFUtil.shotView(table, "table");

                    new CommomSingleBtnDialog(DBTableMake1Activity.this, R.style.dialog,
                            getResources().getString(R.string.save_screenshot_success), new CommomSingleBtnDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setTitle(getResources().getString(R.string.search_zaw_alert)).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the chooser is expected to return both extras. Here "name" is the
                // English name used for the duplicate check and the API search.
                String name = data.getStringExtra("wiki");
                String nameEn = data.getStringExtra("name");

                addObject(nameEn, name);
            }
        }
    }

    //====================================================================================================================
    //============================================   显示表格方法    =======================================================
    //====================================================================================================================

    /**
     * 添加对象及其组件方法
     */
    private void addObject(String nameEn, String name) {
        // 数量限制
        if (list.size() >= 6) {
            // The limit is six objects: with six already listed, the add is refused before any
            // request is made.
            new CommomSingleBtnDialog(DBTableMake1Activity.this, R.style.dialog,
                    "对象数目太多了，请控制对象数目", new CommomSingleBtnDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }

        // 是否已经存在判断
        for (DBTableMake1ObjBean obj : list) {
            // Exact, case-sensitive comparison against each existing object's getObj value. A
            // match stops here, before the network request.
            if (obj.getObj().equals(nameEn)) {
                new CommomSingleBtnDialog(DBTableMake1Activity.this, R.style.dialog,
                        "已经存在该对象，请选择不同的对象", new CommomSingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
                return;
            }
        }

        final String finalName = nameEn;
        // Abbreviates the name for the search, e.g. "Ash Prime Blueprint" → "Ash Prime BP" → "Ash
        // P. BP" → "ash p. bp". The reverse replacements are applied to each response item before
        // matching.
        final String search_name = nameEn.replace("Blueprint", "BP").replace("Prime", "P.").replace("PRIME", "P.").toLowerCase();
        // 使用api进行掉落查询
        loadShow();
        // The loader is hidden in both callbacks. onError does nothing else, so a failed request
        // ends with no dialog and no new row.
        OkHttpUtils.get().url("https://api.warframestat.us/drops/search/" + search_name).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadHidden();
            }

            @Override
            public void onResponse(String response, int id) {
                loadHidden();
                List<SearchDropBean> searchDropBeanList = JSON.parseObject(response, new TypeReference<ArrayList<SearchDropBean>>(){});
                List<SearchDropBean> textToList = new ArrayList<>();

                // 名字、遗物、组件过滤
                for (SearchDropBean searchDropBean : searchDropBeanList) {
                    // Expands the abbreviations so the item can be compared with the full chosen
                    // name, e.g. "Ash P. BP" becomes "Ash Prime Blueprint".
                    String item = searchDropBean.getItem().replace("P.", "Prime").replace("BP", "Blueprint");
                    String place = searchDropBean.getPlace();

                    // Keeps an entry only if its expanded item starts with the chosen name,
                    // ignoring case, and its place mentions Flawless. Listings of the same place
                    // with other wording are therefore dropped.
                    if (item.toLowerCase().startsWith(finalName.toLowerCase()) &&
                            place.contains("Flawless")) {
                        textToList.add(searchDropBean);
                    }
                }

                // An empty filtered list covers both an empty response and an item with no
                // matching Flawless drops. Either way the same dialog appears and nothing is added
                // to the table.
                if (textToList.size() == 0) {
                    new CommomSingleBtnDialog(DBTableMake1Activity.this, R.style.dialog,
                            "网络连接失败；或此装备不包含可以制表的组件",
                            new CommomSingleBtnDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();

                    return;
                }

                // Holds one map per distinct component: "item" is the component name with the
                // object's name stripped, and "relics" is its list of distinct place strings with
                // "(Flawless)" replaced by the rarity.
                List<Map<String, Object>> result = new ArrayList<>();
                // 构建一个词典
                for (SearchDropBean sdb: textToList) {
                    // Only "P." is expanded here, not "BP". For chosen name "Ash Prime", "Ash P.
                    // BP" becomes "Ash Prime BP" and then just "BP", while "Ash P. Systems"
                    // becomes "Systems".
                    String item = sdb.getItem().replace("P.", "Prime").replace(finalName + " ", "");;
                    double chance = sdb.getChance();
                    String rarity = sdb.getRarity();

                    // An Uncommon entry with a chance of 20 or more, e.g. 25.33, is labelled
                    // Common. At 11 it stays Uncommon, and other rarities are never changed.
                    if (rarity.equals("Uncommon") && chance >= 20) {
                        rarity = "Common";
                    }

                    boolean isContained = false;
                    // Linear search over the components gathered so far. Because names are added
                    // only when no map matches, at most one map can match here.
                    for(Map<String, Object> m: result){
                        String mitem = (String) m.get("item");  // 组件名
                        List<String> relics = (List<String>) m.get("relics");   // 遗物列表

                        // 组件存在
                        if (item.equals(mitem)) {
                            // 判断本遗物是不是已经存在
                            boolean isExist = false;
                            // For example, "Axi A1 Relic (Flawless)" with rarity "Rare" becomes
                            // "Axi A1 Relic [Rare]". Only exact duplicates of that string are
                            // skipped.
                            String relic = sdb.getPlace().replace("(Flawless)", "["+ rarity +"]");
                            for (String str : relics) {
                                if (relic.equals(str)) {
                                    isExist = true;
                                    break;
                                }
                            }

                            // 添加此遗物
                            if (!isExist) {
                                // Relics stay in first-seen order, and that order later decides
                                // how they are paired into table rows.
                                relics.add(relic);
                            }

                            m.put("relics", relics);
                            isContained = true;
                        }
                    }

                    // 组件不存在 添加组件及其遗物
                    if (!isContained) {
                        // 添加组件
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", item);
                        // 添加第一个遗物
                        String relic = sdb.getPlace().replace("(Flawless)", "["+ rarity +"]");
                        List<String> relics = new ArrayList<>();
                        relics.add(relic);
                        map.put("relics", relics);

                        result.add(map);
                    }
                }

                // map转list然后添加到表格中
                DBTableMake1ObjBean objBean = new DBTableMake1ObjBean(finalName);
                List<DBTableMake1ComponBean> componBeans = new ArrayList<>();
                for (Map<String, Object> m: result) {
                    String itemEn = (String) m.get("item");
                    // A component named exactly "BP" or "Blueprint" keeps its name. Any other name
                    // loses every " BP" and " Blueprint", e.g. "Neuroptics Blueprint" becomes
                    // "Neuroptics".
                    if (!itemEn.equals("BP") && !itemEn.equals("Blueprint")) {
                        itemEn = itemEn.replace(" BP","").replace(" Blueprint","");
                    }
                    String itemZh = LanguageUtil.dropItemNameWithStr(itemEn, DBTableMake1Activity.this);

                    DBTableMake1ComponBean componBean = new DBTableMake1ComponBean(itemZh);

                    final List<String> relicEnList = (List<String>) m.get("relics");
                    List<DBTableMake1Relic> relicsZhList = new ArrayList<>();
                    // 遗物名字处理 || 拼接二维List
                    DBTableMake1Relic relic = null;
                    // Maps each rarity label to the one-character tier word shown in the table:
                    // bronze, silver or gold. The map is rebuilt for each component.
                    Map<String, String> relicTiirTable = new HashMap<>();
                    relicTiirTable.put("Common","铜");
                    relicTiirTable.put("Uncommon","银");
                    relicTiirTable.put("Rare","金");
                    for (int i = 0; i < relicEnList.size() ; i++) {
                        String relicStr = relicEnList.get(i);

                        // 中文显示处理
                        relicStr = LanguageUtil.HasVaultedRelicWithStr(relicStr, DBTableMake1Activity.this);
                        relicStr = LanguageUtil.relicTierName(relicStr);
                        relicStr = relicStr.replace(" Relic", "");

                        // Matching is case-sensitive, so "Common" does not match inside
                        // "Uncommon". The break replaces only the first key found.
                        for (String key: relicTiirTable.keySet()) {
                            if (relicStr.contains(key)) {
                                relicStr = relicStr.replace(key, relicTiirTable.get(key));
                                break;
                            }
                        }

                        // Relics are paired two per row. With five relics, indexes 0, 2 and 4 each
                        // start a row and 1 and 3 fill the second cell, which gives three rows,
                        // the last with only relic1. At each odd index, relic still holds the row
                        // created at the index before it.
                        if (i % 2 == 0) {
                            relic = new DBTableMake1Relic();
                            relic.setRelic1(relicStr);

                            relicsZhList.add(relic);
                        } else {
                            relic.setRelic2(relicStr);
                        }
                    }
                    componBean.setRelics(relicsZhList);
                    componBeans.add(componBean);
                }
                objBean.setComponBeans(componBeans);
                list.add(objBean);

                // The whole accumulated list is set again, so the table redraws every object, not
                // just the new one.
                table.setData(list);
            }
        });

    }

    /**
     * 展示进度条
     */
    private void loadShow() {
        // Shown just before the drop request and hidden again in both of its callbacks.
        load_layout.setVisibility(View.VISIBLE);
        indicatorView.show();
    }

    /**
     * 隐藏进度条
     */
    private void loadHidden() {
        load_layout.setVisibility(View.GONE);
        indicatorView.hide();
    }

    //====================================================================================================================
    //================================================    权限处理方法    ================================================
    //====================================================================================================================
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On a grant this runs the same screenshot-and-dialog path as the save button. On denial
        // or an empty result it only shows a toast, and nothing is saved.
        if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
            //用户允许该权限
            //截屏
            WFUtil.shotView(table, "table");
            // 弹框提醒
            new CommomSingleBtnDialog(DBTableMake1Activity.this, R.style.dialog,
                    getResources().getString(R.string.save_screenshot_success), new CommomSingleBtnDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }).setTitle(getResources().getString(R.string.search_zaw_alert)).show();
        } else {
            //用户不允许给该权限
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.save_screenShot_alert), Toast.LENGTH_LONG).show();
        }
    }
}
