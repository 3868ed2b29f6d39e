/*
 * Read-side data with getters only: getRecords returns the stored list as it is, or null when it
 * is absent.
 */
package com.pellanor.app.model.bean.api.request;

import java.util.List;

/**
 * One page of users' experience records (api/user/getExperienceList).
 */
public class ShaoNiaoBangBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One user's entry, with nickname, head picture, school, personal signature and activity name,
     * all strings with getters only.
     */
    public static class RecordsBean {
        private String nickname;
        private String headUrl;
        private String schoolName;
        private String personalitySign;
        private String activityName;

        public String getNickname() {
            return nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getPersonalitySign() {
            return personalitySign;
        }

        public String getActivityName() {
            return activityName;
        }
    }
}
