/*
 * Bundles a course, the organization behind it, the class to play and three per-user flags. Every
 * nested bean also implements Serializable, because the whole tree is written into a Bundle; a new
 * field of a non-serializable type would break that. Only the selection and collect flags have
 * setters, so a screen can change them in place, while the follow flag keeps its loaded value.
 */
package com.pellanor.app.model.bean.school.response;

import java.io.Serializable;

/**
 * Course detail (api/course/coursedetails); passed to the course fragments in a Bundle.
 */
public class CouresDetailBean implements Serializable {
    private CourseBean course;
    private OrganizationBean organization;
    private PlayclassBean playclass;
    /**
     * An int code, unlike the two boolean flags below; it reads 0 when the answer leaves it out.
     */
    private int isCourseSelection;
    private boolean isCourseCollect;
    private boolean isFocusOrganization;

    public CourseBean getCourse() {
        return course;
    }

    public OrganizationBean getOrganization() {
        return organization;
    }

    public PlayclassBean getPlayclass() {
        return playclass;
    }

    public int getIsCourseSelection() {
        return isCourseSelection;
    }

    public void setIsCourseSelection(int isCourseSelection) {
        this.isCourseSelection = isCourseSelection;
    }

    /**
     * Named isIsCourseCollect because the field already starts with is; the same holds for
     * isIsFocusOrganization.
     */
    public boolean isIsCourseCollect() {
        return isCourseCollect;
    }

    public void setIsCourseCollect(boolean isCourseCollect) {
        this.isCourseCollect = isCourseCollect;
    }

    public boolean isIsFocusOrganization() {
        return isFocusOrganization;
    }

    public static class CourseBean implements Serializable {
        private int id;
        private String title;
        private String headImg;
        private String videoUrl;
        private String description;
        private String content;
        private String createTime;
        private String courseTypeName;
        /**
         * commentNum is text while comnum is an int; they are separate fields, and nothing here
         * keeps them equal.
         */
        private String commentNum;
        private int comnum;
        private int isCert;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCourseTypeName() {
            return courseTypeName;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public int getComnum() {
            return comnum;
        }

        public int getIsCert() {
            return isCert;
        }

        /**
         * Drops every run from < to the next >, so "<p>Hi <b>you</b></p>" gives "Hi you". Entities
         * such as &amp; stay as they are, a lone < with no > also stays, and null content gives
         * null.
         */
        public String getContentWithoutTags() {
            return content == null ? null : content.replaceAll("<[^>]*>", "");
        }
    }

    public static class OrganizationBean implements Serializable {
        private int id;
        private int type;
        private String title;
        private String headPic;
        private String fansNumTag;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getFansNumTag() {
            return fansNumTag;
        }
    }

    /**
     * The class to play, with only its title and video link.
     */
    public static class PlayclassBean implements Serializable {
        private String title;
        private String videoUrl;

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
