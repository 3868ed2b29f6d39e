/*
 * Holds three request strings fixed at construction: there are no setters, and no method of the
 * class reads the fields back.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Phone, SMS code and password for binding a phone or setting/resetting the password.
 */
public class bindTelBean {
    private String phone;
    private String validateCode;
    private String password;

    public bindTelBean(String phone, String validateCode, String password) {
        this.phone = phone;
        this.validateCode = validateCode;
        this.password = password;
    }
}
