/*
 * Holds the drops of one enemy under its name, with separate lists of mods and items and a third
 * list of EnemyInnerBean rows for display. ModsBean and ItemsBean share _id, rarity and chance and
 * differ only in modName versus itemName. EnemyInnerBean has both a key and a name instead. No
 * method in this class fills innerBeans from mods or items, so it stays null until a setter gives
 * it a list, and later changes to mods or items do not reach it.
 */
package dys.com.warframe.bean;

import java.util.List;

/**
 * Drop data of one enemy: its mod table or its item table, plus the rows made for the list.
 */
public class DropEnemyBean {

    private String enemyName;
    /**
     * Either list can be null when the enemy has only the other kind of drop, so callers must
     * check each before iterating.
     */
    private List<ModsBean> mods;
    private List<ItemsBean> items;
    private List<EnemyInnerBean> innerBeans;

    public String getEnemyName() {
        return enemyName;
    }

    public void setEnemyName(String enemyName) {
        this.enemyName = enemyName;
    }

    public List<ModsBean> getMods() {
        return mods;
    }

    public void setMods(List<ModsBean> mods) {
        this.mods = mods;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public List<EnemyInnerBean> getInnerBeans() {
        return innerBeans;
    }

    public void setInnerBeans(List<EnemyInnerBean> innerBeans) {
        this.innerBeans = innerBeans;
    }

    /**
     * One mod the enemy drops; the chance is text.
     */
    public static class ModsBean {

        /**
         * Stored as text; equals and hashCode are not overridden, so two beans with the same _id
         * are still different objects in a set or map.
         */
        private String _id;
        private String modName;
        private String rarity;
        /**
         * The chance is a String, so comparing chances as text sorts "10" before "9"; convert to a
         * number first to get numeric order.
         */
        private String chance;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getModName() {
            return modName;
        }

        public void setModName(String modName) {
            this.modName = modName;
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

    /**
     * One item the enemy drops; the chance is text.
     */
    public static class ItemsBean {

        private String _id;
        private String itemName;
        private String rarity;
        /**
         * Same text form as ModsBean.chance, so both kinds sort alike once converted.
         */
        private String chance;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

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

        public String getChance() {
            return chance;
        }

        public void setChance(String chance) {
            this.chance = chance;
        }
    }

    /**
     * One row shown under the enemy, made from a mod or an item: key is the English name,
     * name the shown one.
     */
    public static class EnemyInnerBean {

        /**
         * Has a setter but no getter, so code outside can set the id but can't read it through
         * this class.
         */
        private String _id;
        /**
         * Kept apart from name, so code can look a row up by key while showing name.
         */
        private String key;
        private String name;
        private String rarity;
        /**
         * Text like the chance of the mod or item the row is made from, so converting it to a
         * number is left to the caller.
         */
        private String chance;

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
