/*
 * Pairs one term's Chinese and English text under an Id and a Type. All four are strings with
 * capitalized field names and plain accessors, and nothing checks that either translation is
 * present.
 */
package dys.com.warframe.bean;

public class SearchPriceTranslateBean {

    private String Id;
    private String Type;
    private String Zh;
    private String En;

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getType() {
        return Type;
    }

    public void setType(String value) {
        this.Type = value;
    }

    public String getZh() {
        return Zh;
    }

    public void setZh(String value) {
        this.Zh = value;
    }

    public String getEn() {
        return En;
    }

    public void setEn(String value) {
        this.En = value;
    }
}
