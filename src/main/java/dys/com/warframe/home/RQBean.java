/*
 * Models one invasion as plain get/set properties: the node, its completion, the two factions and
 * one reward for each side. The reward types form a small hierarchy: the attacker's reward extends
 * the defender's without adding fields, so both sides expose the same text, English text,
 * thumbnail and item-list properties. No method validates or converts anything; setters store what
 * they are given and getters return it.
 */
package dys.com.warframe.home;

import java.util.List;

/**
 * One invasion of the invasions API; completion is the attacker's share in percent.
 */
public class RQBean {

    private String node;
    /**
     * Stored as given, with no clamping, so nothing here keeps it within 0 to 100.
     */
    private double completion;
    private String attackingFaction;
    private String defendingFaction;
    /**
     * Typed as AttackerRewardBean, which adds no fields to DefenderRewardBean, so both rewards are
     * read through the same getters.
     */
    private AttackerRewardBean attackerReward;
    private DefenderRewardBean defenderReward;

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public double getCompletion() {
        return completion;
    }

    public void setCompletion(double completion) {
        this.completion = completion;
    }

    public String getAttackingFaction() {
        return attackingFaction;
    }

    public void setAttackingFaction(String attackingFaction) {
        this.attackingFaction = attackingFaction;
    }

    public String getDefendingFaction() {
        return defendingFaction;
    }

    public void setDefendingFaction(String defendingFaction) {
        this.defendingFaction = defendingFaction;
    }

    public AttackerRewardBean getAttackerReward() {
        return attackerReward;
    }

    public void setAttackerReward(AttackerRewardBean attackerReward) {
        this.attackerReward = attackerReward;
    }

    public DefenderRewardBean getDefenderReward() {
        return defenderReward;
    }

    public void setDefenderReward(DefenderRewardBean defenderReward) {
        this.defenderReward = defenderReward;
    }

    /**
     * The attacker's reward, shaped like the defender's.
     */
    public static class AttackerRewardBean extends DefenderRewardBean {
    }

    /**
     * The reward of one side; asString_en keeps the English text once asString is translated.
     */
    public static class DefenderRewardBean {

        private String asString;
        private String asString_en;
        /**
         * Stored as given; nothing here resolves or loads it.
         */
        private String thumbnail;
        private List<CountedItemsBean> countedItems;

        public String getAsString() {
            return asString;
        }

        public void setAsString(String asString) {
            this.asString = asString;
        }

        public String getAsString_en() {
            return asString_en;
        }

        public void setAsString_en(String asString_en) {
            this.asString_en = asString_en;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public List<CountedItemsBean> getCountedItems() {
            return countedItems;
        }

        /**
         * Keeps the given list itself, not a copy, so later changes to that list show through
         * getCountedItems.
         */
        public void setCountedItems(List<CountedItemsBean> countedItems) {
            this.countedItems = countedItems;
        }

        /**
         * One item counted in the reward; none of its fields is read.
         */
        public static class CountedItemsBean {
        }
    }
}
