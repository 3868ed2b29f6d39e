/*
 * Carries one flag, which reads false when the answer leaves finish out.
 */
package com.pellanor.app.model.bean.school;

/**
 * Answer to a course progress update: whether the course is now finished.
 */
public class CourseStateResultBean {
    private boolean finish;

    public boolean isFinish() {
        return finish;
    }
}
