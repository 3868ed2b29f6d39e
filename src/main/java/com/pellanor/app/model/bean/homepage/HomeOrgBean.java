/*
 * An organization card record that is read-only except for the boolean isFoucs, which setIsFoucs
 * changes in place. All other fields stay as they were filled from outside.
 */
package com.pellanor.app.model.bean.homepage;

/**
 * An organization card of the home page.
 */
public class HomeOrgBean {
    private int id;
    private int type;
    private String title;
    private String headPic;
    private int capType;
    private int capId;
    private String inviteCode;
    private boolean isFoucs;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getCapType() {
        return capType;
    }

    public int getCapId() {
        return capId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    /**
     * The getter is named isIsFoucs because the field itself starts with "is"; callers must use
     * this exact name.
     */
    public boolean isIsFoucs() {
        return isFoucs;
    }

    public void setIsFoucs(boolean isFoucs) {
        this.isFoucs = isFoucs;
    }
}
