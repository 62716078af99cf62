/*
 * Stores one shared mod build in Bmob: the user, a title and description, plus other_mods,
 * mod_builder_object, reports and zan_users, all held as plain strings. Only getUser substitutes
 * an empty string for null; every other getter returns the stored value, possibly null.
 */
package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

public class OthersMod extends BmobObject {
    /**
     * Every field is a String, so any richer content must be encoded into text before setting and
     * decoded after reading.
     */
    private String user,title,desc,other_mods,mod_builder_object,reports,zan_users;

    public String getUser() {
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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


}
