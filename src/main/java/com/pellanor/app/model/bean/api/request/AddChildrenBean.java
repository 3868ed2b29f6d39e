/*
 * Collects request values as the caller sets them. It has setters and no getters, so nothing here
 * reads the values back; they leave only through whatever serializes the object. Unset ints stay 0
 * and unset Strings stay null.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Adds a child account to the current (parent) user.
 */
public class AddChildrenBean {
    /**
     * type and sex are ints sent as given; nothing here checks their range.
     */
    private int type;
    private String secondUserName;
    private int sex;
    private String province;
    private String city;
    private String secondUserSchoolName;
    private String secondUserGradeName;
    private String secondUserClassName;

    public void setType(int type) {
        this.type = type;
    }

    public void setSecondUserName(String secondUserName) {
        this.secondUserName = secondUserName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSecondUserSchoolName(String secondUserSchoolName) {
        this.secondUserSchoolName = secondUserSchoolName;
    }

    public void setSecondUserGradeName(String secondUserGradeName) {
        this.secondUserGradeName = secondUserGradeName;
    }

    public void setSecondUserClassName(String secondUserClassName) {
        this.secondUserClassName = secondUserClassName;
    }
}
