/*
 * Holds one search keyword set by the constructor and offers no accessors.
 */
package com.pellanor.app.model.bean.api.request;

public class SearchHotBean {
    /*{"hotKey":"数学"}*/
   private String hotKey;

    public SearchHotBean(String hotKey) {
        this.hotKey = hotKey;
    }
}
