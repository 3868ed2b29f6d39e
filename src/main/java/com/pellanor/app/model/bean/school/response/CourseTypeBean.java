/*
 * One page of course types; each record holds an id, a title and a courseNum.
 */
package com.pellanor.app.model.bean.school.response;

import java.util.List;

/**
 * One page of course types (api/course/gettype).
 */
public class CourseTypeBean {
    /**
     * Null when the answer has no records, so check before looping.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * id and title have setters, so a record can also be built by hand; courseNum has no setter
     * and then stays 0.
     */
    public static class RecordsBean {
        private int id;
        private String title;
        private int courseNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public static class TypeInfosBean {
            private String title;
            private int courseNum;

            public String getTitle() {
                return title;
            }

            public int getCourseNum() {
                return courseNum;
            }
        }
    }
}
