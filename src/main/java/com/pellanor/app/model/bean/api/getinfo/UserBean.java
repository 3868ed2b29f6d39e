/*
 * Holds the signed-in user's profile: identity and contact fields, linked qq and wx account ids
 * and names, school details and growth figures. The editable fields have setters, so a screen can
 * update the stored profile in place after an edit. memberNo, experience, userLevel, fans,
 * myFocus, growUpCount and the school fields have getters only and change only when the whole bean
 * is filled again.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.io.Serializable;

/**
 * The user's profile. Serializable: it is stored by UserController and passed in Bundles.
 */
public class UserBean implements Serializable {
    private int userId;
    private String nickname;
    private String headImg;
    private String realName;
    private String phone;
    /**
     * sex is a String here, while UserBean2 and RelationChildrenBean's User hold it as an int.
     * Values cannot be copied between them without conversion.
     */
    private String sex;
    /**
     * Kept as the String received; nothing here parses or checks it.
     */
    private String birthDay;
    private String personalitySign;
    private String qqOpenId;
    private String qqUserName;
    private String wxOpenId;
    private String wxUserName;
    private String memberNo;
    private int experience;
    /**
     * A nested object here, whereas UserBean2 keeps the level as a String and the end value as its
     * own field.
     */
    private UserLevelBean userLevel;
    private int fans;
    private int myFocus;
    private int growUpCount;
    private String city;
    private String schoolName;
    private String gradeName;
    private String className;

    public int getUserId() {
        return userId;
    }

    /**
     * userId has a setter here, unlike UserBean2, where it is set only through the constructor.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getPersonalitySign() {
        return personalitySign;
    }

    public void setPersonalitySign(String personalitySign) {
        this.personalitySign = personalitySign;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public String getQqUserName() {
        return qqUserName;
    }

    public void setQqUserName(String qqUserName) {
        this.qqUserName = qqUserName;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public void setWxUserName(String wxUserName) {
        this.wxUserName = wxUserName;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public int getExperience() {
        return experience;
    }

    public UserLevelBean getUserLevel() {
        return userLevel;
    }

    public int getFans() {
        return fans;
    }

    public int getMyFocus() {
        return myFocus;
    }

    public int getGrowUpCount() {
        return growUpCount;
    }

    public String getCity() {
        return city;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Must implement Serializable because UserBean holds it in a non-transient field. Without it,
     * serializing a UserBean would throw NotSerializableException.
     */
    public static class UserLevelBean implements Serializable {
        private String levelName;
        private int experienceend;

        public String getLevelName() {
            return levelName;
        }

        public int getExperienceend() {
            return experienceend;
        }
    }
}
