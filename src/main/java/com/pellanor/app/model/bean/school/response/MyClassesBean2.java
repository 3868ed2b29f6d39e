/*
 * One page of collected courses holding only records. Each record keeps the course id at its own
 * level and the course's display data in a nested CourseInfoBean.
 */
package com.pellanor.app.model.bean.school.response;

import java.util.List;

/**
 * One page of the user's collected courses (api/course/myCollectCourse).
 */
public class MyClassesBean2 {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        /**
         * courseInfo carries no id, so this is the value that identifies the course.
         */
        private int courseId;
        /**
         * Null when courseInfo is absent, while courseId can still be read.
         */
        private CourseInfoBean courseInfo;

        public int getCourseId() {
            return courseId;
        }

        public CourseInfoBean getCourseInfo() {
            return courseInfo;
        }

        public static class CourseInfoBean {
            private String title;
            private String headImg;
            private String typename;
            private int readnum;
            /**
             * An int here, unlike the String commentNum of CouresDetailBean.CourseBean.
             */
            private int commentNum;
            private int collectCount;

            public String getTitle() {
                return title;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getTypename() {
                return typename;
            }

            public int getReadnum() {
                return readnum;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public int getCollectCount() {
                return collectCount;
            }
        }
    }
}
