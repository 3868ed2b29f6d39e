/*
 * Bundles one course with its counts, its organization and its course type. total and lessons sit
 * beside the nested course, organization and coursetype objects. Each nested class has getters
 * only, so the whole bean is read-only once filled.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A course with its organization and type (api/course/getRecCourseList and the other course lists).
 */
public class RecCourseInfoBean {
    private int total;
    private int lessons;
    private CourseBean course;
    /**
     * This OrganizationBean is the nested class below, which shadows the package's top-level
     * OrganizationBean inside this file. It has only id, title and headPic, and it is not
     * Serializable.
     */
    private OrganizationBean organization;
    private CoursetypeBean coursetype;

    public int getTotal() {
        return total;
    }

    public int getLessons() {
        return lessons;
    }

    public CourseBean getCourse() {
        return course;
    }

    public OrganizationBean getOrganization() {
        return organization;
    }

    public CoursetypeBean getCoursetype() {
        return coursetype;
    }

    public static class CourseBean {
        private int id;
        private String title;
        /**
         * headImg and imgUrl are two separate fields. Nothing here falls back from one to the
         * other when one is null.
         */
        private String headImg;
        private String imgUrl;
        private String videoUrl;
        private int status;
        private int readnum;
        private int focusnum;
        private int commentNum;
        private int collectCount;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getStatus() {
            return status;
        }

        public int getReadnum() {
            return readnum;
        }

        public int getFocusnum() {
            return focusnum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getCollectCount() {
            return collectCount;
        }
    }

    public static class OrganizationBean {
        private int id;
        private String title;
        private String headPic;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadPic() {
            return headPic;
        }
    }

    /**
     * A distinct type from SaiShiChongDianListBean.CoursetypeBean, even though both hold only a
     * title.
     */
    public static class CoursetypeBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
