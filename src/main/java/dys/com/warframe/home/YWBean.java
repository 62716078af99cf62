/*
 * Holds one fissure as plain fields filled by JSON keys of the same names.
 */
package dys.com.warframe.home;

/**
 * One void fissure of the fissures API; eta is the time left as text.
 */
public class YWBean {

    private String node;
    private String missionType;
    private String tier;
    /**
     * tierNum is the tier as an int, kept beside the text tier, so code can compare or sort tiers
     * as numbers. A missing key leaves it 0.
     */
    private int tierNum;
    private String eta;

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getMissionType() {
        return missionType;
    }

    public void setMissionType(String missionType) {
        this.missionType = missionType;
    }

    public String getTier() {
        return tier;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public int getTierNum() {
        return tierNum;
    }

    public void setTierNum(int tierNum) {
        this.tierNum = tierNum;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }
}
