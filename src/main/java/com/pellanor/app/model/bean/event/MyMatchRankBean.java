/*
 * A read-only wrapper that reuses the rank-list row type RankListBean.RecordsBean.UserRankBean for
 * the user's own entry instead of defining a shape of its own.
 */
package com.pellanor.app.model.bean.event;

import com.pellanor.app.model.bean.api.getinfo.RankListBean;

/**
 * The user's own rank in a match round (api/activity/myRoundRank).
 */
public class MyMatchRankBean {
    private RankListBean.RecordsBean.UserRankBean userRank;

    public RankListBean.RecordsBean.UserRankBean getUserRank() {
        return userRank;
    }
}
