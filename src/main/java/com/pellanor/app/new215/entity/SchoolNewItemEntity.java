/*
 * Defines the card contract for school feed items: subclasses supply image, name, time, cover,
 * title, id and counts, and the base builds two labels. gerReadNumDesc appends "人已读" to
 * getReadDesc, which is empty unless overridden. getCommentNumDesc appends "条评论" to the int from
 * commentNum, not to getCommentDesc.
 */
package com.pellanor.app.new215.entity;

public abstract class SchoolNewItemEntity {

    public SchoolNewItemEntity() {
    }

    public SchoolNewItemEntity(int value) {
    }

    public abstract String schoolImgUrl();

    public abstract String schoolName();

    public abstract String releaseTime();

    public abstract String coverUrl();

    public abstract String titleStr();

    public abstract boolean isShowCover();

    public abstract int id();

    public abstract int readNum();

    protected String getReadDesc(){
        return "";
    }

    public String gerReadNumDesc(){
        StringBuffer sb = new StringBuffer();
        sb.append(getReadDesc()).append("人已读");
        return sb.toString();
    }

    public abstract int commentNum();

    protected String getCommentDesc(){
        return "";
    }

    public String getCommentNumDesc(){
        StringBuffer sb = new StringBuffer();
        sb.append(commentNum()).append("条评论");
        return sb.toString();
    }


}
