/*
 * Builds a request from an expType, an equipment code and a device token. Only expType can be read
 * or changed after construction.
 */
package com.pellanor.app.model.bean.api.request;

public class AddJiFenBean {
    /**
     * expType : 1
     * equipment : 1
     * deviceToken : sdasdasdasd
     */
    private int expType;
    /**
     * The initializer 1 lasts only through the two-argument constructor, because the
     * three-argument one overwrites it. For example, new AddJiFenBean(2, "t") keeps equipment at
     * 1.
     */
    private int equipment = 1;
    private String deviceToken;

    public AddJiFenBean(int expType, int equipment, String deviceToken) {
        this.expType = expType;
        this.equipment = equipment;
        this.deviceToken = deviceToken;
    }

    public AddJiFenBean(int expType, String deviceToken) {
        this.expType = expType;
        this.deviceToken = deviceToken;
    }

    public int getExpType() {
        return expType;
    }

    public void setExpType(int expType) {
        this.expType = expType;
    }

}
