/*
 * Builds an amp comparison screen from three part lists (Prism, Scaffold, Brace) that are read
 * from the JSON object WFSingle supplies and stored in allList in that order, so a header slot
 * index of 0, 1 or 2 addresses them directly. Tapping a slot in the adapter's header calls
 * ampHeadeType, which fills and opens the grid picker; picking an entry calls clickItem, which
 * copies it into one of three beans that the adapter also holds. Once all three slots are set,
 * loadDatas rebuilds the shared two-block parameter list in place and refreshes the adapter.
 * Overlay panels open and close with a centred scale animation, and the camera button saves a
 * screenshot of the list after a storage permission check.
 */
package dys.com.warframe.search;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.SearchAmpBean;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback target for both adapters: the main list reports header taps and gild
 * toggles, and the picker grid reports the chosen position.
 */
public class SearchAmpActivity extends BaseActivity implements SearchAmpAdapter.SearchAmpInterface,SearchAmpChooseAdapter.SearchAmpChooseInterface {


    /**
     * Request code sent with the storage permission request from the camera button.
     */
    private static final int REQUEST_CODE = 100;
    private RecyclerView recyclerView;
    private SearchAmpAdapter adapter;

    private RecyclerView search_amp_choose_rcy;
    private SearchAmpChooseAdapter chooseAdapter;

    /**
     * Candidate parts per slot: index 0 holds Prism, 1 Scaffold and 2 Brace, filled once in
     * onCreate in that order.
     */
    private List<List<SearchAmpBean>> allList = new ArrayList<>();
    /**
     * Backing list of the picker grid; it is cleared and refilled in place on each header tap so
     * the same adapter instance only needs to be notified.
     */
    private List<SearchAmpBean> chooseList = new ArrayList<>();

    /**
     * The three slot beans are shared by reference with SearchAmpAdapter, so clickItem overwrites
     * their fields instead of assigning new objects; a null English name marks a slot that has not
     * been chosen yet.
     */
    private SearchAmpBean firstBean = new SearchAmpBean();
    private SearchAmpBean secondBean = new SearchAmpBean();
    private SearchAmpBean thirdBean = new SearchAmpBean();

    private LinearLayout amp_explain_layout;
    private LinearLayout amp_innerr_layout;

    private LinearLayout amp_choose_layout;
    private LinearLayout amp_choose_inner_layout;
    private TextView amp_choose_titleTv;

    /**
     * Slot of the picker that is currently open (0, 1 or 2); it is -1 until the first header tap,
     * and clickItem treats any value other than 0 or 1 as the third slot.
     */
    private int currentType = -1;

    /**
     * Merged parameter blocks shown by the adapter, which holds this same list; it stays empty
     * until all three slots are chosen and then holds exactly two entries.
     */
    private List<List<SearchAmpBean.ParameterBean>> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_amp);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Two columns for the picker grid; the main list uses a single vertical column.
        GridLayoutManager manager1 = new GridLayoutManager(this,2);
        recyclerView = findViewById(R.id.amp_rcy);
        recyclerView.setLayoutManager(manager);

        search_amp_choose_rcy = findViewById(R.id.search_amp_choose_rcy);
        search_amp_choose_rcy.setLayoutManager(manager1);

        amp_explain_layout = findViewById(R.id.amp_explain_layout);
        amp_innerr_layout = findViewById(R.id.amp_innerr_layout);

        amp_choose_layout = findViewById(R.id.amp_choose_layout);
        amp_choose_inner_layout = findViewById(R.id.amp_choose_inner_layout);

        LinearLayout amp_choose_cancel = findViewById(R.id.amp_choose_cancel);
        amp_choose_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenChooseLayout();
            }
        });

        amp_choose_titleTv = findViewById(R.id.amp_choose_titleTv);

        // The adapter receives the slot beans and the parameter list by reference, so in-place
        // changes made here show up after a notify call.
        adapter = new SearchAmpAdapter(this,firstBean,secondBean,thirdBean,list);
        adapter.setSearchAmpInterface(this);
        recyclerView.setAdapter(adapter);

        // Each array is read with getJSONArray and re-serialised so fastjson can parse it into
        // SearchAmpBean objects; the order of the add calls fixes the slot index that ampHeadeType
        // uses.
        JSONObject obj = WFSingle.getInstance().getAmpObj(this);
        List<SearchAmpBean> bean1 = JSONArray.parseArray(obj.getJSONArray("Prism").toJSONString(),SearchAmpBean.class);
        allList.add(bean1);
        List<SearchAmpBean> bean2 = JSONArray.parseArray(obj.getJSONArray("Scaffold").toJSONString(),SearchAmpBean.class);
        allList.add(bean2);
        List<SearchAmpBean> bean3 = JSONArray.parseArray(obj.getJSONArray("Brace").toJSONString(),SearchAmpBean.class);
        allList.add(bean3);


        //返回
        ImageView amp_back = findViewById(R.id.amp_back);
        amp_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //说明
        Button amp_speak = findViewById(R.id.amp_speak);
        amp_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExplainLayout();
            }
        });

        //确定
        Button amp_ok = findViewById(R.id.amp_ok);
        amp_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenExplainLayout();
            }
        });

        //照相
        ImageView amp_camera = findViewById(R.id.amp_camera);
        amp_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断权限
                int hasCameraPermission = ContextCompat.checkSelfPermission(SearchAmpActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // When the storage write permission is already granted, the screenshot runs at
                // once; otherwise the request is made and onRequestPermissionsResult repeats the
                // same screenshot and dialog when the user allows it.
                if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                    WFUtil.shotRecyclerView(recyclerView,"wf_amp");
                    new CommomSingleBtnDialog(SearchAmpActivity.this, R.style.dialog, getResources().getString(R.string.save_screenshot_success), new CommomSingleBtnDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setTitle(getResources().getString(R.string.prompt)).show();
                } else {
                    ActivityCompat.requestPermissions(SearchAmpActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                }
            }
        });

    }

    /**
     * Called by the adapter's header with 0, 1 or 2 for the tapped slot. It remembers the slot for
     * clickItem, sets the picker title, swaps the picker contents for allList.get(type) and opens
     * the overlay. The picker adapter is created on the first call and only notified afterwards,
     * because chooseList keeps its identity.
     */
    @Override
    public void ampHeadeType(int type) {
        currentType = type;

        chooseList.clear();
        if (type == 0) {
            amp_choose_titleTv.setText(getResources().getString(R.string.search_amp_part1));
        } else if (type == 1){
            amp_choose_titleTv.setText(getResources().getString(R.string.search_amp_part2));
        } else {
            amp_choose_titleTv.setText(getResources().getString(R.string.search_amp_part3));
        }
        List<SearchAmpBean> l = allList.get(type);
        chooseList.addAll(l);
        if (chooseAdapter == null) {
            chooseAdapter = new SearchAmpChooseAdapter(this, chooseList);
            chooseAdapter.setSearchAmpChooseInterface(this);
            search_amp_choose_rcy.setAdapter(chooseAdapter);
        } else {
            chooseAdapter.notifyDataSetChanged();
        }
        showChooseLayout();
    }

    //类型选择
    @Override
    public void clickItem(int position) {
        SearchAmpBean bean = chooseList.get(position);
        if (currentType == 0) {
            firstBean.setName_en(bean.getName_en());
            firstBean.setName_zh(bean.getName_zh());
            firstBean.setNumber(bean.getNumber());
            firstBean.setParameter(bean.getParameter());
        } else if (currentType == 1) {
            secondBean.setName_en(bean.getName_en());
            secondBean.setName_zh(bean.getName_zh());
            secondBean.setNumber(bean.getNumber());
            secondBean.setParameter(bean.getParameter());
        } else {
            thirdBean.setName_en(bean.getName_en());
            thirdBean.setName_zh(bean.getName_zh());
            thirdBean.setNumber(bean.getNumber());
            thirdBean.setParameter(bean.getParameter());
        }
        hiddenChooseLayout();
        adapter.notifyItemChanged(0);

        loadDatas();
    }

    /**
     * Returns without change until every slot has an English name. It then clears the shared list
     * and adds two blocks, the first slot's parameters and the second slot's parameters, each
     * merged with the third slot's values; the third slot gets no block of its own.
     */
    private void loadDatas() {
        if (firstBean.getName_en() == null || secondBean.getName_en() == null || thirdBean.getName_en() == null) {
            return;
        }

        list.clear();

        List<SearchAmpBean.ParameterBean> list1 = firstBean.getParameter();
        List<SearchAmpBean.ParameterBean> list2 = secondBean.getParameter();

        list.add(newDataWithList(list1));
        list.add(newDataWithList(list2));

        // Refreshes every row, since the row count can change: two titles plus both content blocks
        // follow the header. For example, with 4 and 3 parameters that is 4 + 3 + 2 = 9 rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns copies of the given parameters with the third slot's matching values added.
     * Parameters match by exact name, and an unmatched one keeps its own value and gilded value.
     * Example: a value "25" with a third-slot "5" gives "30.00", and a gilded "40" gives "45.00".
     * If the third slot lists a name twice, the last match wins, since each sum starts from the
     * original value.
     */
    private List<SearchAmpBean.ParameterBean> newDataWithList(List<SearchAmpBean.ParameterBean> list1) {
        List<SearchAmpBean.ParameterBean> list2 = thirdBean.getParameter();
        List<SearchAmpBean.ParameterBean> list3 = new ArrayList<>();
        for (SearchAmpBean.ParameterBean bean : list1) {
            String key1 = bean.getName();
            String value1 = bean.getValue();

            // A fresh object keeps the sums out of the slot's own bean, so a later merge starts
            // again from the unmodified values.
            SearchAmpBean.ParameterBean newPara = new SearchAmpBean.ParameterBean();
            newPara.setCan_gild(bean.isCan_gild());
            newPara.setValue(bean.getValue());
            newPara.setGild_value(bean.getGild_value());
            newPara.setName(bean.getName());

            for (SearchAmpBean.ParameterBean bean1 : list2) {
                String key = bean1.getName();
                if (key1.equals(key)) {
                    String value = bean1.getValue();
                    float value1Num = 0;
                    float valueNum = 0;
                    float gildNum = 0;
                    // If the first parse fails, both numbers stay 0; if only the second fails, the
                    // original value becomes the sum. Either result is still written with two
                    // decimals.
                    try {
                        value1Num = Float.parseFloat(value1);
                        valueNum = Float.parseFloat(value);
                    }catch (Exception e) {

                    }
                    newPara.setValue(String.format("%.2f",value1Num+valueNum));

                    // The gilded value gets the same third-slot addend; the third slot's own
                    // gilded value is not read.
                    if (bean.getGild_value() != null) {
                        String gild_value1 = bean.getGild_value();
                        try {
                            gildNum = Float.parseFloat(gild_value1);
                        }catch (Exception e) {

                        }
                        newPara.setGild_value(String.format("%.2f",gildNum+valueNum));
                    }
                }
            }
            list3.add(newPara);
        }
        return list3;
    }

    //是否镀金
    @Override
    public void changeGild() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Makes the overlay visible first, then grows the inner panel from 10% to full size around its
     * centre over 300 ms; fillAfter keeps the final scale.
     */
    private void showChooseLayout(){
        amp_choose_layout.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300);
        amp_choose_inner_layout.startAnimation(scaleAnimation);
    }

    /**
     * Shrinks the inner panel to 10%; the outer overlay becomes GONE only when the animation ends,
     * so it stays on screen while shrinking. Both the cancel button and clickItem close the picker
     * this way.
     */
    private void hiddenChooseLayout(){
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                amp_choose_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        amp_choose_inner_layout.startAnimation(scaleAnimation);
    }

    /**
     * Opens the explanation panel with the same centred grow animation as the picker.
     */
    private void showExplainLayout(){
        amp_explain_layout.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300);
        amp_innerr_layout.startAnimation(scaleAnimation);
    }

    /**
     * Closes the explanation panel, hiding its outer layout only after the shrink animation
     * finishes.
     */
    private void hiddenExplainLayout(){
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                amp_explain_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        amp_innerr_layout.startAnimation(scaleAnimation);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WFUtil.shotRecyclerView(recyclerView,"wf_amp");
            new CommomSingleBtnDialog(SearchAmpActivity.this, R.style.dialog, getResources().getString(R.string.save_screenshot_success), new CommomSingleBtnDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }).setTitle(getResources().getString(R.string.prompt)).show();
        } else {

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_screenShot_alert),Toast.LENGTH_LONG).show();
        }
    }

}
