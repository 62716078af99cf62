package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

/**
 * A shared shawzin song: its title, its code, and the reports users made of it.
 */
public class ShawzinCode extends BmobObject {
    private String title;
    private String code;
    /**
     * reports is one string, not a count or a list, so it is read and written whole.
     */
    private String reports;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReports() {
        return reports;
    }

    public void setReports(String reports) {
        this.reports = reports;
    }
}
