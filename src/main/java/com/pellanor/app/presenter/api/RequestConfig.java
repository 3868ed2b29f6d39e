/*
 * Holds one shared request-time string.
 */
package com.pellanor.app.presenter.api;

public class RequestConfig {
    /**
     * Request time sent in every packet: the time the app process started, in milliseconds.
     */
    public static final String REQ_TIME = String.valueOf(System.currentTimeMillis());
}
