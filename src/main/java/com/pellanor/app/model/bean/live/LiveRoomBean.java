package com.pellanor.app.model.bean.live;

/**
 * Live room answer (live/showLive); no caller reads a field of it.
 */
public class LiveRoomBean {
}
