/*
 * Callback for the civilization-number channel, with one method per request: banners, type tabs,
 * the channel list, an activity block, feed items and a topic. Every method follows the same
 * resultCode and msg convention.
 */
package com.pellanor.app.new215.presenter.callback;

import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.CiviActiveEntity;
import com.pellanor.app.new215.entity.CiviEntity;
import com.pellanor.app.new215.entity.CiviTypeEntity;
import com.pellanor.app.new215.entity.RecommendItemEntity;

import java.util.List;

/**
 * 文明号频道结果回调：resultCode 0 成功，-1 失败（data 为 null，msg 为错误信息）
 */
public interface CivilizationNoCallback {
    void requestBannerResult(int resultCode, List<BannerNewEntity> data, String msg);

    void requestCiviTypeResult(int resultCode, List<CiviTypeEntity> data, String msg);

    void requestCiviResult(int resultCode, List<CiviEntity> data, String msg);

    /**
     * Unlike the list methods, this one and requestTopicResult carry a single object.
     */
    void requestActiveResult(int resultCode, CiviActiveEntity data, String msg);

    void requestItemResult(int resultCode, List<RecommendItemEntity> data, String msg);

    void requestTopicResult(int resultCode, TopicBean data, String msg);
}
