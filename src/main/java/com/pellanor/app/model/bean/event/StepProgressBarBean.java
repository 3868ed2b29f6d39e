/*
 * A step label whose constructor sets only content. day has no setter, so it stays null unless
 * filled from outside.
 */
package com.pellanor.app.model.bean.event;

/**
 * One step label of a step progress bar.
 */
public class StepProgressBarBean {
    private String content;
    private String day;

    public StepProgressBarBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getDay() {
        return day;
    }
}
