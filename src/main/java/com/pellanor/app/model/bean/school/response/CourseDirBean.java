/*
 * One lesson row: the lesson's data nested in ClassinfoBean and, beside it, a readstatus for the
 * current user.
 */
package com.pellanor.app.model.bean.school.response;

/**
 * A lesson of a course and whether the user has watched it (api/course/directory).
 */
public class CourseDirBean {
    private int readstatus;
    private ClassinfoBean classinfo;

    public int getReadstatus() {
        return readstatus;
    }

    /**
     * The only setter, so a row's read state can change in place without loading the list again.
     */
    public void setReadstatus(int readstatus) {
        this.readstatus = readstatus;
    }

    public ClassinfoBean getClassinfo() {
        return classinfo;
    }

    /**
     * Null when classinfo is absent, so check it before reading the id.
     */
    public static class ClassinfoBean {
        private int id;
        private String title;
        private String headImg;
        private String videoUrl;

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
    }
}
