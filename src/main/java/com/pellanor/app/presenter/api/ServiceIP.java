/*
 * Immutable description of one API server.
 */
package com.pellanor.app.presenter.api;

/**
 * One API server: its index in Apis.SERVICE_IPS, base URL and label. The system property
 * snz.api.url, when set, replaces every base URL (runs and tests point the app at a local server
 * with it; a URL with a path must end in "/").
 */
public class ServiceIP {
    public final int id;
    public final String ip;
    public final String belong;

    public ServiceIP(int id, String ip, String belong) {
        this.id = id;
        // The property overrides the ip argument for every instance, so with it set all servers
        // share one base URL; id and belong are kept as given.
        this.ip = System.getProperty("snz.api.url", ip);
        this.belong = belong;
    }
}
