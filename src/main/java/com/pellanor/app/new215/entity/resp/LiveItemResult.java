/*
 * Wraps a paged list of LiveItemEntity.
 */
package com.pellanor.app.new215.entity.resp;

import com.pellanor.app.new215.entity.LiveItemEntity;

import java.util.List;

public class LiveItemResult {

    public BaseListResult<LiveItemEntity> liveList;


    /**
     * Returns the page's records, or null when liveList is absent, so callers must check for null.
     */
    public List<LiveItemEntity> getLiveItemList() {
        if (liveList != null) {
            return liveList.records;
        } else
            return null;
    }


}
