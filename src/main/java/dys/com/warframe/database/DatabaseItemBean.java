package dys.com.warframe.database;

/**
 * One entry of the database menu: the name of its picture and its title.
 */
public class DatabaseItemBean {

    /**
     * Both fields stay null until set, and nothing here checks them.
     */
    private String imageStr;
    private String title;

    public String getImageStr() {
        return imageStr;
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
