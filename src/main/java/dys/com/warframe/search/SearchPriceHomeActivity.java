/*
 * Builds a price home screen with three tiles that open other price screens, a weekly
 * order-activity chart with a hand-built dot grid, and an orders-per-minute panel with a
 * most-traded list. onCreate calls loadView, which wires the tiles, sets their images and requests
 * thirty days of activity data. Only when that response parses does it draw the chart through
 * loadBarChart and then call loadPom. loadPom fetches the orders-per-minute data, and
 * loadPomWithObj fills the second chart and the grid and stores pomList, which itemClicked later
 * reads. Request errors and parse failures are dropped, which leaves the affected panels hidden.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.SearchPriceHomePomBean;
import dys.com.warframe.common.GridSpacingItemDecoration;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchPriceHomeActivity extends BaseActivity implements SearchPriceHomePomAdapter.SearchPriceHomePomInterface{
    /**
     * No code in this class reassigns key, so both requests go out with an empty item value, and
     * loadPom drops the item parameter in that case.
     */
    private String key = "";
    private RelativeLayout price_home_market,price_home_nexus,price_home_stats;

    private XAxis xAxis;
    private LinearLayout price_home_btm,price_home_btm_point,opm_layout;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private BarChart mBarChart;

    //POM
    private TextView pom_num;
    private BarChart pom_chart;
    private RecyclerView pom_rcy;
    /**
     * Set by loadPomWithObj and read by itemClicked; it stays null until the orders-per-minute
     * response arrives, and the grid that calls itemClicked is attached only after it is set.
     */
    private List<SearchPriceHomePomBean> pomList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_price_home);
        loadView();
    }

    private void loadView() {
        price_home_btm = findViewById(R.id.price_home_btm);
        // Hidden until loadBarChart runs, so an errored or unparsable activity response keeps the
        // whole bottom panel out of view.
        price_home_btm.setVisibility(View.GONE);
        price_home_btm_point = findViewById(R.id.price_home_btm_point);
        findViewById(R.id.price_home_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        price_home_market = findViewById(R.id.price_home_market);
        price_home_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchPriceHomeActivity.this,SearchPriceOtherActivity.class);
                startActivity(intent);
            }
        });
        price_home_nexus = findViewById(R.id.price_home_nexus);
        price_home_nexus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchPriceHomeActivity.this,SearchPriceOfHUBActivity.class);
                startActivity(intent);
            }
        });
        price_home_stats = findViewById(R.id.price_home_stats);
        price_home_stats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchPriceHomeActivity.this,SearchPriceActivity.class);
                startActivity(intent);
            }
        });

        ImageView price_home_img1 = findViewById(R.id.price_home_img1);
        ImageView price_home_img2 = findViewById(R.id.price_home_img2);
        ImageView price_home_img3 = findViewById(R.id.price_home_img3);
        // Each of the three tiles makes its own randomBgImg call, and the result goes through
        // getDrawableResource to get the drawable id.
        price_home_img1.setImageDrawable(getResources().getDrawable(WFUtil.getDrawableResource(this,WFUtil.randomBgImg())));
        price_home_img2.setImageDrawable(getResources().getDrawable(WFUtil.getDrawableResource(this,WFUtil.randomBgImg())));
        price_home_img3.setImageDrawable(getResources().getDrawable(WFUtil.getDrawableResource(this,WFUtil.randomBgImg())));

        mBarChart = findViewById(R.id.price_home_barChart);

        pom_num = findViewById(R.id.pom_num);
        pom_chart = findViewById(R.id.pom_chart);
        pom_rcy = findViewById(R.id.pom_rcy);
        opm_layout = findViewById(R.id.opm_layout);


        // The response is read as a JSON array of day objects, each with a day.name and an hours
        // array of counts.
        String  url = "https://api.nexushub.co/warframe/v1/orders/activity?item="+key+"&timerange=30";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                // loadPom runs only after loadBarChart returns without throwing, so any failure in
                // the activity data also skips the orders-per-minute panel, and the exception is
                // dropped.
                try{
                    JSONArray array = JSONArray.parseArray(response);
                    loadBarChart(array);
                    loadPom();
                }catch (Exception e){
                }
            }
        });

    }

    @Override
    public void itemClicked(int position) {
        // The item name passed as priceText is the translated one set in loadPomWithObj, not the
        // raw API value.
        SearchPriceHomePomBean bean = pomList.get(position);
        Intent intent = new Intent(SearchPriceHomeActivity.this,SearchPriceActivity.class);
        intent.putExtra("priceText",bean.getItem());
        startActivity(intent);
    }

    /**
     * Draws the activity data twice: as a bar chart of each day's highest hourly count in
     * mBarChart, and as a dot grid in price_home_btm_point, where the first column holds row
     * labels and each later column is one day. Views are appended to price_home_btm_point without
     * clearing it, so a second call adds another full set of columns.
     */
    private void loadBarChart(JSONArray arr) {
        price_home_btm.setVisibility(View.VISIBLE);
        LinearLayout point_ll = new LinearLayout(this);
        point_ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1.8 gives the label column 1.8 times the width of each day
        // column, since those use weight 1.
        params.width = 0;
        params.weight = 1.8f;
        point_ll.setLayoutParams(params);


        TextView most = new TextView(this);
        most.setTextSize(12f);
        most.setText("最大订单数");
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.RIGHT;
        most.setLayoutParams(params2);
        point_ll.addView(most);

        TextView lest = new TextView(this);
        lest.setTextSize(12f);
        lest.setText("最小订单数");
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.RIGHT;
        lest.setLayoutParams(params2);
        point_ll.addView(lest);

        // Twelve 30dp rows, one per two hours and labelled every four hours, line up with the dots
        // drawn for even hour indexes below, which also sit in 30dp rows. The two header texts on
        // each side keep the two stacks level.
        String[] time = new String[]{"00:00","","04:00","","08:00","","12:00","","16:00","","20:00",""};
        for(String str : time){
            RelativeLayout rl = new RelativeLayout(this);
            LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_params.height = WFUtil.dip2px(this,30f);
            rl.setLayoutParams(rl_params);

            TextView tv = new TextView(this);
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv.setLayoutParams(tv_params);
            tv.setTextSize(12f);
            tv.setText(str);

            rl.addView(tv);
            point_ll.addView(rl);
        }

        price_home_btm_point.addView(point_ll);


        xAxis = mBarChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularityEnabled(false);
        // 节点位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        List<String> xAxisValues = new ArrayList<>();
        final List<Integer> barEntries = new ArrayList<>();

        // Maps the English day names from the response to Chinese labels, and a name not in the
        // map is shown unchanged.
        Map<String,String> weekDay = new HashMap<>();
        weekDay.put("Monday","周一");
        weekDay.put("Tuesday","周二");
        weekDay.put("Wednesday","周三");
        weekDay.put("Thursday","周四");
        weekDay.put("Friday","周五");
        weekDay.put("Saturday","周六");
        weekDay.put("Sunday","周日");

        for(Object obj : arr){
            JSONObject itemObj = (JSONObject)obj;
            // This local key shadows the field and holds the day label used for the axis and for
            // the column footer.
            String key = itemObj.getJSONObject("day").getString("name");
            if(weekDay.get(key)!=null){
                key = weekDay.get(key);
            }
            xAxisValues.add(key);
            JSONArray arrItem = itemObj.getJSONArray("hours");
            int max = 0;
            int min = 0;
            // An empty or absent hours array leaves max and min at 0, so that day gets a zero bar,
            // 0 and 0 as text, and no dots or footer label. Otherwise a scan finds both bounds, so
            // hours [3, 9, 1, 5] give max 9 and min 1.
            if(arrItem!=null&&arrItem.size()>0){
                max = (int)arrItem.get(0);
                min = (int)arrItem.get(0);
                for(int i : arrItem.toJavaList(Integer.class)){
                    if(i>max){
                        max = i;
                    }
                    if(i<min){
                        min = i;
                    }
                }
            }
            // Only the maximum feeds the bar chart, and the minimum appears only as text in the
            // dot grid.
            barEntries.add(max);

            LinearLayout target_Ll = new LinearLayout(this);
            target_Ll.setOrientation(LinearLayout.VERTICAL);
            target_Ll.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams target_Ll_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            target_Ll_params.width = 0;
            target_Ll_params.weight = 1f;
            target_Ll.setLayoutParams(target_Ll_params);
            price_home_btm_point.addView(target_Ll);

            TextView most_tv = new TextView(this);
            most_tv.setTextSize(12f);
            most_tv.setText(""+max);
            most_tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            target_Ll.addView(most_tv);

            TextView least_tv = new TextView(this);
            least_tv.setTextSize(12f);
            least_tv.setText(""+min);
            least_tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            target_Ll.addView(least_tv);

            int dp = WFUtil.dip2px(this,10);
            if(arrItem!=null&&arrItem.size()>0){
                for(int i = 0;i<arrItem.size();i++){
                    // Only even hour indexes get a dot, so 24 hourly values yield the 12 dots that
                    // match the 12 label rows.
                    if(i%2==0){
                        Integer statsItemInt = arrItem.getInteger(i);
                        LinearLayout ll = new LinearLayout(this);
                        ll.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        ll_params.height = WFUtil.dip2px(this,30f);
                        ll.setLayoutParams(ll_params);
                        View view = new View(this);
                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.award_circle_layer));
                        LinearLayout.LayoutParams circle_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The dot diameter scales the hour's count against the day's maximum, up
                        // to 10dp in pixels. For example, a count of 3, a max of 6 and 20px for
                        // 10dp give 10.0, which is cut to 10 by keeping the text before the
                        // decimal point.
                        double d = statsItemInt/(max*1.0)*dp;
                        // When max is 0 the quotient is NaN or Infinity, whose text has no decimal
                        // point, so substring throws and the catch skips both the dot and its row.
                        try{
                            circle_params.width = Integer.valueOf(String.valueOf(d).substring(0,String.valueOf(d).indexOf(".")));
                            circle_params.height = circle_params.width;
                            view.setLayoutParams(circle_params);
                            view.setAlpha(0.8f);
                            ll.addView(view);
                            target_Ll.addView(ll);
                        }catch (Exception e){
                        }
                    }
                    // The day name is placed after the last hour's row, so it appears once under
                    // each day that has hours.
                    if(i==arrItem.size()-1){
                        TextView week = new TextView(this);
                        week.setText(key);
                        week.setTextSize(10f);
                        LinearLayout.LayoutParams week_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        week_params.gravity = Gravity.CENTER_HORIZONTAL;
                        week.setLayoutParams(week_params);
                        target_Ll.addView(week);
                    }
                }
            }
        }
        // Bar index i uses the i-th label, and both lists grow in the same loop, so each bar sits
        // under its own day name.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisValues));

        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < barEntries.size(); i++) {
            values.add(new BarEntry(i, barEntries.get(i)));
        }

        BarDataSet set1;
        set1 = new BarDataSet(values, "");
        set1.setColor(getResources().getColor(R.color.colorThemeAlpaFore));
        BarData data = new BarData(set1);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Prints bar values as whole numbers, so 12.0 shows as 12.
                return String.format("%.0f", value);
            }
        });
        mBarChart.setData(data);

        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDrawBarShadow(false);

        // Touch, drag and all zoom modes are switched off, so the chart only displays data.
        mBarChart.setTouchEnabled(false);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setDoubleTapToZoomEnabled(false);

        mBarChart.setDrawBorders(false);
        mBarChart.getDescription().setEnabled(false);

        mBarChart.getLegend().setForm(Legend.LegendForm.NONE);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);//X轴坐标之间的最小间隔
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setCenterAxisLabels(false);

        // Both y-axes are hidden, so the printed bar values are the only scale shown.
        leftAxis = mBarChart.getAxisLeft();
        leftAxis.setEnabled(false);

        rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    private void loadPom() {
        // An empty key requests the overall figures, and any other key narrows them to that item.
        String url = key.equals("")? "https://api.nexushub.co/warframe/v1/orders/opm": "https://api.nexushub.co/warframe/v1/orders/opm?item="+key;
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try{
                    JSONObject objResp = JSONObject.parseObject(response);
                    loadPomWithObj(objResp);
                }catch (Exception e){
                    // A response that is not a JSON object, or any exception thrown while
                    // loadPomWithObj fills the panel, hides the orders-per-minute section.
                    opm_layout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the orders-per-minute panel from an object with active, intervals and mostTraded. The
     * panel is made visible first, and any exception part-way is caught in loadPom, which hides it
     * again.
     */
    private void loadPomWithObj(JSONObject objResp) {
        opm_layout.setVisibility(View.VISIBLE);
        // If the active field is missing, getString returns null and the label ends in the text
        // null.
        pom_num.setText("现在交易人数:"+objResp.getString("active"));
        ArrayList<BarEntry> values = new ArrayList<>();
        // Each interval value becomes one bar at its index, so [4, 7, 2] gives bars at x 0, 1 and
        // 2. The x-axis is hidden below, so only the order of the bars shows the timeline.
        for(int i = 0;i<objResp.getJSONArray("intervals").size();i++){
            int intItem = (int)objResp.getJSONArray("intervals").get(i);
            values.add(new BarEntry(i, intItem));
        }
        BarDataSet set1;
        set1 = new BarDataSet(values, "");
        set1.setColor(getResources().getColor(R.color.colorThemeAlpaFore));
        BarData data = new BarData(set1);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format("%.0f", value);
            }
        });
        pom_chart.setData(data);

        pom_chart.setBackgroundColor(Color.WHITE);
        pom_chart.setDrawGridBackground(false);
        pom_chart.setDrawBarShadow(false);

        pom_chart.setTouchEnabled(false);
        pom_chart.setDragEnabled(false);
        pom_chart.setScaleEnabled(false);
        pom_chart.setScaleXEnabled(false);
        pom_chart.setScaleYEnabled(false);
        pom_chart.setDoubleTapToZoomEnabled(false);

        pom_chart.setDrawBorders(false);
        pom_chart.getDescription().setEnabled(false);

        pom_chart.getLegend().setForm(Legend.LegendForm.NONE);
        YAxis leftAxis = pom_chart.getAxisLeft();
        YAxis rightAxis = pom_chart.getAxisRight();
        XAxis xAxis = pom_chart.getXAxis();
        xAxis.setEnabled(false);
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);


        // mostTraded is parsed into beans, and each name is passed through
        // LanguageUtil.dropItemNameWithStr and loses a fixed suffix before it is shown or passed
        // on by itemClicked.
        pomList = JSONArray.parseArray(objResp.getJSONArray("mostTraded").toJSONString(),SearchPriceHomePomBean.class);
        for(SearchPriceHomePomBean bean : pomList){
            bean.setItem(LanguageUtil.dropItemNameWithStr(bean.getItem(),this).replace("(已入库)",""));
        }

        SearchPriceHomePomAdapter rcyAdapter = new SearchPriceHomePomAdapter(this,pomList);
        rcyAdapter.setSearchPriceHomePomInterface(this);
        pom_rcy.setAdapter(rcyAdapter);

        // The grid has two columns with 15dp spacing, and each call adds a further spacing
        // decoration to the same RecyclerView.
        GridLayoutManager manager = new GridLayoutManager(this,2);
        pom_rcy.setLayoutManager(manager);
        pom_rcy.addItemDecoration(new GridSpacingItemDecoration(2,WFUtil.dip2px(this,15),true));

    }
}
