package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

/**
 * A promo code row and the image that goes with it.
 */
public class DBPromocodeBean extends BmobObject {
    private String code;
    /**
     * image has no setter, so it is only filled from the fetched row.
     */
    private String image;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }
}
