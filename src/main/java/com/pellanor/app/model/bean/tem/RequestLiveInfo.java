/*
 * Carries only an index, which stays 0 until setIndex runs.
 */
package com.pellanor.app.model.bean.tem;

/**
 * Request for the recorded live video at an index.
 */
public class RequestLiveInfo {
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }
}
