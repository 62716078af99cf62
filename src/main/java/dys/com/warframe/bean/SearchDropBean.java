package dys.com.warframe.bean;

/**
 * One drop of the drops search: the item, where it drops and how likely (a percentage);
 * nameEn keeps the English item name.
 */
public class SearchDropBean {

    private String item;
    private String place;
    private String rarity;
    /**
     * A percentage, so 25.0 means one drop in four.
     */
    private double chance;
    /**
     * item holds the name shown, and nameEn the English one, which may differ from it. Both are
     * null until set.
     */
    private String nameEn;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getRarity() {
        return rarity;
    }

    public void setRarity(String rarity) {
        this.rarity = rarity;
    }

    public double getChance() {
        return chance;
    }

    public void setChance(double chance) {
        this.chance = chance;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }
}
