/*
 * A write-only request filled by three setters. The token identifies the current account, and
 * phone and validateCode carry the new number and its check code.
 */
package com.pellanor.app.model.bean.login.request;

/**
 * Moves the account to a new phone number.
 */
public class ReqResetPhoneNumberBean {
    private String token;
    private String phone;
    private String validateCode;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
