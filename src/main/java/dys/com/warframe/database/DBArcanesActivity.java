/*
 * Shows the arcane catalogue as four swipeable tabs. onCreate finds the views, fills the four tab
 * titles, then loads data. If the "kcache_arcanes" cache holds items, they are shown at once. A
 * network request still runs and stores its result in the cache, but it fills the screen only when
 * nothing came from the cache. dealData groups the beans by the type LanguageUtil reports for each
 * name and gives each group to a DBArcanesFragment as a Parcelable argument list. initEvent then
 * binds the MagicIndicator titles and the ViewPager to those fragments.
 */
package dys.com.warframe.database;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBArcanesBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.ListDataSaveUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

public class DBArcanesActivity extends BaseActivity {

    /**
     * Title strip that initEvent fills with one title per entry of mDataList.
     */
    private CommonNavigator mCommonNavigator;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Tab titles; index i here must describe the same group as index i of datas, because tapping
     * title i selects page i.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * One fragment per group in datas, in the same order, served by position to the pager adapter.
     */
    private List<DBArcanesFragment> fragmentList = new ArrayList<>();
    private ImageView arcanes_search;
    /**
     * Raw beans from the cache or the network, before grouping.
     */
    private List<DBArcanesBean> list = new ArrayList<>();
    /**
     * Grouped beans; the list at index i becomes the content of tab i.
     */
    private List<List<DBArcanesBean>> datas = new ArrayList<>();
    // 本地缓存
    private ListDataSaveUtil listDataSaveUtil;
    // 加载
    private LinearLayout arcanes_load_layout;
    /**
     * Spinner inside arcanes_load_layout, started by loadShow and stopped by loadHidden.
     */
    private AVLoadingIndicatorView arcanes_load_avi;
    /**
     * Placeholder image, hidden once grouped data is displayed.
     */
    private ImageView arcanes_center_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbarcanes);
        // DBArcanesSearchActivity opens the same store under the same key, so either screen can
        // read what the other saved.
        listDataSaveUtil = new ListDataSaveUtil(DBArcanesActivity.this, "kcache_arcanes");
        // loadView must run before loadData, since loadShow touches the loading views, and
        // initData must fill the titles before initEvent builds the title adapter.
        loadView();
        initData();
        loadData();
    }

    private void loadView(){
        arcanes_load_layout = (LinearLayout) findViewById(R.id.arcanes_load_layout);
        arcanes_load_avi = (AVLoadingIndicatorView) findViewById(R.id.arcanes_load_avi);
        arcanes_center_img = (ImageView) findViewById(R.id.arcanes_center_img);

        mMagicIndicator = (MagicIndicator) findViewById(R.id.arcanes_magic_indicator);
        mCommonNavigator = new CommonNavigator(this);
        mViewPager = (ViewPager) findViewById(R.id.arcanes_view_pager);

        // Adjust mode spreads the titles across the navigator's width instead of letting them
        // scroll.
        mCommonNavigator.setAdjustMode(true);
        arcanes_search = (ImageView) findViewById(R.id.arcanes_search);
        arcanes_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ImageView arcanes_back = (ImageView) findViewById(R.id.arcanes_back);
        arcanes_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DBArcanesActivity.this.finish();
            }
        });
        ImageView arcanes_search = (ImageView) findViewById(R.id.arcanes_search);
        // Setting a listener again on the same arcanes_search view replaces the empty one above,
        // so a tap opens the search screen.
        arcanes_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DBArcanesActivity.this, DBArcanesSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Four titles, in the order list_type1 to list_type4 are added to datas in dealData.
     */
    private void initData(){
        mDataList.add(getResources().getString(R.string.database_arcane_type_1));
        mDataList.add(getResources().getString(R.string.database_arcane_type_2));
        mDataList.add(getResources().getString(R.string.database_arcane_type_3));
        mDataList.add(getResources().getString(R.string.database_arcane_type_4));
    }

    private void loadData(){
        // Emptied first so that a repeated load does not append the same beans twice.
        list.clear();
        // The overlay stays up until dealData runs or the request fails.
        loadShow();
        // Cache path: a non-null, non-empty cached list is displayed at once without waiting for
        // the network.
        if (listDataSaveUtil.getArcanesList("kcache_arcanes")!=null
                && listDataSaveUtil.getArcanesList("kcache_arcanes").size()>0){
            list.addAll(listDataSaveUtil.getArcanesList("kcache_arcanes"));
            dealData();
        }
        // The request runs even when the cache was used; fastjson parses the response into beans,
        // which then replace the cached list.
        OkHttpUtils.get().url("https://api.warframestat.us/arcanes")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the overlay is hidden; anything already shown from the cache
                // stays.
                loadHidden();
            }

            @Override
            public void onResponse(String response, int id) {
                ArrayList<DBArcanesBean> filterlist = JSON.parseObject(response,new TypeReference<ArrayList<DBArcanesBean>>(){});
                listDataSaveUtil.setDataList("kcache_arcanes",filterlist);
                // A non-empty list means the cache was already displayed, so fresh data is only
                // stored and appears on the next visit.
                if (list.size()==0){
                    list.addAll(filterlist);
                    dealData();
                }
            }
        });
    }

    private void dealData(){
        loadHidden();
        // The placeholder is hidden whichever source supplied the beans.
        arcanes_center_img.setVisibility(View.GONE);
        List<DBArcanesBean> list_type1 = new ArrayList<>();
        List<DBArcanesBean> list_type2 = new ArrayList<>();
        List<DBArcanesBean> list_type3 = new ArrayList<>();
        List<DBArcanesBean> list_type4 = new ArrayList<>();
        List<DBArcanesBean> list_type5 = new ArrayList<>();
        // Example: a bean whose type is "AMP" goes to list_type3 and appears on tab 2. Any other
        // unmatched non-null type falls into list_type1, tab 0. A bean whose type is null is left
        // out.
        for (DBArcanesBean bean:list){
            String type = LanguageUtil.arcaneTypeWithName(bean.getName(),DBArcanesActivity.this);
            if (type!=null){
                if (type.equals("TENNO")){
                    list_type2.add(bean);
                }else if (type.equals("AMP")){
                    list_type3.add(bean);
                }else if (type.equals("ZAW")){
                    list_type4.add(bean);
                }else if (type.equals("KITGUN")){
                    list_type5.add(bean);
                }else {
                    list_type1.add(bean);
                }
            }
        }
        // The order of these adds sets the tab order and matches the title order in initData.
        datas.add(list_type1);
        datas.add(list_type2);
        datas.add(list_type3);
        datas.add(list_type4);

        for (int i=0;i<datas.size();i++){
            List<DBArcanesBean> data = datas.get(i);
            DBArcanesFragment frag = new DBArcanesFragment();
            Bundle bundle = new Bundle();
            // The cast relies on each group being an ArrayList of Parcelable beans;
            // DBArcanesFragment reads it back under the same "arcanesList" key.
            bundle.putParcelableArrayList("arcanesList", (ArrayList<? extends Parcelable>) data);
            frag.setArguments(bundle);
            fragmentList.add(frag);
        }
        // Adapters are attached only now, because the pager adapter reads fragmentList, which is
        // complete at this point.
        initEvent();
    }

    private void initEvent(){
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count comes from mDataList, so there are four tabs.
                return mDataList == null ? 0 : mDataList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(i));
                // Unselected titles use the first color, and ColorTransitionPagerTitleView blends
                // toward the selected color as a page scrolls in.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#42b1ff"));
                colorTransitionPagerTitleView.setTextSize(17);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(i);
                    }
                });
                return colorTransitionPagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.colorThemeFore));
                // The underline is 2dp thick, converted to pixels for this screen's density.
                linePagerIndicator.setLineHeight(WFUtil.dip2px(DBArcanesActivity.this,2));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        mMagicIndicator.setPivotX(0.5f);
        LinearLayout titleContainer = mCommonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The drawable sets no color, so only its 40dp intrinsic width matters: it acts as a
        // spacer between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {

            @Override
            public int getIntrinsicWidth() {
                return WFUtil.dip2px(DBArcanesActivity.this, 40);
            }
        });

        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Forwards pager scroll, selection and state changes so the indicator's underline and
        // colors follow swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });

        // FragmentPagerAdapter hands out the prebuilt fragments by position; the page count equals
        // fragmentList's size.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

    }

    /**
     * Shows the loading overlay and starts its animation; loadHidden reverses both.
     */
    private void loadShow(){
        arcanes_load_layout.setVisibility(View.VISIBLE);
        arcanes_load_avi.show();
    }
    private void loadHidden(){
        arcanes_load_layout.setVisibility(View.GONE);
        arcanes_load_avi.hide();
    }

}
