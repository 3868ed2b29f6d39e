/*
 * A read-only answer with the user's group as an id and title pair, plus the activity's group
 * list. When the group fields are not filled, groupId reads as the int default 0 and groupTitle as
 * null.
 */
package com.pellanor.app.model.bean.event;

import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import java.util.List;

/**
 * The user's first-round contribution info in an activity (api/activity/getFirstRoundWorksInfo): its group, if one is fixed.
 */
public class ContributionInfoBean {
    private int groupId;
    private String groupTitle;
    private List<EventActivityGroupBean> activityGroups;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public List<EventActivityGroupBean> getActivityGroups() {
        return activityGroups;
    }
}
