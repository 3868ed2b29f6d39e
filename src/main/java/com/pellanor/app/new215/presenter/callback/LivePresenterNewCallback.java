/*
 * Callback for the live channel: one method for the tab list and one for the items, each with the
 * shared 0/-1 result code.
 */
package com.pellanor.app.new215.presenter.callback;

import com.pellanor.app.new215.entity.LiveItemEntity;
import com.pellanor.app.new215.entity.LiveTabEntity;

import java.util.List;

/**
 * 直播频道结果回调：resultCode 0 成功，-1 失败（data 为 null，msg 为错误信息）
 */
public interface LivePresenterNewCallback {
    void requestLiveTabLayoutResult(int resultCode, List<LiveTabEntity> data, String msg);

    void requestLiveItemResult(int resultCode, List<LiveItemEntity> data, String msg);
}
