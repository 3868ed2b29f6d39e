/*
 * Holds a paged lightList; isRequestSuccess is true whenever lightList is non-null, even when it
 * has no records.
 */
package com.pellanor.app.new215.entity.resp;

import com.pellanor.app.new215.entity.MarqueeEntity;

/**
 * 跑马灯
 **/
public class MarqueeResult {

    public BaseListResult<MarqueeEntity> lightList;

    public boolean isRequestSuccess() {
        return lightList != null;
    }
}
