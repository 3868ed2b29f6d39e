/*
 * Wraps a single type value, stored as a String and set only through the constructor.
 */
package com.pellanor.app.model.bean.api.request;

import java.io.Serializable;

public class DectTypeBean implements Serializable {
    /**
     * type : 1
     */

    private String type;

    public DectTypeBean(String type) {
        this.type = type;
    }
}
