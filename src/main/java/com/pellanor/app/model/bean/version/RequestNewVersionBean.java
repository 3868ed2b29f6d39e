/*
 * Version-check request holding an app type and the current version string.
 */
package com.pellanor.app.model.bean.version;

public class RequestNewVersionBean {
    public int appType = 2;

    //当前版本,如3.1.0
    public String currentVersion;

    /**
     * Builds a request with app type 2 and version "3.1.0"; setting the type again matches the
     * field's own default of 2.
     */
    public static RequestNewVersionBean getDefault() {
        RequestNewVersionBean requestNewVersionBean = new RequestNewVersionBean();
        requestNewVersionBean.appType = 2;
        requestNewVersionBean.currentVersion = "3.1.0";
        return requestNewVersionBean;
    }
}
