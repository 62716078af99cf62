/*
 * Process-wide setup. It stores the application context for static access, then initializes push,
 * analytics (skipped in debug builds), the app language, the Bmob backend and the EPay SDK. It
 * also keeps the locale applied on attach and on configuration changes.
 */
package dys.com.warframe;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.bmob.v3.Bmob;
import cn.jpush.android.api.JPushInterface;

import com.fentadex.sdk.EPay;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import dys.com.warframe.utils.LocalManageUtil;
import dys.com.warframe.utils.WFUtil;

public class WFApplication extends Application implements XiaomiUpdateListener {
    /**
     * Set in onCreate; getContext returns null before that runs.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        JPushInterface.init(this);

        /*分析*/
        if(!WFUtil.isApkInDebug(this)) {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        }

        LocalManageUtil.setApplicationLanguage(this);

        Bmob.resetDomain("http://open-vip.bmob.cn/8/");
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");

        //初始化
        EPay.getInstance(this.getApplicationContext()).init("YOUR_EPAY_APP_KEY", "YOUR_EPAY_SECRET", "YOUR_EPAY_APP_ID","xiaomi");
    }
    @Override
    protected void attachBaseContext(Context base) {
        // The system language is saved before setLocal wraps the context with the app's locale.
        LocalManageUtil.saveSystemCurrentLanguage(base);
        super.attachBaseContext(LocalManageUtil.setLocal(base));
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocalManageUtil.onConfigurationChanged(this.getApplicationContext());
    }

    /**
     * Empty; MainActivity registers its own listener for update results.
     */
    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

    }
}
