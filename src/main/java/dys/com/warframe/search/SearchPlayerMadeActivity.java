/*
 * Tabbed screen for player-made content. Five tab titles come from string resources, and each tab
 * gets its own SearchPlayerMadeFragment that receives its tab index under the key "type". A
 * MagicIndicator CommonNavigator draws the titles with a line indicator, and a ViewPager holds the
 * fragments; the two are kept in step in both directions. The titles must be filled before the
 * fragments are built and the adapters set, because the fragment count and the navigator count
 * both come from the titles. The join button opens the author list screen.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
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

//玩家制作
public class SearchPlayerMadeActivity extends BaseActivity {

    private MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    private ViewPager mViewPager;

    /**
     * The title order sets each tab's "type" number.
     */
    private List<String> mDataList = new ArrayList<>();

    /**
     * The fragments are built once, and the pager adapter hands back these same instances.
     */
    private List<SearchPlayerMadeFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_player_made);

        initWithView();
    }

    private void initWithView() {
        ImageView back = findViewById(R.id.player_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button player_join = findViewById(R.id.player_join);
        player_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchPlayerMadeActivity.this, SearchPlayerAutorsActivity.class);
                startActivity(intent);
            }
        });

        mMagicIndicator = findViewById(R.id.player_made_indicator);
        mCommonNavigator = new CommonNavigator(this);
        mViewPager = findViewById(R.id.player_made_viewPager);

        // The add order fixes the type numbers: mv 0, appearance 1, test 2, strategy_flow 3,
        // others 4.
        mDataList.add(getResources().getString(R.string.homemade_mv));
        mDataList.add(getResources().getString(R.string.homemade_appearance));
        mDataList.add(getResources().getString(R.string.homemade_test));
        mDataList.add(getResources().getString(R.string.homemade_strategy_flow));
        mDataList.add(getResources().getString(R.string.homemade_others));

        // One fragment per title keeps the pager count equal to the navigator count.
        for (int i = 0; i < mDataList.size(); i++) {
            SearchPlayerMadeFragment playerMadeFragment = new SearchPlayerMadeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            playerMadeFragment.setArguments(bundle);
            fragments.add(playerMadeFragment);
        }

        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#42b1ff"));
                simplePagerTitleView.setTextSize(17);
                // Tapping a title moves the pager to that page. The index is final so that the
                // listener can capture it.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator line takes the theme colour and is 2dp thick.
                indicator.setColors(getResources().getColor(R.color.colorThemeFore));
                indicator.setLineHeight(WFUtil.dip2px(SearchPlayerMadeActivity.this, 2));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(mCommonNavigator);
        mMagicIndicator.setPivotX(0.5f);
        LinearLayout titleContainer = mCommonNavigator.getTitleContainer();
        // Dividers appear only between titles. A ColorDrawable with no colour set draws nothing,
        // and its overridden intrinsic width turns it into a 40dp gap.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return WFUtil.dip2px(SearchPlayerMadeActivity.this, 40);
            }
        });
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Scroll, selection and state changes from the pager are forwarded to the indicator so
        // that the title highlight and line follow swipes.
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
        // FragmentPagerAdapter calls getItem only when the fragment manager does not yet hold the
        // page, so the prebuilt list supplies each page on first use.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }
}
