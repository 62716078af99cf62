/*
 * Holds one rank test's text in Chinese and English: a level, titles, descriptions, strategies and
 * note lists, plus a list of videos. Only the Chinese side has a name and videos. Every field is a
 * String or a List, so nothing is parsed or converted here. For Java serialization to succeed, the
 * lists and every object in them must be Serializable, which VideosZhBean is.
 */
package dys.com.warframe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One mastery rank test of RankTest.json; Serializable so that it travels in Intents.
 */
public class DBRankBean implements Serializable {

    /**
     * The level is text, so if it is compared as a string "10" sorts before "9"; parse it first to
     * get numeric order.
     */
    private String level;
    private String name_zh;
    private String title_zh;
    private String title_en;
    private String desc_zh;
    private String desc_en;
    private String strategy_zh;
    private String strategy_en;
    /**
     * The two note lists are independent, so their lengths need not match.
     */
    private List<String> notes_zh;
    private List<String> notes_en;
    /**
     * Null until set; a List implementation that isn't Serializable would make serializing the
     * bean fail.
     */
    private List<VideosZhBean> videos_zh;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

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

    public String getDesc_zh() {
        return desc_zh;
    }

    public void setDesc_zh(String desc_zh) {
        this.desc_zh = desc_zh;
    }

    public String getDesc_en() {
        return desc_en;
    }

    public void setDesc_en(String desc_en) {
        this.desc_en = desc_en;
    }

    public String getStrategy_zh() {
        return strategy_zh;
    }

    public void setStrategy_zh(String strategy_zh) {
        this.strategy_zh = strategy_zh;
    }

    public String getStrategy_en() {
        return strategy_en;
    }

    public void setStrategy_en(String strategy_en) {
        this.strategy_en = strategy_en;
    }

    public List<String> getNotes_zh() {
        return notes_zh;
    }

    public void setNotes_zh(List<String> notes_zh) {
        this.notes_zh = notes_zh;
    }

    public List<String> getNotes_en() {
        return notes_en;
    }

    public void setNotes_en(List<String> notes_en) {
        this.notes_en = notes_en;
    }

    public List<VideosZhBean> getVideos_zh() {
        return videos_zh;
    }

    public void setVideos_zh(List<VideosZhBean> videos_zh) {
        this.videos_zh = videos_zh;
    }

    /**
     * Static, so it can be created and serialized without an outer DBRankBean instance.
     */
    public static class VideosZhBean implements Serializable {

        /**
         * Only the URL of each video is kept.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
