package dys.com.warframe.bean;

import java.util.List;

/**
 * The rewards of one rotation of a node; built in code.
 */
public class SearchDropPlanetNodeBean {

    private String rotation;
    private String itemName;
    private List<Rewards> list;

    public String getRotation() {
        return rotation;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<Rewards> getList() {
        return list;
    }

    public void setList(List<Rewards> list) {
        this.list = list;
    }

    /**
     * One reward of the rotation; key keeps the English item name.
     */
    public static class Rewards {

        private String itemName;
        private String key;
        private String rarity;
        private double chance;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setKey(String key) {
            this.key = key;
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
    }
}
