/*
 * Read-side data with getters only; each Content carries just a school name, and the list is null
 * when absent.
 */
package com.pellanor.app.model.bean.api.request;

import java.util.List;

/**
 * Schools matching a keyword (api/dict/school).
 */
public class SearchSchoolBean {
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public static class Content {
        private String name;

        public String getName() {
            return name;
        }
    }
}
