/*
 * Gathers profile changes through one setter per field and has no getters, so nothing in Java code
 * reads the values back.
 */
package com.pellanor.app.model.bean.mine;

/**
 * Profile update; fields left unset go out as null.
 */
public class UpdateUserReq {
    /**
     * No setter resets the other fields, so a new object per update keeps an earlier change from
     * being sent again; passing null to a setter clears a value set before.
     */
    private String nickName;
    private String realName;
    private String headUrl;
    /**
     * sex and birthday are plain strings, and no format or range is checked here.
     */
    private String sex;
    private String birthday;
    private String sign;
    private String province;
    private String city;
    private String schoolName;
    private String gradeName;
    private String className;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
