/*
 * Top level of the nested table model. The SmartTable annotation marks it as the table's row type,
 * obj fills column id 1, and componBeans is expanded as array children, each of which nests its
 * own relics in turn.
 */
package dys.com.warframe.bean;

import com.bin.david.form.annotation.ColumnType;
import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

import java.util.List;

@SmartTable(name = "表")
public class DBTableMake1ObjBean {
    /**
     * componBeans stays null until setComponBeans is called.
     */
    public DBTableMake1ObjBean(String obj) {
        this.obj = obj;
    }

    @SmartColumn(id = 1, name = "对象")
    private String obj;

    @SmartColumn(type = ColumnType.ArrayChild)
    private List<DBTableMake1ComponBean> componBeans;

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public List<DBTableMake1ComponBean> getComponBeans() {
        return componBeans;
    }

    public void setComponBeans(List<DBTableMake1ComponBean> componBeans) {
        this.componBeans = componBeans;
    }
}
