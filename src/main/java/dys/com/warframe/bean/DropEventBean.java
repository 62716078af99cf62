/*
 * Holds one event objective's name and its list of rewards, each a RewardsBean with item name,
 * English key, rarity and percentage chance. The node rotation rewards in SearchDropPlanetNodeBean
 * reuse RewardsBean as their base. These are plain holders with no logic: an unset list stays null
 * and an unset chance stays 0.0.
 */
package dys.com.warframe.bean;

import java.util.List;

/**
 * The rewards of one event objective (transientRewards).
 */
public class DropEventBean {

    private String objectiveName;
    /**
     * Null until set. The setter keeps the caller's list itself, so later changes to that list
     * show up here.
     */
    private List<RewardsBean> rewards;

    public String getObjectiveName() {
        return objectiveName;
    }

    public void setObjectiveName(String objectiveName) {
        this.objectiveName = objectiveName;
    }

    public List<RewardsBean> getRewards() {
        return rewards;
    }

    public void setRewards(List<RewardsBean> rewards) {
        this.rewards = rewards;
    }

    /**
     * One reward; key keeps the English item name, the chance is a percentage.
     */
    public static class RewardsBean {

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
