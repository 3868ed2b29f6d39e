/*
 * Holds a code and a token, both set once by the constructor, with no accessors.
 */
package com.pellanor.app.model.bean.api.request;

public class judgeCodeBean {
    /*{"code":"319794","token":"..."}*/
    private String code;
    private String token;

    public judgeCodeBean(String code, String token) {
        this.code = code;
        this.token = token;
    }
}
