/*
 * Stores one warframe mod build in Bmob: user, title and description, aura and special entries
 * each with a rank and rarity, plus other_mods, mod_builder_object, reports and zan_users. All are
 * strings, so ranks are held as text and any number must be parsed by the caller. Only getUser
 * turns null into an empty string; the other getters return whatever was stored.
 */
package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

public class WarframeMod extends BmobObject {
    /**
     * aura, aura_rank and aura_rarity, and special, special_rank and special_rarity, form two sets
     * of three that are set independently; nothing here keeps them consistent.
     */
    private String user,title, special, special_rank, desc, other_mods, aura_rank, aura, special_rarity, aura_rarity, mod_builder_object, reports, zan_users;

    public String getUser() {
        // Null becomes an empty string, so callers can compare the user without a null check.
        if (user==null)return "";
        return user;
    }

    public void setUser(String user) {
        this.user = user;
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

    public String getAura_rank() {
        return aura_rank;
    }

    public void setAura_rank(String aura_rank) {
        this.aura_rank = aura_rank;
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

    public String getAura_rarity() {
        return aura_rarity;
    }

    public void setAura_rarity(String aura_rarity) {
        this.aura_rarity = aura_rarity;
    }

    public String getMod_builder_object() {
        return mod_builder_object;
    }

    public void setMod_builder_object(String mod_builder_object) {
        this.mod_builder_object = mod_builder_object;
    }

    public String getAura() {
        return aura;
    }

    public void setAura(String aura) {
        this.aura = aura;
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
