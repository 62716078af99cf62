/*
 * Builds a three-part gun from part lists loaded from JSON in onCreate, shows the combined stats
 * in a list, and can store a named build or save a screenshot of the list. headClick, called by
 * the main adapter, either opens a two-column chooser for slot 0–2, opens the save dialog, or
 * starts the storage screen. clickItem copies the picked part into the matching slot bean, closes
 * the chooser and calls loadDatas. Once all three slots are filled, loadDatas refills datas, the
 * list shared with SearchKitgunAdapter. Saving puts a new bean at the head of a stored list, and
 * layoutHiddenEnd shows a success dialog unless the save dialog was cancelled.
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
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
import java.util.List;
import java.util.Locale;

/**
 * Acts as the callback target for three interfaces: head clicks and gild toggles from the main
 * list, item clicks from the chooser grid, and WFUtil's notice that the save dialog has finished
 * hiding.
 */
public class SearchKitgunActivity extends BaseActivity implements SearchKitgunAdapter.SearchKitgunInterface ,SearchZawChooseAdapter.SearchZawChooseInterface,WFUtil.WFUtilInterface{
    private TextView kitgun_choose_titleTv;
    private RecyclerView recyclerView,search_kitgun_choose_rcy;

    private SearchKitgunAdapter adapter;
    private SearchZawChooseAdapter chooseAdapter;

    /**
     * The three slot beans start empty, so a null name_en means the slot has no part yet.
     * clickItem changes these objects through setters and never reassigns the fields, so the
     * references handed to the adapter in loadView remain the ones being filled.
     */
    private SearchZawBean firstBean = new SearchZawBean(),secondBean = new SearchZawBean() ,thirdBean = new SearchZawBean(); //3个部件
    /**
     * The same list object is handed to the adapter, so loadDatas clears and refills it in place
     * rather than replacing it.
     */
    private List<SearchZawBean.ParameterBean> datas = new ArrayList<>();
    /**
     * Slot index 0–2, set by headClick before the chooser opens and read by clickItem to choose
     * which slot bean to fill.
     */
    private int currentType; //当前选择的部件类型

    /**
     * Index 0 holds Chambers, 1 Grips and 2 Loaders. This order comes from the adds in onCreate
     * and must match the slot index that headClick uses.
     */
    private List<List<SearchZawBean>> allList = new ArrayList<>();
    /**
     * Backs the chooser adapter. It is cleared and refilled each time the chooser opens, so the
     * single adapter created in headClick keeps pointing at current data.
     */
    private List<SearchZawBean> chooseList = new ArrayList<>();
    private LinearLayout kitgun_choose_layout;
    private LinearLayout kitgun_choose_inner_layout;

    private EditText kitgun_save_edit;
    private LinearLayout kitgun_save_alert_layout,kitgun_save_alert_inner_layout,kitgun_save_alert_cancel,kitgun_save_alert_ok;
    /**
     * Set to true by the save dialog's cancel button and to false by a successful save.
     * layoutHiddenEnd reads it to decide whether to show the success dialog.
     */
    private boolean isAlertCancelClicked;
    private ListDataSaveUtil listDataSaveUtil;//存储工具

    /**
     * Updated by glidChange and written into a saved build as "1" or "0".
     */
    private boolean isGild;

    /**
     * Request code passed when asking for write-storage permission for the screenshot.
     */
    private static final int REQUEST_CODE = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_kitgun);
        // Must run first, because it creates the adapter and finds the views that the listeners
        // below use.
        loadView();
        // The kitgun JSON has the arrays Chambers, Grips and Loaders. Each is parsed into
        // SearchZawBean objects and added in slot order.
        JSONObject kitgunObj = WFSingle.getInstance().getKitgunObj(this);
        List<SearchZawBean> arr1 = JSONArray.parseArray(kitgunObj.getJSONArray("Chambers").toJSONString(), SearchZawBean.class);
        allList.add(arr1);
        List<SearchZawBean> arr2 = JSONArray.parseArray(kitgunObj.getJSONArray("Grips").toJSONString(), SearchZawBean.class);
        allList.add(arr2);
        List<SearchZawBean> arr3 = JSONArray.parseArray(kitgunObj.getJSONArray("Loaders").toJSONString(), SearchZawBean.class);
        allList.add(arr3);
        // Help button: shows the kitgun description in a single-button dialog.
        Button kitgun_speak = ((Button) findViewById(R.id.kitgun_speak));
        kitgun_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommomSingleBtnDialog commomSingleBtnDialog = new CommomSingleBtnDialog(SearchKitgunActivity.this, R.style.dialog, SearchKitgunActivity.this.getResources().getString(R.string.search_kitgun_desc), new CommomSingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                commomSingleBtnDialog.setTitle(SearchKitgunActivity.this.getResources().getString(R.string.search_kitgun)).show();
            }
        });


        ImageView kitgun_camera =  ((ImageView) findViewById(R.id.kitgun_camera));
        kitgun_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the screenshot needs external-storage permission. If it is already
                // granted, the shot happens now. Otherwise permission is requested, and
                // onRequestPermissionsResult takes the shot once it is granted.
                int permission = ContextCompat.checkSelfPermission(SearchKitgunActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(permission == PackageManager.PERMISSION_GRANTED){
                    WFUtil.shotRecyclerView(recyclerView, "wf_kitgun");
                    CommomSingleBtnDialog commomSingleBtnDialog = new CommomSingleBtnDialog(SearchKitgunActivity.this, R.style.dialog, SearchKitgunActivity.this.getResources().getString(R.string.save_screenshot_success), new CommomSingleBtnDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    commomSingleBtnDialog.setTitle(SearchKitgunActivity.this.getResources().getString(R.string.search_kitgun)).show();
                }else{
                    ActivityCompat.requestPermissions(SearchKitgunActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                }


            }
        });

        ImageView kitgun_back = ((ImageView) findViewById(R.id.kitgun_back));
        kitgun_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchKitgunActivity.this.finish();
            }
        });

    }

    //UI界面
    private void loadView(){
        // The adapter is built with the shared rows list and the three slot beans, so it can show
        // both the chosen parts and the stats.
        recyclerView = (RecyclerView) findViewById(R.id.kitgun_rcy);
        adapter = new SearchKitgunAdapter(this,datas,firstBean,secondBean,thirdBean);
        adapter.setSearchKitgunInterface(this);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        //选择弹窗标题
        kitgun_choose_titleTv = (TextView) findViewById(R.id.kitgun_choose_titleTv);

        //选择内容
        search_kitgun_choose_rcy = (RecyclerView) findViewById(R.id.search_kitgun_choose_rcy);
        // The chooser grid has two columns. The spacing decoration is built with a matching span
        // count of 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2); //两列网格
        search_kitgun_choose_rcy.setLayoutManager(gridLayoutManager);
        search_kitgun_choose_rcy.addItemDecoration(new GridSpacingItemDecoration(2, 10, false)); //添加间距

        //选择弹窗与存储弹窗
        kitgun_choose_layout = (LinearLayout) findViewById(R.id.kitgun_choose_layout);
        kitgun_choose_inner_layout = (LinearLayout) findViewById(R.id.kitgun_choose_inner_layout);
        kitgun_save_edit = (EditText) findViewById(R.id.kitgun_save_edit);
        kitgun_save_alert_layout = (LinearLayout) findViewById(R.id.kitgun_save_alert_layout);
        kitgun_save_alert_inner_layout = (LinearLayout) findViewById(R.id.kitgun_save_alert_inner_layout);
        kitgun_save_alert_cancel = (LinearLayout) findViewById(R.id.kitgun_save_alert_cancel);
        kitgun_save_alert_ok = (LinearLayout) findViewById(R.id.kitgun_save_alert_ok);

        // The chooser's cancel button only closes the chooser; the slot beans and rows are left as
        // they were.
        LinearLayout kitgun_choose_cancel = (LinearLayout) findViewById(R.id.kitgun_choose_cancel);
        kitgun_choose_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenChooseLayout();
            }
        });

        // Clears the typed name and sets the cancel flag before hiding, so that layoutHiddenEnd,
        // if it is called for this hide, skips the success dialog.
        kitgun_save_alert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kitgun_save_edit.setText("");
                isAlertCancelClicked = true;
                WFUtil.hiddenAlert(kitgun_save_alert_layout,kitgun_save_alert_inner_layout);
            }
        });

        kitgun_save_alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始本地存草稿
                if(kitgun_save_edit.getText().toString().equals("")){
                    //名字为空
                    Toast.makeText(SearchKitgunActivity.this,getResources().getString(R.string.search_zaw_name_alert),Toast.LENGTH_SHORT).show();
                }else{
                    // Cleared here so that layoutHiddenEnd treats the coming hide as a successful
                    // save.
                    isAlertCancelClicked = false;
                    SearchZawBean bean = new SearchZawBean(); //待存储item
                    bean.setName(kitgun_save_edit.getText().toString());
                    // The stored build has a fixed riven disposition of "3" and mr "0". The three
                    // parts are recorded by picture and by English and Chinese names.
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
                    // The stored stats are the rows currently shown in the main list.
                    bean.setParameter(datas);
                    if(isGild){
                        bean.setGild("1");
                    }else{
                        bean.setGild("0");
                    }
                    bean.setMr("0");
                    // The storage helper is created the first time something is saved and reused
                    // after that.
                    if(listDataSaveUtil == null){
                        listDataSaveUtil = new ListDataSaveUtil(SearchKitgunActivity.this,"kkitgun_houst");
                    }
                    //查询到当前存储的数据
                    List<SearchZawBean> kitgunHouseList = listDataSaveUtil.getKitgunHouseList("kkitgun_houst");
                    // When the stored list holds exactly 30 builds, the oldest (index 29) is
                    // dropped, so adding the new one keeps the count at 30.
                    if(kitgunHouseList.size() == 30){
                        //如果 kitgunHouseList 的数据到了30,就删除掉最后一个数据
                        kitgunHouseList.remove(29);

                    }
                    //将数据添加到头部,刷新本地存储
                    List<SearchZawBean> arr = new ArrayList<>();
                    arr.add(bean);
                    arr.addAll(kitgunHouseList);
                    listDataSaveUtil.setDataList("kkitgun_houst",arr);

                    kitgun_save_edit.setText("");
                    // Hides the save dialog and then the soft keyboard opened by the name field.
                    WFUtil.hiddenAlert(kitgun_save_alert_layout,kitgun_save_alert_inner_layout);

                    WFUtil.hideKeyboard(SearchKitgunActivity.this);
                }
            }
        });
    }

    /**
     * Shrinks the inner panel from full size to 0.1 around its centre over 300 ms. fillAfter keeps
     * it shrunk, and the outer layout is set to GONE only when the animation ends, so the panel
     * visibly closes before it disappears.
     */
    private void hiddenChooseLayout() {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                kitgun_choose_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        kitgun_choose_inner_layout.startAnimation(animation);
    }

    @Override //添加部件
    public void headClick(int i) {
        // i selects the action: 0–2 opens the part chooser for that slot, 3 opens the save dialog,
        // and any other value opens the storage screen.
        if(i == 0 || i == 1 || i == 2){ //弹出枪械部件
            currentType = i;
            // The chooser is shown first and then refilled. Both the first-time adapter setup and
            // notifyDataSetChanged pick up the new chooseList contents.
            showChooseLayout();
            chooseList.clear();
            List<SearchZawBean> arr = allList.get(i);
            chooseList.addAll(arr);
            // The chooser adapter is created on the first open only. Later opens reuse the same
            // chooseList, so a notify is enough.
            if(chooseAdapter == null){
                chooseAdapter = new SearchZawChooseAdapter(this,chooseList);
                chooseAdapter.setSearchZawChooseInterface(this);
                search_kitgun_choose_rcy.setAdapter(chooseAdapter);
            }else{
                chooseAdapter.notifyDataSetChanged();
            }
            // Titles are indexed by slot, so for example i = 1 shows the second part's title.
            String [] arr1 = {getResources().getString(R.string.search_kitgun_part1),getResources().getString(R.string.search_kitgun_part2),getResources().getString(R.string.search_kitgun_part3)};
            kitgun_choose_titleTv.setText(arr1[i]);
        }else if(i == 3){
            //弹出存入界面
            if(firstBean.getName_en() == null || secondBean.getName_en() == null || thirdBean.getName_en() == null){
                CommomSingleBtnDialog commomSingleBtnDialog = new CommomSingleBtnDialog(this, R.style.dialog, getResources().getString(R.string.search_zaw_alert_desc), new CommomSingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                commomSingleBtnDialog.setTitle(getResources().getString(R.string.remind)).show();
            }else{
                // After the save dialog opens, this activity is registered with WFUtil so that it
                // receives layoutHiddenEnd when the dialog hides.
                WFUtil.showAlert(kitgun_save_alert_layout,kitgun_save_alert_inner_layout);
                WFUtil.setWfUtilInterface(this);
            }



        }else {
            //弹出存储区
            Intent intent = new Intent(this,SearchZawHouseActivity.class);
            intent.putExtra("type","kitgun");
            this.startActivity(intent);
        }
    }

    @Override //选择部件
    public void clickItem(int i) {
        // i is the position in the chooser grid, which shows chooseList for the slot in
        // currentType.
        SearchZawBean bean = chooseList.get(i);
        // Slot 0 also copies type1 and type2 (type1 later becomes the "subtype" row). Slot 1
        // copies the hand type and echo data, which loadDatas reads for the extra rows. Slot 2
        // copies only the basic fields.
        if(currentType == 0){
            firstBean.setName_en(bean.getName_en());
            firstBean.setName_zh(bean.getName_zh());
            firstBean.setPic(bean.getPic());
            firstBean.setParameter(bean.getParameter());
            firstBean.setType1(bean.getType1());
            firstBean.setType2(bean.getType2());
        }else if(currentType == 1){
            secondBean.setName_en(bean.getName_en());
            secondBean.setName_zh(bean.getName_zh());
            secondBean.setPic(bean.getPic());
            secondBean.setHand_type(bean.getHand_type());
            secondBean.setParameter(bean.getParameter());
            secondBean.setEcho(bean.getEchoBean());
        }else{
            thirdBean.setName_en(bean.getName_en());
            thirdBean.setName_zh(bean.getName_zh());
            thirdBean.setPic(bean.getPic());
            thirdBean.setParameter(bean.getParameter());
        }
        // Closes the chooser and then recomputes the rows with the updated slot.
        hiddenChooseLayout();
        loadDatas();
    }

    private void loadDatas(){
        // Full stats are built only when all three slots have a part. The numbered rows come from
        // the chamber and loader parameter lists; the grip adds rows only through its echo entries
        // further down.
        if(firstBean.getName_en() != null && secondBean.getName_en() != null && thirdBean.getName_en() != null){
            //几个默认的数据
            List<SearchZawBean.ParameterBean> firstDatas = firstBean.getParameter();
            List<SearchZawBean.ParameterBean> thirdDatas = thirdBean.getParameter();
            List<SearchZawBean.ParameterBean> special = new ArrayList<>();
            //还有特殊情况,也要加上
            if(firstBean.getName_en().equals("Catchmoon")){
                if(thirdBean.getName_en().equals("Thunderdrum")){
                    SearchZawBean.ParameterBean parameterBean = new SearchZawBean.ParameterBean();
                    parameterBean.setName("crit_chance");
                    parameterBean.setValue("-4.0");
                    SearchZawBean.ParameterBean parameterBean1 = new SearchZawBean.ParameterBean();
                    parameterBean1.setName("status_chance");
                    parameterBean1.setValue("7.0");
                    special.add(parameterBean);
                    special.add(parameterBean1);
                }
                if(thirdBean.getName_en().equals("Killstream")){
                    SearchZawBean.ParameterBean parameterBean = new SearchZawBean.ParameterBean();
                    parameterBean.setName("status_chance");
                    parameterBean.setValue("-2.0");
                    special.add(parameterBean);
                }
            }else if(firstBean.getName_en().equals("Gaze")){
                if(thirdBean.getName_en().equals("Splat")){
                    SearchZawBean.ParameterBean parameterBean = new SearchZawBean.ParameterBean();
                    parameterBean.setName("reload");
                    parameterBean.setValue("6.0");
                    special.add(parameterBean);
                }
            }
            // Cleared only after the combination is known, and refilled below before the adapter
            // is notified.
            datas.clear();


            // Chamber and loader values with the same name are added together. For example,
            // crit_chance "10.0" plus "2.0" gives "12.0", and with Catchmoon and Thunderdrum the
            // second merge turns that into "8.0".
            List<SearchZawBean.ParameterBean> firstSecond = newListWith(firstDatas, thirdDatas);//相加
            List<SearchZawBean.ParameterBean> normal;

            // The adjustments go through the same merge, so they add to existing rows with the
            // same name. An adjustment name with no match is appended as its own row.
            if(special.size() > 0){
                normal = newListWith(firstSecond,special);
            }else{
                normal = firstSecond;
            }

            //先添加shuxing
            SearchZawBean.ParameterBean parameterBean = new SearchZawBean.ParameterBean();
            parameterBean.setName("subtype");
            parameterBean.setValue(firstBean.getType1());
            datas.add(parameterBean);
            datas.addAll(normal);

            //添加特殊属性
            List<SearchZawBean.ParameterBean> arr = new ArrayList<>();
            if(firstBean.getName_en().equals("Catchmoon")){
                List<SearchZawBean.EchoBean.CatchmoonBean> catchmoon = secondBean.getEchoBean().getCatchmoon();
                for (SearchZawBean.EchoBean.CatchmoonBean list : catchmoon
                     ) {
                    SearchZawBean.ParameterBean bean1 = new SearchZawBean.ParameterBean();
                    bean1.setName(list.getName());
                    bean1.setValue(list.getValue());
                    bean1.setGild_value(list.getGild_value());
                    bean1.setCan_gild(list.isCan_gild());
                    arr.add(bean1);
                }
            }
            if(firstBean.getName_en().equals("Gaze")){
                List<SearchZawBean.EchoBean.GazeBean> gaze = secondBean.getEchoBean().getGaze();

                for (SearchZawBean.EchoBean.GazeBean list : gaze
                        ) {
                    SearchZawBean.ParameterBean bean1 = new SearchZawBean.ParameterBean();
                    bean1.setName(list.getName());
                    bean1.setValue(list.getValue());
                    bean1.setGild_value(list.getGild_value());
                    bean1.setCan_gild(list.isCan_gild());
                    arr.add(bean1);
                }
            }

            if(firstBean.getName_en().equals("Rattleguts")){
                List<SearchZawBean.EchoBean.RattlegutsBean> rattleguts = secondBean.getEchoBean().getRattleguts();
                for (SearchZawBean.EchoBean.RattlegutsBean list : rattleguts
                        ) {
                    SearchZawBean.ParameterBean bean1 = new SearchZawBean.ParameterBean();
                    bean1.setName(list.getName());
                    bean1.setValue(list.getValue());
                    bean1.setGild_value(list.getGild_value());
                    bean1.setCan_gild(list.isCan_gild());
                    arr.add(bean1);
                }
            }
            if(firstBean.getName_en().equals("Tombfinger")){
                List<SearchZawBean.EchoBean.TombfingerBean> tombfinger = secondBean.getEchoBean().getTombfinger();
                for (SearchZawBean.EchoBean.TombfingerBean list : tombfinger
                        ) {
                    SearchZawBean.ParameterBean bean1 = new SearchZawBean.ParameterBean();
                    bean1.setName(list.getName());
                    bean1.setValue(list.getValue());
                    bean1.setGild_value(list.getGild_value());
                    bean1.setCan_gild(list.isCan_gild());
                    arr.add(bean1);
                }
            }

            // The echo rows follow the merged rows, and the whole list is redrawn.
            datas.addAll(arr); //加上特殊属性
            adapter.notifyDataSetChanged();
        }else{
            //不满足3个零件,只刷新第一个显示信息即可,不刷新界面
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * For each entry of the first list, finds the first entry with the same name in the second
     * list and creates a new bean holding their sum. The result lists these sums in first-list
     * order, then every entry of both lists whose name had no sum. Values are parsed as floats, so
     * a non-numeric value throws NumberFormatException.
     */
    private List<SearchZawBean.ParameterBean> newListWith(List<SearchZawBean.ParameterBean> firstDatas ,List<SearchZawBean.ParameterBean> thirdDatas){
        List<SearchZawBean.ParameterBean> add = new ArrayList<>(); //添加进去的
        for (SearchZawBean.ParameterBean first : firstDatas
             ) {
            //循环所有属性,找到相同的进行加
            String name = first.getName();
            String value = first.getValue();
            for (SearchZawBean.ParameterBean third : thirdDatas
                 ) {
                // Only the first match is used, because of the break below. Names are matched
                // exactly.
                if(name.equals(third.getName())){
                    //找到了相同的
                    SearchZawBean.ParameterBean bean = new SearchZawBean.ParameterBean();
                    // The new bean starts as a copy of the first entry; its value, and its gild
                    // value if it can be gilded, are then replaced by the sums.
                    bean.setCan_gild(first.isCan_gild());
                    bean.setGild_value(first.getGild_value());
                    bean.setName(first.getName());
                    bean.setValue(first.getValue());
                    String current = third.getValue();
                    // "rate" keeps two decimals, and every other name keeps one. String.format
                    // uses Locale.US, so the decimal separator is always a dot and the result
                    // parses back as a float.
                    if(name.equals("rate")){
                        // For example, rate "0.50" plus "0.25" gives "0.75".
                        bean.setValue(String.format(Locale.US, "%.2f", Float.parseFloat(value) + Float.parseFloat(current)));
                    }else{
                        bean.setValue(String.format(Locale.US, "%.1f", Float.parseFloat(value) + Float.parseFloat(current)));
                    }
                    // The gilded value adds the second entry's plain value to the first entry's
                    // gild value. For example, gild "12.0" plus "2.0" gives "14.0".
                    if(first.isCan_gild()){
                        String gild_value = first.getGild_value();
                        if(name.equals("rate")){
                            bean.setGild_value(String.format(Locale.US, "%.2f",Float.parseFloat(gild_value)+ Float.parseFloat(current)));
                        }else{
                            bean.setGild_value(String.format(Locale.US, "%.1f",Float.parseFloat(gild_value)+ Float.parseFloat(current)));
                        }
                    }
                    add.add(bean);
                    break;
                }
            }
        }
        //合并两个数组
        List<SearchZawBean.ParameterBean> result = new ArrayList<>(); //最终返回的数组
        result.addAll(add);

        // The first list comes before the second, so unmatched first-list rows come first among
        // the leftovers.
        List<SearchZawBean.ParameterBean> all = new ArrayList<>();
        all.addAll(firstDatas);
        all.addAll(thirdDatas);

        for (SearchZawBean.ParameterBean any : all
             ) {
            //循环所有数据,找到没在add里面存在的属性添加
            boolean isContain = false;
            String name = any.getName();
            for (SearchZawBean.ParameterBean item : add
                 ) {
                if(name.equals(item.getName())){
                    isContain = true;
                    break;
                }
            }
            // An entry whose name was summed is skipped, so for example a crit_chance present in
            // both lists appears once, as the sum.
            if(!isContain){
                result.add(any);
            }
        }

        return result;
    }

    /**
     * Makes the layout visible before the animation starts, then grows the inner panel from 0.1 to
     * full size around its centre over 300 ms. This undoes the shrunk state left by
     * hiddenChooseLayout's fillAfter.
     */
    private void showChooseLayout() {
        kitgun_choose_layout.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(300);
        kitgun_choose_inner_layout.startAnimation(animation);
    }

    /**
     * Stores the gild flag used when saving and redraws every row, since any row may show a gilded
     * value.
     */
    @Override
    public void glidChange(boolean isGild) {
        this.isGild = isGild;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void layoutHiddenEnd() {
        if(!isAlertCancelClicked){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CommomSingleBtnDialog commomSingleBtnDialog = new CommomSingleBtnDialog(SearchKitgunActivity.this, R.style.dialog, SearchKitgunActivity.this.getResources().getString(R.string.search_kitgun_store_success), new CommomSingleBtnDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    //提示成功
                    commomSingleBtnDialog.setTitle("").show();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
            WFUtil.shotRecyclerView(recyclerView, "wf_kitgun");
            CommomSingleBtnDialog commomSingleBtnDialog = new CommomSingleBtnDialog(SearchKitgunActivity.this, R.style.dialog, SearchKitgunActivity.this.getResources().getString(R.string.save_screenshot_success), new CommomSingleBtnDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            commomSingleBtnDialog.setTitle(SearchKitgunActivity.this.getResources().getString(R.string.search_zaw_alert)).show();
        }else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_screenShot_alert), Toast.LENGTH_LONG).show();
        }
    }
}
