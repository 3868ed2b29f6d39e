/*
 * Wraps a page of live rooms two levels deep: the answer holds liveList, which holds the records,
 * each a LiveListDetailsBean. Reaching a room means going through both getters, and either level
 * can be null when the answer leaves it out. Each room gives its id, title, description, status
 * codes, images, organization, invite code and follow flag, all read-only.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of live rooms (api/live/page).
 */
public class LiveListNewBean {
    /**
     * Null when the answer has no liveList, so getLiveList().getRecords() needs a null check at
     * both levels.
     */
    private LiveListBean liveList;

    public LiveListBean getLiveList() {
        return liveList;
    }

    public static class LiveListBean {
        private List<LiveListDetailsBean> records;

        public List<LiveListDetailsBean> getRecords() {
            return records;
        }

        /**
         * A live room (also the answer of api/live/detail).
         */
        public static class LiveListDetailsBean {
            private int id;
            private String title;
            private String description;
            /**
             * status and allowInteract are plain int codes that read as 0 when missing.
             */
            private int status;
            private int allowInteract;
            private String coverImg;
            private String headPic;
            private int organizationId;
            private String organizationTitle;
            /**
             * inviteCode is a string, kept apart from the numeric id.
             */
            private String inviteCode;
            /**
             * A primitive boolean read through isIsFocus; it reads as false when absent and cannot
             * be changed here.
             */
            private boolean isFocus;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public int getStatus() {
                return status;
            }

            public int getAllowInteract() {
                return allowInteract;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getHeadPic() {
                return headPic;
            }

            public int getOrganizationId() {
                return organizationId;
            }

            public String getOrganizationTitle() {
                return organizationTitle;
            }

            public String getInviteCode() {
                return inviteCode;
            }

            public boolean isIsFocus() {
                return isFocus;
            }
        }
    }
}
