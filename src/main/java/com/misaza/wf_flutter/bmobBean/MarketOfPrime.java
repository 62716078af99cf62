/*
 * Describes one Bmob trade listing split into warframes and weapons lists, with the poster's id
 * and nickname, platform, language, note and a buy-or-sell flag. Nickname and note fall back to an
 * empty string and both lists to a new empty ArrayList. userId, platform and language are returned
 * unchanged, so they may be null.
 */
package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

import java.util.ArrayList;
import java.util.List;

public class MarketOfPrime extends BmobObject {

    private String userId,platform,language,trade_note,userNickname;
    private boolean trade_wantBuy;
    /**
     * Kept as two separate raw lists; a listing with only one kind leaves the other null until it
     * is set.
     */
    private List warframes,weapons;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        if (userNickname == null)return "";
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

    public List getWarframes() {
        // A fresh empty list is made on each call and is not stored, so use setWarframes to keep
        // changes.
        if (warframes == null)return new ArrayList<>();
        return warframes;
    }

    public void setWarframes(List warframes) {
        this.warframes = warframes;
    }

    public List getWeapons() {
        if (weapons == null)return new ArrayList<>();
        return weapons;
    }

    public void setWeapons(List weapons) {
        this.weapons = weapons;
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
