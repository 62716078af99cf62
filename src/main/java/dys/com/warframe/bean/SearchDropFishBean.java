/*
 * Holds one fish record: Chinese and English names for the fish, its bait and its unique item, a
 * picture reference for each of these three, and where and when it is found. It also has Spear,
 * maximum weight and maximum points, and a list of TypesBean rows. Every value, including weights
 * and counts, is kept as a string with no conversion. Field names start with a capital letter
 * while the accessors use the usual get and set form, so a mapper that matches by field name
 * expects the capitalized keys.
 */
package dys.com.warframe.bean;

import java.util.List;

public class SearchDropFishBean {

    private String Activity;
    /**
     * Language pairs: each _zh field has an _en partner, and the same holds for FishName and
     * Unique. Nothing checks that both halves are present.
     */
    private String Bait_zh;
    private String Bait_en;
    /**
     * Picture fields come in threes, Bait_pic, Fish_pic and Unique_pic, one beside each name pair.
     */
    private String Bait_pic;
    private String MaxPoint;
    private String FishName_zh;
    private String FishName_en;
    private String Fish_pic;
    private String Unique_zh;
    private String Unique_en;
    private String Unique_pic;
    /**
     * Location and Time are free strings, and no format is enforced here.
     */
    private String Location;
    private String Time;
    private String Spear;
    /**
     * MaxWeight and MaxPoint are strings, so compare them only after parsing. As strings, "9"
     * sorts after "10".
     */
    private String MaxWeight;
    /**
     * Null until setTypes is called. The getter returns the stored list itself.
     */
    private List<TypesBean> types;

    public String getActivity() {
        return Activity;
    }

    public void setActivity(String value) {
        this.Activity = value;
    }

    public String getBait_zh() {
        return Bait_zh;
    }

    public void setBait_zh(String value) {
        this.Bait_zh = value;
    }

    public String getBait_en() {
        return Bait_en;
    }

    public void setBait_en(String value) {
        this.Bait_en = value;
    }

    public String getBait_pic() {
        return Bait_pic;
    }

    public void setBait_pic(String value) {
        this.Bait_pic = value;
    }

    public String getMaxPoint() {
        return MaxPoint;
    }

    public void setMaxPoint(String value) {
        this.MaxPoint = value;
    }

    public String getFishName_zh() {
        return FishName_zh;
    }

    public void setFishName_zh(String value) {
        this.FishName_zh = value;
    }

    public String getFishName_en() {
        return FishName_en;
    }

    public void setFishName_en(String value) {
        this.FishName_en = value;
    }

    public String getFish_pic() {
        return Fish_pic;
    }

    public void setFish_pic(String value) {
        this.Fish_pic = value;
    }

    public String getUnique_zh() {
        return Unique_zh;
    }

    public void setUnique_zh(String value) {
        this.Unique_zh = value;
    }

    public String getUnique_en() {
        return Unique_en;
    }

    public void setUnique_en(String value) {
        this.Unique_en = value;
    }

    public String getUnique_pic() {
        return Unique_pic;
    }

    public void setUnique_pic(String value) {
        this.Unique_pic = value;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String value) {
        this.Location = value;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String value) {
        this.Time = value;
    }

    public String getSpear() {
        return Spear;
    }

    public void setSpear(String value) {
        this.Spear = value;
    }

    public String getMaxWeight() {
        return MaxWeight;
    }

    public void setMaxWeight(String value) {
        this.MaxWeight = value;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    /**
     * One row per fish type: Size plus Scrap, Meat, Scales, Oil and Standing, all strings with
     * capitalized field names like the outer class.
     */
    public static class TypesBean {

        private String Scrap;
        private String Size;
        private String Meat;
        private String Scales;
        private String Oil;
        private String Standing;

        /**
         * Accessors only read and write their field, with no trimming or parsing.
         */
        public String getScrap() {
            return Scrap;
        }

        public void setScrap(String value) {
            this.Scrap = value;
        }

        public String getSize() {
            return Size;
        }

        public void setSize(String value) {
            this.Size = value;
        }

        public String getMeat() {
            return Meat;
        }

        public void setMeat(String value) {
            this.Meat = value;
        }

        public String getScales() {
            return Scales;
        }

        public void setScales(String value) {
            this.Scales = value;
        }

        public String getOil() {
            return Oil;
        }

        public void setOil(String value) {
            this.Oil = value;
        }

        public String getStanding() {
            return Standing;
        }

        public void setStanding(String value) {
            this.Standing = value;
        }
    }
}
