package dys.com.warframe.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;
import dys.com.warframe.R;
import dys.com.warframe.WFApplication;

public class WFUtil {

    private static WFUtilInterface wfUtilInterface;
    /**
     * Each JPush call gets a new sequence number, starting at 1, so each result can be matched to
     * its call.
     */
    private static int jpushSequence;

    /** Tells the one who opened an alert with showAlert that hiddenAlert has closed it. */
    public interface WFUtilInterface {
        void layoutHiddenEnd();
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The app shows Chinese when its locale is Chinese. */
    public static boolean isZh() {
        // Compares only the language, so every Chinese region counts as Chinese.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** The text of an asset file, or null when it can't be read. */
    public static String getJson(Context context, String fileName) {
        // A missing asset throws an IOException, which returns null. The stream is closed on every
        // path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes as UTF-8 whatever the platform default is.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static String toUpperCaseFirstOne(String s) {
        // Null, empty, and already upper-case strings come back as given. Otherwise only the first
        // character changes: "mod" becomes "Mod".
        if (s == null || s.isEmpty() || Character.isUpperCase(s.charAt(0))) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 5dp at density 1.5 is 7.5, plus 0.5 is 8.0,
        // which gives 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** An image by name: a mipmap, else a drawable; 0 when there is none. */
    public static int getResource(Context context, String name) {
        // getIdentifier returns 0 when nothing matches. A mipmap wins when both kinds exist.
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        return id != 0 ? id : getDrawableResource(context, name);
    }

    public static int getDrawableResource(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The nav image of a frame, e.g. "wf_ash_prime". */
    public static int getimages(String name) {
        return getResource(WFApplication.getContext(), name);
    }

    /** One of the 63 background pictures wf_pic_bg1 .. wf_pic_bg63. */
    public static String randomBgImg() {
        // nextInt(63) gives 0..62, so adding 1 gives 1..63.
        return "wf_pic_bg" + (1 + new Random().nextInt(63));
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static SharedPreferences sharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The chosen platform ("pc", "ps4", "xbox", "ns"), kept where HomeFragment and NewsFragment read it. */
    public static String getPlatform(Context context) {
        // Mode 0 is MODE_PRIVATE. Until a platform is picked, the value is "pc". SetFragment
        // writes this same file and key.
        return context.getSharedPreferences("platType", 0).getString("platform", "pc");
    }

    /** 0: smart search, 1: warframe.market first (SearchPriceActivity writes it). */
    public static int getSearchPriceType(Context context) {
        // Stays 0 until a choice is saved.
        return sharedPreferences(context).getInt("search_price_type", 0);
    }

    /** Whether mod cards show their max-rank text first. */
    public static boolean modDefaultMax(Context context) {
        return sharedPreferences(context).getBoolean("kmod_default_max", false);
    }

    public static void setDefalutMax(Context context, boolean isMax) {
        sharedPreferences(context).edit().putBoolean("kmod_default_max", isMax).commit();
    }

    /** The wiki page of a name: the Chinese wiki in Chinese, else the English one. */
    public static String wikiWithName(String name) {
        if (isZh()) {
            return "https://warframe.huijiwiki.com/wiki/" + name;
        }
        return "https://warframe.fandom.com/wiki/" + name;
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", email);
    }

    /** An ISO-8601 UTC time such as "2019-01-01T10:00:00.000Z" in epoch seconds; 0 if it can't be read. */
    public static long transformGMTTime(String gmtTime) {
        // A new format each call, because SimpleDateFormat is not thread-safe. The pattern needs
        // milliseconds, so "2019-01-01T10:00:00Z" gives 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            // "Z" is removed because the pattern has no zone field, and GMT is set above instead.
            // "1970-01-01T00:01:00.000Z" gives 60. A null input throws inside the try and also
            // gives 0.
            return format.parse(gmtTime.replace("Z", "").replace("z", "")).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An API countdown such as "1d 2h 3m 4s" in the app's units; a negative one (the time has
     * passed) gives the "expired" text.
     */
    public static String timeStr(String eta) {
        Resources res = WFApplication.getContext().getResources();
        // eta must not be null; this line is outside any try.
        if (eta.trim().startsWith("-")) {
            return res.getString(R.string.alert_expired);
        }
        StringBuilder sb = new StringBuilder();
        // The last character of each part is its unit: "3m 4s" becomes "3", the minute text, " 4",
        // the second text. A part with any other last character is kept as it is.
        for (String part : eta.trim().split("\\s+")) {
            // An empty eta splits into one empty part, which is skipped, so the result is "".
            if (part.isEmpty()) {
                continue;
            }
            char unit = part.charAt(part.length() - 1);
            String num = part.substring(0, part.length() - 1);
            if (sb.length() > 0) {
                sb.append(" ");
            }
            if (unit == 'd') {
                sb.append(num).append(res.getString(R.string.day));
            } else if (unit == 'h') {
                sb.append(num).append(res.getString(R.string.hour));
            } else if (unit == 'm') {
                sb.append(num).append(res.getString(R.string.minute));
            } else if (unit == 's') {
                sb.append(num).append(res.getString(R.string.second));
            } else {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static void setWfUtilInterface(WFUtilInterface anInterface) {
        // Only one listener is kept, and setting another replaces it. The static field holds it
        // until then.
        wfUtilInterface = anInterface;
    }

    /** Shows a centred alert: the outer layer fades in and the inner box grows to its size. */
    public static void showAlert(LinearLayout outer, LinearLayout inner) {
        outer.setVisibility(View.VISIBLE);
        outer.setAlpha(0f);
        // Clears any listener hiddenAlert left on this animator. Otherwise the end of this fade-in
        // could run its callback and hide the layer again.
        outer.animate().alpha(1f).setDuration(300).setListener(null);
        inner.setScaleX(0.5f);
        inner.setScaleY(0.5f);
        inner.animate().scaleX(1f).scaleY(1f).setDuration(300);
    }

    /** Hides what showAlert showed, then tells the registered WFUtilInterface. */
    public static void hiddenAlert(final LinearLayout outer, LinearLayout inner) {
        inner.animate().scaleX(0.5f).scaleY(0.5f).setDuration(300);
        outer.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is cleared first, so later animations of this view don't run it
                // again.
                outer.animate().setListener(null);
                // GONE rather than just transparent, so the hidden layer takes no space and no
                // touches.
                outer.setVisibility(View.GONE);
                if (wfUtilInterface != null) {
                    wfUtilInterface.layoutHiddenEnd();
                }
            }
        });
    }

    /**
     * Sets the JPush tags from the reminder settings that RemindActivity saves: the time range
     * "kjpush_time" (0 = no reminders, which clears the tags) and each selected item of the list
     * "kjpush_type" (ListDataSaveUtil file "kremind_cache_file"), tagged by its title.
     */
    public static void updateJpushTags(Context context) {
        int time = context.getSharedPreferences("kjpush", Context.MODE_PRIVATE).getInt("kjpush_time", 0);
        // 0 means no reminders. All tags are cleared and none are set.
        if (time == 0) {
            JPushInterface.cleanTags(context, ++jpushSequence);
            return;
        }
        Set<String> tags = new HashSet<>();
        // A time value of 2 gives the tag "time2".
        tags.add("time" + time);
        // Reads the raw JSON that ListDataSaveUtil saved for RemindActivity, by the RemindBean
        // field names.
        String saved = context.getSharedPreferences("kremind_cache_file", Context.MODE_PRIVATE).getString("kjpush_type", null);
        if (saved != null) {
            for (Object group : JSONArray.parseArray(saved)) {
                JSONArray childs = ((JSONObject) group).getJSONArray("childs");
                if (childs == null) {
                    continue;
                }
                for (Object child : childs) {
                    // getBooleanValue gives false when the key is missing.
                    if (((JSONObject) child).getBooleanValue("isSelected")) {
                        // The set drops titles that repeat across groups.
                        tags.add(((JSONObject) child).getString("title_zh"));
                    }
                }
            }
        }
        JPushInterface.setTags(context, ++jpushSequence, tags);
    }

    public static void shotView(View view, String name) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        savePicture(view.getContext(), bitmap, name);
    }

    /** The whole content of a scroll view, also the part scrolled out of sight. */
    public static void shotScrollView(ScrollView scrollView, String name) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Adds up the full height of the content, not just the visible window.
            height += scrollView.getChildAt(i).getHeight();
        }
        // createBitmap rejects a height of 0, so the minimum is 1.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills the background first; otherwise parts with no background stay transparent in the
        // PNG.
        canvas.drawColor(scrollView.getContext().getResources().getColor(R.color.colorTheme));
        // Only the horizontal scroll is undone. With no vertical shift, each child is drawn from
        // its top, including the part scrolled out of sight.
        canvas.translate(-scrollView.getScrollX(), 0);
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            scrollView.getChildAt(i).draw(canvas);
        }
        savePicture(scrollView.getContext(), bitmap, name);
    }

    /** Every row of a list, each bound and laid out at the list's width, one under another. */
    @SuppressWarnings("unchecked")
    public static void shotRecyclerView(RecyclerView view, String name) {
        RecyclerView.Adapter adapter = view.getAdapter();
        int width = view.getWidth();
        // Every item is drawn into memory at once, so memory grows with the item count. The view
        // must have an adapter and a width.
        Bitmap[] rows = new Bitmap[adapter.getItemCount()];
        int height = 0;
        for (int i = 0; i < rows.length; i++) {
            // Fresh holders are used rather than the on-screen ones, so visible rows are left
            // untouched and off-screen rows get drawn too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View item = holder.itemView;
            // Exact width and unspecified height, so each row takes its natural height at the
            // list's width.
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            rows[i] = Bitmap.createBitmap(width, Math.max(item.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(rows[i]));
            height += item.getMeasuredHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(view.getContext().getResources().getColor(R.color.colorTheme));
        int top = 0;
        for (Bitmap row : rows) {
            canvas.drawBitmap(row, 0, top, null);
            top += row.getHeight();
            // Each row bitmap is freed as soon as it is copied into the whole picture.
            row.recycle();
        }
        savePicture(view.getContext(), bitmap, name);
    }

    /** Saves a picture into the shared Pictures folder and lets the gallery know of it. */
    private static void savePicture(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The millisecond suffix, as in "<name>_<millis>.png", keeps repeated shots from
        // overwriting each other.
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure nothing is broadcast. The finally block still runs first.
            return;
        } finally {
            // The bitmap is recycled on every path, so callers must not use it after this call.
            bitmap.recycle();
        }
        // Without this broadcast the gallery wouldn't list the new file until its next scan.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** The QQ number users are told to contact; the update row (ftnUpdate) replaces it. */
    public static String qqNumber = "100000000";
}
