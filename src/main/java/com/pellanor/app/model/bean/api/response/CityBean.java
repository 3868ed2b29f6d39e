/*
 * A picker entry whose text comes from cityName. The one-argument constructor leaves cityId at the
 * int default 0, so 0 means no id was given.
 */
package com.pellanor.app.model.bean.api.response;

/**
 * A named choice of a picker (a province, city or grade), with its id where the server gives one.
 */
public class CityBean {
    private String cityName;
    private int cityId;

    public CityBean(String cityName) {
        this.cityName = cityName;
    }

    public CityBean(String cityName, int cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Returns 0 for items built with the name-only constructor.
     */
    public int getCityId() {
        return cityId;
    }

    /**
     * The picker shows an item by its text.
     */
    @Override
    public String toString() {
        return cityName;
    }
}
