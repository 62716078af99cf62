/*
 * Holds one syndicate's bounties as plain fields that a name-based JSON mapper fills, with one
 * nested JobsBean for each bounty in jobs. A key missing from the JSON leaves its field null.
 */
package dys.com.warframe.home;

import java.util.List;

/**
 * The bounties of one syndicate (syndicateMissions API).
 */
public class SJBean {

    private String syndicate;
    /**
     * The time left is kept as text, as the source gives it, not as a number or a date.
     */
    private String eta;
    /**
     * The bounties keep the order of the source; nothing here sorts or filters them.
     */
    private List<JobsBean> jobs;

    public String getSyndicate() {
        return syndicate;
    }

    public void setSyndicate(String syndicate) {
        this.syndicate = syndicate;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public List<JobsBean> getJobs() {
        return jobs;
    }

    public void setJobs(List<JobsBean> jobs) {
        this.jobs = jobs;
    }

    /**
     * One bounty: its enemy level range, the standing of each stage and the rewards it may give.
     */
    public static class JobsBean {

        private String type;
        /**
         * Nothing checks the length of this list, so a reader must not assume the range always has
         * two entries.
         */
        private List<Integer> enemyLevels;
        private List<Integer> standingStages;
        /**
         * The reward names are kept as plain text, in the order the source lists them.
         */
        private List<String> rewardPool;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Integer> getEnemyLevels() {
            return enemyLevels;
        }

        public void setEnemyLevels(List<Integer> enemyLevels) {
            this.enemyLevels = enemyLevels;
        }

        public List<Integer> getStandingStages() {
            return standingStages;
        }

        public void setStandingStages(List<Integer> standingStages) {
            this.standingStages = standingStages;
        }

        public List<String> getRewardPool() {
            return rewardPool;
        }

        public void setRewardPool(List<String> rewardPool) {
            this.rewardPool = rewardPool;
        }
    }
}
