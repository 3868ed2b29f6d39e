/*
 * Holds a status code and four credential strings (key id, key secret, expiration, security
 * token), each with a plain getter and setter, plus a toString that prints all five. Nothing links
 * the fields: setting one never checks or changes another. Every String starts as null and the
 * status code as 0.
 */
package com.pellanor.app.model.bean.api.getinfo;

public class OSSBean {

    private int StatusCode;
    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Kept as the raw text that was set; nothing here parses it or compares it with the current
     * time.
     */
    private String Expiration;
    private String SecurityToken;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    /**
     * String concatenation prints a field that was never set as the text null rather than failing.
     */
    @Override
    public String toString() {
        return "OSSBean{" +
                "StatusCode=" + StatusCode +
                ", AccessKeyId='" + AccessKeyId + '\'' +
                ", AccessKeySecret='" + AccessKeySecret + '\'' +
                ", Expiration='" + Expiration + '\'' +
                ", SecurityToken='" + SecurityToken + '\'' +
                '}';
    }
}
