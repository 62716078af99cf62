package dys.com.warframe.bean;

import java.util.List;

/**
 * One amp part (prism, scaffold or brace) of Modularization.json "AMP".
 */
public class SearchAmpBean {

    /**
     * name_en and name_zh are the English and Chinese names of the same part. Either may be null.
     */
    private String name_en;
    private String name_zh;
    private String number;
    private List<ParameterBean> parameter;

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<ParameterBean> getParameter() {
        return parameter;
    }

    /**
     * The list is kept as given. Its items carry the name, value, gild_value and can_gild fields
     * of SearchZawBean.ParameterBean, and are Serializable through that class.
     */
    public void setParameter(List<ParameterBean> parameter) {
        this.parameter = parameter;
    }

    /**
     * One stat of the part, as a modular weapon's: gild_value is its value once gilded.
     */
    public static class ParameterBean extends SearchZawBean.ParameterBean {
    }
}
