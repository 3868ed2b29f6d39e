/*
 * Holds QQ and WeChat identifiers plus an avatar URL and a nickname, all set once by the single
 * constructor; no accessors exist, and each argument is stored unchecked, so any of them may be
 * null.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestQQLoginBean {

    private String qqOpenId;
    private String wxOpenId;
    private String wxUnionid;
    private String headUrl;
    private String nickName;

    public RequestQQLoginBean(String qqOpenId, String wxOpenId, String wxUnionid, String headUrl, String nickName) {
        this.qqOpenId = qqOpenId;
        this.wxOpenId = wxOpenId;
        this.wxUnionid = wxUnionid;
        this.headUrl = headUrl;
        this.nickName = nickName;
    }
}
