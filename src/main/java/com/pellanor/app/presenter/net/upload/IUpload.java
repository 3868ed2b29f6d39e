/*
 * Contract for a single upload action that takes no arguments and returns nothing.
 */
package com.pellanor.app.presenter.net.upload;

public interface IUpload {
    /**
     * 上传
     */
    void upload();
}
