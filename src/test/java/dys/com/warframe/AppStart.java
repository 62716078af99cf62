/*
 * Runs as a Robolectric test with native graphics, so that drawing the decor view fills the bitmap
 * with rendered pixels. It builds the activity or the hosted fragment and drains the main looper.
 * It then lays the decor view out at a fixed 1080 by 1920, prints its texts through the recursive
 * print, and draws it at the same size into the PNG.
 */
package dys.com.warframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (not a test): boots WFApplication as Android does, starts an activity
 * (-Dactivity=class name, MainActivity by default) with optional string extras
 * (-Dextras=key=value,key=value), or shows a fragment (-Dfragment=class name) in a plain activity
 * as MainActivity shows its tabs; prints the texts on its screen and its dialogs, and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "dys.com.warframe.MainActivity");
        Intent intent = new Intent();
        String extras = System.getProperty("extras", "");
        // Each pair is split at its first '=', so a=b=c gives key a the value b=c; a pair with no
        // key or no '=' is skipped, as is the empty default.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String fragment = System.getProperty("fragment");
        // A fragment property wins, and the activity name and extras then go unused.
        Activity activity = fragment != null
                ? Screens.host(Class.forName(fragment).asSubclass(Fragment.class).newInstance())
                : Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Drained before measuring, so that work the activity posted while starting has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== " + activity.getClass().getName() + " on " + activity.getApplication().getClass().getName());
        print(root);
        // The shadow lists every dialog shown so far, so only those still showing are printed.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog:");
                print(dialog.getWindow().getDecorView());
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen: " + png.getAbsolutePath());
    }

    /**
     * Skips invisible and gone views along with all their children, and prints the non-empty text
     * of any TextView, buttons included, depth first.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
