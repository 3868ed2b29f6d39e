/*
 * Single-method callback that hands the banner list, or the failure text, back to the screen.
 */
package com.pellanor.app.new215.presenter.callback;

import com.pellanor.app.new215.entity.BannerNewEntity;

import java.util.List;

/**
 * Banner 结果回调：resultCode 0 成功，-1 失败（data 为 null，msg 为错误信息）
 */
public interface BannerPresenterNewCallback {
    void requestBannerResult(int resultCode, List<BannerNewEntity> data, String msg);
}
