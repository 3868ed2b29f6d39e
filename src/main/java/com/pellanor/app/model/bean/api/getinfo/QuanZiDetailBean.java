/*
 * Carries one record's details with its owner id, member count and three int flags. Everything but
 * isJoin is read-only, so a join or leave updates that one field in place.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A circle; isJoin, isExamine and isOpen are int states.
 */
public class QuanZiDetailBean {
    private int id;
    private int userId;
    private String title;
    private String headImg;
    private String description;
    private int peopleNum;
    private int isOpen;
    private int isExamine;
    private int isJoin;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getDescription() {
        return description;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getIsExamine() {
        return isExamine;
    }

    /**
     * Returns an int despite the is prefix, so compare it to a value rather than treating it as a
     * boolean. setIsJoin does not change peopleNum.
     */
    public int isIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }
}
