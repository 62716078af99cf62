/*
 * Holds the day's sortie as plain fields filled by a name-based JSON mapper, with one nested
 * VariantsBean for each mission. Keys missing from the JSON leave their fields null.
 */
package dys.com.warframe.home;

import java.util.List;

/**
 * Today's sortie (sortie API): its boss and its three missions.
 */
public class TJBean {

    private String eta;
    private String boss;
    /**
     * The missions keep the order of the source, so the index of an entry is the mission's place
     * in the sortie.
     */
    private List<VariantsBean> variants;

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getBoss() {
        return boss;
    }

    public void setBoss(String boss) {
        this.boss = boss;
    }

    public List<VariantsBean> getVariants() {
        return variants;
    }

    public void setVariants(List<VariantsBean> variants) {
        this.variants = variants;
    }

    /**
     * One mission of the sortie; tileset is set from a second source.
     */
    public static class VariantsBean {

        private String node;
        private String missionType;
        private String modifier;
        /**
         * No API key fills tileset, so it stays null after parsing until code sets it with
         * setTileset.
         */
        private String tileset;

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

        public String getModifier() {
            return modifier;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public String getTileset() {
            return tileset;
        }

        public void setTileset(String tileset) {
            this.tileset = tileset;
        }
    }
}
