package dys.com.warframe.bean;

import java.util.List;

/**
 * The rewards of one rotation of a node; built in code.
 */
public class SearchDropPlanetNodeBean {

    /**
     * The rotation's label as text. It is null until set.
     */
    private String rotation;
    private String itemName;
    /**
     * The rewards of this rotation. Each has the itemName, key, rarity and chance fields of
     * DropEventBean.RewardsBean.
     */
    private List<Rewards> list;

    public String getRotation() {
        return rotation;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<Rewards> getList() {
        return list;
    }

    public void setList(List<Rewards> list) {
        this.list = list;
    }

    /**
     * One reward of the rotation: an event reward's fields (key keeps the English item name).
     */
    public static class Rewards extends DropEventBean.RewardsBean {
    }
}
