/*
 * Read-side data despite the package: ranks and every field of each rank have only getters.
 * getRanks returns the field as stored, so it is null when the list is absent.
 */
package com.pellanor.app.model.bean.api.request;

import java.util.List;

/**
 * A ranking of users' results (api/user/getRankingList).
 */
public class RankingListBean {
    private List<RanksBean> ranks;

    public List<RanksBean> getRanks() {
        return ranks;
    }

    /**
     * One ranked entry, with a title, head picture, school and activity name as strings.
     */
    public static class RanksBean {
        private String title;
        private String headPic;
        private String school;
        private String activityName;

        public String getTitle() {
            return title;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getSchool() {
            return school;
        }

        public String getActivityName() {
            return activityName;
        }
    }
}
