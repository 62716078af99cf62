/*
 * Holds the name, effect and rarity of one arcane as strings, and packs them into an Android
 * Parcel and rebuilds them from one.
 */
package dys.com.warframe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One arcane of the arcanes API; Parcelable so that a tab's list travels in the fragment's Bundle.
 */
public class DBArcanesBean implements Parcelable {

    private String name;
    private String effect;
    private String rarity;

    public DBArcanesBean() {
    }

    /**
     * Must read in the order writeToParcel writes: name, then effect, then rarity. Reordering
     * either side would swap the values.
     */
    protected DBArcanesBean(Parcel in) {
        name = in.readString();
        effect = in.readString();
        rarity = in.readString();
    }

    /**
     * Android finds this static CREATOR field to rebuild beans from a Parcel, and uses newArray
     * for arrays of them.
     */
    public static final Creator<DBArcanesBean> CREATOR = new Creator<DBArcanesBean>() {
        @Override
        public DBArcanesBean createFromParcel(Parcel in) {
            return new DBArcanesBean(in);
        }

        @Override
        public DBArcanesBean[] newArray(int size) {
            return new DBArcanesBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getRarity() {
        return rarity;
    }

    public void setRarity(String rarity) {
        this.rarity = rarity;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString then gives null back, so a missing field
        // survives the round trip.
        dest.writeString(name);
        dest.writeString(effect);
        dest.writeString(rarity);
    }
}
