/*
 * Extends the base name, description and stat bean with frame data: a passive text, a thumbnail,
 * vaulted and aura strings, a polarity list, three build numbers, and lists of abilities,
 * components and patch notes. Serializable comes through DBArchwingsBean. The three nested beans
 * are static and Serializable as well, because Java serialization writes the whole object graph
 * and would throw NotSerializableException on any part that is not. Every list field starts null
 * and is filled only through its setter. The getters hand back the stored lists rather than
 * copies.
 */
package dys.com.warframe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One frame of the warframes API: an archwing's base stats and the frame's own fields;
 * Serializable (with its parts) so that it travels in Intents.
 */
public class DBWarframesBean extends DBArchwingsBean {

    private String passiveDescription;
    private String wikiaThumbnail;
    /**
     * Kept as a string, not a boolean, so callers compare its text.
     */
    private String vaulted;
    private String aura;
    /**
     * A list, so order is kept and duplicate polarities stay as separate entries.
     */
    private List<String> polarities;
    /**
     * buildTime, buildPrice and skipBuildTimePrice read 0 when never set, so a real 0 looks the
     * same as a missing value.
     */
    private int buildTime;
    private int buildPrice;
    private int skipBuildTimePrice;
    /**
     * Null until set; callers must check it before iterating.
     */
    private List<AbilitiesBean> abilities;
    private List<ComponentsBean> components;
    private List<PatchlogsBean> patchlogs;

    public String getPassiveDescription() {
        return passiveDescription;
    }

    public void setPassiveDescription(String passiveDescription) {
        this.passiveDescription = passiveDescription;
    }

    public String getWikiaThumbnail() {
        return wikiaThumbnail;
    }

    public void setWikiaThumbnail(String wikiaThumbnail) {
        this.wikiaThumbnail = wikiaThumbnail;
    }

    public String getVaulted() {
        return vaulted;
    }

    public void setVaulted(String vaulted) {
        this.vaulted = vaulted;
    }

    public String getAura() {
        return aura;
    }

    public void setAura(String aura) {
        this.aura = aura;
    }

    public List<String> getPolarities() {
        return polarities;
    }

    public void setPolarities(List<String> polarities) {
        this.polarities = polarities;
    }

    public int getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(int buildTime) {
        this.buildTime = buildTime;
    }

    public int getBuildPrice() {
        return buildPrice;
    }

    public void setBuildPrice(int buildPrice) {
        this.buildPrice = buildPrice;
    }

    public int getSkipBuildTimePrice() {
        return skipBuildTimePrice;
    }

    public void setSkipBuildTimePrice(int skipBuildTimePrice) {
        this.skipBuildTimePrice = skipBuildTimePrice;
    }

    public List<AbilitiesBean> getAbilities() {
        return abilities;
    }

    public void setAbilities(List<AbilitiesBean> abilities) {
        this.abilities = abilities;
    }

    public List<ComponentsBean> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentsBean> components) {
        this.components = components;
    }

    public List<PatchlogsBean> getPatchlogs() {
        return patchlogs;
    }

    public void setPatchlogs(List<PatchlogsBean> patchlogs) {
        this.patchlogs = patchlogs;
    }

    /**
     * One ability; the API names it by "name", Warframe.json by "name" or "abilityName".
     */
    public static class AbilitiesBean implements Serializable {

        private String name;
        /**
         * A given entry may fill name or abilityName, so a reader that needs a label has to try
         * both and handle the case where both are null.
         */
        private String abilityName;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAbilityName() {
            return abilityName;
        }

        public void setAbilityName(String abilityName) {
            this.abilityName = abilityName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * One part needed to build the frame.
     */
    public static class ComponentsBean implements Serializable {

        private String name;
        /**
         * Reads 0 when unset. tradable reads false when unset, so a missing flag looks the same as
         * not tradable.
         */
        private int itemCount;
        private boolean tradable;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public boolean isTradable() {
            return tradable;
        }

        public void setTradable(boolean tradable) {
            this.tradable = tradable;
        }
    }

    /**
     * One patch note that changed the frame.
     */
    public static class PatchlogsBean implements Serializable {

        private String name;
        /**
         * Kept as text, so no date parsing or time zone is applied here.
         */
        private String date;
        private String url;
        /**
         * additions, changes and fixes are each one string rather than a list, so any line breaks
         * stay inside the text.
         */
        private String additions;
        private String changes;
        private String fixes;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAdditions() {
            return additions;
        }

        public void setAdditions(String additions) {
            this.additions = additions;
        }

        public String getChanges() {
            return changes;
        }

        public void setChanges(String changes) {
            this.changes = changes;
        }

        public String getFixes() {
            return fixes;
        }

        public void setFixes(String fixes) {
            this.fixes = fixes;
        }
    }
}
