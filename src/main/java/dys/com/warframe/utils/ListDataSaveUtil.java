/*
 * Saves and loads whole lists of beans as JSON text, one preferences key per list, in a
 * preferences file named by the caller. setDataList serialises with Gson. Each typed getter passes
 * getDataList a TypeToken so that Gson can rebuild the list's element type, which erasure removes
 * at run time.
 */
package dys.com.warframe.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import dys.com.warframe.bean.DBArcanesBean;
import dys.com.warframe.bean.DBArchwingsBean;
import dys.com.warframe.bean.DBSentinelsBean;
import dys.com.warframe.bean.DBWarframesBean;
import dys.com.warframe.bean.ModBean;
import dys.com.warframe.bean.SearchZawBean;
import dys.com.warframe.bean.WeaponBean;
import dys.com.warframe.home.RemindBean;

/**
 * Keeps lists of beans as JSON in a SharedPreferences file, one list a key. A key with nothing
 * saved gives an empty list.
 */
public class ListDataSaveUtil {
    /**
     * One private preferences file per instance, named by preferenceName. Two instances with the
     * same name share data.
     */
    private final SharedPreferences preferences;

    public ListDataSaveUtil(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public <T> void setDataList(String tag, List<T> datalist) {
        // Replaces whatever the key held before with the whole list, written synchronously by
        // commit. A null list is stored as the text "null", which getDataList later turns back
        // into null rather than an empty list.
        preferences.edit().putString(tag, new Gson().toJson(datalist)).commit();
    }

    private <T> List<T> getDataList(String tag, Type type) {
        // No saved value gives a new, empty, modifiable ArrayList, so callers need no null check
        // for that case.
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, type);
    }

    public List<DBArcanesBean> getArcanesList(String tag) {
        // The anonymous TypeToken subclass keeps ArrayList<DBArcanesBean> at run time, so Gson
        // builds beans of that type rather than maps.
        return getDataList(tag, new TypeToken<ArrayList<DBArcanesBean>>() {}.getType());
    }

    public List<DBArchwingsBean> getArchwingsList(String tag) {
        return getDataList(tag, new TypeToken<ArrayList<DBArchwingsBean>>() {}.getType());
    }

    public List<DBSentinelsBean> getSentinelList(String tag) {
        return getDataList(tag, new TypeToken<ArrayList<DBSentinelsBean>>() {}.getType());
    }

    public List<ModBean> getModList(String tag) {
        return getDataList(tag, new TypeToken<ArrayList<ModBean>>() {}.getType());
    }

    public List<WeaponBean> getWeaponList(String tag) {
        return getDataList(tag, new TypeToken<ArrayList<WeaponBean>>() {}.getType());
    }

    public List<DBWarframesBean> getwfsList(String tag) {
        return getDataList(tag, new TypeToken<ArrayList<DBWarframesBean>>() {}.getType());
    }

    public List<SearchZawBean> getZawHouseList(String tag) {
        return getDataList(tag, new TypeToken<ArrayList<SearchZawBean>>() {}.getType());
    }

    /**
     * Uses the same bean type as getZawHouseList. The two lists differ only by the tag the caller
     * passes.
     */
    public List<SearchZawBean> getKitgunHouseList(String tag) {
        return getDataList(tag, new TypeToken<ArrayList<SearchZawBean>>() {}.getType());
    }

    /**
     * WFUtil.updateJpushTags reads this same saved JSON with fastjson, so both readers depend on
     * RemindBean's field names.
     */
    public List<RemindBean> getPushList(String tag) {
        return getDataList(tag, new TypeToken<ArrayList<RemindBean>>() {}.getType());
    }
}
