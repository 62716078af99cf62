/*
 * Bottom level of the nested table: two strings in column ids 3 and 4, after the object and
 * component columns. Both columns carry the same header name.
 */
package dys.com.warframe.bean;

import com.bin.david.form.annotation.SmartColumn;

public class DBTableMake1Relic {
    @SmartColumn(id = 3, name = "遗物")
    private String relic1;

    @SmartColumn(id=4, name = "遗物")
    private String relic2;

    public String getRelic1() {
        return relic1;
    }

    public void setRelic1(String relic1) {
        this.relic1 = relic1;
    }

    public String getRelic2() {
        return relic2;
    }

    public void setRelic2(String relic2) {
        this.relic2 = relic2;
    }
}
