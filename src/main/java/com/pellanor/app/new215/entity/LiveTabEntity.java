/*
 * Adapts a server tab record to TabNewEntity. id() turns the Integer id into text, so a null id
 * gives "null", and title() returns the title field.
 */
package com.pellanor.app.new215.entity;

/**
 * @description:直播场景tab实体
 */
public class LiveTabEntity extends TabNewEntity{
    public Integer createBy;
    public String createTime;
    public Integer delFlag;
    public String description;
    public String endDate;
    public Integer id;
    public Integer sortNo;
    public String startDate;
    public String title;
    public Integer updateBy;
    public String updateTime;

    @Override
    public String id() {
        return String.valueOf(id);
    }

    @Override
    public String title() {
        return title;
    }
}
