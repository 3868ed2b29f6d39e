/*
 * Write-only request: setId is the only member, and an unset id stays 0.
 */
package com.pellanor.app.model.bean.event;

/**
 * Request naming one sign-up group.
 */
public class ReqGroupInfoBean {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
