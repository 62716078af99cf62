/*
 * Main screen that hosts five tab fragments under a bottom navigation bar and gates use of the app
 * on login and payment. onCreate checks for a store update and builds the fragments before wiring
 * the tabs. It also starts a repeating broadcast timer and shows a Wi-Fi permission hint until the
 * user opts out. Every onResume runs pay(), which replaces any open login or pay dialog with a
 * non-cancelable one until the current Bmob user exists and has paid. Dialogs are held in fields
 * so that later callbacks can dismiss them.
 */
package dys.com.warframe;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import com.misaza.wf_flutter.bmobBean.MyUser;
import dys.com.warframe.common.ActionSheetDialog;
import dys.com.warframe.common.CommomDialog;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.common.CommonPayActivity;
import dys.com.warframe.database.DBFragment;
import dys.com.warframe.home.HomeFragment;
import dys.com.warframe.news.NewsFragment;
import dys.com.warframe.search.ExtendFragment;
import dys.com.warframe.set.SetFragment;
import dys.com.warframe.user.UserLoginActivity;
import dys.com.warframe.utils.WFUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {


    /**
     * Kept as fields so pay() can dismiss the previous dialog on each resume instead of stacking a
     * new one on top.
     */
    private CommomSingleBtnDialog logindialog, paydialog;

    /**
     * Time of the last back press that showed the exit toast; it is 0 until the first press.
     */
    private long mExitTime;
    /**
     * Tab fragments in bottom-bar order, filled by initView; indices match tab positions 0 to 4.
     */
    private Fragment mFragments[];
    /**
     * Index of the tab currently shown. It starts at 0 to match the home fragment added in
     * initBtmNav.
     */
    private int preIndex;
    /**
     * Store-choice sheet, set in the update dialog and dismissed by openMarket or by its cancel
     * entry.
     */
    private ActionSheetDialog actionSheetDialog;
    /**
     * Drives the periodic refresh broadcast; cancelled in onDestroy.
     */
    private Timer timer;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the screen only closes through the double-press check
        // in exit().
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void exit() {
        // Two presses within 2000 ms close the screen. A press at t=0 shows the toast and records
        // t; a press at t=1500 then finishes, but one at t=2500 only shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.exit_remind), Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();

        } else {
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        XiaomiUpdateAgent.update(this);
        // Auto popup is off, so the listener below shows the app's own dialog with the update log
        // instead.
        XiaomiUpdateAgent.setUpdateAutoPopup(false);
        XiaomiUpdateAgent.setUpdateListener(new XiaomiUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                   // 有新版本可更新
                   case 0:
                    new CommomDialog(MainActivity.this, R.style.dialog, updateInfo.updateLog, new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {

                            // Confirming opens a sheet offering two app stores. The update dialog
                            // is dismissed whether or not the user confirmed.
                            if (confirm) {
                                actionSheetDialog = new ActionSheetDialog.DialogBuilder(MainActivity.this)
                                        .addSheet(getResources().getString(R.string.market_xiaomi), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openMarket("http://app.xiaomi.com/detail/680116");
                                            }
                                        })
                                        .addSheet(getResources().getString(R.string.market_coolapk), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openMarket("https://www.coolapk.com/game/dys.com.warframe");
                                            }
                                        }).addCancelListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                actionSheetDialog.dismiss();
                                            }
                                        }).setTitle("请选择").setCancelTextColor(getResources().getColor(R.color.colorThemeFore)).create();
                            }
                            dialog.dismiss();
                        }
                    }).setTitle("发现新版本").show();

                        break;
                }

            }
        });
        // initView must run first because initBtmNav reads mFragments[0].
        initView();
        initBtmNav();


        timer = new Timer();
        // Sends the kupdate_data broadcast immediately and then every 54000 ms (54 s) from the
        // timer's background thread, until onDestroy cancels it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent("kupdate_data");

                sendBroadcast(intent);
            }
        }, 0, 54000);
        remind();
        // With a logged-in user, the first launch records Has_experience=true. Later launches find
        // it already set and skip the write.
        SharedPreferences sp= WFUtil.sharedPreferences(this);
        boolean Has_experience=sp.getBoolean("Has_experience",false);
        MyUser myUser= BmobUser.getCurrentUser(MyUser.class);
        if(myUser!=null) {
            if ( !Has_experience ) {

                    SharedPreferences.Editor editor = WFUtil.sharedPreferences(this).edit();
                    editor.putBoolean("Has_experience", true);
                    editor.commit();
                }

            }
    }

    /**
     * Shows the Wi-Fi permission hint on each launch until the user confirms not to be reminded.
     * Only confirming writes kalert=true, so declining leaves the flag false and the hint returns
     * on the next launch.
     */
    private void remind(){


        SharedPreferences sp= WFUtil.sharedPreferences(this);
        boolean kalert=sp.getBoolean("kalert",false);
        if(!kalert){
            new CommomDialog(MainActivity.this, R.style.dialog,"如果你在4G状态下每次进APP都会弹出”开启或关闭WiFi”的弹框，请打开设置→更多应用→找到“WF国际服”→权限管理→选择”开启WiFi”→选择允许或拒绝，这样以后就不会弹出了。\n\n是否不再提示？" , new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {

                    if (confirm) {
                        SharedPreferences.Editor editor = WFUtil.sharedPreferences(MainActivity.this).edit();
                        editor.putBoolean("kalert", true);
                        editor.commit();
                        dialog.dismiss();
                    }
                }
            }).show();

        }





    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the login or pay screen, so the gate is
        // checked again after the user acts.
        pay();
    }
    @Override
    protected void onDestroy() {
        // Cancelling keeps the task from broadcasting after the activity is gone. Nulling the
        // field makes a repeated call do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
    /**
     * Old dialogs are dismissed first. With no current user, a login dialog whose button opens
     * UserLoginActivity is shown. A user whose dbPay is exactly "1" passes, and null or any other
     * value leads to alertPay().
     */
    private void pay() {
        if (logindialog != null) {
            logindialog.dismiss();
            logindialog = null;
        }
        if (paydialog != null) {
            paydialog.dismiss();
            paydialog = null;
        }
        MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
        if(myUser == null){
            logindialog=new CommomSingleBtnDialog(MainActivity.this, R.style.dialog, "您还未登录，需要登录才能使用该APP", new CommomSingleBtnDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    Intent intent = new Intent(MainActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            // Back and outside taps cannot close it, so the login button is the only way out.
            logindialog.setCancelable(false);
            logindialog.show();
        }else {
            final String dbpay = myUser.getDbPay();
            if (dbpay != null && dbpay.equals("1")) {
                // 已支付
            } else {
                alertPay();
            }
        }
    }

    private void pay1() {
        if (logindialog != null) {
            logindialog.dismiss();
            logindialog = null;
        }
        if (paydialog != null) {
            paydialog.dismiss();
            paydialog = null;
        }
        MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
        if(myUser == null){
            logindialog=new CommomSingleBtnDialog(MainActivity.this, R.style.dialog, "您还未登录，需要登录才能使用该APP", new CommomSingleBtnDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    Intent intent = new Intent(MainActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            logindialog.setCancelable(false);
            logindialog.show();
        }else {
            final String dbpay = myUser.getDbPay();
            if (dbpay != null && dbpay.equals("1")) {
                // 已支付
            } else {
                SharedPreferences sp= WFUtil.sharedPreferences(this);
                boolean Has_experience=sp.getBoolean("Has_experience",false);
                final String experience = myUser.getExperience();
                if(Has_experience){
                    if(experience!=null&&experience.equals("1")){
                        alertPay();
                    }else{
                        myUser.setExperience("1");
                        myUser.update(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                                alertPay();
                            }
                        });

                    }


                }else {
                    if (experience != null && experience.equals("1")) {
                        alertPay();
                    }
                }

            }
        }
    }
    /**
     * Stores the dialog in paydialog so the next pay() call can dismiss it. Its only button opens
     * CommonPayActivity, and setCancelable(false) blocks every other way of closing it.
     */
    private void alertPay(){
        paydialog = new CommomSingleBtnDialog(MainActivity.this, R.style.dialog, "您还未开启APP，需要先付费才能开启APP", new CommomSingleBtnDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                Intent intent = new Intent(MainActivity.this, CommonPayActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        paydialog.setCancelable(false);
        paydialog.show();
    }
    /**
     * Opens the store page through an ACTION_VIEW intent, then closes the sheet. It is only
     * reached from the sheet entries, so actionSheetDialog is set by then.
     */
    private void openMarket(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        actionSheetDialog.dismiss();
    }
    /**
     * Shows the home fragment, then builds the five-item bar. Switching hides the previous
     * fragment and adds or shows the selected one, so each fragment is added once and afterwards
     * only hidden or shown.
     */
    private void initBtmNav() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction initTransaction = supportFragmentManager.beginTransaction();
        // Tabs restored after a recreation are removed, so only the new home tab is shown.
        for (Fragment f : supportFragmentManager.getFragments()) {
            if (f.getId() == R.id.maindfragment) {
                initTransaction.remove(f);
            }
        }
        initTransaction
                .add(R.id.maindfragment, mFragments[0])
                .commit();
        BottomNavigationBar bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.btmNav);
        bottomNavigationBar.setBarBackgroundColor(R.color.colorTheme);
        bottomNavigationBar.setMode(1);

        bottomNavigationBar.setActiveColor(R.color.colorThemeFore);
        bottomNavigationBar.setInActiveColor("#222222");
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.tab_home, getResources().getString(R.string.app_tab_1)))
                .addItem(new BottomNavigationItem(R.mipmap.tab_news, getResources().getString(R.string.app_tab_2)))
                .addItem(new BottomNavigationItem(R.mipmap.tab_search, getResources().getString(R.string.app_tab_3)))
                .addItem(new BottomNavigationItem(R.mipmap.tab_database, getResources().getString(R.string.app_tab_4)))
                .addItem(new BottomNavigationItem(R.mipmap.tab_mine1, getResources().getString(R.string.app_tab_5)))
                .setFirstSelectedPosition(0)
                .initialise();

        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int position) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Skipping the hide when the index is unchanged keeps the target fragment from
                // being hidden just before it is shown.
                if (preIndex != position) {
                    transaction.hide(mFragments[preIndex]);
                }
                // Example: moving from home (0) to tab 2 hides [0] and adds [2]; going back to 0
                // hides [2] and shows the already-added [0].
                if (!mFragments[position].isAdded()) {

                    transaction.add(R.id.maindfragment, mFragments[position]).commit();
                } else {

                    transaction.show(mFragments[position]).commit();
                }
                // Recorded so that the next selection knows which fragment to hide.
                preIndex = position;
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {


            }
        });
    }

    private void initView() {
        // The order must match the bar items added in initBtmNav, since tab positions index this
        // array.
        mFragments = new Fragment[]{
                new HomeFragment(),
                new NewsFragment(),
                new ExtendFragment(),
                new DBFragment(),
                new SetFragment(),
        };
    }
}
