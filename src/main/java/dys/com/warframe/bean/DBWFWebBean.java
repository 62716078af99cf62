/*
 * Holds one web site's name, description and URL, each stored twice, in Chinese and English.
 * Callers pick the fields for the current language; nothing here falls back from one language to
 * the other, so a field missing in one language reads null.
 */
package dys.com.warframe.bean;

/**
 * One web site of Others.json "WFWebs", in Chinese and English.
 */
public class DBWFWebBean {

    private String name_zh;
    private String name_en;
    private String desc_zh;
    private String desc_en;
    /**
     * url_zh and url_en are separate fields, so the two languages can point to different pages.
     */
    private String url_zh;
    private String url_en;

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getDesc_zh() {
        return desc_zh;
    }

    public void setDesc_zh(String desc_zh) {
        this.desc_zh = desc_zh;
    }

    public String getDesc_en() {
        return desc_en;
    }

    public void setDesc_en(String desc_en) {
        this.desc_en = desc_en;
    }

    public String getUrl_zh() {
        return url_zh;
    }

    public void setUrl_zh(String url_zh) {
        this.url_zh = url_zh;
    }

    public String getUrl_en() {
        return url_en;
    }

    public void setUrl_en(String url_en) {
        this.url_en = url_en;
    }
}
