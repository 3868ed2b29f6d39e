/*
 * Implements IUpload; calling upload returns at once and has no effect.
 */
package com.pellanor.app.presenter.net.upload;

public class UploadToOSS implements IUpload{


    @Override
    public void upload() {
    }
}
