/*
 * Remembers the device language in a static field and applies it to contexts and to the
 * application's resources. saveSystemCurrentLanguage must run first. Until it does,
 * getSetLanguageLocale falls back to Locale.getDefault().
 */
package dys.com.warframe.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/** Keeps the app in the system's language: the language that the device had at start. */
public class LocalManageUtil {
    /**
     * Null until saveSystemCurrentLanguage runs. Being static, it lasts only as long as the
     * process.
     */
    private static Locale systemLocale;

    public static void saveSystemCurrentLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 a configuration holds a list of locales, and the first one is the main one.
        // Older versions have only the single locale field.
        systemLocale = Build.VERSION.SDK_INT >= 24 ? configuration.getLocales().get(0) : configuration.locale;
    }

    private static Locale getSetLanguageLocale() {
        return systemLocale == null ? Locale.getDefault() : systemLocale;
    }

    public static Context setLocal(Context context) {
        // Works on a copy, so the context's own configuration is left unchanged. The returned
        // context carries the locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getSetLanguageLocale());
        return context.createConfigurationContext(configuration);
    }

    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getSetLanguageLocale();
        configuration.setLocale(locale);
        // LocaleList exists only from API 24. Locale.setDefault below covers every version.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList.setDefault(new LocaleList(locale));
        }
        Locale.setDefault(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void onConfigurationChanged(Context context) {
        // Captures the device language again before applying it, so a language change in the
        // system settings reaches the app.
        saveSystemCurrentLanguage(context);
        setApplicationLanguage(context);
    }
}
