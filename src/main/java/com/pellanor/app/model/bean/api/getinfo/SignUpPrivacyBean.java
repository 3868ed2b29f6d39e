/*
 * Holds a title and a content string, both read-only through getters.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * 报名须知（隐私条款）
 */
public class SignUpPrivacyBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
