/*
 * Menu entry with six fields, all readable through getters, of which only id and title can be set
 * directly. isEquals and interchange work as a pair: a caller can check whether a freshly loaded
 * entry differs from one it already holds and then overwrite the held instance in place, so
 * references to it stay valid.
 */
package com.pellanor.app.model.bean.api.request;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A home tab as the server configures it. Serializable: the cached menu list goes into a Bundle.
 */
public class GetHomeMenuBean implements Serializable {
    private int id;
    private String title;
    private String icon;
    private String link;
    private String params;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getParams() {
        return params;
    }

    public int getType() {
        return type;
    }

    /**
     * True when every field matches the other menu's.
     */
    public boolean isEquals(GetHomeMenuBean other) {
        // Strings go through TextUtils.equals, so two null titles count as equal while null
        // against an empty string does not; a null other gives false.
        return other != null && id == other.id && type == other.type
                && TextUtils.equals(title, other.title) && TextUtils.equals(icon, other.icon)
                && TextUtils.equals(link, other.link) && TextUtils.equals(params, other.params);
    }

    /**
     * Takes over every field of the other menu.
     */
    public void interchange(GetHomeMenuBean other) {
        // There is no null check here, unlike in isEquals, so a null other throws
        // NullPointerException.
        id = other.id;
        title = other.title;
        icon = other.icon;
        link = other.link;
        params = other.params;
        type = other.type;
    }
}
