/*
 * Holds one reminder group and the reminders it contains. ListDataSaveUtil.getPushList rebuilds a
 * list of these from JSON with Gson, and WFUtil.updateJpushTags reads the same saved JSON by key
 * to pick the selected children.
 */
package dys.com.warframe.home;

import java.util.List;

/**
 * A group of reminders (Remind.json); expand tells whether the list shows its children.
 */
public class RemindBean {

    /**
     * Gson writes and reads fields by name, so title_zh, expand, childs and isSelected are also
     * the stored JSON keys. Renaming one would stop updateJpushTags from finding it in data saved
     * earlier.
     */
    private String title_zh;
    private boolean expand;
    private List<ChildsBean> childs;

    public String getTitle_zh() {
        return title_zh;
    }

    public void setTitle_zh(String title_zh) {
        this.title_zh = title_zh;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<ChildsBean> getChilds() {
        return childs;
    }

    public void setChilds(List<ChildsBean> childs) {
        this.childs = childs;
    }

    /**
     * One reminder the user can pick.
     */
    public static class ChildsBean {

        private String title_zh;
        /**
         * updateJpushTags turns each child whose isSelected is true into one tag equal to its
         * title_zh.
         */
        private boolean isSelected;

        public String getTitle_zh() {
            return title_zh;
        }

        public void setTitle_zh(String title_zh) {
            this.title_zh = title_zh;
        }

        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
