package com.pellanor.app.model.bean.school.request;

/**
 * Request for a live list; no caller sets a field of it.
 */
public class LiveListReq {
}
