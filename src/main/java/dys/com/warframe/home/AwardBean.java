/*
 * Plain holder for one drop-table reward: item name, rarity, chance and rotation, each stored by
 * its setter and returned unchanged by its getter.
 */
package dys.com.warframe.home;

/**
 * One reward of a drop table; the chance is a percentage.
 */
public class AwardBean {

    private String itemName;
    private String rarity;
    private double chance;
    /**
     * Kept as text; nothing here parses or checks it.
     */
    private String rotation;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public String getRotation() {
        return rotation;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }
}
