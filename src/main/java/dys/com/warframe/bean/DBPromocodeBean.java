package dys.com.warframe.bean;

/**
 * One promo code; source is the URL of its picture.
 */
public class DBPromocodeBean {

    private String code;
    /**
     * This class has the same simple name as the Bmob promo class in another package; the import
     * decides which one is meant.
     */
    private String source;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
