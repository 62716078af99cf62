/*
 * Describes one Bmob trade listing of rivens, with the poster's id and nickname, platform,
 * language, note and a buy-or-sell flag. When unset, nickname and note read as an empty string and
 * the rivens list as a new empty ArrayList. The remaining strings may be null.
 */
package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

import java.util.ArrayList;
import java.util.List;

public class MarketOfRiven extends BmobObject {
    private String userId,platform,language,trade_note,userNickname;
    /**
     * False until set, so a listing loaded without this column counts as not a buy.
     */
    private boolean trade_wantBuy;
    private List rivens;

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

    public List getRivens() {
        // The returned empty list is not attached to the object, so additions to it are dropped.
        if (rivens==null)return new ArrayList<>();
        return rivens;
    }

    public void setRivens(List rivens) {
        this.rivens = rivens;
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
