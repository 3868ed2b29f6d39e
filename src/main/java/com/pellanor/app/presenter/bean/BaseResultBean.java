/*
 * Request packet that is write-only here: it has setters and no getters, so nothing in this class
 * reads the values back.
 */
package com.pellanor.app.presenter.bean;

/**
 * The "packet" of every request: who asks (userId, token), the client version and the call's own
 * data (recData).
 */
public class BaseResultBean {
    private String methodCode;
    private String token;
    private int userId;
    /**
     * A String, matching the type of RequestConfig.REQ_TIME.
     */
    private String reqTime;
    private String versionNo;
    /**
     * Typed Object so any request bean fits; when Gson writes it through ResponseConverterFactory,
     * the runtime class of the value decides the fields.
     */
    private Object recData;

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setRecData(Object recData) {
        this.recData = recData;
    }
}
