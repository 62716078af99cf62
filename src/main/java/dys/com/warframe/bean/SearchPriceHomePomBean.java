package dys.com.warframe.bean;

/**
 * One of the most traded items and how often it was traded.
 */
public class SearchPriceHomePomBean {

    private String item;
    /**
     * How many times the item was traded. It is 0 until set.
     */
    private int amount;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
