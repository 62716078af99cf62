/*
 * Describes one alert: the time left as text, plus a MissionBean with the node, mission type,
 * faction, enemy level range and a RewardBean holding the reward text and picture URL. The data
 * nests alert, then mission, then reward, so a reader reaches the reward through
 * getMission().getReward(). Any link that was never set is null along that path. The classes only
 * hold values; nothing here checks or converts them.
 */
package dys.com.warframe.bean;

/**
 * One alert of the alerts API; eta is the time left as text.
 */
public class JBBean {

    /**
     * Kept as ready text, so it is shown as given and not counted down here.
     */
    private String eta;
    private MissionBean mission;

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public MissionBean getMission() {
        return mission;
    }

    public void setMission(MissionBean mission) {
        this.mission = mission;
    }

    /**
     * Where the alert is, against whom, and what it gives.
     */
    public static class MissionBean {

        private String node;
        private String type;
        private String faction;
        /**
         * Both levels stay 0 when never set, so a 0 cannot be told apart from an unset level.
         * Nothing here keeps the minimum at or below the maximum.
         */
        private int minEnemyLevel;
        private int maxEnemyLevel;
        private RewardBean reward;

        public String getNode() {
            return node;
        }

        public void setNode(String node) {
            this.node = node;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFaction() {
            return faction;
        }

        public void setFaction(String faction) {
            this.faction = faction;
        }

        public int getMinEnemyLevel() {
            return minEnemyLevel;
        }

        public void setMinEnemyLevel(int minEnemyLevel) {
            this.minEnemyLevel = minEnemyLevel;
        }

        public int getMaxEnemyLevel() {
            return maxEnemyLevel;
        }

        public void setMaxEnemyLevel(int maxEnemyLevel) {
            this.maxEnemyLevel = maxEnemyLevel;
        }

        public RewardBean getReward() {
            return reward;
        }

        public void setReward(RewardBean reward) {
            this.reward = reward;
        }

        /**
         * The reward as text, and the URL of its picture.
         */
        public static class RewardBean {

            private String asString;
            private String thumbnail;

            public String getAsString() {
                return asString;
            }

            public void setAsString(String asString) {
                this.asString = asString;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }
        }
    }
}
