/*
 * A write-only file record: five setters fill the strings, and there is no getter, so nothing in
 * the class reads them back. Implementing Serializable lets the whole object be written as one
 * value. Size and time are plain strings, so no unit or format is checked here.
 */
package com.pellanor.app.model.bean.event;

import java.io.Serializable;

/**
 * A file uploaded for a contribution; kept in the preferences as a serialized object.
 */
public class UploadDataBean implements Serializable {
    private String fileName;
    private String fileSize;
    private String filePath;
    private String serverUrl;
    private String time;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
