/*
 * One page of related courses that keeps only the records list, so nothing here gives a total or
 * says whether more pages exist. Each record is flat and read-only, with the same course and
 * organization fields as CourseListBean apart from imgUrl, plus readnum and readstatus.
 */
package com.pellanor.app.model.bean.school.response;

import java.util.List;

/**
 * One page of courses related to a course (api/course/relatedcourses).
 */
public class CourseRelatedBean {
    /**
     * Null rather than empty when the answer has no records.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String title;
        private String headImg;
        private String courseTypeName;
        private String organizationTitle;
        private String organizationHeadUrl;
        private int readnum;
        private int readstatus;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCourseTypeName() {
            return courseTypeName;
        }

        public String getOrganizationTitle() {
            return organizationTitle;
        }

        public String getOrganizationHeadUrl() {
            return organizationHeadUrl;
        }

        public int getReadnum() {
            return readnum;
        }

        public int getReadstatus() {
            return readstatus;
        }
    }
}
