/*
 * Holds one entry with an id, a title, a user name, an image, a code, a row number, a vote count
 * and an isVote flag. It is Serializable and Comparable. compareTo orders entries by votes and
 * then by rowno, both descending, so sorting a list with Collections.sort puts the most-voted
 * entry first.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.io.Serializable;

public class EventListEntriesBean implements Comparable<EventListEntriesBean>,Serializable {

    private String codeNo;
    private String imgUrl;
    /**
     * This is the second sort key, compared only when the votes tie.
     */
    private int rowno;
    private String number;
    private int votes;
    private int id;
    private String title;
    private String userName;
    private boolean isVote;
    public String getCodeNo() {
        return codeNo;
    }

    public void setCodeNo(String codeNo) {
        this.codeNo = codeNo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getRowno() {
        return rowno;
    }

    public void setRowno(int rowno) {
        this.rowno = rowno;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isIsVote() {
        return isVote;
    }

    public void setIsVote(boolean isVote) {
        this.isVote = isVote;
    }

    /**
     * For example, A with votes 5 and rowno 2 against B with votes 5 and rowno 7 returns 1, so B
     * sorts first, while votes 8 against 5 puts A first whatever the rowno. The method returns 0
     * only when both numbers match. It compares the values instead of subtracting them, so extreme
     * counts cannot overflow the result.
     */
    @Override
    public int compareTo(EventListEntriesBean eventListEntriesBean) {//按票数降序排列，票数相同时按rowno降序排列
        int votess = eventListEntriesBean.getVotes();
        int rownoss = eventListEntriesBean.getRowno();
        if (this.votes > votess){
            return -1;
        }else if (this.votes < votess){
            return 1;
        }else {
            if (this.rowno > rownoss){
                return -1;
            }else if(this.rowno < rownoss){
                return 1;
            }else {
                return 0;
            }
        }
    }
}
