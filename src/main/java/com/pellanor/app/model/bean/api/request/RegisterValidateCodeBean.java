/*
 * Phone and purpose are fixed by the constructor; type is a free String, so nothing here checks it
 * against the listed purposes.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Asks for an SMS code; type is the purpose ("bind", "update", "forget_password", "login_bind").
 */
public class RegisterValidateCodeBean {
    private String phone;
    private String type;

    public RegisterValidateCodeBean(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }
}
