/*
 * Holds a named region and its list of named sub-regions, both read-only. getSubRegions returns
 * the stored list, which is null if none was set.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * A province with its cities.
 */
public class RegionCityBean {
    private String name;
    private List<SubRegions> subRegions;

    public String getName() {
        return name;
    }

    public List<SubRegions> getSubRegions() {
        return subRegions;
    }

    public static class SubRegions {
        private String name;

        public String getName() {
            return name;
        }
    }
}
