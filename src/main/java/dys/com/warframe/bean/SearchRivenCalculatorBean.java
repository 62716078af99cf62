package dys.com.warframe.bean;

/**
 * One riven stat of Riven.json with its lowest and highest value per rank.
 */
public class SearchRivenCalculatorBean {

    private String name;
    /**
     * min and max are 0 until set, so a stat read without them gives a range of 0 to 0.
     */
    private float min;
    private float max;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }
}
