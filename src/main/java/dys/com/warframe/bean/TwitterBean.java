package dys.com.warframe.bean;

/**
 * One tweet shown in the news: who wrote it, its text and when; built in code.
 */
public class TwitterBean {

    private String name;
    private String desc;
    /**
     * The time as text, shown as is. It is not parsed, so whatever format is set here is what
     * appears.
     */
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
