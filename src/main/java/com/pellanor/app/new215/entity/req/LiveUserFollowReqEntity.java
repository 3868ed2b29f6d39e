/*
 * Holds paging values and a status filter, with status defaulting to 0. setStatus returns this for
 * chaining, and toStr renders the fields as text.
 */
package com.pellanor.app.new215.entity.req;

public class LiveUserFollowReqEntity {
    public int pageSize;
    public int pageNum;
    public int status = 0;

    public LiveUserFollowReqEntity() {
    }

    public LiveUserFollowReqEntity(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public LiveUserFollowReqEntity setStatus(int status) {
        this.status = status;
        return this;
    }
    /**
     * Writes unquoted keys in the fixed order pageSize, pageNum, status: pageNum 1 with pageSize
     * 10 gives {pageSize:10,pageNum:1,status:0}.
     */
    public String toStr(){
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("pageSize:").append(pageSize).append(",");
        sb.append("pageNum:").append(pageNum).append(",");
        sb.append("status:").append(status).append("}");
        return sb.toString();
    }
}
