/*
 * Write-only request whose single int type stays 0 until setType is called.
 */
package com.pellanor.app.model.bean.homepage;

/**
 * Asks for the home page organizations of one type.
 */
public class ReqHomeOrgBean {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
