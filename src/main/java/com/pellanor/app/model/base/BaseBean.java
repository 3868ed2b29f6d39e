/*
 * Holds one public string, res, and toString returns that field unchanged, so it may return null.
 */
package com.pellanor.app.model.base;

public class BaseBean {

    public String res;


    @Override
    public String toString() {
        return res;
    }
}
