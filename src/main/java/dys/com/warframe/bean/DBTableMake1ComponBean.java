/*
 * Middle level of a nested table model: one component string in column id 2, plus a list of relic
 * rows marked as array children, so each relic becomes a sub-row under this component.
 */
package dys.com.warframe.bean;

import com.bin.david.form.annotation.ColumnType;
import com.bin.david.form.annotation.SmartColumn;

import java.util.List;

public class DBTableMake1ComponBean {
    /**
     * Sets only the component, so relics stays null until setRelics is called.
     */
    public DBTableMake1ComponBean(String component) {
        this.component = component;
    }

    @SmartColumn(id = 2, name = "组件")
    private String component;

    @SmartColumn(type = ColumnType.ArrayChild)
    private List<DBTableMake1Relic> relics;

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public List<DBTableMake1Relic> getRelics() {
        return relics;
    }

    public void setRelics(List<DBTableMake1Relic> relics) {
        this.relics = relics;
    }
}
