/*
 * Groups the mods of one build under a name and a list of picture strings; each mod holds a
 * display name, an English name and lines of text. Neither class creates its lists, so they stay
 * null until a setter gives one. The getters return the stored lists themselves, so a caller that
 * adds to one changes the bean.
 */
package dys.com.warframe.bean;

import java.util.List;

/**
 * One syndicate group of a frame's builds: its name, pictures and mods; built in code.
 */
public class DBTableMake2Bean {

    private String name;
    /**
     * Plain strings; this class does not check whether they are URLs or paths.
     */
    private List<String> pics;
    private List<DBTableMake2ItemBean> dbTableMake2ItemBeans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<DBTableMake2ItemBean> getDbTableMake2ItemBeans() {
        return dbTableMake2ItemBeans;
    }

    public void setDbTableMake2ItemBeans(List<DBTableMake2ItemBean> dbTableMake2ItemBeans) {
        this.dbTableMake2ItemBeans = dbTableMake2ItemBeans;
    }

    /**
     * One mod of a build: shown name, English name and its text lines.
     */
    public static class DBTableMake2ItemBean {

        private String name;
        private String name_en;
        /**
         * The lines are kept in the order given.
         */
        private List<String> descs;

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

        public List<String> getDescs() {
            return descs;
        }

        public void setDescs(List<String> descs) {
            this.descs = descs;
        }
    }
}
