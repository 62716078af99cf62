/*
 * Holds one flash sale as plain fields filled by JSON keys of the same names, plus a count set in
 * code.
 */
package dys.com.warframe.news;

/**
 * One flash sale of the flashSales API; total is the number of sales shown, set in code.
 */
public class NewsShopBean {

    private String item;
    private boolean expired;
    /**
     * Gson reads fields by name, so the key isFeatured fills this field, even though the getter is
     * named isIsFeatured.
     */
    private boolean isFeatured;
    private int premiumOverride;
    /**
     * total has no JSON key here, so it stays 0 after parsing until setTotal is called.
     */
    private int total;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(boolean isFeatured) {
        this.isFeatured = isFeatured;
    }

    public int getPremiumOverride() {
        return premiumOverride;
    }

    public void setPremiumOverride(int premiumOverride) {
        this.premiumOverride = premiumOverride;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
