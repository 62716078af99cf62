package dys.com.warframe.bean;

import java.util.List;

/**
 * Prices of one item: supDemNum holds the sell (0) and buy (1) order counts.
 */
public class SearchPriceBean {

    private String title;
    /**
     * Index 0 is the sell count and index 1 the buy count. A list shorter than two makes get(1)
     * throw IndexOutOfBoundsException.
     */
    private List<Integer> supDemNum;
    private List<ComponentsBean> components;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Integer> getSupDemNum() {
        return supDemNum;
    }

    public void setSupDemNum(List<Integer> supDemNum) {
        this.supDemNum = supDemNum;
    }

    public List<ComponentsBean> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentsBean> components) {
        this.components = components;
    }

    /**
     * One part of the item: its average price (e.g. "12p") and the prices of the last days,
     * null where a day has none.
     */
    public static class ComponentsBean {

        private String name;
        /**
         * Text with a unit, such as "12p". The trailing letter must be removed before parsing, or
         * Integer.parseInt throws NumberFormatException.
         */
        private String avg;
        /**
         * May hold null for a day without a price. Unboxing such an entry to int throws
         * NullPointerException.
         */
        private List<Integer> data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvg() {
            return avg;
        }

        public void setAvg(String avg) {
            this.avg = avg;
        }

        public List<Integer> getData() {
            return data;
        }

        public void setData(List<Integer> data) {
            this.data = data;
        }
    }
}
