/*
 * Request body for paged calls: page number and page size, plus an optional banner type.
 */
package com.pellanor.app.new215.entity.req;

public class PageNumAndSizeEntity {
    public int pageNum;
    public int pageSize;
    public int bannerType;

    public PageNumAndSizeEntity(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * Returns this so it chains after the constructor; bannerType stays 0 when never set.
     */
    public PageNumAndSizeEntity setBannerType(int bannerType) {
        this.bannerType = bannerType;
        return this;
    }

    public String toStr() {
        // Hand-built text with unquoted keys, not JSON: new PageNumAndSizeEntity(2,
        // 10).setBannerType(1) gives {pageNum:2,pageSize:10,bannerType:1}.
        return "{pageNum:" + pageNum + ",pageSize:" + pageSize + ",bannerType:" + bannerType + "}";
    }
}
