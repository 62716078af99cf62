/*
 * Holds a name and its description as two plain strings, each with a getter and setter and no
 * checks.
 */
package dys.com.warframe.bean;

public class DBEncyclopediasBean {

    private String name_desc;
    private String name;

    public String getName_desc() {
        return name_desc;
    }

    public void setName_desc(String name_desc) {
        this.name_desc = name_desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
