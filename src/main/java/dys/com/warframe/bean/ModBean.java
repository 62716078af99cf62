/*
 * Holds one mod's name, type, rarity, polarity, fusion limit and description lines, and can be
 * flattened into a Parcel and rebuilt from it. writeToParcel and the Parcel constructor handle the
 * six fields in the same order. CREATOR is what Android uses to rebuild instances and arrays of
 * them.
 */
package dys.com.warframe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One mod of ExportUpgrades; Parcelable so that a tab's list travels in the fragment's Bundle.
 */
public class ModBean implements Parcelable {

    private String name;
    private String type;
    private String rarity;
    private String polarity;
    private int fusionLimit;
    private List<String> description;

    public ModBean() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. A new field has to go
     * in at the same place in both, or every later value shifts.
     */
    protected ModBean(Parcel in) {
        name = in.readString();
        type = in.readString();
        rarity = in.readString();
        polarity = in.readString();
        fusionLimit = in.readInt();
        // A null description written by writeStringList comes back as null here, not as an empty
        // list.
        description = in.createStringArrayList();
    }

    public static final Creator<ModBean> CREATOR = new Creator<ModBean>() {
        @Override
        public ModBean createFromParcel(Parcel in) {
            return new ModBean(in);
        }

        @Override
        public ModBean[] newArray(int size) {
            return new ModBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRarity() {
        return rarity;
    }

    public void setRarity(String rarity) {
        this.rarity = rarity;
    }

    public String getPolarity() {
        return polarity;
    }

    public void setPolarity(String polarity) {
        this.polarity = polarity;
    }

    public int getFusionLimit() {
        return fusionLimit;
    }

    public void setFusionLimit(int fusionLimit) {
        this.fusionLimit = fusionLimit;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(rarity);
        dest.writeString(polarity);
        dest.writeInt(fusionLimit);
        dest.writeStringList(description);
    }
}
