/*
 * Holds paging, type, order and label values in private fields, set by the constructor and by
 * chained setters that each return this.
 */
package com.pellanor.app.new215.entity.req;

public class OrgContentsNewEntity {
    private String pagenum;
    private String pagesize;
    private int type;
    private int order = 0;
    private String lable;

    /**
     * Page values are stored as decimal text, so 2 becomes "2".
     */
    public OrgContentsNewEntity(int pageNum, int pageSize) {
        this.pagenum = String.valueOf(pageNum);
        this.pagesize = String.valueOf(pageSize);
    }

    public OrgContentsNewEntity setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * The label is kept as text and stays null until this is called; order stays 0 unless setOrder
     * changes it.
     */
    public OrgContentsNewEntity setLabel(int lable) {
        this.lable = String.valueOf(lable);
        return this;
    }

    public OrgContentsNewEntity setOrder(int order) {
        this.order = order;
        return this;
    }

}
