/*
 * Holds page number, page size and type id for a paged list request; the no-argument constructor
 * leaves all three at 0.
 */
package com.pellanor.app.new215.entity.req;

public class LiveItemReqEntity {
    public int pagenum;
    public int pagesize;
    public int typeId;

    public LiveItemReqEntity(){

    }
    public LiveItemReqEntity(int pagenum, int pagesize, int typeId) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.typeId = typeId;
    }
}
