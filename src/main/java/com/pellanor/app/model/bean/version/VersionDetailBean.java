/*
 * Read-only version answer: the version number and notes as text, the update kind as an int, and a
 * link.
 */
package com.pellanor.app.model.bean.version;

/**
 * The latest version; updateType 1 forces the update, 4 means none.
 */
public class VersionDetailBean {
    private String version;
    private int updateType;
    private String updateContent;
    /**
     * Named URL in capitals, hence getURL.
     */
    private String URL;

    public String getVersion() {
        return version;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getURL() {
        return URL;
    }
}
