package dys.com.warframe.bean;

/**
 * One item the void trader sells.
 */
public class ManifestBean {

    /**
     * The item's name as text. It is null until set.
     */
    private String item;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
