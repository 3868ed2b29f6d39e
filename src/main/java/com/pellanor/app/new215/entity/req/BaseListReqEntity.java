/*
 * Holds paging and filter values for a list request.
 */
package com.pellanor.app.new215.entity.req;

public class BaseListReqEntity {
    public int pagenum;
    public int pagesize;
    public int isOnline;
    public int typeId;

    public BaseListReqEntity(){

    }

    public BaseListReqEntity(int index,int size,int online){
        this.pagenum = index;
        this.pagesize = size;
        // Any positive flag becomes 1, and zero or a negative value becomes 0, so 5 gives 1;
        // typeId is not set here and stays 0.
        this.isOnline = online > 0 ? 1 : 0;
    }
}
