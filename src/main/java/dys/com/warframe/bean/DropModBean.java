/*
 * Holds drop data for one mod: its name, an _id, and the enemies that drop it. It has the same
 * shape as DropBlueprintBean, except that each enemy carries a single enemyModDropChance in place
 * of separate blueprint and item chances.
 */
package dys.com.warframe.bean;

import java.util.List;

public class DropModBean {
    private String _id;
    private String modName;
    /**
     * Null until setEnemies is called. The getter hands out the stored list itself.
     */
    private List<EnemiesBean> enemies;

    public String get_id() {
        return _id;
    }

    public void set_id(String value) {
        this._id = value;
    }

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public List<EnemiesBean> getEnemies() {
        return enemies;
    }

    public void setEnemies(List<EnemiesBean> enemies) {
        this.enemies = enemies;
    }

    /**
     * A different class from DropBlueprintBean.EnemiesBean despite the same name, so code using
     * both must qualify it with the outer class.
     */
    public static class EnemiesBean {

        private String _id;
        private String enemyName;
        /**
         * The drop chance, rarity and chance are strings and need parsing before any arithmetic.
         */
        private String enemyModDropChance;
        private String rarity;
        private String chance;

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

        public String getEnemyModDropChance() {
            return enemyModDropChance;
        }

        public void setEnemyModDropChance(String enemyModDropChance) {
            this.enemyModDropChance = enemyModDropChance;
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
