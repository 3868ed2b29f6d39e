/*
 * Holds an organization id and an answer text, set together by the constructor and readable or
 * replaceable one at a time through accessors.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestJoinOrganizationBean {
    /**
     * organizationid : 12
     * answer : 加入组织
     */

    private int organizationid;
    private String answer;

    public RequestJoinOrganizationBean(int organizationid, String answer) {
        this.organizationid = organizationid;
        this.answer = answer;
    }

    public int getOrganizationid() {
        return organizationid;
    }

    public void setOrganizationid(int organizationid) {
        this.organizationid = organizationid;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Stores the text as given, including null or empty; no length or content check is done.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
