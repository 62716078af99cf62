/*
 * Holds one mission type in Chinese and English, each with a name, a description and a list of
 * extra lines, plus a list of sub-missions. SubMissionsBean extends this class and so inherits
 * every field, including its own subMissions list.
 */
package dys.com.warframe.bean;

import java.util.List;

/**
 * One mission type of Mission.json, with its sub-missions.
 */
public class DBMissionBean {

    private String name_zh;
    private String name_en;
    private String desc_zh;
    private String desc_en;
    /**
     * others_zh and others_en are separate lists, so their lengths need not match.
     */
    private List<String> others_zh;
    private List<String> others_en;
    /**
     * Stays null until a setter gives it a list, so callers must check it before iterating.
     */
    private List<SubMissionsBean> subMissions;

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getDesc_zh() {
        return desc_zh;
    }

    public void setDesc_zh(String desc_zh) {
        this.desc_zh = desc_zh;
    }

    public String getDesc_en() {
        return desc_en;
    }

    public void setDesc_en(String desc_en) {
        this.desc_en = desc_en;
    }

    public List<String> getOthers_zh() {
        return others_zh;
    }

    public void setOthers_zh(List<String> others_zh) {
        this.others_zh = others_zh;
    }

    public List<String> getOthers_en() {
        return others_en;
    }

    public void setOthers_en(List<String> others_en) {
        this.others_en = others_en;
    }

    public List<SubMissionsBean> getSubMissions() {
        return subMissions;
    }

    public void setSubMissions(List<SubMissionsBean> subMissions) {
        // The list is stored as given, not copied, so later changes to it by the caller show here.
        this.subMissions = subMissions;
    }

    /** A sub-mission: the same six fields, without sub-missions of its own. */
    public static class SubMissionsBean extends DBMissionBean {
    }
}
