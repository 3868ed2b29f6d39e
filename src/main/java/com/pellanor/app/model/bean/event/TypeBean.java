/*
 * A grid choice whose id and title are fixed at construction. selected is the only mutable state:
 * it starts false, and setSelected lets the grid mark or clear it.
 */
package com.pellanor.app.model.bean.event;

/**
 * A choosable activity type in the type grid.
 */
public class TypeBean {
    private int id;
    private String title;
    private boolean selected;

    public TypeBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
