/*
 * Holds one player-made entry: a title in Chinese and in English, where it was published, its
 * author, its URL and a recommended flag. The fields are plain values with getters and setters.
 */
package dys.com.warframe.bean;

/**
 * One player-made video or article of PlayerHomeMade.json.
 */
public class SearchPlayerMadeBean {

    private String title_zh;
    private String title_en;
    private String from;
    private String author;
    private String url;
    /**
     * Stays false unless set, so an entry counts as not recommended by default.
     */
    private boolean recommend;

    public String getTitle_zh() {
        return title_zh;
    }

    public void setTitle_zh(String title_zh) {
        this.title_zh = title_zh;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }
}
