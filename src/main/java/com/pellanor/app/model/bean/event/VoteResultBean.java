/*
 * Holds a vote outcome: a success flag, the votes left and a result code.
 */
package com.pellanor.app.model.bean.event;

public class VoteResultBean {

    /**
     * TAG comes from the class's simple name, so it reads VoteResultBean and follows a rename;
     * getTAG returns it statically.
     */
    private static final String TAG=VoteResultBean.class.getSimpleName();

    private boolean success;
    private int leftVotes;
    private String resCode;

    public static String getTAG() {
        return TAG;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getLeftVotes() {
        return leftVotes;
    }

    public void setLeftVotes(int leftVotes) {
        this.leftVotes = leftVotes;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }
}
