/*
 * Both strings are fixed by the constructor; nothing here checks the phone format or the code.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Phone and SMS code, for registering or logging in with a code.
 */
public class RequestRegisterOrLoginBean {
    private String phone;
    private String validateCode;

    public RequestRegisterOrLoginBean(String phone, String validateCode) {
        this.phone = phone;
        this.validateCode = validateCode;
    }
}
