package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

/**
 * An announcement row: its text, its link and who wrote it; isImportant marks an important one.
 */
public class BBAnnounceBean extends BmobObject {
    /**
     * The field names are the Bmob column names, so renaming one reads or writes a different
     * column.
     */
    private String desc;
    private String url;
    private String userEmail;
    /**
     * This is a primitive, so it is false when unset and never null.
     */
    private boolean important;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }
}
