package dys.com.warframe.bean;

/**
 * One tradable item's name in Chinese and English.
 */
public class SearchPriceOtherBean {

    /**
     * zh and en name the same item. Either may be null.
     */
    private String zh;
    private String en;

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }
}
