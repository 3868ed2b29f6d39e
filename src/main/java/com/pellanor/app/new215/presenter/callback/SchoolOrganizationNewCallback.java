/*
 * Callback for the school and organization page, with one method per request: organization card
 * info, recommended items, followed items, the user's follow list and a city list.
 */
package com.pellanor.app.new215.presenter.callback;

import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.new215.entity.FollowNewEntity;
import com.pellanor.app.new215.entity.SchoolFollowItemEntity;
import com.pellanor.app.new215.entity.SchoolOrgEntity;
import com.pellanor.app.new215.entity.SchoolOrgItemNewEntity;

import java.util.List;

/**
 * 学校/组织页结果回调：resultCode 0 成功，-1 失败（data 为 null，msg 为错误信息）
 */
public interface SchoolOrganizationNewCallback {
    void requestOrgCardInfoResult(int resultCode, List<SchoolOrgEntity> data, String msg);

    void requestSchoolOrgRecommendItemResult(int resultCode, List<SchoolOrgItemNewEntity> data, String msg);

    void requestSchoolOrgFollowItemResult(int resultCode, List<SchoolFollowItemEntity> data, String msg);

    /**
     * Uses FollowNewEntity, the same type as RecommendNewCallback's follow result.
     */
    void requestMyFollowResult(int resultCode, List<FollowNewEntity> data, String msg);

    /**
     * Cities arrive as CityBean from the model.bean.api.response package, not as a new215 entity.
     */
    void requestAddressResult(int resultCode, List<CityBean> data, String msg);
}
