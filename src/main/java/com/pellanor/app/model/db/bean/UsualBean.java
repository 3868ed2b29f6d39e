/*
 * A plain id and content pair with getters and setters; id reads 0 and content null until set.
 */
package com.pellanor.app.model.db.bean;

/**
 * 数据库通用行：id 与内容
 */
public class UsualBean {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
