/*
 * Callback for the recommend page with three separate results: feed items, recommend cards and the
 * user's follow list.
 */
package com.pellanor.app.new215.presenter.callback;

import com.pellanor.app.new215.entity.FollowNewEntity;
import com.pellanor.app.new215.entity.RecommendCardEntity;
import com.pellanor.app.new215.entity.RecommendItemEntity;

import java.util.List;

/**
 * 推荐页结果回调：resultCode 0 成功，-1 失败（data 为 null，msg 为错误信息）
 */
public interface RecommendNewCallback {
    void requestRecommendItemResult(int resultCode, List<RecommendItemEntity> data, String msg);

    void requestRecommendCardResult(int resultCode, List<RecommendCardEntity> data, String msg);

    /**
     * Same signature as in SchoolOrganizationNewCallback, so a class implementing both interfaces
     * serves both with a single method.
     */
    void requestMyFollowResult(int resultCode, List<FollowNewEntity> data, String msg);
}
