/*
 * LitePal model stored through DataSupport, where each row holds a single post id string.
 */
package com.nornevo.pnn.database;

import org.litepal.crud.DataSupport;

public class PostRead extends DataSupport {
    private String post_id;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
}
