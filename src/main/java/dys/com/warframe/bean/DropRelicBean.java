package dys.com.warframe.bean;

import java.util.List;

/**
 * The rewards of a relic at one refinement (Intact, Exceptional, Flawless, Radiant); built in code.
 */
public class DropRelicBean {

    private String title;
    /**
     * Null until setList is called. The list passed in is kept as it is, not copied.
     */
    private List<RelicItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RelicItemBean> getList() {
        return list;
    }

    public void setList(List<RelicItemBean> list) {
        this.list = list;
    }

    /**
     * One reward of the relic; the chance is a percentage.
     */
    public static class RelicItemBean {

        private String itemName;
        private String rarity;
        /**
         * A percentage, as in DropEventBean, so 2.0 stands for 2 in 100.
         */
        private double chance;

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
    }
}
