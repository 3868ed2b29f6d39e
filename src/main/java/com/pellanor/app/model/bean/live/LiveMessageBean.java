/*
 * A chat line model. The text and colour can be both set and read, while userId and messageType
 * can only be set. textColor is a plain int that stays at 0 until setTextColor is called.
 */
package com.pellanor.app.model.bean.live;

/**
 * A line of the live room chat: its text, sender, type (1 own message, 4 joined notice) and colour.
 */
public class LiveMessageBean {
    private String message;
    private String userId;
    private int messageType;
    private int textColor;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
