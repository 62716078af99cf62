/*
 * Holds drop data for one blueprint: the blueprint and item names, an _id, and the enemies that
 * drop it. Each EnemiesBean keeps its chances and rarity as strings, so any numeric use needs
 * parsing by the caller. Every field has a plain getter and setter that match it by name,
 * including the leading underscore in get_id and set_id.
 */
package dys.com.warframe.bean;

import java.util.List;

public class DropBlueprintBean {

    private String blueprintName;
    private String _id;
    private String itemName;
    /**
     * Null until setEnemies is called. The getter returns the stored list itself, so changes made
     * through it change this bean.
     */
    private List<EnemiesBean> enemies;

    public String get_id() {
        return _id;
    }

    public void set_id(String value) {
        this._id = value;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getBlueprintName() {
        return blueprintName;
    }

    public void setBlueprintName(String blueprintName) {
        this.blueprintName = blueprintName;
    }

    public List<EnemiesBean> getEnemies() {
        return enemies;
    }

    public void setEnemies(List<EnemiesBean> enemies) {
        this.enemies = enemies;
    }

    /**
     * Static, so it can be created on its own without an enclosing DropBlueprintBean.
     */
    public static class EnemiesBean {

        /**
         * Each enemy keeps two separate chances, one for the blueprint and one for the item, plus
         * a general chance. All three are strings.
         */
        private String enemyBlueprintDropChance;
        private String enemyItemDropChance;
        private String enemyName;
        private String rarity;
        private String chance;
        /**
         * Each enemy entry has its own _id, separate from the outer bean's _id.
         */
        private String _id;

        public String get_id() {
            return _id;
        }

        public void set_id(String value) {
            this._id = value;
        }

        public String getEnemyName() {
            return enemyName;
        }

        public void setEnemyName(String enemyName) {
            this.enemyName = enemyName;
        }

        public String getEnemyItemDropChance() {
            return enemyItemDropChance;
        }

        public void setEnemyItemDropChance(String enemyItemDropChance) {
            this.enemyItemDropChance = enemyItemDropChance;
        }

        public String getEnemyBlueprintDropChance() {
            return enemyBlueprintDropChance;
        }

        public void setEnemyBlueprintDropChance(String enemyBlueprintDropChance) {
            this.enemyBlueprintDropChance = enemyBlueprintDropChance;
        }

        public String getRarity() {
            return rarity;
        }

        public void setRarity(String rarity) {
            this.rarity = rarity;
        }

        public String getChance() {
            return chance;
        }

        public void setChance(String chance) {
            this.chance = chance;
        }
    }
}
