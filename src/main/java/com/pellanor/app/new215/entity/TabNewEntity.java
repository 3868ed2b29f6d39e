/*
 * Declares the title and string id that each tab entry must supply.
 */
package com.pellanor.app.new215.entity;

public abstract class TabNewEntity {
    public abstract String title();
    public abstract String id();
}
