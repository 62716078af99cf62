package android.didikee.donate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the donate library's WeiXinDonate (not served by any registry): asks the package
 * manager whether WeChat is installed, saves the QR image, and opens WeChat.
 */
public class WeiXinDonate {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    public static boolean hasInstalledWeiXinClient(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Writes the bitmap as a PNG to the path, making its folders; an error leaves no file. */
    public static void saveDonateQrImage2SDCard(String path, Bitmap bitmap) {
        File file = new File(path);
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    /** Opens WeChat by its launch intent, where the user scans the saved image. */
    public static void donateViaWeiXin(Activity activity, String qrSavePath) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WEIXIN_PACKAGE);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
