/*
 * Stores one comment in a Bmob table: the comment text and a comment_object string, both with
 * plain accessors that may return null.
 */
package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

public class WarframeComments extends BmobObject {
    private String comment_object,comment;

    public String getComment_object() {
        return comment_object;
    }

    public void setComment_object(String comment_object) {
        this.comment_object = comment_object;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
