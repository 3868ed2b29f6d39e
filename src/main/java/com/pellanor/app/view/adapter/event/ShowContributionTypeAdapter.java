/*
 * Reuses the rows and clicks of SelectContributionTypeAdapter and adds two plain ints, activity
 * status and round status, that callers set and read back; nothing in the adapter uses them.
 */
package com.pellanor.app.view.adapter.event;

/**
 * 已投稿的通道列表；另记下所点轮次的活动状态和轮次状态，供打开作品详情时传递
 */
public class ShowContributionTypeAdapter extends SelectContributionTypeAdapter {

    private int mActivityStatus;
    private int mRoundStatus;

    public int getActivityStatus() {
        return mActivityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        mActivityStatus = activityStatus;
    }

    public int getRoundStatus() {
        return mRoundStatus;
    }

    public void setRoundStatus(int roundStatus) {
        mRoundStatus = roundStatus;
    }
}
