/*
 * A Serializable sign-up record that screens fill through setters and read through getters, so it
 * can be stored or passed as one object. Personal fields (name, sex, id card, school, instructor,
 * grade, class) and unit fields (company name, phone, companyLxr and its phone) sit side by side.
 * Nothing here enforces which group a form uses, so any of them may be null. userId and activityId
 * can be set but not read. studentGroupCn and caption can be read but not set, so those two only
 * get values when the object is filled from outside.
 */
package com.pellanor.app.model.bean.event;

import java.io.Serializable;

/**
 * 个人/单位报名信息，团队报名时也作为队员信息
 */
public class SignUpIndividualBean implements Serializable {

    private int id;
    private int userId;
    private int activityId;
    // 参赛组别id
    private int studentGroup;
    // 参赛组别名
    private String studentGroupCn;
    private String studentName;
    // 性别 1：男 2：女
    private int sex;
    // 联系方式
    private String contactInformation;
    private String idCard;
    private String schoolName;
    private String instructor;
    private String studentGrade;
    private String className;
    private String companyName;
    private String companyPhone;
    // 单位联系人
    private String companyLxr;
    private String companyLxrPhone;
    // 扩展字段（json）
    private String ext1;
    // 是否队长
    private boolean caption;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getStudentGroup() {
        return studentGroup;
    }

    /**
     * Only the numeric group id can be set here. The display name studentGroupCn is not updated,
     * so the two can disagree after a change.
     */
    public void setStudentGroup(int studentGroup) {
        this.studentGroup = studentGroup;
    }

    public String getStudentGroupCn() {
        return studentGroupCn;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Takes the raw int. Values other than the 1 and 2 in the field comment are stored unchanged,
     * since nothing checks them.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getInstructor() {
        return instructor;
    }

    public void setInstructor(String instructor) {
        this.instructor = instructor;
    }

    public String getStudentGrade() {
        return studentGrade;
    }

    public void setStudentGrade(String studentGrade) {
        this.studentGrade = studentGrade;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getCompanyLxr() {
        return companyLxr;
    }

    public void setCompanyLxr(String companyLxr) {
        this.companyLxr = companyLxr;
    }

    public String getCompanyLxrPhone() {
        return companyLxrPhone;
    }

    public void setCompanyLxrPhone(String companyLxrPhone) {
        this.companyLxrPhone = companyLxrPhone;
    }

    public String getExt1() {
        return ext1;
    }

    /**
     * Takes the extension data as an already encoded string; the class neither builds nor checks
     * the JSON.
     */
    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    /**
     * There is no setter, so this stays false unless the object is filled from outside the class.
     */
    public boolean isCaption() {
        return caption;
    }
}
