/*
 * Carries one Bmob row of reward settings: two boolean flags, an id string, two text strings and
 * an article URL, all with plain accessors and no defaults. It extends BmobObject for storage and
 * is Serializable, so an instance can be passed whole wherever Java serialization is used.
 */
package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;

public class BBRewardBean extends BmobObject implements Serializable {
    /**
     * Both flags read false until set or loaded, since no getter substitutes a value.
     */
    private boolean canWxXor;
    private boolean canAliXor;
    private String xorAid;
    private String wxString;
    private String aliString;
    private String articleUrl;

    public String getWxString() {
        return wxString;
    }

    public void setWxString(String wxString) {
        this.wxString = wxString;
    }

    public String getAliString() {
        return aliString;
    }

    public void setAliString(String aliString) {
        this.aliString = aliString;
    }

    public boolean isCanWxXor() {
        return canWxXor;
    }

    public void setCanWxXor(boolean canWxXor) {
        this.canWxXor = canWxXor;
    }

    public boolean isCanAliXor() {
        return canAliXor;
    }

    public void setCanAliXor(boolean canAliXor) {
        this.canAliXor = canAliXor;
    }

    public String getXorAid() {
        return xorAid;
    }

    public void setXorAid(String xorAid) {
        this.xorAid = xorAid;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }
}
