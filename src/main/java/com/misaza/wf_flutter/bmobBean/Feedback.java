package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

/**
 * A feedback row a user sends, with the user it is about when it is a report.
 */
public class Feedback extends BmobObject {
    /**
     * Apart from title, every field has only a setter: they are written to the row and never read
     * back here.
     */
    private String title;
    private String desc;
    private String type;
    private String email;
    private String fromUserId;
    /**
     * This stays null unless set, so a plain feedback row carries no reported user.
     */
    private String toUserId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
