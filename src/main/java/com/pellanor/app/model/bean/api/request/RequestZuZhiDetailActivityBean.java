/*
 * Holds an organization id, paging values and an activity type for a paged request, all set by one
 * constructor.
 */
package com.pellanor.app.model.bean.api.request;

import java.io.Serializable;

public class RequestZuZhiDetailActivityBean implements Serializable {

   private int pagenum;
    private int pagesize;
    private int organizationId;

    /**
     * No accessor touches activityType, and pagenum and pagesize have setters but no getters.
     */
    private int activityType;

   /**
    * organizationId comes first in the arguments, so (3, 1, 10, 2) gives organization 3, page 1,
    * size 10 and type 2.
    */
   public RequestZuZhiDetailActivityBean(int organizationId, int pagenum, int pagesize, int activityType){
       this.pagenum = pagenum;
       this.pagesize = pagesize;
       this.organizationId = organizationId;
       this.activityType = activityType;
   }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }
}
