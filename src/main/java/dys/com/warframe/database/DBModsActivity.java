/*
 * Shows the mod database as tabbed pages. The mod list comes from a local cache under the key
 * kcache_mod and from a JSON export fetched over HTTP, is split into groups, and each group is
 * handed to its own DBModsFragment page. onCreate fills the tab titles in initData, binds views
 * and listeners in loadView, then calls loadData, which fills modBeans. Its dealData call builds
 * typeMods and fragmentList, and its initEvent call wires the MagicIndicator tabs to the ViewPager
 * that matches alertType. Titles in mDataList and groups in typeMods are paired by index, so both
 * must keep the same count and order.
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.ModBean;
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

/**
 * State lives in fields shared by the click handlers, the network callback and the paging setup,
 * so the methods below read and rebuild the same lists.
 */
public class DBModsActivity extends BaseActivity {

    private MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    private ViewPager mViewPager;
    /**
     * mViewPager serves grouping 0, mViewPager1 grouping 1 and mViewPager2 grouping 2; dealData
     * makes only the matching one visible, and initEvent gives only that one an adapter.
     */
    private ViewPager mViewPager1;
    private ViewPager mViewPager2;
    /**
     * The outer overlay of the drop-down panel; tapping it hides the panel, while the inner layout
     * is the part that slides.
     */
    private RelativeLayout mods_alert_layout;
    private LinearLayout mods_alert_inner_layout;
    private LinearLayout mods_load_layout;
    /**
     * A placeholder that dealData hides; it stays visible if neither the cache nor the network
     * yields a list.
     */
    private ImageView mods_center_img;
    private AVLoadingIndicatorView mods_load_avi;
    /**
     * Mirrors the flag written through WFUtil.setDefalutMax each time the default label is tapped.
     */
    private boolean mods_isMax;//对默认值的处理
    private ListDataSaveUtil modslistDataSaveUtil;
    /**
     * Set when the panel is shown and cleared only when the hide animation ends, so taps on the
     * classify button during the 300 ms slide-out do nothing.
     */
    private boolean isAlertShow;//弹窗是否已经弹出
    /**
     * Starts at 0, so onCreate builds the type grouping; initData, dealData and initEvent all
     * branch on this value and must see the same one, or titles and pages stop matching.
     */
    private int alertType;//0 类型 1稀有度 2 波色
    /**
     * The working list: filled from the cache, or from the network only when it is still empty
     * after the cache read.
     */
    private List<ModBean> modBeans = new ArrayList<>();
    /**
     * Tab titles; the title at index i names the group at typeMods index i.
     */
    List<String> mDataList = new ArrayList<>();
    /**
     * One fragment per group; it is rebuilt by dealData and read by the pager adapter and by the
     * default toggle.
     */
    List<DBModsFragment> fragmentList = new ArrayList<>();
    private List<List<ModBean>> typeMods = new ArrayList<>();//分类的list的list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbmods);
        // The same key string is used for cache reads and writes in loadData.
        modslistDataSaveUtil = new ListDataSaveUtil(this, "kcache_mod");
        // Titles come first and views second, because loadData shows the loader and may call
        // dealData at once, and dealData needs both.
        initData();
        loadView();
        loadData();
    }

    /**
     * Looks up every view this screen uses and attaches its click handlers; it must run before
     * anything touches the view fields.
     */
    private void loadView() {
        mMagicIndicator = (MagicIndicator) findViewById(R.id.mods_magic_indicator);
        mCommonNavigator = new CommonNavigator(this);
        mViewPager = (ViewPager) findViewById(R.id.mods_view_pager);
        mViewPager1 = (ViewPager) findViewById(R.id.mods_view_pager1);
        mViewPager2 = (ViewPager) findViewById(R.id.mods_view_pager2);
        mods_alert_layout = (RelativeLayout) findViewById(R.id.mods_alert_layout);
        mods_alert_inner_layout = (LinearLayout) findViewById(R.id.mods_alert_inner_layout);
        mods_load_layout = (LinearLayout) findViewById(R.id.mods_load_layout);
        mods_load_avi = (AVLoadingIndicatorView) findViewById(R.id.mods_load_avi);
        mods_center_img = (ImageView) findViewById(R.id.mods_center_img);

        ImageView mods_back = (ImageView) findViewById(R.id.mods_back);
        mods_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        final TextView mods_default_text = (TextView) findViewById(R.id.mods_default);
        mods_default_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored default by reading the current flag, storing its opposite and
                // mirroring that into mods_isMax; e.g. a stored true becomes false and the label
                // switches to the min text.
                boolean isMax = WFUtil.modDefaultMax(DBModsActivity.this);
                WFUtil.setDefalutMax(DBModsActivity.this, !isMax);
                mods_isMax = !isMax;
                if (!mods_isMax) {
                    mods_default_text.setText(getResources().getString(R.string.database_mod_default_min));
                } else {
                    mods_default_text.setText(getResources().getString(R.string.database_mod_default_max));
                }

                // Each existing fragment is told to refresh, so pages already built follow the new
                // default without being recreated.
                for (DBModsFragment fragment : fragmentList) {
                    fragment.changeDefault();
                }
            }
        });


        ImageView mods_classify = (ImageView) findViewById(R.id.mods_classify);
        mods_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修饰器弹出
                if (!isAlertShow) {
                    mods_alert_layout.setVisibility(View.VISIBLE);
                    // The panel starts WFUtil.dip2px(this, 100) pixels above its resting place and
                    // slides down to it over 300 ms.
                    Animation animation = new TranslateAnimation(0, 0, -WFUtil.dip2px(DBModsActivity.this, 100), 0);
                    animation.setDuration(300);
                    mods_alert_inner_layout.startAnimation(animation);
                    isAlertShow = true;
                }
            }
        });

        ImageView mods_search = (ImageView) findViewById(R.id.mods_search);
        mods_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DBModsActivity.this, DBModsSearchActivity.class);
                startActivity(intent);
            }
        });

        // Tapping anywhere on the overlay runs the reverse slide and then hides it.
        mods_alert_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertHidden();
            }
        });
        // All three panel entries share one handler, which only shows a toast and leaves alertType
        // and the pages unchanged.
        LinearLayout mods_alert_type1 = (LinearLayout) findViewById(R.id.mods_alert_type1);
        mods_alert_type1.setOnClickListener(new AlertClickHanlder());
        LinearLayout mods_alert_type2 = (LinearLayout) findViewById(R.id.mods_alert_type2);
        mods_alert_type2.setOnClickListener(new AlertClickHanlder());
        LinearLayout mods_alert_type3 = (LinearLayout) findViewById(R.id.mods_alert_type3);
        mods_alert_type3.setOnClickListener(new AlertClickHanlder());

    }

    /**
     * Slides the inner panel up by the same offset the show animation used. The overlay is hidden
     * and isAlertShow cleared only in onAnimationEnd, so the panel stays on screen for the whole
     * slide.
     */
    private void alertHidden() {
        Animation animation = new TranslateAnimation(0, 0, 0, -WFUtil.dip2px(this, 100));
        animation.setDuration(300);
        mods_alert_inner_layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mods_alert_layout.setVisibility(View.GONE);
                isAlertShow = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Fills the tab titles for the current alertType: 14 type names, 4 rarity names or 6 polarity
     * names. Counts and order match the lists dealData adds to typeMods; e.g. the fifth title,
     * database_mod_type_5, sits at index 4 with the MELEE group. Clearing first keeps a repeated
     * call from appending a second set.
     */
    private void initData() {
        mDataList.clear();
        if (alertType == 0) {
            mDataList.add(getResources().getString(R.string.database_mod_type_1));
            mDataList.add(getResources().getString(R.string.database_mod_type_2));
            mDataList.add(getResources().getString(R.string.database_mod_type_3));
            mDataList.add(getResources().getString(R.string.database_mod_type_4));
            mDataList.add(getResources().getString(R.string.database_mod_type_5));
            mDataList.add(getResources().getString(R.string.database_mod_type_6));
            mDataList.add(getResources().getString(R.string.database_mod_type_7));
            mDataList.add(getResources().getString(R.string.database_mod_type_8));
            mDataList.add(getResources().getString(R.string.database_mod_type_9));
            mDataList.add(getResources().getString(R.string.database_mod_type_10));
            mDataList.add(getResources().getString(R.string.database_mod_type_11));
            mDataList.add(getResources().getString(R.string.database_mod_type_12));
            mDataList.add(getResources().getString(R.string.database_mod_type_13));
            mDataList.add(getResources().getString(R.string.database_mod_type_14));
        } else if (alertType == 1) {
            mDataList.add(getResources().getString(R.string.database_rarity1));
            mDataList.add(getResources().getString(R.string.database_rarity2));
            mDataList.add(getResources().getString(R.string.database_rarity3));
            mDataList.add(getResources().getString(R.string.database_rarity4));
        } else {
            // Polarity titles are literal strings whose order pairs with AP_ATTACK, AP_TACTIC,
            // AP_DEFENSE, AP_WARD, AP_POWER and AP_PRECEPT in dealData.
            mDataList.add("MADURAI");
            mDataList.add("NARAMON");
            mDataList.add("VAZARIN");
            mDataList.add("UNAIRU");
            mDataList.add("ZENURIK");
            mDataList.add("PENJAGA");
        }
    }

    /**
     * Fills modBeans from the cache, then always requests the export. Pages are built from
     * whichever source fills modBeans first, and the network result always goes back into the
     * cache.
     */
    private void loadData() {

        modBeans.clear();
        // The loader stays up until a non-empty cache is found or the request finishes, whichever
        // comes first.
        loadShow();
        //读取缓存数据
        if (modslistDataSaveUtil.getModList("kcache_mod") != null && modslistDataSaveUtil.getModList("kcache_mod").size() > 0) {
            modBeans.addAll(modslistDataSaveUtil.getModList("kcache_mod"));
            loadHidden();
            dealData();
        }

        String url = "http://content.warframe.com/MobileExport/Manifest/ExportUpgrades.json";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the loader is hidden, so cached pages stay; without a
                        // cache the placeholder image remains.
                        loadHidden();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadHidden();
                        try {
                            //json转化
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("ExportUpgrades");
                            String jstr = jsonArray.toJSONString();
                            List<ModBean> modBeans_temp = JSONArray.parseArray(jstr, ModBean.class);
                            //依据缓存和现有数据实现数据初始化
                            if (modBeans.size() == 0) {
                                modBeans.addAll(modBeans_temp);
                                //初始化fragment
                                dealData();
                            }
                            //更新缓存数据
                            modslistDataSaveUtil.setDataList("kcache_mod", modBeans_temp);
                        } catch (Exception e) {
                            // A missing ExportUpgrades key makes getJSONArray return null, and the
                            // following call then throws; that and any other parse failure end up
                            // here, leaving the cache as it was.
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Splits modBeans into groups for the current alertType, puts them into typeMods, builds one
     * fragment per group, shows the matching pager and then wires the tabs. It runs from the cache
     * path or from the first network response.
     */
    private void dealData() {

        // The placeholder is hidden as soon as any list is available, even if every group turns
        // out empty.
        mods_center_img.setVisibility(View.GONE);
        if (alertType == 0) {
            List<ModBean> warframeTypeList = new ArrayList<>();
            List<ModBean> auraTypeList = new ArrayList<>();
            List<ModBean> primaryTypeList = new ArrayList<>();
            List<ModBean> secondaryTypeList = new ArrayList<>();
            List<ModBean> meleeTypeList = new ArrayList<>();
            List<ModBean> stanceTypeList = new ArrayList<>();
            List<ModBean> archTypeList = new ArrayList<>();
            List<ModBean> archguntypelist = new ArrayList<>();
            List<ModBean> archmeleetypelist = new ArrayList<>();
            List<ModBean> sentinelTypeList = new ArrayList<>();
            List<ModBean> kubrowTypeList = new ArrayList<>();
            List<ModBean> kavatTypeList = new ArrayList<>();
            List<ModBean> helminTypeList = new ArrayList<>();
            List<ModBean> dashTypeList = new ArrayList<>();
            // Each mod goes into at most one list, by exact, case-sensitive match on its type; a
            // null type or any other string, such as a lowercase "warframe", puts it in no tab.
            for (ModBean mb : modBeans) {
                String t = mb.getType();
                if (t != null) {
                    if (t.equals("WARFRAME")) {
                        warframeTypeList.add(mb);
                    } else if (t.equals("AURA")) {
                        auraTypeList.add(mb);
                    } else if (t.equals("PRIMARY")) {
                        primaryTypeList.add(mb);
                    } else if (t.equals("SECONDARY")) {
                        secondaryTypeList.add(mb);
                    } else if (t.equals("MELEE")) {
                        meleeTypeList.add(mb);
                    } else if (t.equals("STANCE")) {
                        stanceTypeList.add(mb);
                    } else if (t.equals("ARCHWING")) {
                        archTypeList.add(mb);
                    } else if (t.equals("ARCH-GUN")) {
                        archguntypelist.add(mb);
                    } else if (t.equals("ARCH-MELEE")) {
                        archmeleetypelist.add(mb);
                    } else if (t.equals("SENTINEL")) {
                        sentinelTypeList.add(mb);
                    } else if (t.equals("KUBROW")) {
                        kubrowTypeList.add(mb);
                    } else if (t.equals("KAVAT")) {
                        kavatTypeList.add(mb);
                    } else if (t.equals("HELMINTH CHARGER")) {
                        helminTypeList.add(mb);
                    } else if (t.equals("---")) {
                        dashTypeList.add(mb);
                    }
                }
            }
            // Clearing first keeps a rebuild from appending to the old groups. The add order must
            // match initData's titles; e.g. ARCH-GUN mods land at index 7, under
            // database_mod_type_8.
            typeMods.clear();
            typeMods.add(warframeTypeList);
            typeMods.add(auraTypeList);
            typeMods.add(primaryTypeList);
            typeMods.add(secondaryTypeList);
            typeMods.add(meleeTypeList);
            typeMods.add(stanceTypeList);
            typeMods.add(archTypeList);
            typeMods.add(archguntypelist);
            typeMods.add(archmeleetypelist);
            typeMods.add(sentinelTypeList);
            typeMods.add(kubrowTypeList);
            typeMods.add(kavatTypeList);
            typeMods.add(helminTypeList);
            typeMods.add(dashTypeList);
        } else if (alertType == 1) {
            List<ModBean> commonList = new ArrayList<>();
            List<ModBean> uncommonList = new ArrayList<>();
            List<ModBean> rareList = new ArrayList<>();
            List<ModBean> legendList = new ArrayList<>();
            // Routes the same way by rarity, into four lists ordered like the rarity titles.
            for (ModBean mb : modBeans) {
                String r = mb.getRarity();
                if (r.equals("COMMON")) {
                    commonList.add(mb);
                } else if (r.equals("UNCOMMON")) {
                    uncommonList.add(mb);
                } else if (r.equals("RARE")) {
                    rareList.add(mb);
                } else if (r.equals("LEGENDARY")) {
                    legendList.add(mb);
                }
            }
            typeMods.clear();
            typeMods.add(commonList);
            typeMods.add(uncommonList);
            typeMods.add(rareList);
            typeMods.add(legendList);
        } else {
            List<ModBean> madTypeList = new ArrayList<>();
            List<ModBean> namTypeList = new ArrayList<>();
            List<ModBean> vazTypeList = new ArrayList<>();
            List<ModBean> unaTypeList = new ArrayList<>();
            List<ModBean> zenTypeList = new ArrayList<>();
            List<ModBean> penTypeList = new ArrayList<>();
            // Routes by polarity: AP_ATTACK mods go to index 0, the tab titled MADURAI, and so on
            // down the six titles.
            for (ModBean mb : modBeans) {
                String p = mb.getPolarity();
                if (p.equals("AP_ATTACK")) {
                    madTypeList.add(mb);
                } else if (p.equals("AP_TACTIC")) {
                    namTypeList.add(mb);
                } else if (p.equals("AP_DEFENSE")) {
                    vazTypeList.add(mb);
                } else if (p.equals("AP_WARD")) {
                    unaTypeList.add(mb);
                } else if (p.equals("AP_POWER")) {
                    zenTypeList.add(mb);
                } else if (p.equals("AP_PRECEPT")) {
                    penTypeList.add(mb);
                }
            }
            typeMods.clear();
            typeMods.add(madTypeList);
            typeMods.add(namTypeList);
            typeMods.add(vazTypeList);
            typeMods.add(unaTypeList);
            typeMods.add(zenTypeList);
            typeMods.add(penTypeList);
        }


        // Each group gets a new fragment with its list under the key modList. The cast holds
        // because every group list above was created as an ArrayList; an empty group gives an
        // empty page.
        fragmentList.clear();
        for (int i = 0; i < typeMods.size(); i++) {
            List<ModBean> modBeanList = typeMods.get(i);
            DBModsFragment des_mods_fragment = new DBModsFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("modList", (ArrayList<? extends Parcelable>) modBeanList);
            des_mods_fragment.setArguments(bundle);
            fragmentList.add(des_mods_fragment);
        }
        // Only the pager for the current grouping is shown, so the three pagers can share one
        // screen area.
        if (alertType == 0) {
            mViewPager1.setVisibility(View.GONE);
            mViewPager2.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);

        } else if (alertType == 1) {
            mViewPager.setVisibility(View.GONE);
            mViewPager1.setVisibility(View.VISIBLE);
            mViewPager2.setVisibility(View.GONE);
        } else {
            mViewPager.setVisibility(View.GONE);
            mViewPager1.setVisibility(View.GONE);
            mViewPager2.setVisibility(View.VISIBLE);
        }

        // Paging is wired only once fragmentList is filled, because the adapters read it.
        initEvent();

    }


    /**
     * Builds the tab strip from mDataList, binds it to the pager matching alertType and gives that
     * pager an adapter over fragmentList.
     */
    private void initEvent() {

        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the titles, while the page count comes from
                // fragmentList; both are 14, 4 or 6 for the same alertType.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Titles are created lazily by index, so mDataList must already hold one entry per
                // page.
                colorTransitionPagerTitleView.setText(mDataList.get(i));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#42b1ff"));
                colorTransitionPagerTitleView.setTextSize(17);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects page i on mViewPager.
                        mViewPager.setCurrentItem(i);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorThemeFore));
                // The underline under the selected tab is WFUtil.dip2px(this, 2) pixels tall.
                indicator.setLineHeight(WFUtil.dip2px(DBModsActivity.this, 2));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        mMagicIndicator.setPivotX(0.5f);

        LinearLayout titleContainer = mCommonNavigator.getTitleContainer();

        // Dividers go only between titles, not at the ends. The drawable is a plain ColorDrawable
        // whose only change is a width of WFUtil.dip2px(this, 40), so it acts as spacing.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return WFUtil.dip2px(DBModsActivity.this, 40);
            }
        });


        // Binding makes the indicator follow swipes on the pager that is visible for this
        // alertType.
        if (alertType == 0) {
            ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        } else if (alertType == 1) {
            ViewPagerHelper.bind(mMagicIndicator, mViewPager1);
        } else {
            ViewPagerHelper.bind(mMagicIndicator, mViewPager2);
        }

        // Forwards mViewPager's scroll, selection and state events to the indicator so its line
        // tracks the swipe.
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

        // Only the pager for the current alertType gets an adapter; its pages are the fragments
        // built in dealData, looked up by position.
        if (alertType == 0) {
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
        if (alertType == 1) {
            mViewPager1.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        if (alertType == 2) {
            mViewPager2.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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

    }

    /**
     * Shows the loading layout and starts its animated indicator; it is paired with loadHidden.
     */
    private void loadShow() {
        mods_load_layout.setVisibility(View.VISIBLE);
        mods_load_avi.show();
    }

    /**
     * Hides the loader. It is called from both network callbacks and from the cache path, so it
     * may run twice for one load.
     */
    private void loadHidden() {
        mods_load_layout.setVisibility(View.GONE);
        mods_load_avi.hide();
    }


    /**
     * Shared by the three panel entries; each tap only shows a short toast.
     */
    private class AlertClickHanlder implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Toast.makeText(getApplicationContext(), "有个小bug正在修复，不影响使用", Toast.LENGTH_SHORT).show();
        }
    }

}
