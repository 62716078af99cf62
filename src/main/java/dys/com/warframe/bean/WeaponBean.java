/*
 * Holds one weapon: its names, category and subtype, pictures, dispositions, mastery, build cost,
 * numeric stats such as fire rate and critical chance, the same stats as display text, polarities,
 * tags, build components, damage per type and patch notes. The class and its three nested classes
 * are Parcelable. Each writeToParcel writes its fields in a fixed order, and the matching Parcel
 * constructor reads them back in that order. The outer class passes the components and patch notes
 * as typed lists and the damage as one nested parcelable. Nothing here derives the text fields
 * from the numbers; both sets are stored as set.
 */
package dys.com.warframe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One weapon of the weapons API (or of Weapon.json); Parcelable so that it travels in Intents.
 * The text fields (crit_chance, rate, ...) are the values shown, filled from the numbers when absent.
 */
public class WeaponBean implements Parcelable {

    private String name;
    private String name_en;
    private String name_zh;
    private String category;
    private String subtype;
    private String pic;
    private String wikiaThumbnail;
    /**
     * A float, unlike the int disposition below. Both are kept as set, and nothing here converts
     * one into the other.
     */
    private float riven_disposition;
    private int disposition;
    /**
     * masteryReq holds the mastery rank as a number and mr holds it as text. They are separate
     * fields, and nothing keeps them equal.
     */
    private int masteryReq;
    private String mr;
    /**
     * Build time, build price and the price to skip the timer are ints and stay 0 when unset.
     */
    private int buildTime;
    private int buildPrice;
    private int skipBuildTimePrice;
    /**
     * The four double stats are raw numbers, and crit_chance, crit_mult, status_chance and rate
     * below are their text forms. Both sets are parcelled separately, so both survive a trip
     * through a Parcel.
     */
    private double fireRate;
    private double criticalChance;
    private double criticalMultiplier;
    private double procChance;
    private String crit_chance;
    private String crit_mult;
    private String status_chance;
    private String rate;
    /**
     * speed through channeling have only a text form here, with no numeric field beside them.
     */
    private String speed;
    private String magazine;
    private String magazineSize;
    private String accuracy;
    private String ammo;
    private String noise;
    private String trigger;
    private String channeling;
    /**
     * Null unless set. A null list survives parcelling as null, because writeStringList and
     * createStringArrayList keep the null marker.
     */
    private List<String> polarities;
    private String secondary;
    private List<String> tags;
    /**
     * Written with writeTypedList and read with createTypedArrayList using ComponentsBean.CREATOR,
     * so each element is rebuilt by that creator. The list comes back null if it was null.
     */
    private List<ComponentsBean> components;
    /**
     * Parcelled with writeParcelable, which also writes the class name; that is why the reader
     * passes DamageTypesBean's class loader.
     */
    private DamageTypesBean damageTypes;
    private List<PatchlogsBean> patchlogs;

    /**
     * Leaves every field at its default: strings and lists null, numbers 0.
     */
    public WeaponBean() {
    }

    /**
     * Reads every field in the exact order writeToParcel writes it. The sequence is 7 strings, a
     * float, 2 ints, a string, 3 ints, 4 doubles, 12 strings, a string list, a string, a string
     * list, then two typed lists around one parcelable. A field added, removed or moved on one
     * side only makes every later read take the wrong value. For example, writing a new string
     * after name but reading it after name_zh would hand name_en's text to name_zh.
     */
    protected WeaponBean(Parcel in) {
        name = in.readString();
        name_en = in.readString();
        name_zh = in.readString();
        category = in.readString();
        subtype = in.readString();
        pic = in.readString();
        wikiaThumbnail = in.readString();
        // Must use readFloat to match writeFloat; each primitive read must have the same type as
        // its write.
        riven_disposition = in.readFloat();
        disposition = in.readInt();
        masteryReq = in.readInt();
        mr = in.readString();
        buildTime = in.readInt();
        buildPrice = in.readInt();
        skipBuildTimePrice = in.readInt();
        fireRate = in.readDouble();
        criticalChance = in.readDouble();
        criticalMultiplier = in.readDouble();
        procChance = in.readDouble();
        crit_chance = in.readString();
        crit_mult = in.readString();
        status_chance = in.readString();
        rate = in.readString();
        speed = in.readString();
        magazine = in.readString();
        magazineSize = in.readString();
        accuracy = in.readString();
        ammo = in.readString();
        noise = in.readString();
        trigger = in.readString();
        channeling = in.readString();
        polarities = in.createStringArrayList();
        secondary = in.readString();
        tags = in.createStringArrayList();
        components = in.createTypedArrayList(ComponentsBean.CREATOR);
        // readParcelable reads the class name written by writeParcelable, so it needs a class
        // loader that can find DamageTypesBean. It returns null when null was written.
        damageTypes = in.readParcelable(DamageTypesBean.class.getClassLoader());
        patchlogs = in.createTypedArrayList(PatchlogsBean.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a WeaponBean from a Parcel;
     * newArray supplies typed arrays of the given size.
     */
    public static final Creator<WeaponBean> CREATOR = new Creator<WeaponBean>() {
        @Override
        public WeaponBean createFromParcel(Parcel in) {
            return new WeaponBean(in);
        }

        @Override
        public WeaponBean[] newArray(int size) {
            return new WeaponBean[size];
        }
    };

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getWikiaThumbnail() {
        return wikiaThumbnail;
    }

    public void setWikiaThumbnail(String wikiaThumbnail) {
        this.wikiaThumbnail = wikiaThumbnail;
    }

    public float getRiven_disposition() {
        return riven_disposition;
    }

    public void setRiven_disposition(float riven_disposition) {
        this.riven_disposition = riven_disposition;
    }

    public int getDisposition() {
        return disposition;
    }

    public void setDisposition(int disposition) {
        this.disposition = disposition;
    }

    public int getMasteryReq() {
        return masteryReq;
    }

    public void setMasteryReq(int masteryReq) {
        this.masteryReq = masteryReq;
    }

    public String getMr() {
        return mr;
    }

    public void setMr(String mr) {
        this.mr = mr;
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

    public double getFireRate() {
        return fireRate;
    }

    public void setFireRate(double fireRate) {
        this.fireRate = fireRate;
    }

    public double getCriticalChance() {
        return criticalChance;
    }

    public void setCriticalChance(double criticalChance) {
        this.criticalChance = criticalChance;
    }

    public double getCriticalMultiplier() {
        return criticalMultiplier;
    }

    public void setCriticalMultiplier(double criticalMultiplier) {
        this.criticalMultiplier = criticalMultiplier;
    }

    public double getProcChance() {
        return procChance;
    }

    public void setProcChance(double procChance) {
        this.procChance = procChance;
    }

    public String getCrit_chance() {
        return crit_chance;
    }

    public void setCrit_chance(String crit_chance) {
        this.crit_chance = crit_chance;
    }

    public String getCrit_mult() {
        return crit_mult;
    }

    public void setCrit_mult(String crit_mult) {
        this.crit_mult = crit_mult;
    }

    public String getStatus_chance() {
        return status_chance;
    }

    public void setStatus_chance(String status_chance) {
        this.status_chance = status_chance;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getMagazine() {
        return magazine;
    }

    public void setMagazine(String magazine) {
        this.magazine = magazine;
    }

    public String getMagazineSize() {
        return magazineSize;
    }

    public void setMagazineSize(String magazineSize) {
        this.magazineSize = magazineSize;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getAmmo() {
        return ammo;
    }

    public void setAmmo(String ammo) {
        this.ammo = ammo;
    }

    public String getNoise() {
        return noise;
    }

    public void setNoise(String noise) {
        this.noise = noise;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public String getChanneling() {
        return channeling;
    }

    public void setChanneling(String channeling) {
        this.channeling = channeling;
    }

    /**
     * Returns the stored list itself, so edits through it change this weapon.
     */
    public List<String> getPolarities() {
        return polarities;
    }

    public void setPolarities(List<String> polarities) {
        this.polarities = polarities;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Returns the stored list itself, not a copy; it may be null when unset or after a null was
     * parcelled.
     */
    public List<ComponentsBean> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentsBean> components) {
        this.components = components;
    }

    /**
     * May be null, both when never set and when null was written to the parcel.
     */
    public DamageTypesBean getDamageTypes() {
        return damageTypes;
    }

    public void setDamageTypes(DamageTypesBean damageTypes) {
        this.damageTypes = damageTypes;
    }

    public List<PatchlogsBean> getPatchlogs() {
        return patchlogs;
    }

    public void setPatchlogs(List<PatchlogsBean> patchlogs) {
        this.patchlogs = patchlogs;
    }

    @Override
    public int describeContents() {
        // 0 says none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; keep both sequences of calls in
        // step.
        dest.writeString(name);
        dest.writeString(name_en);
        dest.writeString(name_zh);
        dest.writeString(category);
        dest.writeString(subtype);
        dest.writeString(pic);
        dest.writeString(wikiaThumbnail);
        dest.writeFloat(riven_disposition);
        dest.writeInt(disposition);
        dest.writeInt(masteryReq);
        dest.writeString(mr);
        dest.writeInt(buildTime);
        dest.writeInt(buildPrice);
        dest.writeInt(skipBuildTimePrice);
        dest.writeDouble(fireRate);
        dest.writeDouble(criticalChance);
        dest.writeDouble(criticalMultiplier);
        dest.writeDouble(procChance);
        dest.writeString(crit_chance);
        dest.writeString(crit_mult);
        dest.writeString(status_chance);
        dest.writeString(rate);
        dest.writeString(speed);
        dest.writeString(magazine);
        dest.writeString(magazineSize);
        dest.writeString(accuracy);
        dest.writeString(ammo);
        dest.writeString(noise);
        dest.writeString(trigger);
        dest.writeString(channeling);
        dest.writeStringList(polarities);
        dest.writeString(secondary);
        dest.writeStringList(tags);
        // Each component is written through its own writeToParcel; a null list is written as a
        // marker that reads back as null.
        dest.writeTypedList(components);
        // flags is passed through, so the nested object sees the same write flags as this one.
        dest.writeParcelable(damageTypes, flags);
        // Read back by createTypedArrayList with PatchlogsBean.CREATOR, in this last position.
        dest.writeTypedList(patchlogs);
    }

    /**
     * One part needed to build the weapon.
     */
    public static class ComponentsBean implements Parcelable {

        private String name;
        private int itemCount;
        /**
         * Travels through a Parcel as a byte, 1 for true and 0 for false.
         */
        private boolean tradable;

        /**
         * Leaves name null, itemCount 0 and tradable false.
         */
        public ComponentsBean() {
        }

        /**
         * Reads name, itemCount and tradable in the order writeToParcel writes them.
         */
        protected ComponentsBean(Parcel in) {
            name = in.readString();
            itemCount = in.readInt();
            // readByte() != 0 turns the byte back into the boolean: 1 gives true and 0 gives
            // false, and any other non-zero byte also reads as true.
            tradable = in.readByte() != 0;
        }

        /**
         * Used by createTypedArrayList in WeaponBean's Parcel constructor to rebuild each
         * component.
         */
        public static final Creator<ComponentsBean> CREATOR = new Creator<ComponentsBean>() {
            @Override
            public ComponentsBean createFromParcel(Parcel in) {
                return new ComponentsBean(in);
            }

            @Override
            public ComponentsBean[] newArray(int size) {
                return new ComponentsBean[size];
            }
        };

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(itemCount);
            // Maps true to 1 and false to 0, so the reader's != 0 test gets back the original
            // value.
            dest.writeByte(tradable ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * Damage of each type, as text; null where the weapon does none.
     */
    public static class DamageTypesBean implements Parcelable {

        /**
         * Twelve damage types, each as text. They are parcelled in the order declared here, impact
         * through cold, and both the constructor and writeToParcel must keep that order.
         */
        private String impact;
        private String puncture;
        private String slash;
        private String viral;
        private String toxin;
        private String heat;
        private String corrosive;
        private String electricity;
        private String radiation;
        private String blast;
        private String magnetic;
        private String cold;

        /**
         * Leaves all twelve damage values null.
         */
        public DamageTypesBean() {
        }

        /**
         * Reads the twelve strings back in declaration order; a field written as null reads back
         * as null.
         */
        protected DamageTypesBean(Parcel in) {
            impact = in.readString();
            puncture = in.readString();
            slash = in.readString();
            viral = in.readString();
            toxin = in.readString();
            heat = in.readString();
            corrosive = in.readString();
            electricity = in.readString();
            radiation = in.readString();
            blast = in.readString();
            magnetic = in.readString();
            cold = in.readString();
        }

        /**
         * Not named directly in WeaponBean; readParcelable finds it through the class loader
         * passed there.
         */
        public static final Creator<DamageTypesBean> CREATOR = new Creator<DamageTypesBean>() {
            @Override
            public DamageTypesBean createFromParcel(Parcel in) {
                return new DamageTypesBean(in);
            }

            @Override
            public DamageTypesBean[] newArray(int size) {
                return new DamageTypesBean[size];
            }
        };

        public String getImpact() {
            return impact;
        }

        public void setImpact(String impact) {
            this.impact = impact;
        }

        public String getPuncture() {
            return puncture;
        }

        public void setPuncture(String puncture) {
            this.puncture = puncture;
        }

        public String getSlash() {
            return slash;
        }

        public void setSlash(String slash) {
            this.slash = slash;
        }

        public String getViral() {
            return viral;
        }

        public void setViral(String viral) {
            this.viral = viral;
        }

        public String getToxin() {
            return toxin;
        }

        public void setToxin(String toxin) {
            this.toxin = toxin;
        }

        public String getHeat() {
            return heat;
        }

        public void setHeat(String heat) {
            this.heat = heat;
        }

        public String getCorrosive() {
            return corrosive;
        }

        public void setCorrosive(String corrosive) {
            this.corrosive = corrosive;
        }

        public String getElectricity() {
            return electricity;
        }

        public void setElectricity(String electricity) {
            this.electricity = electricity;
        }

        public String getRadiation() {
            return radiation;
        }

        public void setRadiation(String radiation) {
            this.radiation = radiation;
        }

        public String getBlast() {
            return blast;
        }

        public void setBlast(String blast) {
            this.blast = blast;
        }

        public String getMagnetic() {
            return magnetic;
        }

        public void setMagnetic(String magnetic) {
            this.magnetic = magnetic;
        }

        public String getCold() {
            return cold;
        }

        public void setCold(String cold) {
            this.cold = cold;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the constructor reads, impact first and cold last.
            dest.writeString(impact);
            dest.writeString(puncture);
            dest.writeString(slash);
            dest.writeString(viral);
            dest.writeString(toxin);
            dest.writeString(heat);
            dest.writeString(corrosive);
            dest.writeString(electricity);
            dest.writeString(radiation);
            dest.writeString(blast);
            dest.writeString(magnetic);
            dest.writeString(cold);
        }
    }

    /**
     * One patch note that changed the weapon.
     */
    public static class PatchlogsBean implements Parcelable {

        /**
         * All six fields are text, date included, so patch notes are kept and compared as given
         * rather than as times.
         */
        private String name;
        private String date;
        private String url;
        private String additions;
        private String changes;
        private String fixes;

        /**
         * Leaves all six fields null.
         */
        public PatchlogsBean() {
        }

        /**
         * Reads name, date, url, additions, changes and fixes in the order writeToParcel writes
         * them.
         */
        protected PatchlogsBean(Parcel in) {
            name = in.readString();
            date = in.readString();
            url = in.readString();
            additions = in.readString();
            changes = in.readString();
            fixes = in.readString();
        }

        /**
         * Passed to createTypedArrayList in WeaponBean to rebuild each patch note.
         */
        public static final Creator<PatchlogsBean> CREATOR = new Creator<PatchlogsBean>() {
            @Override
            public PatchlogsBean createFromParcel(Parcel in) {
                return new PatchlogsBean(in);
            }

            @Override
            public PatchlogsBean[] newArray(int size) {
                return new PatchlogsBean[size];
            }
        };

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any new field must be written here and read in the constructor at the same position.
            dest.writeString(name);
            dest.writeString(date);
            dest.writeString(url);
            dest.writeString(additions);
            dest.writeString(changes);
            dest.writeString(fixes);
        }
    }
}
