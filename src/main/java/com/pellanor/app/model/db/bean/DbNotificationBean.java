/*
 * Serializable holder for one notification record with the same fields as BodyContentDb, each with
 * a getter and setter that read or replace it directly. No serialVersionUID is declared, so Java
 * computes the id from the class shape. Adding or removing a field therefore makes older
 * serialized copies unreadable.
 */
package com.pellanor.app.model.db.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 存储到数据库的bean
 */
public class DbNotificationBean implements Serializable {

    /**
     * createdate and publishdate are held as long values with no conversion in this class.
     */
    private long createdate;
    private String createname;
    private int createuser;
    private int entId;
    private String fileUrl;
    private int id;
    private int isEamil;
    private String message;
    private long publishdate;
    private String publishname;
    private int publishuser;
    private String pushPortal;
    private int status;
    private String title;
    private int type;
    /**
     * Serializing a bean also serializes these lists and their elements; if any of them is not
     * Serializable, writeObject throws NotSerializableException.
     */
    private List<Integer> sChannelId;
    private List<?> sEntId;
    private List<?> sUserId;

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getCreatename() {
        return createname;
    }

    public void setCreatename(String createname) {
        this.createname = createname;
    }

    public int getCreateuser() {
        return createuser;
    }

    public void setCreateuser(int createuser) {
        this.createuser = createuser;
    }

    public int getEntId() {
        return entId;
    }

    public void setEntId(int entId) {
        this.entId = entId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsEamil() {
        return isEamil;
    }

    public void setIsEamil(int isEamil) {
        this.isEamil = isEamil;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(long publishdate) {
        this.publishdate = publishdate;
    }

    public String getPublishname() {
        return publishname;
    }

    public void setPublishname(String publishname) {
        this.publishname = publishname;
    }

    public int getPublishuser() {
        return publishuser;
    }

    public void setPublishuser(int publishuser) {
        this.publishuser = publishuser;
    }

    public String getPushPortal() {
        return pushPortal;
    }

    public void setPushPortal(String pushPortal) {
        this.pushPortal = pushPortal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<Integer> getSChannelId() {
        return sChannelId;
    }

    /**
     * Stores the given reference as is, so null values and lists shared with the caller are kept.
     */
    public void setSChannelId(List<Integer> sChannelId) {
        this.sChannelId = sChannelId;
    }

    public List<?> getSEntId() {
        return sEntId;
    }

    public void setSEntId(List<?> sEntId) {
        this.sEntId = sEntId;
    }

    public List<?> getSUserId() {
        return sUserId;
    }

    public void setSUserId(List<?> sUserId) {
        this.sUserId = sUserId;
    }
}
