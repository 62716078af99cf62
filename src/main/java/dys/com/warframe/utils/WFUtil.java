package dys.com.warframe.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class WFUtil {

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
