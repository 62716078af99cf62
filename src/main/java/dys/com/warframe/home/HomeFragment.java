/*
 * Builds the home screen: a row of seven tab titles over a ViewPager of seven child fragments, a
 * platform logo, and a special-events banner. onCreateView inflates the layout, fills the parallel
 * title and fragment lists, and wires the indicator to the pager. It then reads the stored
 * platform to pick the logo and start the event requests. A broadcast carrying a new platform
 * repeats the logo and event steps, so the banner follows platform changes while the view exists.
 * Event data arrives through two chained HTTP requests whose callbacks write into the banner views
 * held in fields.
 */
package dys.com.warframe.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.R;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.utils.LanguageUtil;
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

public class HomeFragment extends Fragment {

    /**
     * Tab titles, index-aligned with fragmentList. The navigator takes its tab count from this
     * list while the pager takes its page count from fragmentList, so both must keep the same
     * length.
     */
    List<String> mDataList;
    /**
     * Pages shown by the pager. They are created once in initData and handed out by position
     * through the child fragment manager.
     */
    List<Fragment> fragmentList;

    private View mView;
    private MagicIndicator mMagicIndicator;
    ViewPager mViewPager;

    private CommonNavigator mCommonNavigator;
    private ImageView platform_logo;

    private TextView eventTv;
    private ImageView eventIcon;
    private RelativeLayout event_layout;



    /**
     * Listens for the platform-change action registered in onCreateView. It reads the new platform
     * from the "platform" extra and reloads both the logo and the event banner.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String platform = intent.getStringExtra("platform");
            loadPlatformLogo(platform);
            loadSpecialEvents(platform);
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because initEvent uses the indicator, pager and navigator it
        // creates. initData must precede initEvent because setting the pager adapter asks
        // fragmentList for its size.
        initView();
        initData(inflater);
        initEvent();

        // The saved platform comes from the "platType" preferences and defaults to "pc" when
        // nothing is stored.
        String platform = getActivity().getSharedPreferences("platType",0).getString("platform","pc");
        loadPlatformLogo(platform);

        IntentFilter filter = new IntentFilter();
        filter.addAction("dys.com.wareframe.PLATFORM");
        // Registered against the activity on every onCreateView; onDestroyView unregisters it.
        getActivity().registerReceiver(receiver,filter);

        loadSpecialEvents(platform);

        return mView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the superclass call, pairing with the registration made when the view
        // was created.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /**
     * Maps stored platform names onto the path segments the API expects: "xbox" becomes "xb1",
     * "ns" becomes "swi", and others such as "pc" or "ps4" pass through. It then requests the
     * events list. The persistent-enemies list is requested only after that response arrives, so a
     * failed events request means no enemy lookup.
     */
    private void loadSpecialEvents(String platform){
        if(platform.equals("xbox")){
            platform = "xb1";
        }else if(platform.equals("ns")){
            platform = "swi";
        }
        final String eventUrl = "https://api.warframestat.us/"+platform+"/events";
        final String enemyUrl = "https://api.warframestat.us/"+platform+"/persistentEnemies";

        OkHttpUtils.get()
                .url(eventUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Hides the banner before checkEvents, which makes it visible again as its
                        // first step.
                        event_layout.setVisibility(View.GONE);
                        checkEvents(response);

                        OkHttpUtils.get()
                                .url(enemyUrl)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                    }

                                    @Override
                                    public void onResponse(String res, int id) {
                                        try{
                                            // A non-empty enemies array is wrapped as a single
                                            // pseudo-event, e.g. [{"description":"Stalker's
                                            // Minions","list":[...]}]. checkEvents then sees one
                                            // entry and shows that translated title, replacing the
                                            // text set from the events response. An empty array
                                            // leaves the events summary as it was.
                                            JSONArray jsonArray = JSONArray.parseArray(res);
                                            if(jsonArray.size()>0){
                                                String resTmp = "[{\"description\":\"Stalker's Minions\",\"list\":"+res+"}]";
                                                checkEvents(resTmp);
                                            }
                                        }catch (Exception e){
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Summarises a JSON array in the banner. One entry shows its description passed through
     * LanguageUtil.specialEvnetsTitleWithStr, two or more show the special_event_more string, and
     * zero hides the icon and shows special_event_null. The click listener captures this parsed
     * array, so tapping opens SpecialEventsActivity only when the latest parsed array was
     * non-empty. Text that fails to parse is ignored, leaving the banner visible with whatever
     * text it held.
     */
    private void checkEvents(String res){
        event_layout.setVisibility(View.VISIBLE);
        try{
            final JSONArray jsonArray = JSONArray.parseArray(res);
            if(jsonArray.size()>0){
                eventIcon.setVisibility(View.VISIBLE);
                if(jsonArray.size()==1){
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    String title = jsonObject.getString("description");
                    String title_lan = LanguageUtil.specialEvnetsTitleWithStr(title);
                    eventTv.setText(title_lan);
                }else{
                    eventTv.setText(getResources().getText(R.string.special_event_more));
                }
            }else{
                eventIcon.setVisibility(View.GONE);
                eventTv.setText(getResources().getText(R.string.special_event_null));
            }
            event_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(jsonArray.size()>0){
                        Intent intent = new Intent(getContext(), SpecialEventsActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Picks the logo image from the platform name. Any value other than "pc", "ps4" or "xbox",
     * including "ns", gets the platfrom_ns1 image.
     */
    private void loadPlatformLogo(String platform){
        if(platform.equals("pc")){
            platform_logo.setImageResource(R.mipmap.platfrom_pc);
        }else if(platform.equals("ps4")){
            platform_logo.setImageResource(R.mipmap.platfrom_ps4);
        }else if(platform.equals("xbox")){
            platform_logo.setImageResource(R.mipmap.platfrom_xbox1);
        }else{
            platform_logo.setImageResource(R.mipmap.platfrom_ns1);
        }
    }
    private void initView(){
        // Inflated with no parent; the returned root is attached by the fragment system after
        // onCreateView returns.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment,null);
        mMagicIndicator = (MagicIndicator)mView.findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager)mView.findViewById(R.id.view_pager);

        // The navigator is only created here; its adapter and the indicator binding are set up in
        // initEvent.
        mCommonNavigator = new CommonNavigator(getContext());

        platform_logo = (ImageView)mView.findViewById(R.id.platform_logo);

        eventTv = (TextView)mView.findViewById(R.id.event_title);
        eventIcon = (ImageView) mView.findViewById(R.id.event_logo);
        event_layout = (RelativeLayout)mView.findViewById(R.id.event_layout);

        TextView remindBtn = (TextView) mView.findViewById(R.id.remind_btn);
        remindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),RemindActivity.class);
                startActivity(intent);
            }
        });

        Button alertBtn = (Button)mView.findViewById(R.id.alert_btn);
        alertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a fixed Chinese help message about a WiFi permission prompt in a
                // single-button dialog whose button listener only dismisses it.
                CommomSingleBtnDialog dialog = new CommomSingleBtnDialog(getContext(), R.style.dialog, "如果你在4G状态下每次进APP都会弹出”开启或关闭WiFi”的弹框，请打开设置→更多应用→找到“WF国际服”→权限管理→选择”开启WiFi”→选择允许或拒绝，这样以后就不会弹出了。", new CommomSingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
    private void initData(LayoutInflater inflater){
        // Fills the seven tab titles from string resources and creates the seven page fragments in
        // the same order, so title i labels page i.
        mDataList = new ArrayList<>();
        mDataList.add(getResources().getString(R.string.alert_page1));
        mDataList.add(getResources().getString(R.string.alert_page2));
        mDataList.add(getResources().getString(R.string.alert_page3));
        mDataList.add(getResources().getString(R.string.alert_page4));
        mDataList.add(getResources().getString(R.string.alert_page5));
        mDataList.add(getResources().getString(R.string.alert_page6));
        mDataList.add(getResources().getString(R.string.alert_page7));

        fragmentList = new ArrayList<>();
        JBFragment jbFragment = new JBFragment();
        RQFragment rqFragment = new RQFragment();
        YWFragment ywFragment = new YWFragment();
        TJFragment tjFragment = new TJFragment();
        SJFragment sjFragment = new SJFragment();
        FETNFragment fetnFragment = new FETNFragment();
        WXMYFragment wxmyFragment = new WXMYFragment();

        fragmentList.add(jbFragment);
        fragmentList.add(rqFragment);
        fragmentList.add(ywFragment);
        fragmentList.add(tjFragment);
        fragmentList.add(sjFragment);
        fragmentList.add(fetnFragment);
        fragmentList.add(wxmyFragment);
    }
    private void initEvent(){
        // getCount returns 0 while mDataList is null, so the navigator builds no titles before
        // initData has run.
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades from #333333 to #42b1ff as its page becomes selected. Tapping
                // it jumps the pager to the captured index.
                ColorTransitionPagerTitleView ctpTitle = new ColorTransitionPagerTitleView(context);
                ctpTitle.setText(mDataList.get(index));
                ctpTitle.setNormalColor(Color.parseColor("#333333"));
                ctpTitle.setSelectedColor(Color.parseColor("#42b1ff"));
                ctpTitle.setTextSize(17.0f);
                ctpTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                return ctpTitle;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Underline in the theme foreground colour, 2dp high, converted to pixels by
                // WFUtil.dip2px.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorThemeFore));
                indicator.setLineHeight(WFUtil.dip2px(getContext(),2f));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        mMagicIndicator.setPivotX(0.5f);
        final LinearLayout titleContainer = mCommonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A plain ColorDrawable reports no intrinsic width, so the override supplies 40dp. With
        // SHOW_DIVIDER_MIDDLE this puts a 40dp gap between neighbouring titles but none at the
        // ends.
        titleContainer.setDividerDrawable(new ColorDrawable(){
            @Override
            public int getIntrinsicWidth() {
                return WFUtil.dip2px(getContext(),40f);
            }
        });

        ViewPagerHelper.bind(mMagicIndicator,mViewPager);

        // Forwards the pager's scroll, selection and scroll-state events to the indicator so its
        // underline and title colours follow swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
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
        // Pages come from the child fragment manager, tying them to this fragment's lifecycle.
        // getItem returns the same instances built in initData, and the page count is
        // fragmentList's size.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
     * Pager adapters call this to mark which page is current, and hiding the root view when the
     * flag is false keeps this fragment's content off screen. getView is null before onCreateView
     * has returned, so the check skips earlier calls.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
