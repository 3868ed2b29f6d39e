/*
 * Public-field record tying a live id to a content id and a type, with watchTime kept as a long.
 */
package com.pellanor.app.new215.entity;

public class LiveCertInfo {


    public int id;
    public int liveId;
    public int type;
    public int contentId;
    public long watchTime;
    public int delFlag;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;

}
