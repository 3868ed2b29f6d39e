/*
 * Turns a course type record, or a plain id and title, into a TabNewEntity whose id() and title()
 * return the stored strings.
 */
package com.pellanor.app.new215.entity.tab;

import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.new215.entity.TabNewEntity;

public class StudyTabEntity extends TabNewEntity {

    public CourseTypeBean.RecordsBean bean;
    public String id;
    public String titleStr;

    /**
     * Uses empty strings rather than null, so id() and title() never return null for a default
     * tab; bean stays null.
     */
    public StudyTabEntity() {
        this.id = "";
        this.titleStr = "";
    }

    /**
     * bean must be non-null, because its id is turned into a String and its title is read from it.
     */
    public StudyTabEntity(CourseTypeBean.RecordsBean bean) {
        this.bean = bean;
        this.id = String.valueOf(bean.getId());
        this.titleStr = bean.getTitle();
    }

    public StudyTabEntity(String id, String titleStr) {
        this.id = id;
        this.titleStr = titleStr;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String title() {
        return titleStr;
    }
}
