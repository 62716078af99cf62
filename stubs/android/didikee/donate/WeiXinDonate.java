package android.didikee.donate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the donate library's WeiXinDonate (not served by any registry): the WeChat app is
 * not installed here, so it answers so and opens nothing; the QR image is really saved.
 */
public class WeiXinDonate {

    public static boolean hasInstalledWeiXinClient(Context context) {
        return false;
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

    /** Would open WeChat's scanner on the saved image; WeChat is not here, so nothing happens. */
    public static void donateViaWeiXin(Activity activity, String qrSavePath) {
    }
}
