/*
 * Renders the price data in one JSONObject as a single group: a header of selection buttons, one
 * chart row per entry of its components array, and a fixed footer note. The object is passed to
 * the constructor and filled later by its owner. Until it holds a components array, the adapter
 * reports no group, header or footer. Header clicks store the choice locally for highlighting and
 * pass it on through HUBInterface, whose implementer refreshes the object and notifies the
 * adapter, which then rebinds header and rows. Each row reads the side and price type stored in
 * the object itself, not the adapter's own fields.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import dys.com.warframe.R;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchPriceOfHUBAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Last side picked in the header, used only to highlight the side buttons; rows take the side
     * from jsonObject.
     */
    private String buyerOrSell = "selling";
    /**
     * Last price type picked in the header, used only to highlight the four price buttons.
     */
    private String priceType = "median";
    private List<String> priceTypes = new ArrayList<>();


    /**
     * Owned and filled by the caller and read on every count and bind, so changes show up after
     * notifyDataChanged.
     */
    private JSONObject jsonObject;


    /**
     * Must be set before any header button is tapped, since the click handlers call it directly.
     */
    private HUBInterface hubInterface;

    public void setHubInterface(HUBInterface hubInterface) {
        this.hubInterface = hubInterface;
    }

    public interface HUBInterface {
        void buyOrSellClick(String bos);

        void priceTypeClick(String pt);
    }

    public SearchPriceOfHUBAdapter(Context c, JSONObject obj) {
        super(c);


        jsonObject = obj;
        priceTypes.add("median");
        priceTypes.add("max");
        priceTypes.add("min");
        priceTypes.add("orders");
    }

    @Override
    public int getGroupCount() {
        // Fastjson's getJSONArray returns null for a missing key, so an empty object gives zero
        // groups.
        if (jsonObject.getJSONArray("components") == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getChildrenCount(int i) {

        if (jsonObject == null) {
            return 0;
        }

        // A components value that cannot be read as an array gives zero rows instead of an
        // exception.
        try {
            return jsonObject.getJSONArray("components").size();
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public boolean hasHeader(int i) {
        // Header and footer exist only when there is data to show.
        return jsonObject.getJSONArray("components") != null;
    }

    @Override
    public boolean hasFooter(int i) {
        return jsonObject.getJSONArray("components") != null;
    }

    @Override
    public int getHeaderLayout(int i) {
        return R.layout.search_price_hub_price_header;
    }

    @Override
    public int getFooterLayout(int i) {
        return R.layout.common_error_footer;
    }

    @Override
    public int getChildLayout(int i) {
        return R.layout.search_price_hub_price_item;
    }


    @Override
    public void onBindHeaderViewHolder(BaseViewHolder baseViewHolder, int i) {

        if (jsonObject.getJSONArray("components") == null) {
            return;
        }


        // Click handlers are attached again on every bind; each one stores the side and asks the
        // listener to rebuild the data, which rebinds this header.
        final Button selling = (Button) baseViewHolder.get(R.id.hub_header_seller);
        selling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyerOrSell = "selling";
                hubInterface.buyOrSellClick(buyerOrSell);
            }
        });

        final Button buying = (Button) baseViewHolder.get(R.id.hub_header_buyer);
        buying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyerOrSell = "buying";
                hubInterface.buyOrSellClick(buyerOrSell);
            }
        });


        // Exactly one side button is selected; any value other than "buying" selects the selling
        // button.
        if (buyerOrSell.equals("buying")) {
            buying.setSelected(true);
            selling.setSelected(false);
        }else{
            buying.setSelected(false);
            selling.setSelected(true);
        }


        Button median = (Button) baseViewHolder.get(R.id.price_hub_price1);
        Button max = (Button) baseViewHolder.get(R.id.price_hub_price2);
        Button min = (Button) baseViewHolder.get(R.id.price_hub_price3);
        Button orders = (Button) baseViewHolder.get(R.id.price_hub_price4);

        median.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceType = "median";
                hubInterface.priceTypeClick(priceType);
            }
        });
        max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceType = "max";
                hubInterface.priceTypeClick(priceType);
            }
        });
        min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceType = "min";
                hubInterface.priceTypeClick(priceType);
            }
        });
        orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceType = "orders";
                hubInterface.priceTypeClick(priceType);
            }
        });



        // Exactly one of the four price buttons is selected, and any value not matched above
        // selects orders.
        if (priceType.equals("median")){
            median.setSelected(true);
            max.setSelected(false);
            min.setSelected(false);
            orders.setSelected(false);
        }else if (priceType.equals("max")){
            median.setSelected(false);
            max.setSelected(true);
            min.setSelected(false);
            orders.setSelected(false);
        }else if(priceType.equals("min")){
            median.setSelected(false);
            max.setSelected(false);
            min.setSelected(true);
            orders.setSelected(false);
        }else{
            median.setSelected(false);
            max.setSelected(false);
            min.setSelected(false);
            orders.setSelected(true);
        }



    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder baseViewHolder, int i) {

        // Fixed note explaining the trend arrows and the per-day line chart.
        baseViewHolder.setText(R.id.error_tv, "上升或下降箭头，表示与过去一段时间的对比;\nx轴表示时间轴，折线图即表示过去每天的变化");
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder baseViewHolder, int i, int i1) {


        if (jsonObject.getJSONArray("components") == null) {
            return;
        }

        // Any exception while reading this row's data silently ends binding for the row and leaves
        // whatever was already set.
        try {
            LineChart lineChart = (LineChart) baseViewHolder.get(R.id.hub_item_chart);

            // Chart setup: x axis and right axis hidden, left axis starting at 0 with dashed grid
            // lines.
            lineChart.animateX(2000);

            XAxis xAxis = lineChart.getXAxis();

            xAxis.setEnabled(false);

            YAxis yAxis2 = lineChart.getAxisRight();
            yAxis2.setEnabled(false);

            YAxis yAxis1 = lineChart.getAxisLeft();
            yAxis1.setAxisMinimum(0f);
            yAxis1.setDrawGridLines(true);
            yAxis1.enableGridDashedLine(10, 10f, 0f);

            // Side and price type come from the data object, so the row matches what dealData last
            // wrote.
            String bos = jsonObject.getString("buyerOrSell");
            String pt = jsonObject.getString("priceType");


            JSONObject obj = jsonObject.getJSONArray("components").getJSONObject(i1);


            String name = obj.getString("name");


            baseViewHolder.setText(R.id.hub_item_type, LanguageUtil.priceComponentKind(name));

            // Reads components[i1].prices.<side>.current and .previous, each holding the chosen
            // price field; current also holds the days array.
            JSONObject prices = obj.getJSONObject("prices");
            JSONObject seller = prices.getJSONObject(bos);
            JSONObject current = seller.getJSONObject("current");

            // A missing or non-numeric field leaves the value at 0 rather than failing the row.
            float currentNum = 0;
            try {
                currentNum = current.getFloat(pt);
            } catch (Exception e) {
            }

            // %.0f rounds to a whole number, e.g. 12.6 shows as 13.
            String num = String.format("%.0f", currentNum);

            baseViewHolder.setText(R.id.hub_item_num, num);


            JSONObject previous = seller.getJSONObject("previous");
            float previousNum = 0;
            try {
                previousNum = previous.getFloat(pt);
            } catch (Exception e) {
            }

            float diff = currentNum - previousNum;

            String diff_s = String.valueOf(diff);


            int diff2 = 0;
            try {
                // Cuts the difference's text at the decimal point, truncating toward zero: 45 -
                // 50.5 = -5.5 gives "-5", so -5, while 0.7 gives 0.
                diff_s = diff_s.substring(0, diff_s.indexOf("."));
                diff2 = Integer.valueOf(diff_s);
            } catch (Exception e) {
            }

            ImageView img = baseViewHolder.get(R.id.hub_item_icon);
            // Positive change shows the up arrow, zero shows the up arrow in a weak colour,
            // negative shows the down arrow.
            if (diff2 > 0) {

                img.setImageResource(R.mipmap.price_up);
                img.setColorFilter(mContext.getResources().getColor(R.color.COLOR_2));
            } else if (diff2 == 0) {

                img.setImageResource(R.mipmap.price_up);
                img.setColorFilter(mContext.getResources().getColor(R.color.COLOR_6_WEAK));
            } else {

                img.setImageResource(R.mipmap.price_down);
                img.setColorFilter(mContext.getResources().getColor(R.color.COLOR_4));
            }

            // Only the magnitude is shown, so -5 appears as 5 next to the down arrow.
            baseViewHolder.setText(R.id.hub_item_diff, "" + Math.abs(diff2));


            // Each entry of days becomes one point, with x set to its index j and y to the chosen
            // field, 0 when that field is missing.
            JSONArray array = current.getJSONArray("days");


            List<ILineDataSet> lineDataSets = new ArrayList<>();


            ArrayList<Entry> entries = new ArrayList<>();

            for (int j = 0; j < array.size(); j++) {


                JSONObject objdetail = (JSONObject) array.get(j);

                float price = 0;
                try {
                    price = objdetail.getFloat(pt);
                } catch (Exception e) {
                }

                entries.add(new Entry(j, price));

            }


            // An empty label, together with the legend form set to NONE below, keeps the legend
            // from showing a key.
            LineDataSet dataSet = new LineDataSet(entries, "");

            dataSet.setLineWidth(WFUtil.dip2px(mContext, 1));

            dataSet.setColor(mContext.getResources().getColor(R.color.colorThemeAlpaFore));


            lineDataSets.add(dataSet);


            LineData lineData = new LineData(lineDataSets);


            // The formatter would print whole numbers, but drawing values is turned off after
            // setData.
            lineData.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float f, Entry entry, int i, ViewPortHandler viewPortHandler) {
                    String num = String.format("%.0f", f);
                    return num;
                }
            });

            lineChart.setData(lineData);

            lineData.setDrawValues(false);


            // invalidate redraws the chart with the new data and settings.
            lineChart.invalidate();

            lineChart.getDescription().setEnabled(false);


            Legend legend = lineChart.getLegend();
            legend.setForm(Legend.LegendForm.NONE);

        } catch (Exception e) {

        }


    }


}
