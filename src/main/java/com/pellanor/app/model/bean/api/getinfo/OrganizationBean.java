/*
 * Holds one organization record as read-only data: every field is private with a getter and no
 * setter, so nothing in this class changes a value once the object is filled. All its fields are
 * ints and Strings.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.io.Serializable;

/**
 * An organization. Serializable: held by OrganizationInfoBean.
 */
public class OrganizationBean implements Serializable {
    private int id;
    private int type;
    private String title;
    private String headPic;
    private String description;
    private String cityName;
    private int clicknum;
    /**
     * updateTime is kept as the String received. Nothing here parses it, so format or compare it
     * where it is shown.
     */
    private String updateTime;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getDescription() {
        return description;
    }

    public String getCityName() {
        return cityName;
    }

    public int getClicknum() {
        return clicknum;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
