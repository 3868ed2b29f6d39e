package com.pellanor.app.model.bean.api.request;

/**
 * Request posting a comment on an activity; no caller builds one.
 */
public class RequsetEventSendCommentBean {
}
