/*
 * Holds one guide: a title, a picture name, a description, lists of ability texts and strategy
 * texts, and two key strings, wiki_key and drop_key. It can be flattened into a Parcel and rebuilt
 * from one. writeToParcel and the Parcel constructor handle the seven fields in one fixed order,
 * and CREATOR is what Android calls to rebuild an instance or make an array.
 */
package dys.com.warframe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One guide of Strategy.json; Parcelable so that it travels in Intents.
 */
public class StrategyBean implements Parcelable {

    private String title;
    private String pic_name;
    private String desc;
    private List<String> abilities;
    private List<String> strategy;
    private String wiki_key;
    private String drop_key;

    public StrategyBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: three strings, two string lists, then two
     * strings. Changing one side without the other shifts every later field; swapping abilities
     * and strategy on one side, for example, would put the ability texts into strategy.
     */
    protected StrategyBean(Parcel in) {
        title = in.readString();
        pic_name = in.readString();
        desc = in.readString();
        // createStringArrayList returns null when a null list was written, so abilities and
        // strategy can still be null after the trip.
        abilities = in.createStringArrayList();
        strategy = in.createStringArrayList();
        wiki_key = in.readString();
        drop_key = in.readString();
    }

    public static final Creator<StrategyBean> CREATOR = new Creator<StrategyBean>() {
        @Override
        public StrategyBean createFromParcel(Parcel in) {
            return new StrategyBean(in);
        }

        @Override
        public StrategyBean[] newArray(int size) {
            return new StrategyBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_name() {
        return pic_name;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getAbilities() {
        return abilities;
    }

    public void setAbilities(List<String> abilities) {
        this.abilities = abilities;
    }

    public List<String> getStrategy() {
        return strategy;
    }

    public void setStrategy(List<String> strategy) {
        this.strategy = strategy;
    }

    public String getWiki_key() {
        return wiki_key;
    }

    public void setWiki_key(String wiki_key) {
        this.wiki_key = wiki_key;
    }

    public String getDrop_key() {
        return drop_key;
    }

    public void setDrop_key(String drop_key) {
        this.drop_key = drop_key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(pic_name);
        dest.writeString(desc);
        dest.writeStringList(abilities);
        dest.writeStringList(strategy);
        dest.writeString(wiki_key);
        dest.writeString(drop_key);
    }
}
