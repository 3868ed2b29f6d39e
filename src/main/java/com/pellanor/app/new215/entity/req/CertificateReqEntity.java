/*
 * Holds the one live id that a request carries.
 */
package com.pellanor.app.new215.entity.req;

public class CertificateReqEntity {
    public int liveId;

    public CertificateReqEntity(int liveId) {
        this.liveId = liveId;
    }
}
