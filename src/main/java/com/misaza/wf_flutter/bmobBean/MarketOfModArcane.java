/*
 * Describes one Bmob trade listing of mods, arcanes and plexus entries, with the poster's id and
 * nickname, platform, language, a note and a buy-or-sell flag. When unset, nickname and note read
 * as an empty string and each list as a new empty ArrayList. userId, platform and language come
 * back as stored, so they may be null.
 */
package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

import java.util.ArrayList;
import java.util.List;

public class MarketOfModArcane extends BmobObject {
    private String userId,platform,language,trade_note,userNickname;
    private boolean trade_wantBuy;
    /**
     * Raw List types, so nothing here checks what the elements are.
     */
    private List mods,arcanes,plexus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        if (userNickname==null)return "";
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public boolean isTrade_wantBuy() {
        return trade_wantBuy;
    }

    public void setTrade_wantBuy(boolean trade_wantBuy) {
        this.trade_wantBuy = trade_wantBuy;
    }

    public List getMods() {
        // The empty list is new on each call and is never stored in the field, so anything added
        // to it is lost; use setMods to keep items.
        if (mods == null)return new ArrayList<>();
        return mods;
    }

    public void setMods(List mods) {
        this.mods = mods;
    }

    public List getArcanes() {
        if (arcanes==null)return new ArrayList<>();
        return arcanes;
    }

    public void setArcanes(List arcanes) {
        this.arcanes = arcanes;
    }

    public List getPlexus() {
        if (plexus == null)return new ArrayList<>();
        return plexus;
    }

    public void setPlexus(List plexus) {
        this.plexus = plexus;
    }

    public String getTrade_note() {
        if (trade_note == null)return "";
        return trade_note;
    }

    public void setTrade_note(String trade_note) {
        this.trade_note = trade_note;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
