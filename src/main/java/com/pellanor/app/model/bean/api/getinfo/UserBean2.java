/*
 * Holds another user's profile with the viewer's focus state, school details and growth figures.
 * The only constructor takes userId, so the class has no no-arg constructor. Every instance built
 * in code starts with just that id, with Strings null and the other ints 0. Only phone and
 * focusState have setters.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.io.Serializable;

/**
 * Another user's profile, as shown on their page and used as the selected player of a sign-up.
 */
public class UserBean2 implements Serializable {
    private int userId;
    private String nickname;
    private String headImg;
    private String realName;
    private String phone;
    private int sex;
    private String personalitySign;
    private int focusState;
    private String schoolName;
    private String gradeName;
    private String className;
    private String memberNo;
    /**
     * userLevel is a plain String and experienceEnd is a separate int, unlike UserBean's nested
     * UserLevelBean.
     */
    private String userLevel;
    private int experience;
    private int experienceEnd;
    private int fans;
    private int myFocus;
    private int growUpCount;

    /**
     * Sets userId alone. For example, new UserBean2(7).getNickname() returns null until the other
     * fields are filled.
     */
    public UserBean2(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public String getPersonalitySign() {
        return personalitySign;
    }

    public int getFocusState() {
        return focusState;
    }

    /**
     * Changes only focusState. fans keeps the received count, so the shown fans number does not
     * follow a focus toggle unless the profile is reloaded.
     */
    public void setFocusState(int focusState) {
        this.focusState = focusState;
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

    public String getMemberNo() {
        return memberNo;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public int getExperience() {
        return experience;
    }

    public int getExperienceEnd() {
        return experienceEnd;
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
}
