/*
 * Generic event posted on EventBus; subscribers branch on the code and cast the data themselves.
 */
package com.github.cytetec.library.eventbus;

/**
 * EventBus event: an int code telling what happened, and optional data.
 */
public class EventCenter<T> {
    private int eventCode;
    private T data;

    /**
     * An event with no payload, so getData returns null.
     */
    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public T getData() {
        return data;
    }
}
