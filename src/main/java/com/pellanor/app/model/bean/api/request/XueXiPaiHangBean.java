/*
 * Holds a time type and paging values, set once, with no accessors.
 */
package com.pellanor.app.model.bean.api.request;

import java.io.Serializable;

public class XueXiPaiHangBean implements Serializable {
    /*{"timeType":"0","pageNum":1,"pageSize":10}*/

    private int timeType;
    private int pageNum;
    private int pageSize;

    /**
     * The argument order is page, size, then timeType, so (1, 10, 0) gives page 1, size 10 and
     * timeType 0.
     */
    public XueXiPaiHangBean(int pageNum, int pageSize, int timeType) {
        this.timeType = timeType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
