/*
 * Holds the question text as a single read-only string, or null when absent.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * The question an organization asks those who want to join.
 */
public class OrgProblemInfoBean {
    private String problem;

    public String getProblem() {
        return problem;
    }
}
