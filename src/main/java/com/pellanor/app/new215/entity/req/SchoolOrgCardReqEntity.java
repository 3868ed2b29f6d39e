/*
 * Holds paging plus label and area filters, set through the constructor and chaining setters, and
 * renders them with toStr.
 */
package com.pellanor.app.new215.entity.req;

public class SchoolOrgCardReqEntity {
    public int pageSize;
    public int pageNum;

    public int lableId;

    public int areaId;

    public SchoolOrgCardReqEntity(){

    }

    public SchoolOrgCardReqEntity(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public SchoolOrgCardReqEntity setLabelId(int id){
        this.lableId = id;
        return this;
    }

    public SchoolOrgCardReqEntity setAreaId(int area){
        this.areaId = area;
        return this;
    }

    /**
     * Keys are unquoted, in the order pageSize, pageNum, areaId, lableId: new
     * SchoolOrgCardReqEntity(1, 20).setAreaId(5) gives {pageSize:20,pageNum:1,areaId:5,lableId:0}.
     */
    public String toStr(){
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("pageSize:").append(pageSize).append(",");
        sb.append("pageNum:").append(pageNum).append(",");
        sb.append("areaId:").append(areaId).append(",");
        sb.append("lableId:").append(lableId).append("}");
        return sb.toString();
    }
}
