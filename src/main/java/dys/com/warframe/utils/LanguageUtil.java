/*
 * Turns English game-data strings such as event titles, rewards, relics, mods, weapons, enemies,
 * PVP text and news times into Chinese, reads per-item detail fields, and maps typed Chinese
 * search text back to English names. Most translating methods first check WFUtil.isZh() (called
 * Chinese mode below) and return their input unchanged when it is false. They usually try an exact
 * lookup before falling back to substring replacement. Tables are either built inline, built by
 * the private *_DICT helpers, or fetched as fastjson JSONObjects from WFSingle.getInstance() with
 * a Context. Where several keys could match, HashMap iteration order, not insertion order, decides
 * which one is applied.
 */
package dys.com.warframe.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dys.com.warframe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no fields, so calls share no state of their own; inline maps are rebuilt on every call, and
 * the only objects reused between calls are those WFSingle hands back.
 */
public class LanguageUtil {
    /**
     * Returns "" for null. In Chinese mode a double space is collapsed first, and only when none
     * was present can a title containing "War on" short-circuit to a fixed label. A title that has
     * both a double space and "War on" skips that rule and goes on to the table.
     */
    public static String specialEvnetsTitleWithStr(String str) {
        if (str == null) {
            return "";
        }

        if (!WFUtil.isZh()) {
            return str;
        }

        if (str.contains("  ")) {
            str = str.replace("  ", " ");
        }
        else if (str.contains("War on")) {
            return "周年活动";
        }

        Map<String, String> s = new HashMap<String, String>();
        s.put("Ghoul Purge", "尸鬼净化");
        s.put("Corpus Razorback Project", "利刃豺狼舰队");
        s.put("Balor Fomorian", "巨人战舰舰队");
        s.put("Relay Station Tenno Con", "TennoCon中继站");
        s.put("Tac Alert Proxy Rebellion", "战术警报:机械叛乱");
        s.put("Stalker's Minions", "Stalker追随者");
        s.put("Relay Title", "中继站重建");
        s.put("Plague Star", "瘟疫之星");
        s.put("Hallowed Nightmares - Time Attack", "万圣噩梦-Time Attack");
        s.put("Hallowed Nightmares Tactical Alert", "万圣噩梦-战术警报");

        // The exact match is tried before the substring loop, so a title that is itself a key is
        // replaced whole rather than in part.
        if (s.get(str) != null) {
            return s.get(str);
        }

        // Only the first key found (HashMap order) is swapped, and the result returns at once. For
        // example "Plague Star Week" becomes "瘟疫之星 Week"; any second key in the same title stays
        // English.
        for (String key: s.keySet()) {
            if (str.contains(key)) {
                return str.replace(key, s.get(key));
            }
        }
        return str;
    }

    /**
     * Applies three layers in order: a global "cr" swap, then at most one of the Relic, Helmet
     * Blueprint and Veiled swaps, then every alert-reward table key that occurs. The middle swaps
     * form an else-if chain, so a string holding both "Relic" and "Veiled" only gets "Relic"
     * translated.
     */
    public static String alertReward(String str, Context context) {
        if (!WFUtil.isZh()) {
            return str;
        }
        // Every occurrence of "cr" is replaced, wherever it sits in the string, e.g. "2 Relic
        // 100cr" reaches the table pass as "2 遗物 100现金".
        if (str.contains("cr")) {
            str = str.replace("cr", "现金");
        }
        if (str.contains("Relic")) {
            str = str.replace("Relic", "遗物");
        }
        else if (str.contains("Helmet Blueprint")) {
            str = str.replace("Helmet Blueprint", "头盔蓝图");
        }
        else if (str.contains("Veiled")) {
            str = str.replace("Veiled", "未开");
        }

        // Values are cast to String, so the alert-reward table must hold string values. Each
        // matching key is applied in turn, so a later key can match text that an earlier
        // replacement produced.
        Map<String, Object> m = WFSingle.getInstance().getAlertrewardObj(context).getInnerMap();
        for (String key: m.keySet()) {
            if (str.contains(key)) {
                str = str.replace(key, (String)m.get(key));
            }
        }

        return str;
    }

    /**
     * Translates only the text between the first "(" and the first ")": "Node (Mars)" looks up
     * "Mars" and swaps it inside the string, leaving the rest. In Chinese mode the input needs a
     * ")" after its "(", otherwise substring throws StringIndexOutOfBoundsException.
     */
    public static String star(String str, Context context) {
        if (!WFUtil.isZh()) {
            return str;
        }
        JSONObject dic = WFSingle.getInstance().getStarObj(context);
        String s = str.substring(str.indexOf("(") + 1, str.indexOf(")"));
        // getString returns null for an absent key, so a miss leaves str untouched.
        if (dic.getString(s) != null) {
            str = str.replace(s, dic.getString(s));
        }
        return str;
    }

    /**
     * The table comes from the caller rather than from WFSingle. Every space is stripped before
     * the lookup, so the keys are space-free text: "A B C" is looked up as "ABC". On a miss the
     * space-free string is returned, not the original.
     */
    public static String invasion(String str, JSONObject dic) {
        if (!WFUtil.isZh()) {
            return str;
        }
        String s = str.replace(" ",  "");
        if (dic.getString(s) != null) {
            return dic.getString(s);
        }
        else {
            return s;
        }
    }

    /**
     * Replaces the first era name found, e.g. "Lith A1" becomes "古纪 A1". None of the four keys
     * contains another, so loop order only matters for a name holding two eras.
     */
    public static String relicTierName(String name) {
        if (!WFUtil.isZh()) {
            return name;
        }
        Map<String, String> s = new HashMap<String, String>();
        s.put("Lith", "古纪");
        s.put("Meso", "前纪");
        s.put("Neo", "中纪");
        s.put("Axi", "后纪");
        for (String key: s.keySet()) {
            if (name.contains(key)) {
                return name.replace(key,  s.get(key));
            }
        }
        return name;
    }

    /**
     * Exact lookup in the caller's table with no substring fallback, so any extra text around a
     * mission name keeps the whole string in English.
     */
    public static String missionType(String str, JSONObject dic) {
        if (!WFUtil.isZh()) {
            return str;
        }
        if (dic.getString(str) != null) {
            return dic.getString(str);
        }
        else {
            return str;
        }
    }

    /**
     * An exact table hit wins. Otherwise the fixed hazard phrases are swapped literally, and then
     * every table key found in the remaining text is replaced, so a known modifier inside a longer
     * description is still translated.
     */
    public static String sorities(String str, JSONObject dic) {
        if (!WFUtil.isZh()) {
            return str;
        }
        if (dic.getString(str) != null) {
            return dic.getString(str);
        }
        else {
            if (str.contains("Radiation Hazard")) {
                str = str.replace("Radiation Hazard", "辐射灾害");
            }

            if (str.contains("Radiation Pockets")) {
                str.replace("Radiation Hazard", "辐射灾害");
            }

            if (str.contains("Extreme Cold")) {
                str = str.replace("Extreme Cold", "极寒");
            }

            // Unlike the desc loop in pvpDesc there is no break: every key that occurs is applied,
            // and values are cast to String.
            Map<String, Object> m = dic.getInnerMap();
            for (String key: m.keySet()) {
                if (str.contains(key)) {
                    str = str.replace(key, (String)m.get(key));
                }
            }

            return str;
        }
    }

    /**
     * Has no exact-match step: every key of dic that occurs is replaced in HashMap order, and each
     * replacement sees the output of those before it.
     */
    public static String shopItem(String str, JSONObject dic) {
        if (!WFUtil.isZh()) {
            return str;
        }
        Map<String, Object> m = dic.getInnerMap();
        for (String key: m.keySet()) {
            if (str.contains(key)) {
                str = str.replace(key, (String)m.get(key));
            }
        }
        return str;
    }

    /**
     * Rewrites a PVP challenge sentence in stages. Count phrases become a counter word, and mode
     * phrases are cut out and a Chinese prefix is put at the front. The text then passes through
     * WFUtil.toUpperCaseFirstOne, and the first matching key of the "desc" object is swapped.
     * Example: "Win 3 times in a day on Lunaro" → "Win 3 次 on Lunaro" → "在月动球中Win 3 次 ".
     */
    public static String pvpDesc(String str, JSONObject dic) {
        if (!WFUtil.isZh()) {
            return str;
        }

        // Must run before the plain "times in a week" rule, because that phrase is a substring of
        // this one and would otherwise consume part of it.
        if (str.contains("on None 0 times in a week_root")) {
            str = str.replace("on None 0 times in a week_root", "在本周内");
        }

        if (str.contains("times in a week")) {
            str = str.replace("times in a week", "次");
        }

        if (str.contains("times in a day")) {
            str = str.replace("times in a day", "次");
        }

        if (str.contains("times in a modified round")) {
            str = str.replace("times in a modified round", "次");
        }

        // The mode phrase is deleted before the prefix is inserted, so the sentence reads
        // prefix-first no matter where the phrase stood.
        if (str.contains("on Capture the Cephalon")) {
            str = str.replace("on Capture the Cephalon", "");
            StringBuilder sb = new StringBuilder(str);
            sb.insert(0, "在夺取中枢中");
            str = sb.toString();
        }

        if (str.contains("on Any Mode")) {
            str = str.replace("on Any Mode", "");
            StringBuilder sb = new StringBuilder(str);
            sb.insert(0, "在任意模式中");
            str = sb.toString();
        }

        if (str.contains("on Annihilation")) {
            str = str.replace("on Annihilation", "");
            StringBuilder sb = new StringBuilder(str);
            sb.insert(0, "在歼灭中");
            str = sb.toString();
        }

        // "on Team Annihilation" does not contain "on Annihilation" ("Team " sits in between), so
        // the earlier Annihilation rule cannot strip part of it.
        if (str.contains("on Team Annihilation")) {
            str = str.replace("on Team Annihilation", "");
            StringBuilder sb = new StringBuilder(str);
            sb.insert(0, "在团队歼灭中");
            str = sb.toString();
        }

        if (str.contains("on Lunaro")) {
            str = str.replace("on Lunaro", "");
            StringBuilder sb = new StringBuilder(str);
            sb.insert(0, "在月动球中");
            str = sb.toString();
        }


        // Matching below runs on this normalized copy, not on str.
        String s = WFUtil.toUpperCaseFirstOne(str);

        // dic must hold a "desc" object with string values. The loop stops after the first key
        // found, so at most one desc term is translated.
        Map<String, Object> m = dic.getJSONObject("desc").getInnerMap();
        for (String key: m.keySet()) {
            if (s.contains(key)) {
                s = s.replace(key, (String)m.get(key));
                break;
            }
        }
        return s;
    }

    /**
     * In Chinese mode the result is whatever the "title" object holds for the normalized string,
     * which is null when that key is absent. The final return is reached only when
     * toUpperCaseFirstOne yields null.
     */
    public static String pvpTitle(String str, JSONObject dic) {
        if (!WFUtil.isZh()) {
            return str;
        }
        JSONObject resultDic = dic.getJSONObject("title");
        String s = WFUtil.toUpperCaseFirstOne(str);
        if (s != null) {
            return resultDic.getString(s);
        }
        return s;
    }

    /**
     * Runs in both modes. Every space-separated token containing "s" or "ago", such as "30s" or
     * "ago", is dropped; in Chinese mode the d, h and m unit letters are then swapped and "in " is
     * deleted. Example: "2h 15m 30s ago" keeps "2h 15m" and becomes "2时 15分".
     */
    public static String newsTime(String time) {
        if (time == null || time.equals("")) {
            return "";
        }

        String[] list = time.split(" ");
        String newTime = "";
        for(String i : list) {
            if (!(i.contains("s") || i.contains("ago"))) {
                newTime = newTime + i + " ";
            }
        }

        // Removes the trailing space left by the token loop, and turns an all-dropped input into
        // "".
        newTime = newTime.trim();

        if (WFUtil.isZh()) {
            Map<String, String> s = new HashMap<String, String>();
            s.put("d", "天");
            s.put("h", "时");
            s.put("m", "分");
            // "in " shares no character with d, h or m, so the order in which the loop visits
            // these four keys does not change the result: "in 3d" becomes "3天".
            s.put("in ", "");

            for (String key: s.keySet()) {
                if (newTime.contains(key)) {
                    newTime = newTime.replace(key, s.get(key));
                }
            }
        }

        return newTime;
    }

    /**
     * The mode check runs before the null check, so outside Chinese mode a null comes back as
     * null. The result is the entry's name_zh; on a miss the normalized name is returned.
     */
    public static String weaponName(String name, Context context) {
        if (!WFUtil.isZh()) {
            return name;
        }

        if (name == null || name.equals("")) {
            return "";
        }

        // "Mk1" is rewritten to "MK1" before the lookup, so that spelling is the one searched and
        // also the one returned on a miss.
        if (name.contains("Mk1")) {
            name = name.replace("Mk1", "MK1");
        }
        JSONObject zh = WFSingle.getInstance().getWeaponObj(context).getJSONObject(name);

        if (zh != null) {
            return zh.getString("name_zh");
        }
        
        return name;
    }

    /**
     * Exact lookup in the table from stortiesrewardObject; on a miss the English name is returned.
     */
    public static String stortiesReward(String name, Context context) {
        if (!WFUtil.isZh()) {
            return name;
        }
        JSONObject dic = WFSingle.getInstance().stortiesrewardObject(context);
        if (dic.getString(name) != null) {
            return dic.getString(name);
        }

        return name;
    }

    /**
     * Normalizes "Ki'teer" to "Ki'Teer" and, for relics, first swaps "Relic" and the refinement
     * level. It then merges the void-trader table with the relic eras and tries an exact match,
     * then a literal substring swap per key, then a space-insensitive swap. Example: "Lith A1
     * Relic Radiant" becomes "Lith A1 遗物 光辉", and the "Lith" key then gives "古纪 A1 遗物 光辉".
     */
    public static String voidTraderItemName(String name, Context context) {
        if (!WFUtil.isZh()) {
            return name;
        }

        if (name == null || name.equals("")) {
            return "";
        }

        if (name.contains("Ki'teer")) {
            name = name.replace("Ki'teer", "Ki'Teer");
        }

        // The refinement words are translated only inside relic names, so "Radiant" elsewhere in a
        // name is left for the table pass.
        if (name.contains("Relic")) {
            name = name.replace("Relic", "遗物");
            Map<String, String> dic = new HashMap<String, String>();
            dic.put("Intact", "完整");
            dic.put("Exceptional", "优良");
            dic.put("Flawless", "无暇");
            dic.put("Radiant", "光辉");

            for (String key: dic.keySet()) {
                if (name.contains(key)) {
                    name = name.replace(key, dic.get(key));
                }
            }

        }

        // getInnerMap is the JSONObject's own backing map, so putAll adds the four era keys to the
        // void-trader JSONObject itself rather than to a copy. Values are cast to String below.
        Map<String, Object> dic = WFSingle.getInstance().voidtraderitem(context).getInnerMap();
        dic.putAll(RELIC_DICT());

        if (dic.get(name) != null) {
            return (String)dic.get(name);
        }
        else {
            // Keys are tried in HashMap order, and the first hit returns. The inner else compares
            // with all spaces removed, so a key "Foo Bar" still matches "FooBar"; the text
            // returned on that path has no spaces at all.
            for (String key: dic.keySet()) {
                if (name.contains(key)) {
                    return name.replace(key, (String)dic.get(key));
                }
                else {
                    String keyString = key.replace(" ", "");
                    String replaceString = name.replace(" ", "");
                    if (replaceString.contains(keyString)) {
                        return replaceString.replace(keyString, (String)dic.get(key));
                    }
                }
            }
        }

        // Reached only when no table key matched in either form.
        if (name.contains("Bane Of")) {
            return name.replace("Bane Of", "Bane of");
        }

        return name;
    }

    /**
     * Tries an exact table match first. Only on a miss is "Relic" swapped and the first key that
     * occurs replaced and returned, so a name gets at most one table replacement.
     */
    public static String ostronReward(String name, Context context) {
        if (!WFUtil.isZh()) {
            return name;
        }

        if (name == null || name.equals("")) {
            return "";
        }

        JSONObject zh = WFSingle.getInstance().ostronRewardObject(context);

        if (zh.getString(name) != null) {
            return zh.getString(name);
        }

        if (name.contains("Relic")) {
            name = name.replace("Relic", "遗物");
        }

        Map<String, Object> m = zh.getInnerMap();
        for (String key: m.keySet()) {
            if (name.contains(key)) {
                name = name.replace(key, (String)m.get(key));
                return name;
            }
        }

        return name;
    }

    /**
     * Matches the whole kind string against an inline table holding the same entries as
     * COMPONENTS_DICT. There is no substring search, so "Barrel Blueprint" is returned as is.
     */
    public static String priceComponentKind(String kind) {
        if (!WFUtil.isZh()) {
            return kind;
        }

        Map<String, String> m = new HashMap<String, String>();
        m.put("Blueprint", "蓝图");
        m.put("Chassis", "机体");
        m.put("Neuroptics", "头部神经元");
        m.put("Systems", "系统");
        m.put("Band", "项圈带");
        m.put("Buckle", "项圈扣");
        m.put("Barrel", "枪管");
        m.put("Receiver", "枪机");
        m.put("Stock", "枪托");
        m.put("Link", "连接器");
        m.put("Lower Limb", "下弓臂");
        m.put("Upper Limb", "上弓臂");
        m.put("String", "弓弦");
        m.put("Grip", "弓身");
        m.put("Guard", "护手");
        m.put("Boot", "靴子");
        m.put("Wings", "机翼");
        m.put("Harness", "外甲");
        m.put("Handle", "握柄");
        m.put("Hilt", "握柄");
        m.put("Head", "锤头");
        m.put("Ornament", "饰物");
        m.put("Pouch", "镖袋");
        m.put("Blade", "刀刃");
        m.put("Gauntlet", "手套");
        m.put("Stars", "星镖");
        m.put("Set", "套组");
        m.put("Cerebrum", "头部");
        m.put("Carapace", "外壳");
        m.put("Disc", "圆盘");
        m.put("Fuselage", "机身");
        m.put("Engines", "引擎");
        m.put("Avionics", "系统");
        m.put("Single Unit", "单个/元件");

        if (m.get(kind) != null) {
            return m.get(kind);
        }

        return kind;
    }

    /**
     * Returns "" for null in either mode. Two kavat names are hard-coded before any table is read.
     * The weapon, arcane and mod tables are then tried in that order, and the first entry found
     * supplies name_zh.
     */
    public static String searchPriceItemName(String name, Context context) {
        if (name == null) {
            return "";
        }

        if (!WFUtil.isZh()) {
            return name;
        }

        if (name.contains("Adarza Kavat")) {
            return "镜像型库娃";
        }

        if (name.contains("Smeeta Kavat")) {
            return "笑面型库娃";
        }

        JSONObject dic = WFSingle.getInstance().getWeaponObj(context);

        // Presence is tested with getString, but the value is then read as an object, so a weapon
        // entry must be an object that carries name_zh.
        if (dic.getString(name) != null) {
            return dic.getJSONObject(name).getString("name_zh");
        }

        JSONObject arcane = WFSingle.getInstance().getArcaneObj(context);
        if (arcane.getJSONObject(name) != null) {
            return arcane.getJSONObject(name).getString("name_zh");
        }

        JSONObject mod = WFSingle.getInstance().getModObj(context);

        if (mod.getJSONObject(name) != null) {
            return mod.getJSONObject(name).getString("name_zh");
        }

        return name;
    }

    /**
     * Expands "P." and "BP" in both modes, e.g. "Foo P. BP" → "Foo Prime Blueprint", so English
     * output also gets the vaulted check. In Chinese mode the name goes through arcane and then
     * mod translation, a few literal swaps, and the alert-reward table. A table hit returns at
     * once; a miss falls through to relicRewardWithStr and then the vault check.
     */
    public static String dropItemNameWithStr(String name, Context context) {
        if (name == null) {
            return "";
        } else {
            if (name.contains("P.")) {
                name  = name.replace("P.", "Prime");
            }
            if (name.contains("BP")) {
                name = name.replace("BP", "Blueprint");
            }
            if (!WFUtil.isZh()) {
                return hasVaultedPrimeWithStr(name, context);
            }

            // Arcane translation runs first, and its output is what the mod table is searched
            // with.
            name = arcaneNameWithName(name, context);
            String modName = modNameWithName(name, context);

            // A credits-cache drop returns here, skipping the era, component and vault passes.
            if (modName.contains("Credits Cache")) {
                return modName.replace("Credits Cache", "现金匣");
            }
            if (modName.contains("Relic")) {
                modName = modName.replace("Relic", "遗物");
            }
            if (modName.contains("Hydroid")) {
                modName = modName.replace("Hydroid", "水男");
            }

            // These puts write into the alert-reward JSONObject's own map (getInnerMap), not into
            // a copy; they overwrite any existing keys of the same name.
            Map<String, Object> m = WFSingle.getInstance().getAlertrewardObj(context).getInnerMap();
            m.put("Lith", "古纪");
            m.put("Meso", "前纪");
            m.put("Neo", "中纪");
            m.put("Axi", "后纪");

            if (m.get(modName) != null) {
                return (String)m.get(modName);
            }
            else {
                // The first key that occurs is replaced and returned, so on this path at most one
                // term is translated and the vaulted marker is not added.
                for (String key: m.keySet()) {
                    if (modName.contains(key)) {
                        return modName.replace(key, (String)m.get(key));
                    }
                }

                // Component translation happens before the vault check, so the marker is appended
                // after the translated name.
                return hasVaultedPrimeWithStr(relicRewardWithStr(modName, context), context);
            }
        }
    }

    /**
     * Appends "(" + the search_relic_vaulted string resource + ")" once, when name contains an
     * entry of the VaultedItems array either as written or as weaponName translates it. Outside
     * Chinese mode weaponName returns the entry unchanged, so both tests are then the same.
     * Entries are cast to String.
     */
    private static String hasVaultedPrimeWithStr(String name, Context context) {
        JSONObject dic = WFSingle.getInstance().getPrimevaultObj(context);
        JSONArray dicList = dic.getJSONArray("VaultedItems");
        Iterator<Object> iterator = dicList.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            String s = (String)o;
            if (name.contains(s)) {
                name = name + "(" + context.getResources().getString(R.string.search_relic_vaulted) + ")";
                // The break keeps the marker from being appended more than once when several
                // vaulted entries occur in the name.
                break;
            }
            else if (name.contains(weaponName(s, context))) {
                name = name + "(" + context.getResources().getString(R.string.search_relic_vaulted) + ")";
                break;
            }
        }
        return name;
    }

    /**
     * Works in both modes, because only the map's keys are used, never its Chinese values. The
     * first era found in name selects VaultedRelics[era]; if any element's text occurs in name,
     * "-已入库" is appended. Example: "Lith A1" with "A1" listed under Lith gives "Lith A1-已入库".
     */
    public static String HasVaultedRelicWithStr(String name, Context context) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("Lith", "古纪");
        m.put("Meso", "前纪");
        m.put("Neo", "中纪");
        m.put("Axi", "后纪");

        for (String key: m.keySet()) {
            if (name.contains(key)) {
                JSONObject dic = WFSingle.getInstance().getPrimevaultObj(context);
                dic = dic.getJSONObject("VaultedRelics");
                JSONArray list = dic.getJSONArray(key);
                Iterator<Object> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object o = iterator.next();
                    String s = o.toString();
                    if (name.contains(s)) {
                        name = name + "-已入库";
                        break;
                    }
                }
                // This break means a name holding two eras is checked against a single era's list.
                break;
            }
        }

        return name;
    }

    /**
     * Unlike most of the name lookups it returns null, not "", for null input. It does an exact
     * key lookup and returns the entry's name_zh, otherwise the name unchanged.
     */
    public static String arcaneNameWithName(String name, Context context) {
        if (name == null) {
            return name;
        }

        if (!WFUtil.isZh()) {
            return name;
        }
        JSONObject dic = WFSingle.getInstance().getArcaneObj(context);
        if (dic.getJSONObject(name) != null) {
            return dic.getJSONObject(name).getString("name_zh");
        }

        return name;
    }

    /**
     * Null becomes "" before the mode check, so callers such as dropItemNameWithStr can call
     * contains on the result in either mode.
     */
    public static String modNameWithName(String key, Context context) {
        if (key == null) {
            return "";
        }

        if (!WFUtil.isZh()) {
            return key;
        }

        JSONObject dic = WFSingle.getInstance().getModObj(context);
        if (dic.getJSONObject(key) != null) {
            return dic.getJSONObject(key).getString("name_zh");
        }

        return key;
    }

    /**
     * Exact, case-sensitive match on upper-case slot names, so "Warframe" in mixed case is
     * returned unchanged.
     */
    public static String modTypeWithStr(String type) {
        if (type == null || type.equals("")) {
            return "";
        }

        if (!WFUtil.isZh()) {
            return type;
        }

        Map<String, String> dic = new HashMap<String, String>();
        dic.put("WARFRAME", "战甲");
        dic.put("AURA", "光环");
        dic.put("MELEE", "近战");
        dic.put("STANCE", "架势");
        dic.put("SECONDARY", "副武器");
        dic.put("ARCHWING", "空战");
        dic.put("ARCH-GUN", "空战武器");
        dic.put("ARCH-MELEE", "空战近战");
        dic.put("SENTINEL", "守护");
        dic.put("KUBROW", "库狼");
        dic.put("KAVAT", "库娃");
        dic.put("HELMINTH CHARGER", "疾冲者");
        dic.put("PRIMARY", "主武器");
        dic.put("OTHERS", "其他");

        if (dic.get(type) != null) {
            return dic.get(type);
        }
        else {
            return type;
        }

    }

    /**
     * Exact match against the refinement levels; each of the two RELIC_LEVEL_DICT calls here
     * builds a fresh map.
     */
    public static String relicLevelWithStr(String str) {
        if (str == null) {
            return "";
        }

        if (!WFUtil.isZh()) {
            return str;
        }

        if (RELIC_LEVEL_DICT().get(str) != null) {
            return RELIC_LEVEL_DICT().get(str);
        }

        return str;
    }

    /**
     * Translates "<item> <component>[ Blueprint]" with no mode check. The component loop takes the
     * first key (HashMap order) for which " key Blueprint" or " key" occurs, and strips it to get
     * baseName. For "Foo Prime Barrel Blueprint" that gives "枪管蓝图" and "Foo Prime" if "Barrel" is
     * visited first; if the "Blueprint" key comes first, the result is "蓝图" with baseName "Foo
     * Prime Barrel".
     */
    public static String relicRewardWithStr(String s, Context context) {
        if (s == null) {
            return "";
        }

        // Turns the plural into the singular so the "Blade" component key matches.
        if (s.contains("Blades")) {
            s = s.replace("Blades", "Blade");
        }

        String  component = "";
        // Item name with the component part stripped off
        String baseName = s;
        for (String key: COMPONENTS_DICT().keySet()) {
            if (s.contains(" " + key + " Blueprint")) {
                component = COMPONENTS_DICT().get(key) + "蓝图";
                baseName = s.replace(" " + key + " Blueprint", "");
                break;
            }
            else if (s.contains(" " + key)){
                component = COMPONENTS_DICT().get(key);
                baseName = s.replace(" " + key, "");
                break;
            }
        }

        // baseName is looked up in the weapon table, then in the companion table; the first hit's
        // name_zh followed by the component text is the result.
        JSONObject weapon = WFSingle.getInstance().getWeaponObj(context);
        JSONObject pet = WFSingle.getInstance().getCompanionObj(context);
        if (weapon.getJSONObject(baseName) != null) {
            return (weapon.getJSONObject(baseName).getString("name_zh") + component);
        }
        else if (pet.getJSONObject(baseName) != null) {
            return (pet.getJSONObject(baseName).getString("name_zh") + component);
        }

        // Fallback when baseName is unknown: "Blueprint" is translated first, and then only the
        // first remaining component key that occurs. The "Blueprint" key can no longer match here,
        // because every occurrence is already gone.
        if (s.contains("Blueprint")) {
            s = s.replace("Blueprint", "蓝图");
        }

        for (String key: COMPONENTS_DICT().keySet()) {
            if (s.contains(key)) {
                return s.replace(key, COMPONENTS_DICT().get(key));
            }
        }

        return s;
    }

    /**
     * Adds the vaulted marker before the mode check, so English names get it too. In Chinese mode
     * an " Eximus" suffix is removed for the enemy lookup, and its Chinese suffix is appended on
     * an enemy-table hit. Otherwise literal swaps run, followed by one pass over a merged star,
     * mission, level and era table.
     */
    public static String dropStarAndMissionWithStr(String name, Context context) {
        if (name == null) {
            return "";
        }

        name = hasVaultedPrimeWithStr(name, context);


        if (!WFUtil.isZh()) {
            return name;
        }

        String eximus = "";

        if (name.contains(" Eximus")) {
            eximus = "卓越者";
            name = name.replace(" Eximus", "");
        }

        JSONObject enemy = WFSingle.getInstance().getEnemyObj(context);
        JSONObject enemyName = enemy.getJSONObject(name);
        if (enemyName != null) {
            return enemyName.getString("name_zh") + eximus;
        }
        // Literal swaps run in this order before the table pass; "Rot" is replaced wherever it
        // occurs in the string.
        if (name.contains("Rot")) {
            name = name.replace("Rot", "轮");
        }
        if (name.contains(" Relic")) {
            name = name.replace(" Relic", "");
        }
        if (name.contains("Mobile ")) {
            name = name.replace("Mobile ", "移动");
        }
        if (name.contains("Conclave")) {
            name = name.replace("Conclave", "武形秘仪");
        }
        if (name.contains("Elite")) {
            name = name.replace("Elite", "精英");
        }

        JSONObject star = WFSingle.getInstance().getStarObj(context);
        Map<String, Object> stardic = star.getInnerMap();
        JSONObject missionType = WFSingle.getInstance().getMissiontypeObj(context);
        Map<String, Object> m = missionType.getInnerMap();
        // The merge order sets precedence on duplicate keys: relic eras override relic levels,
        // which override mission types, which override star names.
        Map<String, Object> lastMap = new HashMap<String, Object>();
        lastMap.putAll(stardic);
        lastMap.putAll(m);
        lastMap.putAll(RELIC_LEVEL_DICT());
        lastMap.putAll(RELIC_DICT());

        // Replaces the first key found, then scans again and replaces one more key that still
        // occurs, so at most two terms change. Example, assuming no star or mission key matches:
        // "Lith Intact" → "古纪 Intact" → "古纪 完整".
        for (String key: lastMap.keySet()) {
            if (name.contains(key)) {
                name = name.replace(key, (String)lastMap.get(key));
                String bonusName = name;
                for (String k: lastMap.keySet()) {
                    if (name.contains(k)) {
                        bonusName = name.replace(k, (String)lastMap.get(k));
                        break;
                    }
                }
                name = bonusName;
                break;
            }
        }


        return name;
    }

    /**
     * Returns an empty array for a blank or unknown name. Otherwise it returns the mod entry's
     * description_max_zh or description_max_en array by mode; fastjson gives null if the entry
     * lacks that field.
     */
    public static JSONArray modZhMaxDescWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return new JSONArray();
        }

        JSONObject dic = WFSingle.getInstance().getModObj(context);
        if (dic.getJSONObject(name) != null) {
            JSONObject n = dic.getJSONObject(name);
            if (WFUtil.isZh()) {
                return n.getJSONArray("description_max_zh");
            }
            else {
                return n.getJSONArray("description_max_en");
            }
        }
        else {
            return new JSONArray();
        }
    }

    /**
     * Same lookup, but it always returns the "description" array regardless of mode.
     */
    public static JSONArray modZhDescWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return new JSONArray();
        }

        JSONObject dic = WFSingle.getInstance().getModObj(context);
        if (dic.getJSONObject(name) != null) {
            JSONObject n = dic.getJSONObject(name);
            return n.getJSONArray("description");
        }
        else {
            return new JSONArray();
        }
    }


    /**
     * Exact lookup in the enemy table returning name_zh; an unknown name is returned as given.
     */
    public static String enemyNameWithStr(String s, Context context) {
        if (s == null) {
            return "";
        }

        if (!WFUtil.isZh()) {
            return s;
        }

        JSONObject enemy = WFSingle.getInstance().getEnemyObj(context);
        if (enemy.getJSONObject(s) != null) {
            return enemy.getJSONObject(s).getString("name_zh");
        }

        return s;
    }


    /**
     * The warframe table is keyed by upper-case names, so the input is upper-cased first ("Foo" →
     * "FOO"). The stored pic value is returned lower-cased, and "" stands for no picture.
     */
    public static String warframeLocalPicWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return "";
        }

        String s = name.toUpperCase();
        JSONObject warframe = WFSingle.getInstance().getWarframeObj(context);
        if (warframe.getJSONObject(s) != null) {
            warframe = warframe.getJSONObject(s);
            if (warframe.getString("pic") != null) {
                return warframe.getString("pic").toLowerCase();
            }
        }

        return "";
    }

    /**
     * Returns name_zh in both modes, and "" (not the input) when the upper-cased name has no
     * entry.
     */
    public static String warframeZhNameWithName(String name, Context context) {
        if (name == null) {
            return "";
        }

        String s = name.toUpperCase();
        JSONObject warframe = WFSingle.getInstance().getWarframeObj(context);
        if (warframe.getJSONObject(s) != null) {
            return warframe.getJSONObject(s).getString("name_zh");
        }

        return "";
    }

    /**
     * Returns the entry's "desc" field in both modes, or "" for an unknown name.
     */
    public static String warframeZhDescWithName(String name, Context context) {
        if (name == null) {
            return "";
        }

        String s = name.toUpperCase();
        JSONObject warframe = WFSingle.getInstance().getWarframeObj(context);
        if (warframe.getJSONObject(s) != null) {
            return warframe.getJSONObject(s).getString("desc");
        }

        return "";
    }

    /**
     * Returns the entry's "passive" string field, unlike warframePassiveDictNameWithName, which
     * reads a per-language object.
     */
    public static String warframeZhPassiveWithName(String name, Context context) {
        if (name == null) {
            return "";
        }

        String s = name.toUpperCase();
        JSONObject warframe = WFSingle.getInstance().getWarframeObj(context);
        if (warframe.getJSONObject(s) != null) {
            return warframe.getJSONObject(s).getString("passive");
        }

        return "";
    }

    /**
     * Returns null, not an empty object, for blank or unknown names, so callers must null-check.
     * The passive_zh or passive_en object is chosen by mode.
     */
    public static JSONObject warframePassiveDictNameWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return null;
        }

        String s = name.toUpperCase();
        JSONObject warframe = WFSingle.getInstance().getWarframeObj(context);
        if (warframe.getJSONObject(s) != null) {
            JSONObject w = warframe.getJSONObject(s);
            if (WFUtil.isZh()) {
                return w.getJSONObject("passive_zh");
            }
            else {
                return w.getJSONObject("passive_en");
            }
        }

        return null;
    }

    /**
     * Removes " PRIME" after upper-casing so a prime variant reads its base entry's abilities,
     * e.g. "Foo Prime" → "FOO".
     */
    public static JSONArray warframeZhAbilitiesWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return new JSONArray();
        }

        String s = name.toUpperCase();
        s = s.replace(" PRIME", "");
        JSONObject warframe = WFSingle.getInstance().getWarframeObj(context);
        if (warframe.getJSONObject(s) != null) {
            return warframe.getJSONObject(s).getJSONArray("abilities");
        }

        return new JSONArray();
    }

    /**
     * A missing mods_pve field is turned into an empty array, so callers always get a non-null
     * result.
     */
    public static JSONArray warframePVEMODsWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return new JSONArray();
        }

        String s = name.toUpperCase();
        JSONObject warframe = WFSingle.getInstance().getWarframeObj(context);
        if (warframe.getJSONObject(s) != null) {
            JSONObject w = warframe.getJSONObject(s);
            if (w.getJSONArray("mods_pve") != null) {
                return w.getJSONArray("mods_pve");
            }
        }

        return new JSONArray();
    }

    /**
     * Same pattern for the mods_pvp field; a blank name, an unknown name or a missing field all
     * give an empty array.
     */
    public static JSONArray warframePVPMODsWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return new JSONArray();
        }

        String s = name.toUpperCase();
        JSONObject warframe = WFSingle.getInstance().getWarframeObj(context);
        if (warframe.getJSONObject(s) != null) {
            JSONObject w = warframe.getJSONObject(s);
            if (w.getJSONArray("mods_pvp") != null) {
                return w.getJSONArray("mods_pvp");
            }
        }

        return new JSONArray();
    }

    /**
     * Reads the mod_simulate array of the upper-cased entry, with an empty array for any miss.
     */
    public static JSONArray warframeMODsSimulationWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return new JSONArray();
        }

        String s = name.toUpperCase();
        JSONObject warframe = WFSingle.getInstance().getWarframeObj(context);
        if (warframe.getJSONObject(s) != null) {
            JSONObject w = warframe.getJSONObject(s);
            if (w.getJSONArray("mod_simulate") != null) {
                return w.getJSONArray("mod_simulate");
            }
        }

        return new JSONArray();
    }

    /**
     * Reads the pvemods_belong array; the name is not stripped of " PRIME" here, unlike the
     * abilities lookup.
     */
    public static JSONArray warframePVEMODBelongSyndicatesWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return new JSONArray();
        }

        String s = name.toUpperCase();
        JSONObject warframe = WFSingle.getInstance().getWarframeObj(context);
        if (warframe.getJSONObject(s) != null) {
            JSONObject w = warframe.getJSONObject(s);
            if (w.getJSONArray("pvemods_belong") != null) {
                return w.getJSONArray("pvemods_belong");
            }
        }

        return new JSONArray();
    }

    /**
     * Looks up the name as given, without upper-casing, unlike the warframe table; returns "desc"
     * or "".
     */
    public static String archwingZhDescWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return "";
        }

        JSONObject warframe = WFSingle.getInstance().getArchwingObj(context);
        if (warframe.getJSONObject(name) != null) {
            return warframe.getJSONObject(name).getString("desc");
        }

        return "";
    }

    /**
     * Returns name_zh, or "" for an unknown name rather than echoing the input, so callers can
     * tell when a lookup missed.
     */
    public static String companionNameWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return "";
        }

        JSONObject warframe = WFSingle.getInstance().getCompanionObj(context);
        if (warframe.getJSONObject(name) != null) {
            return warframe.getJSONObject(name).getString("name_zh");
        }

        return "";
    }

    /**
     * Returns the companion entry's "desc" field, or "" when the name is blank or missing.
     */
    public static String companionZhDescWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return "";
        }

        JSONObject warframe = WFSingle.getInstance().getCompanionObj(context);
        if (warframe.getJSONObject(name) != null) {
            return warframe.getJSONObject(name).getString("desc");
        }

        return "";
    }

    /**
     * Returns the companion's "mods" array, or a new empty array on a miss.
     */
    public static JSONArray companionMODWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return new JSONArray();
        }

        JSONObject warframe = WFSingle.getInstance().getCompanionObj(context);
        if (warframe.getJSONObject(name) != null) {
            return warframe.getJSONObject(name).getJSONArray("mods");
        }

        return new JSONArray();
    }

    /**
     * Returns the arcane entry's "use" field in both modes, or "" on a miss.
     */
    public static String arcaneTypeWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return "";
        }

        JSONObject warframe = WFSingle.getInstance().getArcaneObj(context);
        if (warframe.getJSONObject(name) != null) {
            return warframe.getJSONObject(name).getString("use");
        }

        return "";
    }
    /**
     * Returns the arcane entry's "desc" field in both modes, or "" on a miss.
     */
    public static String arcaneZhDescWithName(String name, Context context) {
        if (name == null || name.equals("")) {
            return "";
        }

        JSONObject warframe = WFSingle.getInstance().getArcaneObj(context);
        if (warframe.getJSONObject(name) != null) {
            return warframe.getJSONObject(name).getString("desc");
        }

        return "";
    }

    /**
     * Exact match only, so "Thrown Melee" gets its own label and is never partly translated
     * through "Thrown".
     */
    public static String weaponTypeWithStr(String name) {
        if (name == null) {
            return "";
        }

        if (!WFUtil.isZh()) {
            return name;
        }

        Map<String, String> dic = new HashMap<>();
        dic.put("Sword and Shield", "剑盾类");
        dic.put("Pistol", "手枪类");
        dic.put("Dual Pistols", "双枪类");
        // Maps a literal "(null)" type string to an empty label.
        dic.put("(null)", "");
        dic.put("Dual Shotguns", "双枪霰弹类");
        dic.put("Staff", "长柄类");
        dic.put("Rifle", "步枪类");
        dic.put("Scythe", "镰刀类");
        dic.put("Fist", "拳套类");
        dic.put("Shotgun", "霰弹类");
        dic.put("Hammer", "锤类");
        dic.put("Whip", "鞭类");
        dic.put("Bow", "弓箭类");
        dic.put("Crossbow", "弩类");
        dic.put("Tonfa", "棍类");
        dic.put("Shotgun Sidearm", "手枪霰弹类");
        dic.put("Sword", "剑类");
        dic.put("Polearm", "长柄类");
        dic.put("Thrown", "投掷类");
        dic.put("Dagger", "匕首类");
        dic.put("Glaive", "砍刀类");
        dic.put("Dual Swords", "双剑类");
        dic.put("Heavy Blade", "巨刃类");
        dic.put("Thrown Melee", "投掷近战");
        dic.put("Rapier", "细剑类");
        dic.put("Nikana", "侍刃");
        dic.put("Arch-Gun", "空战-枪");
        dic.put("Dual Daggers", "双匕首类");
        dic.put("Speargun", "标枪类");
        dic.put("Machete", "弯刀类");
        dic.put("Warfans", "扇类");
        dic.put("Sparring", "拳套类");
        dic.put("Blade and Whip", "剑鞭类");
        dic.put("Sniper Rifle", "狙击类");
        dic.put("Nunchaku", "双节棍类");
        dic.put("Launcher", "发射器类");
        dic.put("Dual Machine Gun", "双机枪类");
        dic.put("Gunblade", "枪刃类");
        dic.put("Claws", "爪类");

        if (dic.get(name) != null) {
            return dic.get(name);
        }

        return name;
    }


    /**
     * Exact lookup in the riven effect table; the name is returned unchanged on a miss.
     */
    public static String rivenParamterNameWithName(String name, Context context) {
        if (name == null) {
            return "";
        }

        if (!WFUtil.isZh()) {
            return name;
        }

        JSONObject riven = WFSingle.getInstance().getRivenEffectObj(context);
        if (riven.getString(name) != null) {
            return riven.getString(name);
        }

        return name;
    }

    /**
     * Exact match against RARITY_DICT; unknown rarities are returned as given.
     */
    public static String rarityWithStr(String str) {
        if (str == null) {
            return "";
        }

        if (!WFUtil.isZh()) {
            return str;
        }

        Map<String, String> m = RARITY_DICT();
        if (m.get(str) != null) {
            return m.get(str);
        }

        return str;
    }

    /**
     * Outside Chinese mode the raw key goes through WFUtil.toUpperCaseFirstOne rather than being
     * returned as is. In Chinese mode only exact keys match, such as "crit_chance" or
     * "totalDamage".
     */
    public static String weaponParameterNameWithStr(String name, Context context) {
        if (name == null) {
            return "";
        }

        if (!WFUtil.isZh()) {
            return WFUtil.toUpperCaseFirstOne(name);
        }

        Map<String, String> m = new HashMap<String, String>();
        m.put("magazine", "弹匣");
        m.put("ammo", "弹药上限");
        m.put("polarities", "极性");
        m.put("energy", "能量");
        m.put("energy_consumption", "能量/发");
        m.put("sustained_damage", "持续伤害");
        m.put("speed", "攻击速度");
        m.put("rate", "射速");
        m.put("flight", "抛射物飞行速度");
        m.put("zoom", "瞄准缩放");
        m.put("accuracy", "精准");
        m.put("reload", "装填");
        m.put("damage", "总伤害");
        m.put("noise", "噪音级别");
        m.put("impact", "冲击伤害");
        m.put("slash", "切割伤害");
        m.put("puncture", "穿刺伤害");
        m.put("subtype", "武器类型");
        m.put("slide", "滑行攻击");
        m.put("jump", "飞跃攻击");
        m.put("wall", "踢墙攻击");
        m.put("viral", "病毒");
        m.put("cast_time", "蓄力时间");
        m.put("crit_mult", "暴击倍率");
        m.put("crit_chance", "暴击几率");
        m.put("status_chance", "触发几率");
        m.put("recharge_delay", "充能延迟");
        m.put("recharge_rate", "充能速率");
        m.put("recharge_consume", "充能消耗");
        m.put("channeling", "导引伤害");
        m.put("riven_disposition", "裂罅倾向性");
        m.put("punch through", "穿透");
        m.put("trigger", "类型");
        m.put("totalDamage", "总伤害");
        m.put("toxin", "毒素");
        m.put("corrosive", "腐蚀");
        m.put("heat", "火焰");
        m.put("electricity", "电击");
        m.put("radiation", "辐射");
        m.put("blast", "爆炸");
        m.put("magnetic", "磁力");
        m.put("cold", "冰冻");

        if (m.get(name) != null) {
            return m.get(name);
        }

        return name;
    }

    /**
     * An exact hit wins, so combined values such as "Auto / Semi-Auto" get their own label.
     * Otherwise every key that occurs is replaced in HashMap order. Keys overlap ("Semi", "Auto",
     * "Semi-Auto"), so the output for a string like "Burst / Semi-Auto" depends on which key is
     * visited first.
     */
    public static String weaponParameterValueWithStr(String str, Context context) {
        if (str == null) {
            return "";
        }

        if (!WFUtil.isZh()) {
            return str;
        }

        Map<String, String> dic = new HashMap<>();
        dic.put("Critical", "暴击");
        dic.put("Damage", "伤害");
        dic.put("damage", "伤害");
        dic.put("Zoom", "变焦");
        dic.put("zoom", "变焦");
        dic.put("Auto", "全自动");
        dic.put("Duplex", "双发自动");
        dic.put("Charge", "蓄力");
        dic.put("Silent", "无声");
        dic.put("Semi", "半自动");
        dic.put("Semi-Auto", "半自动");
        dic.put("Auto / Semi-Auto", "全自动/半自动");
        dic.put("Alarming", "引起警戒");
        dic.put("Burst", "点射");
        dic.put("Mellee", "近战");
        dic.put("Held", "连射");
        dic.put("Spool", "预热");
        dic.put("toxin", "毒素");
        dic.put("corrosive", "腐蚀");
        dic.put("heat", "火焰");
        dic.put("electricity", "电击");
        dic.put("radiation", "辐射");
        dic.put("blast", "爆炸");
        dic.put("magnetic", "磁力");
        dic.put("cold", "冰冻");

        if (dic.get(str) != null) {
            return dic.get(str);
        }

        for (String key: dic.keySet()) {
            if (str.contains(key)) {
                str = str.replace(key,  dic.get(key));
            }
        }

        return str;
    }

    /**
     * Builds a new map on every call, so relicRewardWithStr's repeated calls inside its loops each
     * rebuild it. "Systems" and "Avionics" share a value, as do "Handle" and "Hilt", so the
     * reverse lookups in zhToEnOfComponent and enToZhOfComponent cannot tell those keys apart.
     */
    private static Map<String, String> COMPONENTS_DICT() {
        Map<String, String> m = new HashMap<String, String>();
        m.put("Blueprint", "蓝图");
        m.put("Chassis", "机体");
        m.put("Neuroptics", "头部神经元");
        m.put("Systems", "系统");
        m.put("Band", "项圈带");
        m.put("Buckle", "项圈扣");
        m.put("Barrel", "枪管");
        m.put("Receiver", "枪机");
        m.put("Stock", "枪托");
        m.put("Link", "连接器");
        m.put("Lower Limb", "下弓臂");
        m.put("Upper Limb", "上弓臂");
        m.put("String", "弓弦");
        m.put("Grip", "弓身");
        m.put("Guard", "护手");
        m.put("Boot", "靴子");
        m.put("Wings", "机翼");
        m.put("Harness", "外甲");
        m.put("Handle", "握柄");
        m.put("Hilt", "握柄");
        m.put("Head", "锤头");
        m.put("Ornament", "饰物");
        m.put("Pouch", "镖袋");
        m.put("Blade", "刀刃");
        m.put("Gauntlet", "手套");
        m.put("Stars", "星镖");
        m.put("Set", "套组");
        m.put("Cerebrum", "头部");
        m.put("Carapace", "外壳");
        m.put("Disc", "圆盘");
        m.put("Fuselage", "机身");
        m.put("Engines", "引擎");
        m.put("Avionics", "系统");
        m.put("Single Unit", "单个/元件");
        
        return m;
    }

    /**
     * Fresh map of the four relic refinement levels, built on every call.
     */
    private static Map<String, String> RELIC_LEVEL_DICT() {
        Map<String, String> m = new HashMap<String, String>();
        m.put("Intact", "完整");
        m.put("Exceptional", "优良");
        m.put("Flawless", "无暇");
        m.put("Radiant", "光辉");
        return m;
    }

    /**
     * Fresh map of the four relic eras; callers merge it into larger lookup maps.
     */
    private static Map<String, String> RELIC_DICT() {
        Map<String, String> m = new HashMap<String, String>();
        m.put("Lith", "古纪");
        m.put("Meso", "前纪");
        m.put("Neo", "中纪");
        m.put("Axi", "后纪");

        return m;
    }

    /**
     * Fresh map of the four rarity names, used only by rarityWithStr.
     */
    private static Map<String, String> RARITY_DICT() {
        Map<String, String> m = new HashMap<>();
        m.put("Common", "常见");
        m.put("Uncommon", "罕见");
        m.put("Rare", "稀有");
        m.put("Legendary", "传说");

        return m;
    }

    /**
     * Builds search suggestions from typed text. The weapon and companion tables are merged, the
     * component is found in Chinese and mapped to its English key, and each entry whose normalized
     * name_zh contains, or is contained in, the normalized input yields a Zh/En/Type map. If
     * nothing matched, a Warframe-part guess is built from the component. If no component was
     * found, a Set entry is added.
     */
    public static java.util.List<Map<String, String>> zhToEnOfWeaponWithStr(String str, Context context) {
        // str must be non-null, because trim is called on it directly.
        str = str.trim();

        JSONObject dic = WFSingle.getInstance().getWeaponObj(context);
        JSONObject petDic = WFSingle.getInstance().getCompanionObj(context);
        Map<String, Object> searchDic = dic.getInnerMap();
        // getInnerMap is the weapon JSONObject's own map, so putAll adds the companion entries to
        // it rather than to a copy.
        searchDic.putAll(petDic.getInnerMap());

        // zhToEnOfComponent returns the matched Chinese component text, or str itself when none
        // occurs. An unchanged str therefore means "no component" and becomes ""; otherwise a
        // leading space is added for appending. Example: "甲 枪管" gives " 枪管".
        String componentZh = zhToEnOfComponent(str);
        if (componentZh != null) {
            if (componentZh.equals(str)) {
                componentZh = "";
            }
            else {
                componentZh = " " + componentZh;
            }
        }

        // enToZhOfComponent returns the English key whose Chinese value occurs in str; for "甲 枪管"
        // it is "Barrel", stored as " Barrel".
        String componentEn = enToZhOfComponent(str);
        if (componentEn != null) {
            if (componentEn.equals(str)) {
                componentEn = "";
            }
            else {
                componentEn = " " + componentEn;
            }
        }

        java.util.List<Map<String, String>> listDic = new ArrayList<Map<String, String>>();
        // Matching is two-way containment on space-free, upper-cased text, so the input "ABC"
        // matches entries named "AB" and "ABCD".
        String search = str.replace(" ", "").toUpperCase();
        String itemEn = str;
        String itemZh = str;

        Iterator<String> it = searchDic.keySet().iterator();
        while(it.hasNext()) {
            String searchKey = it.next();
            
            // Merged table values are cast to JSONObject, and each must carry name_zh.
            JSONObject weapon = (JSONObject)searchDic.get(searchKey);
            if (weapon != null) {
                String name_zh = weapon.getString("name_zh");
                String replaceString = name_zh.replace(" ", "").toUpperCase();
                if (search.contains(replaceString) || replaceString.contains(search)) {
                    Map<String, String> d = new HashMap<>();
                    d.put("Zh", name_zh + componentZh);
                    d.put("En", searchKey + componentEn);
                    d.put("Type", "Weapon");
                    listDic.add(d);
                }

                // An exact normalized match also records the English key and the Chinese name for
                // the Set entry built below.
                if (replaceString.equals(search)) {
                    itemEn = searchKey;
                    itemZh = name_zh;
                }
            }
        }

        // Warframe component
        if (listDic.size() == 0 && componentEn != null && componentZh != null) {
            // Runs only when no table entry matched. Spaces are stripped from both components, and
            // the rest of str becomes the English base name: "甲 系统" gives nameString "甲 " and En
            // "甲 Systems" or "甲 Avionics", since both keys share that Chinese value.
            componentZh = componentZh.replace(" ", "");
            componentEn = componentEn.replace(" ", "");
            if (str.contains(componentZh)) {
                String nameString = str.replace(componentZh, "");
                Map<String, String> d = new HashMap<>();
                d.put("Zh", str);
                if (nameString.endsWith(" ")) {
                    d.put("En", nameString + componentEn);
                }
                else {
                    d.put("En", nameString + " " + componentEn);
                }
                d.put("Type", "Warframe");

                listDic.add(d);
            } else if (componentZh.equals("") && str.contains(componentZh)){
                Map<String, String> d = new HashMap<>();
                d.put("Zh", str);
                d.put("En", str);
                d.put("Type", "Warframe");

                listDic.add(d);
            }
        }

        // Only Sets
        if (componentEn.equals("")) {
            // Added only when no component was found in str. itemZh and itemEn are the exact-match
            // names if one was seen, otherwise str for both.
            Map<String, String> d = new HashMap<>();
            d.put("Zh", itemZh + " 套组");
            d.put("En", itemEn + " Set");
            d.put("Type", "Warframe");

            listDic.add(d);
        }

        return listDic;
    }

    /**
     * Same two-way containment on space-free, upper-cased names as the weapon search, over the mod
     * table, with no component handling; entries with a null value are skipped.
     */
    public static java.util.List<Map<String, String>> zhToEnOfModWithStr(String str, Context context) {
        JSONObject dic = WFSingle.getInstance().getModObj(context);

        Map<String, Object> searchDic = dic.getInnerMap();
        java.util.List<Map<String, String>> listDic = new ArrayList<Map<String, String>>();
        String search = str.replace(" ", "").toUpperCase();

        for (String searchKey: searchDic.keySet()) {
            JSONObject mod = (JSONObject)searchDic.get(searchKey);
            if (mod != null) {
                String name_zh = mod.getString("name_zh");
                String replaceString = name_zh.replace(" ", "").toUpperCase();
                if (search.contains(replaceString) || replaceString.contains(search)) {
                    Map<String, String> d = new HashMap<>();
                    d.put("Zh", name_zh);
                    d.put("En", searchKey);
                    d.put("Type", "Mod");

                    listDic.add(d);
                }
            }
        }

        return listDic;
    }

    /**
     * Same matching over the arcane table; each value is cast to JSONObject and must carry a
     * string name_zh.
     */
    public static java.util.List<Map<String, String>> zhToEnArcaneWithStr(String str, Context context) {
        JSONObject dic = WFSingle.getInstance().getArcaneObj(context);

        Map<String, Object> searchDic = dic.getInnerMap();
        String search = str.replace(" ", "").toUpperCase();
        java.util.List<Map<String, String>> listDic = new ArrayList<Map<String, String>>();

        for (String searchKey: searchDic.keySet()) {
            JSONObject arcane = (JSONObject)searchDic.get(searchKey);
            String name_zh = (String)arcane.get("name_zh");
            String replaceString = name_zh.replace(" ", "").toUpperCase();
            if (search.contains(replaceString) || replaceString.contains(search)) {
                Map<String, String> d = new HashMap<>();
                d.put("Zh", name_zh);
                d.put("En", searchKey);
                d.put("Type", "Arcane");

                listDic.add(d);
            }
        }

        return listDic;
    }

    /**
     * Returns the Chinese text itself: the first dictionary value (HashMap order) that occurs in
     * str, else str. Callers detect "no match" by comparing the result with str.
     */
    public static String zhToEnOfComponent(String str) {
        Map<String, String> dic = COMPONENTS_DICT();
        for (String key : dic.keySet()) {
            String dicStr = dic.get(key);
            if (dicStr != null) {
                if (str.contains(dicStr)) {
                    return dicStr;
                }
            }
        }

        return str;
    }

    /**
     * Returns the English key whose Chinese value is the first found in str, else str; for "系统" it
     * is "Systems" or "Avionics" depending on HashMap order.
     */
    public static String enToZhOfComponent(String str) {
        Map<String, String> dic = COMPONENTS_DICT();
        for (String key : dic.keySet()) {
            String dicStr = dic.get(key);
            if (dicStr != null) {
                if (str.contains(dicStr)) {
                    return key;
                }
            }
        }

        return str;
    }

    /**
     * Same two-way containment matching over the enemy table; each value must be a JSONObject with
     * name_zh.
     */
    public static java.util.List<Map<String, String>> zhToEnOfEnemyWithStr(String str, Context context) {
        JSONObject zh = WFSingle.getInstance().getEnemyObj(context);

        Map<String, Object> searchDic = zh.getInnerMap();
        String search = str.replace(" ", "").toUpperCase();
        java.util.List<Map<String, String>> listDic = new ArrayList<Map<String, String>>();

        for (String searchKey: searchDic.keySet()) {
            JSONObject enemy = (JSONObject)searchDic.get(searchKey);
            String name_zh = (String)enemy.get("name_zh");
            String replaceString = name_zh.replace(" ", "").toUpperCase();
            if (search.contains(replaceString) || replaceString.contains(search)) {
                Map<String, String> d = new HashMap<>();
                d.put("Zh", name_zh);
                d.put("En", searchKey);
                d.put("Type", "Enemy");

                listDic.add(d);
            }
        }

        return listDic;
    }

    /**
     * type picks the star table ("Star") or the material table ("SomeMaterial"); any other type
     * leaves dic null, and the method returns null. A match needs equality, not containment, after
     * spaces are removed and the text is upper-cased. The first equal value returns a single map,
     * with En built by replacing that value inside str with its key.
     */
    public static Map<String, String> zhToEnOfDictWithStr(String str, String type, Context context) {
        JSONObject dic = null;
        if (type.equals("Star")) {
            dic = WFSingle.getInstance().getStarObj(context);
        }
        else if (type.equals("SomeMaterial")) {
            dic = WFSingle.getInstance().getSomeMetrialObj(context);
        }

        Map<String, Object> searchDic = null;
        if (dic != null) {
            searchDic = dic.getInnerMap();
        }

        String search = str.replace(" ", "").toUpperCase();
        if (searchDic != null) {
            for (String searchKey: searchDic.keySet()) {
                String dicStr = (String)searchDic.get(searchKey);
                if (dicStr != null) {
                    if (search.equals(dicStr.replace(" ", "").toUpperCase())) {
                        Map<String, String> d = new HashMap<>();
                        d.put("Zh", str);
                        d.put("En", str.replace(dicStr, searchKey));
                        d.put("Type", "Other");

                        return d;
                    }
                }
            }
        }

        return null;
    }


}
