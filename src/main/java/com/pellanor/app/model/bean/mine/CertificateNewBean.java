/*
 * A flat certificate tile. name, imgUrl and certTime each have a setter, but only imgUrl and
 * certTime have getters, so name cannot be read back through the class.
 */
package com.pellanor.app.model.bean.mine;

/**
 * One certificate tile, built from CertificateBean.
 */
public class CertificateNewBean {
    private String name;
    private String imgUrl;
    private String certTime;

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCertTime() {
        return certTime;
    }

    public void setCertTime(String certTime) {
        this.certTime = certTime;
    }
}
