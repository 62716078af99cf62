/*
 * Connects Flutter method-channel calls to the Bmob backend for four kinds of trade listings
 * (prime, riven, mod/arcane and other) and for the user profile. Each public method reads its
 * arguments from the map in call.arguments and builds either a BmobQuery or a bean. It then starts
 * an asynchronous Bmob operation and answers the Flutter side once, through result.success, inside
 * that operation's callback. Failures are reported as an empty list or as a map with a code, never
 * through result.error. Paged loads and search share the private callback methods, which flatten
 * beans into maps with the same keys. Listing kinds are chosen by the int values 0, 1, 2 or
 * anything else in marketSearch and deleteMarket, but by the strings "1", "2", "3" or anything
 * else in checkUserBehavior.
 */
package com.misaza.wf_flutter;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.misaza.wf_flutter.bmobBean.MarketOfModArcane;
import com.misaza.wf_flutter.bmobBean.MarketOfOther;
import com.misaza.wf_flutter.bmobBean.MarketOfPrime;
import com.misaza.wf_flutter.bmobBean.MarketOfRiven;
import com.misaza.wf_flutter.bmobBean.MyUser;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketManager {

    /**
     * Fetches the newest listings of one kind for the given platform and trade direction, leaving
     * out the current user's own. It then filters them in memory with a case-insensitive substring
     * match of key against the nickname, the trade note, and each item entry's "name" or "wf_key".
     * The text match runs only on the rows fetched, so a matching listing older than the fetch cap
     * (1000 for prime, 400 for the others) is never returned. The reply is the list of flattened
     * maps built by the callback method for that kind.
     */
    public static void marketSearch(MethodCall call, MethodChannel.Result result) {
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        int key_type = (int) params.get("type");
        // The key is uppercased once here, and every candidate string is uppercased before
        // contains, so the match ignores case. For example, "ash" becomes "ASH" and matches the
        // name "Ash Prime". An empty key matches every fetched listing, because contains("") is
        // always true.
        String key = ((String) params.get("key")).toUpperCase();
        boolean tradeWantBuy = (boolean) params.get("want_buy");
        String platform = (String) params.get("platform");
        // Type 0 searches prime listings, 1 riven listings, 2 mod/arcane listings, and any other
        // value falls through to the other listings.
        if (key_type == 0) {
            BmobQuery<MarketOfPrime> eq1 = new BmobQuery<>();
            eq1.addWhereEqualTo("platform", platform);
            eq1.addWhereEqualTo("trade_wantBuy", tradeWantBuy);
            // Compares against the objectId of the locally cached current user, so the searcher's
            // own listings never appear in the results.
            eq1.addWhereNotEqualTo("userId", BmobUser.getCurrentUser(MyUser.class).getObjectId());
            // The prime search fetches up to 1000 rows, while the other three kinds fetch up to
            // 400. A listing that falls outside this window cannot match, whatever its text.
            eq1.setLimit(1000);
            // The leading "-" sorts by updatedAt descending. Matches are appended in iteration
            // order, so the filtered list stays newest first.
            eq1.order("-updatedAt");
            eq1.findObjects(new FindListener<MarketOfPrime>() {
                @Override
                public void done(List<MarketOfPrime> object, BmobException e) {
                    if (e == null) {
                        List<MarketOfPrime> objList = new ArrayList<>();
                        // The if / else-if chain, together with the breaks below, adds each
                        // listing at most once. The nickname is tested first, then the note, then
                        // the items.
                        for (MarketOfPrime obj : object) {
                            if (obj.getUserNickname().toUpperCase().contains(key)) {
                                objList.add(obj);
                            } else if (obj.getTrade_note().toUpperCase().contains(key)) {
                                objList.add(obj);
                            } else {
                                // Warframe entries are searched first. isAdd records whether one
                                // of them matched, so the weapon scan below can be skipped.
                                List<Map> wfs;
                                wfs = obj.getWarframes();
                                boolean isAdd = false;
                                for (Map map1 : wfs) {
                                    String key1 = (String) map1.get("wf_key");
                                    String name = (String) map1.get("name");
                                    // Within one entry, "name" is tested before "wf_key", and a
                                    // match on either adds the listing. A missing (null) value is
                                    // skipped instead of being uppercased.
                                    if (name != null) {
                                        if (name.toUpperCase().contains(key)) {
                                            isAdd = true;
                                            objList.add(obj);
                                            // The break stops the scan at the first matching
                                            // entry, so one listing with several matching
                                            // warframes is still added only once.
                                            break;
                                        }
                                    }
                                    if (key1 != null) {
                                        if (key1.toUpperCase().contains(key)) {
                                            isAdd = true;
                                            objList.add(obj);
                                            break;
                                        }
                                    }
                                }
                                // Weapons are scanned only when no warframe matched. Without this
                                // guard, a listing that matched in both lists would be added
                                // twice.
                                if (!isAdd) {
                                    List<Map> wes;
                                    wes = obj.getWeapons();
                                    for (Map map1 : wes) {
                                        String key1 = (String) map1.get("wf_key");
                                        String name = (String) map1.get("name");
                                        if (name != null) {
                                            if (name.toUpperCase().contains(key)) {
                                                objList.add(obj);
                                                break;
                                            }
                                        }
                                        if (key1 != null) {
                                            if (key1.toUpperCase().contains(key)) {
                                                objList.add(obj);
                                                break;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        // The filtered list goes through the same flattening as paged loads, so
                        // the Flutter side parses search results and pages the same way.
                        MarketManager.callbackPrime(objList, result);
                    } else {
                        // A failed query replies with an empty list, so the Flutter side sees the
                        // same thing as a search with no matches.
                        List<Object> results = new ArrayList<>();
                        result.success(results);
                    }
                }
            });
        } else if (key_type == 1) {
            BmobQuery<MarketOfRiven> eq1 = new BmobQuery<>();
            eq1.addWhereEqualTo("platform", platform);
            eq1.addWhereEqualTo("trade_wantBuy", tradeWantBuy);
            eq1.addWhereNotEqualTo("userId", BmobUser.getCurrentUser(MyUser.class).getObjectId());
            // The riven search uses the smaller 400-row window.
            eq1.setLimit(400);
            eq1.order("-updatedAt");
            eq1.findObjects(new FindListener<MarketOfRiven>() {
                @Override
                public void done(List<MarketOfRiven> object, BmobException e) {
                    if (e == null) {
                        List<MarketOfRiven> objList = new ArrayList<>();
                        for (MarketOfRiven obj : object) {
                            if (obj.getUserNickname().toUpperCase().contains(key)) {
                                objList.add(obj);
                            } else if (obj.getTrade_note().toUpperCase().contains(key)) {
                                objList.add(obj);
                            } else {
                                List<Map> wfs;
                                // Only the rivens list is scanned here. There is no second list,
                                // so no isAdd flag is needed; the break alone keeps each listing
                                // to a single add.
                                wfs = obj.getRivens();
                                for (Map map1 : wfs) {
                                    String key1 = (String) map1.get("wf_key");
                                    String name = (String) map1.get("name");
                                    if (name != null) {
                                        if (name.toUpperCase().contains(key)) {
                                            objList.add(obj);
                                            break;
                                        }
                                    }
                                    if (key1 != null) {
                                        if (key1.toUpperCase().contains(key)) {
                                            objList.add(obj);
                                            break;
                                        }
                                    }
                                }
                            }


                        }
                        MarketManager.callbackRiven(objList, result);
                    } else {
                        List<Object> results = new ArrayList<>();
                        result.success(results);
                    }
                }
            });
        } else if (key_type == 2) {
            BmobQuery<MarketOfModArcane> eq1 = new BmobQuery<>();
            eq1.addWhereEqualTo("platform", platform);
            eq1.addWhereEqualTo("trade_wantBuy", tradeWantBuy);
            eq1.addWhereNotEqualTo("userId", BmobUser.getCurrentUser(MyUser.class).getObjectId());
            // The mod/arcane search also uses the 400-row window.
            eq1.setLimit(400);
            eq1.order("-updatedAt");
            eq1.findObjects(new FindListener<MarketOfModArcane>() {
                @Override
                public void done(List<MarketOfModArcane> object, BmobException e) {
                    if (e == null) {
                        List<MarketOfModArcane> objList = new ArrayList<>();
                        for (MarketOfModArcane obj : object) {
                            if (obj.getUserNickname().toUpperCase().contains(key)) {
                                objList.add(obj);
                            } else if (obj.getTrade_note().toUpperCase().contains(key)) {
                                objList.add(obj);
                            } else {
                                // Mods, arcanes and plexus are merged into one new list, so one
                                // loop covers all three. Because the loop breaks at the first
                                // match, each listing is added at most once even if it matches in
                                // several of these lists.
                                List<Map> wfs = new ArrayList<>();
                                List<Map> mods;
                                List<Map> arcanes;
                                List<Map> plexus;
                                mods = obj.getMods();
                                arcanes = obj.getArcanes();
                                plexus = obj.getPlexus();
                                wfs.addAll(mods);
                                wfs.addAll(arcanes);
                                wfs.addAll(plexus);
                                for (Map map1 : wfs) {
                                    String key1 = (String) map1.get("wf_key");
                                    String name = (String) map1.get("name");
                                    if (name != null) {
                                        if (name.toUpperCase().contains(key)) {
                                            objList.add(obj);
                                            break;
                                        }
                                    }
                                    if (key1 != null) {
                                        if (key1.toUpperCase().contains(key)) {
                                            objList.add(obj);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The matched mod/arcane listings are flattened with their three item
                        // lists kept separate.
                        MarketManager.callbackModArcane(objList, result);
                    } else {

                        // A failed query replies with an empty list, the same as for the other
                        // kinds.
                        List<Object> results = new ArrayList<>();
                        result.success(results);
                    }
                }
            });
        } else {
            BmobQuery<MarketOfOther> eq1 = new BmobQuery<>();
            eq1.addWhereEqualTo("platform", platform);
            eq1.addWhereEqualTo("trade_wantBuy", tradeWantBuy);
            eq1.addWhereNotEqualTo("userId", BmobUser.getCurrentUser(MyUser.class).getObjectId());
            // The other-listings search uses the 400-row window as well.
            eq1.setLimit(400);
            eq1.order("-updatedAt");
            eq1.findObjects(new FindListener<MarketOfOther>() {
                @Override
                public void done(List<MarketOfOther> object, BmobException e) {
                    if (e == null) {
                        List<MarketOfOther> objList = new ArrayList<>();
                        for (MarketOfOther obj : object) {
                            if (obj.getUserNickname().toUpperCase().contains(key)) {
                                objList.add(obj);
                            } else if (obj.getTrade_note().toUpperCase().contains(key)) {
                                objList.add(obj);
                            } else {
                                List<Map> wfs;
                                // Only the others list is scanned for this kind, with the same
                                // name-then-wf_key test per entry.
                                wfs = obj.getOthers();
                                for (Map map1 : wfs) {
                                    String key1 = (String) map1.get("wf_key");
                                    String name = (String) map1.get("name");
                                    if (name != null) {

                                        if (name.toUpperCase().contains(key)) {
                                            objList.add(obj);
                                            break;
                                        }
                                    }
                                    if (key1 != null) {
                                        if (key1.toUpperCase().contains(key)) {
                                            objList.add(obj);
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                        // The matched other listings are flattened by the callback method that
                        // keeps the "others" key.
                        MarketManager.callbackOther(objList, result);
                    } else {

                        List<Object> results = new ArrayList<>();
                        result.success(results);
                    }
                }
            });
        }
    }

    /**
     * Looks up one user by the objectId in the "userId" argument and replies with a map. When a
     * row is found, the map holds code 200 and the profile fields. When the query fails or finds
     * no row, the map holds only code 201. The map is created before the query and filled inside
     * the callback, and it is sent once at the end of that callback in both cases.
     */
    public static void loadUserInfo(MethodCall call, MethodChannel.Result result) {
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        BmobQuery<MyUser> eq2 = new BmobQuery<>();
        // Filters on objectId, which identifies a single user, so at most one row is expected and
        // only the first element is read.
        eq2.addWhereEqualTo("objectId", params.get("userId"));
        Map<Object, Object> map = new HashMap<>();
        eq2.findObjects(new FindListener<MyUser>() {
            @Override
            public void done(List<MyUser> object, BmobException e) {
                // The empty check makes an unknown id give code 201 instead of failing on get(0).
                if (e == null && !object.isEmpty()) {
                    MyUser userInfo = object.get(0);
                    // isLogin is always true in the found branch. It tells the Flutter side the
                    // lookup found a user; it does not describe the session.
                    map.put("isLogin", true);
                    map.put("objectId", userInfo.getObjectId());
                    map.put("shop_desc", userInfo.getShop_desc());
                    map.put("username", userInfo.getUsername());
                    // isPay is true only when dbPay is exactly the string "1". Any other value,
                    // such as "0" or "2", gives false.
                    map.put("isPay", userInfo.getDbPay().equals("1"));
                    // email is filled from the username, so "email" and "username" always carry
                    // the same value in this reply.
                    map.put("email", userInfo.getUsername());
                    map.put("nickname", userInfo.getNickname());
                    // Keeps only the text before the first space of createdAt, which drops a time
                    // part. For example, "X Y" becomes "X", and a value with no space is kept
                    // whole.
                    String date = userInfo.getCreatedAt().split(" ")[0];
                    map.put("createAt", date);
                    map.put("game_id", userInfo.getGame_id());
                    // Code 200 marks success here, matching the delete and release replies.
                    // configUserInfo uses 0 and -1 instead.
                    map.put("code", 200);

                } else {
                    map.put("code", 201);
                }
                result.success(map);
            }
        });
    }

    /**
     * Page size shared by the four paged loaders. Page n skips n*30 rows and takes 30. For
     * example, page 0 covers rows 0–29 and page 2 covers rows 60–89.
     */
    private static final int PageSize = 30;

    /**
     * Loads one page of prime listings for a platform, newest first. Optional filters cover trade
     * direction and owner. The page is flattened by callbackPrime, and a failed query replies with
     * an empty list.
     */
    public static void loadPrimeDatas(MethodCall call, MethodChannel.Result result) {
        BmobQuery<MarketOfPrime> eq1 = new BmobQuery<>();
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        String platform = (String) params.get("platform");
        // "page" is zero-based and is multiplied by PageSize for the skip.
        int action = (Integer) params.get("page");
        eq1.addWhereEqualTo("platform", platform);
        eq1.setSkip(action * PageSize);
        eq1.setLimit(PageSize);
        eq1.order("-updatedAt");
        // trade_wantBuy is a three-way int. -1 leaves trade direction unfiltered, 1 filters for
        // true, and any other value (for example 0) filters for false.
        int trade_wantBuy = (Integer) params.get("trade_wantBuy");
        if (trade_wantBuy != -1) {
            eq1.addWhereEqualTo("trade_wantBuy", trade_wantBuy == 1);
        }
        // A null or empty userId loads everyone's listings on the platform. A non-empty one
        // narrows the page to that user's listings, for example for a personal shop view.
        String userId = (String) params.get("userId");
        if (userId != null) {
            if (!userId.isEmpty()) {
                eq1.addWhereEqualTo("userId", userId);
            }
        }
        eq1.findObjects(new FindListener<MarketOfPrime>() {
            @Override
            public void done(List<MarketOfPrime> object, BmobException e) {

                if (e == null) {
                    MarketManager.callbackPrime(object, result);
                } else {

                    // Errors reply with an empty list, so the Flutter side sees the same thing as
                    // a page past the end.
                    List<Object> results = new ArrayList<>();
                    result.success(results);
                }
            }
        });
    }

    /**
     * Turns prime beans into plain maps the method channel can carry and replies once with the
     * whole list. "id" comes from objectId, and the timestamp key is spelled "updateAt". The
     * warframes and weapons lists are passed under their own keys as the bean returns them. An
     * empty input list replies with an empty list.
     */
    private static void callbackPrime(List<MarketOfPrime> object, MethodChannel.Result result) {
        List<Object> results = new ArrayList<>();
        for (MarketOfPrime obj : object) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", obj.getObjectId());
            map.put("userId", obj.getUserId());
            map.put("userNickname", obj.getUserNickname());
            map.put("trade_wantBuy", obj.isTrade_wantBuy());
            map.put("trade_note", obj.getTrade_note());
            map.put("platform", obj.getPlatform());
            map.put("language", obj.getLanguage());
            map.put("warframes", obj.getWarframes());
            map.put("weapons", obj.getWeapons());
            map.put("updateAt", obj.getUpdatedAt());
            results.add(map);
        }
        result.success(results);
    }

    /**
     * Loads one page of riven listings with the same paging, platform, trade-direction and owner
     * rules as loadPrimeDatas, then flattens the page through callbackRiven.
     */
    public static void loadRivenDatas(MethodCall call, MethodChannel.Result result) {
        BmobQuery<MarketOfRiven> eq1 = new BmobQuery<>();
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        String platform = (String) params.get("platform");
        // "page" is zero-based here too. For example, page 1 skips the first 30 listings.
        int action = (Integer) params.get("page");
        eq1.addWhereEqualTo("platform", platform);
        eq1.setSkip(action * PageSize);
        eq1.setLimit(PageSize);
        eq1.order("-updatedAt");
        // Same three-way trade filter: -1 means no filter, 1 means true, anything else means
        // false.
        int trade_wantBuy = (Integer) params.get("trade_wantBuy");
        if (trade_wantBuy != -1) {
            eq1.addWhereEqualTo("trade_wantBuy", trade_wantBuy == 1);
        }
        String userId = (String) params.get("userId");
        if (userId != null) {
            if (!userId.isEmpty()) {
                eq1.addWhereEqualTo("userId", userId);
            }
        }
        eq1.findObjects(new FindListener<MarketOfRiven>() {
            @Override
            public void done(List<MarketOfRiven> object, BmobException e) {

                if (e == null) {
                    MarketManager.callbackRiven(object, result);
                } else {

                    // A failed riven query replies with an empty list.
                    List<Object> results = new ArrayList<>();
                    result.success(results);
                }
            }
        });
    }

    /**
     * Flattens riven beans into maps with the same common keys as callbackPrime. The single item
     * list travels under "rivens".
     */
    private static void callbackRiven(List<MarketOfRiven> object, MethodChannel.Result result) {
        List<Object> results = new ArrayList<>();
        for (MarketOfRiven obj : object) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", obj.getObjectId());
            map.put("userId", obj.getUserId());
            map.put("userNickname", obj.getUserNickname());
            map.put("trade_wantBuy", obj.isTrade_wantBuy());
            map.put("trade_note", obj.getTrade_note());
            map.put("platform", obj.getPlatform());
            map.put("language", obj.getLanguage());
            map.put("rivens", obj.getRivens());
            map.put("updateAt", obj.getUpdatedAt());
            results.add(map);
        }
        result.success(results);
    }

    /**
     * Loads one page of mod/arcane listings with the shared paging and filter rules, then flattens
     * the page through callbackModArcane.
     */
    public static void loadModArcaneDatas(MethodCall call, MethodChannel.Result result) {
        BmobQuery<MarketOfModArcane> eq1 = new BmobQuery<>();
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        String platform = (String) params.get("platform");
        int action = (Integer) params.get("page");
        eq1.addWhereEqualTo("platform", platform);
        eq1.setSkip(action * PageSize);
        eq1.setLimit(PageSize);
        eq1.order("-updatedAt");
        // Same three-way trade filter as the other paged loaders.
        int trade_wantBuy = (Integer) params.get("trade_wantBuy");
        if (trade_wantBuy != -1) {
            eq1.addWhereEqualTo("trade_wantBuy", trade_wantBuy == 1);
        }
        String userId = (String) params.get("userId");
        if (userId != null) {
            if (!userId.isEmpty()) {
                eq1.addWhereEqualTo("userId", userId);
            }
        }
        eq1.findObjects(new FindListener<MarketOfModArcane>() {
            @Override
            public void done(List<MarketOfModArcane> object, BmobException e) {

                if (e == null) {
                    MarketManager.callbackModArcane(object, result);
                } else {

                    // A failed mod/arcane query replies with an empty list.
                    List<Object> results = new ArrayList<>();
                    result.success(results);
                }
            }
        });
    }

    /**
     * Flattens mod/arcane beans. Mods, arcanes and plexus stay as three separate keys here, unlike
     * marketSearch, which merges them only for matching.
     */
    private static void callbackModArcane(List<MarketOfModArcane> object, MethodChannel.Result result) {
        List<Object> results = new ArrayList<>();
        for (MarketOfModArcane obj : object) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", obj.getObjectId());
            map.put("userId", obj.getUserId());
            map.put("userNickname", obj.getUserNickname());
            map.put("trade_wantBuy", obj.isTrade_wantBuy());
            map.put("trade_note", obj.getTrade_note());
            map.put("platform", obj.getPlatform());
            map.put("language", obj.getLanguage());
            map.put("mods", obj.getMods());
            map.put("arcanes", obj.getArcanes());
            map.put("plexus", obj.getPlexus());
            map.put("updateAt", obj.getUpdatedAt());
            results.add(map);
        }
        result.success(results);
    }

    /**
     * Loads one page of other listings with the shared paging and filter rules, then flattens the
     * page through callbackOther.
     */
    public static void loadOtherDatas(MethodCall call, MethodChannel.Result result) {
        BmobQuery<MarketOfOther> eq1 = new BmobQuery<>();
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        String platform = (String) params.get("platform");
        int action = (Integer) params.get("page");
        eq1.addWhereEqualTo("platform", platform);
        eq1.setSkip(action * PageSize);
        eq1.setLimit(PageSize);
        eq1.order("-updatedAt");
        // Same three-way trade filter as the other paged loaders.
        int trade_wantBuy = (Integer) params.get("trade_wantBuy");
        if (trade_wantBuy != -1) {
            eq1.addWhereEqualTo("trade_wantBuy", trade_wantBuy == 1);
        }
        String userId = (String) params.get("userId");
        if (userId != null) {
            if (!userId.isEmpty()) {
                eq1.addWhereEqualTo("userId", userId);
            }
        }
        eq1.findObjects(new FindListener<MarketOfOther>() {
            @Override
            public void done(List<MarketOfOther> object, BmobException e) {

                if (e == null) {
                    MarketManager.callbackOther(object, result);
                } else {

                    // A failed query for other listings replies with an empty list.
                    List<Object> results = new ArrayList<>();
                    result.success(results);
                }
            }
        });
    }

    /**
     * Flattens other-listing beans with the common keys plus "others".
     */
    private static void callbackOther(List<MarketOfOther> object, MethodChannel.Result result) {
        List<Object> results = new ArrayList<>();
        for (MarketOfOther obj : object) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", obj.getObjectId());
            map.put("userId", obj.getUserId());
            map.put("userNickname", obj.getUserNickname());
            map.put("trade_wantBuy", obj.isTrade_wantBuy());
            map.put("trade_note", obj.getTrade_note());
            map.put("platform", obj.getPlatform());
            map.put("language", obj.getLanguage());
            map.put("others", obj.getOthers());
            map.put("updateAt", obj.getUpdatedAt());
            results.add(map);
        }
        result.success(results);
    }

    /**
     * Deletes one listing by objectId from the table chosen by the int "type" (0 prime, 1 riven, 2
     * mod/arcane, anything else other). It replies with a map holding code 200 on success, or code
     * 201 and the error's localized message on failure.
     */
    public static void deleteMarket(MethodCall call, MethodChannel.Result result) {
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        int fun = (int) params.get("type");
        String id = (String) params.get("id");

        if (fun == 0) {
            // A fresh bean carrying only the objectId is enough, because the delete addresses the
            // record by that id alone.
            MarketOfPrime obj = new MarketOfPrime();
            obj.setObjectId(id);
            obj.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {

                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 200);
                        result.success(map);
                    } else {

                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 201);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });
        } else if (fun == 1) {
            // The riven branch deletes from the riven table with the same reply shape.
            MarketOfRiven obj = new MarketOfRiven();
            obj.setObjectId(id);
            obj.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {

                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 200);
                        result.success(map);
                    } else {

                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 201);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });

        } else if (fun == 2) {
            // The mod/arcane branch deletes from its own table with the same reply shape.
            MarketOfModArcane obj = new MarketOfModArcane();
            obj.setObjectId(id);
            obj.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {

                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 200);
                        result.success(map);
                    } else {

                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 201);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });
        } else {
            // Any type other than 0, 1 or 2 deletes from the other-listings table.
            MarketOfOther obj = new MarketOfOther();
            obj.setObjectId(id);
            obj.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {

                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 200);
                        result.success(map);
                    } else {

                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 201);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });
        }

    }

    /**
     * Updates the current user's profile along one of two paths. With a non-empty nickname, it
     * first checks whether any user already has that nickname. If one does, it replies code -1
     * with a fixed message. Otherwise it writes only the nickname, and game_id and shop_desc are
     * not saved on that path. With a null or empty nickname, it writes game_id and shop_desc only.
     * All replies use code 0 for success and -1 with a message for failure.
     */
    public static void configUserInfo(MethodCall call, MethodChannel.Result result) {
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        String nickname = (String) params.get("nickname");
        String shop_desc = (String) params.get("shop_desc");
        String game_id = (String) params.get("game_id");
        if (nickname != null) {
            if (!nickname.isEmpty()) {
                BmobQuery<MyUser> eq1 = new BmobQuery<>();
                // The uniqueness check is an exact-match query on nickname, run before any write
                // so a taken name is never saved.
                eq1.addWhereEqualTo("nickname", nickname);
                eq1.findObjects(new FindListener<MyUser>() {
                    @Override
                    public void done(List<MyUser> object, BmobException e) {

                        if (e == null) {
                            // Any matching row counts as taken, including the current user's own
                            // row. Sending back one's existing nickname therefore also gets code
                            // -1.
                            if (object.size() > 0) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("code", -1);
                                map.put("msg", "该昵称已存在");
                                result.success(map);
                            } else {
                                // The user object comes from the locally cached Bmob session. Only
                                // the nickname is set on it before update, so the other columns
                                // keep their stored values.
                                MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
                                myUser.setNickname(nickname);
                                myUser.update(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if (e == null) {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("code", 0);
                                            result.success(map);
                                        } else {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("code", -1);
                                            map.put("msg", e.getLocalizedMessage());
                                            result.success(map);
                                        }
                                    }
                                });

                            }
                        } else {
                            // A failed uniqueness query is reported with code -1 and the query
                            // error's message, and no update is attempted.
                            Map<String, Object> map = new HashMap<>();
                            map.put("code", -1);
                            map.put("msg", e.getLocalizedMessage());
                            result.success(map);
                        }
                    }
                });
            } else {
                // An empty nickname takes the same path as a missing one: only game_id and
                // shop_desc are written.
                MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
                myUser.setGame_id(game_id);
                myUser.setShop_desc(shop_desc);
                myUser.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("code", 0);
                            result.success(map);
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("code", -1);
                            map.put("msg", e.getLocalizedMessage());
                            result.success(map);
                        }
                    }
                });
            }
        } else {
            // A missing nickname writes game_id and shop_desc. Either may be null if absent from
            // the arguments, and it is passed to the setters as is.
            MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
            myUser.setGame_id(game_id);
            myUser.setShop_desc(shop_desc);
            myUser.update(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 0);
                        result.success(map);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", -1);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });
        }
    }

    /**
     * Counts a user's listings on one platform in the table chosen by the string "type" ("1"
     * prime, "2" riven, "3" mod/arcane, anything else other). It replies -1 when the user already
     * has 5 or more listings there, and 0 otherwise. For example, 4 listings give 0 and 5 give -1.
     */
    public static void checkUserBehavior(MethodCall call, MethodChannel.Result result) {
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        String type = (String) params.get("type");
        String userId = (String) params.get("userId");
        String platform = (String) params.get("platform");
        // Types are compared as strings here, and the numbering starts at "1". This differs from
        // the 0-based int type in marketSearch and deleteMarket.
        if (type.equals("1")) {
            BmobQuery<MarketOfPrime> eq1 = new BmobQuery<>();
            eq1.addWhereEqualTo("userId", userId);
            eq1.addWhereEqualTo("platform", platform);
            eq1.findObjects(new FindListener<MarketOfPrime>() {
                @Override
                public void done(List<MarketOfPrime> object, BmobException e) {

                    if (e == null) {
                        // The limit is 5 listings per user, per platform and per kind; a fifth
                        // existing listing already gives -1.
                        if (object.size() >= 5) {
                            result.success(-1);
                        } else {
                            result.success(0);
                        }
                    } else {
                        // A failed count query replies 0, the same answer as being under the
                        // limit.
                        result.success(0);
                    }
                }
            });
        } else if (type.equals("2")) {
            BmobQuery<MarketOfRiven> eq1 = new BmobQuery<>();
            eq1.addWhereEqualTo("userId", userId);
            eq1.addWhereEqualTo("platform", platform);
            eq1.findObjects(new FindListener<MarketOfRiven>() {
                @Override
                public void done(List<MarketOfRiven> object, BmobException e) {

                    if (e == null) {
                        if (object.size() >= 5) {
                            result.success(-1);
                        } else {
                            result.success(0);
                        }
                    } else {
                        // The riven count also replies 0 when its query fails.
                        result.success(0);
                    }
                }
            });
        } else if (type.equals("3")) {
            BmobQuery<MarketOfModArcane> eq1 = new BmobQuery<>();
            eq1.addWhereEqualTo("userId", userId);
            eq1.addWhereEqualTo("platform", platform);
            eq1.findObjects(new FindListener<MarketOfModArcane>() {
                @Override
                public void done(List<MarketOfModArcane> object, BmobException e) {

                    if (e == null) {
                        if (object.size() >= 5) {
                            result.success(-1);
                        } else {
                            result.success(0);
                        }
                    } else {
                        // The mod/arcane count also replies 0 when its query fails.
                        result.success(0);
                    }
                }
            });
        } else {
            BmobQuery<MarketOfOther> eq1 = new BmobQuery<>();
            eq1.addWhereEqualTo("userId", userId);
            eq1.addWhereEqualTo("platform", platform);
            eq1.findObjects(new FindListener<MarketOfOther>() {
                @Override
                public void done(List<MarketOfOther> object, BmobException e) {

                    if (e == null) {
                        if (object.size() >= 5) {
                            result.success(-1);
                        } else {
                            result.success(0);
                        }
                    } else {
                        // The count for other listings also replies 0 when its query fails.
                        result.success(0);
                    }
                }
            });
        }

    }

    /**
     * Builds a prime listing from the arguments and either creates it or overwrites an existing
     * one. An empty "id" means create; any other id updates the record with that objectId. Every
     * field is set from the arguments in both cases, so an update replaces the stored note,
     * direction, language and both item lists with what was sent. The reply is a map with code
     * 200, or code 201 and the error message.
     */
    public static void releasePrime(MethodCall call, MethodChannel.Result result) {
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        String id = (String) params.get("id");
        String userId = (String) params.get("userId");
        String userNickname = (String) params.get("userNickname");
        String platform = (String) params.get("platform");
        String tradeNote = (String) params.get("tradeNote");
        // tradeWantBuy arrives here as a boolean, unlike the int-coded trade_wantBuy filter in the
        // paged loaders.
        boolean tradeWantBuy = (boolean) params.get("tradeWantBuy");
        String language = (String) params.get("language");
        List<Map<String, Object>> warframes = (List<Map<String, Object>>) params.get("warframes");
        List<Map<String, Object>> weapons = (List<Map<String, Object>>) params.get("weapons");

        MarketOfPrime object = new MarketOfPrime();
        object.setUserId(userId);
        object.setUserNickname(userNickname);
        object.setPlatform(platform);
        object.setTrade_note(tradeNote);
        object.setTrade_wantBuy(tradeWantBuy);
        object.setLanguage(language);
        object.setWeapons(weapons);
        object.setWarframes(warframes);
        // "id" must be present. An empty string selects a new save, and the objectId the server
        // assigns is not returned to the caller.
        if (id.isEmpty()) {
            object.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    if (e == null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 200);
                        result.success(map);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 201);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });
        } else {
            // update(id, ...) writes the fields set above onto the existing record with this
            // objectId instead of creating a new one.
            object.update(id, new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 200);
                        result.success(map);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 201);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });
        }
    }

    /**
     * Creates or overwrites a riven listing with the same empty-id rule and reply codes as
     * releasePrime. Its only item list is "rivens".
     */
    public static void releaseRiven(MethodCall call, MethodChannel.Result result) {
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        String id = (String) params.get("id");
        String userId = (String) params.get("userId");
        String userNickname = (String) params.get("userNickname");
        String platform = (String) params.get("platform");
        String tradeNote = (String) params.get("tradeNote");
        boolean tradeWantBuy = (boolean) params.get("tradeWantBuy");
        String language = (String) params.get("language");
        List<Map<String, Object>> rivens = (List<Map<String, Object>>) params.get("rivens");

        MarketOfRiven object = new MarketOfRiven();
        object.setUserId(userId);
        object.setUserNickname(userNickname);
        object.setPlatform(platform);
        object.setTrade_note(tradeNote);
        object.setTrade_wantBuy(tradeWantBuy);
        object.setLanguage(language);
        object.setRivens(rivens);

        // An empty id saves a new riven listing, and any other id updates that record.
        if (id.isEmpty()) {
            object.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    if (e == null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 200);
                        result.success(map);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 201);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });
        } else {
            // The riven update overwrites every field set above on the record with this objectId.
            object.update(id, new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 200);
                        result.success(map);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 201);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });
        }
    }

    /**
     * Creates or overwrites an other listing with the same empty-id rule and reply codes as
     * releasePrime. Its only item list is "others".
     */
    public static void releaseOther(MethodCall call, MethodChannel.Result result) {
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        String id = (String) params.get("id");
        String userId = (String) params.get("userId");
        String userNickname = (String) params.get("userNickname");
        String platform = (String) params.get("platform");
        String tradeNote = (String) params.get("tradeNote");
        boolean tradeWantBuy = (boolean) params.get("tradeWantBuy");
        String language = (String) params.get("language");
        List<Map<String, Object>> others = (List<Map<String, Object>>) params.get("others");

        MarketOfOther object = new MarketOfOther();
        object.setUserId(userId);
        object.setUserNickname(userNickname);
        object.setPlatform(platform);
        object.setTrade_note(tradeNote);
        object.setTrade_wantBuy(tradeWantBuy);
        object.setLanguage(language);
        object.setOthers(others);
        // An empty id saves a new listing, and any other id updates the listing with that
        // objectId.
        if (id.isEmpty()) {
            object.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    if (e == null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 200);
                        result.success(map);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 201);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });
        } else {
            object.update(id, new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 200);
                        result.success(map);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 201);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });
        }
    }

    /**
     * Creates or overwrites a mod/arcane listing with the same empty-id rule and reply codes as
     * releasePrime. The mods, arcanes and plexus lists are each stored under their own field.
     */
    public static void releaseModArcane(MethodCall call, MethodChannel.Result result) {
        Map<String, Object> params;
        params = (Map<String, Object>) call.arguments;
        String id = (String) params.get("id");
        String userId = (String) params.get("userId");
        String userNickname = (String) params.get("userNickname");
        String platform = (String) params.get("platform");
        String tradeNote = (String) params.get("tradeNote");
        boolean tradeWantBuy = (boolean) params.get("tradeWantBuy");
        String language = (String) params.get("language");
        List<Map<String, Object>> mods = (List<Map<String, Object>>) params.get("mods");
        List<Map<String, Object>> arcanes = (List<Map<String, Object>>) params.get("arcanes");
        List<Map<String, Object>> plexus = (List<Map<String, Object>>) params.get("plexus");
        MarketOfModArcane object = new MarketOfModArcane();
        object.setUserId(userId);
        object.setUserNickname(userNickname);
        object.setPlatform(platform);
        object.setTrade_note(tradeNote);
        object.setTrade_wantBuy(tradeWantBuy);
        object.setLanguage(language);
        object.setMods(mods);
        object.setArcanes(arcanes);
        object.setPlexus(plexus);
        // An empty id saves a new mod/arcane listing, and any other id updates that record with
        // all three item lists replaced.
        if (id.isEmpty()) {
            object.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    if (e == null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 200);
                        result.success(map);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 201);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });
        } else {
            object.update(id, new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 200);
                        result.success(map);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", 201);
                        map.put("msg", e.getLocalizedMessage());
                        result.success(map);
                    }
                }
            });
        }
    }
}
