/*
 * Holds two ids with getters and setters; it declares no constructor, so both ids start at 0 until
 * they are set.
 */
package com.pellanor.app.model.bean.api.request;

public class ShuJiaBean {
    private int myDataId;
    private int dataId;

    public int getMyDataId() {
        return myDataId;
    }

    public void setMyDataId(int myDataId) {
        this.myDataId = myDataId;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }
}
