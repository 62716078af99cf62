/*
 * Bilingual term glossary: a left list of category titles beside a right list of Chinese/English
 * term pairs, with search and copy to the clipboard. onCreate parses each category from WFSingle
 * JSON into allList, adding its title to titleList in the same order. loadView then wires both
 * adapters and selects category 0. Selecting a category copies it into currentList, sorts it and
 * mirrors it into showList, which the right adapter shows by reference. Search filters currentList
 * into showList, and cancelling restores the full category. Tapping a term copies its text.
 */
package dys.com.warframe.database;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBCeBean;
import dys.com.warframe.bean.DBCeLeftAdapter;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.common.SearchBarLayout;
import dys.com.warframe.utils.WFSingle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DBCeActivity extends BaseActivity implements DBCeLeftAdapter.CeLeftInterface, DBCeRightAdapter.DBCeRightInterface {

    private SearchBarLayout searchBarLayout;
    //左，标题。右，详情
    private RecyclerView left_rcy, right_rcy;
    private DBCeLeftAdapter leftAdapter;
    private DBCeRightAdapter rightAdapter;

    private List<String> titleList = new ArrayList<>();
    /**
     * Runs parallel to titleList: entry i holds the parsed terms for the title at index i, so both
     * lists must be appended together.
     */
    private List<List<DBCeBean>> allList = new ArrayList<>();

    private List<DBCeBean> currentList = new ArrayList<>();//当前选中分类的原始集合
    /**
     * The right adapter holds this exact list object. Clear and refill it rather than reassign it,
     * or the adapter stops seeing changes.
     */
    private List<DBCeBean> showList = new ArrayList<>();//当前显示的集合
    private List<DBCeBean> filterList = new ArrayList<>();//搜索后过滤的结果集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbce);

        left_rcy = findViewById(R.id.ce_left_rcy);
        right_rcy = findViewById(R.id.ce_right_rcy);

        searchBarLayout = findViewById(R.id.searchBarlayout);

        ImageView back = findViewById(R.id.ce_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Fires on any editor action and matches only within the currently selected category, not
        // across all categories.
        searchBarLayout.getEditor().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String key = textView.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    Toast.makeText(DBCeActivity.this.getApplicationContext(), getResources().getString(R.string.input_empty_warn), Toast.LENGTH_SHORT).show();
                } else {
                    showList.clear();
                    filterList.clear();
                    for (DBCeBean b : currentList) {
                        // The English match ignores case, while the Chinese match is a plain
                        // substring. For example, key "Rifle" matches name_en "rifle ammo".
                        if (b.getName_en().toLowerCase().contains(key.toLowerCase()) || b.getName_zh().contains(key)) {
                            filterList.add(b);
                        }
                    }
                    showList.addAll(filterList);
                    rightAdapter.notifyDataSetChanged();
                }
                // Returns true to mark the action as handled, including when the input is empty.
                return true;
            }
        });
        searchBarLayout.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
                showList.clear();
                // Cancelling puts back the whole current category and leaves filterList as it was.
                showList.addAll(currentList);
                rightAdapter.notifyDataSetChanged();
            }
        });
        Button explain = findViewById(R.id.ce_explain);
        explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommomSingleBtnDialog dialog = new CommomSingleBtnDialog(DBCeActivity.this, R.style.dialog, "你可以点击中文词条或英文词条进行复制", new CommomSingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // The call order fixes the category indices. MOD is 0, weapons are 1, the seven lists from
        // loadOther are 2 to 8 and enemies are 9. loadView must run last because it selects index
        // 0 of the filled lists.
        loadMod();
        loadWeapon();
        loadOther();
        loadEnemy();
        loadView();
    }

    //加载mod
    private void loadMod() {
        WFSingle single = WFSingle.getInstance();
        List<DBCeBean> list1 = JSONArray.parseArray(single.getCe_modObj(this).toJSONString(), DBCeBean.class);
        allList.add(list1);
        titleList.add("MOD");
    }

    //加载武器
    private void loadWeapon() {
        WFSingle single = WFSingle.getInstance();
        List<DBCeBean> list1 = JSONArray.parseArray(single.getCe_weaponObj(this).toJSONString(), DBCeBean.class);
        allList.add(list1);
        titleList.add("武器");
    }

    //其他：赋能，同伴，星系，关卡类型，警报奖励，突击奖励，赏金奖励
    private void loadOther() {
        WFSingle single = WFSingle.getInstance();
        JSONObject obj = single.getCe_otherObj(this);
        List<DBCeBean> list1 = JSONArray.parseArray(obj.getJSONArray("arcan").toJSONString(), DBCeBean.class);
        allList.add(list1);
        titleList.add("赋能");

        List<DBCeBean> list2 = JSONArray.parseArray(obj.getJSONArray("companion").toJSONString(), DBCeBean.class);
        allList.add(list2);
        titleList.add("同伴");

        List<DBCeBean> list3 = JSONArray.parseArray(obj.getJSONArray("star").toJSONString(), DBCeBean.class);
        allList.add(list3);
        titleList.add("星系");

        List<DBCeBean> list4 = JSONArray.parseArray(obj.getJSONArray("missiontype").toJSONString(), DBCeBean.class);
        allList.add(list4);
        titleList.add("关卡");

        List<DBCeBean> list5 = JSONArray.parseArray(obj.getJSONArray("alertreward").toJSONString(), DBCeBean.class);
        allList.add(list5);
        titleList.add("警报奖励");

        // Sortie rewards are appended before bounty rewards, so they sit at indices 7 and 8
        // whatever the variable numbers suggest.
        List<DBCeBean> list7 = JSONArray.parseArray(obj.getJSONArray("sorties").toJSONString(), DBCeBean.class);
        allList.add(list7);
        titleList.add("突击奖励");

        List<DBCeBean> list6 = JSONArray.parseArray(obj.getJSONArray("ostronreward").toJSONString(), DBCeBean.class);
        allList.add(list6);
        titleList.add("赏金奖励");
    }

    //加载敌人
    private void loadEnemy() {
        WFSingle single = WFSingle.getInstance();
        List<DBCeBean> list1 = JSONArray.parseArray(single.getCe_enemyObj(this).toJSONString(), DBCeBean.class);
        allList.add(list1);
        titleList.add("敌人");
    }

    private void loadView() {

        LinearLayoutManager liner = new LinearLayoutManager(DBCeActivity.this);
        left_rcy.setLayoutManager(liner);
        leftAdapter = new DBCeLeftAdapter(DBCeActivity.this, titleList);
        leftAdapter.setCeLeftInterface(DBCeActivity.this);
        left_rcy.setAdapter(leftAdapter);

        LinearLayoutManager right = new LinearLayoutManager(DBCeActivity.this);
        right_rcy.setLayoutManager(right);
        rightAdapter = new DBCeRightAdapter(DBCeActivity.this, showList);
        rightAdapter.setDbCeRightInterface(DBCeActivity.this);
        right_rcy.setAdapter(rightAdapter);

        // Fills the right list on open. rightAdapter must already exist here because leftClicked
        // notifies it.
        leftClicked(0);
    }

    @Override
    public void leftClicked(int i) {
        leftAdapter.notifyDataSetChanged();
        showList.clear();
        currentList.clear();

        List<DBCeBean> list = allList.get(i);

        currentList.addAll(list);
        // Sorts by name_en using String.compareTo, which is case-sensitive by UTF-16 code unit, so
        // "Zeta" sorts before "alpha". Only the copy in currentList is sorted; the list in allList
        // keeps its loaded order.
        Collections.sort(currentList, new Comparator<DBCeBean>() {
            @Override
            public int compare(DBCeBean dbCeBean, DBCeBean t1) {
                if (dbCeBean.getName_en().compareTo(t1.getName_en()) > 0) {
                    return 1;
                } else if (dbCeBean.getName_en().compareTo(t1.getName_en()) < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        // Switching category also drops any active search filter, since showList is rebuilt from
        // the full category.
        showList.addAll(currentList);
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void click(String key) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text DBCeRightAdapter passed, which is whichever name, Chinese or English,
        // was tapped.
        cmb.setText(key);
        Toast.makeText(getApplicationContext(), "已复制", Toast.LENGTH_SHORT).show();
    }
}
