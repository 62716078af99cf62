/*
 * Describes one Bmob trade listing of items held in the others list, plus the poster's id and
 * nickname, platform, language, note and a buy-or-sell flag. Nickname and note fall back to an
 * empty string and the list to a new empty ArrayList. userId, platform and language may be null.
 */
package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

import java.util.ArrayList;
import java.util.List;

public class MarketOfOther extends BmobObject {
    private String userId,userNickname,platform,language,trade_note;
    private List others;
    private boolean trade_wantBuy;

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

    public List getOthers() {
        // This fallback list is not assigned to the field, so call setOthers to store items.
        if (others==null)return new ArrayList<>();
        return others;
    }

    public void setOthers(List others) {
        this.others = others;
    }

    public String getTrade_note() {
        if (trade_note==null)return "";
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
