/*
 * Holds an account and a password set once by the constructor; no accessors exist to read or
 * change them.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestPasswordLoginBean {

    private String account;//账户名称，默认为用户的电话号码
    private String password;//用户密码

    public RequestPasswordLoginBean(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
