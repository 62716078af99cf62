/*
 * Extends the Bmob user with profile, shop and account strings plus a promise flag, and is
 * Serializable so a user object can be passed whole. Several getters replace missing values with
 * usable defaults: nickname, game_id and shop_desc read as an empty string, dbPay as "0", and
 * operate as a JSON object with empty collection and blacklist arrays. The other fields return
 * what was stored, possibly null.
 */
package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobUser;

import java.io.Serializable;

public class MyUser extends BmobUser implements Serializable {
    private String nickname;
    private String jPwd;
    private String game_id;
    private String shop_desc;
    private boolean promise;
    private String shopName;
    private String dbPay;
    private String dbOrderId;
    private String pwdcopy;
    private String jmPwd;
    private String device;
    private String operate;
    private String experience;

    public String getNickname() {
        if (nickname == null)return "";
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getjPwd() {
        return jPwd;
    }

    public void setjPwd(String jPwd) {
        this.jPwd = jPwd;
    }

    public String getGame_id() {
        if (game_id == null)return "";
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getShop_desc() {
        if (shop_desc == null)return "";
        return shop_desc;
    }

    public void setShop_desc(String shop_desc) {
        this.shop_desc = shop_desc;
    }

    public boolean isPromise() {
        return promise;
    }

    public void setPromise(boolean promise) {
        this.promise = promise;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDbPay() {
        // Null and empty both map to "0", so a caller parsing this as a number gets 0 rather than
        // an empty string.
        if (dbPay==null||dbPay.isEmpty()) {
            return "0";
        }
        return dbPay;
    }

    public void setDbPay(String dbPay) {
        this.dbPay = dbPay;
    }

    public String getDbOrderId() {
        return dbOrderId;
    }

    public void setDbOrderId(String dbOrderId) {
        this.dbOrderId = dbOrderId;
    }

    public String getPwdcopy() {
        return pwdcopy;
    }

    public void setPwdcopy(String pwdcopy) {
        this.pwdcopy = pwdcopy;
    }
    public String getJmPwd() {
        return jmPwd;
    }

    public void setJmPwd(String jmPwd) {
        this.jmPwd = jmPwd;
    }

    public String getDevice() {
        // Unlike the other getters, this one writes back: a null device is replaced by an empty
        // string in the field itself, so later reads and saves see "" instead of null.
        if (device==null||device.isEmpty())device="";
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getOperate() {
        if (operate==null||operate.isEmpty()) {
            // This default is returned but not stored, so the field stays empty until setOperate
            // is called.
            return "{\"collection\":[],\"blacklist\":[]}";
        }
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }
}
