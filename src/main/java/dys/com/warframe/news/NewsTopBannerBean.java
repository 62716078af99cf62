/*
 * Holds one news item: its text, link, picture link and time left, plus an optional nested object
 * with a Chinese translation. Each is filled by the JSON key of the same name.
 */
package dys.com.warframe.news;

/**
 * One news item of the news API, with its Chinese text if there is one.
 */
public class NewsTopBannerBean {

    private String message;
    private String link;
    private String imageLink;
    private String eta;
    /**
     * translations is null when the item has no such object. Check it, and its zh, before
     * preferring it over message.
     */
    private TranslationsBean translations;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public TranslationsBean getTranslations() {
        return translations;
    }

    public void setTranslations(TranslationsBean translations) {
        this.translations = translations;
    }

    /**
     * Only the zh key is mapped, so other languages in the same JSON object are dropped while
     * parsing.
     */
    public static class TranslationsBean {

        private String zh;

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }
    }
}
