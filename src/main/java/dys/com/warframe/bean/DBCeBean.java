package dys.com.warframe.bean;

/**
 * One glossary entry (ce_*.json) with its English and Chinese names.
 */
public class DBCeBean {

    /**
     * The underscored names follow the JSON keys, so keep them as they are when refactoring.
     */
    private String name_en;
    private String name_zh;

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }
}
