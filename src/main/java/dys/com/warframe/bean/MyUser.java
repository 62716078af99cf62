/*
 * Extends the Bmob user class with four extra string fields kept next to the inherited account
 * fields: a password copy, an order id, a pay value and experience.
 */
package dys.com.warframe.bean;

import cn.bmob.v3.BmobUser;

public class MyUser extends BmobUser {
    private String pwdcopy;
    private String dbOrderId;
    private String dbPay;
    /**
     * Experience is a string, not a number, so any arithmetic on it must parse it first.
     */
    private String experience;

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getDbPay() {
        return dbPay;
    }

    public void setDbPay(String dbPay) {
        this.dbPay = dbPay;
    }

    public String getDbOrderId() {
        return dbOrderId;
    }

    public void setDbOrderId(String dbOrderId) {
        this.dbOrderId = dbOrderId;
    }

    public String getPwdcopy() {
        return pwdcopy;
    }

    public void setPwdcopy(String pwdcopy) {
        this.pwdcopy = pwdcopy;
    }
}
