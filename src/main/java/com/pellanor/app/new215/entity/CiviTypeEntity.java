/*
 * Public-field model for one type entry; sort, status and delFlag are plain ints with no logic
 * attached.
 */
package com.pellanor.app.new215.entity;

public class CiviTypeEntity {
    public int id;//类型id
    public String title;//类型名称
    public String imgUrl;//类型配图
    public int status;

    public int sort;
    public int updateBy;
    public int createBy;
    public String code;
    public int delFlag;
    public String createTime;
    public String updateTime;
}
