/*
 * Holds a name, a description and four integer stats, and is the base that the frame and companion
 * beans extend. Serializable passes to those subclasses through this class.
 */
package dys.com.warframe.bean;

import java.io.Serializable;

/**
 * One archwing of ExportWarframes with its base stats.
 */
public class DBArchwingsBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding or
     * removing fields changes it.
     */
    private String name;
    private String description;
    /**
     * The stats are primitive ints, so they read 0 when never set, and 0 can't be told apart from
     * a missing value.
     */
    private int health;
    private int shield;
    private int armor;
    private int power;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getShield() {
        return shield;
    }

    public void setShield(int shield) {
        this.shield = shield;
    }

    public int getArmor() {
        return armor;
    }

    public void setArmor(int armor) {
        this.armor = armor;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
