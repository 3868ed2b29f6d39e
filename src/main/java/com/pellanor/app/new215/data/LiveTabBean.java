/*
 * Plain holder pairing a tab id with its title text; the no-argument constructor leaves both
 * fields null.
 */
package com.pellanor.app.new215.data;

public class LiveTabBean {
    public String id;
    public String titleStr;

    public LiveTabBean() {
    }

    public LiveTabBean(String id, String titleStr) {
        this.id = id;
        this.titleStr = titleStr;
    }
}
