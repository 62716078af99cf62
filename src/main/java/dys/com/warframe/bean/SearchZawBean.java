/*
 * Describes either a single modular weapon part or a saved build of three parts. A part carries
 * its names, picture, types, hand type, stats, disposition, gild and mastery values. A build names
 * its three parts and their pictures through the custom_* fields. Stats are ParameterBean lists,
 * and a grip's extra stats per chamber sit in EchoBean's four lists. Every nested class is
 * Serializable too, so the whole object graph can be written into an Intent; a field whose type is
 * not Serializable would make that fail at runtime. Mastery, disposition and stat values are all
 * kept as text.
 */
package dys.com.warframe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A zaw or kitgun part of Modularization.json, or a saved build of three parts (name, custom_*);
 * Serializable (with its parts) so that it travels in Intents.
 */
public class SearchZawBean implements Serializable {

    /**
     * Names a saved build; a single part carries its names in name_en and name_zh.
     */
    private String name;
    private String name_en;
    private String name_zh;
    private String pic;
    private String type1;
    private String type2;
    private String hand_type;
    /**
     * Null until set. The setter keeps the given list itself, so changes to that list show through
     * this object.
     */
    private List<ParameterBean> parameter;
    /**
     * Stays null unless setEcho is called, so anyone calling getEchoBean must check for null
     * before reaching its lists.
     */
    private EchoBean echo;
    /**
     * Kept as text, unlike WeaponBean's float riven_disposition, so comparing the two needs a
     * parse first.
     */
    private String riven_disposition;
    private String gild;
    private String mr;
    /**
     * The custom fields pair up by number. For example, part 1's picture is custom_pic1 and its
     * names are custom_part1_name_en and custom_part1_name_zh.
     */
    private String custom_pic1;
    private String custom_pic2;
    private String custom_pic3;
    private String custom_part1_name_en;
    private String custom_part1_name_zh;
    private String custom_part2_name_en;
    private String custom_part2_name_zh;
    private String custom_part3_name_en;
    private String custom_part3_name_zh;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getHand_type() {
        return hand_type;
    }

    public void setHand_type(String hand_type) {
        this.hand_type = hand_type;
    }

    public List<ParameterBean> getParameter() {
        return parameter;
    }

    public void setParameter(List<ParameterBean> parameter) {
        this.parameter = parameter;
    }

    public String getRiven_disposition() {
        return riven_disposition;
    }

    public void setRiven_disposition(String riven_disposition) {
        this.riven_disposition = riven_disposition;
    }

    public String getGild() {
        return gild;
    }

    public void setGild(String gild) {
        this.gild = gild;
    }

    public void setMr(String mr) {
        this.mr = mr;
    }

    public String getCustom_pic1() {
        return custom_pic1;
    }

    public void setCustom_pic1(String custom_pic1) {
        this.custom_pic1 = custom_pic1;
    }

    public String getCustom_pic2() {
        return custom_pic2;
    }

    public void setCustom_pic2(String custom_pic2) {
        this.custom_pic2 = custom_pic2;
    }

    public String getCustom_pic3() {
        return custom_pic3;
    }

    public void setCustom_pic3(String custom_pic3) {
        this.custom_pic3 = custom_pic3;
    }

    public String getCustom_part1_name_en() {
        return custom_part1_name_en;
    }

    public void setCustom_part1_name_en(String custom_part1_name_en) {
        this.custom_part1_name_en = custom_part1_name_en;
    }

    public String getCustom_part1_name_zh() {
        return custom_part1_name_zh;
    }

    public void setCustom_part1_name_zh(String custom_part1_name_zh) {
        this.custom_part1_name_zh = custom_part1_name_zh;
    }

    public String getCustom_part2_name_en() {
        return custom_part2_name_en;
    }

    public void setCustom_part2_name_en(String custom_part2_name_en) {
        this.custom_part2_name_en = custom_part2_name_en;
    }

    public String getCustom_part2_name_zh() {
        return custom_part2_name_zh;
    }

    public void setCustom_part2_name_zh(String custom_part2_name_zh) {
        this.custom_part2_name_zh = custom_part2_name_zh;
    }

    public String getCustom_part3_name_en() {
        return custom_part3_name_en;
    }

    public void setCustom_part3_name_en(String custom_part3_name_en) {
        this.custom_part3_name_en = custom_part3_name_en;
    }

    public String getCustom_part3_name_zh() {
        return custom_part3_name_zh;
    }

    public void setCustom_part3_name_zh(String custom_part3_name_zh) {
        this.custom_part3_name_zh = custom_part3_name_zh;
    }

    public EchoBean getEchoBean() {
        return echo;
    }

    public void setEcho(EchoBean echo) {
        this.echo = echo;
    }

    /**
     * One stat of the part; gild_value is its value once gilded.
     */
    public static class ParameterBean implements Serializable {

        /**
         * ParameterBean is also the base of the amp part stats and of the four per-chamber classes
         * below, so a field added here shows up in all of them.
         */
        private String name;
        /**
         * value and gild_value are text and are shown or compared as given; any arithmetic on them
         * needs parsing first.
         */
        private String value;
        private String gild_value;
        /**
         * False unless set. Nothing here links it to gild_value, which may be set or null whatever
         * this flag says.
         */
        private boolean can_gild;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getGild_value() {
            return gild_value;
        }

        public void setGild_value(String gild_value) {
            this.gild_value = gild_value;
        }

        public boolean isCan_gild() {
            return can_gild;
        }

        public void setCan_gild(boolean can_gild) {
            this.can_gild = can_gild;
        }
    }

    /**
     * The stats a kitgun grip adds with each chamber.
     */
    public static class EchoBean implements Serializable {

        /**
         * One list per chamber, each null unless set. The lists are independent, and nothing keeps
         * their lengths or stat names in step.
         */
        private List<CatchmoonBean> catchmoon;
        private List<GazeBean> gaze;
        private List<RattlegutsBean> rattleguts;
        private List<TombfingerBean> tombfinger;

        public List<CatchmoonBean> getCatchmoon() {
            return catchmoon;
        }

        public void setCatchmoon(List<CatchmoonBean> catchmoon) {
            this.catchmoon = catchmoon;
        }

        public List<GazeBean> getGaze() {
            return gaze;
        }

        public void setGaze(List<GazeBean> gaze) {
            this.gaze = gaze;
        }

        public List<RattlegutsBean> getRattleguts() {
            return rattleguts;
        }

        public void setRattleguts(List<RattlegutsBean> rattleguts) {
            this.rattleguts = rattleguts;
        }

        public List<TombfingerBean> getTombfinger() {
            return tombfinger;
        }

        public void setTombfinger(List<TombfingerBean> tombfinger) {
            this.tombfinger = tombfinger;
        }

        /**
         * One stat the grip adds with that chamber, shaped like ParameterBean.
         */
        public static class CatchmoonBean extends ParameterBean {
        }

        /**
         * Adds nothing to ParameterBean. The four subclasses only give each chamber list its own
         * element type, and they inherit Serializable from it.
         */
        public static class GazeBean extends ParameterBean {
        }

        public static class RattlegutsBean extends ParameterBean {
        }

        public static class TombfingerBean extends ParameterBean {
        }
    }
}
