/*
 * Holds one activity's description text in a single public field.
 */
package com.pellanor.app.new215.entity;

public class CiviActiveEntity {
    public String content;//活动详细描述
}
