/*
 * Wraps a single news item under the news field. The item carries its title, content, time,
 * images, video address, display and type codes, read-count text, the owning organization's id,
 * type, name and avatar, and the current user's follow and like flags. Every field is read-only,
 * so a follow or like change is not stored in this object.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A news item with its organization.
 */
public class NewsInformationDetailBean2 {
    /**
     * Null when the answer has no news object, so getNews() needs a check before any field is
     * read.
     */
    private NewsBean news;

    public NewsBean getNews() {
        return news;
    }

    public static class NewsBean {
        private String title;
        private String content;
        private String createTime;
        private String imgUrl;
        private String headImg;
        private String videoUrl;
        /**
         * showType and typeId are plain int codes that read as 0 when missing.
         */
        private int showType;
        private int typeId;
        /**
         * readNumDesc is text rather than a count, and showRead is a separate flag; nothing here
         * links the two.
         */
        private String readNumDesc;
        private boolean showRead;
        private int organizationId;
        private int organizationType;
        private String organizationTitle;
        private String organizationHeadPic;
        /**
         * Primitive booleans read through isIsFollow and isIsLike; both read as false when absent.
         */
        private boolean isFollow;
        private boolean isLike;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getShowType() {
            return showType;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getReadNumDesc() {
            return readNumDesc;
        }

        public boolean isShowRead() {
            return showRead;
        }

        public int getOrganizationId() {
            return organizationId;
        }

        public int getOrganizationType() {
            return organizationType;
        }

        public String getOrganizationTitle() {
            return organizationTitle;
        }

        public String getOrganizationHeadPic() {
            return organizationHeadPic;
        }

        public boolean isIsFollow() {
            return isFollow;
        }

        public boolean isIsLike() {
            return isLike;
        }
    }
}
