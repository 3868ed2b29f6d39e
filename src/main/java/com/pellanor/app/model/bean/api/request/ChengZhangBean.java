/*
 * Request for a time range with optional paging and target type. It has no getters or setters, so
 * values are fixed once constructed.
 */
package com.pellanor.app.model.bean.api.request;

import java.io.Serializable;

public class ChengZhangBean implements Serializable {
    // -1-本周,-2-本月,-3-本年
    private int timeType;
    private int pageNum;
    private int pageSize;
    private int targetType;//默认动态targetType:1

    /**
     * pageNum, pageSize and targetType all stay 0 with this constructor.
     */
    public ChengZhangBean(int timeType) {
        this.timeType = timeType;
    }

    public ChengZhangBean(int pageNum, int pageSize, int timeType, int targetType) {
        this.timeType = timeType;
        this.targetType = targetType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
