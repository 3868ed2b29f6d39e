package com.pellanor.app.model.bean.school.response;

/**
 * Answer to putting a live room online (api/live/liveOnline); no caller reads a field of it.
 */
public class LiveOnLineBean {
}
