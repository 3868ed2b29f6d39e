/*
 * A read-only round record that exposes only its id; nothing in the class sets it.
 */
package com.pellanor.app.model.bean.event;

/**
 * A match round, posted through EventCenter when the user picks one.
 */
public class RoundsBean {
    private int id;

    public int getId() {
        return id;
    }
}
