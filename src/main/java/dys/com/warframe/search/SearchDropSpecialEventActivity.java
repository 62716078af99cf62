/*
 * Shows the rewards of five fixed special objectives from one transient-rewards JSON fetched when
 * the screen opens. The five buttons map, in order, to indices 0–4 of needObjs. Tapping one marks
 * it selected, slides an underline, and refilters the cached array into datas for SJAwardAdapter.
 * The success callback stores the array and filters by the current type, so a tab chosen before
 * the response arrives is applied when it lands.
 */
package dys.com.warframe.search;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.home.AwardBean;
import dys.com.warframe.home.SJAwardAdapter;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 搜索掉落 特殊事件
 */
public class SearchDropSpecialEventActivity extends BaseActivity {

    private LinearLayout drop_special_load_layout;
    private AVLoadingIndicatorView avi;

    /**
     * Order must match btn1..btn5, since the clicked button's index selects the objectiveName to
     * look for.
     */
    private String[] needObjs = {"Nightmare Mode Rewards", "Fomorian Sabotage", "Razorback", "Derelict Vault", "Arbitrations"};//需要获取的奖励类型
    private ListView special_award_listView;
    private ArrayList<AwardBean> datas = new ArrayList<>();// 数据source
    private SJAwardAdapter adapter;

    /**
     * Null until the first successful response, and it stays null after an error. Filtering then
     * just empties the list.
     */
    private JSONArray jsonArray;
    private View lineView;

    private List<Button> buttons = new ArrayList<>();//按钮数据source
    /**
     * Index of the selected tab; 0 matches btn1, which is marked selected at startup.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_drop_special_event);
        adapter = new SJAwardAdapter(this, datas);
        special_award_listView = (ListView) findViewById(R.id.special_award_listView);
        special_award_listView.setAdapter(adapter);

        lineView = findViewById(R.id.drop_special_line);

        drop_special_load_layout = (LinearLayout) findViewById(R.id.drop_special_load_layout);
        avi = (AVLoadingIndicatorView) findViewById(R.id.drop_special_load_avi);

        ImageView backImg = (ImageView) findViewById(R.id.drop_special_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Started before the buttons are wired; the callback reads type whenever it runs rather
        // than the value at this point.
        loadData();

        Button btn1 = (Button) findViewById(R.id.special_award_btn1);
        Button btn2 = (Button) findViewById(R.id.special_award_btn2);
        Button btn3 = (Button) findViewById(R.id.special_award_btn3);
        Button btn4 = (Button) findViewById(R.id.special_award_btn4);
        Button btn5 = (Button) findViewById(R.id.special_award_btn5);
        btn1.setOnClickListener(new FilterHanlder());
        btn2.setOnClickListener(new FilterHanlder());
        btn3.setOnClickListener(new FilterHanlder());
        btn4.setOnClickListener(new FilterHanlder());
        btn5.setOnClickListener(new FilterHanlder());
        buttons.add(btn1);
        buttons.add(btn2);
        buttons.add(btn3);
        buttons.add(btn4);
        buttons.add(btn5);
        // Only btn1 starts selected, matching type 0 and the line's initial position.
        btn1.setSelected(true);
    }

    //监听方法，按钮点击方法
    private class FilterHanlder implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.special_award_btn1) {
                type = 0;
            } else if (v.getId() == R.id.special_award_btn2) {
                type = 1;
            } else if (v.getId() == R.id.special_award_btn3) {
                type = 2;
            } else if (v.getId() == R.id.special_award_btn4) {
                type = 3;
            } else {
                // Any id that is not btn1..btn4 falls through to index 4.
                type = 4;
            }

            // Exactly one button, the one at position type, ends up selected.
            for (int i = 0; i < buttons.size(); i++) {
                Button button = buttons.get(i);
                if (i == type) {
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
            }

            filterWithIndex(type);
        }
    }

    //过滤 按钮激活状态
    private void filterWithIndex(int type) {
        int screemW = WFUtil.getScreenW(this);
        // Integer division comes first: on a 1080-pixel-wide screen, tab 3 moves the line to 1080
        // / 5 * 3 = 648.
        int toX = screemW / 5 * type;
        // Starts from the current translation, so a tap during a running slide continues from the
        // line's present spot.
        float fromX = lineView.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(lineView, "translationX", fromX, toX);
        animator.setDuration(300);
        animator.start();

        // Cleared before the null check, so with no data loaded the list is emptied rather than
        // left on the old tab.
        datas.clear();

        String keyStr = needObjs[type];

        if (jsonArray == null) {
            adapter.notifyDataSetChanged();
            return;
        }

        for (JSONObject jsonObj : jsonArray.toJavaList(JSONObject.class)) {
            String objName = jsonObj.getString("objectiveName");
            // Only the first objective with this exact name is used; the break stops the scan.
            if (objName.equals(keyStr)) {
                List<AwardBean> list = JSONArray.parseArray(jsonObj.getJSONArray("rewards").toJSONString(), AwardBean.class);
                for (AwardBean dataBean : list) {
                    // Only Arbitrations (index 4) prefixes the rotation. For rotation "A" the item
                    // shows as "A 轮：" followed by the translated name.
                    if (type == 4 && dataBean.getRotation() != null) {
                        dataBean.setItemName(dataBean.getRotation() + " 轮：" + LanguageUtil.dropItemNameWithStr(dataBean.getItemName(), this));
                    } else {
                        // Names are rewritten on freshly parsed beans each time, so switching tabs
                        // never translates a name twice.
                        dataBean.setItemName(LanguageUtil.dropItemNameWithStr(dataBean.getItemName(), this));
                    }
                }
                datas.addAll(list);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    //显示 加载
    private void loadShow() {
        avi.show();
        drop_special_load_layout.setVisibility(View.VISIBLE);
    }

    //隐藏 加载
    private void loadHidden() {
        avi.hide();
        drop_special_load_layout.setVisibility(View.GONE);
    }

    //下载 数据
    private void loadData() {
        loadShow();
        OkHttpUtils.get().url("https://drops.warframestat.us/data/transientRewards.json").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error only the spinner is hidden; jsonArray keeps its previous value.
                loadHidden();
            }

            @Override
            public void onResponse(String response, int id) {
                loadHidden();
                JSONObject jsonObject = JSONObject.parseObject(response);
                // Cached for the life of the screen; later tab taps filter this array without
                // another request.
                jsonArray = jsonObject.getJSONArray("transientRewards");
                //按当前选中的类型显示
                filterWithIndex(type);
            }
        });
    }
}
