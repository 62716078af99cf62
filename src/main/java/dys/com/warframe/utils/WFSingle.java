/*
 * Parses the app's bundled JSON data files into fastjson objects and arrays on first use, then
 * keeps them for the lifetime of the one shared instance, so every screen reads the same parsed
 * data. Each getter follows the same lazy pattern: if its field is null, it either parses the text
 * that WFUtil.getJson returns for a file name, or takes a named child of another getter's result,
 * and then it returns the cached field. Derived getters such as the riven, reward, fish, modular,
 * archwing and "other" sections call their parent getter, so callers never need to load anything
 * in a set order. Two arrays are decrypted with DESEncryption before parsing. The only way to
 * reach the getters is through getInstance.
 */
package dys.com.warframe.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 获取json后会常用到的对象，对这些对象进行单例保存，用时直接get
 */

public class WFSingle {
    /**
     * The parsed MissionType.json root is cached here. The field stays null until the first
     * getMissiontypeObj call; if parsing gives null, it stays null and the next call reads and
     * parses again.
     */
    private JSONObject missiontypeObj;
    /**
     * The Context is only used on the call that loads the file. Later calls return the cached
     * object and ignore the argument, and the instance never stores the Context itself.
     */
    public JSONObject getMissiontypeObj(Context context){
        if(missiontypeObj==null){
            missiontypeObj= JSONObject.parseObject(WFUtil.getJson(context,"MissionType.json"));
        }
        return missiontypeObj;
    }

    private JSONObject weaponObj;
    public JSONObject getWeaponObj(Context context){
        if(weaponObj==null){
            weaponObj= JSONObject.parseObject(WFUtil.getJson(context,"Weapon.json"));
        }
        return weaponObj;
    }

    private JSONObject arcaneObj;
    public JSONObject getArcaneObj(Context context){
        if(arcaneObj==null){
            arcaneObj= JSONObject.parseObject(WFUtil.getJson(context,"Arcane.json"));
        }
        return arcaneObj;
    }

    private JSONObject modObj;
    public JSONObject getModObj(Context context){
        if(modObj==null){
            modObj= JSONObject.parseObject(WFUtil.getJson(context,"Mod.json"));
        }
        return modObj;
    }

    private JSONObject primevaultObj;
    public JSONObject getPrimevaultObj(Context context){
        if(primevaultObj==null){
            primevaultObj= JSONObject.parseObject(WFUtil.getJson(context,"Primevault.json"));
        }
        return primevaultObj;
    }

    private JSONObject starObj;
    public JSONObject getStarObj(Context context){
        if(starObj==null){
            starObj= JSONObject.parseObject(WFUtil.getJson(context,"Star.json"));
        }
        return starObj;
    }

    private JSONObject alertrewardObj;
    public JSONObject getAlertrewardObj(Context context){
        if(alertrewardObj==null){
            alertrewardObj= JSONObject.parseObject(WFUtil.getJson(context,"AlertReward.json"));
        }
        return alertrewardObj;
    }

    private JSONObject enemyObj;
    public JSONObject getEnemyObj(Context context){
        if(enemyObj==null){
            enemyObj= JSONObject.parseObject(WFUtil.getJson(context,"Enemy.json"));
        }
        return enemyObj;
    }

    private JSONObject rivenObj;
    public JSONObject getRivenObj(Context context){
        if(rivenObj==null){
            rivenObj= JSONObject.parseObject(WFUtil.getJson(context,"Riven.json"));
        }
        return rivenObj;
    }

    /**
     * This caches the "RivenCalculator" child of the Riven.json root rather than a separate file.
     * It shares its source with rivenEffectObj, so Riven.json is parsed at most once for both of
     * them.
     */
    private JSONObject rivenCalculatorObj;
    public JSONObject getRivenCalculatorObj(Context context){
        if(rivenCalculatorObj==null){
            // On a fresh instance, this call first makes getRivenObj parse and cache Riven.json,
            // then takes its child. A later getRivenEffectObj call reuses rivenObj without reading
            // the file again.
            rivenCalculatorObj=getRivenObj(context).getJSONObject("RivenCalculator");
        }
        return rivenCalculatorObj;
    }

    private JSONObject rivenEffectObj;
    public JSONObject getRivenEffectObj(Context context){
        if(rivenEffectObj==null){
            rivenEffectObj=getRivenObj(context).getJSONObject("RivenEffect");
        }
        return rivenEffectObj;
    }

    /**
     * Fish.json holds one array per region under the keys "PlainsofEidolon" and "OrbVallis". Each
     * key is cached in its own field, and fishObj keeps the whole root.
     */
    private JSONArray plainsofeidolonObj;
    public JSONArray getPlainsofeidolonObj(Context context){
        if(plainsofeidolonObj==null){
            plainsofeidolonObj=getFishObj(context).getJSONArray("PlainsofEidolon");
        }
        return plainsofeidolonObj;
    }

    private JSONArray orbVallisObj;
    public JSONArray getOrbVallisObj(Context context){
        if(orbVallisObj==null){
            orbVallisObj=getFishObj(context).getJSONArray("OrbVallis");
        }
        return orbVallisObj;
    }

    /**
     * The AMP, ZAW and Kitgun sections all come from Modularization.json through
     * getModularizationObj. That getter is declared further down, which has no effect on when it
     * runs.
     */
    private JSONObject ampObj;
    public JSONObject getAmpObj(Context context){
        if(ampObj==null){
            ampObj=getModularizationObj(context).getJSONObject("AMP");
        }
        return ampObj;
    }

    private JSONObject zawObj;
    public JSONObject getZawObj(Context context){
        if(zawObj==null){
            zawObj=getModularizationObj(context).getJSONObject("ZAW");
        }
        return zawObj;
    }

    private JSONObject warframeObj;
    public JSONObject getWarframeObj(Context context){
        if(warframeObj==null){
            warframeObj=JSONObject.parseObject(WFUtil.getJson(context,"Warframe.json"));
        }
        return warframeObj;
    }

    /**
     * The sortie, invasion, sortie-reward, void-trader and Ostron sections are children of the
     * Reward.json root. Whichever of them is requested first triggers the single parse of that
     * file.
     */
    private JSONObject soritiesObj;
    public JSONObject getSoritiesObj(Context context){
        if(soritiesObj==null){
            soritiesObj=getRewardObj(context).getJSONObject("SortieState");
        }
        return soritiesObj;
    }

    private JSONObject invasionObj;
    public JSONObject getInvasionObj(Context context){
        if(invasionObj==null){
            invasionObj=getRewardObj(context).getJSONObject("InvasionReward");
        }
        return invasionObj;
    }

    private JSONObject pvpObj;
    public JSONObject getPvpObj(Context context){
        if(pvpObj==null){
            pvpObj=JSONObject.parseObject(WFUtil.getJson(context,"PVP.json"));
        }
        return pvpObj;
    }

    private JSONArray rankObj;
    public JSONArray getRankObj(Context context){
        if(rankObj==null){
            // parseArray is the static method that JSONObject inherits from fastjson's JSON base
            // class, so this returns a JSONArray exactly as JSONArray.parseArray would. The file's
            // top level must therefore be a JSON array.
            rankObj=JSONObject.parseArray(WFUtil.getJson(context,"RankTest.json"));
        }
        return rankObj;
    }

    private JSONArray missionObj;
    public JSONArray getMissionObj(Context context){
        if(missionObj==null){
            missionObj=JSONObject.parseArray(WFUtil.getJson(context,"Mission.json"));
        }
        return missionObj;
    }

    /**
     * The ce_ files are separate sources. Three of them (ce_mod, ce_weapon, ce_enemy) are parsed
     * as arrays and ce_other as an object, so the top-level shape of each file must match its
     * parser.
     */
    private JSONArray ce_modObj;
    public JSONArray getCe_modObj(Context context){
        if(ce_modObj==null){
            ce_modObj=JSONObject.parseArray(WFUtil.getJson(context,"ce_mod.json"));
        }
        return ce_modObj;
    }

    private JSONArray ce_weaponObj;
    public JSONArray getCe_weaponObj(Context context){
        if(ce_weaponObj==null){
            ce_weaponObj=JSONObject.parseArray(WFUtil.getJson(context,"ce_weapon.json"));
        }
        return ce_weaponObj;
    }

    private JSONObject ce_otherObj;
    public JSONObject getCe_otherObj(Context context){
        if(ce_otherObj==null){
            ce_otherObj=JSONObject.parseObject(WFUtil.getJson(context,"ce_other.json"));
        }
        return ce_otherObj;
    }

    private JSONArray ce_enemyObj;
    public JSONArray getCe_enemyObj(Context context){
        if(ce_enemyObj==null){
            ce_enemyObj=JSONObject.parseArray(WFUtil.getJson(context,"ce_enemy.json"));
        }
        return ce_enemyObj;
    }

    private JSONObject archwingandCompanionObj;
    public JSONObject getArchwingandCompanionObj(Context context){
        if(archwingandCompanionObj==null){
            archwingandCompanionObj=JSONObject.parseObject(WFUtil.getJson(context,"ArchwingAndCompanion.json"));
        }
        return archwingandCompanionObj;
    }

    /**
     * Archwing and Companion are both children of ArchwingAndCompanion.json, which is parsed once
     * and kept in archwingandCompanionObj.
     */
    private JSONObject archwingObj;
    public JSONObject getArchwingObj(Context context){
        if(archwingObj==null){
            archwingObj=getArchwingandCompanionObj(context).getJSONObject("Archwing");
        }
        return archwingObj;
    }

    private JSONObject companionObj;
    public JSONObject getCompanionObj(Context context){
        if(companionObj==null){
            companionObj=getArchwingandCompanionObj(context).getJSONObject("Companion");
        }
        return companionObj;
    }

    private JSONObject kitgunObj;
    public JSONObject getKitgunObj(Context context){
        if(kitgunObj==null){
            kitgunObj=getModularizationObj(context).getJSONObject("Kitgun");
        }
        return kitgunObj;
    }

    private JSONObject otherObj;
    public JSONObject getOtherObj(Context context){
        if(otherObj==null){
            otherObj=JSONObject.parseObject(WFUtil.getJson(context,"Others.json"));
        }
        return otherObj;
    }

    /**
     * "WFWebs" is read as an array and "Encyclopedias" as an object from the same Others.json
     * root. Others.json is a different file from the encrypted "Others" source read by
     * getDropOtherArray.
     */
    private JSONArray wfWebsObj;
    public JSONArray getWfWebsObj(Context context){
        if(wfWebsObj==null){
            wfWebsObj=getOtherObj(context).getJSONArray("WFWebs");
        }
        return wfWebsObj;
    }

    private JSONObject encyclopediasObj;
    public JSONObject getEncyclopediasObj(Context context){
        if(encyclopediasObj==null){
            encyclopediasObj=getOtherObj(context).getJSONObject("Encyclopedias");
        }
        return encyclopediasObj;
    }

    private JSONObject playermadeObj;
    public JSONObject getPlayermadeObj(Context context){
        if(playermadeObj==null){
            playermadeObj=JSONObject.parseObject(WFUtil.getJson(context,"PlayerHomeMade.json"));
        }
        return playermadeObj;
    }

    private JSONObject someMetrialObj;
    public JSONObject getSomeMetrialObj(Context context){
        if(someMetrialObj==null){
            someMetrialObj=JSONObject.parseObject(WFUtil.getJson(context,"SomeMaterial.json"));
        }
        return someMetrialObj;
    }

    private JSONArray blueprintDropObj;
    public JSONArray getBlueprintDropObj(Context context){
        if(blueprintDropObj==null){
            blueprintDropObj=JSONArray.parseArray(WFUtil.getJson(context,"CommonBlueprintDrop.json"));
        }
        return blueprintDropObj;
    }

    private JSONObject rewardObj;
    public JSONObject getRewardObj(Context context){
        if(rewardObj==null){
            rewardObj=JSONObject.parseObject(WFUtil.getJson(context,"Reward.json"));
        }
        return rewardObj;
    }

    private JSONObject shopObject;
    /**
     * The method has the same name as the field it fills. Java allows this because methods and
     * fields live in separate namespaces. The same holds for the next three reward getters.
     */
    public JSONObject shopObject(Context context){
        if (shopObject==null){
            shopObject=JSONObject.parseObject(WFUtil.getJson(context,"Shopitem.json"));
        }
        return shopObject;
    }

    private JSONObject stortiesrewardObject;
    public JSONObject stortiesrewardObject(Context context){
        if(stortiesrewardObject==null){
            stortiesrewardObject=getRewardObj(context).getJSONObject("SortiesReward");
        }
        return stortiesrewardObject;
    }

    private JSONObject voidtraderitem;
    public JSONObject voidtraderitem(Context context){
        if(voidtraderitem==null){
            voidtraderitem=getRewardObj(context).getJSONObject("VoidTraderItem");
        }
        return voidtraderitem;
    }

    private JSONObject ostronRewardObject;
    public JSONObject ostronRewardObject(Context context){
        if(ostronRewardObject==null){
            ostronRewardObject=getRewardObj(context).getJSONObject("OstronReward");
        }
        return ostronRewardObject;
    }

    /**
     * This is the shared root for the AMP, ZAW and Kitgun getters. If any of them is called first,
     * this parse happens inside that call.
     */
    private JSONObject modularizationObj;
    public JSONObject getModularizationObj(Context context){
        if(modularizationObj==null){
            modularizationObj=JSONObject.parseObject(WFUtil.getJson(context,"Modularization.json"));
        }
        return modularizationObj;
    }

    private JSONObject fishObj;
    public JSONObject getFishObj(Context context){
        if(fishObj==null){
            fishObj=JSONObject.parseObject(WFUtil.getJson(context,"Fish.json"));
        }
        return fishObj;
    }

    /**
     * This is the plain counterpart of priceOtherArray, parsed straight from WF_Sale.json with no
     * decryption step.
     */
    private JSONArray priceOtherNormalArray;
    public JSONArray getPriceOtherNormalArray(Context context){
        if (priceOtherNormalArray==null){
            priceOtherNormalArray=JSONArray.parseArray(WFUtil.getJson(context,"WF_Sale.json"));
        }
        return priceOtherNormalArray;
    }

    private JSONArray priceOtherArray;
    public JSONArray getPriceOtherArray(Context context){
        if (priceOtherArray==null){
            // The text is read under a name without an extension, decrypted with
            // DESEncryption.decryptDES using the fixed key literal, and then parsed as an array.
            // The same key literal is also used for dropOtherArray.
            priceOtherArray=JSONArray.parseArray(DESEncryption.decryptDES(WFUtil.getJson(context,"OthersMore"),"DES_KEY_PLACEHOLDER"));
        }
        return priceOtherArray;
    }

    private JSONArray dropOtherArray;
    public JSONArray getDropOtherArray(Context context){
        if (dropOtherArray==null){
            // This follows the same pipeline as priceOtherArray: read the "Others" source,
            // DES-decrypt it with the same key, then parse the result as an array.
            dropOtherArray=JSONArray.parseArray(DESEncryption.decryptDES(WFUtil.getJson(context,"Others"),"DES_KEY_PLACEHOLDER"));
        }
        return dropOtherArray;
    }

    private JSONArray dropOtherNormalArray;
    public JSONArray getDropOtherNormalArray(Context context){
        if (dropOtherNormalArray==null){
            // This is the plain counterpart of dropOtherArray, read from WF_Dict.json without
            // decryption.
            dropOtherNormalArray=JSONArray.parseArray(WFUtil.getJson(context,"WF_Dict.json"));
        }
        return dropOtherNormalArray;
    }

    private JSONObject endlessNodesObj;
    public JSONObject getEndlessNodesObj(Context context){
        if (endlessNodesObj==null){
            // EndlessNodes.json is parsed as an object and cached like the other top-level files.
            endlessNodesObj=JSONObject.parseObject(WFUtil.getJson(context,"EndlessNodes.json"));
        }
        return endlessNodesObj;
    }

    /**
     * The single shared instance is held here. Because it is static, every cached JSON field lives
     * as long as this class stays loaded.
     */
    private static WFSingle instance;

    /**
     * The constructor is private, so getInstance is the only way to obtain an instance. The fields
     * start null and fill in lazily.
     */
    private WFSingle() {
    }

    public static WFSingle getInstance() {
        // The first check skips locking once the instance exists, so later calls cost a single
        // null test.
        if (instance == null) {
            synchronized (WFSingle.class) {
                // The second check is done inside the lock. If two threads both passed the first
                // check, only the one that enters first creates the instance, and the other
                // returns that same object.
                if (instance == null) {
                    instance = new WFSingle();
                }
            }
        }
        return instance;
    }
}
