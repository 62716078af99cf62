/*
 * Stores one weapon mod build in Bmob. It holds user, title, description, a special entry with
 * rank and rarity, other_mods, mod_builder_object, reports and zan_users as strings, plus an
 * isArchwing flag. Only getUser replaces null with an empty string; the other string getters may
 * return null, and the flag is false until set.
 */
package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

public class WeaponMod extends BmobObject {
    private String user,title,special,special_rank,desc,other_mods,special_rarity,mod_builder_object,reports,zan_users;
    /**
     * The accessors are isArchwing() and setArchwing(boolean); the setter can assign without this.
     * because its parameter, archwing, has a different name from the field.
     */
    private boolean isArchwing;

    public String getUser() {
        // Same null-to-empty rule as the other mod beans, so the user can be compared without a
        // null check.
        if (user==null)return "";
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public boolean isArchwing() {
        return isArchwing;
    }

    public void setArchwing(boolean archwing) {
        isArchwing = archwing;
    }

    public String getZan_users() {
        return zan_users;
    }

    public void setZan_users(String zan_users) {
        this.zan_users = zan_users;
    }

    public String getReports() {
        return reports;
    }

    public void setReports(String reports) {
        this.reports = reports;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSpecial_rank() {
        return special_rank;
    }

    public void setSpecial_rank(String special_rank) {
        this.special_rank = special_rank;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getOther_mods() {
        return other_mods;
    }

    public void setOther_mods(String other_mods) {
        this.other_mods = other_mods;
    }

    public String getMod_builder_object() {
        return mod_builder_object;
    }

    public void setMod_builder_object(String mod_builder_object) {
        this.mod_builder_object = mod_builder_object;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecial_rarity() {
        return special_rarity;
    }

    public void setSpecial_rarity(String special_rarity) {
        this.special_rarity = special_rarity;
    }
}
