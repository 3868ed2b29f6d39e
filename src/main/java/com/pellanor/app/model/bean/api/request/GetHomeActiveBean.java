/*
 * Holds an active value plus bottom-bar and navigation-bar settings: colors, background images, an
 * icon and a style number, each behind a plain getter and setter. Colors and images are kept as
 * Strings exactly as set, so nothing here validates hex codes or image references.
 */
package com.pellanor.app.model.bean.api.request;

import java.io.Serializable;

public class GetHomeActiveBean implements Serializable {
    /**
     * active : 0
     * bottomBgColor : #CCE6FF
     * bottomBgImg :
     * bottomStyle : 1
     * bottomTextColor : #666
     * bottomTextSelectedColor : #0068FF
     * navBgColor : #CCE6FF
     * navBgImg :
     * navIcon :
     * navTextColor : #0068ff
     * 首页活动
     */

    private int active;
    private String bottomBgColor;
    /**
     * String fields start as null, not as an empty string, until their setter runs.
     */
    private String bottomBgImg;
    /**
     * Unlike the surrounding color and image fields, this is an int, starting at 0.
     */
    private int bottomStyle;
    /**
     * The sample pairs a three-digit color here with six-digit ones elsewhere, and the value is
     * stored unchanged; nothing here expands the short form.
     */
    private String bottomTextColor;
    private String bottomTextSelectedColor;
    private String navBgColor;
    private String navBgImg;
    private String navIcon;
    private String navTextColor;

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getBottomBgColor() {
        return bottomBgColor;
    }

    public void setBottomBgColor(String bottomBgColor) {
        this.bottomBgColor = bottomBgColor;
    }

    public String getBottomBgImg() {
        return bottomBgImg;
    }

    public void setBottomBgImg(String bottomBgImg) {
        this.bottomBgImg = bottomBgImg;
    }

    public int getBottomStyle() {
        return bottomStyle;
    }

    public void setBottomStyle(int bottomStyle) {
        this.bottomStyle = bottomStyle;
    }

    public String getBottomTextColor() {
        return bottomTextColor;
    }

    public void setBottomTextColor(String bottomTextColor) {
        this.bottomTextColor = bottomTextColor;
    }

    public String getBottomTextSelectedColor() {
        return bottomTextSelectedColor;
    }

    public void setBottomTextSelectedColor(String bottomTextSelectedColor) {
        this.bottomTextSelectedColor = bottomTextSelectedColor;
    }

    public String getNavBgColor() {
        return navBgColor;
    }

    public void setNavBgColor(String navBgColor) {
        this.navBgColor = navBgColor;
    }

    public String getNavBgImg() {
        return navBgImg;
    }

    public void setNavBgImg(String navBgImg) {
        this.navBgImg = navBgImg;
    }

    public String getNavIcon() {
        return navIcon;
    }

    public void setNavIcon(String navIcon) {
        this.navIcon = navIcon;
    }

    public String getNavTextColor() {
        return navTextColor;
    }

    /**
     * Each setter writes only its own field, so navigation and bottom settings can be updated
     * independently and in any order.
     */
    public void setNavTextColor(String navTextColor) {
        this.navTextColor = navTextColor;
    }
}
